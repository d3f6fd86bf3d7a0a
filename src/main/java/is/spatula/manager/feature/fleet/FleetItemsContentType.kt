/*
 * Maps a list index to the content type of the store at that index.
 */
package `is`.spatula.manager.feature.fleet

internal class FleetItemsContentType(
    private val contentType: (FleetStore) -> Any?,
    private val items: List<FleetStore>,
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
