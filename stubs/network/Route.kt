// OkHttp's route under the name that app.bridge.DispatchHolder's route-database kind reads.
package network

typealias Route = okhttp3.Route
