package mellaro.hlhj.fhp.tmvote

import android.content.Context
import android.util.Log
import android.widget.Toast

fun Context.toast(string:String){
    Toast.makeText(this,string,Toast.LENGTH_SHORT).show()
}
/**
 * Logs at error level whatever the message, so the output shows even under strict log filtering.
 */
fun Any.log(tag:String,string:String){
    Log.e(tag,string)
}

fun Any.log(string: String){
    Log.e("fhp",string)
}
