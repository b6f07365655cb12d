// Stand-in (behaviour-free) for part of the shrunk transport runtime (Google DataTransport Uploader parts; not served here) that app.similar.ScanTask uses.
package app.transport.db;

public class DatabaseHolder {
    public interface RetryHandler {
        void retry(job.JobRequest request, int attempt, boolean force);
    }

    public android.content.Context context;
    public sync.DatabaseHandle handle;
    public store.TransactionHolder transactionHolder;
    public RetryHandler retryHandler;

    public void dispatch(job.JobRequest request, int attempt) {
    }
}
