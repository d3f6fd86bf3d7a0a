package `is`.spatula.manager.testing

import android.content.Context
import android.util.Base64
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `is`.spatula.manager.MainActivity
import `is`.spatula.manager.core.auth.SessionRepository
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith

/**
 * Runs the app from MainActivity against a MockWebServer set as the app's API host (and AI brief
 * host). Replies are set per "METHOD path" (path under /api/v1/, no query); anything else gets 404.
 */
@RunWith(AppRunner::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val session by lazy { SessionRepository(context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE)) }
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val replies = mutableMapOf<String, MockResponse>()

    /** Replies to [method] [path] with the app's success envelope around [data] (JSON). */
    fun reply(method: String, path: String, data: String) {
        replies["$method $path"] = MockResponse().setBody("""{"success":true,"data":$data}""")
    }

    /** Replies to [method] [path] with an error envelope and HTTP [status]. */
    fun fail(method: String, path: String, status: Int, code: String, message: String = "") {
        replies["$method $path"] = MockResponse().setResponseCode(status)
            .setBody("""{"success":false,"error":{"code":"$code","message":"$message"}}""")
    }

    /** The requests made to [method] [path], oldest first. */
    fun sent(method: String, path: String) = requests.filter {
        it.method == method && it.requestUrl!!.encodedPath.removePrefix("/api/v1/").removePrefix("/") == path
    }

    /** Whether a node shows [text] (or contains it, with [substring]). */
    fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Waits until a node shows [text] (or contains it, with [substring]). */
    fun waitText(text: String, substring: Boolean = false) = compose.waitUntil(5_000) { shown(text, substring) }

    /** Waits until [n] requests to [method] [path] were made, letting the app run meanwhile. */
    fun waitSent(method: String, path: String, n: Int = 1) = compose.waitUntil(5_000) {
        compose.waitForIdle()
        sent(method, path).size >= n
    }

    /** Holds the replies to [method] (to [path] only, when given) until the returned gate opens. */
    fun hold(method: String, path: String? = null): CountDownLatch {
        val gate = CountDownLatch(1)
        val inner = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = inner.dispatch(request).also {
                if (request.method == method && (path == null || request.requestUrl!!.encodedPath == "/api/v1/$path")) {
                    gate.await(10, TimeUnit.SECONDS)
                }
            }
        }
        return gate
    }

    @Before fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val path = request.requestUrl!!.encodedPath.removePrefix("/api/v1/").removePrefix("/")
                return replies["${request.method} $path"]
                    ?: MockResponse().setResponseCode(404).setBody("""{"success":false,"error":{"code":"NOT_FOUND"}}""")
            }
        }
        server.start()
        session.setApiBaseUrl(server.url("/api/v1/").toString())
        System.setProperty("AI_BRIEF_URL", server.url("/ai/").toString())
    }

    @After fun stopServer() {
        server.shutdown()
    }

    /** Stores a session as a sign-in would: a JWT valid for an hour, and the user's identity. */
    fun signIn(role: String = "manager", tenantId: String? = "t1", storeId: String? = "s1") {
        val payload = """{"exp":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray()
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        session.saveTokens("h.${Base64.encodeToString(payload, flags)}.s", "refresh-1")
        session.saveIdentity(role, tenantId, storeId)
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        compose.waitForIdle()
    }
}
