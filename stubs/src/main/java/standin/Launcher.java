// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code: the loader, doing what Forge does at start-up.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds each mod by its META-INF/mods.toml on the class path and loads it: bus subscribers, the @Mod
 * class, registries, configs, setup events and creative tabs. One game per JVM (or class loader).
 */
public class Launcher {
    /** The registries, in the order their RegisterEvents are posted. */
    private static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.f_257033_, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU);
    public final Dist dist;
    /**
     * All mods share this one mod event bus, while Forge gives each mod its own.
     */
    public final IEventBus modBus = new EventBus();
    public final Map<String, Object> mods = new LinkedHashMap<>();
    public final Map<ResourceKey<CreativeModeTab>, Set<Item>> tabs = new LinkedHashMap<>();
    public final List<Path> configFiles = new ArrayList<>();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    private Launcher(Dist dist) { this.dist = dist; }

    public static Launcher start(Path gameDir, Dist dist) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        FMLPaths.loadAbsolutePaths(gameDir);
        Launcher game = new Launcher(dist);
        // The vanilla content comes first: the blocks, then the items.
        Blocks.AIR.m_49966_();
        Items.AIR.getMaxStackSize();
        ClassLoader loader = Launcher.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) game.construct(url, loader);
        // Only these registries get a RegisterEvent here, while Forge posts one for every
        // registry.
        for (Registry<?> registry : REGISTRIES) {
            game.modBus.post(new RegisterEvent(registry));
        }
        // Every registered config is loaded from the config folder at start-up, server configs
        // included, while Forge loads server configs per world when that world loads.
        for (ModConfig config : ModLoadingContext.get().configs) {
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.fileName());
            config.spec().load(file);
            game.configFiles.add(file);
        }
        // Each setup event goes once to the shared bus, and the work queued on it then runs at
        // once on this thread, while Forge dispatches these events to each mod in parallel.
        game.setup(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            game.setup(new FMLClientSetupEvent());
            game.modBus.post(game.renderers);
        }
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            game.tabs.put(tab, game.modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        return game;
    }

    private void setup(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runWork();
    }

    /** Registers the mod's bus subscribers for this side, then constructs its @Mod class. */
    private void construct(URL modsToml, ClassLoader loader) throws Exception {
        String modId;
        try (InputStream in = modsToml.openStream()) {
            // Only the first [[mods]] entry is read, while Forge loads every entry in a mods.toml.
            modId = new TomlParser().parse(in).<List<Config>>get("mods").get(0).get("modId");
        }
        ModLoadingContext.get().activeModId = modId;
        List<Class<?>> classes = new ArrayList<>();
        // The mod's classes: those in the class path folder that holds its mods.toml.
        Path base = Paths.get(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = base.relativize(file).toString().replace('/', '.').replace('\\', '.');
                if (name.endsWith(".class") && !name.endsWith("module-info.class")) classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) continue;
            Constructor<?> constructor = Arrays.stream(type.getConstructors()).filter(c -> c.getParameterCount() <= 1).findFirst().orElseThrow();
            mods.put(modId, constructor.getParameterCount() == 0 ? constructor.newInstance() : constructor.newInstance(new FMLJavaModLoadingContext(modBus)));
        }
    }

    /** The example: loads the mods as a game client (both sides) in the working directory and shows what they added. */
    public static void main(String[] args) throws Exception {
        Launcher game = start(Paths.get(""), Dist.CLIENT);
        for (Registry<?> registry : REGISTRIES) {
            for (var id : registry.keySet()) if (game.mods.containsKey(id.m_135827_())) System.out.println(registry.name() + " " + id);
        }
        game.tabs.forEach((tab, items) -> {
            if (!items.isEmpty()) System.out.println("tab " + tab.location() + ": " + items.stream().map(BuiltInRegistries.f_257033_::m_7981_).toList());
        });
        for (Path file : game.configFiles) System.out.println("config " + FMLPaths.GAMEDIR.get().relativize(file) + ":\n" + Files.readString(file));
    }
}
