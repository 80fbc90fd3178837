// Plays Fabric Loader and Hex Casting in a stand-in world.
package dev.galnevio.hexportation.example

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.common.lib.hex.HexActions
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.transfer.v1.item.*
import net.fabricmc.fabric.api.transfer.v1.storage.base.*
import net.minecraft.*

val stone = class_2378.method_10230(class_7923.field_41178, class_2960("minecraft", "stone"), class_1792())

/**
 * Instantiates the entrypoint named in fabric.mod.json and runs onInitialize, which fills the
 * registries that cast() reads; each call registers everything again.
 */
fun loadMod() {
    val modJson = Thread.currentThread().contextClassLoader.getResource("fabric.mod.json")!!.readText()
    // Takes only the first class of the main array and needs exactly one space after the colon;
    // otherwise a !! throws.
    val main = Regex("\"main\": \\[\"(.+?)\"").find(modJson)!!.groupValues[1]
    (Class.forName(main).getConstructor().newInstance() as ModInitializer).onInitialize()
}

/**
 * Runs hexportation:<id> on stack, changing it in place; an id that is not registered throws at
 * the !!.
 */
fun cast(id: String, env: CastingEnvironment, stack: MutableList<Iota>) =
    HexActions.REGISTRY.method_10223(class_2960("hexportation", id))!!.action.operate(env, stack)

/**
 * Each value fills one 64-capacity slot with that many stone, and 0 leaves the slot blank; the
 * storage is registered at pos so item lookups there find it.
 */
fun chest(world: class_3218, pos: class_2338, vararg stones: Long) = CombinedStorage(stones.map { n ->
    SingleVariantStorage(ItemVariant.blank(), 64).apply { if (n > 0) resource = ItemVariant.of(stone); amount = n }
}).also { ItemStorage.SIDED.register(world, pos, it) }

fun main() {
    loadMod()
    val env = CastingEnvironment(class_3218(), class_243(1.0, 65.0, 0.0))
    chest(env.world, class_2338(0, 64, 0), 64, 36, 0)
    chest(env.world, class_2338(3, 64, 0), 0, 0, 0)
    val up = Vec3Iota(class_243(0.0, 1.0, 0.0))
    val stack = mutableListOf<Iota>(Vec3Iota(class_243(0.0, 64.0, 0.0)), up, Vec3Iota(class_243(3.0, 64.0, 0.0)), up)
    cast("make_conduit", env, stack)
    // Pushes the conduit again with 70.0; send consumes that pair, which leaves the original
    // conduit at stack[0].
    stack += listOf(stack[0], DoubleIota(70.0))
    cast("send", env, stack)
    stack += stack[0]
    cast("source_data", env, stack)
    println("$stack, media spent: ${env.mediaSpent}")
}
