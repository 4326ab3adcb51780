/*
 * Draws a floating, spinning orb above a ritual altar block entity, but only while the block
 * state's FORMED property is true and the structure check passes. A unit sphere is tessellated
 * once into a static float array. Each frame, the render method positions and scales the pose, and
 * renderOrb draws that same mesh four times at different scales, time offsets and alphas.
 * Per-vertex colour comes from computeOrbColor, which blends gold, green, purple and dark tones
 * from the vertex normal and time, so the pattern drifts without any stored animation state.
 */
package com.solmezo.alchemicaldagger.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.solmezo.alchemicaldagger.block.RitualAltarBlock;
import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class RitualAltarBlockEntityRenderer implements BlockEntityRenderer<RitualAltarBlockEntity> {

    private static final ResourceLocation ORB_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("alchemicaldagger", "textures/misc/ritual_orb.png");

    /**
     * 18 stacks by 28 slices gives 18*28*6 = 3024 vertices (two triangles per cell) and 3024*8 =
     * 24192 floats, built once and shared by every altar and every shell.
     */
    private static final SphereMesh ORB_MESH = buildSphereMesh(18, 28);

    public RitualAltarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(
        RitualAltarBlockEntity altar,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int packedLight,
        int packedOverlay
    ) {
        // A block entity with no level can be neither checked nor timed, so nothing is drawn.
        Level level = altar.m_58904_();
        if (level == null) {
            return;
        }

        BlockState centerState = altar.m_58900_();
        // The presence test comes first, so states that lack FORMED return early instead of being
        // queried for it.
        if (!centerState.m_61138_(RitualAltarBlock.FORMED) || !centerState.m_61143_(RitualAltarBlock.FORMED)) {
            return;
        }
        // A formed state is still checked against the world every frame, so the orb vanishes as
        // soon as the surrounding structure stops passing the static check.
        if (!RitualAltarBlockEntity.isStructureValid(level, altar.m_58899_())) {
            return;
        }

        // Adding partialTick to the whole-tick game time gives smooth motion between ticks, and
        // bob stays within plus or minus 0.05 blocks.
        final float time = level.m_46467_() + partialTick;
        final float bob = Mth.m_14031_(time * 0.09f) * 0.05f;

        poseStack.m_85836_();
        // Centres the orb on the block in x and z and lifts it 1.28 blocks plus the bob offset.
        poseStack.m_85837_(0.5D, 1.28D + bob, 0.5D);
        // The spin angle grows by 1.35 per tick of time, then a fixed 14 tilt and a 0.56 scale
        // follow; the matching call after renderOrb undoes all of it.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 1.35f));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(14.0f));
        poseStack.m_85841_(0.56f, 0.56f, 0.56f);
        renderOrb(poseStack, bufferSource, time);
        poseStack.m_85849_();
    }

    private void renderOrb(PoseStack poseStack, MultiBufferSource bufferSource, float time) {
        // All four shells share one consumer for the orb texture's render type, so they go into
        // the same buffer in call order.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(ORB_TEXTURE));
        // pulse runs 0..1, so outerAlpha spans 220..248, auraAlpha 90..130 and coreAlpha 235..255.
        // innerAlpha runs the other way, from 204 at pulse 0 down to 170 at pulse 1, so the inner
        // and outer shells breathe out of phase.
        final float pulse = 0.5f + 0.5f * Mth.m_14031_(time * 0.18f);
        final int outerAlpha = 220 + (int) (28 * pulse);
        final int innerAlpha = 170 + (int) (34 * (1.0f - pulse));
        final int auraAlpha = 90 + (int) (40 * pulse);
        final int coreAlpha = 235 + (int) (20 * pulse);

        // The aura shell is 1.08 times larger and 12 ticks behind, and its negative aura bias
        // pulls its colour toward the dark tone; the bracketing calls keep its scale from reaching
        // the next shell.
        poseStack.m_85836_();
        poseStack.m_85841_(1.08f, 1.08f, 1.08f);
        renderSphere(consumer, poseStack, time - 12.0f, -0.25f, auraAlpha, 0.75f, 0.05f);
        poseStack.m_85849_();

        // The main shell uses the base 0.56 scale and needs no bracketing because it adds no
        // transform.
        renderSphere(consumer, poseStack, time, 0.35f, outerAlpha, 1.05f, 0.18f);

        // The inner shell (0.82) and core (0.38) get +18 and +36 time offsets, so their colour
        // waves fall out of step with the outer shell, and their higher brightness and sparkle
        // boosts make the centre look hotter.
        poseStack.m_85836_();
        poseStack.m_85841_(0.82f, 0.82f, 0.82f);
        renderSphere(consumer, poseStack, time + 18.0f, 0.22f, innerAlpha, 1.15f, 0.22f);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_85841_(0.38f, 0.38f, 0.38f);
        renderSphere(consumer, poseStack, time + 36.0f, 0.65f, coreAlpha, 1.35f, 0.35f);
        poseStack.m_85849_();
    }

    private void renderSphere(
        VertexConsumer consumer,
        PoseStack poseStack,
        float time,
        float auraBias,
        int alpha,
        float brightness,
        float sparkleBoost
    ) {
        // Matrices are read once per shell, so whatever scale is current at this call is baked
        // into every vertex of the shell.
        PoseStack.Pose pose = poseStack.m_85850_();
        var poseMatrix = pose.m_252922_();
        var normalMatrix = pose.m_252943_();
        int light = 0xF000F0;
        float[] data = ORB_MESH.data;
        int vertexCount = ORB_MESH.vertexCount;

        // Each vertex takes 8 floats (position x,y,z, normal x,y,z, then u,v), so vertex i starts
        // at i*8; the normal feeds only the colour.
        for (int i = 0; i < vertexCount; i++) {
            int idx = i * 8;
            float x = data[idx];
            float y = data[idx + 1];
            float z = data[idx + 2];
            float nx = data[idx + 3];
            float ny = data[idx + 4];
            float nz = data[idx + 5];
            float u = data[idx + 6];
            float v = data[idx + 7];
            int rgb = computeOrbColor(nx, ny, nz, time, auraBias, brightness, sparkleBoost);
            vertex(consumer, poseMatrix, normalMatrix, x, y, z, u, v, rgb, alpha, light);
        }
    }

    private void vertex(
        VertexConsumer consumer,
        Matrix4f poseMatrix,
        Matrix3f normalMatrix,
        float x,
        float y,
        float z,
        float u,
        float v,
        int rgb,
        int alpha,
        int light
    ) {
        // Splits packed 0xRRGGBB into channels, with alpha passed separately; for example 0xC8A040
        // gives r=200, g=160, b=64.
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        // Every vertex gets the fixed (0,0,1) normal transformed by the normal matrix, not the
        // mesh normal.
        consumer.m_252986_(poseMatrix, x, y, z)
            .m_6122_(r, g, b, alpha)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(normalMatrix, 0.0f, 0.0f, 1.0f)
            .m_5752_();
    }

    private int computeOrbColor(float nx, float ny, float nz, float time, float auraBias, float brightness, float sparkleBoost) {
        // Each 0.5+0.5*wave term maps a -1..1 wave into 0..1. swirl varies with nx+nz around the
        // orb and band with the height ny, and mix weights them 55/45, so mix also stays in 0..1.
        final float swirl = 0.5f + 0.5f * Mth.m_14031_(time * 0.10f + (nx + nz) * 3.4f);
        final float band = 0.5f + 0.5f * Mth.m_14031_(time * 0.13f + ny * 4.3f);
        final float mix = 0.55f * swirl + 0.45f * band;
        final float hueShift = 0.5f + 0.5f * Mth.m_14031_(time * 0.04f + nz * 2.6f);

        final float goldR = 1.00f;
        final float goldG = 0.78f;
        final float goldB = 0.25f;

        final float greenR = 0.25f;
        final float greenG = 0.85f;
        final float greenB = 0.55f;

        final float purpleR = 0.48f;
        final float purpleG = 0.25f;
        final float purpleB = 0.72f;

        final float darkR = 0.10f;
        final float darkG = 0.05f;
        final float darkB = 0.16f;

        // mix moves the mid colour from gold toward green, then hue (0.35..0.70) pulls it further
        // toward purple, so purple always carries at least about a third.
        float midR = Mth.m_14179_(mix, goldR, greenR);
        float midG = Mth.m_14179_(mix, goldG, greenG);
        float midB = Mth.m_14179_(mix, goldB, greenB);

        float hue = 0.35f + 0.35f * hueShift;
        midR = Mth.m_14179_(hue, midR, purpleR);
        midG = Mth.m_14179_(hue, midG, purpleG);
        midB = Mth.m_14179_(hue, midB, purpleB);

        // The base wave of 0..1 gets a ripple of plus or minus 0.16, then 0.2+0.8*aura+auraBias is
        // clamped to 0..1. For the aura shell (bias -0.25), a sum of 0.5 gives 0.2+0.4-0.25 =
        // 0.35, close to the dark tone.
        float aura = 0.5f + 0.5f * Mth.m_14031_(time * 0.18f + (nx * 6.2f + nz * 6.2f));
        aura += 0.16f * Mth.m_14031_(time * 0.32f + (nx + ny + nz) * 5.4f);
        aura = Mth.m_14036_(0.2f + 0.8f * aura + auraBias, 0.0f, 1.0f);

        // shade brightens toward the top: ny = -1 gives 0.62 and ny = 1 gives 1.0.
        float shade = 0.62f + 0.38f * (0.5f + 0.5f * ny);
        // For the core (boost 0.35), sparkle swings 0.78 plus or minus 0.57, i.e. 0.21..1.35. The
        // clamp lifts the low end to 0.65, and its upper bound of 1.70 is never reached.
        float sparkle = 0.78f + (0.22f + sparkleBoost) * Mth.m_14031_(time * 0.55f + (nx * 12.5f + nz * 12.5f));
        sparkle = Mth.m_14036_(sparkle, 0.65f, 1.35f + sparkleBoost);

        // The products can exceed 1 (1.0*1.0*1.35*1.35 is about 1.82), so each channel is clamped
        // before packing.
        float r = Mth.m_14179_(aura, darkR, midR) * shade * sparkle * brightness;
        float g = Mth.m_14179_(aura, darkG, midG) * shade * sparkle * brightness;
        float b = Mth.m_14179_(aura, darkB, midB) * shade * sparkle * brightness;

        return (clampColor(r) << 16) | (clampColor(g) << 8) | clampColor(b);
    }

    private int clampColor(float value) {
        // Truncates after scaling: 0.5 gives 127, and 1.82 gives 464, which clamps to 255.
        return Mth.m_14045_((int) (value * 255.0f), 0, 255);
    }

    private static SphereMesh buildSphereMesh(int stacks, int slices) {
        // Each stack-slice cell emits two triangles, hence 6 vertices. theta spans 0..pi from pole
        // to pole and phi spans 0..2pi around the sphere.
        int vertexCount = stacks * slices * 6;
        float[] data = new float[vertexCount * 8];
        int idx = 0;

        for (int stack = 0; stack < stacks; stack++) {
            float v0 = stack / (float) stacks;
            float v1 = (stack + 1) / (float) stacks;
            float theta0 = v0 * 3.1415927f;
            float theta1 = v1 * 3.1415927f;
            float sin0 = Mth.m_14031_(theta0);
            float cos0 = Mth.m_14089_(theta0);
            float sin1 = Mth.m_14031_(theta1);
            float cos1 = Mth.m_14089_(theta1);

            for (int slice = 0; slice < slices; slice++) {
                float u0 = slice / (float) slices;
                float u1 = (slice + 1) / (float) slices;
                float phi0 = u0 * 3.1415927f * 2.0f;
                float phi1 = u1 * 3.1415927f * 2.0f;
                float sinPhi0 = Mth.m_14031_(phi0);
                float cosPhi0 = Mth.m_14089_(phi0);
                float sinPhi1 = Mth.m_14031_(phi1);
                float cosPhi1 = Mth.m_14089_(phi1);

                // Corners are named by (stack offset, slice offset), so x10 is on the next ring at
                // the same slice. y is 1 on the top ring and -1 on the bottom.
                float x00 = sin0 * cosPhi0;
                float y00 = cos0;
                float z00 = sin0 * sinPhi0;

                float x01 = sin0 * cosPhi1;
                float y01 = cos0;
                float z01 = sin0 * sinPhi1;

                float x10 = sin1 * cosPhi0;
                float y10 = cos1;
                float z10 = sin1 * sinPhi0;

                float x11 = sin1 * cosPhi1;
                float y11 = cos1;
                float z11 = sin1 * sinPhi1;

                // Triangles 00-10-11 and 00-11-01 cover the cell. v is the stack fraction and u
                // the slice fraction, so the texture wraps once around and once from top to
                // bottom.
                idx = putVertex(data, idx, x00, y00, z00, u0, v0);
                idx = putVertex(data, idx, x10, y10, z10, u0, v1);
                idx = putVertex(data, idx, x11, y11, z11, u1, v1);

                idx = putVertex(data, idx, x00, y00, z00, u0, v0);
                idx = putVertex(data, idx, x11, y11, z11, u1, v1);
                idx = putVertex(data, idx, x01, y01, z01, u1, v0);
            }
        }

        // idx ends at exactly vertexCount*8, because each of the 6 putVertex calls per cell writes
        // 8 floats.
        return new SphereMesh(data, vertexCount);
    }

    // Unit sphere: position doubles as the normal
    private static int putVertex(float[] data, int idx, float x, float y, float z, float u, float v) {
        // Writes the position, repeats it as the normal, then writes u and v, and returns idx+8 as
        // the next free slot.
        data[idx++] = x;
        data[idx++] = y;
        data[idx++] = z;
        data[idx++] = x;
        data[idx++] = y;
        data[idx++] = z;
        data[idx++] = u;
        data[idx++] = v;
        return idx;
    }

    /**
     * The float array is held by reference and shared by every render, so any write to it would
     * change every altar's orb.
     */
    private record SphereMesh(float[] data, int vertexCount) {
    }
}
