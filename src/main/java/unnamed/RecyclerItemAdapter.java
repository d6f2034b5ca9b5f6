package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * An ItemAdapter that puts itself, as a vertical list, on the RecyclerView it is made for.
 */
public class RecyclerItemAdapter extends ItemAdapter {

    public RecyclerItemAdapter(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
    }
}
