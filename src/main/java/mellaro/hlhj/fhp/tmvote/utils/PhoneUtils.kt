package mellaro.hlhj.fhp.tmvote.utils

/**
 * Phone number checks for the sign-up form.
 */
object PhoneUtils {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    @JvmStatic
    fun isMobileNO(mobile: String): Boolean {
        // The whole string must match. Spaces, dashes or a +86 prefix fail, so "138 0013 8000" is
        // rejected.
        return Regex("^1[3-9]\\d{9}$").matches(mobile)
    }
}
