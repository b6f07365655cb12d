package analytics

/** Firebase's analytics connector under the name that DelegateHolder's crash-event kind uses. */
typealias EventConnector = com.google.firebase.analytics.connector.AnalyticsConnector
