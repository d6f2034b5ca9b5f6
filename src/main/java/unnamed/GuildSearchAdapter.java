/*
 * Binds found guilds into rows and runs the join flow from each row's button. getView fills the
 * row and hides the join button when the guild manager reports the user already in a guild. A tap
 * goes to apply, which either sends the request at once with an empty message or first asks for
 * one in an EditTextDialogFragment. send calls applyJoinGuild with a ShareCallback owned by the
 * search fragment and toasts the outcome.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * Rows of guilds found: avatar, name, id and members (and the game searched by, in that mode), and
 * a join button: a guild that checks applications asks for a verify message first; the answer
 * says whether the user is in or his application waits.
 */
public class GuildSearchAdapter extends ListRowsAdapter<GuildBaseInfo> {

    private final Activity activity;
    private final BaseGuildSearchFragment fragment;
    /**
     * In by-game mode, together with a non-null gameName, this adds the game name to each row's
     * info line.
     */
    private final boolean searchByGameId;
    private final String gameName;

    public GuildSearchAdapter(Activity activity, BaseGuildSearchFragment fragment, boolean searchByGameId, String gameName) {
        this.activity = activity;
        this.fragment = fragment;
        this.searchByGameId = searchByGameId;
        this.gameName = gameName;
    }

    public void setGuilds(List<GuildBaseInfo> list) {
        replace(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).guildId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_guild_search, parent, false);
        final GuildBaseInfo guild = getItem(position);
        ((TextView) view.findViewById(R.id.guild_search_name)).setText(guild.guildName);
        String info = activity.getString(R.string.guild_search_info, guild.guildDisplayId, guild.memberCount);
        // The info line is built from the display id and member count; in by-game mode with a
        // known name, " · " and the game name are appended to it.
        if (searchByGameId && gameName != null) {
            info = info + " \u00b7 " + gameName;
        }
        ((TextView) view.findViewById(R.id.guild_search_info)).setText(info);
        // The avatar is loaded by the guild's account into the row's image view.
        ServiceLocator.getImageLoader().loadSmallIcon(activity, guild.account, (ImageView) view.findViewById(R.id.guild_search_avatar));
        View join = view.findViewById(R.id.guild_search_join);
        GuildManager guildManager = ServiceLocator.getGuildManager();
        // Read on every bind, so a notifyDataSetChanged shows or hides the buttons according to
        // the current membership state.
        join.setVisibility(guildManager.isInGuild() ? View.GONE : View.VISIBLE);
        // Set again on each bind so that a recycled row applies to the guild it now shows.
        join.setOnClickListener(v -> apply(guild));
        return view;
    }

    private void apply(final GuildBaseInfo guild) {
        // A guild with needVerify false gets the request right away with an empty message.
        if (!guild.needVerify) {
            send(guild, "");
            return;
        }
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(activity.getString(R.string.guild_apply_title),
                activity.getString(R.string.guild_apply_hint), "");
        // A blank or whitespace-only message shows a toast and leaves the dialog open; otherwise
        // the dialog is dismissed and the trimmed text is sent. dismissAllowingStateLoss avoids
        // the exception a plain dismiss throws after the activity's state is saved.
        dialog.confirmListener = (editDialog, text) -> {
            if (text.trim().isEmpty()) {
                ToastUtil.showToastRes(activity, R.string.guild_apply_message_empty);
                return;
            }
            editDialog.dismissAllowingStateLoss();
            send(guild, text.trim());
        };
        // Shown through the search fragment's fragment manager under the tag guild_apply.
        dialog.show(fragment.getFragmentManager(), "guild_apply");
    }

    private void send(GuildBaseInfo guild, String message) {
        ServiceLocator.getGuildManager().applyJoinGuild(guild.guildId, message, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String answer, Object... data) {
                // A nonzero code toasts the server's answer text. On success, data[0] equal to
                // Boolean.TRUE means the user joined directly; any other value, null included, is
                // taken as a pending application.
                if (code != 0) {
                    ToastUtil.showToast(activity, answer);
                } else if (Boolean.TRUE.equals(data[0])) {
                    ToastUtil.showToast(activity, activity.getString(R.string.guild_joined, guild.guildName));
                    // Rebinds the rows so their join buttons follow the new membership.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showToastRes(activity, R.string.guild_apply_sent);
                }
            }
        });
    }
}
