// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's view of a server level: the same blocks, block entities and time. */
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shown) { super(true, shown); }
}
