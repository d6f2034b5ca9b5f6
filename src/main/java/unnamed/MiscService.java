package unnamed;

/**
 * The app's miscellaneous service; the game pages hold it (nothing of it is used yet).
 */
public class MiscService {
}
