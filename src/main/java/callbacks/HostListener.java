package callbacks;

/**
 * What a preview fragment's host activity may offer it; ViewBindingFragment keeps the host under this
 * type when it implements it. No host calls are made through it yet.
 */
public interface HostListener {
}
