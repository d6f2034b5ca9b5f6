package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildTribeFragment;

/**
 * Share: hands the tribe page's link to the system's share sheet.
 */
public class TribeShareClickListener implements View.OnClickListener {

    private final GuildTribeFragment fragment;

    public TribeShareClickListener(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                fragment.getString(R.string.tribe_share_text) + com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + "/web/guild_tribe");
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.tribe_share)));
    }
}
