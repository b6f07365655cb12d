package permission

/** The intents that open a brand's permission pages: tried first, as usual, and last. */
class IntentCatalog(
    val firstIntents: List<Any?>,
    val intents: List<Any?>,
    val lastIntents: List<Any?>,
)
