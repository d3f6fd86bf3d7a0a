/*
 * Turns a list index into the key of the addon group at that position.
 */
package `is`.spatula.manager.feature.store.menu

class AddonsItemsKeySelector(
    private val key: Function1<AddonGroup, Any>,
    private val items: List<AddonGroup>,

) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
