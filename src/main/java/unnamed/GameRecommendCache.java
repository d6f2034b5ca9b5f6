package unnamed;

/** What the recommend tab keeps of its data between shows: the lists live in GameService. */
public class GameRecommendCache {
}
