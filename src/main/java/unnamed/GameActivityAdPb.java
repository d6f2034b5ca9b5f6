package unnamed;

/**
 * A game activity advert as the server sends it: its picture and the page it opens.
 */
public class GameActivityAdPb {
    public String imgUrl;
    public String url;
}
