package unnamed;

import com.rennonix.g.onestepshare.controler.UiControlActivity;

/**
 * How the third-party share ended: told to the screen's DataListener, then the screen closes.
 * (Handled as LoginUiListener handles a sign-in.)
 */
public class ShareUiListener extends LoginUiListener {

    public ShareUiListener(UiControlActivity activity) {
        super(activity);
    }
}
