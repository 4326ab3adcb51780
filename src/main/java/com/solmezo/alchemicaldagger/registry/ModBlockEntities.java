/*
 * Registers the altar's block entity type under the alchemicaldagger namespace and binds it to the
 * RITUAL_ALTAR block.
 */
package com.solmezo.alchemicaldagger.registry;

import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "alchemicaldagger");

    /**
     * The supplier runs only when the registry fires, after blocks are registered, which is why
     * ModBlocks.RITUAL_ALTAR.get() can be called inside it but not eagerly at class load.
     */
    public static final RegistryObject<BlockEntityType<RitualAltarBlockEntity>> RITUAL_ALTAR =
            BLOCK_ENTITIES.register("ritual_altar",
                    () -> BlockEntityType.Builder.m_155273_(
                            RitualAltarBlockEntity::new,
                            ModBlocks.RITUAL_ALTAR.get()
                    ).m_58966_(null)
            );
}
