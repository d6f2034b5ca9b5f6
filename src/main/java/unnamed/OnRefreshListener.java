package unnamed;

/**
 * Told when a pull of RepeatedPullToRefreshListView asks for a refresh (or a repeated pull).
 */
public interface OnRefreshListener {
    void onRefresh();
}
