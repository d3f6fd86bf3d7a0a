/*
 * Exposes the store-related server routes as suspend functions that each return an ApiResponse
 * built by safeApiCallSimple around one ApiService call. Most methods take a storeId first and
 * forward it, together with any other ids, unchanged. The exceptions are health and myStores,
 * which take no store. A few methods build the request model themselves from plain arguments:
 * order status, refund, pause and hours. The class holds no state besides the injected ApiService,
 * so its calls have no required order and nothing is cached between them.
 */
package `is`.spatula.manager.core.store

import `is`.spatula.manager.core.network.ApiService
import `is`.spatula.manager.core.network.safeApiCallSimple
import `is`.spatula.manager.core.network.models.AnalyticsSummaryDto
import `is`.spatula.manager.core.network.models.ApiResponse
import `is`.spatula.manager.core.network.models.CategoryDto
import `is`.spatula.manager.core.network.models.HoursUpdateRequest
import `is`.spatula.manager.core.network.models.MenuModifierDto
import `is`.spatula.manager.core.network.models.OrderDto
import `is`.spatula.manager.core.network.models.OrderListResponse
import `is`.spatula.manager.core.network.models.OrderStatusUpdate
import `is`.spatula.manager.core.network.models.PrinterDto
import `is`.spatula.manager.core.network.models.ProductDto
import `is`.spatula.manager.core.network.models.ProductPauseRequest
import `is`.spatula.manager.core.network.models.RefundRequest
import `is`.spatula.manager.core.network.models.StoreDashboardDto
import `is`.spatula.manager.core.network.models.StoreDto
import `is`.spatula.manager.core.network.models.StoreHealthResponse
import `is`.spatula.manager.core.network.models.StoreHoursDto
import `is`.spatula.manager.core.network.models.StoreStatusDto
import `is`.spatula.manager.core.network.models.StoreUpdateRequest
import `is`.spatula.manager.core.network.models.TeamCreateRequest
import `is`.spatula.manager.core.network.models.TeamMemberDto
import `is`.spatula.manager.core.network.models.VariantDto
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Thin wrappers over the store routes. Every method delegates to ApiService
 * and wraps the call with safeApiCallSimple.
 */
@Singleton
class StoreRepository @Inject constructor(
    private val api: ApiService
) {

    suspend fun dashboard(storeId: String): ApiResponse<StoreDashboardDto> =
        safeApiCallSimple { api.storeDashboard(storeId) }

    suspend fun status(storeId: String): ApiResponse<StoreStatusDto> =
        safeApiCallSimple { api.storeStatus(storeId) }

    /**
     * The reply is typed as StoreStatusDto, the same type that status() returns, so callers can
     * reuse it directly as the new status.
     */
    suspend fun updateStore(storeId: String, body: StoreUpdateRequest): ApiResponse<StoreStatusDto> =
        safeApiCallSimple { api.updateStore(storeId, body) }

    /**
     * Both filters default to null and are forwarded as given, so orders(id) passes null for
     * status and for search.
     */
    suspend fun orders(storeId: String, status: String? = null, search: String? = null): ApiResponse<OrderListResponse> =
        safeApiCallSimple { api.storeOrders(storeId, status, search) }

    suspend fun order(storeId: String, orderId: String): ApiResponse<OrderDto> =
        safeApiCallSimple { api.storeOrder(storeId, orderId) }

    /**
     * status is passed positionally and cancellationReason by name into OrderStatusUpdate. Leaving
     * cancellationReason out passes null, which fits a status change that is not a cancellation.
     */
    suspend fun setOrderStatus(storeId: String, orderId: String, status: String, cancellationReason: String? = null): ApiResponse<OrderDto> =
        safeApiCallSimple { api.updateOrderStatus(storeId, orderId, OrderStatusUpdate(status, cancellationReason = cancellationReason)) }

    /**
     * The request body is always built, even when reason is null, so a refund with no reason still
     * sends a RefundRequest.
     */
    suspend fun refund(storeId: String, orderId: String, reason: String? = null): ApiResponse<OrderDto> =
        safeApiCallSimple { api.refundOrder(storeId, orderId, RefundRequest(reason = reason)) }

    suspend fun products(storeId: String): ApiResponse<List<ProductDto>> =
        safeApiCallSimple { api.storeProducts(storeId) }

    suspend fun categories(storeId: String): ApiResponse<List<CategoryDto>> =
        safeApiCallSimple { api.storeCategories(storeId) }

    /**
     * pauseUntilIso is wrapped into ProductPauseRequest without parsing or checking here. A
     * malformed timestamp only shows up in the ApiResponse.
     */
    suspend fun pauseProduct(storeId: String, productId: String, pauseUntilIso: String): ApiResponse<ProductDto> =
        safeApiCallSimple { api.pauseProduct(storeId, productId, ProductPauseRequest(pauseUntilIso)) }

    /**
     * Resuming sends no body, unlike pausing, which always carries an end time.
     */
    suspend fun resumeProduct(storeId: String, productId: String): ApiResponse<ProductDto> =
        safeApiCallSimple { api.resumeProduct(storeId, productId) }

    /**
     * Uses the same ProductPauseRequest as products, so variant pauses take the same timestamp
     * string.
     */
    suspend fun pauseVariant(storeId: String, productId: String, variantId: String, pauseUntilIso: String): ApiResponse<VariantDto> =
        safeApiCallSimple { api.pauseVariant(storeId, productId, variantId, ProductPauseRequest(pauseUntilIso)) }

    suspend fun resumeVariant(storeId: String, productId: String, variantId: String): ApiResponse<VariantDto> =
        safeApiCallSimple { api.resumeVariant(storeId, productId, variantId) }

    /**
     * Modifiers are addressed by groupId and modifierId, with no productId, unlike variants.
     */
    suspend fun pauseModifier(storeId: String, groupId: String, modifierId: String, pauseUntilIso: String): ApiResponse<MenuModifierDto> =
        safeApiCallSimple { api.pauseModifier(storeId, groupId, modifierId, ProductPauseRequest(pauseUntilIso)) }

    suspend fun resumeModifier(storeId: String, groupId: String, modifierId: String): ApiResponse<MenuModifierDto> =
        safeApiCallSimple { api.resumeModifier(storeId, groupId, modifierId) }

    suspend fun team(storeId: String): ApiResponse<List<TeamMemberDto>> =
        safeApiCallSimple { api.storeTeam(storeId) }

    suspend fun createStaff(storeId: String, body: TeamCreateRequest): ApiResponse<TeamMemberDto> =
        safeApiCallSimple { api.createTeamMember(storeId, body) }

    suspend fun hours(storeId: String): ApiResponse<List<StoreHoursDto>> =
        safeApiCallSimple { api.storeHours(storeId) }

    /**
     * The whole list is wrapped in one HoursUpdateRequest and sent as is. An empty or
     * duplicate-day list is not checked here.
     */
    suspend fun updateHours(storeId: String, hours: List<StoreHoursDto>): ApiResponse<List<StoreHoursDto>> =
        safeApiCallSimple { api.updateHours(storeId, HoursUpdateRequest(hours)) }

    /**
     * Leaving out period sends "30d" to analyticsSummary.
     */
    suspend fun analytics(storeId: String, period: String = "30d"): ApiResponse<AnalyticsSummaryDto> =
        safeApiCallSimple { api.analyticsSummary(storeId, period) }

    suspend fun printers(storeId: String): ApiResponse<List<PrinterDto>> =
        safeApiCallSimple { api.storePrinters(storeId) }

    /**
     * Takes no storeId and is not scoped to any store.
     */
    suspend fun health(): ApiResponse<StoreHealthResponse> =
        safeApiCallSimple { api.storeHealth() }

    /**
     * Takes no storeId and lists the stores returned for the current caller.
     */
    suspend fun myStores(): ApiResponse<List<StoreDto>> =
        safeApiCallSimple { api.myStores() }
}
