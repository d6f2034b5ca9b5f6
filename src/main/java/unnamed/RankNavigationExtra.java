package unnamed;

/** A game page opened from a rank page. */
public class RankNavigationExtra extends ActivityNavigator.NavigationExtra {
}
