package unnamed;

/**
 * Told when a list comes to rest with its last item in view (to load the next page).
 */
public interface LastItemListener {
    void onLastItemVisible();
}
