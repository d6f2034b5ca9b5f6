package unnamed;

/**
 * The server's note that the user finished a mission, as IMissionEvent hands it on.
 */
public class MissionFinishMessage {
}
