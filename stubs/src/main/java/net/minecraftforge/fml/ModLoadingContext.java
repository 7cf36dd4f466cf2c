// Stand-in for Forge's ModLoadingContext (the host): only the members this mod calls, plus host-only helpers.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

/** Records the configs a mod registers while it is being constructed. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private volatile String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, requireActiveModId()));
    }

    public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, requireActiveModId(), fileName));
    }

    /** Host-only: the mod currently being constructed. */
    public void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    public String getActiveNamespace() {
        String modId = activeModId;
        return modId == null ? "minecraft" : modId;
    }

    /** Host-only: every config registered so far, in registration order. */
    public synchronized List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    private String requireActiveModId() {
        String modId = activeModId;
        if (modId == null) {
            throw new IllegalStateException("registerConfig called with no active mod (host must call setActiveModId first)");
        }
        return modId;
    }
}
