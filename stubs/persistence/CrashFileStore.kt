// Stand-in for the Crashlytics file store (Crashlytics is not served here): the folder that holds its files.
package persistence

import java.io.File

class CrashFileStore(val filesDir: File)
