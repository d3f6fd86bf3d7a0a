/*
 * Maps any fleet store to null, so every store shares one null content type.
 */
package `is`.spatula.manager.feature.fleet

internal fun FleetNullContentType(store: FleetStore): Nothing? = null
