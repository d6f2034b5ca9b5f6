package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildTribeFragment;
import com.rennonix.ga.model.guild.GuildApplyInfo;

/**
 * The tribe page's application line: outside a guild, how many of the user's applications wait
 * for an answer (a tap lists them); hidden inside a guild. Answers that come while paused are
 * dropped.
 */
public class TribeHelperImpl implements TribeHelper {

    private GuildTribeFragment fragment;
    private boolean paused;

    public TribeHelperImpl(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        paused = false;
        View view = fragment == null ? null : fragment.getView();
        if (view == null) {
            return;
        }
        TextView applyText = (TextView) view.findViewById(R.id.tribe_apply_text);
        GuildManager guildManager = ServiceLocator.getGuildManager();
        int waiting = 0;
        for (GuildApplyInfo info : guildManager.getApplyingGuildList()) {
            if (info.status == 0) {
                waiting++;
            }
        }
        if (guildManager.isInGuild() || waiting == 0) {
            applyText.setVisibility(View.GONE);
            return;
        }
        applyText.setVisibility(View.VISIBLE);
        applyText.setText(fragment.getString(R.string.tribe_apply_waiting, waiting));
        applyText.setOnClickListener(v -> {
            if (!paused) {
                GuildPages.openApplyList(v.getContext());
            }
        });
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void release() {
        fragment = null;
    }
}
