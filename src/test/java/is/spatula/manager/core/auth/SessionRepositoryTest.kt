/*
 * Checks that SessionRepository treats a session as signed in only when its access token's exp
 * claim lies far enough ahead, and that the app's string resources resolve.
 */
package `is`.spatula.manager.core.auth

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import `is`.spatula.manager.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val session = SessionRepository(context.getSharedPreferences("t", Context.MODE_PRIVATE))

    /**
     * Builds a token whose middle part is the URL-safe, unpadded Base64 of a JSON object holding
     * only exp in epoch seconds; the first and last parts are filler.
     */
    private fun jwt(exp: Long) = "h." + Base64.encodeToString(
        """{"exp":$exp}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
    ) + ".s"

    @Test fun `signed in only with a token that is not about to expire`() {
        assertFalse(session.isLoggedIn())
        val now = System.currentTimeMillis() / 1000
        session.saveTokens(jwt(now + 10), "r")
        // Ten seconds of life is too little to count as signed in while an hour is enough, so the
        // cut-off lies between the two.
        assertFalse(session.isLoggedIn())
        session.saveTokens(jwt(now + 3600), "")
        assertTrue(session.isLoggedIn())
        // Saving with an empty refresh token kept the earlier one, "r".
        assertEquals("r", session.getRefreshToken())
    }

    @Test fun `the app's strings are linked under the ids R gives`() {
        assertEquals("Sign in", context.getString(R.string.login_title))
    }
}
