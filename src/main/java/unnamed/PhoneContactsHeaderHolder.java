package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rennonix.ga.R;

/**
 * The friends list's "new contacts" header: a tap reports to its listener; its red point shows
 * while a friend request waits unseen.
 */
public class PhoneContactsHeaderHolder {

    public final View rootView;
    public final View redPointView;
    public View.OnClickListener listener;
    public Context context;

    public PhoneContactsHeaderHolder(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.contact_new_header, null);
        redPointView = rootView.findViewById(R.id.contact_new_point);
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
