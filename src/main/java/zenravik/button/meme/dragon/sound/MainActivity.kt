package zenravik.button.meme.dragon.sound

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ChartboostDelegate
import com.chartboost.sdk.Model.CBError
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.net.MalformedURLException
import java.net.URL
import java.util.Random

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {
    private var api: RestAPI? = null

    private var contador = 0
    var vengoDeFull = false

    private var r: Random? = null
    private var num: Int? = null
    private var location = "Default"
    private var contadorBanner = 0
    private var cargado = false
    private lateinit var tipoAnuncios: TipoAnuncios
    private var mAdView: AdView? = null
    private var mp: MediaPlayer? = null
    private var audioId = 0
    lateinit var consentInformation: ConsentInformation
    lateinit var form: ConsentForm

    private var delegate: ChartboostDelegate = object : ChartboostDelegate() {

        // Called before requesting an interstitial via the Chartboost API server.
        override fun shouldRequestInterstitial(location: String): Boolean {
            return true
        }

        // Called after an interstitial has been loaded from the Chartboost API servers
        // and cached locally.
        override fun didCacheInterstitial(location: String) {
            println("Cargado el full")
            cargado = true
        }

        // Called after an interstitial has attempted to load from the Chartboost API
        // servers but failed.
        override fun didFailToLoadInterstitial(location: String, error: CBError.CBImpressionError) {

            println("Fallo al cargar $location ${error.name}")

        }

        // Called before an interstitial will be displayed on the screen.
        override fun shouldDisplayInterstitial(location: String): Boolean {
            return true
        }


        // Called after an interstitial has been displayed on the screen.
        override fun didDisplayInterstitial(location: String) {
            // The sound stops and rewinds once an interstitial shows. cargar() then rebuilds the
            // player, and the same location is cached again so the next interstitial is ready.
            mp!!.pause()
            mp!!.seekTo(0)
            cargar()
            Chartboost.cacheInterstitial(location)
        }

        // Called after an interstitial has been dismissed.
        override fun didDismissInterstitial(location: String) {

        }

        override fun willDisplayInterstitial(location: String) {

        }


        // Called after an interstitial has been closed.
        override fun didCloseInterstitial(location: String) {
            // This flag lets onRestart keep this screen instead of going back through the splash
            // when the user returns from an interstitial.
            vengoDeFull = true
        }

        override fun willDisplayVideo(location: String) {

        }

        override fun didClickInterstitial(location: String) {

        }

        override fun didFailToRecordClick(uri: String, error: CBError.CBClickError) {

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tipoAnuncios = TipoAnuncios(this)
        // Automatic activity callbacks are off, so onStart, onResume, onPause, onStop, onDestroy
        // and onBackPressed must each forward to Chartboost by hand.
        Chartboost.setActivityCallbacks(false)
        if(tipoAnuncios.typeAds == Tipos.NON_PERSONALIZED){
            // Chartboost data collection is restricted only when the stored ad type is
            // non-personalized. It is read once here, at creation.
            Chartboost.restrictDataCollection(this, true)
        }
        // The delegate is set before the first cacheInterstitial call so that didCacheInterstitial
        // and the failure callback reach it.
        Chartboost.setDelegate(delegate)
        Chartboost.startWithAppId(this, tipoAnuncios.appIDChartboost, tipoAnuncios.appSignatureChartboost)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The banner is requested only if there is a network at creation time.
        if (isOnlineNet(this)) {
            banner()

        }

        Chartboost.cacheInterstitial(location)
        Chartboost.onCreate(this)
        // cargar() sets api, r and mp. It has to run before getApps(), which uses api!!, and
        // before any tap, which uses r!! and mp.
        cargar()
        getApps()

    }

    /**
     * This releases the old player and builds a new one from the raw "song" resource. On the first
     * call mp is null and the NullPointerException is swallowed. It runs again after each
     * interstitial display and on the return from it.
     */
    fun cargar() {
        consentInformation = ConsentInformation.getInstance(baseContext)
        api = RestAPI(this)
        r = Random()
        num = 0
        try {
            mp!!.release()
        } catch(e:NullPointerException){

        }finally{
            mp = null
            audioId = resources.getIdentifier("@raw/song", null, packageName)
            // MediaPlayer.create returns null on failure. In that case reproducirSonido only logs
            // and plays nothing.
            mp = MediaPlayer.create(this, audioId)
        }
    }

    fun compartir(v: View) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Download " + getString(
                        R.string.app_name
                ) + " from Google play. https://play.google.com/store/apps/details?id=" + packageName + "\n Follow us on twitter https://twitter.com/SampleStudio"
        )
        startActivity(Intent.createChooser(sendIntent, "Share with:"))

    }

    fun reproducirSonido() {

        if(mp != null) {
            // A tap while the sound is playing rewinds it, so every tap starts from the beginning.
            if (mp!!.isPlaying) {
                mp!!.seekTo(0)

                mp!!.start()
            } else {
                println("Me reproduzco")
                mp!!.start()
            }
        }else{
            println("NO me reproduzco")
        }
    }


    /**
     * Ads never trigger on the first three taps. From the fourth tap on, nextInt(32) gives 0..31,
     * so each tap has a 1 in 32 chance of hitting 4. That means about 32 more taps on average.
     * contador goes back to 0 only when an interstitial is requested.
     */
    fun playUapo(v: View) {

        print(contador)
        contador++
        if (contador > 3) {
            num = r!!.nextInt(32)
            println("El num es:$num ")

            if (num == 4) {
                startFull()

                println("Vuelvo a num = null ")
                num = null
                contador = 0
            }

        }

        reproducirSonido()
        println(contador)

    }

    fun startFull() {


        // The "Default" location shown here is the one cached in onCreate and after each display.
        Chartboost.showInterstitial(location)
    }

    /*
        onStart, onStop, onResume, onPause, onDestroy
        estos metodos son necessarios para el correcto funcionamiento de chartboost
     */

    // Called when the activity is no longer visible at all
    override fun onStop() {
        super.onStop()
        // Playback stops whenever the activity is no longer visible.
        mp!!.stop()
        Chartboost.onStop(this)
    }

    // Called at the start of the full lifetime.
    override fun onStart() {
        super.onStart()
        Chartboost.onStart(this)
    }

    // Called after the activity has been stopped, just prior to it being started again
    override fun onRestart() {
        super.onRestart()
        // Any restart that does not follow an interstitial goes through the splash. The flag is
        // cleared so it spares only this one restart, and the player stopped in onStop is rebuilt.
        if (vengoDeFull == false) {
            // iniciar splash solo si no se llama desde la pantalla de anuncios
            goToSplash()

        } else {
            vengoDeFull = false
            cargar()
        }
    }


    // Called after onRestart, or onPause, for your activity to start interacting with the user.
    override fun onResume() {
        super.onResume()
        Chartboost.onResume(this)
    }

    // This method is called when the top activity is changed
    override fun onPause() {
        super.onPause()
        Chartboost.onPause(this)

    }

    // Called before the activity is destroyed
    override fun onDestroy() {
        super.onDestroy()
        mp!!.stop()
        mp!!.release()
        try {
            mAdView!!.destroy()

        } catch (e: Exception) {

        }
        Chartboost.onDestroy(this)
    }



    //Comprueba si estamos conectados a la red
    fun isOnlineNet(context: Context): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val netInfo = cm.activeNetworkInfo

        // The device counts as online only when an active network exists, is available and is
        // connected.
        return !(netInfo == null || !netInfo.isAvailable || !netInfo.isConnected)

    }

    fun comprobarPubli() {
        mAdView!!.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // Code to be executed when an ad request fails.
                //hacer que se vuelva a cargar mirar si estra conectado a la red
                if (isOnlineNet(this@MainActivity.baseContext) && contadorBanner <= 30) {
                    contadorBanner++
                    (findViewById(R.id.ad_view) as RelativeLayout).removeAllViews()
                    banner()
                    println("Vuelvo a cargar")
                }

            }

            override fun onAdOpened() {

//Hacer que vuelva a 0
                contadorBanner = 0

            }

            override fun onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.

            }
        })
    }


    fun cargarPubli() {

        tipoAnuncios = TipoAnuncios(this)


        consentInformation = ConsentInformation.getInstance(baseContext)
        MobileAds.initialize(this, tipoAnuncios.app)


        val adRequest: AdRequest





        // For non-personalized ads, the "npa" = "1" extra passed through AdMobAdapter asks AdMob
        // not to personalize. Both branches register the same test devices, so those devices get
        // test ads in either case.
        if (tipoAnuncios.typeAds == Tipos.NON_PERSONALIZED) {
            println("no soy personalizado")
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequest = AdRequest.Builder()
                    .addTestDevice("0B4FC505FC79D8DC24D62C9F7B0E7FD7")
                    .addTestDevice("2CCCF8BC6CE5B7DD5ECB8ED193C5ED87") //Galaxy S2 i9500
                    .addTestDevice("0C7E5EB490379F36BD6B575A81F39385") //Galaxy S2 i9505
                    .addTestDevice("435134906DDAD8C369550C17FA6E3B22") //S2
                    .addTestDevice("435134906DDAD8C369550C17FA6E3B22") //Htc a9
                    .addTestDevice("0C7FCB657274A9DFDC7ACEA333EAF826") //OnePlus a3003
                    .addTestDevice("3B8ABF940CD31BF8A9AB58C784789D6A") //Moto g 3
                    .addTestDevice("39A8443C02F2FB5B41587C6F1E345A8D") //S6 edge
                    .addTestDevice("1FE93D8102748165D472DD6BA2523BCD") //S6 edge
                    .addTestDevice("0968D0CC92D732CDB8B0A4F7316B1A62") //S4 mini
                    .addTestDevice("AEA90AD13125C387975899ED6790FB8A")
                    .addTestDevice("0C7FCB657274A9DFDC7ACEA333EAF826") //OnePlus a3003
                    .addTestDevice("435134906DDAD8C369550C17FA6E3B22") //S2
                    .addTestDevice("3B8ABF940CD31BF8A9AB58C784789D6A")//Moto g 3
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

        } else {
            println("soy personalizado")
            adRequest = AdRequest.Builder()
                    .addTestDevice("0B4FC505FC79D8DC24D62C9F7B0E7FD7")
                    .addTestDevice("2CCCF8BC6CE5B7DD5ECB8ED193C5ED87") //Galaxy S2 i9500
                    .addTestDevice("0C7E5EB490379F36BD6B575A81F39385") //Galaxy S2 i9505
                    .addTestDevice("435134906DDAD8C369550C17FA6E3B22") //S2
                    .addTestDevice("435134906DDAD8C369550C17FA6E3B22") //Htc a9
                    .addTestDevice("0C7FCB657274A9DFDC7ACEA333EAF826") //OnePlus a3003
                    .addTestDevice("3B8ABF940CD31BF8A9AB58C784789D6A") //Moto g 3
                    .addTestDevice("39A8443C02F2FB5B41587C6F1E345A8D") //S6 edge
                    .addTestDevice("1FE93D8102748165D472DD6BA2523BCD") //S6 edge
                    .addTestDevice("0968D0CC92D732CDB8B0A4F7316B1A62") //S4 mini
                    .addTestDevice("AEA90AD13125C387975899ED6790FB8A")
                    .addTestDevice("0C7FCB657274A9DFDC7ACEA333EAF826") //OnePlus a3003
                    .addTestDevice("435134906DDAD8C369550C17FA6E3B22") //S2
                    .addTestDevice("3B8ABF940CD31BF8A9AB58C784789D6A")//Moto g 3
                    .build()

        }


        mAdView = AdView(baseContext)
        mAdView!!.adSize = AdSize.BANNER
        mAdView!!.adUnitId = tipoAnuncios.banner
        (findViewById(R.id.ad_view) as RelativeLayout).addView(mAdView)




        mAdView = AdView(baseContext)
        mAdView!!.adSize = AdSize.BANNER
        mAdView!!.adUnitId = tipoAnuncios.banner

        (findViewById(R.id.ad_view) as RelativeLayout).addView(mAdView)
        mAdView!!.loadAd(adRequest)

    }

    /**
     * cargarPubli must come first because comprobarPubli dereferences mAdView with !!.
     */
    fun banner() {
        cargarPubli()
        comprobarPubli()

    }

    fun consentTocoOus(view: View) {
        consentSDK()
    }

    fun consentSDK() {
        tipoAnuncios = TipoAnuncios(this)
        val consentInformation = ConsentInformation.getInstance(baseContext)
        val publisherIds = arrayOf(tipoAnuncios.publisherIds)
        // isRequestLocationInEeaOrUnknown is also true when the location cannot be determined, so
        // those users are asked too. Anywhere else, nothing is done.
        if (!consentInformation.isRequestLocationInEeaOrUnknown) {
            println("No estás en Europa menos mal")

        } else {
            println("Estas en europa")

            consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
                override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                    // The form is built and loaded only after the consent info update succeeds.
                    consentForm()


                }

                override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                    Toast.makeText(baseContext, "Erroe inesperado, contacta con nosotros", Toast.LENGTH_SHORT).show()
                }
            })
        }

    }





    fun consentForm() {
            var privacyUrl: URL? = null
            try {
                privacyUrl = URL(getString(R.string.url_privacy_policy))
            } catch (e: MalformedURLException) {
                // Handle error.

                e.printStackTrace()
            }


            // form is assigned before load() because onConsentFormLoaded calls form.show(). A
            // malformed privacy URL leaves privacyUrl null.
            form = ConsentForm.Builder(this, privacyUrl)
                    .withListener(object : ConsentFormListener() {
                        override fun onConsentFormLoaded() {
                            // Consent form loaded successfully.
                            form.show()

                        }

                        override fun onConsentFormOpened() {
                            // Consent form was displayed.
                            println("Se ha abierto")
                        }

                        override fun onConsentFormClosed(
                                consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
                            // Consent form was closed.
                            println("El estado ahora es: $consentStatus")
                            println("¿El usuario prefiere pagar?: $userPrefersAdFree")
                            println("Antes: ${tipoAnuncios.typeAds}")
                            // The new consent status is stored as the ad type. It is read only
                            // when ads are set up again, which is why the user is told to restart.
                            tipoAnuncios.typeAds = consentStatus.name
                            println("Después: ${tipoAnuncios.typeAds}")

                            Toast.makeText(baseContext, "Reinicia la apliación para aplicar los cambios.", Toast.LENGTH_SHORT).show()
                        }

                        override fun onConsentFormError(errorDescription: String) {
                            // Consent form error.

                            println("El error es: $errorDescription")

                            Toast.makeText(baseContext, "Erro inesperado, contacta con nosotros", Toast.LENGTH_SHORT).show()
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .withAdFreeOption()
                    .build()


            form.load()

        }




    fun goToSplash() {
        // finish() removes this activity, so back from the splash does not return here.
        startActivity(Intent(baseContext, PermisionActivity::class.java))
        finish()
    }


    fun abrirMenuDesplegable(v: View) {
        val drawer = findViewById(R.id.drawer_layout) as DrawerLayout
        drawer.openDrawer(GravityCompat.START)


    }

    /**
     * On success, list_view is filled with BotonesAdapter over the body's ey. consentInformation
     * must already be set by cargar(). A response that is not successful is only logged.
     */
    fun getApps() {
        api!!.getApps().enqueue(object : Callback<AppJSONResponse> {
            override fun onResponse(call: Call<AppJSONResponse>?, response: Response<AppJSONResponse>?) {
                if (response!!.isSuccessful) {

                    val apps = response.body()!!.ey
                    println()


                    //Hay que crear un apdter para nuestro recyclerView


                    val adapter = BotonesAdapter(apps, this@MainActivity, consentInformation)

                    //Gestiona el layout a traves de list de verticals lists y grids.
                    val llm = LinearLayoutManager(applicationContext)

                    //List_view se llama el RecycleView en activty_main.xml

                    (findViewById(R.id.list_view) as RecyclerView).layoutManager = llm

                    // Set CustomAdapter as the adapter for RecyclerView.
                    (findViewById(R.id.list_view) as RecyclerView).adapter = adapter

                } else {
                    println("Ni puta")
                }
            }

            override fun onFailure(call: Call<AppJSONResponse>?, t: Throwable?) {
                println("En la vagina no, tirali en el ull enca quesiga" + call.toString() + t!!.localizedMessage + t.cause + t.message + " " + call!!.request().url())
            }
        })
    }


    override fun onBackPressed() {
//Si esta abierto se cierra
        if ((findViewById(R.id.drawer_layout) as DrawerLayout).isDrawerOpen(GravityCompat.START)) {
            (findViewById(R.id.drawer_layout) as DrawerLayout).closeDrawers()
        } else {
            // Give it a chance to close itself first on a back button press.
            if (Chartboost.onBackPressed()) {

                return
            }

            // If Chartboost didn't have an interstitial to close, we handle the back button press ourselves
            super.onBackPressed()


        }
    }
}
