// Stand-in for Forge ServerStartingEvent: fired on the game bus when the server starts.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
