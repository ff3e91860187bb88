// Stand-in for Fabric's ModInitializer: the loader calls it for each entrypoints.main class.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
