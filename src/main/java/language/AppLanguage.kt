package language

// The app's languages, in the order the locale mapping counts them; code is the name the pickers list
enum class AppLanguage(val code: String) {
    EN("English"),
    AR("العربية"),
    BN_BD("বাংলা (বাংলাদেশ)"),
    BN_IN("বাংলা (ভারত)"),
    DE("Deutsch"),
    ES_MX("Español (México)"),
    ES("Español"),
    FA("فارسی"),
    FIL("Filipino"),
    FR("Français"),
    HI("हिन्दी"),
    IN("Indonesia"),
    IT("Italiano"),
    IW("עברית"),
    JA("日本語"),
    KO("한국어"),
    MS("Melayu"),
    NL("Nederlands"),
    PL("Polski"),
    PT_BR("Português (Brasil)"),
    PT("Português"),
    RO("Română"),
    RU("Русский"),
    SV("Svenska"),
    TH("ไทย"),
    TR("Türkçe"),
    UR("اردو"),
    VI("Tiếng Việt"),
    ZH_CN("简体中文"),
    ZH_TW("繁體中文");

    val displayName: String
        get() = code
}
