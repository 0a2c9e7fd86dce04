package zenravik.button.meme.dragon.sound

/** The apps server's answer: ey lists the studio's other apps. */
class AppJSONResponse(val ey: List<App>) {

    /** One app: the name that its button shows and the link that it opens. */
    class App(val name: String, val link: String)
}
