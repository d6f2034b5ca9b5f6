package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.giftpkg.BaseGift;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gifts: each one's name and its serial code (or voucher).
 */
public class MyGiftPackageAdapter extends BaseAdapter {

    private final Context context;
    private final List<BaseGift> gifts = new ArrayList<>();

    public MyGiftPackageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BaseGift> data) {
        gifts.clear();
        if (data != null) {
            gifts.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public BaseGift getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_gift_package, parent, false);
        }
        BaseGift gift = gifts.get(position);
        ((TextView) convertView.findViewById(R.id.my_gift_name)).setText(gift.getGiftName());
        ((TextView) convertView.findViewById(R.id.my_gift_serial)).setText(gift.getSerialCode());
        return convertView;
    }
}
