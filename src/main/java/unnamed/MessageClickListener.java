package unnamed;

import android.view.View;

import com.rennonix.ga.client.commission.CommissionServiceDialogFragment;
import com.rennonix.ga.stub.AppServer;

/**
 * A tap on the commission dialog's message: opens the commission rules and closes the dialog.
 */
public class MessageClickListener implements View.OnClickListener {

    private final CommissionServiceDialogFragment dialog;

    public MessageClickListener(CommissionServiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openWebPage(v.getContext(), AppServer.get().httpBaseUrl() + "/web/commission_rule");
        dialog.dismiss();
    }
}
