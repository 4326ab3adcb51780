/*
 * Adds the registered Alchemical Dagger item to one creative tab while Forge builds tab contents
 * on the mod bus; the tab is matched by comparing its key with == against a fixed key.
 */
package com.solmezo.alchemicaldagger.event;

import com.solmezo.alchemicaldagger.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alchemicaldagger", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBusEvents {

    @SubscribeEvent
    public static void buildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.m_246326_(ModItems.ALCHEMICAL_DAGGER.get());
        }
    }
}
