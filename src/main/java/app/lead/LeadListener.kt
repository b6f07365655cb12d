package app.lead

/** Hears the permission lead screen: the user granted, or closed it. */
interface LeadListener {
    fun onGrant()

    fun onClose()
}
