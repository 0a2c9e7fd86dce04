package zenravik.button.meme.dragon.sound

/** The stored ad types; each is the name of the ConsentStatus that the consent form stores. */
object Tipos {
    const val NON_PERSONALIZED = "NON_PERSONALIZED"
}
