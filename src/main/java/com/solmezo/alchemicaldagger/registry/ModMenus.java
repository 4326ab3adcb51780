/*
 * Registers the ritual altar's menu type, which RitualAltarMenu passes to its superclass
 * constructor.
 */
package com.solmezo.alchemicaldagger.registry;

import com.solmezo.alchemicaldagger.menu.RitualAltarMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "alchemicaldagger");

    /**
     * RitualAltarMenu::new resolves to the buffer-taking constructor, so whoever opens the menu
     * must write the value that constructor reads with m_130135_.
     */
    public static final RegistryObject<MenuType<RitualAltarMenu>> RITUAL_ALTAR =
            MENUS.register("ritual_altar",
                    () -> IForgeMenuType.create(RitualAltarMenu::new)
            );
}
