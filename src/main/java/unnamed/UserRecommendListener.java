package unnamed;

import com.rennonix.ga.client.contact.BaseContactFragment;
import com.rennonix.ga.service.contact.IUserRecommendEvent;

/**
 * The recommended users changed: the friends page shows its list again.
 */
public class UserRecommendListener implements IUserRecommendEvent {

    private final BaseContactFragment fragment;

    public UserRecommendListener(BaseContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserRecommendChanged() {
        fragment.onContactListChanged();
    }
}
