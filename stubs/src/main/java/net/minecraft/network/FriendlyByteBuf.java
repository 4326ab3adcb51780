// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.core.BlockPos;

/** A growable big-endian byte buffer with separate reader and writer indices. */
public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(16);
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        if (bytes.remaining() < 4) bytes = ByteBuffer.allocate(bytes.capacity() * 2).put(bytes.flip());
        bytes.putInt(value);
        return this;
    }

    public int readInt() {
        if (readerIndex + 4 > bytes.position()) throw new IndexOutOfBoundsException("readerIndex " + readerIndex);
        int value = bytes.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    /** readBlockPos */
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }
}
