package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.recommand.GameTopListFragment;
import com.rennonix.ga.model.game.TopGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The top list: position 0 is the row of the first three games, each later position one game
 * (position p shows game p + 2). positionMap tells the row of each game id.
 */
public class TopGameAdapter extends RecyclerView.Adapter<BaseGameViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_SINGLE = 1;

    private final GameTopListFragment fragment;
    public List<TopGame> gameList = new ArrayList<>();
    public Map<Integer, Integer> positionMap = new HashMap<>();

    public TopGameAdapter(GameTopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ROW : TYPE_SINGLE;
    }

    @Override
    public int getItemCount() {
        return gameList.size() <= 3 ? 0 : gameList.size() - 2;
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
}
