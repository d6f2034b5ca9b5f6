package unnamed;

/**
 * The "more" row at a list's end; showing it asks for the next page through its callback.
 */
public class LoadMoreItem {
    public final Runnable callback;

    public LoadMoreItem(Runnable callback) {
        this.callback = callback;
    }
}
