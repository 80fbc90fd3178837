// Stand-in for Fabric's fluid storages.
package net.fabricmc.fabric.api.transfer.v1.fluid

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup
import net.fabricmc.fabric.api.transfer.v1.storage.Storage
import net.minecraft.*

data class FluidVariant(val fluid: class_3611) {
    companion object {
        fun of(fluid: class_3611) = FluidVariant(fluid)
        fun blank() = of(class_3612.field_15906)
    }
}

object FluidStorage {
    val SIDED = BlockApiLookup<Storage<FluidVariant>, class_2350>()
}
