// Stand-in for a part of the image loader under the shrunk name that the merged class
// app.registry.AppServices implements (the served Glide has it under its own name).
package V1;

/** A lifecycle that tells its listeners of start and stop. */
public interface f_2 {
    void c(com.bumptech.glide.manager.LifecycleListener listener);

    void l(com.bumptech.glide.manager.LifecycleListener listener);
}
