// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block states and block entities by position, game time, and a record of the sounds, particles and
 * level events played, in order. A client level shares all of it with the server level it shows.
 */
public abstract class Level implements LevelAccessor {
    /** What was played: kind is "sound", "particle" or "event"; what is the sound, particle options or event id. */
    public record Played(String kind, Object what, double x, double z, int count) {
    }

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create(42L);
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final long[] gameTime;
    public final List<Played> played;

    protected Level(boolean clientSide, Level shown) {
        this.f_46443_ = clientSide;
        this.blocks = shown == null ? new HashMap<>() : shown.blocks;
        this.blockEntities = shown == null ? new HashMap<>() : shown.blockEntities;
        this.gameTime = shown == null ? new long[1] : shown.gameTime;
        this.played = shown == null ? new ArrayList<>() : shown.played;
    }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** getGameTime */
    public long m_46467_() { return gameTime[0]; }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    /**
     * setBlock: stores the state, calls the old block's onRemove and the new one's onPlace, keeps the
     * block entity on a change of state alone and replaces it on a change of block, then asks each
     * neighbour for its new state.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        Block block = state.m_60734_();
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && old.m_60734_() != block) {
            entity.m_7651_();
            blockEntities.remove(pos);
            entity = null;
        }
        if (entity != null) entity.setBlockState(state);
        else if (block instanceof EntityBlock entityBlock && (entity = entityBlock.m_142194_(pos, state)) != null) {
            entity.m_142339_(this);
            blockEntities.put(pos, entity);
        }
        block.m_6807_(state, this, pos, old, false);
        for (Direction dir : Direction.values()) {
            BlockPos neighbourPos = pos.relative(dir);
            BlockState neighbour = m_8055_(neighbourPos);
            BlockState updated = neighbour.m_60734_().m_7417_(neighbour, dir.getOpposite(), m_8055_(pos), this, neighbourPos, pos);
            if (!updated.equals(neighbour)) m_7731_(neighbourPos, updated, flags);
        }
        return true;
    }

    /** playSound */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        played.add(new Played("sound", sound, pos.m_123341_() + 0.5, pos.m_123343_() + 0.5, 1));
    }

    /** levelEvent */
    public void m_46796_(int type, BlockPos pos, int data) {
        played.add(new Played("event", type, pos.m_123341_(), pos.m_123343_(), 1));
    }
}
