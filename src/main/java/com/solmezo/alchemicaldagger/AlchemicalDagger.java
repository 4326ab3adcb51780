/*
 * Wires the mod into Forge loading. The constructor attaches the block, block-entity, menu and
 * item deferred registers to the mod event bus, hooks common setup and creative-tab population,
 * sets up networking and registers the common config spec. Common setup queues a call to
 * AlchemicalValueRegistry.get onto the main thread. The tab handler places the dagger, the altar,
 * and the catalysts plus manual into three separate tabs. The nested client-only subscriber binds
 * the altar screen to its menu type and registers the altar's block-entity renderer.
 */
package com.solmezo.alchemicaldagger;

import com.mojang.logging.LogUtils;
import com.solmezo.alchemicaldagger.client.RitualAltarBlockEntityRenderer;
import com.solmezo.alchemicaldagger.client.RitualAltarScreen;
import com.solmezo.alchemicaldagger.config.AlchemicalConfig;
import com.solmezo.alchemicaldagger.network.ModNetwork;
import com.solmezo.alchemicaldagger.registry.ModBlockEntities;
import com.solmezo.alchemicaldagger.registry.ModBlocks;
import com.solmezo.alchemicaldagger.registry.ModItems;
import com.solmezo.alchemicaldagger.registry.ModMenus;
import com.solmezo.alchemicaldagger.util.AlchemicalValueRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AlchemicalDagger.MOD_ID)
public class AlchemicalDagger {

    public static final String MOD_ID = "alchemicaldagger";
    private static final Logger LOGGER = LogUtils.getLogger();

    public AlchemicalDagger(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Registries
        ModBlocks.BLOCKS.register(modEventBus);
        // Each deferred register must be attached to the mod bus here, or the .get() calls on
        // ModItems, ModMenus and ModBlockEntities suppliers later in this class would have no
        // registered entry to return.
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        // Lifecycle hooks
        modEventBus.addListener(this::commonSetup);
        // Method references are used because these handlers are private instance methods, which
        // @SubscribeEvent discovery on the class would not reach.
        modEventBus.addListener(this::addCreative);

        // Networking
        ModNetwork.register();

        // Config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AlchemicalConfig.COMMON_SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Preload the alchemical value registry
        event.enqueueWork(AlchemicalValueRegistry::get);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab being built; each branch adds items only when that tab's
        // key is the branch's constant, compared by reference.
        ResourceKey<CreativeModeTab> tab = event.getTabKey();

        if (tab == CreativeModeTabs.f_256797_) {
            event.m_246326_(ModItems.ALCHEMICAL_DAGGER.get());
        }
        if (tab == CreativeModeTabs.f_256791_) {
            event.m_246326_(ModItems.RITUAL_ALTAR.get());
        }
        if (tab == CreativeModeTabs.f_256968_) {
            // All six catalyst tiers and then the manual go into the same tab, and the call order
            // here is the order they are added.
            event.m_246326_(ModItems.CATALYST_T1.get());
            event.m_246326_(ModItems.CATALYST_T2.get());
            event.m_246326_(ModItems.CATALYST_T3.get());
            event.m_246326_(ModItems.CATALYST_T4.get());
            event.m_246326_(ModItems.CATALYST_T5.get());
            event.m_246326_(ModItems.CATALYST_T6.get());
            event.m_246326_(ModItems.RITUAL_MANUAL.get());
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * Subscribed on the MOD bus and only for Dist.CLIENT, so the screen and renderer classes
     * referenced here are not touched on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = AlchemicalDagger.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Binding the screen factory is deferred with enqueueWork so it runs on the main
            // thread rather than inside parallel mod setup.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(ModMenus.RITUAL_ALTAR.get(), RitualAltarScreen::new);
            });
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The renderer constructor reference serves as the provider Forge calls with its
            // context when building renderers.
            event.registerBlockEntityRenderer(ModBlockEntities.RITUAL_ALTAR.get(), RitualAltarBlockEntityRenderer::new);
        }
    }
}
