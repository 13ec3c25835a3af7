// Stand-in for NeoForge.
package net.neoforged.bus.api;

public abstract class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be canceled here; NeoForge allows it only on ICancellableEvent events.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
