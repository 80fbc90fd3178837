package dev.galnevio.hexportation

import at.petrak.hexcasting.common.lib.hex.*
import dev.galnevio.hexportation.example.loadMod
import dev.galnevio.hexportation.fabric.api.casting.iota.*
import net.minecraft.class_2960
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class HexportationTest {
    @Test
    fun `the entrypoint named in fabric_mod_json registers nine actions with their own patterns and both iota types`() {
        loadMod()
        val ids = listOf("make_conduit", "send", "source_data", "sink_data", "view_amount", "view_capacity", "spit", "slurp", "transplace")
        assertEquals(9, ids.map { HexActions.REGISTRY.method_10223(class_2960("hexportation", it))!!.prototype }.toSet().size)
        assertSame(ConduitIota.TYPE, HexIotaTypes.REGISTRY.method_10223(class_2960("hexportation", "conduit")))
        assertSame(StorageViewIota.TYPE, HexIotaTypes.REGISTRY.method_10223(class_2960("hexportation", "storage_view")))
    }
}
