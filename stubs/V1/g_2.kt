// Stand-in for a part of the image loader under the shrunk name that the merged class
// app.registry.AppServices implements (the served Glide has it under its own name).
package V1

/** A listener of a lifecycle. */
typealias g_2 = com.bumptech.glide.manager.LifecycleListener
