/*
 * Shows the recruiting games as plain TextView cells, each with the game name above its recruit
 * count, and sends a tap to the game's guild list through IntentRouter. data is public and set
 * from outside; the count is zero while it is null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.SeekGuildActivity;
import com.rennonix.ga.model.gamecircle.RecruitGameDetailInfo;

import java.util.List;

/**
 * The games guilds recruit for, one cell each (name and recruit count); a tap opens the guilds
 * that play the game.
 */
public class RecruitGameAdapter extends BaseAdapter {

    private final Context context;
    /** May be null (nothing loaded yet). */
    public List<RecruitGameDetailInfo> data;

    public RecruitGameAdapter(Context context, SeekGuildActivity activity) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecruitGameDetailInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The game id serves as the row id.
        return data.get(position).gameId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made with
        // the adapter's context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final RecruitGameDetailInfo game = getItem(position);
        // setPadding takes raw pixels, so these values are pixels, not dp.
        view.setPadding(16, 24, 16, 24);
        // For example, a game with recruitCnt 7 shows its name, then "7个招募" on the next line.
        view.setText(game.gameName + "\n" + game.recruitCnt + "个招募");
        // A new listener is made on each bind so that a reused cell opens the game it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentRouter.toGameGuildList(context, game.gameId, game.gameName);
            }
        });
        return view;
    }
}
