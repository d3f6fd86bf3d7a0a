/*
 * Declares the backend's routes as Retrofit suspend functions, each returning the decoded body
 * wrapped in ApiResponse. Paths carry no leading slash, so they resolve beneath the base URL's
 * path. Retrofit fills each {placeholder} from the matching @Path argument and leaves out any
 * @Query argument passed as null. The client from NetworkModule rewrites the host and adds the
 * bearer token, so callers pass only IDs and bodies. Every store-scoped route takes the store ID
 * as its first argument.
 */
package `is`.spatula.manager.core.network

import `is`.spatula.manager.core.network.models.AnalyticsSummaryDto
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.models.AuthUser
import `is`.spatula.manager.core.network.models.CategoryDto
import `is`.spatula.manager.core.network.models.DailyRevenueDto
import `is`.spatula.manager.core.network.models.HoursUpdateRequest
import `is`.spatula.manager.core.network.models.LoginRequest
import `is`.spatula.manager.core.network.models.LoginResponse
import `is`.spatula.manager.core.network.models.MenuModifierDto
import `is`.spatula.manager.core.network.models.MfaChallengeRequest
import `is`.spatula.manager.core.network.models.MfaChallengeResponse
import `is`.spatula.manager.core.network.models.MfaVerifyRequest
import `is`.spatula.manager.core.network.models.OrderDto
import `is`.spatula.manager.core.network.models.OrderListResponse
import `is`.spatula.manager.core.network.models.OrderStatusUpdate
import `is`.spatula.manager.core.network.models.PayoutBalanceDto
import `is`.spatula.manager.core.network.models.PayoutDto
import `is`.spatula.manager.core.network.models.PayoutScheduleDto
import `is`.spatula.manager.core.network.models.PayoutScheduleUpdateRequest
import `is`.spatula.manager.core.network.models.PayoutTxnsDto
import `is`.spatula.manager.core.network.models.PayoutsListDto
import `is`.spatula.manager.core.network.models.PrinterDto
import `is`.spatula.manager.core.network.models.ProductDto
import `is`.spatula.manager.core.network.models.ProductPauseRequest
import `is`.spatula.manager.core.network.models.PushAck
import `is`.spatula.manager.core.network.models.PushRegisterRequest
import `is`.spatula.manager.core.network.models.PushUnregisterRequest
import `is`.spatula.manager.core.network.models.RefundRequest
import `is`.spatula.manager.core.network.models.StatementDetailDto
import `is`.spatula.manager.core.network.models.StatementsListDto
import `is`.spatula.manager.core.network.models.StoreDashboardDto
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.network.models.StoreHealthResponse
import `is`.spatula.manager.core.network.models.StoreHoursDto
import `is`.spatula.manager.core.network.models.StoreStatusDto
import `is`.spatula.manager.core.network.models.StoreUpdateRequest
import `is`.spatula.manager.core.network.models.TeamCreateRequest
import `is`.spatula.manager.core.network.models.TeamMemberDto
import `is`.spatula.manager.core.network.models.TenantDashboardDto
import `is`.spatula.manager.core.network.models.TenantDashboardStatsDto
import `is`.spatula.manager.core.network.models.TenantMeDto
import `is`.spatula.manager.core.network.models.VariantDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's routes, relative to the base URL (which ends in /api/v1/).
 */
interface ApiService {

    // Auth
    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): ApiResponse<LoginResponse>

    /**
     * Used when a sign-in needs a second factor. The verify call below returns the same
     * LoginResponse as login, so either path ends a sign-in with the same data.
     */
    @POST("auth/mfa/challenge")
    suspend fun mfaChallenge(@Body body: MfaChallengeRequest): ApiResponse<MfaChallengeResponse>

    @POST("auth/mfa/verify")
    suspend fun mfaVerify(@Body body: MfaVerifyRequest): ApiResponse<LoginResponse>

    /**
     * Like every route here, this passes through AuthInterceptor, which attaches any non-blank
     * access token the session still holds.
     */
    @POST("auth/refresh")
    suspend fun refresh(@Body body: RefreshRequest): ApiResponse<LoginResponse>

    /**
     * With no token in the session, the request goes out without an Authorization header.
     */
    @GET("auth/me")
    suspend fun me(): ApiResponse<AuthUser>

    // Stores and tenant
    @GET("stores/mine")
    suspend fun myStores(): ApiResponse<List<StoreDto>>

    /**
     * Takes no store ID, unlike the stores/{storeId} routes further down.
     */
    @GET("stores/health")
    suspend fun storeHealth(): ApiResponse<StoreHealthResponse>

    /**
     * Returns the same element type as stores/mine, so either list can feed one store model.
     */
    @GET("tenant/stores")
    suspend fun tenantStores(): ApiResponse<List<StoreDto>>

    @GET("tenant/dashboard")
    suspend fun tenantDashboard(): ApiResponse<TenantDashboardDto>

    /**
     * Fetched apart from the dashboard itself, so each can be loaded or refreshed on its own.
     */
    @GET("tenant/dashboard/stats")
    suspend fun tenantDashboardStats(): ApiResponse<TenantDashboardStatsDto>

    @GET("tenant/me")
    suspend fun tenantMe(): ApiResponse<TenantMeDto>

    // One store
    @GET("stores/{storeId}/dashboard")
    suspend fun storeDashboard(@Path("storeId") storeId: String): ApiResponse<StoreDashboardDto>

    /**
     * Returns the StoreStatusDto type that updateStore also returns, so a PATCH result can stand
     * in for a fresh fetch.
     */
    @GET("stores/{storeId}/status")
    suspend fun storeStatus(@Path("storeId") storeId: String): ApiResponse<StoreStatusDto>

    /**
     * The body is encoded with NetworkModule's Json, where encodeDefaults is on and explicitNulls
     * is off. So properties at their non-null defaults are sent, while null ones are left out.
     */
    @PATCH("stores/{storeId}")
    suspend fun updateStore(
        @Path("storeId") storeId: String,
        @Body body: StoreUpdateRequest,
    ): ApiResponse<StoreStatusDto>

    /**
     * Both filters are optional. storeOrders(id, null, null) requests stores/{id}/orders with no
     * query string, and storeOrders(id, "x", null) adds only status=x.
     */
    @GET("stores/{storeId}/orders")
    suspend fun storeOrders(
        @Path("storeId") storeId: String,
        @Query("status") status: String?,
        @Query("search") search: String?,
    ): ApiResponse<OrderListResponse>

    @GET("stores/{storeId}/orders/{orderId}")
    suspend fun storeOrder(
        @Path("storeId") storeId: String,
        @Path("orderId") orderId: String,
    ): ApiResponse<OrderDto>

    /**
     * Returns the whole updated order, so a caller can replace its copy without refetching.
     */
    @PATCH("stores/{storeId}/orders/{orderId}/status")
    suspend fun updateOrderStatus(
        @Path("storeId") storeId: String,
        @Path("orderId") orderId: String,
        @Body body: OrderStatusUpdate,
    ): ApiResponse<OrderDto>

    /**
     * Like the status change, this returns the updated order.
     */
    @POST("stores/{storeId}/orders/{orderId}/refund")
    suspend fun refundOrder(
        @Path("storeId") storeId: String,
        @Path("orderId") orderId: String,
        @Body body: RefundRequest,
    ): ApiResponse<OrderDto>

    // Menu
    @GET("stores/{storeId}/products")
    suspend fun storeProducts(@Path("storeId") storeId: String): ApiResponse<List<ProductDto>>

    @GET("stores/{storeId}/categories")
    suspend fun storeCategories(@Path("storeId") storeId: String): ApiResponse<List<CategoryDto>>

    /**
     * Pausing takes a ProductPauseRequest body while resuming takes none. The same request type
     * serves variants and modifiers.
     */
    @POST("stores/{storeId}/products/{productId}/pause")
    suspend fun pauseProduct(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String,
        @Body body: ProductPauseRequest,
    ): ApiResponse<ProductDto>

    @POST("stores/{storeId}/products/{productId}/resume")
    suspend fun resumeProduct(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String,
    ): ApiResponse<ProductDto>

    /**
     * Variants are addressed under their product, so both IDs are needed.
     */
    @POST("stores/{storeId}/products/{productId}/variants/{variantId}/pause")
    suspend fun pauseVariant(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String,
        @Path("variantId") variantId: String,
        @Body body: ProductPauseRequest,
    ): ApiResponse<VariantDto>

    @POST("stores/{storeId}/products/{productId}/variants/{variantId}/resume")
    suspend fun resumeVariant(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String,
        @Path("variantId") variantId: String,
    ): ApiResponse<VariantDto>

    /**
     * Modifiers are addressed by modifier group, not by product.
     */
    @POST("stores/{storeId}/modifier-groups/{groupId}/modifiers/{modifierId}/pause")
    suspend fun pauseModifier(
        @Path("storeId") storeId: String,
        @Path("groupId") groupId: String,
        @Path("modifierId") modifierId: String,
        @Body body: ProductPauseRequest,
    ): ApiResponse<MenuModifierDto>

    @POST("stores/{storeId}/modifier-groups/{groupId}/modifiers/{modifierId}/resume")
    suspend fun resumeModifier(
        @Path("storeId") storeId: String,
        @Path("groupId") groupId: String,
        @Path("modifierId") modifierId: String,
    ): ApiResponse<MenuModifierDto>

    // Team, hours, analytics, printers
    @GET("stores/{storeId}/team")
    suspend fun storeTeam(@Path("storeId") storeId: String): ApiResponse<List<TeamMemberDto>>

    /**
     * Returns the created member as the server stored it.
     */
    @POST("stores/{storeId}/team")
    suspend fun createTeamMember(
        @Path("storeId") storeId: String,
        @Body body: TeamCreateRequest,
    ): ApiResponse<TeamMemberDto>

    @GET("stores/{storeId}/hours")
    suspend fun storeHours(@Path("storeId") storeId: String): ApiResponse<List<StoreHoursDto>>

    /**
     * PUT sends the whole HoursUpdateRequest and gets back the full list of hours, the same type
     * storeHours returns.
     */
    @PUT("stores/{storeId}/hours")
    suspend fun updateHours(
        @Path("storeId") storeId: String,
        @Body body: HoursUpdateRequest,
    ): ApiResponse<List<StoreHoursDto>>

    /**
     * period is required and sent as free text; nothing here limits which values it takes.
     */
    @GET("stores/{storeId}/analytics/summary")
    suspend fun analyticsSummary(
        @Path("storeId") storeId: String,
        @Query("period") period: String,
    ): ApiResponse<AnalyticsSummaryDto>

    /**
     * Takes the same period query as the summary, so one chosen period can drive both calls.
     */
    @GET("stores/{storeId}/analytics/revenue")
    suspend fun revenueSeries(
        @Path("storeId") storeId: String,
        @Query("period") period: String,
    ): ApiResponse<List<DailyRevenueDto>>

    @GET("stores/{storeId}/printers")
    suspend fun storePrinters(@Path("storeId") storeId: String): ApiResponse<List<PrinterDto>>

    // Push
    @POST("push/register")
    suspend fun pushRegister(@Body body: PushRegisterRequest): ApiResponse<PushAck>

    /** Sent whole to [url] with the session's own [authorization]: sign-out clears the session meanwhile. */
    @POST
    suspend fun pushUnregister(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Body body: PushUnregisterRequest,
    ): ApiResponse<PushAck>

    // Payouts
    @GET("stores/{storeId}/balance")
    suspend fun payoutBalance(@Path("storeId") storeId: String): ApiResponse<PayoutBalanceDto>

    @GET("stores/{storeId}/payout-schedule")
    suspend fun payoutSchedule(@Path("storeId") storeId: String): ApiResponse<PayoutScheduleDto>

    /**
     * Sends the update and returns the schedule in the same form that payoutSchedule reads.
     */
    @PUT("stores/{storeId}/payout-schedule")
    suspend fun updatePayoutSchedule(
        @Path("storeId") storeId: String,
        @Body body: PayoutScheduleUpdateRequest,
    ): ApiResponse<PayoutScheduleDto>

    @GET("stores/{storeId}/payouts")
    suspend fun payouts(@Path("storeId") storeId: String): ApiResponse<PayoutsListDto>

    @GET("stores/{storeId}/payouts/{payoutId}")
    suspend fun payout(
        @Path("storeId") storeId: String,
        @Path("payoutId") payoutId: String,
    ): ApiResponse<PayoutDto>

    /**
     * Transactions for one payout come from their own route, separate from the payout's details.
     */
    @GET("stores/{storeId}/payouts/{payoutId}/transactions")
    suspend fun payoutTransactions(
        @Path("storeId") storeId: String,
        @Path("payoutId") payoutId: String,
    ): ApiResponse<PayoutTxnsDto>

    @GET("stores/{storeId}/statements")
    suspend fun payoutStatements(@Path("storeId") storeId: String): ApiResponse<StatementsListDto>

    /**
     * weekStart is a plain string, placed in the path as given and URL-encoded; nothing here
     * checks its format.
     */
    @GET("stores/{storeId}/statements/{weekStart}")
    suspend fun payoutStatement(
        @Path("storeId") storeId: String,
        @Path("weekStart") weekStart: String,
    ): ApiResponse<StatementDetailDto>

    companion object {
        // Route for pushUnregister, whose @Url argument replaces the path. Retrofit resolves a
        // relative value against the base URL and uses a full URL as given.
        const val PUSH_UNREGISTER = "push/unregister"
    }
}
