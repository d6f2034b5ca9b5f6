package unnamed;

/**
 * One branch of a request's answer (success or failure), for the screen that owns it; the
 * answer is handed on as ShareCallback hands it.
 */
public abstract class ResultCallback extends ShareCallback {

    protected ResultCallback(Object owner) {
        super(owner);
    }
}
