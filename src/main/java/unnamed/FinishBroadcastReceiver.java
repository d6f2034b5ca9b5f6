package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennonix.ga.client.common.app.FinishActivity;

/**
 * Closes its activity on the app's finish broadcast; a FinishActivity gets the broadcast's
 * "code" extra (0 unless given) to decide.
 */
public class FinishBroadcastReceiver extends BroadcastReceiver {

    private final Activity activity;

    public FinishBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof FinishActivity) {
            ((FinishActivity) activity).handleFinish(intent.getIntExtra("code", 0));
        } else {
            activity.finish();
        }
    }
}
