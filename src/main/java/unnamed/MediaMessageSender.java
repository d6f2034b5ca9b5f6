package unnamed;

/**
 * A screen that sends media messages: a file (photo, voice) with its duration (voice, in seconds)
 * and text. mediaType: 1 photo, 2 voice.
 */
public interface MediaMessageSender {

    void sendMediaMessage(String filePath, int duration, String text, int mediaType);
}
