package unnamed;

import com.rennonix.ga.R;

/** The strings the third-party sign-in screen shows. */
public final class StringIds {

    public static final int login_failed = R.string.share_login_failed;

    private StringIds() {
    }
}
