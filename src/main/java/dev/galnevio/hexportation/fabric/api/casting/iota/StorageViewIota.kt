/*
 * Iota holding a copy of one slot or energy buffer: its amount, its capacity, and the resource's
 * registry id or the word energy. Later changes to the storage don't show in it.
 */
package dev.galnevio.hexportation.fabric.api.casting.iota

import at.petrak.hexcasting.api.casting.iota.*
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView
import net.minecraft.*
import team.reborn.energy.api.EnergyStorage

class StorageViewIota(view: GenericStorageView) : Iota(TYPE, view) {
    /**
     * The second parameter only sets this constructor's JVM signature apart from the fluid one,
     * since both StorageView types erase alike.
     */
    constructor(view: StorageView<ItemVariant>, items: Long) :
        this(GenericStorageView(view.amount, view.capacity, "${class_7923.field_41178.method_10221(view.resource.item)}"))
    constructor(view: StorageView<FluidVariant>, droplets: Double) :
        this(GenericStorageView(view.amount, view.capacity, "${class_7923.field_41173.method_10221(view.resource.fluid)}"))
    constructor(storage: EnergyStorage?) : this(GenericStorageView(storage!!.amount, storage.capacity, "energy"))

    data class GenericStorageView(val amount: Long, val capacity: Long, val name: String) {
        override fun toString() = "$name $amount/$capacity"
    }

    val view get() = payload as GenericStorageView

    companion object {
        val TYPE = IotaType<StorageViewIota>()
    }
}
