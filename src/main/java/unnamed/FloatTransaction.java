package unnamed;

import com.rennonix.ga.client.floatwindow.app.FloatView;

import java.util.ArrayList;
import java.util.List;

/**
 * Floats to add to or remove from a FloatManager, applied together: commit queues them for the
 * next main-loop turn (or the manager's executePendingTransactions).
 */
public class FloatTransaction {

    static final class Op {
        final boolean add;
        final FloatView target;
        final int containerId;
        final String tag;

        Op(boolean add, FloatView target, int containerId, String tag) {
            this.add = add;
            this.target = target;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FloatManager manager;
    final List<Op> ops = new ArrayList<>();

    FloatTransaction(FloatManager manager) {
        this.manager = manager;
    }

    /** Adds target into the view with id containerId of the manager's root, under tag. */
    public FloatTransaction add(int containerId, FloatView target, String tag) {
        ops.add(new Op(true, target, containerId, tag));
        return this;
    }

    public FloatTransaction remove(FloatView target) {
        ops.add(new Op(false, target, 0, null));
        return this;
    }

    public void commit() {
        manager.enqueue(this);
    }
}
