package `is`.spatula.manager.feature.store.menu

import java.time.ZonedDateTime

// How long an item is paused for.
enum class PauseDuration(val label: String) {
    TWO_HOURS("For 2 hours"),
    FOUR_HOURS("For 4 hours"),
    REST_OF_TODAY("Rest of today"),
    TOMORROW("Until tomorrow");
}

/**
 * Resolves [choice] to an absolute ISO-8601 instant relative to now.
 */
fun pauseUntilIso(choice: PauseDuration): String {
    // Read once, so every branch measures from the same moment and zone.
    val now = ZonedDateTime.now()
    val until = when (choice) {
        // Hours are added on the instant timeline, so a DST change still yields exactly two
        // elapsed hours.
        PauseDuration.TWO_HOURS -> now.plusHours(2)
        PauseDuration.FOUR_HOURS -> now.plusHours(4)
        // Start of the next day in the local zone.
        PauseDuration.REST_OF_TODAY -> now.toLocalDate().plusDays(1).atStartOfDay(now.zone)
        // Back at 9am tomorrow.
        PauseDuration.TOMORROW -> now.toLocalDate().plusDays(1).atTime(9, 0).atZone(now.zone)
    }
    // Given in UTC, so 16:30+02:00 becomes 14:30Z.
    return until.toInstant().toString()
}
