package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.commission.CommissionServiceDialogFragment;
import com.rennonix.ga.client.order.QuickRepairOrderActivity;

/**
 * The commission dialog's third action (order): opens the quick repair order and closes the
 * dialog.
 */
public class ThirdActionClickListener implements View.OnClickListener {

    private final CommissionServiceDialogFragment dialog;

    public ThirdActionClickListener(CommissionServiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), QuickRepairOrderActivity.class));
        dialog.dismiss();
    }
}
