package unnamed;

import android.view.ViewGroup;

import com.rennonix.ga.model.user.ReceivePresentItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A present's full-screen effect (kinds 1 and 2). The app holds no effect art for presents, so
 * none is built and the room screen plays the present's flight instead. countIconMap gives the
 * count badge of a present's flight by its count; counts without a badge keep the default.
 */
public final class PresentEffectHelper {

    public static final Map<Integer, Integer> countIconMap = new HashMap<>();

    private PresentEffectHelper() {
    }

    public static PresentAnimationHandle createEffectV1(ReceivePresentItem item, ViewGroup root, PresentHistoryHelper history) {
        return null;
    }

    public static PresentAnimationHandle createEffectV2(ReceivePresentItem item, ViewGroup root, PresentHistoryHelper history) {
        return null;
    }
}
