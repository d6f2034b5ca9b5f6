package unnamed;

/**
 * The answer to locking the room for the user's followers: it shows.
 */
public class FollowLockCallback extends ShareCallback {

    private final android.app.Activity activity;

    public FollowLockCallback(Object owner, android.app.Activity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (activity != null) {
            ToastUtil.showToast(activity, code == 0 ? activity.getString(com.rennonix.ga.R.string.channel_follow_locked) : message);
        }
    }
}
