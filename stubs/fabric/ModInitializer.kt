// Stand-in for Fabric Loader's entrypoint interface: in the game, Fabric Loader provides it.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
