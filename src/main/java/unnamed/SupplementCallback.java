package unnamed;

/**
 * Told how a make-up check-in ended: the answer's code (0 success) and message.
 */
public interface SupplementCallback {
    void onSupplementResult(int code, String message);
}
