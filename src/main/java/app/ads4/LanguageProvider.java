/*
 * Gives implementing types a constant that points at the shared LanguageHolder singleton.
 */
package app.ads4;

public interface LanguageProvider {
    LanguageHolder languageHolder = LanguageHolder.instance;

}
