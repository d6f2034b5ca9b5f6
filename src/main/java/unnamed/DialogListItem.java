package unnamed;

/**
 * One row of a list dialog: its text and whether it is the current choice.
 */
public class DialogListItem {
    public String text;
    public boolean selected;
}
