/*
 * Builds the client stack from NetworkModule (host selection interceptor, auth interceptor, API
 * service) over a SharedPreferences-backed session and points it at a local MockWebServer. Each
 * test commits that server's /api/v1/ URL as the host in setUp, calls repositories, then inspects
 * the recorded requests. The tests cover request bodies and Authorization headers, switching hosts
 * through ApiHostProvider, and how JSON error bodies, non-JSON errors and refused connections come
 * back as error codes.
 */
package `is`.spatula.manager.core.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import `is`.spatula.manager.core.auth.AuthRepository
import `is`.spatula.manager.core.auth.SessionRepository
import `is`.spatula.manager.core.push.PushRepository
import `is`.spatula.manager.core.store.StoreRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The network layer as NetworkModule wires it, against a MockWebServer standing in for the host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {
    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One session instance feeds the host provider, the auth interceptor and the repositories
     * below, so what login stores is what later requests read.
     */
    private val session = SessionRepository(NetworkModule.provideSharedPreferences(context))
    private val hosts = ApiHostProvider(session)
    private val api = NetworkModule.provideApiService(
        NetworkModule.provideOkHttpClient(
            NetworkModule.provideHostSelectionInterceptor(hosts),
            NetworkModule.provideAuthInterceptor(session),
        )
    )

    @Before fun setUp() {
        server.start()
        // The committed host is where calls go when no login attempt is running; cancelling an
        // attempt on another host returns here.
        hosts.commitHost(server.url("/api/v1/").toString())
    }

    @After fun tearDown() = server.shutdown()

    /**
     * Routes by path instead of a queue; any path not listed gets a generic success with an empty
     * data object, so calls beyond the two routed ones still succeed.
     */
    private fun serve(vararg routes: Pair<String, MockResponse>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                routes.toMap()[request.path] ?: MockResponse().setBody("""{"success":true,"data":{}}""")
        }
    }

    /**
     * Takes recorded requests in order until one has the given path, skipping the rest; a five
     * second timeout yields null, which ends the sequence and makes first throw.
     */
    private fun takeRequest(path: String): RecordedRequest =
        generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path == path }

    @Test fun signInSendsTrimmedEmailThenBearerTokenOnLaterCalls() {
        serve(
            "/api/v1/auth/login" to MockResponse().setBody(
                """{"success":true,"data":{"token":"tok-1","refreshToken":"ref-1","user":{"role":"manager","storeId":"s1"}}}"""
            ),
            "/api/v1/auth/me" to MockResponse().setBody("""{"success":true,"data":{"role":"manager"}}"""),
        )
        val auth = AuthRepository(api, session, PushRepository(context, api, session))

        // The email is padded with spaces and the password has a trailing space; the body check
        // below shows only the email is trimmed.
        assertTrue(runBlocking { auth.login("  boss@example.com ", "pw ") }.success)
        assertEquals("manager", runBlocking { auth.me() }.data?.role)

        val login = takeRequest("/api/v1/auth/login")
        assertEquals("""{"email":"boss@example.com","password":"pw "}""", login.body.readUtf8())
        // Login goes out without a bearer header because no token is saved yet; the me call then
        // carries the token from the login reply.
        assertNull(login.getHeader("Authorization"))
        assertEquals("Bearer tok-1", takeRequest("/api/v1/auth/me").getHeader("Authorization"))
    }

    @Test fun requestsGoToTheHostTheProviderGives() {
        val other = MockWebServer()
        other.enqueue(MockResponse().setBody("""{"success":true,"data":[{"id":"eu-1"}]}"""))
        server.enqueue(MockResponse().setBody("""{"success":true,"data":[{"id":"home-1"}]}"""))
        val repo = StoreRepository(api)

        // During the login attempt calls go to the other server; after cancelling they return to
        // the committed host, so each server answers exactly one list call.
        hosts.beginLoginAttempt(other.url("/api/v1/").toString())
        assertEquals("eu-1", runBlocking { repo.myStores() }.data?.single()?.id)
        hosts.cancelLogin()
        assertEquals("home-1", runBlocking { repo.myStores() }.data?.single()?.id)

        assertEquals("/api/v1/stores/mine", other.takeRequest().path)
        other.shutdown()
    }

    @Test fun errorBodiesAndNetworkFailuresComeBackAsCodes() {
        val repo = StoreRepository(api)
        // A 422 with the error envelope keeps its code, and the issue's message becomes
        // displayMessage.
        server.enqueue(MockResponse().setResponseCode(422).setBody(
            """{"success":false,"error":{"code":"VALIDATION","issues":[{"message":"Name is required"}]}}"""
        ))
        // A plain-text 502 body has no envelope, so the code is built from the status as HTTP_502.
        server.enqueue(MockResponse().setResponseCode(502).setBody("Bad gateway"))

        val invalid = runBlocking { repo.status("s1") }
        assertFalse(invalid.success)
        assertEquals("VALIDATION", invalid.error?.code)
        assertEquals("Name is required", invalid.error?.displayMessage)
        assertEquals("HTTP_502", runBlocking { repo.status("s1") }.error?.code)

        // Starts and shuts a server only to get a URL with nothing listening; the call fails to
        // connect and still returns a result carrying NETWORK_ERROR.
        val closed = MockWebServer().run { start(); url("/api/v1/").also { shutdown() } }
        hosts.beginLoginAttempt(closed.toString())
        assertEquals("NETWORK_ERROR", runBlocking { repo.status("s1") }.error?.code)
    }
}
