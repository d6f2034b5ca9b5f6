package unnamed;

/**
 * A page whose list can be searched: it says whether its search field is on, and hears the text
 * typed into it.
 */
public interface SearchableFragment {

    boolean isSearchEnabled();

    void onSearchTextChanged(String keyword);
}
