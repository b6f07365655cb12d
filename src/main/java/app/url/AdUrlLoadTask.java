/*
 * Background task that builds an ad-related URL and loads it into a WebView. doInBackground waits
 * up to one second for a value from the manager's future field c. It then assembles a URI from a
 * path read from zbde.zzd plus query, publisher, app-version and sorted extra parameters. If that
 * value is present, the URI is replaced by the result of its zzb call. Finally, the manager's zzq
 * string is joined with the encoded query after a '#'. onPostExecute loads the result on the UI
 * thread.
 */
package app.url;

import ads.QueryParams;

import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzauo;
import com.google.android.gms.internal.ads.zzaup;
import com.google.android.gms.internal.ads.zzbde;

import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import pathprovider.MiscHelpers;

public final class AdUrlLoadTask
        extends AsyncTask<Void, Void, String> {
    public final zzt adsManager;

    public AdUrlLoadTask(zzt arg1) {
        adsManager = arg1;
    }

    @Override
    public final String doInBackground(
            Void[] voidArray) {
        zzt ignored = adsManager;

        try {
            // A timeout or other failure leaves h unchanged and is not rethrown, so the later null
            // check decides whether zzb is applied.
            ignored.h = (zzauo) ignored.c.get(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            zzm.h(5);
        } catch (TimeoutException e) {
            zzm.h(5);
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https://").appendEncodedPath((String) zzbde.zzd.zze());
        QueryParams nonAdRequest = ignored.e;

        builder.appendQueryParameter("query", (String) nonAdRequest.query);
        builder.appendQueryParameter("pubId", (String) nonAdRequest.publisherId);
        builder.appendQueryParameter("mappver", (String) nonAdRequest.appVersion);

        // TreeMap iteration adds the extra parameters in ascending key order.
        TreeMap<String, String> treeMap = (TreeMap<String, String>) nonAdRequest.params;
        for (String key : treeMap.keySet()) {
            builder.appendQueryParameter(key, (String) treeMap.get(key));
        }

        Uri build = builder.build();
        zzauo zzauo = ignored.h;
        if (zzauo != null) {
            try {
                build = zzauo.zzb(build, ignored.d);
            } catch (zzaup zzaup) {
                zzm.h(5);
            }
        }
        return MiscHelpers.concat(ignored.zzq(), "#", build.getEncodedQuery());
    }

    @Override
    public final void onPostExecute(String str) {
        WebView webView = adsManager.f;
        // Nothing is loaded if the manager has no WebView yet or no URL was built.
        if (webView != null && str != null) {
            webView.loadUrl(str);
        }
    }

}
