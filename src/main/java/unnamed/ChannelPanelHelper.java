/*
 * The constructor inflates the panel into root, which must be a ViewGroup, and starts it hidden
 * with an empty state line. show, hide and isShowing all work on the visibility of that one view.
 * sendMediaMessage clears the state line and sends through the channel manager. A failure leaves
 * the panel open with the reason shown; a success hides the panel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The room screen's plugin panel (pictures), over the bottom of the screen: it shows or hides,
 * sends a picture message into the room and tells how the sending went.
 */
public class ChannelPanelHelper {

    /** The panel's line that tells how a sending went. */
    public static class StateView {
        private final TextView text;

        StateView(TextView text) {
            this.text = text;
        }

        /**
         * GONE, not just empty text, so an idle state line takes no space in the panel.
         */
        public void reset() {
            text.setText("");
            text.setVisibility(View.GONE);
        }

        void show(String message) {
            text.setText(message);
            text.setVisibility(View.VISIBLE);
        }
    }

    /** The panel's view and its state line. */
    public static class ContentPanel {
        public final View view;
        public final StateView stateView;

        ContentPanel(View view) {
            this.view = view;
            this.stateView = new StateView((TextView) view.findViewById(R.id.tv_plugin_state));
        }
    }

    private final ChannelChattingFragment fragment;
    public final ContentPanel contentPanel;

    public ChannelPanelHelper(ChannelChattingFragment fragment, View root) {
        this.fragment = fragment;
        // Passing root with attachToRoot false gives the view root's layout params without adding
        // it, so the addView that follows adds it exactly once.
        View panel = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_channel_plugin_panel, (ViewGroup) root, false);
        panel.setVisibility(View.GONE);
        ((ViewGroup) root).addView(panel);
        contentPanel = new ContentPanel(panel);
        contentPanel.stateView.reset();
    }

    /**
     * INVISIBLE also counts as not showing; only VISIBLE returns true.
     */
    public boolean isShowing() {
        return contentPanel.view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        contentPanel.view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        contentPanel.view.setVisibility(View.GONE);
    }

    public void sendMediaMessage(String filePath, int duration, String text, int mediaType) {
        // Clears the line first so the reason for an earlier failure doesn't stay on screen while
        // this send is under way.
        contentPanel.stateView.reset();
        ServiceLocator.getChannelManager().sendMediaMessage(filePath, duration, text, mediaType, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // On failure the panel stays open so the user can read the reason and try again.
                if (code != 0) {
                    contentPanel.stateView.show(message);
                } else {
                    hide();
                }
            }
        });
    }
}
