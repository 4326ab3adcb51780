// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() { super(false, null); }

    /** sendParticles */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        played.add(new Played("particle", type, x, z, count));
        return count;
    }

    /**
     * One game tick: game time advances, each block entity's ticker runs, and each player ticks: its
     * tick count grows, PlayerTickEvent is posted for START and END, and a menu no longer valid closes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime[0]++;
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = m_8055_(entity.m_58899_());
            if (!entity.m_58901_() && state.m_60734_() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.m_142354_(this, state, entity.getType());
                if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), state, entity);
            }
        }
        for (ServerPlayer player : List.copyOf(players)) {
            player.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            if (player.f_36096_ != null && !player.f_36096_.m_6875_(player)) player.f_36096_ = null;
        }
    }
}
