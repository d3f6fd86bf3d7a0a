/*
 * Turns a list index into the content type of the addon group at that position.
 */
package `is`.spatula.manager.feature.store.menu

class AddonsItemsContentTypeSelector(
    private val contentType: Function1<AddonGroup, Any?>,
    private val items: List<AddonGroup>,

) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
