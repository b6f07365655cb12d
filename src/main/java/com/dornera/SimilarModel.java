/*
 * Finds groups of visually similar images among file paths and reports progress through
 * LiveEventBus events. processImageHashes submits one HashTask per folder list to a pool and waits
 * for all of them on a latch. It then copies hashedItems to outputItems, pairs items in
 * groupSimilar, and sums the group file sizes in computeTotalSize, which posts "complete_similar".
 * hashFiles decodes each file into a small bitmap and hashes it into a digit string, recording the
 * item in hashedItems and the static sharedResults or the path in failedPaths. The activity
 * constructor registers the object on the lifecycle: onCreate subscribes to the three events, and
 * onDestroy stops both pools, clears state and hands a snapshot of the hashed items to a
 * CleanupTask.
 */
package com.dornera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dornera.utils.liveeventbus.LiveEventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kc.CompareObserver;
import kc.CompleteObserver;
import kc.HashTask;
import kc.HasherHolder;
import kc.ImageHasher;
import kc.ImageInfo;
import kc.ProcessEvent;
import kc.ProcessObserver;
import kc.ProgressCallback;

import lc.ThreadPools;

import unnamed.CleanupTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for one similarity scan; hashing threads write into its concurrent lists, and the calling
 * thread later reads them for grouping, with the cancelled flag polled between nearly every step.
 */
public class SimilarModel implements DefaultLifecycleObserver {

    /**
     * Worker count clamped to the range 3 to 5 by the static block.
     */
    public static final int threadCount;
    /**
     * Count of successfully hashed files across all instances, incremented under the class lock;
     * reset() leaves it untouched, so it keeps growing across scans in the same process.
     */
    public static int processedCount;
    /**
     * Static, so every instance appends here; writers synchronize on the list itself, and it is
     * cleared by onCreate and reset.
     */
    public static final ArrayList<ImageInfo> sharedResults = new ArrayList<>();
    /**
     * Created lazily on the first processImageHashes call, reused afterwards and shut down in
     * onDestroy.
     */
    public ExecutorService workPool;
    public boolean cancelled;
    public ExecutorService executor;
    public volatile long totalSize = 0L;
    public int threadLimit = Math.min(SimilarModel.threadCount, 10);
    public List<String> paths = new ArrayList<>();
    /**
     * The key is the path of the first image of a group; the value is that image plus every later
     * image found similar to it.
     */
    public volatile ConcurrentHashMap<String, HashSet<String>> similarGroups = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, List<ImageInfo>> buckets = new ConcurrentHashMap<>();
    /**
     * Paths that were empty, missing, undecodable or unhashed; hashing threads add to it under
     * this list's own monitor.
     */
    public final ArrayList<String> failedPaths = new ArrayList<>();
    public volatile CopyOnWriteArrayList<ImageInfo> outputItems = new CopyOnWriteArrayList<>();
    /**
     * Every successfully hashed ImageInfo; copy-on-write so several hashing threads can append
     * while others iterate.
     */
    public volatile CopyOnWriteArrayList<ImageInfo> hashedItems = new CopyOnWriteArrayList<>();
    public final ArrayList<String> extraPaths = new ArrayList<>();
    public final boolean reportEnabled;
    public final int batchSize;

    static {
        // Uses cores minus one, capped at 5 and floored at 3: for 8 cores min(7, 5) gives 5, and
        // for 2 cores min(1, 5) gives 1, which is raised to 3.
        threadCount = Math.max(3, Math.min(Runtime.getRuntime().availableProcessors() - 1, 5));
    }

    public SimilarModel() {
        this.reportEnabled = true;
        this.batchSize = 50;
    }

    /**
     * Serializes each element as an object with picPath, picSize, picTime and grayStr; every
     * element must be an ImageInfo or the cast throws ClassCastException, and an empty list gives
     * "[]".
     */
    public static String toJson(List list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ImageInfo info = (ImageInfo) iterator.next();
            JSONObject json = new JSONObject();
            json.put("picPath", info.path);
            json.put("picSize", info.size);
            json.put("picTime", info.time);
            json.put("grayStr", info.grayStr);
            jsonArray.put(json);
        }
        return jsonArray.toString();
    }

    /**
     * taskCount sets the pool size, and each entry of taskFolders becomes one HashTask; the latch
     * counts one per entry, so grouping starts only after every task has counted down.
     */
    public final void processImageHashes(int taskCount, ArrayList<List<String>> taskFolders) {
        if (this.cancelled) return;
        // The pool is built once per instance, so a later call with a different taskCount keeps
        // the first size.
        if (this.workPool == null) {
            // Work-stealing pools need API 24; older devices get a scheduled pool with the same
            // core size.
            if (Build.VERSION.SDK_INT >= 24) {
                this.workPool = Executors.newWorkStealingPool(taskCount);
            } else {
                this.workPool = Executors.newScheduledThreadPool(taskCount);
            }
        }
        if (this.cancelled) return;
        if (this.listener != null) this.listener.start();
        // If the submit loop stops early on cancellation the latch cannot reach zero, which is why
        // cancelled is checked again before awaiting.
        CountDownLatch countDown = new CountDownLatch(taskFolders.size());
        int index = 0;
        while (index < taskFolders.size() && !this.cancelled) {
            this.workPool.submit(new HashTask(this, taskFolders, index, countDown));
            index++;
        }
        try {
            if (this.cancelled) return;
            countDown.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared; a cancelled run returns quietly,
            // otherwise the listener gets onError.
            Thread.currentThread().interrupt();
            if (this.cancelled) return;
            e.printStackTrace();
            if (this.listener != null) this.listener.onError();
            return;
        }
        if (this.cancelled) return;
        try {
            // Cleared first so repeated runs do not accumulate duplicates; grouping itself reads
            // hashedItems.
            this.outputItems.clear();
            this.outputItems.addAll(this.hashedItems);
            groupSimilar(this.hashedItems);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) this.listener.onError();
        }
        if (this.cancelled) return;
        computeTotalSize();
    }

    /**
     * Adds the on-disk length of every grouped path: groups {a 100 bytes, b 200 bytes} and {c 50
     * bytes} give 350. A path listed in two groups is counted twice, and missing files add 0.
     */
    public final void computeTotalSize() {
        long sum = 0;
        for (Map.Entry entry : this.similarGroups.entrySet()) {
            Set set = (Set) entry.getValue();
            if (set != null && set.size() > 0) {
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    sum += new File(path).length();
                }
            }
        }
        this.totalSize = sum;
        LiveEventBus.get().with("complete_similar").post("complete_similar");
    }

    /**
     * Walks files in order on the calling thread; index advances only at the end of an iteration,
     * so a continue repeats the same file.
     */
    public final void hashFiles(List<String> files) {
        boolean retry = false;
        int index = 0;

        while (index < files.size() && !this.cancelled) {
            String f = (String) files.get(index);
            File file = new File(f);
            // File.length returns 0 for both missing and empty files, and both go to failedPaths
            // without decoding.
            if (file.length() > 0L) {
                ImageInfo info = new ImageInfo();
                info.path = f;
                info.size = file.length();
                info.time = file.lastModified();

                // the hashing below works with the state captured here
                boolean cancelledAtStart = this.cancelled;
                if (cancelledAtStart) {
                    break;
                }

                int[] hash = null;
                int[] result;
                try {
                    result = new int[64];
                    BitmapFactory.Options options = null;
                    try {
                        options = new BitmapFactory.Options();
                        // read the bounds first to pick a sample size close to 128px
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(info.path, options);
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        int sampleSize;
                        // Small images decode at full size. Otherwise each side is divided by 128
                        // and rounded, and the smaller ratio wins: 1024x768 gives 8 and 6, so
                        // sampleSize is 6. A ratio that rounds to 0, as for 200x50, is treated
                        // like 1 by BitmapFactory.
                        if (outWidth <= 128 && outHeight <= 128) {
                            sampleSize = 1;
                        } else {
                            sampleSize = Math.round(outWidth / 128.0F);
                            int heightRatio = Math.round(outHeight / 128.0F);
                            if (sampleSize >= heightRatio) {
                                sampleSize = heightRatio;
                            }
                        }
                        options.inSampleSize = sampleSize;
                        options.inJustDecodeBounds = false;
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    } catch (Exception | Error e) {
                        // decode below goes on with whatever options were set
                    }

                    Bitmap bmp;
                    try {
                        // If the bounds step threw before options was assigned, options is null
                        // here and the file decodes at full size.
                        bmp = BitmapFactory.decodeFile(info.path, options);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        bmp = null;
                    } catch (Exception | Error e) {
                        bmp = null;
                    }

                    if (bmp == null) {
                        result = null;
                    } else if (cancelledAtStart) {
                        result = null;
                    } else {
                        Bitmap scaled = null;
                        try {
                            int width = bmp.getWidth();
                            int height = bmp.getHeight();
                            float size = ImageHasher.scaleSize;
                            Matrix matrix = new Matrix();
                            // Separate x and y factors stretch the bitmap to exactly scaleSize by
                            // scaleSize whatever its aspect ratio, so every image is hashed on the
                            // same grid.
                            matrix.postScale(size / width, size / height);
                            scaled = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
                            // Only the source is recycled; if createBitmap throws, scaled stays
                            // null and is passed to the hasher as it is.
                            bmp.recycle();
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        } catch (Exception e) {
                            // hash the bitmap as far as it got
                        }
                        if (cancelledAtStart) {
                            result = null;
                        } else {
                            result = HasherHolder.instance.hash(scaled, cancelledAtStart);
                            if (result != null) {
                                try {
                                    String grayStr = "";
                                    // Joins the decimal text of each value with no separator, so
                                    // values 1, 0, 12 give "1012"; groupSimilar compares these
                                    // strings position by position.
                                    for (int i = 0; i < result.length; i++) {
                                        grayStr = grayStr + result[i];
                                    }
                                    info.grayStr = grayStr;
                                } catch (Throwable e) {
                                    // keep the hash without its string form
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any error during decoding or hashing marks this file as failed instead of
                    // aborting the whole batch.
                    result = null;
                }

                if (result == null) {
                    synchronized (this.failedPaths) {
                        this.failedPaths.add(info.path);
                    }
                } else {
                    hash = result;
                }

                // hash the same file once more when its hash starts with -1
                if (hash != null && hash.length > 0 && hash[0] == -1 && !retry) {
                    // A file is redone at most once: on the second pass retry is true, so the
                    // check fails and the hash is kept even if it still starts with -1.
                    retry = true;
                    continue;
                }

                if (hash != null) {
                    // hashedItems feeds this instance's grouping, while sharedResults is shared by
                    // all instances and so needs its own lock.
                    this.hashedItems.add(info);
                    synchronized (sharedResults) {
                        sharedResults.add(info);
                    }
                    if (this.reportEnabled) {
                        int count;
                        synchronized (SimilarModel.class) {
                            // The increment and the read happen together under the class lock, so
                            // each event carries a distinct count even with several hashing
                            // threads.
                            count = ++processedCount;
                        }
                        LiveEventBus.get().with("process_similar").post(new ProcessEvent(count, files.get(index), info));
                    }
                }
            } else {
                synchronized (this.failedPaths) {
                    this.failedPaths.add(files.get(index));
                }
            }

            // Cleared after each finished file, so the next file gets its own single retry.
            retry = false;
            ++index;
        }
        // retry is still true here only when the loop ended right after a continue, which requires
        // cancelled to be set; the recursive call then starts over from index 0.
        if (retry) {
            hashFiles(files);
        }
    }

    /**
     * Notified of the start and of errors by processImageHashes; when null, nothing is reported.
     */
    public ProgressCallback listener;

    /**
     * Splits list into partCount consecutive subList views of the source, and the first size %
     * partCount parts get one extra element. For 10 items in 3 parts, remainder is 1 and partSize
     * is 3, giving [0,4), [4,7), [7,10). A list of 0 or 1 items comes back as a single part,
     * partCount 0 throws ArithmeticException, and cancellation can return fewer parts.
     */
    public final ArrayList splitList(int partCount, List list) {
        ArrayList parts = new ArrayList();
        int remainder = list.size() % partCount;
        int partSize = list.size() / partCount;
        int offset = 0;
        if (list.size() > 1) {
            int part = 0;

            while (part < partCount && !this.cancelled) {
                List subList;
                if (remainder > 0) {
                    // offset counts how many earlier parts took an extra element, shifting each
                    // later start by that many.
                    subList = list.subList(part * partSize + offset, (part + 1) * partSize + 1 + offset);
                    --remainder;
                    ++offset;
                } else {
                    // When partCount exceeds the size, partSize is 0 and the trailing parts are
                    // empty: 2 items in 3 parts give [0,1), [1,2), [2,2).
                    subList = list.subList(part * partSize + offset, (part + 1) * partSize + offset);
                }

                parts.add(subList);

                ++part;
            }
        } else {
            parts.add(list);
        }

        return parts;
    }

    /**
     * Empties every collection, including the static sharedResults used by all instances;
     * totalSize, cancelled and the pools are left as they are.
     */
    public final void reset() {
        paths.clear();
        similarGroups.clear();
        buckets.clear();
        failedPaths.clear();
        outputItems.clear();
        hashedItems.clear();
        sharedResults.clear();
        extraPaths.clear();
    }

    /**
     * Compares each pair (i, j) with j after i, so n items need up to n(n-1)/2 comparisons. A path
     * already matched is skipped as the second item of later pairs, but it can still open its own
     * group as the first item.
     */
    public final void groupSimilar(CopyOnWriteArrayList<ImageInfo> copyOnWriteArrayList) {
        if (this.cancelled) return;
        copyOnWriteArrayList.size();
        HashMap<String, Long> hashMap = new HashMap<>();
        for (int index = 0; index < copyOnWriteArrayList.size(); ++index) {
            final String path = copyOnWriteArrayList.get(index).path;
            if (this.cancelled) break;
            ImageInfo info = copyOnWriteArrayList.get(index);
            // Posts progress for items 0, 8, 16 and so on, with index set so observers can place
            // the item in the list.
            if (index % 8 == 0) {
                info.index = index;
                if (this.reportEnabled) {
                    LiveEventBus.get().with("compare").post(info);
                }
            }
            if (this.cancelled) return;
            String groupKey = (String) info.path;
            for (int otherIndex = index + 1; otherIndex < copyOnWriteArrayList.size() && !this.cancelled; ++otherIndex) {
                ImageInfo other = (ImageInfo) copyOnWriteArrayList.get(otherIndex);
                Long recentHit = (Long) hashMap.get(other.path);
                // The map holds match times; only their presence and a positive value matter here.
                if (recentHit == null || recentHit <= 0L) {
                    boolean interrupted = this.cancelled;
                    boolean same = false;
                    String g1 = info.grayStr;
                    String g2 = other.grayStr;
                    try {
                        // Empty, null or differently sized strings never match. Counting stops at
                        // the eighth mismatch: "1010" and "1000" differ in one position and match,
                        // while eight differing positions do not.
                        if (!TextUtils.isEmpty(g1) && !TextUtils.isEmpty(g2) && g1.length() == g2.length()) {
                            // hashes differing in fewer than 8 positions count as similar
                            int diffCount = 0;
                            boolean stopped = false;
                            for (int i = 0; i < g1.length(); ++i) {
                                // interrupted is the cancelled flag sampled before this loop, so a
                                // cancellation stops at the first character and the pair counts as
                                // not similar.
                                if (interrupted || g1.charAt(i) != g2.charAt(i) && ++diffCount >= 8) {
                                    stopped = true;
                                    break;
                                }
                            }
                            same = !stopped && diffCount < 8;
                        }
                    } catch (Throwable e) {
                        same = false;
                    }

                    if (this.cancelled) break;
                    if (same) {
                        // Both paths are recorded, so neither is tried again as the second item of
                        // a pair in later outer iterations.
                        hashMap.put(other.path, System.currentTimeMillis());
                        hashMap.put(groupKey, System.currentTimeMillis());
                        if (this.cancelled) return;
                        // Groups are keyed by the outer item's path: a group starts as a
                        // two-element set, and later matches of the same outer item are added to
                        // it.
                        if (this.similarGroups.get(groupKey) == null) {
                            HashSet<String> group = new HashSet<>();
                            group.add(info.path);
                            group.add(other.path);
                            this.similarGroups.put(groupKey, group);
                        } else {
                            this.similarGroups.get(groupKey).add(other.path);
                        }
                    }

                    if (this.cancelled) return;

                    copyOnWriteArrayList.size();
                }
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        // Clears shared results from an earlier scan before subscribing, so the observers only see
        // items from this scan.
        if (lifecycleOwner == null) return;
        sharedResults.clear();
        LiveEventBus.get().with("process_similar").observe(lifecycleOwner, new ProcessObserver(this, 0));
        try {
            LiveEventBus.get().with("complete_similar").observe(lifecycleOwner, new CompleteObserver(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveEventBus.get().with("compare").observe(lifecycleOwner, new CompareObserver(this, 0));
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Copied before reset clears hashedItems, so the cleanup task still receives this scan's
        // items.
        ArrayList<ImageInfo> items = new ArrayList<>(this.hashedItems);

        try {
            if (this.executor != null && !this.executor.isShutdown()) {
                // shutdownNow interrupts running tasks and drops queued ones; each pool is
                // null-checked because either may never have been created.
                this.executor.shutdownNow();
            }
            if (this.workPool != null && !this.workPool.isShutdown()) {
                this.workPool.shutdownNow();
            }
            // Errors while stopping or clearing are only printed, so the cleanup task below still
            // runs.
            this.reset();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // reuse the cached pool stored under -1 / 5, creating it on first use
        HashMap pools = ThreadPools.pools;
        Executor poolExecutor;
        // Lookup and creation happen under the map's lock, so concurrent callers end up sharing
        // one executor.
        synchronized (pools) {
            Map map = (Map) pools.get(-1);
            if (map == null) {
                ConcurrentHashMap newMap = new ConcurrentHashMap<>();
                poolExecutor = ThreadPools.PoolFactory.create();
                newMap.put(5, poolExecutor);
                pools.put(-1, newMap);
            } else {
                poolExecutor = (ExecutorService) map.get(5);
                if (poolExecutor == null) {
                    poolExecutor = ThreadPools.PoolFactory.create();
                    map.put(5, poolExecutor);
                }
            }
        }
        poolExecutor.execute(new CleanupTask(7, this, items));
    }

    /**
     * Registers itself on the activity's lifecycle so onCreate and onDestroy are called on it; an
     * observer added after creation receives onCreate right away.
     */
    public SimilarModel(ComponentActivity activity) {
        this.reportEnabled = true;
        this.batchSize = 50;
        // The parameter is already typed ComponentActivity, so this check fails only for null,
        // which raises SecurityException.
        if (!(activity instanceof ComponentActivity)) {
            throw new SecurityException("请传入ComponentActivity...");
        } else {
            Log.e("coreThreadCount", String.valueOf(this.threadLimit));
            // The soft reference is read back while the parameter still holds the activity
            // strongly, so get returns it here.
            ComponentActivity component = (ComponentActivity) (new SoftReference(activity)).get();
            if (component == null) {
                return;
            }
            component.getLifecycle().addObserver(this);
        }
    }

}
