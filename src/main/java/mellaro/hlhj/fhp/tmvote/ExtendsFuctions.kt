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

// Callers also write the receiver as the first argument: log(this, tag, msg) and log(this, msg).
@JvmName("logOf")
fun log(any: Any, tag: String, string: String) = any.log(tag, string)

@JvmName("logOf")
fun log(any: Any, string: String) = any.log(string)
