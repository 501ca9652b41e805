/*
 * A Retrofit converter factory that writes a JsonObject request body as JSON text with a UTF-8
 * JSON media type. For any other body type it returns null, and Retrofit then asks the next
 * registered factory.
 */
package app.network

import com.google.gson.JsonObject
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Sends JsonObject bodies as application/json; declines every other type for the next factory.
 */
class CustomConverterFactory : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? = if (type != JsonObject::class.java) null else Converter<JsonObject, RequestBody> {
        // A Gson JsonObject's toString gives its compact JSON text.
        RequestBody.create(MediaType.get("application/json; charset=UTF-8"), it.toString())
    }
}
