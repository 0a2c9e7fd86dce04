/*
 * Feeds a RecyclerView with one plain Button for each entry of the given list, built in the
 * activity's context. Binding puts the app's name on the button and sets a click to start an
 * ACTION_VIEW intent on the parsed link, so the system picks what opens it. The list is read by
 * position and never changed here.
 */
package zenravik.button.meme.dragon.sound

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Button
import com.google.ads.consent.ConsentInformation

/** One button for each of the studio's other apps; a tap opens the app's link. */
class BotonesAdapter(
        private val apps: List<AppJSONResponse.App>,
        private val activity: Activity,
        consentInformation: ConsentInformation
) : RecyclerView.Adapter<BotonesAdapter.Boton>() {

    class Boton(val button: Button) : RecyclerView.ViewHolder(button)

    /**
     * Each holder is a bare Button with no layout params, and the parent is not used; the text and
     * click are filled in later by onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Boton(Button(activity))

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: Boton, position: Int) {
        val app = apps[position]
        holder.button.text = app.name
        // Setting the listener on every bind replaces the one from the holder's last position, so
        // a recycled button opens the link of the app it now shows.
        holder.button.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.link)))
        }
    }
}
