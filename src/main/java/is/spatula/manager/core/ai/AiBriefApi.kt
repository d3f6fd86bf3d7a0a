package `is`.spatula.manager.core.ai

import `is`.spatula.manager.core.network.models.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit client for the AI-brief worker.
 */
interface AiBriefApi {
    /**
     * Relative path, resolved against the Retrofit instance's base URL.
     */
    @POST("brief")
    suspend fun brief(@Body body: AiBriefRequest): ApiResponse<AiBriefResponse>
}
