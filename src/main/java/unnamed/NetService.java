package unnamed;

import android.content.Context;

/**
 * The UI side's handle on the net layer, made by NotifyService when it is created. It keeps the
 * service's context.
 */
public class NetService {

    private final Context context;

    public NetService(Context context) {
        this.context = context;
    }
}
