package unnamed;

/**
 * The team voice bar's state model. TeamVoiceStatusBarFragment declares one but never sets it,
 * so TeamVoiceStatusBarFragment.getStateModel returns null.
 */
public class StatusBarState {
}
