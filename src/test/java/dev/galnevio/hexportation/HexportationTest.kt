/*
 * Runs each registered action through cast() in a fresh world and checks the stack it leaves plus
 * the media spent, compared as one string. Cast supplies the world, a caster and a conduit from
 * (0,64,0) to (2,64,0) with both faces up. Tests register chests, tanks or entities there first.
 */
package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.*
import at.petrak.hexcasting.common.lib.hex.*
import dev.galnevio.hexportation.example.*
import dev.galnevio.hexportation.fabric.api.casting.iota.*
import net.fabricmc.fabric.api.transfer.v1.fluid.*
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage
import net.minecraft.*
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.assertEquals

class Cast(x: Double = 1.0) {
    val env = CastingEnvironment(class_3218(), class_243(x, 64.0, 0.0))
    val world = env.world
    val source = class_2338(0, 64, 0)
    val sink = class_2338(2, 64, 0)
    /**
     * loadMod here registers the actions for every Cast; each Cast has its own world, so storages
     * registered in another Cast are not found.
     */
    val conduit = ConduitIota(source, class_2350.field_11036, sink, class_2350.field_11036).also { loadMod() }

    /**
     * mediaSpent adds up across calls on one Cast.
     */
    operator fun invoke(id: String, vararg args: Iota) = "${mutableListOf(*args).also { cast(id, env, it) }} ${env.mediaSpent}"
}

class HexportationTest {
    @Test
    fun `the entrypoint registers nine patterns and both iota types`() {
        loadMod()
        val ids = "make_conduit send source_data sink_data view_amount view_capacity spit slurp transplace".split(" ")
        // HexPattern is compared by signature, so a set of nine means no two actions share one.
        assertEquals(9, ids.map { HexActions.REGISTRY.method_10223(class_2960("hexportation", it))!!.prototype }.toSet().size)
        assertEquals(listOf(ConduitIota.TYPE, StorageViewIota.TYPE), listOf("conduit", "storage_view").map { HexIotaTypes.REGISTRY.method_10223(class_2960("hexportation", it)) })
    }

    @Test
    fun `make_conduit joins two blocks`() = with(Cast()) {
        val up = Vec3Iota(class_243(0.0, 1.0, 0.0))
        assertEquals("[(0, 64, 0) up -> (2, 64, 0) up] 3600000", this("make_conduit", Vec3Iota(source.method_46558()), up, Vec3Iota(sink.method_46558()), up))
    }

    @Test
    fun `send moves what both chests allow, and mishaps without them`() = with(Cast()) {
        val mishap = assertThrows<MishapInvalidIota> { this("send", conduit, DoubleIota(1.0)) }
        val chests = chest(world, source, 64, 36) + chest(world, sink, 0, 60)
        // Of the 80 asked, 64 fill the empty sink slot and 4 top up the slot holding 60, which
        // leaves 32 of the 36; 12500 = 80 * 10000 / 64 prices the 80 asked, not the 68 moved.
        assertEquals("[] 12500 [0, 32, 64, 64]", "${this("send", conduit, DoubleIota(80.0))} ${chests.map { it.amount }}")
        assertEquals("hexcasting.mishap.invalid_value.invalid_conduit", mishap.message)
    }

    @Test
    fun `source_data and sink_data list the views at each end, reversed`() = with(Cast()) {
        chest(world, source, 64, 0, 12)
        chest(world, sink, 5)
        // Views come in reverse slot order, and the empty slot is included as air.
        val views = "[[minecraft:stone 12/64, minecraft:air 0/64, minecraft:stone 64/64]] 0 [[minecraft:stone 5/64]] 0"
        assertEquals(views, "${this("source_data", conduit)} ${this("sink_data", conduit)}")
    }

    @Test
    fun `view_amount and view_capacity read a view`() = with(Cast()) {
        val view = StorageViewIota(StorageViewIota.GenericStorageView(12, 64, "energy"))
        assertEquals("[12.0] 0 [64.0] 0", "${this("view_amount", view)} ${this("view_capacity", view)}")
    }

    @Test
    fun `spit drops the first stack, or pours a bucket, at the sink`() = with(Cast()) {
        val chest = chest(world, source, 0, 20, 30)
        // 3125 = 20 * 10000 / 64 for the 20-stone stack, which is dropped as one item entity.
        assertEquals("[] 3125 [0, 0, 30] 20", "${this("spit", conduit)} ${chest.map { it.amount }} ${(world.entities.single() as class_1542).method_6983().method_7947()}")
        val fluids = Cast()
        val tank = SingleVariantStorage(FluidVariant.blank(), 81000).apply { resource = FluidVariant.of(class_3612.field_15910); amount = 81000 }
        FluidStorage.SIDED.register(fluids.world, source, tank)
        // One bucket, 81000 droplets, costs 10000 and leaves still water at the sink.
        assertEquals("[] 10000 0 true", "${fluids("spit", conduit)} ${tank.amount} ${fluids.world.method_8320(sink).method_26227().method_15771()}")
    }

    @Test
    fun `slurp takes the oldest item entity`() = with(Cast()) {
        val chest = chest(world, sink, 0, 0)
        val entities = listOf(5, 100).map { class_1542(source.method_46558(), class_1799(stone, 150), it) }
        world.entities += entities
        this("slurp", conduit)
        assertThrows<MishapInvalidIota> { Cast()("slurp", conduit) }
        // The age-100 entity fills both slots, leaving 150 - 128 = 22, and the age-5 entity keeps
        // 150.
        assertEquals("[64, 64] [150, 22]", "${chest.map { it.amount }} ${entities.map { it.method_6983().method_7947() }}")
    }

    @Test
    fun `transplace moves what is in the source block to the sink`() = with(Cast()) {
        val entities = listOf(class_243(0.2, 64.9, 0.7), class_243(5.0, 64.0, 0.0)).map(::class_1297)
        world.entities += entities
        // Both ends lie more than 32 blocks from a caster at (40,64,0); the source centre, for
        // one, is about 39.5 away.
        assertThrows<MishapBadLocation> { Cast(40.0)("transplace", conduit) }
        // Only the entity at (0.2,64.9,0.7) floors into the source block, and it lands at the sink
        // centre; the one at (5,64,0) stays.
        assertEquals("[] 50000 ${listOf(sink.method_46558(), entities[1].method_19538())}", "${this("transplace", conduit)} ${entities.map { it.method_19538() }}")
    }
}
