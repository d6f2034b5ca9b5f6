/*
 * Turns a tapped row of the mic action sheet into its operation: the row's position indexes the
 * sheet's operations list, and the string there goes to onOperationSelected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * A row of the mic action sheet: runs that operation.
 */
public class MicOperateItemClickListener implements AdapterView.OnItemClickListener {

    private final ChannelMicOperateDialogFragment fragment;

    public MicOperateItemClickListener(ChannelMicOperateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must fall inside the list the rows were built from.
        Object operation = ChannelMicOperateDialogFragment.getOperations(fragment).get(position);
        ChannelMicOperateDialogFragment.onOperationSelected(fragment, (String) operation);
    }
}
