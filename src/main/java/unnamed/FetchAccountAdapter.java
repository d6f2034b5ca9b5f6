/*
 * Backs a list of the accounts that fetched a red gift package, one row per account with its name
 * and its fetch time formatted by TimeUtils.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFetchDetailFragment;
import com.rennonix.ga.model.giftpkg.RedGiftPackageFetchedUserInfo;

/** Who fetched a red gift package: each account and when. */
public class FetchAccountAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount is 0 before any data arrives; setData keeps the given array itself,
     * which must not be null because getCount reads its length.
     */
    private RedGiftPackageFetchedUserInfo[] accounts = new RedGiftPackageFetchedUserInfo[0];

    public FetchAccountAdapter(RedGiftPackageFetchDetailFragment fragment, Context context) {
        this.context = context;
    }

    public void setData(RedGiftPackageFetchedUserInfo[] data) {
        accounts = data;
    }

    @Override
    public int getCount() {
        return accounts.length;
    }

    @Override
    public RedGiftPackageFetchedUserInfo getItem(int position) {
        return accounts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back by the list is reused and a new one is inflated only when none is
        // given; both fields are set on every call, so a reused row never keeps an earlier
        // account.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_gift_package, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.my_gift_name)).setText(accounts[position].account);
        ((TextView) convertView.findViewById(R.id.my_gift_serial)).setText(TimeUtils.formatTime(accounts[position].fetchTime));
        return convertView;
    }
}
