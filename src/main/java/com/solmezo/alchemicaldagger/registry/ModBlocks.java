/*
 * Declares the four blocks of the ritual altar set under the alchemicaldagger namespace. The altar
 * itself is a RitualAltarBlock; the ring, corner and base are plain Block instances with no
 * behaviour of their own. All four use the same property chain and differ only in sound type, so
 * changing a material setting means editing each entry. Only RITUAL_ALTAR is tied to a block
 * entity type in ModBlockEntities and given a BlockItem in ModItems.
 */
package com.solmezo.alchemicaldagger.registry;

import com.solmezo.alchemicaldagger.block.RitualAltarBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "alchemicaldagger");

    /**
     * Each supplier builds a fresh Properties chain when the registry fires. PushReaction.BLOCK
     * stops pistons from moving the block.
     */
    public static final RegistryObject<Block> RITUAL_ALTAR =
            BLOCKS.register("ritual_altar",
                    () -> new RitualAltarBlock(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_284180_(MapColor.f_283889_)
                                    .m_60913_(3.5f, 1200f)
                                    .m_60918_(SoundType.f_56742_)
                                    .m_60999_()
                                    .m_278166_(PushReaction.BLOCK)
                    )
            );

    /**
     * The ring, corner and base entries are identical apart from their registry names. They use
     * SoundType.f_154654_, where the altar uses f_56742_.
     */
    public static final RegistryObject<Block> RITUAL_ALTAR_RING =
            BLOCKS.register("ritual_altar_ring",
                    () -> new Block(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_284180_(MapColor.f_283889_)
                                    .m_60913_(3.5f, 1200f)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60999_()
                                    .m_278166_(PushReaction.BLOCK)
                    )
            );

    /**
     * As with the ring and base, ModItems registers no BlockItem for this block.
     */
    public static final RegistryObject<Block> RITUAL_ALTAR_CORNER =
            BLOCKS.register("ritual_altar_corner",
                    () -> new Block(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_284180_(MapColor.f_283889_)
                                    .m_60913_(3.5f, 1200f)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60999_()
                                    .m_278166_(PushReaction.BLOCK)
                    )
            );

    public static final RegistryObject<Block> RITUAL_ALTAR_BASE =
            BLOCKS.register("ritual_altar_base",
                    () -> new Block(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_284180_(MapColor.f_283889_)
                                    .m_60913_(3.5f, 1200f)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60999_()
                                    .m_278166_(PushReaction.BLOCK)
                    )
            );
}
