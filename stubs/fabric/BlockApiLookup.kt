// Stand-in for Fabric's block lookup.
package net.fabricmc.fabric.api.lookup.v1.block

import net.minecraft.*

class BlockApiLookup<A, C> {
    private val apis = HashMap<Pair<class_3218, class_2338>, A>()
    fun register(world: class_3218, pos: class_2338, api: A) = apis.put(world to pos, api)
    // The context is ignored, so every face gives the same API; Fabric passes it to the provider.
    fun find(world: class_3218, pos: class_2338, context: C) = apis[world to pos]
}
