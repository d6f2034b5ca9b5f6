package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ResourceHelper;

/**
 * The text shown for a server error code that came without a message.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(int code, String defaultMessage) {
        if (defaultMessage != null && !defaultMessage.isEmpty()) {
            return defaultMessage;
        }
        return ResourceHelper.getString(R.string.error_with_code, code);
    }
}
