package unnamed;

/**
 * One photo of the user's album, as the profile service uploads and lists it.
 */
public class AlbumPhoto {
}
