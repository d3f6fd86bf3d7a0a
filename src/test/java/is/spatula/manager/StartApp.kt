package `is`.spatula.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `is`.spatula.manager.core.auth.SessionRepository
import `is`.spatula.manager.testing.AppRunner
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start (build/start.sh): launches the app the way Android does, the manifest's application and
 * then MainActivity, with the API host set to -Dapi.host. Prints what the first screen shows and
 * saves a picture of it to target/start-screen.png where native graphics can draw.
 * Not one of the tests: surefire runs it only when asked for by name.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        System.getProperty("api.host")?.let {
            SessionRepository(context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE)).setApiBaseUrl(it)
        }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        println("First screen:")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { show(it) }
        runCatching {
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target").mkdirs()
                File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Picture: target/start-screen.png")
        }.onFailure { println("No picture here: $it") }
    }

    private fun show(node: SemanticsNode) {
        val c = node.config
        val texts = (c.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(c.getOrNull(SemanticsProperties.EditableText)?.text)).joinToString(" ")
        val button = c.getOrNull(SemanticsProperties.Role)?.toString() == "Button" ||
            c.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        val kind = if (c.contains(SemanticsProperties.EditableText)) "[field] " else if (button) "[button] " else ""
        if (texts.isNotBlank()) println("  $kind$texts")
        node.children.forEach { show(it) }
    }
}
