// A stand-in for an image loading library's recyclable resource: what app.util6.AppHelper recycles.
package resource;

public interface ReferenceHolder {
    void recycle();
}
