package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.Mishap
import at.petrak.hexcasting.common.lib.hex.*
import dev.galnevio.hexportation.example.*
import dev.galnevio.hexportation.fabric.api.casting.iota.*
import net.fabricmc.fabric.api.transfer.v1.fluid.*
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage
import net.minecraft.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import team.reborn.energy.api.*

/** A stand-in world with the mod started, and a conduit between two blocks, both on their top side. */
class Cast(circle: Boolean = false) {
    val env = class_243(1.0, 64.0, 0.0).let { if (circle) CircleCastEnv(class_3218(), it) else CastingEnvironment(class_3218(), it) }
    val world = env.world
    val source = class_2338(0, 64, 0)
    val sink = class_2338(2, 64, 0)
    val conduit = ConduitIota(source, class_2350.field_11036, sink, class_2350.field_11036)

    init {
        loadMod()
    }

    /** Casts [id] on [args]; shows the stack and the media spent, or the mishap. */
    operator fun invoke(id: String, vararg args: Iota) = try {
        "${mutableListOf(*args).also { cast(id, env, it) }} ${env.mediaSpent}"
    } catch (mishap: Mishap) {
        mishap.message!!.substringAfterLast('.')
    }

    fun tank(pos: class_2338, buckets: Long) = SingleVariantStorage(FluidVariant.blank(), 324000).also {
        it.resource = FluidVariant.of(class_3612.field_15910)
        it.amount = buckets * 81000
        FluidStorage.SIDED.register(world, pos, it)
    }

    fun battery(pos: class_2338, energy: Long) = SimpleEnergyStorage(9000).also { it.amount = energy; EnergyStorage.SIDED.register(world, pos, it) }
    fun still(pos: class_2338) = world.method_8320(pos).method_26227().method_15771()
}

class HexportationTest {
    @Test
    fun `the entrypoint in fabric_mod_json registers nine actions with their own patterns, and both iota types`() {
        loadMod()
        val ids = "make_conduit send source_data sink_data view_amount view_capacity spit slurp transplace".split(" ")
        assertEquals(9, ids.map { HexActions.REGISTRY.method_10223(class_2960("hexportation", it))!!.prototype }.toSet().size)
        assertEquals(listOf(ConduitIota.TYPE, StorageViewIota.TYPE), listOf("conduit", "storage_view").map { HexIotaTypes.REGISTRY.method_10223(class_2960("hexportation", it)) })
    }

    @Test
    fun `make_conduit joins two blocks in range`() = with(Cast()) {
        val (up, far) = listOf(class_243(0.0, 1.0, 0.0), class_243(40.0, 64.0, 0.0)).map(::Vec3Iota)
        assertEquals("[(0, 64, 0) up -> (2, 64, 0) up] 3600000", this("make_conduit", Vec3Iota(source.method_46558()), up, Vec3Iota(sink.method_46558()), up))
        assertEquals("location_too_far", this("make_conduit", far, up, far, up))
    }

    @Test
    fun `send moves what both ends of one kind allow, free from a circle`() = with(Cast()) {
        val chests = chest(world, source, 64, 36) + chest(world, sink, 0, 60)
        assertEquals("[] 12500 [0, 32, 64, 64]", "${this("send", conduit, DoubleIota(80.0))} ${chests.map { it.amount }}")
        val circle = Cast(true)
        val tanks = listOf(circle.tank(source, 2), circle.tank(sink, 0))
        assertEquals("[] 0 [81000, 81000]", "${circle("send", conduit, DoubleIota(81000.0))} ${tanks.map { it.amount }}")
        assertEquals("invalid_conduit", Cast().apply { chest(world, source); battery(sink, 0) }("send", conduit, DoubleIota(1.0)))
    }

    @Test
    fun `source_data and sink_data list the views at each end, reversed`() = with(Cast()) {
        chest(world, source, 64, 0, 12)
        chest(world, sink, 5)
        assertEquals("[[minecraft:stone 12/64, minecraft:air 0/64, minecraft:stone 64/64]] 0", this("source_data", conduit))
        assertEquals("[[minecraft:stone 5/64]] 0", this("sink_data", conduit))
        assertEquals("[[energy 5000/9000]] 0", Cast().run { battery(source, 5000); battery(sink, 0); this("source_data", conduit) })
    }

    @Test
    fun `view_amount and view_capacity read a view`() = with(Cast()) {
        val view = StorageViewIota(SimpleEnergyStorage(64).also { it.amount = 12 })
        assertEquals("[12.0] 0", this("view_amount", view))
        assertEquals("[64.0] 0", this("view_capacity", view))
        assertEquals("view", this("view_amount", conduit))
    }

    @Test
    fun `spit drops the first stack under the sink, or pours a bucket there`() = with(Cast()) {
        val chest = chest(world, source, 0, 20, 30)
        assertEquals("[] 3125 [0, 0, 30]", "${this("spit", conduit)} ${chest.map { it.amount }}")
        val dropped = world.entities.single() as class_1542
        assertEquals("20 (2, 63, 0)", "${dropped.method_6983().method_7947()} ${class_2338.method_49638(dropped.method_19538())}")
        val fluids = Cast()
        val tank = fluids.tank(source, 1)
        assertEquals("[] 10000 0 true", "${fluids("spit", conduit)} ${tank.amount} ${fluids.still(sink)}")
    }

    @Test
    fun `slurp takes the oldest item entity, or a bucket of still fluid`() = with(Cast()) {
        val chest = chest(world, sink, 0, 0)
        val entities = listOf(5, 100).map { class_1542(source.method_46558(), class_1799(stone, 150), it) }
        world.entities += entities
        this("slurp", conduit)
        assertEquals("[64, 64] [150, 22]", "${chest.map { it.amount }} ${entities.map { it.method_6983().method_7947() }}")
        val fluids = Cast()
        val tank = fluids.tank(sink, 0)
        fluids.world.method_8501(source, class_3612.field_15910.method_15785().method_15759())
        assertEquals("[] 10000 81000 false", "${fluids("slurp", conduit)} ${tank.amount} ${fluids.still(source)}")
        assertEquals("invalid_conduit", Cast()("slurp", conduit))
    }

    @Test
    fun `transplace moves the entities in the source block to the centre of the sink`() = with(Cast()) {
        val entities = listOf(class_243(0.2, 64.9, 0.7), class_243(5.0, 64.0, 0.0)).map(::class_1297)
        world.entities += entities
        assertEquals("[] 50000", this("transplace", conduit))
        assertEquals(listOf(sink.method_46558(), class_243(5.0, 64.0, 0.0)), entities.map { it.method_19538() })
    }
}
