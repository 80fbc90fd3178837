// The host's part, as Fabric Loader and Hex Casting play it in the game: loads the mod and casts its patterns in a stand-in world.
package dev.galnevio.hexportation.example

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.common.lib.hex.HexActions
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.transfer.v1.item.*
import net.fabricmc.fabric.api.transfer.v1.storage.base.*
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.*

/** Calls onInitialize of the main entrypoint named in fabric.mod.json, as Fabric Loader does. */
fun loadMod() {
    val modJson = Thread.currentThread().contextClassLoader.getResource("fabric.mod.json")!!.readText()
    val main = Regex("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").find(modJson)!!.groupValues[1]
    (Class.forName(main).getConstructor().newInstance() as ModInitializer).onInitialize()
}

fun cast(id: String, env: CastingEnvironment, stack: MutableList<Iota>) =
    HexActions.REGISTRY.method_10223(class_2960("hexportation", id))!!.action.operate(env, stack)

fun main() {
    loadMod()
    val world = class_3218()
    val stone = class_2378.method_10230(class_7923.field_41178, class_2960("minecraft", "stone"), class_1792())
    val (source, sink) = class_2338(0, 64, 0) to class_2338(3, 64, 0)
    val chests = listOf(source, sink).map { pos ->
        CombinedStorage(List(3) { SingleVariantStorage(ItemVariant.blank(), 64) }).also { ItemStorage.SIDED.register(world, pos, it) }
    }
    Transaction.openOuter().use {
        chests[0].insert(ItemVariant.of(stone), 100, it)
        it.commit()
    }
    val env = CastingEnvironment(world, class_243(1.0, 65.0, 0.0))
    val up = Vec3Iota(class_243(0.0, 1.0, 0.0))
    val stack = mutableListOf<Iota>(Vec3Iota(source.method_46558()), up, Vec3Iota(sink.method_46558()), up)
    cast("make_conduit", env, stack)
    stack += listOf(stack[0], DoubleIota(70.0))
    cast("send", env, stack)
    stack += stack[0]
    cast("source_data", env, stack)
    for (iota in stack) println(iota.type.display(iota.serialize()).string)
    println("media spent: ${env.mediaSpent}")
}
