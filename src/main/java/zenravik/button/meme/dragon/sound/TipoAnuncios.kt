package zenravik.button.meme.dragon.sound

import android.content.Context

/**
 * The ad settings: the stored ad type, kept across restarts, and the Chartboost and AdMob ids from res.
 */
class TipoAnuncios(context: Context) {
    private val preferencias = context.getSharedPreferences("anuncios", Context.MODE_PRIVATE)

    var typeAds: String?
        get() = preferencias.getString("typeAds", null)
        set(value) = preferencias.edit().putString("typeAds", value).apply()

    val appIDChartboost: String = context.getString(R.string.chartboost_app_id)
    val appSignatureChartboost: String = context.getString(R.string.chartboost_app_signature)
    val app: String = context.getString(R.string.admob_app_id)
    val banner: String = context.getString(R.string.admob_banner_id)
    val publisherIds: String = context.getString(R.string.publisher_id)
}
