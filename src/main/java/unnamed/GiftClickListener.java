/*
 * Copies the drawn red gift package serial, as shown in the fragment's serial text view, to the
 * system clipboard as plain text, then confirms with a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.DrawRedGiftPackageFragment;

/** The drawn serial's button: copies the serial code. */
public class GiftClickListener implements View.OnClickListener {

    private final DrawRedGiftPackageFragment fragment;

    public GiftClickListener(DrawRedGiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.getActivity();
        // The text is read at tap time, so whatever the view shows then is what gets copied.
        CharSequence serial = DrawRedGiftPackageFragment.serialCodeTextOf(fragment).getText();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("serial", serial));
        ToastHelper.showToast(context, R.string.red_gift_serial_copied);
    }
}
