// Stand-in for Minecraft's StructureManager (the host): a level's structures: which exist (data/<ns>/worldgen/structure/*.json),
// where they start (a random spread per structure set, default spacing 32 / separation 8 chunks, in the biomes each names, none
// within a set's exclusion zone of another set's starts), and their pieces, placed chunk by chunk.
package net.minecraft.world.level;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StructureManager {
    /** How far (in chunks) a piece may reach from its start chunk. */
    private static final int PIECE_REACH = 6;
    private static MappedRegistry<Structure> registry;
    private static Map<ResourceLocation, Placement> placements;
    private static Map<ResourceLocation, Placement> setPlacements;
    private static final List<ResourceLocation> STRUCTURE_IDS = new ArrayList<>();

    private final ServerLevel level;
    /** Start chunk (per structure) → its pieces; only chunks that hold a start. */
    private final Map<ResourceLocation, Map<Long, List<StructurePiece>>> starts = new HashMap<>();
    private final LongOpenHashSet generatedChunks = new LongOpenHashSet();

    public StructureManager(ServerLevel level) {
        this.level = level;
    }

    /** exclusionSet: the structure set whose starts keep this set's starts exclusionChunks chunks away (null when none). */
    private record Placement(int spacing, int separation, int salt, ResourceLocation exclusionSet, int exclusionChunks) {
    }

    /** The structures the data packs declare, each made through its registered type's codec. */
    public static synchronized MappedRegistry<Structure> registry() {
        if (registry == null) {
            registry = new MappedRegistry<>(Registries.f_256944_);
            placements = new HashMap<>();
            setPlacements = new HashMap<>();
            // A structure whose type is not registered is skipped here, while Minecraft fails the
            // data pack load on an unknown structure type.
            for (Map.Entry<ResourceLocation, JsonObject> file : ClasspathResourceManager.DATA.readJson("worldgen/structure").entrySet()) {
                StructureType<?> type = ForgeRegistries.get(Registries.f_256938_).getValue(new ResourceLocation(file.getValue().get("type").getAsString()));
                if (type == null) {
                    continue;
                }
                registry.register(ResourceKey.m_135785_(Registries.f_256944_, file.getKey()), type.m_226884_().decode(file.getValue()));
                STRUCTURE_IDS.add(file.getKey());
            }
            for (Map.Entry<ResourceLocation, JsonObject> file : ClasspathResourceManager.DATA.readJson("worldgen/structure_set").entrySet()) {
                JsonObject json = file.getValue();
                JsonObject placement = json.getAsJsonObject("placement");
                int spacing = placement != null && placement.has("spacing") ? placement.get("spacing").getAsInt() : 32;
                int separation = placement != null && placement.has("separation") ? placement.get("separation").getAsInt() : 8;
                int salt = placement != null && placement.has("salt") ? placement.get("salt").getAsInt() : 0;
                JsonObject exclusion = placement != null ? placement.getAsJsonObject("exclusion_zone") : null;
                // A separation not below the spacing is clamped to spacing − 1 here, while
                // Minecraft's random spread placement rejects such a set as invalid; only spacing,
                // separation, salt and the exclusion zone are read, so keys such as "spread_type"
                // and "frequency" are ignored.
                Placement set = new Placement(spacing, Math.min(separation, spacing - 1), salt,
                        exclusion == null ? null : new ResourceLocation(exclusion.get("other_set").getAsString()),
                        exclusion == null ? 0 : exclusion.get("chunk_count").getAsInt());
                setPlacements.put(file.getKey(), set);
                for (JsonElement entry : json.getAsJsonArray("structures")) {
                    placements.put(new ResourceLocation(entry.getAsJsonObject().get("structure").getAsString()), set);
                }
            }
        }
        return registry;
    }

    private static Placement placement(ResourceLocation id) {
        registry();
        // A structure that no structure set names still gets a start here, with spacing 32,
        // separation 8 and a salt from its id, while in Minecraft only structures listed in a
        // structure set are ever placed.
        return placements.getOrDefault(id, new Placement(32, 8, id.hashCode() & 0x7FFFFFFF, null, 0));
    }

    /** The candidate start chunk of the structure in a placement region. */
    private ChunkPos candidate(ResourceLocation id, int regionX, int regionZ) {
        return candidate(placement(id), regionX, regionZ);
    }

    private ChunkPos candidate(Placement placement, int regionX, int regionZ) {
        WorldgenRandom random = WorldgenRandom.forChunk(level.m_7328_(), regionX, regionZ, placement.salt());
        int spread = placement.spacing() - placement.separation();
        // The offset inside the region is always uniform (one random draw per axis in 0 … spacing
        // − separation − 1), like Minecraft's linear spread; a set declared triangular, which
        // Minecraft spreads as the mean of two draws, is still placed linearly here.
        return new ChunkPos(regionX * placement.spacing() + random.m_188503_(spread),
                regionZ * placement.spacing() + random.m_188503_(spread));
    }

    /** The pieces of the structure started in the chunk (computed once, then kept), empty when none starts there. */
    private List<StructurePiece> startAt(ResourceLocation id, Structure structure, ChunkPos chunk) {
        Map<Long, List<StructurePiece>> known = starts.computeIfAbsent(id, key -> new HashMap<>());
        List<StructurePiece> pieces = known.get(chunk.m_45588_());
        if (pieces != null) {
            return pieces;
        }
        if (excluded(placement(id), chunk)) {
            return List.of();
        }
        ChunkGenerator generator = level.m_7726_().m_8481_();
        WorldgenRandom random = WorldgenRandom.forChunk(level.m_7328_(), chunk.f_45578_, chunk.f_45579_, 0);
        pieces = structure.generate(new Structure.GenerationContext(generator, new RandomState(level.m_7328_()), random, chunk, level));
        if (!pieces.isEmpty()) {
            known.put(chunk.m_45588_(), new ArrayList<>(pieces));
        }
        return pieces;
    }

    /** True when the placement's exclusion set has a candidate start within its chunk count of the chunk, on either axis. */
    private boolean excluded(Placement placement, ChunkPos chunk) {
        Placement other = placement.exclusionSet() == null ? null : setPlacements.get(placement.exclusionSet());
        if (other == null) {
            return false;
        }
        int reach = placement.exclusionChunks();
        for (int regionX = Math.floorDiv(chunk.f_45578_ - reach, other.spacing()); regionX <= Math.floorDiv(chunk.f_45578_ + reach, other.spacing()); regionX++) {
            for (int regionZ = Math.floorDiv(chunk.f_45579_ - reach, other.spacing()); regionZ <= Math.floorDiv(chunk.f_45579_ + reach, other.spacing()); regionZ++) {
                ChunkPos start = candidate(other, regionX, regionZ);
                if (Math.abs(start.f_45578_ - chunk.f_45578_) <= reach && Math.abs(start.f_45579_ - chunk.f_45579_) <= reach) {
                    return true;
                }
            }
        }
        return false;
    }

    /** findNearestMapStructure: the start nearest to origin among the first ring of regions (up to radius) that holds one. */
    public Pair<BlockPos, Holder<Structure>> locate(HolderSet<Structure> structures, BlockPos origin, int radius) {
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Holder<Structure> holder : structures) {
            ResourceLocation id = holder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
            if (id == null) {
                continue;
            }
            Placement placement = placement(id);
            int originRegionX = Math.floorDiv(origin.m_123341_() >> 4, placement.spacing());
            int originRegionZ = Math.floorDiv(origin.m_123343_() >> 4, placement.spacing());
            for (int ring = 0; ring <= radius; ring++) {
                boolean found = false;
                for (int dx = -ring; dx <= ring; dx++) {
                    for (int dz = -ring; dz <= ring; dz++) {
                        if (Math.abs(dx) != ring && Math.abs(dz) != ring) {
                            continue;
                        }
                        ChunkPos chunk = candidate(id, originRegionX + dx, originRegionZ + dz);
                        if (startAt(id, holder.m_203334_(), chunk).isEmpty()) {
                            continue;
                        }
                        found = true;
                        BlockPos pos = new BlockPos(chunk.m_45604_(), 0, chunk.m_45605_());
                        double distance = Math.pow(pos.m_123341_() - origin.m_123341_(), 2) + Math.pow(pos.m_123343_() - origin.m_123343_(), 2);
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            best = new Pair<>(pos, holder);
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        return best;
    }

    /** Places, once per chunk, every piece of every structure that reaches into the chunk (its part inside the chunk); false when the chunk was generated before. */
    public boolean generateChunk(int chunkX, int chunkZ) {
        if (!generatedChunks.add(ChunkPos.m_45589_(chunkX, chunkZ))) {
            return false;
        }
        ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
        BoundingBox chunkBox = new BoundingBox(chunkPos.m_45604_(), level.m_141937_(), chunkPos.m_45605_(),
                chunkPos.m_45604_() + 15, level.m_151558_() - 1, chunkPos.m_45605_() + 15);
        for (Holder.Reference<Structure> holder : holders()) {
            ResourceLocation id = holder.m_205785_().m_135782_();
            Placement placement = placement(id);
            int minRegionX = Math.floorDiv(chunkX - PIECE_REACH, placement.spacing());
            int maxRegionX = Math.floorDiv(chunkX + PIECE_REACH, placement.spacing());
            int minRegionZ = Math.floorDiv(chunkZ - PIECE_REACH, placement.spacing());
            int maxRegionZ = Math.floorDiv(chunkZ + PIECE_REACH, placement.spacing());
            for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
                for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
                    ChunkPos start = candidate(id, regionX, regionZ);
                    if (Math.abs(start.f_45578_ - chunkX) > PIECE_REACH || Math.abs(start.f_45579_ - chunkZ) > PIECE_REACH) {
                        continue;
                    }
                    List<StructurePiece> pieces = startAt(id, holder.m_203334_(), start);
                    for (int i = 0; i < pieces.size(); i++) {
                        StructurePiece piece = pieces.get(i);
                        if (piece.m_73547_().m_71049_(chunkBox)) {
                            WorldgenRandom random = WorldgenRandom.forChunk(level.m_7328_(), chunkX, chunkZ, i + 1);
                            piece.m_213694_(level, this, level.m_7726_().m_8481_(), random, chunkBox, chunkPos,
                                    new BlockPos(start.m_151390_(), 0, start.m_151393_()));
                        }
                    }
                }
            }
        }
        return true;
    }

    private static List<Holder.Reference<Structure>> holders() {
        List<Holder.Reference<Structure>> holders = new ArrayList<>();
        for (ResourceLocation id : STRUCTURE_IDS) {
            registry().m_203636_(ResourceKey.m_135785_(Registries.f_256944_, id)).ifPresent(holders::add);
        }
        return holders;
    }

    /**
     * Every start and the set of generated chunks go into one tag for the whole level, while
     * Minecraft stores structure starts and references in each chunk's own saved data.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        starts.forEach((id, byChunk) -> byChunk.forEach((chunk, pieces) -> {
            CompoundTag start = new CompoundTag();
            start.m_128359_("Structure", id.toString());
            start.m_128356_("Chunk", chunk);
            ListTag pieceList = new ListTag();
            for (StructurePiece piece : pieces) {
                pieceList.add(piece.m_192646_(context));
            }
            start.m_128365_("Pieces", pieceList);
            list.add(start);
        }));
        tag.m_128365_("Starts", list);
        int[] generated = new int[generatedChunks.size() * 2];
        int i = 0;
        for (long chunk : generatedChunks) {
            generated[i++] = (int) chunk;
            generated[i++] = (int) (chunk >> 32);
        }
        tag.m_128385_("Generated", generated);
        return tag;
    }

    public void load(CompoundTag tag) {
        starts.clear();
        generatedChunks.clear();
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        ListTag list = tag.m_128437_("Starts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag start = list.m_128728_(i);
            List<StructurePiece> pieces = new ArrayList<>();
            ListTag pieceList = start.m_128437_("Pieces", 10);
            for (int j = 0; j < pieceList.size(); j++) {
                pieces.add(StructurePiece.load(context, pieceList.m_128728_(j)));
            }
            starts.computeIfAbsent(new ResourceLocation(start.m_128461_("Structure")), key -> new HashMap<>())
                    .put(start.m_128454_("Chunk"), pieces);
        }
        int[] generated = tag.m_128465_("Generated");
        for (int i = 0; i + 1 < generated.length; i += 2) {
            generatedChunks.add(ChunkPos.m_45589_(generated[i], generated[i + 1]));
        }
    }
}
