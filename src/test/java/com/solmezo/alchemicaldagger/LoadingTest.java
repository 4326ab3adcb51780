/*
 * Checks what loading the mod as a client leaves behind in the game started once for this class by
 * Game: its blocks, items, block entity type and menu in the built-in registries, its network
 * channel and packet, the common config file, the value file, the creative tab contents, and the
 * screen and renderer bound by client setup. Each check reads state recorded by the launcher or
 * the registries, so the tests do not depend on each other's order.
 */
package com.solmezo.alchemicaldagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmezo.alchemicaldagger.client.RitualAltarBlockEntityRenderer;
import com.solmezo.alchemicaldagger.client.RitualAltarScreen;
import com.solmezo.alchemicaldagger.menu.RitualAltarMenu;
import com.solmezo.alchemicaldagger.network.ModNetwork;
import com.solmezo.alchemicaldagger.network.SyncAlchemicalStackPacket;
import com.solmezo.alchemicaldagger.registry.ModBlockEntities;
import com.solmezo.alchemicaldagger.registry.ModBlocks;
import com.solmezo.alchemicaldagger.registry.ModItems;
import com.solmezo.alchemicaldagger.registry.ModMenus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;

/**
 * Runs in the class-wide game whose config files live in Game.dir, the temporary directory the
 * launcher was started in.
 */
class LoadingTest extends Game {
    /**
     * Keeps only ids in the alchemicaldagger namespace and returns their paths, in the order the
     * registry's key set yields them.
     */
    private static List<String> modIds(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.m_135827_().equals("alchemicaldagger")).map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void loadingRegistersTheContentChannelAndConfigAndBuildsTheValueRegistry() throws Exception {
        // Each registry is compared to an ordered List, so registration order matters as well as
        // membership.
        assertEquals(List.of("ritual_altar", "ritual_altar_ring", "ritual_altar_corner", "ritual_altar_base"), modIds(BuiltInRegistries.BLOCK));
        assertEquals(List.of("alchemical_dagger", "ritual_altar", "alchemy_catalyst_t1", "alchemy_catalyst_t2", "alchemy_catalyst_t3",
                "alchemy_catalyst_t4", "alchemy_catalyst_t5", "alchemy_catalyst_t6", "ritual_manual"), modIds(BuiltInRegistries.f_257033_));
        assertEquals(List.of("ritual_altar"), modIds(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("ritual_altar"), modIds(BuiltInRegistries.MENU));
        // The altar item must be a BlockItem whose block is the very altar block instance, not
        // just an equal one.
        assertSame(ModBlocks.RITUAL_ALTAR.get(), ((BlockItem) ModItems.RITUAL_ALTAR.get()).getBlock());

        // The channel must be stored under alchemicaldagger:main and be the same object the mod
        // holds.
        assertSame(ModNetwork.CHANNEL, NetworkRegistry.CHANNELS.get(new ResourceLocation("alchemicaldagger", "main")));
        assertTrue(ModNetwork.CHANNEL.messages.containsKey(SyncAlchemicalStackPacket.class));

        // The launcher records every config file it was given; exactly one is expected, the common
        // TOML under the game's config folder.
        Path config = Game.dir.resolve("config/alchemicaldagger-common.toml");
        assertEquals(List.of(config), Game.loader.configFiles);
        String toml = Files.readString(config);
        // Checks the section header and the defaults maxStack = 256 and duration = 10; the whole
        // TOML is the failure message, so a mismatch prints the file.
        assertTrue(toml.contains("[\"Alchemical Dagger\"]") && toml.contains("maxStack = 256") && toml.contains("duration = 10"), toml);
        // Common setup's enqueued work built the value registry, which writes its file.
        assertTrue(Files.exists(Game.dir.resolve("config/alchemicaldagger_values.json")));
    }

    @Test
    void creativeTabsGetTheDaggerTheAltarAndTheIngredientsAndNothingElse() {
        // Tab keys are CreativeModeTabs fields; any tab not in this map must receive no mod items
        // at all.
        Map<Object, List<Item>> expected = Map.of(
                CreativeModeTabs.f_256797_, List.of(ModItems.ALCHEMICAL_DAGGER.get()),
                CreativeModeTabs.f_256791_, List.of(ModItems.RITUAL_ALTAR.get()),
                CreativeModeTabs.f_256968_, List.of(ModItems.CATALYST_T1.get(), ModItems.CATALYST_T2.get(), ModItems.CATALYST_T3.get(),
                        ModItems.CATALYST_T4.get(), ModItems.CATALYST_T5.get(), ModItems.CATALYST_T6.get(), ModItems.RITUAL_MANUAL.get()));
        // The launcher holds an entry for every tab, so the loop below also covers the tabs left
        // out of the map; getOrDefault gives them an empty list.
        assertEquals(CreativeModeTabs.ALL.size(), Game.loader.tabs.size());
        Game.loader.tabs.forEach((tab, items) -> assertEquals(expected.getOrDefault(tab, List.of()), List.copyOf(items), tab.toString()));
    }

    @Test
    void clientSetupBindsTheAltarScreenAndRenderer() {
        // The menu wraps a formed altar built at Game.ALTAR on the server level, with the client
        // player's inventory, as a screen would receive it.
        var menu = new RitualAltarMenu(1, Game.client.f_91074_.getInventory(), Game.formedAltar());
        // MenuScreens.create yields a RitualAltarScreen only if client setup registered a factory
        // for the mod's menu type.
        assertInstanceOf(RitualAltarScreen.class, MenuScreens.create(ModMenus.RITUAL_ALTAR.get(), menu, Game.client.f_91074_.getInventory(), Component.m_237113_("Altar")));

        // The provider is looked up by the altar's block entity type and then asked to build a
        // renderer from an empty context.
        BlockEntityRendererProvider<?> provider = Game.loader.renderers.getBlockEntityRenderers().get(ModBlockEntities.RITUAL_ALTAR.get());
        assertInstanceOf(RitualAltarBlockEntityRenderer.class, provider.m_173570_(new BlockEntityRendererProvider.Context()));
    }
}
