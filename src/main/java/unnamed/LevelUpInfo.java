package unnamed;

/**
 * A member of the room who rose a level: levelType 1 the rich (wealth) level, 2 the charm level.
 */
public class LevelUpInfo {

    public int uid;
    public String account = "";
    public String nickname = "";
    public int levelType;
    public int richLevel;
    public int charmLevel;
}
