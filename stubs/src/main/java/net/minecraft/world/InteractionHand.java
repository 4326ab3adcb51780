// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
