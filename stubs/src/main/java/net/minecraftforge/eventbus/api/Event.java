// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraftforge.eventbus.api;

/** Forge's event type; posting is done by net.neoforged:bus. */
public class Event extends net.neoforged.bus.api.Event {
}
