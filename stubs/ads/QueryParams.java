// Stand-in for the shrunk ad-search request (query, publisher id, app version and extra parameters) that
// app.url.AdUrlLoadTask reads; the unserved class is not in the tree.
package ads;

public final class QueryParams {
    public Object query;
    public Object publisherId;
    public Object appVersion;
    public Object params = new java.util.TreeMap<String, String>();
}
