/*
 * Opens the user detail page of the account in the tapped row of the red gift package's fetch
 * list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFetchDetailFragment;

/** A fetcher's row: his page. */
public class FetchListItemClickListener implements AdapterView.OnItemClickListener {

    private final RedGiftPackageFetchDetailFragment fragment;

    public FetchListItemClickListener(RedGiftPackageFetchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's adapter directly, so the row tapped and the account
        // opened come from the same array.
        IntentRouter.toUserDetail(fragment.getActivity(),
                RedGiftPackageFetchDetailFragment.adapterOf(fragment).getItem(position).account);
    }
}
