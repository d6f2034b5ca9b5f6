package unnamed;

/**
 * Told which game home tab the user picked (its index in the tab strip).
 */
public interface TabSelectedCallback {

    void onTabSelected(int position);
}
