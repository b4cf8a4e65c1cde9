/*
 * Treats null or zero-length strings as empty; whitespace-only strings are not.
 */
package hlhj.fhp.newslib.utils

object EmptyUtil {

    /**
     * 判断字符串是否为空
     * null
     * ""
     */
    fun isStringNull(str: String?): Boolean {
        return str == null || str.length == 0
    }

}
