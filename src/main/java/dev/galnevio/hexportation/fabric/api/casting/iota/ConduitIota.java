/*
 * Iota carrying a conduit: a source block and face and a sink block and face, which the storage
 * code looks up as the two ends of a transfer.
 */
package dev.galnevio.hexportation.fabric.api.casting.iota;

import at.petrak.hexcasting.api.casting.iota.*;
import net.minecraft.*;

import java.util.List;

public class ConduitIota extends Iota {
    public static final IotaType<ConduitIota> TYPE = new IotaType<>();

    public record Conduit(class_2338 source, class_2350 sourceDir, class_2338 sink, class_2350 sinkDir) {
        @Override
        public String toString() {
            // Gives, for example, (0, 64, 0) up -> (2, 64, 0) up.
            return source + " " + sourceDir.method_10151() + " -> " + sink + " " + sinkDir.method_10151();
        }
    }

    public ConduitIota(class_2338 source, class_2350 sourceDir, class_2338 sink, class_2350 sinkDir) {
        super(TYPE, new Conduit(source, sourceDir, sink, sinkDir));
    }

    public Conduit getConduit() {
        return (Conduit) getPayload();
    }

    public List<Iota> asActionResult() {
        return List.of(this);
    }
}
