/*
 * Maps a list index to the key of the store at that index.
 */
package `is`.spatula.manager.feature.fleet

internal class FleetItemsKey(
    private val key: (FleetStore) -> Any,
    private val items: List<FleetStore>,
) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
