package zenravik.button.meme.dragon.sound

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Starts the app as the launcher does: the activity that the manifest launches, then the one that it opens.
 * The host's part first: Robolectric's media player is told of raw song, as a phone's decoder knows it.
 */
fun arrancar(): ActivityController<out Activity> {
    val app = RuntimeEnvironment.getApplication()
    val song = app.resources.getIdentifier("song", "raw", app.packageName)
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$song"),
            ShadowMediaPlayer.MediaInfo(1000, 0))
    fun abrir(intent: Intent) = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
    abrir(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    return abrir(shadowOf(app).nextStartedActivity)
}

/** Runs the main looper for a while, drawing the window between idles so that animations go on. */
fun esperar(activity: Activity, milisegundos: Long = 500) {
    repeat((milisegundos / 50).toInt()) {
        activity.window.decorView.draw(android.graphics.Canvas())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** Clicks the view that shows this text, as a tap does. */
fun pulsar(activity: Activity, texto: String) {
    val vistas = ArrayList<android.view.View>()
    activity.window.decorView.findViewsWithText(vistas, texto, android.view.View.FIND_VIEWS_WITH_TEXT)
    vistas.single().performClick()
}
