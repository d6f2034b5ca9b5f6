package unnamed;

/** The path of page tags of a trackable screen, as the statistics record it. */
public final class TagHelper {

    private static final TagHelper INSTANCE = new TagHelper();

    private TagHelper() {
    }

    public static TagHelper getInstance() {
        return INSTANCE;
    }

    public static String getTagPath(PageTrackable page) {
        return page.tag() + "/" + page.secondaryTag();
    }
}
