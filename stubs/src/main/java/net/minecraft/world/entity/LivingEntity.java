// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final MobType mobType;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    /**
     * Seeded with a fixed 7, so every living entity draws the same sequence; the game creates each
     * entity's random without a fixed seed.
     */
    private final RandomSource random = RandomSource.create(7L);
    private LivingEntity lastHurtByMob;

    public LivingEntity(Level level, MobType mobType) {
        super(level);
        this.mobType = mobType;
    }

    /** getMobType */
    public MobType m_6336_() { return mobType; }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /** getMainHandItem */
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    /** broadcastBreakEvent: the break animation and sound, shown to players nearby */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() { return lastHurtByMob; }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity attacker) { this.lastHurtByMob = attacker; }

    /** getRandom */
    public RandomSource m_217043_() { return random; }
}
