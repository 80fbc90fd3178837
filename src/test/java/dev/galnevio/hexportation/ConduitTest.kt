package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.*
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConduitTest {
    @Test
    fun `make_conduit joins two blocks in range`() {
        val cast = Cast()
        val side = Vec3Iota(class_243(0.0, 1.0, 0.0))
        val conduit = cast("make_conduit", Vec3Iota(source.method_46558()), side, Vec3Iota(sink.method_46558()), side).single() as ConduitIota
        assertEquals(cast.conduit.conduit, conduit.conduit)
        assertEquals(3600000, cast.env.mediaSpent)
        assertThrows<MishapBadLocation> { cast("make_conduit", Vec3Iota(class_243(40.0, 64.0, 0.0)), side, Vec3Iota(source.method_46558()), side) }
    }

    @Test
    fun `send moves items, fluids and energy as far as the ends allow, and is free from a circle`() {
        val items = Cast()
        val chests = items.chest(source, 64, 36) + items.chest(sink, 0, 60)
        items("send", items.conduit, DoubleIota(80.0))
        assertEquals(listOf(0L, 32L, 64L, 64L), chests.map { it.amount })
        assertEquals(12500, items.env.mediaSpent)

        val fluids = Cast()
        val tanks = listOf(fluids.tank(source, 162000), fluids.tank(sink, 0))
        fluids("send", fluids.conduit, DoubleIota(81000.0))
        assertEquals(listOf(81000L, 81000L), tanks.map { it.amount })
        assertEquals(10000, fluids.env.mediaSpent)

        val energy = Cast(circle = true)
        val batteries = listOf(energy.battery(source, 5000), energy.battery(sink, 9000))
        energy("send", energy.conduit, DoubleIota(3000.0))
        assertEquals(listOf(4000L, 10000L), batteries.map { it.amount })
        assertEquals(0, energy.env.mediaSpent)
    }

    @Test
    fun `send through ends that share no kind of storage mishaps and moves nothing`() {
        val cast = Cast()
        val chest = cast.chest(source, 10)
        cast.tank(sink, 0)
        val mishap = assertThrows<MishapInvalidIota> { cast("send", cast.conduit, DoubleIota(5.0)) }
        assertEquals("hexcasting.mishap.invalid_value.invalid_conduit", mishap.message)
        assertEquals(10, chest.single().amount)
    }

    @Test
    fun `a conduit iota survives serialize and deserialize`() {
        val iota = ConduitIota(source, up, sink, class_2350.method_10168("north"))
        val tag = iota.serialize()
        assertTrue(iota.toleratesOther(ConduitIota.TYPE.deserialize(tag, null)!!))
        assertEquals("(0, 64, 0) up -> (2, 64, 0) north", ConduitIota.TYPE.display(tag).string)
    }
}
