/*
 * Robolectric tests of the ads, each starting the app through arrancar and reading private fields
 * by reflection: those of the activity and those of the stubbed AdView, AdRequest and Chartboost.
 * The helpers find the banner container, take its newest AdView, and read that banner's request
 * and network extras. sinRed must run before arrancar so that the start-up finds no network. Tests
 * that store an ad type do so before the start, because the activity reads it while starting.
 */
package zenravik.button.meme.dragon.sound

import android.app.Activity
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.widget.RelativeLayout
import com.chartboost.sdk.Chartboost
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField
import org.robolectric.util.ReflectionHelpers.getStaticField

@RunWith(RobolectricTestRunner::class)
class AnunciosTest {

    /**
     * Clears the active network in the shadow connectivity service, so the ConsentInformation
     * stub's update fails and network checks see no connection.
     */
    private fun sinRed() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)

    private fun banners(activity: Activity) = activity.findViewById<RelativeLayout>(R.id.ad_view)

    /**
     * Takes the container's last child; on an empty container getChildAt(-1) gives null and the
     * cast throws, so only tests that expect a banner call it.
     */
    private fun ultimoBanner(activity: Activity) = banners(activity).getChildAt(banners(activity).childCount - 1) as AdView

    /**
     * The map is keyed by adapter class, so a null entry for AdMobAdapter means the request
     * carries no extras for it.
     */
    private fun extras(activity: Activity) =
            getField<Map<Class<*>, Bundle>>(getField(ultimoBanner(activity), "adRequest"), "networkExtras")

    /**
     * The drawer gets 500 ms of drawn frames to open before the tap, since pulsar needs exactly
     * one view showing "Consent".
     */
    private fun consentimiento(activity: Activity) {
        pulsar(activity, "Menu")
        esperar(activity)
        pulsar(activity, "Consent")
    }

    @Test
    fun enLineaElBannerCargaConLosDispositivosDePrueba() {
        val activity = arrancar().get()
        assertEquals(activity.getString(R.string.admob_banner_id), ultimoBanner(activity).adUnitId)
        val peticion = getField<Any>(ultimoBanner(activity), "adRequest")
        assertTrue(getField<Set<String>>(peticion, "testDevices").contains("0BAAFAF8318DDEE3FE66FC1E3D879C8D"))
        // With no stored type (Robolectric gives each test fresh preferences), the request carries
        // no npa bundle.
        assertNull(extras(activity)[AdMobAdapter::class.java])
    }

    @Test
    fun noPersonalizadoPideNpaYRestringeAChartboost() {
        // Stored before arrancar, since the activity reads the type at start.
        TipoAnuncios(RuntimeEnvironment.getApplication()).typeAds = Tipos.NON_PERSONALIZED
        val activity = arrancar().get()
        assertEquals("1", extras(activity)[AdMobAdapter::class.java]!!.getString("npa"))
        // Reads the flag that the Chartboost stub's restrictDataCollection stores.
        assertTrue(getStaticField<Boolean>(Chartboost::class.java, "dataCollectionRestricted"))
    }

    @Test
    fun sinRedNoHayBanner() {
        sinRed()
        assertEquals(0, banners(arrancar().get()).childCount)
    }

    @Test
    fun unaCargaFallidaVuelveACargarHasta31VecesYAbrirloReiniciaLaCuenta() {
        val activity = arrancar().get()
        fun listener() = getField<AdListener>(ultimoBanner(activity), "adListener")
        // listener() is read again on every call, so each failure goes to the newest banner's
        // listener. After 40 failures the count stops at 31. After onAdOpened, one more failure
        // leaves it at 1, so opening starts the count again.
        repeat(40) { listener().onAdFailedToLoad(3) }
        assertEquals(31, getField<Int>(activity, "contadorBanner"))
        listener().onAdOpened()
        listener().onAdFailedToLoad(3)
        assertEquals(1, getField<Int>(activity, "contadorBanner"))
    }

    @Test
    fun elFormularioGuardaNoPersonalizadoYPideReiniciar() {
        val activity = arrancar().get()
        consentimiento(activity)
        val formulario = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // indexOf gives -1 if the form was built without the non-personalized option, and
        // clickOnItem then fails.
        formulario.clickOnItem(formulario.items.indexOf("Non-personalized ads"))
        assertEquals(Tipos.NON_PERSONALIZED, TipoAnuncios(activity).typeAds)
        // Compared word for word, typos included, with the text that the app's toast shows.
        assertEquals("Reinicia la apliación para aplicar los cambios.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sinRedElConsentimientoFallaConSuAviso() {
        sinRed()
        consentimiento(arrancar().get())
        // Without a network the consent update fails before any form is built, so no dialog
        // exists.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Erroe inesperado, contacta con nosotros", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun algunToqueMuestraUnIntersticialQueRehaceElSonidoYAlCerrarloSeQueda() {
        val controlador = arrancar()
        val activity = controlador.get()
        val primero = getField<MediaPlayer>(activity, "mp")
        var toques = 0
        // Taps until the activity holds a new player, which the test takes as the sign that an
        // interstitial rebuilt the sound. The loop stops after 2000 taps. Each idle runs the
        // interstitial show that the Chartboost stub posts.
        while (getField<MediaPlayer>(activity, "mp") === primero && toques++ < 2000) {
            pulsar(activity, "Roar")
            shadowOf(Looper.getMainLooper()).idle()
        }
        // At least 4 taps: the first three never bring the ad. The tap counter is back at 0 once
        // it is shown.
        assertTrue(toques in 4..2000)
        assertEquals(0, getField<Int>(activity, "contador"))
        // Neither the old nor the new player plays while the interstitial is up.
        assertFalse(primero.isPlaying || getField<MediaPlayer>(activity, "mp").isPlaying)
        // With an interstitial shown, back should close it rather than leave the activity.
        activity.onBackPressed()
        // As on a phone, a player started while stopped plays nothing.
        shadowOf(getField<MediaPlayer>(activity, "mp")).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        // Unlike AppTest's stop and restart, which go back to the splash, this one starts nothing
        // and keeps the activity alive.
        controlador.pause().stop().restart()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        controlador.start().resume()
        pulsar(activity, "Roar")
        assertTrue(getField<MediaPlayer>(activity, "mp").isPlaying)
    }
}
