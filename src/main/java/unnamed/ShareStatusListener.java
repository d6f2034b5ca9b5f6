package unnamed;

/**
 * Told how a share from the third-party share dialog (ThirdPlatformShareDialogFragment) ended:
 * the same callbacks as DataListener.
 */
public interface ShareStatusListener extends DataListener {
}
