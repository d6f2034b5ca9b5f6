package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.service.game.INotEnoughStorageEvent;

/**
 * Tells the user when a download or a file write found too little free storage.
 */
public class StorageEventListener implements INotEnoughStorageEvent {

    private final BaseActivity activity;

    public StorageEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotEnoughStorage() {
        activity.toast(R.string.not_enough_storage);
    }
}
