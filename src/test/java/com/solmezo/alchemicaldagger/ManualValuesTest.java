/*
 * Tests the ritual manual item and the item value file. Using the manual on the server opens a
 * styled book and keeps the manual in the hand, while on the client it just succeeds. The value
 * tests read config/alchemicaldagger_values.json with Gson: the file from this class's game, plus
 * files from restarts. Each restart runs the Values probe through Game.inNewGame in its own
 * temporary directory, so the launcher and AlchemicalValueRegistry start over there.
 */
package com.solmezo.alchemicaldagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solmezo.alchemicaldagger.registry.ModItems;
import com.solmezo.alchemicaldagger.util.AlchemicalValueRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

class ManualValuesTest extends Game {
    @Test
    void theManualOpensTheRitualCodexAndStaysInTheHand() {
        // The manual is put in the main hand first, so the check after use can tell whether it
        // stayed there.
        ItemStack manual = new ItemStack(ModItems.RITUAL_MANUAL.get());
        Game.player.m_21008_(InteractionHand.MAIN_HAND, manual);
        InteractionResultHolder<ItemStack> result = manual.m_41720_().m_7203_(Game.level, Game.player, InteractionHand.MAIN_HAND);
        // CONSUME on the server side, while the client test below expects SUCCESS.
        assertEquals(InteractionResult.CONSUME, result.getResult());
        assertSame(ModItems.RITUAL_MANUAL.get(), Game.player.m_21205_().m_41720_());

        // The player records the stack it was asked to open; it must be an Items.f_42615_ stack
        // whose tag holds the title, author and pages.
        ItemStack book = Game.player.openedBook;
        assertSame(Items.f_42615_, book.m_41720_());
        CompoundTag tag = book.m_41783_();
        assertEquals("Ritual Codex", tag.m_128461_("title"));
        assertEquals("Altar Keeper", tag.m_128461_("author"));
        ListTag pages = tag.m_128437_("pages");
        assertEquals(4, pages.size());
        // Each page is a JSON text component; the heading is the first element of the first page's
        // extra array.
        JsonObject heading = JsonParser.parseString(pages.get(0).m_7916_()).getAsJsonObject().getAsJsonArray("extra").get(0).getAsJsonObject();
        assertEquals("RITUAL CODEX", heading.get("text").getAsString());
        assertEquals("alchemicaldagger:ritual", heading.get("font").getAsString());
        assertTrue(heading.get("bold").getAsBoolean());
        assertEquals("#F5E9FF", heading.get("color").getAsString());
    }

    @Test
    void onTheClientTheManualOnlySucceeds() {
        // The client player and client level are used here, so the server player's openedBook must
        // stay null.
        Game.client.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RITUAL_MANUAL.get()));
        var result = ModItems.RITUAL_MANUAL.get().m_7203_(Game.client.f_91073_, Game.client.f_91074_, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.SUCCESS, result.getResult());
        assertNull(Game.player.openedBook);
    }

    /**
     * Parses the whole file as a map from item id to integer; a missing file makes
     * Files.readString throw.
     */
    private static Map<String, Integer> valuesFile(Path gameDir) throws Exception {
        return new Gson().fromJson(Files.readString(gameDir.resolve("config/alchemicaldagger_values.json")), new TypeToken<Map<String, Integer>>() {}.getType());
    }

    @Test
    void aNewGameWritesTheDefaultsAndAValueForEveryStackableItemButTheMods() throws Exception {
        // This file was written when the launcher started for the class, before any test ran.
        Map<String, Integer> values = valuesFile(Game.dir);
        assertEquals(512, values.get("minecraft:netherite_ingot"));
        assertEquals(20, values.get("minecraft:lapis_lazuli"));
        // An id must have a key exactly when the item stacks above 1 and lies outside the mod's
        // namespace; for example, an item with a max stack of 1 must have no entry.
        for (Item item : BuiltInRegistries.f_257033_) {
            String id = BuiltInRegistries.f_257033_.m_7981_(item).toString();
            boolean valued = item.getMaxStackSize() > 1 && !id.startsWith("alchemicaldagger:");
            assertEquals(valued, values.containsKey(id), id);
        }
        // The altar's base blocks and iron ingot are checked together: diamond_block 64,
        // gold_block 1, obsidian 1, iron_ingot 16.
        assertEquals(List.of(64, 1, 1, 16), List.of(values.get("minecraft:diamond_block"), values.get("minecraft:gold_block"),
                values.get("minecraft:obsidian"), values.get("minecraft:iron_ingot")));
        // getValue must give 0 for each of these four items, the mod's own and Items.f_42615_
        // alike.
        for (Item worthless : List.of(ModItems.ALCHEMICAL_DAGGER.get(), ModItems.CATALYST_T1.get(), ModItems.RITUAL_MANUAL.get(), Items.f_42615_)) {
            assertEquals(0, AlchemicalValueRegistry.get().getValue(worthless));
        }
    }

    /** The values of an iron ingot and of obsidian in a new game. */
    static class Values implements Function<Path, Object> {
        /**
         * Loaded by a fresh class loader, so Launcher and AlchemicalValueRegistry here are that
         * loader's own copies; only a List of Integers, types both loaders share, comes back.
         */
        @Override public Object apply(Path gameDir) {
            try {
                Launcher.start(gameDir, Dist.CLIENT);
            } catch (Exception e) {
                // Function.apply cannot throw a checked exception, so a failed start is wrapped.
                throw new IllegalStateException(e);
            }
            // Order is iron ingot then obsidian, matching the expected [16, 1] pairs.
            return List.of(AlchemicalValueRegistry.get().getValue(Items.f_42416_), AlchemicalValueRegistry.get().getValue(Items.OBSIDIAN));
        }
    }

    @Test
    void aPositiveValueEditedInTheFileWinsAfterARestart(@TempDir Path dir) throws Exception {
        // The first game in an empty directory writes the defaults: iron 16, obsidian 1.
        assertEquals(List.of(16, 1), Game.inNewGame(dir, Values.class));
        Path file = dir.resolve("config/alchemicaldagger_values.json");
        // Plain text replacement, which matches only if the file spells each entry as "id": value
        // with one space after the colon.
        Files.writeString(file, Files.readString(file).replace("\"minecraft:iron_ingot\": 16", "\"minecraft:iron_ingot\": 99")
                .replace("\"minecraft:obsidian\": 1", "\"minecraft:obsidian\": 0"));
        // The edited 99 is used, but the edited 0 is not: obsidian stays 1.
        assertEquals(List.of(99, 1), Game.inNewGame(dir, Values.class));
        // The restart also rewrote the file, putting obsidian back to 1.
        assertEquals(1, valuesFile(dir).get("minecraft:obsidian"));
    }

    @Test
    void aMalformedFileIsRebuilt(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Truncated JSON that Gson cannot parse.
        Files.writeString(dir.resolve("config/alchemicaldagger_values.json"), "{ \"minecraft:iron_ingot\": ");
        assertEquals(List.of(16, 1), Game.inNewGame(dir, Values.class));
        assertEquals(16, valuesFile(dir).get("minecraft:iron_ingot"));
        // The rebuilt file has no netherite_ingot entry, unlike the file of a fresh game checked
        // earlier.
        assertFalse(valuesFile(dir).containsKey("minecraft:netherite_ingot"));
        // The unreadable text is kept unchanged in a .bak file beside the rebuilt one.
        assertEquals("{ \"minecraft:iron_ingot\": ", Files.readString(dir.resolve("config/alchemicaldagger_values.json.bak")));
        // A second bad case: valid JSON whose value is null; it too ends with iron at 16.
        Files.writeString(dir.resolve("config/alchemicaldagger_values.json"), "{ \"minecraft:iron_ingot\": null }");
        assertEquals(List.of(16, 1), Game.inNewGame(dir, Values.class));
        assertEquals(16, valuesFile(dir).get("minecraft:iron_ingot"));
    }
}
