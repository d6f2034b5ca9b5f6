package unnamed;

import android.view.View;

import com.rennonix.ga.client.commission.CommissionServiceDialogFragment;
import com.rennonix.ga.stub.AppServer;

/**
 * The commission dialog's second action (apply): opens the commission page and closes the dialog.
 */
public class SecondActionClickListener implements View.OnClickListener {

    private final CommissionServiceDialogFragment dialog;

    public SecondActionClickListener(CommissionServiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openWebPage(v.getContext(), AppServer.get().httpBaseUrl() + "/web/commission");
        dialog.dismiss();
    }
}
