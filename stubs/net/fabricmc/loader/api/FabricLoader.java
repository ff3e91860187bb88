// Stand-in for Fabric Loader: the side it runs on and the mods it loaded, as the host sets them.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public EnvType environmentType;
    public final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }
}
