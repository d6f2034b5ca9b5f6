package unnamed;

/**
 * The app's own contacts, told apart by their accounts.
 */
public final class ContactUtils {

    public static final String VOICE_ASSISTANT = "tt_voice_assistant";
    public static final String GAME_MESSAGE = "tt_game_message";
    public static final String NEW_GAME_RECOMMEND = "tt_new_game_recommend";

    private ContactUtils() {
    }

    public static boolean isVoiceAssistant(String account) {
        return VOICE_ASSISTANT.equals(account);
    }

    public static boolean isGameMessage(String account) {
        return GAME_MESSAGE.equals(account);
    }

    public static boolean isNewGameRecommend(String account) {
        return NEW_GAME_RECOMMEND.equals(account);
    }
}
