/*
 * Starts the game once in a temporary directory whose common config is written first. The config
 * caps the stack at 8, sets the duration to 20 and turns sounds and particles off. Each test then
 * gets a new world. The class does not extend Game, so its setup is all its own, and the edited
 * config applies to every test here.
 */
package com.solmezo.alchemicaldagger;

import static com.solmezo.alchemicaldagger.Game.ALTAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A game whose config file was edited before it started. */
class ConfigTest {
    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        // The file is written before Game.start, because that call is the only point where this
        // class hands over the directory.
        Path config = dir.resolve("config/alchemicaldagger-common.toml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "[\"Alchemical Dagger\"]\nmaxStack = 8\nduration = 20\nenableSounds = false\nenableParticles = false\n");
        Game.start(dir);
    }

    @BeforeEach
    void world() {
        Game.newWorld();
    }

    @Test
    void soundsAndParticlesOffSilenceTheAltarAndTheKills() {
        Game.buildBase(ALTAR, ALTAR.m_7495_());
        Game.placeAltar(ALTAR);
        // An invalid use still sends its message but records nothing, whereas AltarTest records a
        // sound for the same case.
        Game.use(Game.level, ALTAR);
        assertEquals("Invalid Altar formation!", Game.lastMessage(Game.player));
        assertTrue(Game.level.played.isEmpty(), Game.level.played.toString());
        Game.newWorld();
        Game.formedAltar();
        Game.use(Game.level, ALTAR);
        // 50 ticks cover the chime of a formed, opened altar. A kill and 18 more ticks then cover
        // the kill effects and the aura. None of these may record anything, though the stack
        // message still appears.
        Game.tick(50);
        Game.player.m_21008_(InteractionHand.MAIN_HAND, Game.dagger(0));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        assertEquals("Alchemical Stack: x4", Game.lastMessage(Game.player));
        Game.tick(18);
        assertTrue(Game.level.played.isEmpty(), Game.level.played.toString());
    }

    @Test
    void theDurationKeepsAStreakAliveAndMaxStackCapsIt() {
        Game.player.m_21008_(InteractionHand.MAIN_HAND, Game.dagger(6));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        // A 300-tick gap keeps the streak alive, which the default 200-tick window would not.
        // Duration 20 thus gives a 400-tick window, and the 401-tick gap below resets the streak.
        Game.tick(300);
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        // A tier-6 dagger could reach x256, but maxStack stops it at x8.
        assertEquals(List.of("Alchemical Stack: x4", "Alchemical Stack: x8", "Alchemical Stack: x8"),
                Game.player.actionBar.stream().map(Component::getString).toList());
        Game.tick(401);
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        assertEquals("Alchemical Stack: x4", Game.lastMessage(Game.player));
    }
}
