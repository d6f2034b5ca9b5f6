/*
 * One object serves as both a RecyclerView adapter and a ListAdapter, over the same gameList. The
 * RecyclerView side packs the first three games into row 0 and puts one game in each later row.
 * The ListView side shows each game as a plain text row. When setData replaces the list, it
 * notifies the list's observers through the adapter's own DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.client.home.game.recommand.GameTopListFragment;
import com.rennonix.ga.model.game.TopGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ranked games, for both pages that show them. The discovery top list (a RecyclerView):
 * position 0 is the row of the first three games, each later position one game (position p shows
 * game p + 2); positionMap tells the row of each game id. The circles' top game page (a list):
 * rank, name, introduction and downloads, and the download state of a game the user started
 * downloading.
 */
public class TopGameAdapter extends RecyclerView.Adapter<BaseGameViewHolder> implements ListAdapter {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_SINGLE = 1;

    private GameTopListFragment fragment;
    public List<TopGame> gameList = new ArrayList<>();
    /**
     * Public and filled by callers; nothing in this class writes it.
     */
    public Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Kept apart from RecyclerView's own observers, so setData tells ListView observers only, not
     * a RecyclerView.
     */
    private final DataSetObservable listObservers = new DataSetObservable();

    public TopGameAdapter(GameTopListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This constructor leaves fragment null, while the RecyclerView binding reads fragment, so an
     * adapter built this way serves the list side.
     */
    public TopGameAdapter(TopGameFragment fragment) {
    }

    // ---- the discovery top list ----

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ROW : TYPE_SINGLE;
    }

    @Override
    public int getItemCount() {
        // With fewer than three games there are no rows at all. Otherwise n games give n - 2
        // positions: 10 games give 8, the row of three plus seven single rows at positions 1 to 7,
        // showing games 3 to 9.
        return gameList.size() < 3 ? 0 : gameList.size() - 2;
    }

    @Override
    public BaseGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ROW) {
            return new TopGameRowViewHolder(inflater.inflate(R.layout.item_top_game_row, parent, false));
        }
        return new TopGameSingleViewHolder(inflater.inflate(R.layout.item_top_game_single, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseGameViewHolder holder, int position) {
        if (holder instanceof TopGameRowViewHolder) {
            ((TopGameRowViewHolder) holder).bind(gameList.get(0), gameList.get(1), gameList.get(2), fragment.getActivity());
        } else {
            ((TopGameSingleViewHolder) holder).bind(gameList.get(position + 2), position + 2, fragment.getActivity());
        }
    }

    // ---- the circles' top game list ----

    public void setData(List<TopGame> list) {
        // Copies the list, so later changes to the caller's list don't reach the adapter. The new
        // list also replaces the one the RecyclerView side reads.
        gameList = list == null ? new ArrayList<TopGame>() : new ArrayList<>(list);
        listObservers.notifyChanged();
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public TopGame getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are game ids. A position past the end gives NO_ID instead of throwing.
        return position < gameList.size() ? gameList.get(position).gameId : RecyclerView.NO_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView; otherwise it builds a bare TextView in
        // code, with no layout.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        TopGame game = getItem(position);
        GameService service = ServiceLocator.getGameService();
        // Progress is a fraction shown as a whole percent, cut off by the int cast: 0.456 becomes
        // 45. A game that is not downloading gets an empty suffix.
        String state = service.isGameDownloading(game.gameId)
                ? "  下载中 " + (int) (service.getGameDownloadProgress(game.gameId) * 100) + "%" : "";
        view.setPadding(24, 24, 24, 24);
        // Position 0 shows "1. " and the name, the download count, any state, then the
        // introduction on a second line.
        view.setText((position + 1) + ". " + game.gameName + "  " + game.downloadCount + "次下载" + state + "\n" + game.gameIntro);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return gameList.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }
}
