package unnamed;

import com.rennonix.ga.model.user.ReceivePresentItem;

/**
 * A tap on the sender of a received present.
 */
public interface PresentSenderListener {

    void onPresentSenderClick(ReceivePresentItem item);
}
