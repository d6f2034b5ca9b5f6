package unnamed;

/**
 * One row of a list dialog as the screens build it: its text and whether it is checked.
 */
public class DialogItem extends DialogListItem {
    public boolean checked;
}
