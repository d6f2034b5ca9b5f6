package unnamed;

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

import java.util.List;

/**
 * An official account's messages, oldest first: time and text (the rows of MessageListAdapter).
 */
public class OfficialMessageAdapter extends MessageListAdapter {

    private final SimpleOfficialMessageFragment fragment;

    public OfficialMessageAdapter(SimpleOfficialMessageFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<ChatMessage> messages() {
        return SimpleOfficialMessageFragment.getMessages(fragment);
    }
}
