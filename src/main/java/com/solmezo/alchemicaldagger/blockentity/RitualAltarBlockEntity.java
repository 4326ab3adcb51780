/*
 * Server-side state for a ritual altar: a three-slot item handler (dagger, catalyst, target) that
 * is saved under "Items", exposed as the Forge item-handler capability and handed to
 * RitualAltarMenu. tryUpgrade raises the dagger's tier by consuming one catalyst matched to the
 * next tier, but only while the surrounding block layout passes isStructureValid. applyTarget
 * records the target slot's stack on the dagger, and isUpgradeReady and isTargetReady run the same
 * checks with no side effects. serverTick advances the shared validationTick counter, which paces
 * particles, ambient sounds and, every 20 ticks, syncing of the FORMED property and the
 * surrounding blocks.
 */
package com.solmezo.alchemicaldagger.blockentity;

import com.solmezo.alchemicaldagger.block.RitualAltarBlock;
import com.solmezo.alchemicaldagger.config.AlchemicalConfig;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.menu.RitualAltarMenu;
import com.solmezo.alchemicaldagger.registry.ModBlockEntities;
import com.solmezo.alchemicaldagger.registry.ModBlocks;
import com.solmezo.alchemicaldagger.registry.ModItems;
import com.solmezo.alchemicaldagger.util.AlchemicalValueRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class RitualAltarBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot indices shared by isItemValid, the action methods and any caller of getItems, so they
     * must stay in step with the handler size of 3.
     */
    public static final int SLOT_DAGGER = 0;
    public static final int SLOT_CATALYST = 1;
    public static final int SLOT_TARGET = 2;

    private final ItemStackHandler items = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            // Runs for any slot change made through the handler, including setStackInSlot in
            // tryUpgrade.
            m_6596_();
        }

    // Rules applied wherever the handler consults isItemValid, as its insertItem does. The target
    // rule reads the dagger slot at insert time only, so a target already inside stays put if the
    // dagger is later removed.
    public boolean isItemValid(int slot, ItemStack stack) {
        if (slot == SLOT_DAGGER) {
            return stack.m_41720_() instanceof AlchemicalDaggerItem;
        }

        if (slot == SLOT_CATALYST) {
            // Any of the six catalyst tiers is accepted here; whether it fits the dagger's next
            // tier is checked only in tryUpgrade and isUpgradeReady.
            return isCatalystItem(stack.m_41720_());
        }

        if (slot == SLOT_TARGET) {
            // These two stack tests are the same pair applyTarget and isTargetReady use, so an
            // item refused here could not be applied anyway.
            if (stack.m_41619_() || !stack.m_41753_()) {
                return false;
            }

            ItemStack dagger = items.getStackInSlot(SLOT_DAGGER);
            if (!(dagger.m_41720_() instanceof AlchemicalDaggerItem daggerItem)) {
                return false;
            }

            // A target is refused until the dagger in slot 0 has conversion unlocked, so the
            // dagger must be inserted first.
            if (!daggerItem.isConversionUnlocked(dagger)) {
                return false;
            }

            // Items with no registered value, or a value of zero or below, are refused.
            return AlchemicalValueRegistry.get().getValue(stack.m_41720_()) > 0;
        }

        return false;
    }
};


    /**
     * One wrapper around the live handler, returned for every capability request; m_7651_
     * invalidates it so holders stop resolving it.
     */
    private final LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    /**
     * Incremented once per serverTick and used only modulo 8, 20 and 50; it is not written to the
     * saved tag, so those phases restart from zero when the entity is recreated.
     */
    private int validationTick;

    public RitualAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RITUAL_ALTAR.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.alchemicaldagger.ritual_altar");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new RitualAltarMenu(id, inv, this);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reads the same "Items" key that the save method writes; renaming one side without the
        // other loses the slots on load.
        items.deserializeNBT(tag.m_128469_("Items"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", items.serializeNBT());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The same handler is given for every side, including a null side, so automation sees all
        // three slots under the isItemValid rules.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemCapability.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        itemCapability.invalidate();
    }

    /**
     * Returns the live handler itself, so changes made through it fire onContentsChanged like any
     * other.
     */
    public ItemStackHandler getItems() {
        return items;
    }

    /**
     * Checks run in a fixed order: dagger present, below MAX_TIER, correct catalyst, valid
     * structure; each failure but the first sends the player a message. For example a tier 2
     * dagger needs CATALYST_T3; on success it becomes tier 3 and the catalyst count drops by one.
     */
    public boolean tryUpgrade(Player player) {
        ItemStack daggerStack = items.getStackInSlot(SLOT_DAGGER);
        if (!(daggerStack.m_41720_() instanceof AlchemicalDaggerItem daggerItem)) {
            return false;
        }

        int tier = daggerItem.getTier(daggerStack);
        if (tier >= AlchemicalDaggerItem.MAX_TIER) {
            player.m_5661_(Component.m_237113_("The dagger is already at maximum tier."), true);
            return false;
        }

        ItemStack catalyst = items.getStackInSlot(SLOT_CATALYST);
        // getCatalystForTier returns null outside 1 to 6, which is then reported as an incorrect
        // catalyst.
        Item required = getCatalystForTier(tier + 1);
        if (required == null || catalyst.m_41619_() || catalyst.m_41720_() != required) {
            player.m_5661_(Component.m_237113_("Incorrect catalyst for the next tier."), true);
            return false;
        }

        // The structure is checked last, after the cheaper slot checks have passed.
        if (!isStructureValid(f_58857_, f_58858_)) {
            player.m_5661_(Component.m_237113_("Invalid Altar formation!"), true);
            return false;
        }

        // The tier is written onto the stack still held in slot 0, so the handler is not notified
        // of this change; the explicit call below covers it.
        daggerItem.setTier(daggerStack, tier + 1);
        catalyst.m_41774_(1);
        // Writing the shrunk stack back through the handler fires onContentsChanged for the
        // catalyst slot.
        items.setStackInSlot(SLOT_CATALYST, catalyst);
        m_6596_();

        // Effects run only when f_46443_ is false; the ServerLevel cast below relies on this
        // check.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_46796_(2005, f_58858_, 0);
            ServerLevel serverLevel = (ServerLevel) f_58857_;
            // Spawns 22 particles centred half a block in on x and z and 1.1 above the altar,
            // spread by the three offsets.
            serverLevel.m_8767_(
                    ParticleTypes.f_123809_,
                    f_58858_.m_123341_() + 0.5,
                    f_58858_.m_123342_() + 1.1,
                    f_58858_.m_123343_() + 0.5,
                    22,
                    0.45,
                    0.35,
                    0.45,
                    0.03
            );

            if (AlchemicalConfig.ENABLE_SOUNDS.get()) {
                // Pitch rises with the new tier: reaching tier 3 gives 0.95 + 3 × 0.08 = 1.19.
                float tierPitch = 0.95f + ((tier + 1) * 0.08f);
                f_58857_.m_5594_(
                        null,
                        f_58858_,
                        SoundEvents.f_11887_,
                        SoundSource.BLOCKS,
                        0.9f,
                        tierPitch
                );
                // The two layered sounds also rise per tier; for tier 3 their pitches are 1.05 +
                // 0.18 = 1.23 and 1.15 + 0.12 = 1.27.
                f_58857_.m_5594_(
                        null,
                        f_58858_,
                        SoundEvents.f_11739_,
                        SoundSource.BLOCKS,
                        0.58f,
                        1.05f + ((tier + 1) * 0.06f)
                );
                f_58857_.m_5594_(
                        null,
                        f_58858_,
                        SoundEvents.f_144243_,
                        SoundSource.BLOCKS,
                        0.48f,
                        1.15f + ((tier + 1) * 0.04f)
                );
            }
        }

        return true;
    }

    /**
     * Every failed check returns false with no message. The target stack is recorded on the dagger
     * but stays in its slot and is not consumed.
     */
    public boolean applyTarget(Player player) {
        ItemStack daggerStack = items.getStackInSlot(SLOT_DAGGER);
        if (!(daggerStack.m_41720_() instanceof AlchemicalDaggerItem daggerItem)) {
            return false;
        }

        if (!daggerItem.isConversionUnlocked(daggerStack)) {
            return false;
        }

        ItemStack target = items.getStackInSlot(SLOT_TARGET);
        if (target.m_41619_() || !target.m_41753_()) {
            return false;
        }

        int value = AlchemicalValueRegistry.get().getValue(target.m_41720_());
        if (value <= 0) {
            return false;
        }

        // Like the tier in tryUpgrade, this edits the dagger stack in place, so the explicit
        // change call that follows is needed.
        daggerItem.setConversionTarget(daggerStack, target);
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            ServerLevel serverLevel = (ServerLevel) f_58857_;
            serverLevel.m_8767_(
                    ParticleTypes.f_123810_,
                    f_58858_.m_123341_() + 0.5,
                    f_58858_.m_123342_() + 1.2,
                    f_58858_.m_123343_() + 0.5,
                    14,
                    0.28,
                    0.2,
                    0.28,
                    0.01
            );
            if (AlchemicalConfig.ENABLE_SOUNDS.get()) {
                f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12376_, SoundSource.BLOCKS, 0.75f, 1.08f);
                f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11859_, SoundSource.BLOCKS, 0.55f, 1.24f);
            }
        }

        // Only this path checks the player for null; tryUpgrade messages its player without such a
        // check.
        if (player != null) {
            player.m_5661_(Component.m_237113_("Target set: " + target.m_41786_().getString()), true);
        }

        return true;
    }

    /**
     * Repeats tryUpgrade's conditions in the same order, with no messages, item changes or
     * effects.
     */
    public boolean isUpgradeReady() {
        ItemStack daggerStack = items.getStackInSlot(SLOT_DAGGER);
        if (!(daggerStack.m_41720_() instanceof AlchemicalDaggerItem daggerItem)) {
            return false;
        }

        int tier = daggerItem.getTier(daggerStack);
        if (tier >= AlchemicalDaggerItem.MAX_TIER) {
            return false;
        }

        ItemStack catalyst = items.getStackInSlot(SLOT_CATALYST);
        Item required = getCatalystForTier(tier + 1);
        if (required == null || catalyst.m_41619_() || catalyst.m_41720_() != required) {
            return false;
        }

        // A null level makes this false, since isStructureValid rejects it.
        return isStructureValid(f_58857_, f_58858_);
    }

    /**
     * Repeats applyTarget's conditions with no side effects.
     */
    public boolean isTargetReady() {
        ItemStack daggerStack = items.getStackInSlot(SLOT_DAGGER);
        if (!(daggerStack.m_41720_() instanceof AlchemicalDaggerItem daggerItem)) {
            return false;
        }
        if (!daggerItem.isConversionUnlocked(daggerStack)) {
            return false;
        }

        ItemStack target = items.getStackInSlot(SLOT_TARGET);
        if (target.m_41619_() || !target.m_41753_()) {
            return false;
        }

        return AlchemicalValueRegistry.get().getValue(target.m_41720_()) > 0;
    }

    public boolean isStructureValid() {
        return isStructureValid(f_58857_, f_58858_);
    }

    /**
     * The structure is checked on every tick, while the FORMED property and surrounding blocks are
     * synced only on every 20th.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, RitualAltarBlockEntity altar) {
        altar.validationTick++;
        boolean valid = isStructureValid(level, pos);

        if (valid) {
            // Runs on every 8th tick.
            if (AlchemicalConfig.ENABLE_PARTICLES.get() && altar.validationTick % 8 == 0) {
                // Eight particles on a slowly rotating ring above the altar
                ServerLevel serverLevel = (ServerLevel) level;
                double centerX = pos.m_123341_() + 0.5;
                double centerY = pos.m_123342_() + 1.08;
                double centerZ = pos.m_123343_() + 0.5;
                // Lies between the side blocks at distance 1 and the corner blocks at about 1.41
                // from the centre.
                double radius = 1.35;

                for (int i = 0; i < 8; i++) {
                    // Steps of pi/4 space the eight particles 45 degrees apart, and the ring turns
                    // 0.08 radians per tick; on tick 16 the first particle sits at 1.28 radians.
                    double angle = (Math.PI / 4.0D) * i + (altar.validationTick * 0.08D);
                    double x = centerX + Math.cos(angle) * radius;
                    // Each particle bobs at most 0.08 above or below centerY.
                    double y = centerY + 0.08D * Math.sin(angle * 2.0D + altar.validationTick * 0.12D);
                    double z = centerZ + Math.sin(angle) * radius;
                    serverLevel.m_8767_(ParticleTypes.f_123809_, x, y, z, 1, 0.0D, 0.01D, 0.0D, 0.0D);
                }
            }

            // Every 50th tick, with pitches varied by the level's random source so repeats do not
            // sound identical.
            if (AlchemicalConfig.ENABLE_SOUNDS.get() && altar.validationTick % 50 == 0) {
                level.m_5594_(
                        null,
                        pos,
                        SoundEvents.f_144052_,
                        SoundSource.BLOCKS,
                        0.18f,
                        0.85f + level.f_46441_.m_188501_() * 0.2f
                );
                level.m_5594_(
                        null,
                        pos,
                        SoundEvents.f_11887_,
                        SoundSource.BLOCKS,
                        0.12f,
                        1.15f + level.f_46441_.m_188501_() * 0.15f
                );
            }
        }

        // The counter starts at zero and is incremented first, so the first sync comes on tick 20.
        if (altar.validationTick % 20 != 0) {
            return;
        }

        boolean formed = state.m_61143_(RitualAltarBlock.FORMED);
        // The property is rewritten, with its sound, only when it disagrees with the structure
        // check.
        if (valid != formed) {
            level.m_7731_(pos, state.m_61124_(RitualAltarBlock.FORMED, valid), 3);
            if (AlchemicalConfig.ENABLE_SOUNDS.get()) {
                level.m_5594_(
                        null,
                        pos,
                        valid ? SoundEvents.f_11736_ : SoundEvents.f_11738_,
                        SoundSource.BLOCKS,
                        0.4f,
                        valid ? 1.12f : 0.85f
                );
            }
        }

        // Runs on every sync, not just on changes, so blocks added later are converted too.
        // Because the check accepts both variants, a single missing block reverts every formed
        // block still present.
        updateFormedBlocks(level, pos, valid);
    }

    private boolean isCatalystItem(Item item) {
        return item == ModItems.CATALYST_T1.get()
                || item == ModItems.CATALYST_T2.get()
                || item == ModItems.CATALYST_T3.get()
                || item == ModItems.CATALYST_T4.get()
                || item == ModItems.CATALYST_T5.get()
                || item == ModItems.CATALYST_T6.get();
    }

    /**
     * Maps a tier from 1 to 6 to its catalyst; any other tier gives null.
     */
    @Nullable
    private Item getCatalystForTier(int tier) {
        return switch (tier) {
            case 1 -> ModItems.CATALYST_T1.get();
            case 2 -> ModItems.CATALYST_T2.get();
            case 3 -> ModItems.CATALYST_T3.get();
            case 4 -> ModItems.CATALYST_T4.get();
            case 5 -> ModItems.CATALYST_T5.get();
            case 6 -> ModItems.CATALYST_T6.get();
            default -> null;
        };
    }

    // The altar needs a base block below it, ring blocks on its four sides and corner blocks on the diagonals,
    // each either in its vanilla or its formed variant.
    public static boolean isStructureValid(LevelReader level, BlockPos pos) {
        if (level == null) {
            return false;
        }

        // Every position below is taken relative to base, not to the altar, so the whole pattern
        // lies in the base block's layer.
        BlockPos base = pos.m_7495_();
        if (!matchesBlock(level, base, Blocks.f_50090_, ModBlocks.RITUAL_ALTAR_BASE.get())) {
            return false;
        }

        BlockPos north = base.m_122012_();
        BlockPos south = base.m_122019_();
        BlockPos east = base.m_122029_();
        BlockPos west = base.m_122024_();

        // Checks stop at the first mismatch; each position accepts either its vanilla block or its
        // formed block.
        if (!matchesBlock(level, north, Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get())) {
            return false;
        }
        if (!matchesBlock(level, south, Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get())) {
            return false;
        }
        if (!matchesBlock(level, east, Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get())) {
            return false;
        }
        if (!matchesBlock(level, west, Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get())) {
            return false;
        }

        if (!matchesBlock(level, north.m_122029_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get())) {
            return false;
        }
        if (!matchesBlock(level, north.m_122024_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get())) {
            return false;
        }
        if (!matchesBlock(level, south.m_122029_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get())) {
            return false;
        }
        if (!matchesBlock(level, south.m_122024_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get())) {
            return false;
        }

        return true;
    }

    /**
     * Visits the same nine positions as isStructureValid. It swaps only blocks that match the
     * expected kind, so other blocks are left alone and a second call changes nothing.
     */
    public static void updateFormedBlocks(Level level, BlockPos pos, boolean formed) {
        if (level == null) {
            return;
        }

        BlockPos base = pos.m_7495_();
        if (formed) {
            // Replacements use the target block's default state, so any properties of the replaced
            // block are not carried over.
            replaceIf(level, base, Blocks.f_50090_, ModBlocks.RITUAL_ALTAR_BASE.get().m_49966_());
            replaceIf(level, base.m_122012_(), Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get().m_49966_());
            replaceIf(level, base.m_122019_(), Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get().m_49966_());
            replaceIf(level, base.m_122029_(), Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get().m_49966_());
            replaceIf(level, base.m_122024_(), Blocks.f_50080_, ModBlocks.RITUAL_ALTAR_RING.get().m_49966_());
            replaceIf(level, base.m_122012_().m_122029_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get().m_49966_());
            replaceIf(level, base.m_122012_().m_122024_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get().m_49966_());
            replaceIf(level, base.m_122019_().m_122029_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get().m_49966_());
            replaceIf(level, base.m_122019_().m_122024_(), Blocks.f_50074_, ModBlocks.RITUAL_ALTAR_CORNER.get().m_49966_());
            return;
        }

        // The reverse direction: each formed block found goes back to the default state of its
        // vanilla counterpart.
        replaceIf(level, base, ModBlocks.RITUAL_ALTAR_BASE.get(), Blocks.f_50090_.m_49966_());
        replaceIf(level, base.m_122012_(), ModBlocks.RITUAL_ALTAR_RING.get(), Blocks.f_50080_.m_49966_());
        replaceIf(level, base.m_122019_(), ModBlocks.RITUAL_ALTAR_RING.get(), Blocks.f_50080_.m_49966_());
        replaceIf(level, base.m_122029_(), ModBlocks.RITUAL_ALTAR_RING.get(), Blocks.f_50080_.m_49966_());
        replaceIf(level, base.m_122024_(), ModBlocks.RITUAL_ALTAR_RING.get(), Blocks.f_50080_.m_49966_());
        replaceIf(level, base.m_122012_().m_122029_(), ModBlocks.RITUAL_ALTAR_CORNER.get(), Blocks.f_50074_.m_49966_());
        replaceIf(level, base.m_122012_().m_122024_(), ModBlocks.RITUAL_ALTAR_CORNER.get(), Blocks.f_50074_.m_49966_());
        replaceIf(level, base.m_122019_().m_122029_(), ModBlocks.RITUAL_ALTAR_CORNER.get(), Blocks.f_50074_.m_49966_());
        replaceIf(level, base.m_122019_().m_122024_(), ModBlocks.RITUAL_ALTAR_CORNER.get(), Blocks.f_50074_.m_49966_());
    }

    private static boolean matchesBlock(LevelReader level, BlockPos pos, Block vanilla, Block formed) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(vanilla) || state.m_60713_(formed);
    }

    /**
     * The write happens only when the current block matches expected, which keeps repeated sync
     * calls from rewriting blocks.
     */
    private static void replaceIf(Level level, BlockPos pos, Block expected, BlockState target) {
        if (level.m_8055_(pos).m_60713_(expected)) {
            level.m_7731_(pos, target, 3);
        }
    }
}
