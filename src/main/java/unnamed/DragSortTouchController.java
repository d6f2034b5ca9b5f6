package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

/**
 * The touch handling of a sortable list: a row is dragged by its handle (dragHandleId, which may
 * be set after the controller is made).
 */
public class DragSortTouchController extends DragSortController {

    public int dragHandleId;
    private final DragSortListView listView;

    public DragSortTouchController(DragSortListView listView) {
        super(listView);
        this.listView = listView;
        listView.setFloatViewManager(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        setDragHandleId(dragHandleId);
        return super.onTouch(v, event);
    }
}
