/*
 * Exposes one AlchemicalData instance per attached object through the ALCHEMY capability and saves
 * it to NBT. getCapability hands out the same lazily wrapped backend only when asked for ALCHEMY,
 * ignores side, and returns empty for any other capability. serializeNBT and deserializeNBT map
 * the two fields to the keys "Stack" and "LastKill", so both methods must use matching key names.
 */
package com.solmezo.alchemicaldagger.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlchemicalDataProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * Resolved from the anonymous token's type argument, IAlchemicalData, and compared by identity
     * in getCapability.
     */
    public static final Capability<IAlchemicalData> ALCHEMY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final AlchemicalData backend = new AlchemicalData();
    private final LazyOptional<IAlchemicalData> optional = LazyOptional.of(() -> backend);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return cap == ALCHEMY ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Stack", backend.getStack());
        tag.m_128356_("LastKill", backend.getLastKillTick());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        backend.setStack(tag.m_128451_("Stack"));
        backend.setLastKillTick(tag.m_128454_("LastKill"));
    }
}
