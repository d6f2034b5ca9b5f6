package unnamed;

import android.view.View;

import com.rennonix.ga.client.commission.CommissionActivity;
import com.rennonix.ga.client.commission.CommissionServiceDialogFragment;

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
        v.getContext().startActivity(new android.content.Intent(v.getContext(), CommissionActivity.class));
        dialog.dismiss();
    }
}
