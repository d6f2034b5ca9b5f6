package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

/**
 * A guild in the search results: opens its info page.
 */
public class GuildItemClickListener implements AdapterView.OnItemClickListener {

    private final GuildSearchFragment fragment;

    public GuildItemClickListener(GuildSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GuildBaseInfo) {
            GuildPages.openGuildInfo(fragment.getActivity(), ((GuildBaseInfo) item).guildId);
        }
    }
}
