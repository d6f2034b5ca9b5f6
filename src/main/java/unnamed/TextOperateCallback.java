package unnamed;

/**
 * What the text long-press menu asks of its host.
 */
public interface TextOperateCallback {

    /** Copy the pressed text. */
    void onCopy();
}
