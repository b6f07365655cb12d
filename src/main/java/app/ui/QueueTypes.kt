package app.ui

/** The adapter of the recorder settings' list, as CallbackQueue keeps it. */
typealias p_2 = androidx.recyclerview.widget.RecyclerView.Adapter<*>
