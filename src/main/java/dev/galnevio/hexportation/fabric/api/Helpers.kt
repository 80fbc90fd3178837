package dev.galnevio.hexportation.fabric.api

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs
import at.petrak.hexcasting.api.misc.MediaConstants
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import dev.galnevio.hexportation.fabric.api.casting.iota.StorageViewIota
import net.minecraft.class_2382
import net.minecraft.class_243

fun List<Iota>.getConduit(idx: Int): ConduitIota.Conduit {
    val iota = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    return (iota as? ConduitIota)?.conduit ?: throw MishapInvalidIota.ofType(iota, size - idx - 1, "conduit")
}

fun List<Iota>.getView(idx: Int): StorageViewIota.GenericStorageView {
    val iota = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    return (iota as? StorageViewIota)?.view ?: throw MishapInvalidIota.ofType(iota, size - idx - 1, "view")
}

fun class_2382.asVec3() = class_243(method_10263().toDouble(), method_10264().toDouble(), method_10260().toDouble())

fun class_243.add(vec: class_2382): class_243 = method_1019(vec.asVec3())

/** One dust per stack of 64 items. */
fun ITEM_COST(count: Long) = count * MediaConstants.DUST_UNIT / 64

/** One dust per bucket of 81,000 droplets. */
fun FLUID_COST(droplets: Long) = droplets * MediaConstants.DUST_UNIT / 81000

/** One dust per 10,000 energy. */
fun ENERGY_COST(energy: Long) = energy * MediaConstants.DUST_UNIT / 10000
