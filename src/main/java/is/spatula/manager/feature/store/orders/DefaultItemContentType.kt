/*
 * Function object that returns null as the content type for every item.
 */
package `is`.spatula.manager.feature.store.orders

internal class DefaultItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
