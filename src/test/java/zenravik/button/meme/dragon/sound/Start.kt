package zenravik.button.meme.dragon.sound

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: Robolectric hosts the app from the launcher, waits for its start-up work (the
 * apps list included), prints the texts of the window's views and writes a picture of the screen. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val activity = arrancar().get()
        esperar(activity, 5000)
        println("== ${activity.javaClass.name}: the texts on screen")
        imprimir(activity.window.decorView)
        val pantalla = activity.window.decorView
        val imagen = Bitmap.createBitmap(pantalla.width, pantalla.height, Bitmap.Config.ARGB_8888)
        pantalla.draw(Canvas(imagen))
        File("target/screen.png").outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture of the screen: target/screen.png")
    }

    private fun imprimir(view: View) {
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) imprimir(view.getChildAt(i))
    }
}
