/*
 * Date and time helpers that list the current Monday-to-Sunday week in two formats, turn a
 * timestamp into a relative or full date string, and give the date a set number of days from
 * today. Timestamps may be in seconds or milliseconds; values with 11 or more digits are treated
 * as milliseconds and divided by 1000. Formatting uses the device's default time zone and locale.
 */
package hlhj.fhp.tvlib.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUt {
    /**
     * setToFirstDay walks back until the calendar reaches this weekday.
     */
    private val FIRST_DAY = Calendar.MONDAY
    /**
     * These lists live in the singleton and are cleared at the start of each call, so each call
     * refills the same list it returns with seven dates.
     */
    private val dataList = ArrayList<String>();
    private val dataList2= ArrayList<String>();

    /** 星期一为一周的第一天，用来获得本周的日期  */
    fun printWeekdays(): ArrayList<String> {
        // 首先取得当前日期
        val calendar = Calendar.getInstance()
        // 然后跳到本周第一天
        setToFirstDay(calendar)

        // 收集一周的天日期
        dataList.clear()
        // Seven steps from the Monday found above, one day each, give Monday through Sunday.
        for (i in 0..6) {
            dataList.add(printDay(calendar))
            calendar.add(Calendar.DATE, 1)
        }
        return dataList
    }

    fun  printWeekdays2(): ArrayList<String> {
        // 首先取得当前日期
        val calendar = Calendar.getInstance()
        // 然后跳到本周第一天
        setToFirstDay(calendar)

        // 收集一周的天日期
        dataList2.clear()
        for (i in 0..6) {
            dataList2.add(printDay2(calendar))
            calendar.add(Calendar.DATE, 1)
        }
        return dataList2
    }

    /** 计算当周第一天  */
    private fun setToFirstDay(calendar: Calendar) {
        // Steps back one day at a time: on a Monday no step is taken, and on a Sunday it goes back
        // six days.
        while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY) {
            calendar.add(Calendar.DATE, -1)
        }
    }

    /** 打印日期  */
    private fun printDay(calendar: Calendar): String {
        val sdf = SimpleDateFormat("MM-dd")
        println(sdf.format(calendar.time))
        return sdf.format(calendar.time)
    }
    /** 打印日期  */
    private fun printDay2(calendar: Calendar): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        println(sdf.format(calendar.time))
        return sdf.format(calendar.time)
    }



    fun convertTimeToFormat(timeStamp: Long): String {
        // For example, a 13-digit millisecond value becomes a 10-digit seconds value, while a
        // 10-digit value is kept as is.
        val s = timeStamp.toString() + ""
        var tmpStap = timeStamp
        if (s.length >= 11) {
            tmpStap = tmpStap.toString().toLong() / 1000
        } else {
            tmpStap = timeStamp
        }

        val cur_time = System.currentTimeMillis() / 1000
        // Age in seconds; a future timestamp gives a negative value, which matches no range and
        // falls through to the full date.
        val time = cur_time - tmpStap

        //一分钟内
        if (time < 60 && time >= 0) {
            // Under a minute; the branches below use integer division, so 7200 s gives 2 hours,
            // and from 864000 s (ten days) on the full date is shown.
            return "刚刚"
        } else if (time >= 60 && time < 3600) {
            //一小时内
            return (time / 60).toString() + "分钟前"
        } else if (time >= 3600 && time < 3600 * 24) {
            //一天内
            return (time / 3600).toString() + "小时前"
        } else if (time >= 3600 * 24 && time < 3600 * 24 * 10) {
            //10天内
            return (time / 3600 / 24).toString() + "天前"
        } else {
            // tmpStap is already in seconds here, so timeStampToStr keeps it unchanged.
            return timeStampToStr(tmpStap)
        }
    }

    /**
     * 时间戳转字符串
     */
    fun timeStampToStr(timeStamp: Long): String {
        var time = timeStamp

        val s = time.toString() + ""

        // Uses the same digit-count rule as convertTimeToFormat to tell milliseconds from seconds.
        if (s.length >= 11) {
            time = time.toString().toLong() / 1000
        } else {
            time = timeStamp
        }

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        // Multiplied back to milliseconds because format takes the number as epoch milliseconds;
        // the division above has already dropped any sub-second part.
        return simpleDateFormat.format(time * 1000)
    }

    fun getOldDate(distanceDay:Int):String {
        val dft = SimpleDateFormat("yyyy-MM-dd")
        val beginDate = Date()
        val date = Calendar.getInstance()
        date.time = beginDate
        // Adds distanceDay to the day of month; the lenient Calendar rolls over month and year
        // ends, and a negative value goes back in time.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay)
        var endDate: Date? = null
        try {
            // Formatting and then parsing drops the time of day, leaving midnight of that date.
            endDate = dft.parse(dft.format(date.time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        Log.e("fhp", "前7天==" + dft.format(endDate))
        return dft.format(endDate)
    }
}
