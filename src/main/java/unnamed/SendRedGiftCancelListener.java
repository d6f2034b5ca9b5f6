package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.SendRedGiftDialogFragment;

/** The send dialog's cancel: closes it, nothing is sent. */
public class SendRedGiftCancelListener implements View.OnClickListener {

    private final SendRedGiftDialogFragment fragment;

    public SendRedGiftCancelListener(SendRedGiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }
}
