// Stand-in for a part of the image loader under the shrunk name that the merged class
// app.registry.AppServices implements (the served Glide has it under its own name).
package G1

/** The options of a load. */
typealias g_2 = com.bumptech.glide.load.Options
