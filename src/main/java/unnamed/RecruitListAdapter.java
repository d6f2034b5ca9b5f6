/*
 * Builds each recruit row in code and binds a recruit to it by position. The row is a padded
 * vertical LinearLayout: child 0 is one TextView holding guild, server, platform and content, and
 * child 1 is a horizontal LinearLayout holding the join and share text buttons. onBindViewHolder
 * finds these views by index, so the two methods must keep the same child order. The four public
 * listener fields are read when a row is bound (tap, join, share) or when it is pressed (long
 * press).
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

import java.util.List;

/**
 * A game's guild recruits: guild, server and platform, the recruit text, and "加入" and "分享"
 * buttons; a tap, a long press and the buttons go to the fragment's listeners.
 */
public class RecruitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of an action on the recruit at a position. */
    public interface OnRecruitClickListener {
        void onRecruitClick(int position, GuildRecruitDetailInfo recruit);
    }

    private final RecruitTopicFragment fragment;
    private final List<GuildRecruitDetailInfo> recruits;
    /**
     * Null means that action does nothing. Tap, join and share listeners are captured when a row
     * is bound, so one assigned later reaches a row only after it is bound again; the long-press
     * field is read at press time.
     */
    public OnRecruitClickListener onItemClickListener;
    public OnRecruitClickListener onItemLongClickListener;
    public OnRecruitClickListener onJoinClickListener;
    public OnRecruitClickListener onShareClickListener;

    public RecruitListAdapter(RecruitTopicFragment fragment, List<GuildRecruitDetailInfo> recruits) {
        this.fragment = fragment;
        // The list itself is kept, not a copy, so the caller and this adapter share it.
        this.recruits = recruits;
    }

    /** Drops the recruits (another circle is shown). */
    public void resetData() {
        // This empties the caller's list too, since the constructor stored that same list.
        recruits.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recruits.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // The padding values are in pixels, not dp.
        row.setPadding(24, 24, 24, 24);
        row.addView(new TextView(parent.getContext()));
        LinearLayout buttons = new LinearLayout(parent.getContext());
        TextView join = new TextView(parent.getContext());
        join.setText("加入");
        join.setPadding(0, 8, 48, 8);
        TextView share = new TextView(parent.getContext());
        share.setText("分享");
        share.setPadding(0, 8, 48, 8);
        buttons.addView(join);
        buttons.addView(share);
        row.addView(buttons);
        // RecyclerView.LayoutParams are needed because the row is a direct child of the
        // RecyclerView; it fills the width and wraps its height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GuildRecruitDetailInfo recruit = recruits.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // Only platform type 3 shows iOS; any other value, for example 1, shows 安卓.
        String platform = recruit.mPlatformType == 3 ? "iOS" : "安卓";
        ((TextView) row.getChildAt(0)).setText(recruit.mGuildName + "  " + recruit.mGuildGameServer + "  " + platform
                + "\n" + recruit.mRecruitContent);
        LinearLayout buttons = (LinearLayout) row.getChildAt(1);
        // Rebinding sets fresh click listeners on every bind, so a recycled row never keeps the
        // previous recruit's handlers.
        bind(row, onItemClickListener, holder, recruit);
        bind(buttons.getChildAt(0), onJoinClickListener, holder, recruit);
        bind(buttons.getChildAt(1), onShareClickListener, holder, recruit);
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener == null) {
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false;
                }
                // The position is read at press time from the holder, so it can be
                // RecyclerView.NO_POSITION (-1) while a change is still pending.
                onItemLongClickListener.onRecruitClick(holder.getAdapterPosition(), recruit);
                return true;
            }
        });
    }

    private static void bind(View view, final OnRecruitClickListener listener, final RecyclerView.ViewHolder holder,
                             final GuildRecruitDetailInfo recruit) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The recruit is the one captured when the row was bound, while the position
                    // is looked up at click time.
                    listener.onRecruitClick(holder.getAdapterPosition(), recruit);
                }
            }
        });
    }
}
