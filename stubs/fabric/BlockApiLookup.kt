// Stand-in for the Fabric API's block API lookup: in the game, the Fabric API provides it and blocks register their storages.
package net.fabricmc.fabric.api.lookup.v1.block

import net.minecraft.class_2338
import net.minecraft.class_3218

class BlockApiLookup<A, C> {
    private val apis = HashMap<Pair<class_3218, class_2338>, A>()

    fun register(world: class_3218, pos: class_2338, api: A) {
        apis[world to pos] = api
    }
    fun find(world: class_3218, pos: class_2338, context: C): A? = apis[world to pos]
}
