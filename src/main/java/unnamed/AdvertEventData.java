package unnamed;

/**
 * An advert the server pushes into the message list, as IMessageAdvertEvent hands it on.
 */
public class AdvertEventData {
}
