package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota
import dev.galnevio.hexportation.example.*
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.fluid.*
import net.fabricmc.fabric.api.transfer.v1.item.*
import net.fabricmc.fabric.api.transfer.v1.storage.base.*
import net.minecraft.*
import team.reborn.energy.api.*

val stone: class_1792 = class_2378.method_10230(class_7923.field_41178, class_2960("minecraft", "stone"), class_1792())
val source = class_2338(0, 64, 0)
val sink = class_2338(2, 64, 0)
val up = class_2350.method_10168("up")!!

/** A stand-in world with the mod loaded and a caster beside [source] and [sink]; calling it casts an action. */
class Cast(circle: Boolean = false) {
    val world = class_3218()
    val env = class_243(1.0, 64.0, 0.0).let { if (circle) CircleCastEnv(world, it) else CastingEnvironment(world, it) }
    val stack = mutableListOf<Iota>()
    val conduit = ConduitIota(source, up, sink, up)

    init {
        loadMod()
    }

    operator fun invoke(id: String, vararg args: Iota): List<Iota> {
        stack += args
        cast(id, env, stack)
        return stack
    }

    fun chest(pos: class_2338, vararg counts: Long) = CombinedStorage(counts.map { n ->
        SingleVariantStorage(ItemVariant.blank(), 64).apply { if (n > 0) resource = ItemVariant.of(stone); amount = n }
    }).also { ItemStorage.SIDED.register(world, pos, it) }

    fun tank(pos: class_2338, droplets: Long) = SingleVariantStorage(FluidVariant.blank(), 4 * 81000).apply {
        if (droplets > 0) resource = FluidVariant.of(class_3612.field_15910); amount = droplets
    }.also { FluidStorage.SIDED.register(world, pos, it) }

    fun battery(pos: class_2338, energy: Long, capacity: Long = 10000) =
        SimpleEnergyStorage(capacity).apply { amount = energy }.also { EnergyStorage.SIDED.register(world, pos, it) }
}
