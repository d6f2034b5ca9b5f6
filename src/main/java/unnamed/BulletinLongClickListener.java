/*
 * Guards deletion of a broadcast behind the fragment's canManage flag and a confirm dialog. The
 * deletion itself is left to GuildBroadcastListFragment.deleteBulletin, which is given the
 * broadcast's id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.broadcast.GuildBroadcastListFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * A long press on a broadcast: who may manage broadcasts is asked whether to delete it; for
 * anyone else nothing happens.
 */
public class BulletinLongClickListener implements AdapterView.OnItemLongClickListener {

    private final GuildBroadcastListFragment fragment;

    public BulletinLongClickListener(GuildBroadcastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.canManage) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        // info is fixed when the press happens, so the dialog deletes the broadcast that was
        // pressed even if the list changes before the user confirms.
        final BulletinService.BulletinInfo info = fragment.adapter.getItem(position);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(fragment.getString(R.string.guild_broadcast_delete_title),
                info.content);
        dialog.positiveListener = (d, which) -> GuildBroadcastListFragment.deleteBulletin(fragment, info.id);
        dialog.show(fragment.getFragmentManager(), "delete_broadcast");
        return true;
    }
}
