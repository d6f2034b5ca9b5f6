package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rennonix.ga.client.guild.giftpackage.SendRedGiftDialogFragment;

/** The send dialog's count: more than the depot has left is cut back to what is left. */
public class SendRedGiftAmountWatcher implements TextWatcher {

    private final SendRedGiftDialogFragment fragment;

    public SendRedGiftAmountWatcher(SendRedGiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int left = SendRedGiftDialogFragment.getGiftPackage(fragment).leftCount;
        if (s.length() > 0 && Long.parseLong(s.toString()) > left) {
            EditText input = SendRedGiftDialogFragment.getAmountInput(fragment);
            input.setText(String.valueOf(left));
            input.setSelection(input.length());
        }
    }
}
