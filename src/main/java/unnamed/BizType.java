package unnamed;

/** The kinds of item that a user can report. */
public final class BizType {
    public static final int BIZ_RECRUIT = 4;

    private BizType() {
    }
}
