package app.util7

import android.content.Context

/** A service that the app reaches through [ClientWrapper]. */
interface ClientService

/** Binds the application context to the [ClientService] that the provider handed out. */
class ClientWrapper(@JvmField val context: Context, @JvmField val service: ClientService)
