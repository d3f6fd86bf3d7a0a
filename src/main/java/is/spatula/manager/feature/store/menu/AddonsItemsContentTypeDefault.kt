package `is`.spatula.manager.feature.store.menu

// Default content type for lazy items: none.
object AddonsItemsContentTypeDefault : Function1<Any?, Nothing?> {
    /**
     * Ignores the item and returns null, so every item gets the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
