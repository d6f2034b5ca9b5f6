package unnamed;

/**
 * What a report is about.
 */
public final class ReportBizType {

    /** A user (a contact or a stranger). */
    public static final int BIZ_CONTACT = 1;

    private ReportBizType() {
    }
}
