/*
 * Formats a float with a fixed number of decimals.
 */
package hlhj.fhp.newslib.utils

import java.text.DecimalFormat

object NumUtil {

    fun formatNum(
        num: Float,
        digits: Int
    ): String? {
        // digits 2 builds 0.00, turning 3.14159 into 3.14.
        var s = "0."
        var i = 0
        while (i < digits) {
            s += "0"
            i++
        }
        return DecimalFormat(s).format(num)
    }

}
