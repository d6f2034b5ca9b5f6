package unnamed;

import com.rennonix.ga.client.gamecircles.widget.CircleOperationDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.Map;

/**
 * Builds the operations sheet of a topic, with a callback per share platform key.
 */
public final class CircleOperationDialogs {

    private CircleOperationDialogs() {
    }

    public static CircleOperationDialogFragment create(CircleTopicInfo topic, Map<Integer, ShareCallback> callbacks) {
        CircleOperationDialogFragment dialog = new CircleOperationDialogFragment();
        dialog.topic = topic;
        dialog.callbacks = callbacks;
        return dialog;
    }
}
