package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * Scrolls the re-login screen back to its top (the avatar and nickname).
 */
public class ScrollToTopRunnable implements Runnable {

    private final ReLoginFragment fragment;

    public ScrollToTopRunnable(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
