package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class WorldSpellsTest {
    private val waterlogged = class_2741.field_12508

    @Test
    fun `spit drops the first stack below the sink, or pours a bucket into air or a waterloggable block`() {
        val items = Cast()
        val chest = items.chest(source, 0, 20, 30)
        items("spit", items.conduit)
        assertEquals(listOf(0L, 0L, 30L), chest.map { it.amount })
        val dropped = items.world.entities.single() as class_1542
        assertEquals(20, dropped.method_6983().method_7947())
        assertTrue(class_238(class_2338(2, 63, 0)).method_1006(dropped.method_19538()))
        assertEquals(3125, items.env.mediaSpent)

        val fluids = Cast()
        val tank = fluids.tank(source, 162000)
        val solid = class_2680(class_2248())
        fluids.world.method_8501(sink, solid)
        fluids("spit", fluids.conduit)
        assertEquals(162000, tank.amount)
        assertSame(solid, fluids.world.method_8320(sink))

        fluids.world.method_8501(sink, solid.method_11657(waterlogged, false))
        fluids("spit", fluids.conduit)
        assertTrue(fluids.world.method_8320(sink).method_26227().method_15771())
        fluids.world.method_8501(sink, class_2680(null))
        fluids("spit", fluids.conduit)
        assertSame(class_3612.field_15910, fluids.world.method_8320(sink).method_26227().method_15772())
        assertEquals(0, tank.amount)
        assertEquals(30000, fluids.env.mediaSpent)

        items.chest(sink, 0)
        assertThrows<MishapInvalidIota> { items("spit", items.conduit) }
    }

    @Test
    fun `slurp takes the oldest item entity, or a bucket of still fluid when the sink takes it all`() {
        val items = Cast()
        val chest = items.chest(sink, 0, 0)
        val young = class_1542(source.method_46558(), class_1799(stone, 10), 5)
        val old = class_1542(source.method_46558(), class_1799(stone, 150), 100)
        items.world.entities += listOf(young, old)
        items("slurp", items.conduit)
        assertEquals(listOf(64L, 64L), chest.map { it.amount })
        assertEquals(listOf(10, 22), listOf(young, old).map { it.method_6983().method_7947() })

        val fluids = Cast()
        val tank = fluids.tank(sink, 162000)
        fluids.world.method_8501(source, class_3612.field_15910.method_15785().method_15759())
        fluids("slurp", fluids.conduit)
        assertEquals(243000, tank.amount)
        assertFalse(fluids.world.method_8320(source).method_26227().method_15771())
        fluids.world.method_8501(source, class_2680(class_2248()).method_11657(waterlogged, true))
        fluids("slurp", fluids.conduit)
        assertEquals(false to 324000L, fluids.world.method_8320(source).method_26227().method_15771() to tank.amount)
        fluids.world.method_8501(source, class_3612.field_15910.method_15785().method_15759())
        fluids("slurp", fluids.conduit)
        assertEquals(324000, tank.amount)
        assertTrue(fluids.world.method_8320(source).method_26227().method_15771())
        assertEquals(30000, fluids.env.mediaSpent)

        val none = Cast()
        val mishap = assertThrows<MishapInvalidIota> { none("slurp", none.conduit) }
        assertEquals("hexcasting.mishap.invalid_value.invalid_conduit", mishap.message)
    }

    @Test
    fun `transplace moves every entity in the source block to the centre of the sink`() {
        val cast = Cast()
        val inside = listOf(class_1297(class_243(0.2, 64.9, 0.7)), class_1542(class_243(0.5, 64.1, 0.5), class_1799(stone, 1)))
        val outside = class_1297(class_243(5.0, 64.0, 0.0))
        cast.world.entities += inside + outside
        cast("transplace", cast.conduit)
        assertEquals(listOf(sink.method_46558(), sink.method_46558(), class_243(5.0, 64.0, 0.0)), (inside + outside).map { it.method_19538() })
        assertEquals(100000, cast.env.mediaSpent)
    }
}
