/*
 * Splits the installed game entries into pages of PAGE_SIZE for a ViewPager. getCount works out
 * the page count. instantiateItem builds a four-column grid of labels for one page's slice, and a
 * tap there starts that package's launch intent. Each page's grid is also its key object, so the
 * pager adds and removes it directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.rennonix.ga.R;
import com.rennonix.ga.model.game.AppEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The games installed on the device in pages of eight (four a row); a tap starts the game.
 */
public class GamePagerAdapter extends PagerAdapter {

    static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<AppEntry> entries;

    public GamePagerAdapter(Context context, List<AppEntry> entries) {
        this.context = context;
        // A null list becomes an empty one, so the counting and slicing below never see null.
        this.entries = entries == null ? new ArrayList<AppEntry>() : entries;
    }

    @Override
    public int getCount() {
        // This rounds up and never goes below one. 0 games gives 1 empty page, 8 gives 1 and 9
        // gives 2.
        return Math.max(1, (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        // Both ends are clamped to the list size. With 10 entries, page 1 covers entries 8 to 10
        // (two games), and a page past the end is empty rather than throwing.
        final List<AppEntry> pageEntries = entries.subList(Math.min(page * PAGE_SIZE, entries.size()),
                Math.min((page + 1) * PAGE_SIZE, entries.size()));
        List<Map<String, String>> rows = new ArrayList<>();
        for (AppEntry entry : pageEntries) {
            Map<String, String> row = new HashMap<>();
            row.put("label", entry.label);
            rows.add(row);
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_1,
                new String[]{"label"}, new int[]{android.R.id.text1}));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes this page's slice, not the whole list, so the first cell of
            // page 1 is entry 8.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pageEntries.get(position).applicationInfo.packageName);
            if (launch != null) {
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // activity.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // A package with no launchable activity gets a toast instead of a start.
                ToastUtil.showToast(context, context.getString(R.string.channel_game_cannot_start));
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
