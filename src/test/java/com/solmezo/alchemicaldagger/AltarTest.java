/*
 * Checks the altar's structure rules and its behaviour in the world. On a complete base, placing
 * the altar sets FORMED and turns the base, ring and corner pieces into the mod's blocks; breaking
 * the altar turns them back. Game.buildBase takes the altar position and one position to leave
 * out, which is how tests break the structure. Using the altar opens a server menu and a client
 * screen only when it is formed. Ticks drive the particle ring, the chime and a periodic recheck
 * of the structure.
 */
package com.solmezo.alchemicaldagger;

import static com.solmezo.alchemicaldagger.Game.ALTAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmezo.alchemicaldagger.block.RitualAltarBlock;
import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.client.RitualAltarScreen;
import com.solmezo.alchemicaldagger.menu.RitualAltarMenu;
import com.solmezo.alchemicaldagger.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AltarTest extends Game {
    /**
     * BASE is directly below the altar. NORTH and NORTH_EAST are a ring position and a corner
     * position in the same layer.
     */
    private static final BlockPos BASE = ALTAR.m_7495_();
    private static final BlockPos NORTH = BASE.m_122012_();
    private static final BlockPos NORTH_EAST = NORTH.m_122029_();

    /**
     * This reads the block state's FORMED flag, not a fresh structure check. It therefore shows
     * the result of the altar's last recompute.
     */
    private static boolean formed() { return Game.level.m_8055_(ALTAR).m_61143_(RitualAltarBlock.FORMED); }

    private static Block at(BlockPos pos) { return Game.level.m_8055_(pos).m_60734_(); }

    /** The base, one ring and one corner piece (the others follow the same calls). */
    private static List<Block> pieces() { return List.of(at(BASE), at(NORTH), at(BASE.m_122019_()), at(NORTH_EAST), at(BASE.m_122019_().m_122024_())); }

    @Test
    void aCompleteStructureFormsTheAltarAndSwapsItsPiecesUntilTheAltarBreaks() {
        Game.formedAltar();
        assertTrue(formed());
        Block ring = ModBlocks.RITUAL_ALTAR_RING.get(), corner = ModBlocks.RITUAL_ALTAR_CORNER.get();
        assertEquals(List.of(ModBlocks.RITUAL_ALTAR_BASE.get(), ring, ring, corner, corner), pieces());
        // Besides the listed pieces, the east ring and the south-east corner are checked for
        // conversion too.
        assertSame(ring, at(BASE.m_122029_()));
        assertSame(corner, at(BASE.m_122019_().m_122029_()));

        // Breaking the altar itself restores every listed piece to its vanilla block in place.
        Game.level.m_7731_(ALTAR, Blocks.AIR.m_49966_(), 3);
        assertEquals(List.of(Blocks.f_50090_, Blocks.f_50080_, Blocks.f_50080_, Blocks.f_50074_, Blocks.f_50074_), pieces());
    }

    @Test
    void aMissingCornerLeavesTheAltarUnformedAndThePiecesAlone() {
        Game.buildBase(ALTAR, NORTH_EAST);
        Game.placeAltar(ALTAR);
        assertFalse(formed());
        // With the north-east corner left out, the altar never forms and the other pieces stay
        // vanilla; AIR sits where the corner would be.
        assertEquals(List.of(Blocks.f_50090_, Blocks.f_50080_, Blocks.f_50080_, Blocks.AIR, Blocks.f_50074_), pieces());
    }

    @Test
    void aChangeBelowTheAltarRecomputesFormedAndRevertsThePieces() {
        Game.formedAltar();
        // The base sits right below the altar, so removing it unforms the altar with no ticks at
        // all. A farther ring piece, by contrast, waits for the periodic recheck.
        Game.level.m_7731_(BASE, Blocks.AIR.m_49966_(), 3);
        assertFalse(formed());
        assertSame(Blocks.f_50080_, at(NORTH));
    }

    @Test
    void usingAnUnformedAltarRefusesWithABassNote() {
        Game.buildBase(ALTAR, BASE);
        Game.placeAltar(ALTAR);
        // A use on an unformed altar still returns CONSUME, but it opens neither the menu nor a
        // screen and records a single sound.
        assertEquals(InteractionResult.CONSUME, Game.use(Game.level, ALTAR));
        assertEquals("Invalid Altar formation!", Game.lastMessage(Game.player));
        assertEquals(List.of(SoundEvents.f_12377_.m_203334_()), Game.played("sound").stream().map(Level.Played::what).toList());
        assertNull(Game.player.f_36096_);
        assertNull(Game.client.f_91080_);
    }

    @Test
    void usingAFormedAltarOpensItsMenuOnBothSides() {
        RitualAltarBlockEntity altar = Game.formedAltar();
        // A formed altar binds the server menu and the client screen to this same block entity. It
        // also gives both the same menu id, which press() in AltarMenuTest reads to reach the
        // server menu.
        assertEquals(InteractionResult.CONSUME, Game.use(Game.level, ALTAR));
        assertSame(altar, assertInstanceOf(RitualAltarMenu.class, Game.player.f_36096_).getAltar());
        RitualAltarScreen screen = assertInstanceOf(RitualAltarScreen.class, Game.client.f_91080_);
        assertSame(altar, screen.getMenu().getAltar());
        assertEquals(Game.player.f_36096_.f_38840_, screen.getMenu().f_38840_);
        assertEquals(List.of(SoundEvents.f_11887_, SoundEvents.f_144243_), Game.played("sound").stream().map(Level.Played::what).toList());
    }

    @Test
    void theClientSideOfAUseSucceedsAndDoesNothing() {
        Game.formedAltar();
        // Passing the client level, the use returns SUCCESS and leaves the server untouched: no
        // menu opens and no effect is recorded.
        assertEquals(InteractionResult.SUCCESS, Game.use(Game.client.f_91073_, ALTAR));
        assertNull(Game.player.f_36096_);
        assertTrue(Game.level.played.isEmpty());
    }

    @Test
    void aValidAltarShowsItsParticleRingEveryEightTicksAndChimesEveryFifty() {
        Game.formedAltar();
        // Nothing is drawn for 7 ticks, and the eighth tick draws a ring of 8. By tick 20, rings
        // at ticks 8 and 16 give 16 particles, each 1.35 blocks horizontally from the block
        // centre.
        Game.tick(7);
        assertTrue(Game.played("particle").isEmpty());
        Game.tick(1);
        assertEquals(8, Game.played("particle").size());
        Game.tick(12);
        List<Level.Played> particles = Game.played("particle");
        assertEquals(16, particles.size());
        for (Level.Played p : particles) {
            assertSame(ParticleTypes.f_123809_, p.what());
            assertEquals(1.35, Math.hypot(p.x() - 0.5, p.z() - 0.5), 1e-6);
        }
        // The tick total reaches 49 here with no sound. The fiftieth tick then plays the two-sound
        // chime.
        Game.tick(29);
        assertTrue(Game.played("sound").isEmpty());
        Game.tick(1);
        assertEquals(List.of(SoundEvents.f_144052_, SoundEvents.f_11887_), Game.played("sound").stream().map(Level.Played::what).toList());
    }

    @Test
    void aRemovedRingPieceUnformsTheAltarAtTheNextTwentiethTick() {
        Game.formedAltar();
        Game.level.m_7731_(NORTH, Blocks.AIR.m_49966_(), 3);
        // The removed ring piece does not touch the altar, so nothing changes until the recheck.
        // The altar is still formed after 19 ticks and unforms at tick 20, with the other pieces
        // reverted and one sound recorded.
        Game.tick(19);
        assertTrue(formed());
        assertSame(ModBlocks.RITUAL_ALTAR_BASE.get(), at(BASE));
        Game.tick(1);
        assertFalse(formed());
        assertEquals(List.of(Blocks.f_50090_, Blocks.AIR, Blocks.f_50080_, Blocks.f_50074_, Blocks.f_50074_), pieces());
        assertEquals(List.of(SoundEvents.f_11738_), Game.played("sound").stream().map(Level.Played::what).toList());
    }
}
