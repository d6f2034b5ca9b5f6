package unnamed;

/**
 * A tab page told by its host when it becomes the visible tab.
 */
public interface FragmentVisibilityCallback {
    void onFragmentVisible();
}
