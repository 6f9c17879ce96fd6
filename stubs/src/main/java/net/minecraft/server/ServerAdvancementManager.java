// Stand-in for Minecraft 1.20.1's ServerAdvancementManager: the advancements read from data/*/advancements/*.json.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import standin.Resources;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        Resources.find("data", ".json").forEach((path, json) -> {
            String[] parts = path.split("/", 3);
            if (parts.length < 3 || !parts[1].equals("advancements")) return;
            ResourceLocation id = new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
            // Only the criterion names are kept; parent, display, rewards and requirements, which
            // Minecraft's loader reads, are ignored here.
            Set<String> criteria = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("criteria").entrySet()
                    .stream().map(Map.Entry::getKey).collect(java.util.stream.Collectors.toSet());
            advancements.put(id, new Advancement(criteria));
        });
    }

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
