package ads;

/** Hears the end of a flow that an ad or a dialog runs; app.util6.AppHelper implements it. */
public interface AdCallback {
    void onResult();
}
