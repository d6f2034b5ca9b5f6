package unnamed;

/**
 * Told when a list is pulled down to refresh.
 */
public interface PullRefreshListener {
    void onRefresh();
}
