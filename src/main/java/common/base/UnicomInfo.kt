package common.base

/**
 * China Unicom's one-tap sign-in token for the SIM's phone number.
 */
data class UnicomInfo(val token: String)
