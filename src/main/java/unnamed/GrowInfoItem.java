package unnamed;

/**
 * One entry of the user's grow info (a level, medal or reward line), as IGrowInfoEvent hands it on.
 */
public class GrowInfoItem {
}
