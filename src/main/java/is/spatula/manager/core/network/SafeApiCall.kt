package `is`.spatula.manager.core.network

import `is`.spatula.manager.core.network.models.ApiError
import `is`.spatula.manager.core.network.models.ApiResponse
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tolerant settings let error bodies with extra, missing or null fields still decode.
 */
private val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    explicitNulls = false
}

/**
 * Runs [call] and maps HTTP, network and other failures to an unsuccessful [ApiResponse].
 * Cancellation of the calling coroutine is passed on, not turned into a failure.
 */
suspend fun <T> safeApiCallSimple(call: suspend () -> ApiResponse<T>): ApiResponse<T> {
    return try {
        call()
    } catch (e: HttpException) {
        val errorBody = e.response()?.errorBody()?.string()
        val error = if (errorBody != null) {
            try {
                val cleaned = extractErrorObject(errorBody)
                json.decodeFromString<ApiError>(cleaned)
            } catch (_: Exception) { ApiError(code = "HTTP_${e.code()}") }
        } else ApiError(code = "HTTP_${e.code()}")
        ApiResponse(success = false, error = error)
    } catch (e: IOException) {
        ApiResponse(success = false, error = ApiError(code = "NETWORK_ERROR"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResponse(success = false, error = ApiError(code = "CLIENT_ERROR", message = e.message))
    }
}

/**
 * Returns the first JSON object that follows the `"error"` key in [body],
 * or [body] unchanged if no such object is found.
 */
private fun extractErrorObject(body: String): String {
    val errorStart = body.indexOf("\"error\"")
    if (errorStart < 0) return body
    val objStart = body.indexOf('{', errorStart)
    if (objStart < 0) return body
    // Find the matching closing brace
    var depth = 0
    var i = objStart
    // Depth counts nested objects. If the braces never balance, the whole body is returned.
    while (i < body.length) {
        when (body[i]) {
            '{' -> depth++
            '}' -> { depth--; if (depth == 0) return body.substring(objStart, i + 1) }
        }
        i++
    }
    return body
}
