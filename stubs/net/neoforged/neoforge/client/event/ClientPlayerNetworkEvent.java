// Stand-in for NeoForge's ClientPlayerNetworkEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * No player or connection getters here, unlike NeoForge's event.
 */
public final class ClientPlayerNetworkEvent {
    public static class LoggingOut extends Event {
    }
}
