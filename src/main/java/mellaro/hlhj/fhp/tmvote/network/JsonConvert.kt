package mellaro.hlhj.fhp.tmvote.network

import com.google.gson.Gson
import com.lzy.okgo.convert.Converter
import okhttp3.Response
import java.lang.reflect.ParameterizedType

/**
 * Parses an answer's JSON into the bean named by the subclass's type argument, as in
 * `object : JsonConvert<VoteListBean>(){}`.
 */
abstract class JsonConvert<T> : Converter<T> {

    override fun convertResponse(response: Response): T {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return Gson().fromJson(response.body()!!.charStream(), type)
    }
}
