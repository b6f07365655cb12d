/*
 * Keeps a final reference to a PanelDialog and has no behaviour of its own.
 */
package app.dialog2;

public final class ObserverHolder {
    public final PanelDialog owner;

    public ObserverHolder(PanelDialog owner) {
        this.owner = owner;
    }
}
