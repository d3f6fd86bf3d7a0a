/*
 * Pairs a network menu modifier group with an integer product count.
 */
package `is`.spatula.manager.feature.store.menu

import `is`.spatula.manager.core.network.models.MenuModifierGroupDto

data class AddonGroup(
    val group: MenuModifierGroupDto,
    val productCount: Int,
)
