/*
 * View model for the similar-items screen; it holds the screen's LiveData state and computes a
 * summary from cached records. computeSimilarSummary reads rows from the secondary cache DAO on a
 * background thread and groups them by caption. It then counts the records in the surviving groups
 * of two or more, and counts the enabled items of the groups passed in while summing their start
 * values. It posts either that summary to similarResultLiveData or null to similarGroupsLiveData.
 */
package touch.assistivetouch.easytouch.clean.similar;

import app.core.BaseViewModel;

import app.dispatch.AppUtils;

import touch.assistivetouch.easytouch.utils.UnPeekLiveData;

import app.core2.MediaSyncHelper;

import app.text.AppHelper;

import similar.async.ObserveModeJob;

import model.SimilarGroup;

import app.similar.SimilarSummary;

import app.model.ShortRecord;

import touch.assistivetouch.easytouch.cleanlib.room.CacheDao;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import android.app.Application;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SimilarViewModel extends BaseViewModel {
    public final UnPeekLiveData checkedIndexLiveData;
    public final UnPeekLiveData similarResultLiveData;
    public final UnPeekLiveData isLoadingLiveData;
    public final UnPeekLiveData isScanningLiveData;
    public final UnPeekLiveData isDoneLiveData;
    public final ObserveModeJob resultHolder;
    public final UnPeekLiveData similarGroupsLiveData;

    public SimilarViewModel(Application application) {
        super(application);

        AppHelper.decodeString("", "");
        java.lang.Boolean bool = java.lang.Boolean.FALSE;
        this.similarGroupsLiveData = new UnPeekLiveData(null);
        this.similarResultLiveData = new UnPeekLiveData(null);
        // The checked index starts at -1, the loading, scanning and done flags start false, and
        // the group and result data start null.
        this.checkedIndexLiveData = new UnPeekLiveData(-1);
        this.isLoadingLiveData = new UnPeekLiveData(bool);
        this.isScanningLiveData = new UnPeekLiveData(bool);
        new LinkedHashMap();
        this.isDoneLiveData = new UnPeekLiveData(bool);

        // resultHolder is given an empty items list at construction.
        ObserveModeJob job = new ObserveModeJob();
        job.items = new ArrayList();
        this.resultHolder = job;
    }

    // Groups cached records by caption, keeps groups holding a record with zero count,
    // and posts the duplicate count with the number and size of the marked items.
    public static final void computeSimilarSummary(SimilarViewModel viewModel, List groups) {
        List items;
        // Uses the DAO's Room database directly, so the query below runs synchronously on the
        // calling thread.
        CacheDao cacheDao = MediaSyncHelper.getSecondaryDao();
        cacheDao.getClass();
        AppHelper.decodeString("", "");
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(AppHelper.decodeString("", ""), 0);

        RoomDatabase database = cacheDao.database;
        // Room throws here when called on the main thread, so computeSimilarSummary must be
        // invoked from a background thread.
        database.assertNotMainThread();
        Cursor query = database.query(sqlQuery, null);

        try {
            // All twelve column indexes are resolved once before the loop so that each row is read
            // by index, and the ArrayList is sized to the cursor's row count.
            int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow9 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow10 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow11 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            int columnIndexOrThrow12 = AppUtils.getColumnIndexOrThrow(query, AppHelper.decodeString("", ""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ShortRecord shortRecord = new ShortRecord();
                shortRecord.offset = query.getLong(columnIndexOrThrow);
                // Text columns are null-checked so that SQL NULL becomes a null field instead of
                // being passed through getString; numeric columns are read directly.
                if (query.isNull(columnIndexOrThrow2)) {
                    shortRecord.tag = null;
                } else {
                    shortRecord.tag = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    shortRecord.caption = null;
                } else {
                    shortRecord.caption = query.getString(columnIndexOrThrow3);
                }
                shortRecord.start = query.getLong(columnIndexOrThrow4);
                shortRecord.end = query.getLong(columnIndexOrThrow5);
                if (query.isNull(columnIndexOrThrow6)) {
                    shortRecord.name = null;
                } else {
                    shortRecord.name = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    shortRecord.path = null;
                } else {
                    shortRecord.path = query.getString(columnIndexOrThrow7);
                }
                if (query.isNull(columnIndexOrThrow8)) {
                    shortRecord.checksum = null;
                } else {
                    shortRecord.checksum = query.getString(columnIndexOrThrow8);
                }
                shortRecord.count = query.getInt(columnIndexOrThrow9);
                shortRecord.index = query.getInt(columnIndexOrThrow10);
                shortRecord.flags = query.getInt(columnIndexOrThrow11);
                shortRecord.timestamp = query.getLong(columnIndexOrThrow12);
                arrayList.add(shortRecord);
            }
            items = arrayList;
        } finally {
            // Closes the cursor and releases the query even when reading a row throws.
            query.close();
            sqlQuery.release();
        }

        viewModel.resultHolder.getClass();
        // hashMap groups records by caption in first-seen order, hashMap2 marks captions that have
        // at least one record with count 0, and arrayList2 lists each caption once in first-seen
        // order. A null caption is a valid key, so records without a caption form a single group.
        HashMap hashMap = new LinkedHashMap();
        HashMap hashMap2 = new HashMap();
        ArrayList arrayList2 = new ArrayList();

        for (int i = 0; i < items.size(); i++) {
            ShortRecord shortRecord2 = (ShortRecord) items.get(i);
            if (hashMap.get(shortRecord2.caption) == null) {
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(shortRecord2);
                if (shortRecord2.count == 0) {
                    hashMap2.put(shortRecord2.caption, java.lang.Boolean.TRUE);
                }
                arrayList2.add(shortRecord2.caption);
                hashMap.put(shortRecord2.caption, arrayList3);
            } else {
                if (shortRecord2.count == 0 && hashMap2.get(shortRecord2.caption) == null) {
                    hashMap2.put(shortRecord2.caption, java.lang.Boolean.TRUE);
                }
                ((List) hashMap.get(shortRecord2.caption)).add(shortRecord2);
            }
        }
        // When every caption is marked, the sizes match and no group is removed; otherwise the
        // group of each unmarked caption is dropped. Example: A(count 0), A(count 3), B(count 2)
        // and C(count 0) keep A and C and drop B.
        if (hashMap.size() != hashMap2.size()) {
            ArrayList arrayList4 = new ArrayList();
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                if (hashMap2.get(arrayList2.get(i2)) == null) {
                    hashMap.remove(arrayList2.get(i2));
                } else {
                    arrayList4.add((String) arrayList2.get(i2));
                }
            }
        }
        int i3 = 0;
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // Only groups of two or more records count toward the total. Continuing the example, A
            // adds 2 and C, which has one record, adds nothing, so i3 is 2.
            if (((List) entry.getValue()).size() > 1) {
                i3 += ((List) entry.getValue()).size();
            }
        }
        int i4 = 0;
        // Selection comes from the groups argument, not from the cache rows: each enabled item
        // adds 1 to i4 and its start value to j. Example: enabled items with start 100 and 250
        // give a selected count of 2 and a size of 350. Both passes are skipped when isNullOrEmpty
        // reports the list as null or empty.
        if (!app.util7.AppUtils.isNullOrEmpty(groups)) {
            for (int i5 = 0; i5 < groups.size(); i5++) {
                SimilarGroup similarGroup = (SimilarGroup) groups.get(i5);
                for (int i6 = 0; i6 < similarGroup.items.size(); i6++) {
                    if (((ShortRecord) similarGroup.items.get(i6)).enabled) {
                        i4++;
                    }
                }
            }
        }
        long j = 0;
        if (!app.util7.AppUtils.isNullOrEmpty(groups)) {
            for (int i7 = 0; i7 < groups.size(); i7++) {
                SimilarGroup similarGroup2 = (SimilarGroup) groups.get(i7);
                for (int i8 = 0; i8 < similarGroup2.items.size(); i8++) {
                    if (((ShortRecord) similarGroup2.items.get(i8)).enabled) {
                        j += ((ShortRecord) similarGroup2.items.get(i8)).start;
                    }
                    long j2 = ((ShortRecord) similarGroup2.items.get(i8)).start;
                }
            }
        }
        long j3 = j;
        // With no group of two or more records, null is posted to similarGroupsLiveData and
        // similarResultLiveData is left unchanged; otherwise only similarResultLiveData receives
        // the summary.
        if (i3 == 0) {
            viewModel.similarGroupsLiveData.postValue(null);
        } else {
            SimilarSummary similarSummary = new SimilarSummary();
            similarSummary.totalCount = i3;
            similarSummary.selectedCount = i4;
            similarSummary.selectedSize = j3;
            viewModel.similarResultLiveData.postValue(similarSummary);
        }
    }
}
