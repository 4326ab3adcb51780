// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** An entity: its capabilities are gathered through AttachCapabilitiesEvent when it is made. */
public class Entity implements ICapabilityProvider {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private double x, y, z;
    /**
     * A fixed forward vector; the game's getLookAngle is computed from the entity's pitch and yaw.
     */
    private final Vec3 look = new Vec3(0, 0, 1);
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private boolean capsValid = true;
    /** tickCount */
    public int f_19797_;

    public Entity(Level level) {
        this.level = level;
        this.capabilities = new LinkedHashMap<>(MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<>(Entity.class, this)).getCapabilities());
    }

    /** level */
    public Level m_9236_() { return level; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    public CompoundTag getPersistentData() { return persistentData; }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        // Only the three fields change here; the game's setPos also moves the bounding box to the
        // new spot.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX, getY, getZ */
    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    /** blockPosition */
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }

    /** getLookAngle */
    public Vec3 m_20154_() { return look; }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    /** getRemainingFireTicks */
    public int m_20094_() { return remainingFireTicks; }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }

    /** The host invalidates an entity's capabilities when it removes the entity, as on a player's respawn. */
    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** The saved form of the serializable capabilities, by their ids, as the entity's ForgeCaps tag holds them. */
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((id, p) -> {
            if (p instanceof ICapabilitySerializable<?> s) tag.m_128365_(id.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((id, p) -> {
            if (p instanceof ICapabilitySerializable s && tag.m_128441_(id.toString())) s.deserializeNBT((Tag) tag.m_128423_(id.toString()));
        });
    }
}
