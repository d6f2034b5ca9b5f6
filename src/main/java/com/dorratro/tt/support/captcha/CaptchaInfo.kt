package com.dorratro.tt.support.captcha

/**
 * A solved captcha: its ticket and random string, sent along with a login that needed one.
 */
data class CaptchaInfo(val ticket: String, val randStr: String)
