package app.dispatch3

import java.net.HttpURLConnection

/** An opened HTTP connection, as AppFacade.openConnection2 hands it back. */
class HttpResponse(val connection: HttpURLConnection)
