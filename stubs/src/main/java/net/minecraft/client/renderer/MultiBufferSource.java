// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** One buffer for each render type, each counting the vertices ended in it. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();

        @Override public Buffer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new Buffer()); }
    }

    /**
     * Vertex data is thrown away and only ended vertices are counted, unlike Minecraft's buffers,
     * which store and draw them.
     */
    class Buffer implements VertexConsumer {
        public int vertices;
        private boolean started;

        @Override public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            started = true;
            return this;
        }

        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

        @Override public VertexConsumer m_7421_(float u, float v) { return this; }

        @Override public VertexConsumer m_86008_(int overlay) { return this; }

        @Override public VertexConsumer m_85969_(int light) { return this; }

        @Override public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) { return this; }

        @Override public void m_5752_() {
            if (!started) throw new IllegalStateException("Not building!");
            vertices++;
            started = false;
        }
    }
}
