package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.MyGiftPackageFragment;

/**
 * The my-gifts page's failed-load view: a tap asks for the gifts again.
 */
public class EmptyViewClickListener implements View.OnClickListener {

    private final MyGiftPackageFragment fragment;

    public EmptyViewClickListener(MyGiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading(true);
        MyGiftPackageFragment.refresh(fragment);
    }
}
