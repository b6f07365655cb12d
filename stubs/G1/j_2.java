// Stand-in for a part of the image loader under the shrunk name that the merged class
// app.registry.AppServices implements (the served Glide has it under its own name).
package G1;

import java.io.File;

/** Writes a decoded resource to a cache file. */
public interface j_2 {
    boolean p(Object resource, File file, com.bumptech.glide.load.Options options);

    /** 1: the source data is cached, 2: the transformed resource. */
    int v(com.bumptech.glide.load.Options options);
}
