package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.model.game.TopGame;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranked games: rank, name, introduction and downloads, and the download state of a game
 * the user started downloading.
 */
public class TopGameAdapter extends BaseAdapter {

    private final TopGameFragment fragment;
    private final List<TopGame> games = new ArrayList<>();

    public TopGameAdapter(TopGameFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<TopGame> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public TopGame getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return games.get(position).gameId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        TopGame game = getItem(position);
        GameService service = ServiceLocator.getGameService();
        String state = service.isGameDownloading(game.gameId)
                ? "  下载中 " + (int) (service.getGameDownloadProgress(game.gameId) * 100) + "%" : "";
        view.setPadding(24, 24, 24, 24);
        view.setText((position + 1) + ". " + game.gameName + "  " + game.downloadCount + "次下载" + state + "\n" + game.gameIntro);
        return view;
    }
}
