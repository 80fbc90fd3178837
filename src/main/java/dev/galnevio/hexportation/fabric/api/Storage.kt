/*
 * Moves items, fluid or energy through a conduit between the storages at its two block faces, and
 * prices amounts in media. Storage looks up all three kinds at source and sink once, when it is
 * built, and uses the first kind present at both ends. move then runs one committed transaction
 * for that kind. The list helpers read a conduit or view from an argument or raise a mishap.
 */
package dev.galnevio.hexportation.fabric.api

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.misc.MediaConstants
import dev.galnevio.hexportation.fabric.api.casting.iota.*
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage
import net.fabricmc.fabric.api.transfer.v1.storage.StorageUtil
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.*
import team.reborn.energy.api.*

class Storage(conduit: ConduitIota.Conduit, world: class_3218) {
    private val items = conduit.getItemStoragesOrNull(world)
    private val fluids = conduit.getFluidStoragesOrNull(world)
    private val energy = conduit.getEnergyStoragesOrNull(world)

    enum class Modes { ITEM, FLUID, ENERGY }

    // Items win over fluids, and fluids over energy; with no kind at both ends, indexOfFirst gives
    // -1, which getOrNull turns into null.
    val mode = Modes.entries.getOrNull(listOf(items, fluids, energy).indexOfFirst { it.first != null && it.second != null })

    // The list must keep the order of Modes: ITEM with 64 gives 64 * 10000 / 64 = 10000; without a
    // mode the result is null.
    fun cost(amount: Long) = mode?.let { listOf(::ITEM_COST, ::FLUID_COST, ::ENERGY_COST)[it.ordinal](amount) }

    // Returns the amount moved, or 0 without a mode; if a move throws before commit, use closes
    // the transaction, which aborts it and undoes partial changes.
    fun move(amount: Long) = Transaction.openOuter().use { tx ->
        when (mode) {
            Modes.ITEM -> StorageUtil.move(items.first!!, items.second!!, { true }, amount, tx)
            Modes.FLUID -> StorageUtil.move(fluids.first!!, fluids.second!!, { true }, amount, tx)
            Modes.ENERGY -> EnergyStorageUtil.move(energy.first!!, energy.second!!, amount, tx)
            null -> 0
        }.also { tx.commit() }
    }

    fun getItemIterator(sink: Boolean) = (if (sink) items.second else items.first)!!.iterator()
    fun getFluidIterator(sink: Boolean) = (if (sink) fluids.second else fluids.first)!!.iterator()
    fun getEnergyStorageOrNull(sink: Boolean) = if (sink) energy.second else energy.first
}

private fun <A> ConduitIota.Conduit.find(lookup: BlockApiLookup<A, class_2350>, world: class_3218) =
    lookup.find(world, source, sourceDir) to lookup.find(world, sink, sinkDir)

fun ConduitIota.Conduit.getItemStoragesOrNull(world: class_3218) = find(ItemStorage.SIDED, world)
fun ConduitIota.Conduit.getFluidStoragesOrNull(world: class_3218) = find(FluidStorage.SIDED, world)
fun ConduitIota.Conduit.getEnergyStoragesOrNull(world: class_3218) = find(EnergyStorage.SIDED, world)

/**
 * The reverse index counts from the stack top: with three args, idx 0 gives 2.
 */
private inline fun <reified T : Iota> List<Iota>.get(idx: Int, name: String) =
    this[idx] as? T ?: throw MishapInvalidIota.ofType(this[idx], size - idx - 1, name)

fun List<Iota>.getConduit(idx: Int) = get<ConduitIota>(idx, "conduit").conduit
fun List<Iota>.getView(idx: Int) = get<StorageViewIota>(idx, "view").view

fun class_2382.asVec3() = class_243(method_10263().toDouble(), method_10264().toDouble(), method_10260().toDouble())
fun class_243.add(vec: class_2382) = method_1019(vec.asVec3())

/**
 * Multiplying first keeps small amounts: 20 items cost 200000 / 64 = 3125, and one item costs 156.
 */
fun ITEM_COST(count: Long) = count * MediaConstants.DUST_UNIT / 64
fun FLUID_COST(droplets: Long) = droplets * MediaConstants.DUST_UNIT / 81000
fun ENERGY_COST(energy: Long) = energy * MediaConstants.DUST_UNIT / 10000
