package `is`.spatula.manager.core.alerts

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists the alerts master switch and, per store, the set of issue keys we've
 * already notified about, in plain [SharedPreferences] with string keys.
 */
@Singleton
class AlertStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences("alerts_prefs", Context.MODE_PRIVATE)

    /** Master switch; defaults to on. */
    var enabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, true)
        set(value) = prefs.edit { putBoolean(KEY_ENABLED, value) }

    /** Issue keys already notified for this store. */
    fun knownKeys(storeId: String): Set<String> =
        prefs.getStringSet(keyFor(storeId), emptySet()) ?: emptySet()

    fun setKnownKeys(storeId: String, keys: Set<String>) =
        prefs.edit {
            // An empty set removes the entry, so knownKeys returns an empty set either way.
            if (keys.isEmpty()) remove(keyFor(storeId)) else putStringSet(keyFor(storeId), keys)
        }

    /**
     * The prefix keeps store entries apart from the switch key in the same file.
     */
    private fun keyFor(storeId: String) = "known_$storeId"
    companion object { private const val KEY_ENABLED = "alerts_enabled" }
}
