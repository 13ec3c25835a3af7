// Stand-in for NeoForge.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class RegisterPayloadHandlersEvent extends Event {
    /** One game on both sides: the version is never compared. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
