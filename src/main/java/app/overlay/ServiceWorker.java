/*
 * Pairs a KeepAliveService with an integer index, both fixed at construction and public.
 */
package app.overlay;

import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class ServiceWorker {
    public final int index;
    public final KeepAliveService service;

    public ServiceWorker(KeepAliveService service, int task) {
        this.index = task;
        this.service = service;
    }

    private void stepOne() {}

    private void stepTwo() {}

    private void stepThree() {}
}
