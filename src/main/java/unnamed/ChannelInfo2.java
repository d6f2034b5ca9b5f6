package unnamed;

/**
 * The room shown in the music play bar: its icon (an image URL, or the account whose avatar
 * stands for it) and its name.
 */
public class ChannelInfo2 {

    public String icon = "";
    public String name = "";
}
