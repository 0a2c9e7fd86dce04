/*
 * Tests the other-apps list against a local MockWebServer that takes the place of the apps server.
 * The server listens on the port of url_apps_server and is given one queued answer, then the app
 * starts. The helper waits until the request arrives and then runs the main looper long enough for
 * the answer's callback to fill the list. The server is shut down after each test so the next one
 * can bind the same port.
 */
package zenravik.button.meme.dragon.sound

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.widget.Button
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OtrasAppsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val servidor = MockWebServer()

    /** Starts the app with the apps server answering on the setting's port, and waits for its answer. */
    private fun arrancarCon(respuesta: MockResponse): RecyclerView {
        servidor.enqueue(respuesta)
        // Binds the port from the res url, so RestAPI's base url reaches this server; the port
        // fails to bind if another process holds it.
        servidor.start(URL(RuntimeEnvironment.getApplication().getString(R.string.url_apps_server)).port)
        val activity = arrancar().get()
        // Blocks until the app has sent its request.
        servidor.takeRequest()
        // The answer is posted to the main looper by RestAPI's callback executor, so the looper
        // must run before the list is read.
        esperar(activity, 1000)
        return activity.findViewById(R.id.list_view)
    }

    @After
    fun parar() = servidor.shutdown()

    @Test
    fun dosAppsLlenanLaListaYUnToqueAbreSuEnlace() {
        val lista = arrancarCon(MockResponse().setBody(
                """{"ey":[{"name":"Uno","link":"https://example.com/uno"},{"name":"Dos","link":"https://example.com/dos"}]}"""))
        // Two entries in the JSON give two laid-out buttons, in the JSON's order.
        assertEquals(2, lista.childCount)
        assertEquals("Uno", (lista.getChildAt(0) as Button).text)
        val dos = lista.getChildAt(1) as Button
        assertEquals("Dos", dos.text)
        dos.performClick()
        val abierta = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, abierta.action)
        assertEquals(Uri.parse("https://example.com/dos"), abierta.data)
    }

    @Test
    fun unaRespuestaFallidaDejaLaListaVaciaYLaPantallaEnUso() {
        val lista = arrancarCon(MockResponse().setResponseCode(404))
        // A 404 sets no adapter, and the activity keeps running.
        assertNull(lista.adapter)
        assertFalse((lista.context as MainActivity).isFinishing)
    }
}
