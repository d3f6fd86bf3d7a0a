package `is`.spatula.manager.core.ai

import `is`.spatula.manager.core.network.models.ApiError
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.safeApiCallSimple
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loads the daily brief from the AI-brief worker through [AiBriefApi], caching
 * successful results in memory per store and day.
 */
@Singleton
class AiBriefRepository @Inject constructor(
    private val api: AiBriefApi,
) {
    val enabled: Boolean = AiModule.briefUrl.isNotBlank()

    private val cache = mutableMapOf<String, AiBriefResponse>()

    /** One brief, cached per store+day. Returns an AI_DISABLED error without
     *  calling the network when the worker URL isn't configured. */
    suspend fun brief(
        storeId: String,
        dateKey: String,
        request: AiBriefRequest,
    ): ApiResponse<AiBriefResponse> {
        if (!enabled) return ApiResponse(success = false, error = ApiError(code = "AI_DISABLED"))
        // The request body isn't part of the key, so a later request for the same store and day
        // returns the cached brief.
        val key = "$storeId:$dateKey"
        cache[key]?.let { return ApiResponse(success = true, data = it) }
        val r = safeApiCallSimple { api.brief(request) }
        // Only successes with data are cached; failures hit the network again next call.
        if (r.success) r.data?.let { cache[key] = it }
        return r
    }
}
