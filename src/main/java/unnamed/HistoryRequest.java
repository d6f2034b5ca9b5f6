package unnamed;

/**
 * A pending history request of a chat; cancelling it drops its answer.
 */
public abstract class HistoryRequest extends ShareCallback {

    private boolean cancelled;

    protected HistoryRequest(Object owner) {
        super(owner);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
