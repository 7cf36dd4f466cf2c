// Stand-in for Forge's ModLoadingContext (the host): collects the configs each mod registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    /** Host only: the mod being constructed. */
    public void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    /** Host only: every config registered so far. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
