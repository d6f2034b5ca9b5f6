package unnamed;

import android.content.Context;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The rooms the user manages were read (the MyManagerChannelEvent handlers are told); a failure
 * is shown.
 */
public class MyManagerChannelCallback extends ShareCallback {
    private final Context context;

    public MyManagerChannelCallback(UserChannelSearchHomeFragment fragment, Context context) {
        super(fragment);
        this.context = context;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0 && context != null) {
            ToastUtil.showToast(context, message);
        }
    }
}
