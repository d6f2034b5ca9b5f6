package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

import java.util.ArrayList;
import java.util.List;

/** The guild's applications: each package's name and its status (3 applying, 4 refused, 5 accepted). */
public class GiftPackageApplyRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<GuildGiftPackageApplyDetail> applies = new ArrayList<>();

    public GiftPackageApplyRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GuildGiftPackageApplyDetail> data) {
        applies.clear();
        if (data != null) {
            applies.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public GuildGiftPackageApplyDetail getItem(int position) {
        return applies.get(position);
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
        GuildGiftPackageApplyDetail apply = applies.get(position);
        int status = apply.applyStatus;
        ((TextView) convertView.findViewById(R.id.my_gift_name)).setText(apply.name);
        ((TextView) convertView.findViewById(R.id.my_gift_serial)).setText(status == 3 ? R.string.gift_failed
                : status == 4 ? R.string.gift_gifted : status == 5 ? R.string.gift_band : R.string.gift_apply_status_8);
        return convertView;
    }
}
