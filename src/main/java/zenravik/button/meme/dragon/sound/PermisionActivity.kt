package zenravik.button.meme.dragon.sound

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * The splash that the launcher opens and MainActivity.goToSplash() returns to: it opens MainActivity and
 * finishes, so back from MainActivity does not come here.
 */
class PermisionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
