package unnamed;

/**
 * Makes the helper that offers recommended circles.
 */
public final class RecommendCircleHelperFactory {

    private RecommendCircleHelperFactory() {
    }

    public static RecommendCircleHelper create() {
        return new RecommendCircleHelper();
    }
}
