package unnamed;

import com.rennonix.ga.model.user.ReceivePresentItem;

/**
 * A screen that plays the animation of a received present; null when none is played.
 */
public interface PresentEffectHost {

    PresentAnimationHandle playPresentEffect(ReceivePresentItem item);
}
