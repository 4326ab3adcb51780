/*
 * Defines the altar block, which owns a RitualAltarBlockEntity and carries a boolean FORMED state
 * mirroring RitualAltarBlockEntity.isStructureValid at its position. That check is rerun on
 * placement, on every neighbour-shape update, when the block is added to the world and on each
 * interaction, so FORMED is recomputed from several entry points. Interaction either reports an
 * invalid formation or opens the block entity's menu. RitualAltarBlockEntity.updateFormedBlocks
 * receives the fresh result when the altar is added and false when it is replaced by another
 * block. Ticking is handed to RitualAltarBlockEntity.serverTick.
 */
package com.solmezo.alchemicaldagger.block;

import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.config.AlchemicalConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class RitualAltarBlock extends Block implements EntityBlock {
    /**
     * True while the surrounding structure passes isStructureValid; it is added to the state
     * definition below.
     */
    public static final BooleanProperty FORMED = BooleanProperty.m_61465_("formed");

    public RitualAltarBlock(BlockBehaviour.Properties props) {
        super(props);
        // FORMED starts false in the state built here; placement and updates recompute it from the
        // world.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FORMED, false));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Validity is read at the target position before the block exists there, so placing into
        // an already finished structure yields a formed altar at once.
        boolean validNow = RitualAltarBlockEntity.isStructureValid(ctx.m_43725_(), ctx.m_8083_());
        return this.m_49966_().m_61124_(FORMED, validNow);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When the level's f_46443_ flag is set this returns SUCCESS without any check; the rest
        // runs only otherwise, where the code casts the player to ServerPlayer.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        boolean formedNow = RitualAltarBlockEntity.isStructureValid(level, pos);
        // Keep FORMED in sync even without neighbor updates
        if (state.m_61143_(FORMED) != formedNow) {
            // The stored state is corrected before the invalid branch returns, so a stale true is
            // cleared even when the menu is refused.
            level.m_7731_(pos, state.m_61124_(FORMED, formedNow), 3);
        }

        // An invalid structure shows the message to the player, plays a sound only if
        // ENABLE_SOUNDS is on, and returns CONSUME, the same result as the success path.
        if (!formedNow) {
            player.m_5661_(Component.m_237113_("Invalid Altar formation!"), true);
            if (AlchemicalConfig.ENABLE_SOUNDS.get()) {
                level.m_5594_(null, pos, SoundEvents.f_12377_.m_203334_(), SoundSource.BLOCKS, 0.68f, 0.82f);
            }
            return InteractionResult.CONSUME;
        }

        // If the block entity is missing or of another type, no screen opens and no sound plays,
        // yet CONSUME is still returned.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof RitualAltarBlockEntity altar) {
            // The position is passed as extra data so the menu opened on the other side can locate
            // the same altar.
            NetworkHooks.openScreen((ServerPlayer) player, altar, pos);
            if (AlchemicalConfig.ENABLE_SOUNDS.get()) {
                level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 0.45f, 1.05f);
                level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 0.35f, 1.25f);
            }
        }
        return InteractionResult.CONSUME;
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RitualAltarBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set; otherwise one lambda is returned for any
        // BlockEntityType, and the instanceof check filters to the altar before serverTick runs.
        if (level.f_46443_) return null;
        return (lvl, pos, st, be) -> {
            if (be instanceof RitualAltarBlockEntity altar) {
                RitualAltarBlockEntity.serverTick(lvl, pos, st, altar);
            }
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FORMED);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Recomputes on every neighbour change, whatever the direction, and returns the new state
        // for the caller to apply; updateFormedBlocks is not notified on this path.
        boolean formedNow = RitualAltarBlockEntity.isStructureValid(level, pos);
        return state.m_61124_(FORMED, formedNow);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.f_46443_) {
            boolean formedNow = RitualAltarBlockEntity.isStructureValid(level, pos);
            if (state.m_61143_(FORMED) != formedNow) {
                level.m_7731_(pos, state.m_61124_(FORMED, formedNow), 3);
            }
            // Unlike the neighbour path, this also notifies updateFormedBlocks, e.g. an altar
            // placed into a finished structure passes true.
            RitualAltarBlockEntity.updateFormedBlocks(level, pos, formedNow);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!level.f_46443_) {
            // Runs only when the block itself changes; a state-only change such as toggling FORMED
            // keeps the same block and skips this, so the setBlock calls above never send a false
            // notification.
            if (state.m_60734_() != newState.m_60734_()) {
                RitualAltarBlockEntity.updateFormedBlocks(level, pos, false);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
