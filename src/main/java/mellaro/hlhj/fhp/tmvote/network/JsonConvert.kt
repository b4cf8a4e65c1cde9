package mellaro.hlhj.fhp.tmvote.network

import com.google.gson.Gson
import com.lzy.okgo.convert.Converter
import okhttp3.Response
import java.lang.reflect.ParameterizedType

/**
 * Parses an answer's JSON into the bean named by the subclass's type argument, as in
 * `object : JsonConvert<VoteListBean>(){}`; `JsonConvert<String>` gives the answer as it came.
 */
abstract class JsonConvert<T> : Converter<T> {

    override fun convertResponse(response: Response): T {
        // This reads the direct superclass's type argument, so every instance must be an anonymous
        // subclass with a concrete type. Without one, the cast to ParameterizedType fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        if (type == String::class.java) {
            @Suppress("UNCHECKED_CAST")
            return response.body()!!.string() as T
        }
        return Gson().fromJson(response.body()!!.charStream(), type)
    }
}
