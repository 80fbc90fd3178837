package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import dev.galnevio.hexportation.fabric.api.Storage
import dev.galnevio.hexportation.fabric.api.casting.iota.StorageViewIota
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StorageViewTest {
    private fun List<Iota>.shown() = map { it.type.display(it.serialize()).string }

    @Test
    fun `source_data and sink_data list the views at each end`() {
        val items = Cast()
        items.chest(source, 64, 0, 12)
        items.chest(sink, 5)
        items("source_data", items.conduit)
        items("sink_data", items.conduit)
        assertEquals(listOf("[minecraft:stone 12/64, minecraft:air 0/64, minecraft:stone 64/64]", "[minecraft:stone 5/64]"), items.stack.shown())

        val energy = Cast()
        energy.battery(source, 5000)
        energy.battery(sink, 0)
        assertEquals(listOf("[energy 5000/10000]"), energy("source_data", energy.conduit).shown())

        val none = Cast()
        none.chest(source, 1)
        none.battery(sink, 0)
        assertEquals(listOf<Iota>(), none("source_data", none.conduit))
    }

    @Test
    fun `view_amount and view_capacity read a view that survived serialize and deserialize`() {
        val view = StorageViewIota(StorageViewIota.GenericStorageView(Storage.Modes.FLUID, 12, 64, "minecraft:water"))
        val back = StorageViewIota.TYPE.deserialize(view.serialize(), null)!!
        assertTrue(view.toleratesOther(back))
        val cast = Cast()
        cast("view_amount", back)
        cast("view_capacity", back)
        assertEquals(listOf(12.0, 64.0), cast.stack.map { (it as DoubleIota).double })
        val mishap = assertThrows<MishapInvalidIota> { cast("view_amount", cast.conduit) }
        assertEquals("hexcasting.mishap.invalid_value.class.view", mishap.message)
    }
}
