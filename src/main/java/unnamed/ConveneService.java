package unnamed;

/**
 * Whether the message page's personal channel tab shows its point for convenes (calls to a
 * channel) the user hasn't looked at: set when one comes, cleared once the tab was looked at.
 */
public class ConveneService {

    private boolean unseen;

    public boolean needShowConvene() {
        return unseen;
    }

    /** A convene came (true) or the user looked at them (false). */
    public void setNeedShowConvene(boolean show) {
        unseen = show;
    }
}
