/*
 * Robolectric tests of the app without the ads: the launcher path into the main screen, the sound
 * button, sharing, the drawer and what stopping does. Each test starts the app through arrancar,
 * taps views by their text with pulsar and reads private fields such as mp and cargado by
 * reflection. The shadow main looper's clock stands in for time, so a sound's position moves only
 * when a test idles it.
 */
package zenravik.button.meme.dragon.sound

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun elLanzadorAbreMainActivityConSusVistasYElSonido() {
        val activity = arrancar().get()
        assertTrue(activity is MainActivity)
        assertNotNull(activity.findViewById(R.id.list_view))
        assertNotNull(getField<MediaPlayer?>(activity, "mp"))
        // cargado is already true once setup has run, so the sound is ready before any tap.
        assertTrue(getField<Boolean>(activity, "cargado"))
    }

    @Test
    fun unToqueSuenaYOtroMientrasSuenaLoRebobina() {
        val activity = arrancar().get()
        pulsar(activity, "Roar")
        val mp = getField<MediaPlayer>(activity, "mp")
        // Moves the shadow player's clock 600 ms into the 1000 ms song that arrancar registers, so
        // the position reads 600.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(mp.isPlaying && mp.currentPosition == 600)
        pulsar(activity, "Roar")
        shadowOf(Looper.getMainLooper()).idle()
        // A tap while playing rewinds to 0 and keeps playing, rather than stopping.
        assertTrue(mp.isPlaying && mp.currentPosition == 0)
    }

    @Test
    fun compartirAbreUnSelectorConElTextoDeLaApp() {
        val activity = arrancar().get()
        pulsar(activity, "Share")
        val selector = shadowOf(activity).nextStartedActivity
        assertEquals("Share with:", selector.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the real send intent under EXTRA_INTENT; it must be present, or !!
        // throws.
        val envio = selector.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, envio.action)
        assertEquals("text/plain", envio.type)
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.getString(R.string.app_name)))
    }

    @Test
    fun elMenuAbreElCajonAtrasLoCierraYOtroAtrasTermina() {
        val activity = arrancar().get()
        val cajon = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        pulsar(activity, "Menu")
        // Lets the drawer's open animation run before checking; without the drawn frames it would
        // still be closed.
        esperar(activity)
        assertTrue(cajon.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        esperar(activity)
        // The first back only closes the drawer and keeps the activity.
        assertFalse(cajon.isDrawerOpen(GravityCompat.START) || activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pararloCallaElSonidoYVolverPasaPorLaPortada() {
        val controlador = arrancar()
        val activity = controlador.get()
        pulsar(activity, "Roar")
        val mp = getField<MediaPlayer>(activity, "mp")
        // Pausing and stopping silences a sound that a tap started.
        controlador.pause().stop()
        assertFalse(mp.isPlaying)
        controlador.restart()
        // Restarting after a stop sends the user back through PermisionActivity and finishes this
        // activity.
        assertEquals(PermisionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
