// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** The game client: its own player object in a client level, its screen, window and font. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** player */
    public Player f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** gameMode */
    public MultiPlayerGameMode f_91072_;
    /** font */
    public final Font f_91062_ = new Font();
    /** screen */
    public Screen f_91080_;
    /** The integrated server's player that this client plays. */
    public ServerPlayer serverPlayer;
    private final Window window = new Window(480, 270);

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Joins the integrated server as the given player. */
    public void connect(ServerPlayer player) {
        this.serverPlayer = player;
        this.f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        this.f_91074_ = new Player(f_91073_);
        this.f_91072_ = new MultiPlayerGameMode(this);
        this.f_91080_ = null;
    }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** getFrameTime: the stand-in draws on whole ticks */
    public float m_91296_() { return 0; }

    /** setScreen */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        else if (f_91074_ != null) f_91074_.f_36096_ = null;
    }
}
