package unnamed;

/**
 * A member of the team voice room, as ITeamVoiceEvent reports entering, leaving and talking.
 */
public class VoiceMember {
}
