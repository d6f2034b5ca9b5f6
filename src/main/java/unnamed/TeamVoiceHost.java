package unnamed;

/**
 * The activity of the team voice room: the room shows, so the joining progress ends.
 */
public interface TeamVoiceHost {

    void joinTeamVoiceDisMissProgress();
}
