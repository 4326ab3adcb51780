package com.solmezo.alchemicaldagger;

import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.registry.ModBlocks;
import com.solmezo.alchemicaldagger.registry.ModItems;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/** One game for a test class (each runs in its own JVM): the mod loaded as a client, and a new world for each test. */
abstract class Game {
    static final BlockPos ALTAR = new BlockPos(0, 65, 0);
    static final Minecraft client = Minecraft.m_91087_();
    static Path dir;
    static Launcher loader;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void start(@TempDir Path gameDir) throws Exception {
        dir = gameDir;
        loader = Launcher.start(gameDir, Dist.CLIENT);
    }

    @BeforeEach
    void world() {
        newWorld();
    }

    /** A new server level with a player standing next to the altar's place, whom the client plays. */
    static void newWorld() {
        level = new ServerLevel();
        player = new ServerPlayer(level);
        player.m_6034_(0.5, 65, 2.5);
        client.connect(player);
    }

    /** The diamond block below pos, obsidian on its four sides and gold blocks on its corners, less those left out. */
    static void buildBase(BlockPos pos, BlockPos... leftOut) {
        BlockPos base = pos.m_7495_();
        put(base, Blocks.f_50090_, leftOut);
        for (BlockPos ring : List.of(base.m_122012_(), base.m_122019_(), base.m_122029_(), base.m_122024_())) put(ring, Blocks.f_50080_, leftOut);
        for (BlockPos corner : List.of(base.m_122012_().m_122029_(), base.m_122012_().m_122024_(), base.m_122019_().m_122029_(), base.m_122019_().m_122024_())) {
            put(corner, Blocks.f_50074_, leftOut);
        }
    }

    private static void put(BlockPos pos, Block block, BlockPos... leftOut) {
        if (!List.of(leftOut).contains(pos)) level.m_7731_(pos, block.m_49966_(), 3);
    }

    /** Places the altar as the game does: the state for placement, then set in the world. */
    static BlockState placeAltar(BlockPos pos) {
        level.m_7731_(pos, ModBlocks.RITUAL_ALTAR.get().m_5573_(new BlockPlaceContext(level, pos)), 3);
        return level.m_8055_(pos);
    }

    static RitualAltarBlockEntity formedAltar() {
        buildBase(ALTAR);
        placeAltar(ALTAR);
        return (RitualAltarBlockEntity) level.m_7702_(ALTAR);
    }

    /** A right click on the block at pos, on the given side's level. */
    static InteractionResult use(Level side, BlockPos pos) {
        BlockState state = side.m_8055_(pos);
        Player user = side.f_46443_ ? client.f_91074_ : player;
        return state.m_60734_().m_6227_(state, side, pos, user, InteractionHand.MAIN_HAND, new BlockHitResult());
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    static List<Level.Played> played(String kind) { return level.played.stream().filter(p -> p.kind().equals(kind)).toList(); }

    static ItemStack dagger(int tier) {
        ItemStack stack = new ItemStack(ModItems.ALCHEMICAL_DAGGER.get());
        ((AlchemicalDaggerItem) stack.m_41720_()).setTier(stack, tier);
        return stack;
    }

    static LivingEntity mob(MobType type) { return new LivingEntity(level, type); }

    static String lastMessage(Player p) { return p.actionBar.isEmpty() ? null : p.actionBar.get(p.actionBar.size() - 1).getString(); }

    static void kill(Player killer, LivingEntity dead) { MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead, new DamageSource(killer))); }

    /** The drops of a mob the killer killed, after the game bus had them. */
    static List<ItemStack> drops(Player killer, ItemStack... stacks) {
        LivingEntity dead = mob(MobType.UNDEFINED);
        Collection<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : stacks) drops.add(new ItemEntity(level, 0, 65, 0, stack));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(dead, new DamageSource(killer), drops));
        return drops.stream().map(ItemEntity::m_32055_).toList();
    }

    /** Runs the probe, given the game directory, in a new game there: a fresh loader in a class loader of its own. */
    @SuppressWarnings("unchecked")
    static Object inNewGame(Path gameDir, Class<? extends Function<Path, Object>> probe) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(Path.of(entry).toUri().toURL());
        ClassLoader current = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader fresh = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            Thread.currentThread().setContextClassLoader(fresh);
            var constructor = fresh.loadClass(probe.getName()).getDeclaredConstructor();
            constructor.setAccessible(true);
            return ((Function<Path, Object>) constructor.newInstance()).apply(gameDir);
        } finally {
            Thread.currentThread().setContextClassLoader(current);
        }
    }
}
