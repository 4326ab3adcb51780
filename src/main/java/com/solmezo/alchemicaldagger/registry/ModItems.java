/*
 * Registers the mod's items under the alchemicaldagger namespace: the dagger, the altar's
 * BlockItem, six catalyst tiers and the ritual manual. Each item is constructed inside its
 * supplier when the registry fires.
 */
package com.solmezo.alchemicaldagger.registry;

import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.item.RitualManualItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "alchemicaldagger");

    /**
     * Instances of AlchemicalDaggerItem are what the altar menu's dagger slot accepts. The
     * trailing true is passed straight to its constructor.
     */
    public static final RegistryObject<Item> ALCHEMICAL_DAGGER =
            ITEMS.register("alchemical_dagger",
                    () -> new AlchemicalDaggerItem(
                            Tiers.IRON,
                            new Item.Properties(),
                            true
                    )
            );

    /**
     * ModBlocks.RITUAL_ALTAR.get() sits inside the supplier so it resolves after block
     * registration. The ring, corner and base blocks get no BlockItem here.
     */
    public static final RegistryObject<Item> RITUAL_ALTAR =
            ITEMS.register("ritual_altar",
                    () -> new BlockItem(
                            ModBlocks.RITUAL_ALTAR.get(),
                            new Item.Properties()
                    )
            );

    /**
     * The six catalysts are plain Item instances with default properties, so only their registry
     * names tell them apart. The menu's catalyst slot places no filter on which one is inserted.
     */
    public static final RegistryObject<Item> CATALYST_T1 =
            ITEMS.register("alchemy_catalyst_t1",
                    () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> CATALYST_T2 =
            ITEMS.register("alchemy_catalyst_t2",
                    () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> CATALYST_T3 =
            ITEMS.register("alchemy_catalyst_t3",
                    () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> CATALYST_T4 =
            ITEMS.register("alchemy_catalyst_t4",
                    () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> CATALYST_T5 =
            ITEMS.register("alchemy_catalyst_t5",
                    () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> CATALYST_T6 =
            ITEMS.register("alchemy_catalyst_t6",
                    () -> new Item(new Item.Properties()));

    /**
     * Unlike the other entries, the manual's properties are adjusted with m_41487_(1) before
     * construction.
     */
    public static final RegistryObject<Item> RITUAL_MANUAL =
            ITEMS.register("ritual_manual",
                    () -> new RitualManualItem(new Item.Properties().m_41487_(1))
            );
}
