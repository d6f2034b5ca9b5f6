/*
 * Finishes the activity that holds the red gift package fragment when tapped; the fragment must
 * still be attached, or getActivity() gives null.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.DrawRedGiftPackageFragment;

/** Closes the red gift package's page. */
public class CloseClickListener implements View.OnClickListener {

    private final DrawRedGiftPackageFragment fragment;

    public CloseClickListener(DrawRedGiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
