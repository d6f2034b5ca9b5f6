package unnamed;

/**
 * A medal: its id, name and icon's URL.
 */
public class MedalInfo {

    public final int id;
    public final String name;
    public final String iconUrl;

    public MedalInfo(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
