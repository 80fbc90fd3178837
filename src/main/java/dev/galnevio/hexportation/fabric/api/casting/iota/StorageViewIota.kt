package dev.galnevio.hexportation.fabric.api.casting.iota

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType
import dev.galnevio.hexportation.fabric.api.Storage
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView
import net.minecraft.class_2487
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_7923
import team.reborn.energy.api.EnergyStorage

/**
 * A storage view on the stack, as it was when it was read.
 * The second argument of the item and fluid constructors only tells them apart.
 */
class StorageViewIota(view: GenericStorageView) : Iota(TYPE, view) {
    constructor(view: StorageView<ItemVariant>, @Suppress("UNUSED_PARAMETER") items: Long) : this(
        GenericStorageView(Storage.Modes.ITEM, view.amount, view.capacity, "${class_7923.field_41178.method_10221(view.resource.item)}")
    )
    constructor(view: StorageView<FluidVariant>, @Suppress("UNUSED_PARAMETER") droplets: Double) : this(
        GenericStorageView(Storage.Modes.FLUID, view.amount, view.capacity, "${class_7923.field_41173.method_10221(view.resource.fluid)}")
    )
    constructor(storage: EnergyStorage?) : this(GenericStorageView(Storage.Modes.ENERGY, storage!!.amount, storage.capacity, "energy"))

    data class GenericStorageView(val mode: Storage.Modes, val amount: Long, val capacity: Long, val name: String)

    val view get() = payload as GenericStorageView

    override fun isTruthy() = true
    override fun toleratesOther(that: Iota) = that is StorageViewIota && that.view == view
    override fun serialize() = class_2487().apply {
        method_10582("mode", view.mode.name)
        method_10544("amount", view.amount)
        method_10544("capacity", view.capacity)
        method_10582("name", view.name)
    }

    companion object {
        @JvmField
        val TYPE = object : IotaType<StorageViewIota>() {
            override fun deserialize(tag: class_2520, world: class_3218?) = (tag as class_2487).run {
                StorageViewIota(GenericStorageView(Storage.Modes.valueOf(method_10558("mode")), method_10537("amount"), method_10537("capacity"), method_10558("name")))
            }
            override fun display(tag: class_2520) = deserialize(tag, null).view.run { class_2561.method_43470("$name $amount/$capacity") }
            override fun color() = 0xff55ffaa.toInt()
        }
    }
}
