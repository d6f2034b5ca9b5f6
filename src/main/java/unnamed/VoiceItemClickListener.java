package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.floatwindow.sdk.FloatInterfaceService;
import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;
import com.rennonix.ga.model.game.AppEntry;

/**
 * A tap on a game of the settings list starts it with the voice ball; taps on the header and the
 * footer (which hold no game) do nothing.
 */
public class VoiceItemClickListener implements AdapterView.OnItemClickListener {

    private final FloatVoiceSettingFragment fragment;

    public VoiceItemClickListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AppEntry) {
            FloatInterfaceService.start(fragment.getActivity());
            ServiceLocator.getService(GameService.class).startGame(fragment.getActivity(),
                    ((AppEntry) item).applicationInfo.packageName, null);
        }
    }
}
