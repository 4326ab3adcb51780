/*
 * Holds a singleton table of integer values for stackable items, backed by a JSON file in the
 * config directory. The first get() builds it: a bundled default is copied if no file exists, then
 * the file is read. Every stackable registry item outside this mod's namespace that lacks a
 * positive value gets a fallback. The sorted result is written back, and an Item-keyed lookup is
 * built from it. getValue serves positive configured values, otherwise computes a path-based
 * fallback and persists it. rawValues mirrors the file by string id, and values holds the resolved
 * items.
 */
package com.solmezo.alchemicaldagger.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.FMLPaths;

public class AlchemicalValueRegistry {
    private static final String CONFIG_FILE = "alchemicaldagger_values.json";
    private static final String DEFAULT_RESOURCE = "/data/alchemicaldagger/values/default_values.json";

    /**
     * Created on the first get() call, which also performs the file load and rewrite.
     */
    private static AlchemicalValueRegistry INSTANCE;
    private static final Gson GSON_PRETTY = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Holds only positive entries whose id resolves to an item other than air.
     */
    private final Map<Item, Integer> values = new HashMap<>();
    /**
     * Sorted by id so the rewritten file lists keys alphabetically; ensureExplicitEntry writes the
     * file from this map.
     */
    private final Map<String, Integer> rawValues = new TreeMap<>();

    private final Path configPath;

    private AlchemicalValueRegistry() {
        this.configPath = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FILE);
        loadValuesAndEnsureExplicit();
    }

    public static AlchemicalValueRegistry get() {
        if (INSTANCE == null) INSTANCE = new AlchemicalValueRegistry();
        return INSTANCE;
    }

    public synchronized int getValue(Item item) {
        Integer configured = values.get(item);
        // Zero or negative configured values count as absent.
        if (configured != null && configured > 0) return configured;

        int fallback = getFallbackValue(item);
        // The fallback is 0 for non-stackable, unregistered or own-namespace items, so those are
        // never persisted.
        if (fallback > 0) {
            ensureExplicitEntry(item, fallback);
        }
        return fallback;
    }

    private void loadValuesAndEnsureExplicit() {
        // If the bundled resource is absent, nothing is copied; readJson then fails on the missing
        // file and returns an empty map, so all entries come from fallbacks.
        if (!Files.exists(configPath)) {
            copyDefaultConfig(configPath);
        }

        // Unreadable or malformed JSON yields an empty map (the file is first copied to .bak).
        // Every entry is then regenerated from fallbacks and the file is overwritten.
        Map<String, Integer> raw = readJson(configPath);
        Map<String, Integer> merged = ensureAllStackablesHaveValue(raw);

        writeJson(configPath, merged);

        rawValues.clear();
        rawValues.putAll(merged);

        values.clear();
        for (var e : merged.entrySet()) {
            // Non-positive entries stay in the file but are left out of the lookup.
            if (e.getValue() == null || e.getValue() <= 0) continue;
            ResourceLocation id = ResourceLocation.m_135820_(e.getKey());
            if (id == null) continue;
            Item item = BuiltInRegistries.f_257033_.m_7745_(id);
            // Ids unknown to the item registry resolve to the same item as minecraft:air, so
            // comparing against it skips them, and air itself.
            if (item == BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.fromNamespaceAndPath("minecraft", "air"))) {
                continue; // ignore missing
            }
            values.put(item, e.getValue());
        }
    }

    /**
     * Entries already in the file are kept even for non-stackable or unknown ids; only missing or
     * non-positive keys for stackable items are filled in.
     */
    private Map<String, Integer> ensureAllStackablesHaveValue(Map<String, Integer> existing) {
        Map<String, Integer> merged = new LinkedHashMap<>();
        if (existing != null) merged.putAll(existing);

        for (Item item : BuiltInRegistries.f_257033_) {
            if (item == null) continue;
            // Items with a max stack size of 1 or less are skipped.
            if (item.m_7968_().m_41741_() <= 1) continue;

            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            if (id == null) continue;
            if ("alchemicaldagger".equals(id.m_135827_())) continue;

            String key = id.toString();
            Integer value = merged.get(key);
            if (value == null || value <= 0) {
                merged.put(key, getFallbackValue(item));
            }
        }

        // Re-sorting by key discards the insertion order so the written file order is stable.
        return new TreeMap<>(merged);
    }

    private void copyDefaultConfig(Path configPath) {
        try (InputStream in = AlchemicalValueRegistry.class.getResourceAsStream(DEFAULT_RESOURCE)) {
            if (in == null) return;
            Files.createDirectories(configPath.getParent());
            // Runs only when the file is absent, so the copy never needs to replace an existing
            // file.
            Files.copy(in, configPath);
        } catch (IOException ignored) {}
    }

    private Map<String, Integer> readJson(Path path) {
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Map<String, Integer> data = new Gson().fromJson(reader, new TypeToken<Map<String, Integer>>() {}.getType());
            // Gson yields null for an empty file; that is treated as an empty map.
            return data == null ? Collections.emptyMap() : data;
        } catch (Exception e) {
            // The unreadable file is kept beside it as .bak, since load then rewrites it.
            try {
                // REPLACE_EXISTING means only the most recent unreadable file is kept as .bak.
                Files.copy(path, path.resolveSibling(path.getFileName() + ".bak"),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {}
            return Collections.emptyMap();
        }
    }

    private void writeJson(Path path, Map<String, Integer> data) {
        try {
            Files.createDirectories(path.getParent());
            String json = GSON_PRETTY.toJson(data);
            // Write failures are ignored, and the in-memory maps still hold the new values.
            Files.writeString(path, json, StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    private void ensureExplicitEntry(Item item, int value) {
        // These guards match getFallbackValue, so only stackable items outside this mod are
        // persisted.
        if (item == null || value <= 0) return;

        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        if (id == null) return;
        if ("alchemicaldagger".equals(id.m_135827_())) return;
        if (item.m_7968_().m_41741_() <= 1) return;

        String key = id.toString();
        Integer existing = rawValues.get(key);
        if (existing != null && existing > 0) {
            values.put(item, existing);
            return;
        }

        rawValues.put(key, value);
        values.put(item, value);
        // The whole file is rewritten each time a new entry is added.
        writeJson(configPath, new TreeMap<>(rawValues));
    }

    private int getFallbackValue(Item item) {
        if (item == null) return 0;
        if (item.m_7968_().m_41741_() <= 1) return 0;

        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        if (id == null) return 0;
        if ("alchemicaldagger".equals(id.m_135827_())) return 0;

        String path = id.m_135815_();

        // Basic fallback categories by item path.
        if (path.contains("netherite")) return 512;
        // The first matching check wins: netherite_ingot gives 512, not 16, and emerald_block
        // gives 64.
        if (path.contains("diamond") || path.contains("emerald")) return 64;
        if (path.contains("ingot")) return 16;
        if (path.contains("lapis")) return 20;
        if (path.contains("quartz")) return 12;
        // For example, gold_nugget has no "ingot" in its path and gives 4, while iron_ingot gives
        // 16.
        if (path.contains("nugget")) return 4;
        if (path.contains("redstone") || path.contains("coal") || path.contains("charcoal")) return 4;

        // Conservative default for unknown stackables.
        return 1;
    }
}
