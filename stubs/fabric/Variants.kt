// Stand-in for Fabric's item storages.
package net.fabricmc.fabric.api.transfer.v1.item

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup
import net.fabricmc.fabric.api.transfer.v1.storage.Storage
import net.minecraft.*

data class ItemVariant(val item: class_1792) {
    fun toStack(count: Int) = class_1799(item, count)

    companion object {
        fun of(item: class_1792) = ItemVariant(item)
        fun blank() = of(class_1802.field_8162)
    }
}

object ItemStorage {
    val SIDED = BlockApiLookup<Storage<ItemVariant>, class_2350>()
}
