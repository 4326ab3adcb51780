// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
