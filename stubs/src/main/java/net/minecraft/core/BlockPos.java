// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public BlockPos relative(Direction d) { return new BlockPos(m_123341_ + d.dx, m_123342_ + d.dy, m_123343_ + d.dz); }

    /** below */
    public BlockPos m_7495_() { return relative(Direction.DOWN); }

    /** north */
    public BlockPos m_122012_() { return relative(Direction.NORTH); }

    /** south */
    public BlockPos m_122019_() { return relative(Direction.SOUTH); }

    /** east */
    public BlockPos m_122029_() { return relative(Direction.EAST); }

    /** west */
    public BlockPos m_122024_() { return relative(Direction.WEST); }
}
