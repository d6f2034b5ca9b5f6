package unnamed;

import com.rennonix.ga.model.im.extend.NameCardMessage;

/**
 * Makes the name card messages that recommend a user in a chat.
 */
public final class NameCardFactory {

    private NameCardFactory() {
    }

    public static NameCardMessage createNameCard(String account, String nickname) {
        return new NameCardMessage(account, nickname);
    }
}
