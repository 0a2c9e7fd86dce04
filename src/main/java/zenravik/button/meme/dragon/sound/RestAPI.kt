package zenravik.button.meme.dragon.sound

import android.content.Context
import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/** The apps server's client; its address is the res string url_apps_server. */
class RestAPI(context: Context) {

    interface Servidor {
        @GET("apps.json")
        fun getApps(): Call<AppJSONResponse>
    }

    private val servidor = Retrofit.Builder()
            .baseUrl(context.getString(R.string.url_apps_server))
            .addConverterFactory(GsonConverterFactory.create())
            // Answers reach the caller on the main thread, where the views are.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(Servidor::class.java)

    fun getApps(): Call<AppJSONResponse> = servidor.getApps()
}
