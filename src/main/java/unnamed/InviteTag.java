package unnamed;

/**
 * One way of inviting friends on the add-contact page: its icon and name.
 */
public class InviteTag {

    public final int icon;
    public final String name;

    public InviteTag(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
