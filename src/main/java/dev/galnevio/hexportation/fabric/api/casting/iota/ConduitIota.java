package dev.galnevio.hexportation.fabric.api.casting.iota;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.IotaType;
import kotlin.Pair;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import team.reborn.energy.api.EnergyStorage;

import java.util.List;

/** A conduit on the stack: a source block and a sink block, each with the side that is used. */
public class ConduitIota extends Iota {
    public static final IotaType<ConduitIota> TYPE = new IotaType<>() {
        @Override
        public ConduitIota deserialize(class_2520 tag, class_3218 world) {
            var c = (class_2487) tag;
            return new ConduitIota(readPos(c.method_10562("source")), class_2350.method_10168(c.method_10558("sourceDir")),
                readPos(c.method_10562("sink")), class_2350.method_10168(c.method_10558("sinkDir")));
        }

        @Override
        public class_2561 display(class_2520 tag) {
            return class_2561.method_43470(deserialize(tag, null).getConduit().toString());
        }

        @Override
        public int color() {
            return 0xff_55_aa_ff;
        }
    };

    public record Conduit(class_2338 source, class_2350 sourceDir, class_2338 sink, class_2350 sinkDir) {
        public Pair<Storage<ItemVariant>, Storage<ItemVariant>> getItemStoragesOrNull(class_3218 world) {
            return find(ItemStorage.SIDED, world);
        }

        public Pair<Storage<FluidVariant>, Storage<FluidVariant>> getFluidStoragesOrNull(class_3218 world) {
            return find(FluidStorage.SIDED, world);
        }

        public Pair<EnergyStorage, EnergyStorage> getEnergyStoragesOrNull(class_3218 world) {
            return find(EnergyStorage.SIDED, world);
        }

        private <A> Pair<A, A> find(BlockApiLookup<A, class_2350> lookup, class_3218 world) {
            return new Pair<>(lookup.find(world, source, sourceDir), lookup.find(world, sink, sinkDir));
        }

        @Override
        public String toString() {
            return show(source) + " " + sourceDir.method_10151() + " -> " + show(sink) + " " + sinkDir.method_10151();
        }

        private static String show(class_2338 pos) {
            return "(" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + ")";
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

    @Override
    public boolean isTruthy() {
        return true;
    }

    @Override
    public boolean toleratesOther(Iota that) {
        return that instanceof ConduitIota other && other.getConduit().equals(getConduit());
    }

    @Override
    public class_2487 serialize() {
        var tag = new class_2487();
        tag.method_10566("source", writePos(getConduit().source));
        tag.method_10582("sourceDir", getConduit().sourceDir.method_10151());
        tag.method_10566("sink", writePos(getConduit().sink));
        tag.method_10582("sinkDir", getConduit().sinkDir.method_10151());
        return tag;
    }

    private static class_2487 writePos(class_2338 pos) {
        var tag = new class_2487();
        tag.method_10569("x", pos.method_10263());
        tag.method_10569("y", pos.method_10264());
        tag.method_10569("z", pos.method_10260());
        return tag;
    }

    private static class_2338 readPos(class_2487 tag) {
        return new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z"));
    }
}
