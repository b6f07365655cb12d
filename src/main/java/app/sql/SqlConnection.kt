package app.sql

/** A store that answers all rows for a key (ActionDispatcher kind 23). */
interface SqlConnection {
    fun query(key: Any?): Any?
}
