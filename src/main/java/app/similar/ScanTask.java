/*
 * Runs one of two jobs chosen by mode, with the other fields cast to whatever that job needs. Mode
 * 0 hashes one batch for the SimilarScanner in owner, with position picking the batch from the
 * list in data, and then counts down the latch in callback. Any other mode treats owner as a
 * DatabaseHolder and data as a JobRequest with position as its attempt number. It then runs the
 * Runnable in callback once the job has been sent on, deferred or rescheduled.
 */
package app.similar;

import app.ui.SimilarDeleteFlow;

import store.TransactionHolder;

import sync.DatabaseException;

import sync.DatabaseHandle;

import app.transport.db.DatabaseHolder;
import app.transport.db.DatabaseTask;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import job.JobRequest;

public final class ScanTask implements Runnable {

    public final int position;
    public final int mode;
    public final Object data;
    public final Object callback;
    public final Object owner;

    public ScanTask(Object owner, Object data, int position, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SimilarScanner similarScanner = (SimilarScanner) this.owner;
                List list = (List) ((ArrayList) this.data).get(this.position);
                // The latch is counted down even when the scan was cancelled, so a scanBatches
                // waiting on it is still released.
                if (!similarScanner.cancelled) {
                    similarScanner.computeHashes(list);
                }
                ((CountDownLatch) this.callback).countDown();
                return;
            }
            default: {
                JobRequest jobRequest = (JobRequest) this.data;
                int attempt = this.position;
                Runnable runnable = (Runnable) this.callback;
                DatabaseHolder transport = (DatabaseHolder) this.owner;
                DatabaseHandle handle = transport.handle;
                try {
                    TransactionHolder transactionHolder = transport.transactionHolder;
                    // This DatabaseTask runs before the connectivity check, and a
                    // DatabaseException thrown from here onward goes straight to the retry below.
                    handle.execute(new DatabaseTask(transactionHolder, 0));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) transport.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // With no active connected network the job is handed to SimilarDeleteFlow on
                    // the database handle; otherwise the holder dispatches it at once.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        handle.execute(new SimilarDeleteFlow(transport, jobRequest, attempt));
                    } else {
                        transport.dispatch(jobRequest, attempt);
                    }
                } catch (DatabaseException e) {
                    // A database failure reschedules the same job with the attempt number raised
                    // by one.
                    transport.retryHandler.retry(jobRequest, attempt + 1, false);
                } finally {
                    // The callback runs in every outcome, including an exception this block does
                    // not catch.
                    runnable.run();
                }
                return;
            }
        }
    }
}
