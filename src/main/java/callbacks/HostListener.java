package callbacks;

/** What a preview page reads from the screen that hosts it; ViewBindingFragment keeps the host under this type. */
public interface HostListener {
    android.content.res.Resources getResources();
}
