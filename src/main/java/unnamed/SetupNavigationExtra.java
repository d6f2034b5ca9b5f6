package unnamed;

/** A game page opened from a game's setup (status) button in the new-game ranking. */
public class SetupNavigationExtra extends ActivityNavigator.NavigationExtra {
}
