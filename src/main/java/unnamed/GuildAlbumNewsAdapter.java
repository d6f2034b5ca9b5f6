/*
 * Lists the news of a guild's album. The constructor picks the guild id and requests the news
 * once, and the answer replaces the rows and notifies the list. Each row is inflated from
 * item_album_news and gets the adder's nickname in a localized title, the text, the date in the
 * fragment's date format and the photo from the shared image loader.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.album.GuildAlbumNewsFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The album's news of the guild the page is for (its extra, else the user's guild): who added which
 * photo when, newest first; read when the adapter is made.
 */
public class GuildAlbumNewsAdapter extends BaseAdapter {

    private final GuildAlbumNewsFragment fragment;
    private final List<GuildAlbumManager.AlbumNews> news = new ArrayList<>();

    public GuildAlbumNewsAdapter(GuildAlbumNewsFragment fragment) {
        this.fragment = fragment;
        // With no activity or no guild id extra the id stays 0, and the next check replaces it
        // with the user's own guild id.
        long guildId = fragment.getActivity() == null ? 0
                : fragment.getActivity().getIntent().getLongExtra(GuildPages.EXTRA_GUILD_ID, 0);
        if (guildId == 0) {
            guildId = ServiceLocator.getGuildManager().getMyGuildId();
        }
        // The news is requested only here, so the rows stay empty until the answer comes and are
        // not refreshed afterwards.
        ServiceLocator.get(GuildAlbumManager.class).requestAlbumNews(guildId, new ShareCallback(fragment) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                // Any nonzero code is a failure: the server's message is toasted and the rows
                // already shown stay.
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    return;
                }
                news.clear();
                // data[0] is the List of AlbumNews built by GuildAlbumManager's parser.
                news.addAll((List<GuildAlbumManager.AlbumNews>) data[0]);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public GuildAlbumManager.AlbumNews getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return news.get(position).photoId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused as it is, so every field below has to be set again for each row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_news, parent, false);
        // item.time holds seconds, so the date line multiplies it by 1000L for Date; for example
        // 1500000000 becomes 1500000000000 ms.
        GuildAlbumManager.AlbumNews item = getItem(position);
        ((TextView) view.findViewById(R.id.album_news_title)).setText(
                parent.getContext().getString(R.string.guild_album_news_added, item.nickname));
        ((TextView) view.findViewById(R.id.album_news_text)).setText(item.text);
        ((TextView) view.findViewById(R.id.album_news_time)).setText(
                GuildAlbumNewsFragment.getDateFormat(fragment).format(new Date(item.time * 1000L)));
        // The photo is loaded by url into the row's image view, and a reused row is given the new
        // url each time.
        ServiceLocator.getImageLoader().loadImage(parent.getContext(), item.url, (ImageView) view.findViewById(R.id.album_news_photo));
        return view;
    }
}
