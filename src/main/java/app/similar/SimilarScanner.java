/*
 * Finds groups of near-duplicate images among a list of file paths. scanBatches takes paths
 * already cut into batches, as splitList makes them, and hashes them on a pool with one mode-0
 * ScanTask per batch running computeHashes. It waits on a latch for all of them, then pairs every
 * hashed photo with every later one in findSimilarPairs and totals the grouped file sizes in
 * finishScan. Hashing threads share validItems, failedPaths and the static allItems and
 * processedCount, which are concurrent lists or written under locks. Progress and completion go
 * out on named event channels that onCreate subscribes to, and the cancelled flag is polled
 * between steps.
 */
package app.similar;

import app.permission.ExecutorCache;
import app.permission.ExecutorFactory;

import imaging.CodecWrapper;

import events.DismissRunnable;
import events.EventChannel;
import events.EventSender;

import scan.ScanConfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimilarScanner implements DefaultLifecycleObserver {

    /**
     * Static, so it counts hashed photos across every scanner instance; computeHashes raises it
     * under the class lock so each progress event gets a distinct number.
     */
    public static int processedCount;
    /**
     * Processor count minus one, held between 3 and 5: eight cores give min(7, 5) = 5, and two
     * cores give max(3, 1) = 3.
     */
    public static final int poolSize = Math.max(3, Math.min(Runtime.getRuntime().availableProcessors() - 1, 5));
    /**
     * Shared by all instances; hashing threads add to it while synchronized on the list itself,
     * and onCreate and cleanup empty it.
     */
    public static final ArrayList allItems = new ArrayList<>();
    /**
     * Total bytes of the grouped files, written by finishScan after the pairing pass.
     */
    public volatile long totalSize;
    public int batchCount;
    public ScanConfig config;
    /**
     * Hashing pool, made on the first scanBatches call and reused by later calls.
     */
    public ExecutorService executor;
    public ExecutorService cleanupExecutor;
    public ArrayList allPaths;
    /**
     * Keyed by the path of the photo that first matched; each value is a HashSet holding that path
     * and every later path found close to it.
     */
    public volatile ConcurrentHashMap similarGroups;
    public ConcurrentHashMap groupCache;
    /**
     * Paths that were empty, missing, undecodable or unhashable; several batches add at once, so
     * writers synchronize on the list.
     */
    public ArrayList failedPaths;
    /**
     * Copy of validItems taken once every batch has finished.
     */
    public volatile CopyOnWriteArrayList displayList;
    /**
     * Photos that got a hash, appended concurrently by the hashing threads; their order here is
     * the order findSimilarPairs walks.
     */
    public volatile CopyOnWriteArrayList validItems;
    public ArrayList tempList;
    public boolean notifyEnabled;
    public int progress;
    /**
     * Polled between steps rather than interrupting work in progress, so a cancel takes effect at
     * the next check.
     */
    public boolean cancelled;
    /** Paths a hashing batch holds at least, and the most batches hashed at once. */
    public int retryCount = 50;
    public int maxThreads = poolSize;

    public SimilarScanner() {
        similarGroups = new ConcurrentHashMap<>();
        groupCache = new ConcurrentHashMap<>();
        allPaths = new ArrayList<>();
        failedPaths = new ArrayList<>();
        displayList = new CopyOnWriteArrayList<>();
        validItems = new CopyOnWriteArrayList<>();
        tempList = new ArrayList<>();
    }

    /**
     * Writes each PhotoInfo as an object with picPath, picSize, picTime and grayStr, leaving out
     * index; an empty list gives "[]" and any element that is not a PhotoInfo throws
     * ClassCastException.
     */
    public static String toJson(ArrayList arrayList) throws JSONException {
        JSONArray array = new JSONArray();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            PhotoInfo photoInfo = (PhotoInfo) iterator.next();
            JSONObject object = new JSONObject();
            object.put("picPath", photoInfo.path);
            object.put("picSize", photoInfo.size);
            object.put("picTime", photoInfo.modifiedTime);
            object.put("grayStr", photoInfo.grayHash);
            array.put(object);
        }
        return array.toString();
    }

    /**
     * Expects list to hold batches of paths; threadCount only sizes the pool when it is first
     * made, so later calls keep the earlier size.
     */
    public final void scanBatches(ArrayList list, int threadCount) {
        if (this.cancelled) {
            return;
        }
        ExecutorService current = this.executor;
        if (current == null) {
            // Work-stealing pools exist only from API 24, so older devices get a fixed scheduled
            // pool instead.
            if (Build.VERSION.SDK_INT >= 24) {
                this.executor = Executors.newWorkStealingPool(threadCount);
            } else {
                this.executor = Executors.newScheduledThreadPool(threadCount);
            }
        }
        if (this.cancelled) {
            return;
        }
        // One count per batch, and each mode-0 ScanTask counts down even when it skips hashing, so
        // await returns once every submitted batch is done.
        CountDownLatch countDownLatch = new CountDownLatch(list.size());
        for (int i = 0; i < list.size() && !this.cancelled; i++) {
            this.executor.submit(new ScanTask(this, list, i, countDownLatch, 0));
        }
        try {
            // Checked before waiting because a cancel during submission leaves fewer tasks than
            // the latch counts, and await would then never return.
            if (this.cancelled) {
                return;
            }
            countDownLatch.await();
        } catch (InterruptedException e) {
            if (this.cancelled) {
                return;
            }
            e.printStackTrace();
        }
        if (this.cancelled) {
            return;
        }
        try {
            // By now no batch is still adding to validItems, so the copy and the pairing both see
            // the final set of hashed photos.
            displayList.clear();
            displayList.addAll(validItems);
            findSimilarPairs(validItems);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (this.cancelled) {
            return;
        }
        // Reached only when nothing was cancelled, so the completion event follows a full pairing
        // pass.
        finishScan();
    }

    /**
     * Adds the current on-disk length of every path in every group; a path that no longer exists
     * adds 0. It then stores the sum in totalSize and sends "complete_similar" on that channel.
     */
    public final void finishScan() {
        long total = 0L;
        for (Map.Entry entry : (Set<Map.Entry>) similarGroups.entrySet()) {
            HashSet paths = (HashSet) entry.getValue();
            if (paths != null && paths.size() > 0) {
                for (String path : (HashSet<String>) paths) {
                    total += new File(path).length();
                }
            }
        }
        totalSize = total;
        EventChannel channel = DismissRunnable.instance().getChannel("complete_similar");
        ((EventSender) channel).send("complete_similar");
    }

    /**
     * Runs on a pool thread for one batch. For each path with a nonzero length it decodes a
     * downsampled bitmap, scales it, asks FileScanner.codec for an int hash and keeps its digits
     * as grayHash. Photos with a hash go to validItems and allItems and the rest to failedPaths,
     * and the cancelled flag is checked before each path.
     */
    public final void computeHashes(List list) {
        for (int i = 0; i < list.size() && !this.cancelled; i++) {
            String path = (String) list.get(i);
            File file = new File(path);
            // File.length() is also 0 for a missing file, so both cases end in failedPaths.
            if (file.length() > 0L) {
                PhotoInfo photo = new PhotoInfo();
                photo.path = path;
                photo.size = file.length();
                photo.modifiedTime = file.lastModified();
                // Snapshot of the flag; past this break it is false, so the checks on it below
                // never stop an image midway, and a cancel is seen at the next path.
                boolean cancelled = this.cancelled;
                if (cancelled) {
                    break;
                }
                int[] hash = null;
                if (!cancelled) {
                    int[] result;
                    try {
                        result = new int[64];
                        String photoPath = photo.path;
                        BitmapFactory.Options options = null;
                        try {
                            options = new BitmapFactory.Options();
                            // Read the bounds first to pick a sample size that brings the image near 128 px
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(photoPath, options);
                            int outWidth = options.outWidth;
                            int outHeight = options.outHeight;
                            int sampleSize;
                            // The smaller of the two rounded ratios is kept so neither side drops
                            // far below 128: a 4000 x 3000 image gives round(31.25) = 31 and
                            // round(23.44) = 23, so the sample size is 23.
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
                        } catch (Exception e) {
                            // decoded below with whatever options were set
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        } catch (Error e) {
                            // decoded below with whatever options were set
                        }
                        Bitmap bitmap;
                        // If reading the bounds threw before inJustDecodeBounds was reset, this
                        // decode only reads bounds and returns null, so the path counts as failed.
                        try {
                            bitmap = BitmapFactory.decodeFile(photoPath, options);
                        } catch (Exception e) {
                            bitmap = null;
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            bitmap = null;
                        } catch (Error e) {
                            bitmap = null;
                        }
                        // A null bitmap covers unreadable and non-image files alike.
                        if (bitmap == null) {
                            result = null;
                        } else if (cancelled) {
                            result = null;
                        } else {
                            Bitmap scaled = null;
                            try {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                float targetSize = CodecWrapper.targetSize;
                                Matrix matrix = new Matrix();
                                // Each axis is scaled separately to CodecWrapper.targetSize, so
                                // every image reaches the hash at the same size whatever its
                                // aspect ratio.
                                matrix.postScale(targetSize / width, targetSize / height);
                                scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                                // The decoded original is freed only once the scaled copy exists;
                                // if createBitmap throws, scaled stays null and is still passed to
                                // computeHash.
                                bitmap.recycle();
                            } catch (Exception e) {
                                // hashed below without a scaled copy
                            } catch (OutOfMemoryError e) {
                                System.gc();
                            }
                            if (cancelled) {
                                result = null;
                            } else {
                                // A null result from the codec sends the path to failedPaths
                                // below.
                                result = FileScanner.codec.computeHash(scaled, cancelled);
                                if (result != null) {
                                    try {
                                        String grayHash = "";
                                        // Each value's decimal digits are appended with no
                                        // separator, so {1, 0, 1} gives "101"; findSimilarPairs
                                        // compares these strings position by position.
                                        for (int k = 0; k < result.length; k++) {
                                            grayHash = grayHash + result[k];
                                        }
                                        photo.grayHash = grayHash;
                                    } catch (Throwable e) {
                                        // the hash is kept without its text form
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        result = null;
                    }
                    if (result == null) {
                        synchronized (this.failedPaths) {
                            this.failedPaths.add(photo.path);
                        }
                    } else {
                        hash = result;
                    }
                }
                // A leading -1 restarts this batch
                if (hash != null && hash.length > 0 && hash[0] == -1) {
                    computeHashes(list);
                    break;
                }
                if (hash != null) {
                    // Other batches add at the same time, which is why validItems is copy-on-write
                    // and allItems is locked.
                    validItems.add(photo);
                    synchronized (allItems) {
                        allItems.add(photo);
                    }
                    if (this.notifyEnabled) {
                        int count;
                        // Holding the class lock makes the increment and the read one step, so
                        // concurrent batches never send the same count.
                        synchronized (SimilarScanner.class) {
                            count = ++SimilarScanner.processedCount;
                        }
                        EventChannel channel = DismissRunnable.instance().getChannel("process_similar");
                        String itemPath = (String) list.get(i);
                        MatchRecord matchRecord = new MatchRecord();
                        matchRecord.id = count;
                        matchRecord.path = itemPath;
                        matchRecord.photo = photo;
                        ((EventSender) channel).send(matchRecord);
                    }
                }
            } else {
                synchronized (this.failedPaths) {
                    this.failedPaths.add((String) list.get(i));
                }
            }
        }
    }

    /**
     * Cuts the list into parts contiguous subList views, with the first size % parts views taking
     * one extra item: 10 paths in 3 parts give [0,4), [4,7) and [7,10). With more parts than items
     * the trailing views are empty, a list of 0 or 1 items comes back as one batch holding the
     * list itself, and parts of 0 throws ArithmeticException. A cancel mid-loop returns only the
     * views made so far. The views read through to the source list, so it must not be resized
     * while they are in use.
     */
    public final ArrayList splitList(ArrayList arrayList, int parts) {
        ArrayList batches = new ArrayList<>();
        int remainder = arrayList.size() % parts;
        int size = arrayList.size() / parts;
        if (arrayList.size() > 1) {
            int offset = 0;
            for (int part = 0; part < parts && !this.cancelled; part++) {
                List sublist;
                if (remainder > 0) {
                    sublist = arrayList.subList((part * size) + offset, ((part + 1) * size) + offset + 1);
                    remainder--;
                    offset++;
                } else {
                    sublist = arrayList.subList((part * size) + offset, ((part + 1) * size) + offset);
                }
                batches.add(sublist);
            }
            return batches;
        }
        batches.add(arrayList);
        return batches;
    }

    /**
     * Empties every collection, including the static allItems shared with other instances;
     * counters, flags and executors keep their values.
     */
    public final void cleanup() {
        allPaths.clear();
        similarGroups.clear();
        groupCache.clear();
        failedPaths.clear();
        displayList.clear();
        validItems.clear();
        allItems.clear();
        tempList.clear();
    }

    /**
     * Compares each photo with every later one, so n photos take n(n-1)/2 checks at most. A target
     * that already joined a group is skipped, but the check covers only targets, so a photo
     * matched earlier can still start a group of its own keyed by its path.
     */
    public final void findSimilarPairs(CopyOnWriteArrayList list) {
        if (this.cancelled) {
            return;
        }
        list.size();
        HashMap matchedAt = new HashMap<>();
        int i = 0;
        while (i < list.size()) {
            String firstPath = ((PhotoInfo) list.get(i)).path;
            if (this.cancelled) {
                break;
            }
            PhotoInfo photo = (PhotoInfo) list.get(i);
            // Every eighth photo (positions 0, 8, 16…) records its position in index and, when
            // notifyEnabled is set, goes out on "compare" as progress.
            if (i % 8 == 0) {
                photo.index = i;
                if (this.notifyEnabled) {
                    ((EventSender) DismissRunnable.instance().getChannel("compare")).send(photo);
                }
            }
            boolean cancelled = this.cancelled;
            if (cancelled) {
                return;
            }
            String path = photo.path;
            if (cancelled) {
                break;
            }
            i++;
            for (int index = i; index < list.size() && !this.cancelled; index++) {
                PhotoInfo target = (PhotoInfo) list.get(index);
                // A positive stamp means this path has already matched some earlier photo, so it
                // is not compared again.
                Long matchTime = (Long) matchedAt.get(target.path);
                if (matchTime == null || matchTime <= 0L) {
                    boolean isCancelled = this.cancelled;
                    String grayHash1 = photo.grayHash;
                    String grayHash2 = target.grayHash;
                    // Two hashes of equal length count as similar when fewer than 8 positions differ
                    boolean similar = false;
                    try {
                        // An empty hash on either side or a length mismatch leaves similar false.
                        if (!TextUtils.isEmpty(grayHash1) && !TextUtils.isEmpty(grayHash2) && grayHash1.length() == grayHash2.length()) {
                            int differences = 0;
                            for (int pos = 0; ; pos++) {
                                if (pos >= grayHash1.length()) {
                                    if (differences < 8) {
                                        similar = true;
                                    }
                                    break;
                                }
                                // The scan stops at the eighth difference, so "1011" against
                                // "1001" differs at one position and counts as similar, while
                                // eight differing positions leave similar false; a cancel seen in
                                // the snapshot also stops it unmatched.
                                if (isCancelled || grayHash1.charAt(pos) != grayHash2.charAt(pos) && ++differences >= 8) {
                                    break;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        similar = false;
                    }
                    if (this.cancelled) {
                        break;
                    }
                    if (similar) {
                        // Stamping the target makes later outer photos skip it, so each path joins
                        // at most one group as a target.
                        matchedAt.put(target.path, System.currentTimeMillis());
                        matchedAt.put(path, System.currentTimeMillis());
                        if (this.cancelled) {
                            return;
                        }
                        // The first match for this photo creates its set with both paths; later
                        // matches for the same photo add only the target.
                        if (similarGroups.get(path) == null) {
                            HashSet groupPaths = new HashSet<>();
                            groupPaths.add(photo.path);
                            groupPaths.add(target.path);
                            similarGroups.put(path, groupPaths);
                        } else {
                            ((HashSet) similarGroups.get(path)).add(target.path);
                        }
                    }
                    if (this.cancelled) {
                        return;
                    }
                    list.size();
                }
            }
        }
    }

    /**
     * Empties the shared allItems and subscribes three observers, built with modes 0, 1 and 2, to
     * the "process_similar", "complete_similar" and "compare" channels for the owner's lifecycle;
     * a null owner subscribes nothing.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        allItems.clear();
        EventChannel processChannel = DismissRunnable.instance().getChannel("process_similar");
        SimilarResultObserver similarResultObserver = new SimilarResultObserver(this, 0);
        ((EventSender) processChannel).observe(owner, similarResultObserver);
        try {
            EventChannel completeChannel = DismissRunnable.instance().getChannel("complete_similar");
            SimilarResultObserver similarResultObserver2 = new SimilarResultObserver(this, 1);
            ((EventSender) completeChannel).observe(owner, similarResultObserver2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventChannel compareChannel = DismissRunnable.instance().getChannel("compare");
        SimilarResultObserver similarResultObserver3 = new SimilarResultObserver(this, 2);
        ((EventSender) compareChannel).observe(owner, similarResultObserver3);
    }

    /**
     * Copies validItems before cleanup empties it, shuts down cleanupExecutor if it is still
     * running, and clears all collections. It then runs MainTaskRunnable with the copy on an
     * executor taken from ExecutorCache.cache.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        ArrayList items = new ArrayList<>(validItems);
        try {
            ExecutorService current = this.cleanupExecutor;
            if (current != null && !current.isShutdown()) {
                this.cleanupExecutor.shutdownNow();
            }
            cleanup();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        HashMap cache = ExecutorCache.cache;
        Executor executor;
        // The cache is locked for the lookup, so two callers cannot each create and store an
        // executor; a missing inner map or entry is made through ExecutorFactory and saved for
        // later calls.
        synchronized (cache) {
            Map threadCache = (Map) cache.get(-1);
            if (threadCache == null) {
                ConcurrentHashMap newCache = new ConcurrentHashMap<>();
                executor = ExecutorFactory.create();
                newCache.put(5, executor);
                cache.put(-1, newCache);
            } else {
                executor = (ExecutorService) threadCache.get(5);
                if (executor == null) {
                    executor = ExecutorFactory.create();
                    threadCache.put(5, executor);
                }
            }
        }
        executor.execute(new MainTaskRunnable(0, this, items));
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
