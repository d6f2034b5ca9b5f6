/*
 * Holds share SDK Platform objects for either a plain grid or the share dialog, whichever
 * constructor was used. setPlatforms fills the list, turning each SharePlatform into its SDK
 * platform through PlatformRegistry, and redraws. Each cell shows a label chosen by platform name.
 * A click looks up the owner's listener at that moment and passes it the platform.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rennonix.ga.R;
import com.rennonix.ga.share.view.PlatformDialogView;
import com.rennonix.ga.share.widget.PlatFormGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a share grid: one per platform, by its name; a click goes to the grid's listener.
 */
public class PlatformAdapter extends BaseAdapter {

    /**
     * The constructor sets exactly one of grid and dialogView, and getView uses this to decide
     * where the click listener comes from.
     */
    private final PlatFormGridView grid;
    private final PlatformDialogView dialogView;
    private final List<Platform> platforms = new ArrayList<>();

    public PlatformAdapter(PlatFormGridView grid, byte unused) {
        this.grid = grid;
        this.dialogView = null;
    }

    /** The third-party share dialog's grid: its SharePlatforms are shown as their share SDK platforms. */
    public PlatformAdapter(PlatformDialogView dialogView, byte unused) {
        this.grid = null;
        this.dialogView = dialogView;
    }

    /** Platforms, or SharePlatforms (each taken as its share SDK platform). */
    public static void setPlatforms(PlatformAdapter adapter, List<?> platforms) {
        adapter.platforms.clear();
        // A null list leaves the adapter empty but still notifies the view.
        if (platforms != null) {
            for (Object platform : platforms) {
                // Any element that is neither a SharePlatform nor a Platform makes the cast throw
                // ClassCastException.
                adapter.platforms.add(platform instanceof SharePlatform
                        ? PlatformRegistry.getPlatform(((SharePlatform) platform).sdkName) : (Platform) platform);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Platform getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        // The 12dp vertical padding is turned into pixels; at density 2.0 that is 24 px at top and
        // bottom.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        final Platform platform = getItem(position);
        cell.setText(label(platform));
        cell.setOnClickListener(v -> {
            // The listener is looked up on each click, not at bind time, so one set later still
            // gets taps; a null listener drops the click.
            PlatformClickListener2 listener = grid != null ? PlatFormGridView.getPlatformClickListener(grid)
                    : PlatformDialogView.getClickListener(dialogView);
            if (listener != null) {
                listener.onPlatformClick(platform);
            }
        });
        return cell;
    }

    /**
     * Matches the name against the four SDK names; any other name, null included, falls through to
     * share_platform_tt.
     */
    private static int label(Platform platform) {
        String name = platform.getName();
        if (QQ.NAME.equals(name)) {
            return R.string.share_platform_qq;
        } else if (QZone.NAME.equals(name)) {
            return R.string.share_platform_qzone;
        } else if (Wechat.NAME.equals(name)) {
            return R.string.share_platform_wechat;
        } else if (WechatMoments.NAME.equals(name)) {
            return R.string.share_platform_moments;
        }
        return R.string.share_platform_tt;
    }
}
