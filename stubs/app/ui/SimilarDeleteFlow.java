// Stand-in (behaviour-free) for part of the shrunk transport runtime (Google DataTransport Uploader parts; not served here) that app.similar.ScanTask uses.
package app.ui;

public final class SimilarDeleteFlow {
    public final app.transport.db.DatabaseHolder holder;
    public final job.JobRequest request;
    public final int attempt;

    public SimilarDeleteFlow(app.transport.db.DatabaseHolder holder, job.JobRequest request, int attempt) {
        this.holder = holder;
        this.request = request;
        this.attempt = attempt;
    }
}
