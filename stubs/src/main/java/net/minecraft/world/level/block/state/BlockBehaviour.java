// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float destroyTime() { return properties.destroyTime; }

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** updateShape: the state this block takes after its neighbour on side dir changed */
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** onPlace */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** onRemove */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    /**
     * mapColor, sound, requiresCorrectToolForDrops and pushReaction only return this here and drop
     * their setting, while the game's Properties record each.
     */
    public static class Properties {
        float destroyTime;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor */
        public Properties m_284180_(MapColor color) { return this; }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            // explosionResistance is ignored here; the game's strength also stores it, as at least
            // zero.
            this.destroyTime = destroyTime;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType sound) { return this; }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { return this; }

        /** pushReaction */
        public Properties m_278166_(PushReaction reaction) { return this; }
    }
}
