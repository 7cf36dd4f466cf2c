// Stand-in for Minecraft's ServerLevel (the host): a server-side level on a flat generator with biomes (their tags and biome
// modifiers applied) that ticks its contents, generates chunks (structures, features, first creatures) as players come near or
// they are loaded, and saves to and loads from one NBT file.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraftforge.registries.ForgeRegistries;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Runs a server level in-process. It builds its biome and damage-type registries from classpath
 * data and takes its third registry from StructureManager. It serves a flat generator and
 * generates chunks when they are asked for or when players come near. It ticks time, block
 * entities and entities, and keeps everything in one level.dat file. Unlike the game's
 * ServerLevel, it stores blocks, entities and structures in that single NBT file rather than in
 * region files. Its tick does only the steps named in its comment, with no weather, chunk tickets
 * or natural spawning.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    /** Chunks around each player that are generated as they come near. */
    private static final int PLAYER_CHUNK_RADIUS = 4;
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager;
    private final RegistryAccess registryAccess;
    private final LongLinkedOpenHashSet forcedChunks = new LongLinkedOpenHashSet();
    /**
     * The seed is drawn at random for each new level and is replaced only by load, unlike the
     * game, where every level reads the world's configured seed.
     */
    private long seed = new java.util.Random().nextLong();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.f_256952_);
        List<Holder.Reference<Biome>> layout = new ArrayList<>();
        for (String name : Biome.NAMES) {
            layout.add(biomes.register(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name)), new Biome()));
        }
        bindBiomeTags(layout);
        applyBiomeModifiers(layout);
        this.chunkSource = new ServerChunkCache(ChunkGenerator.flat(m_141937_(), layout));
        this.structureManager = new StructureManager(this);
        // Only three registries can be reached through this access: StructureManager's registry,
        // the biomes and the damage types. The game instead exposes every registry of the server's
        // layered registry access.
        this.registryAccess = new RegistryAccess.ImmutableRegistryAccess(Map.of(
                Registries.f_256944_, StructureManager.registry(),
                Registries.f_256952_, biomes,
                Registries.f_268580_, damageTypes()));
    }

    /** The vanilla damage types (DamageTypes' keys), then those of every data/<ns>/damage_type/*.json on the classpath. */
    private static MappedRegistry<DamageType> damageTypes() {
        MappedRegistry<DamageType> types = new MappedRegistry<>(Registries.f_268580_);
        for (java.lang.reflect.Field field : DamageTypes.class.getFields()) {
            try {
                if (field.get(null) instanceof ResourceKey<?> key) {
                    @SuppressWarnings("unchecked")
                    ResourceKey<DamageType> typeKey = (ResourceKey<DamageType>) key;
                    // Each vanilla key gets its own path as its message id and an exhaustion of
                    // 0.1, unlike the game's data pack, where several types have other message ids
                    // or exhaustion values.
                    types.register(typeKey, new DamageType(typeKey.m_135782_().m_135815_(), 0.1F));
                }
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
        for (Map.Entry<ResourceLocation, JsonObject> file : ClasspathResourceManager.DATA.readJson("damage_type").entrySet()) {
            JsonObject json = file.getValue();
            types.register(ResourceKey.m_135785_(Registries.f_268580_, file.getKey()), new DamageType(json.get("message_id").getAsString(),
                    json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F));
        }
        return types;
    }

    /** Binds to each biome the tags of data/<ns>/tags/worldgen/biome/*.json that list it, by id or through a listed "#tag". */
    private static void bindBiomeTags(List<Holder.Reference<Biome>> biomes) {
        Map<ResourceLocation, JsonObject> tags = ClasspathResourceManager.DATA.readJson("tags/worldgen/biome");
        for (Holder.Reference<Biome> biome : biomes) {
            List<TagKey<Biome>> bound = new ArrayList<>();
            for (ResourceLocation tag : tags.keySet()) {
                if (tagLists(tags, tag, biome.m_205785_().m_135782_())) {
                    bound.add(TagKey.m_203882_(Registries.f_256952_, tag));
                }
            }
            biome.bindTags(bound);
        }
    }

    private static boolean tagLists(Map<ResourceLocation, JsonObject> tags, ResourceLocation tag, ResourceLocation biome) {
        JsonObject json = tags.get(tag);
        for (JsonElement value : json == null ? new JsonArray() : json.getAsJsonArray("values")) {
            String entry = value.getAsString();
            if (entry.startsWith("#") ? tagLists(tags, new ResourceLocation(entry.substring(1)), biome) : biome.equals(new ResourceLocation(entry))) {
                return true;
            }
        }
        return false;
    }

    /** Applies every data/<ns>/forge/biome_modifier/*.json to every biome, phase by phase, as Forge does when a server starts. */
    private static void applyBiomeModifiers(List<Holder.Reference<Biome>> biomes) {
        List<BiomeModifier> modifiers = new ArrayList<>();
        for (JsonObject json : ClasspathResourceManager.DATA.readJson("forge/biome_modifier").values()) {
            Codec<? extends BiomeModifier> codec = ForgeRegistries.get(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)
                    .getValue(new ResourceLocation(json.get("type").getAsString()));
            if (codec == null) {
                throw new IllegalArgumentException("Unknown biome modifier type " + json.get("type"));
            }
            modifiers.add(codec.decode(json));
        }
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (Holder.Reference<Biome> biome : biomes) {
                ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder(biome.m_203334_());
                for (BiomeModifier modifier : modifiers) {
                    modifier.modify(biome, phase, builder);
                }
            }
        }
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        // The biome here depends only on x and z, unlike the game, where biomes also vary with
        // height in 4-block cells.
        return chunkSource.m_8481_().biomeAt(pos.m_123341_(), pos.m_123343_(), new RandomState(seed));
    }

    /**
     * Generates a chunk once: the structure pieces that reach into it, then its biome's features step by step, then
     * (spawnMobsForChunkGeneration) while a roll stays under 0.1, a group of one weighted creature entry of the biome,
     * each on the surface of a random column.
     */
    private void generateChunk(int chunkX, int chunkZ) {
        if (!structureManager.generateChunk(chunkX, chunkZ)) {
            return;
        }
        BlockPos origin = new BlockPos(chunkX << 4, m_141937_(), chunkZ << 4);
        // The whole chunk takes the biome found at its corner, unlike the game, which places the
        // features of each biome present in the chunk.
        Biome biome = m_204166_(origin).m_203334_();
        WorldgenRandom random = WorldgenRandom.forChunk(seed, chunkX, chunkZ, 0);
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            for (Holder<PlacedFeature> feature : biome.features(step)) {
                feature.m_203334_().place(this, chunkSource.m_8481_(), random, origin);
            }
        }
        List<MobSpawnSettings.SpawnerData> creatures = biome.spawners(MobCategory.CREATURE);
        int totalWeight = creatures.stream().mapToInt(spawner -> spawner.weight).sum();
        // The chance to spawn another group is fixed at 0.1, unlike the game, which uses each
        // biome's own creature spawn probability.
        while (totalWeight > 0 && random.m_188501_() < 0.1F) {
            int pick = random.m_188503_(totalWeight);
            MobSpawnSettings.SpawnerData spawner = creatures.get(0);
            for (MobSpawnSettings.SpawnerData candidate : creatures) {
                spawner = candidate;
                if ((pick -= candidate.weight) < 0) {
                    break;
                }
            }
            int count = spawner.f_48405_ + random.m_188503_(1 + spawner.f_48406_ - spawner.f_48405_);
            for (int i = 0; i < count; i++) {
                Entity entity = spawner.f_48404_.m_20615_(this);
                if (entity == null) {
                    continue;
                }
                int x = origin.m_123341_() + random.m_188503_(16);
                int z = origin.m_123343_() + random.m_188503_(16);
                entity.m_7678_(x + 0.5D, m_6924_(Heightmap.Types.WORLD_SURFACE, x, z), z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
                if (entity instanceof Mob mob) {
                    mob.m_6518_(this, m_6436_(mob.m_20183_()), MobSpawnType.CHUNK_GENERATION, null, null);
                }
                m_7967_(entity);
            }
        }
    }

    @Override
    protected BlockState baseState(int x, int y, int z) {
        return chunkSource.m_8481_().baseState(y);
    }

    @Override
    protected int baseTop() {
        return chunkSource.m_8481_().topLayerY();
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /** getSeed. */
    @Override
    public long m_7328_() {
        return seed;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    /** getChunkSource. */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** getChunk: generates the chunk first when load is asked. */
    @Override
    public ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        if (load) {
            generateChunk(chunkX, chunkZ);
        }
        return super.m_6522_(chunkX, chunkZ, status, load);
    }

    /** getSharedSpawnPos: on the flat surface at the origin. */
    public BlockPos m_220360_() {
        // The spawn point is fixed at the origin, unlike the game, where it is stored in the level
        // data and can be moved.
        return new BlockPos(0, chunkSource.m_8481_().topLayerY() + 1, 0);
    }

    /** setDayTime. */
    public void m_8615_(long time) {
        this.dayTime = time;
    }

    /** setChunkForced: records the chunk as forced (and generates it); false when nothing changed. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        long chunk = ChunkPos.m_45589_(chunkX, chunkZ);
        if (forced) {
            m_6522_(chunkX, chunkZ, ChunkStatus.f_62326_, true);
            return forcedChunks.add(chunk);
        }
        return forcedChunks.remove(chunk);
    }

    /** getForcedChunks, as chunk longs. */
    public LongLinkedOpenHashSet m_8902_() {
        return forcedChunks;
    }

    // ---- players and entities ----

    /** addNewPlayer. */
    public void m_8834_(ServerPlayer player) {
        m_7967_(player);
    }

    /** removePlayerImmediately. */
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
        purgeRemoved();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player player : super.m_6907_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                players.add(serverPlayer);
            }
        }
        return players;
    }

    /** getAllEntities: every live entity of the level's list. */
    public Iterable<Entity> m_8583_() {
        List<Entity> live = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_()) {
                live.add(entity);
            }
        }
        return live;
    }

    /** getSeaLevel: the generator's. */
    @Override
    public int m_5736_() {
        return chunkSource.m_8481_().m_6337_();
    }

    /** getEntity by UUID. */
    public Entity m_8791_(UUID uuid) {
        return entityByUuid(uuid);
    }

    // ---- tick ----

    /** tick: time, block entities, then every entity that rides nothing, with its passengers. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46140_)) {
            dayTime++;
        }
        for (ServerPlayer player : m_6907_()) {
            int chunkX = ((int) Math.floor(player.m_20185_())) >> 4;
            int chunkZ = ((int) Math.floor(player.m_20189_())) >> 4;
            // Chunks within a fixed radius of 4 around each player are generated on every tick,
            // unlike the game, whose loading radius follows the view distance and chunk tickets.
            for (int dx = -PLAYER_CHUNK_RADIUS; dx <= PLAYER_CHUNK_RADIUS; dx++) {
                for (int dz = -PLAYER_CHUNK_RADIUS; dz <= PLAYER_CHUNK_RADIUS; dz++) {
                    generateChunk(chunkX + dx, chunkZ + dz);
                }
            }
        }
        tickBlockEntities();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_() && !entity.m_20159_()) {
                tickNonPassenger(entity);
            }
        }
        purgeRemoved();
    }

    private void tickNonPassenger(Entity entity) {
        entity.m_146867_();
        entity.f_19797_++;
        entity.m_8119_();
        for (Entity passenger : new ArrayList<>(entity.m_20197_())) {
            tickPassenger(entity, passenger);
        }
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.m_213877_() || passenger.m_20202_() != vehicle) {
            passenger.m_8127_();
            return;
        }
        passenger.m_146867_();
        passenger.f_19797_++;
        passenger.m_6083_();
        for (Entity next : new ArrayList<>(passenger.m_20197_())) {
            tickPassenger(passenger, next);
        }
    }

    // ---- persistence ----

    /** Writes blocks, block entities, entities (not players), time, rules, seed, forced chunks and structures to levelDir/level.dat. */
    public void save(Path levelDir) {
        CompoundTag root = new CompoundTag();
        root.m_128356_("Seed", seed);
        root.m_128356_("GameTime", gameTime);
        root.m_128356_("DayTime", dayTime);
        root.m_128365_("GameRules", m_46469_().save());
        root.m_128365_("Blocks", saveBlocks());
        ListTag blockEntityList = new ListTag();
        for (Map.Entry<Long, BlockEntity> entry : blockEntityMap().entrySet()) {
            BlockEntity blockEntity = entry.getValue();
            CompoundTag tag = new CompoundTag();
            BlockPos pos = blockEntity.m_58899_();
            tag.m_128385_("Pos", new int[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_()});
            tag.m_128365_("Data", blockEntity.m_187480_());
            blockEntityList.add(tag);
        }
        root.m_128365_("BlockEntities", blockEntityList);
        ListTag entityList = new ListTag();
        for (Entity entity : entities) {
            if (entity instanceof Player || entity.m_213877_() || !entity.m_142391_()) {
                continue;
            }
            CompoundTag tag = new CompoundTag();
            if (entity.m_20223_(tag)) {
                entityList.add(tag);
            }
        }
        root.m_128365_("Entities", entityList);
        int[] forced = new int[forcedChunks.size() * 2];
        int i = 0;
        for (long chunk : forcedChunks) {
            forced[i++] = (int) chunk;
            forced[i++] = (int) (chunk >> 32);
        }
        root.m_128385_("ForcedChunks", forced);
        root.m_128365_("Structures", structureManager.save());
        try {
            Files.createDirectories(levelDir);
            NbtIo.write(root, levelDir.resolve("level.dat"));
        } catch (IOException exception) {
            throw new UncheckedIOException("Cannot save level to " + levelDir, exception);
        }
    }

    /** Reads what save wrote; does nothing when levelDir has no level.dat yet. */
    public void load(Path levelDir) {
        Path file = levelDir.resolve("level.dat");
        if (!Files.exists(file)) {
            return;
        }
        CompoundTag root;
        try {
            root = NbtIo.read(file);
        } catch (IOException exception) {
            throw new UncheckedIOException("Cannot load level from " + levelDir, exception);
        }
        seed = root.m_128454_("Seed");
        gameTime = root.m_128454_("GameTime");
        dayTime = root.m_128454_("DayTime");
        m_46469_().load(root.m_128469_("GameRules"));
        structureManager.load(root.m_128469_("Structures"));
        loadBlocks(root.m_128437_("Blocks", 10));
        ListTag blockEntityList = root.m_128437_("BlockEntities", 10);
        for (int i = 0; i < blockEntityList.size(); i++) {
            CompoundTag tag = blockEntityList.m_128728_(i);
            int[] pos = tag.m_128465_("Pos");
            BlockEntity blockEntity = m_7702_(new BlockPos(pos[0], pos[1], pos[2]));
            if (blockEntity != null) {
                blockEntity.m_142466_(tag.m_128469_("Data"));
            }
        }
        ListTag entityList = root.m_128437_("Entities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            loadEntity(entityList.m_128728_(i), null);
        }
        int[] forced = root.m_128465_("ForcedChunks");
        for (int i = 0; i + 1 < forced.length; i += 2) {
            forcedChunks.add(ChunkPos.m_45589_(forced[i], forced[i + 1]));
        }
    }

    /** Recreates an entity (and its saved passengers) from its save-with-id NBT and adds it. */
    private void loadEntity(CompoundTag tag, Entity vehicle) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        Entity entity = type == null ? null : type.m_20615_(this);
        if (entity == null) {
            return;
        }
        entity.m_20258_(tag);
        if (!m_7967_(entity)) {
            return;
        }
        if (vehicle != null) {
            entity.m_7998_(vehicle, true);
        }
        ListTag passengers = tag.m_128437_("Passengers", 10);
        for (int i = 0; i < passengers.size(); i++) {
            loadEntity(passengers.m_128728_(i), entity);
        }
    }

    /** Stored blocks grouped by state: [{Name, Properties{name: value}, Pos: [x, y, z, x, y, z, ...]}]. */
    private ListTag saveBlocks() {
        Map<BlockState, List<Integer>> byState = new LinkedHashMap<>();
        for (Map.Entry<Long, BlockState> entry : blocks.long2ObjectEntrySet()) {
            long key = entry.getKey();
            List<Integer> positions = byState.computeIfAbsent(entry.getValue(), state -> new ArrayList<>());
            positions.add((int) (key >> 38));
            positions.add((int) (key << 52 >> 52));
            positions.add((int) (key << 26 >> 38));
        }
        ListTag list = new ListTag();
        for (Map.Entry<BlockState, List<Integer>> entry : byState.entrySet()) {
            BlockState state = entry.getKey();
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
            CompoundTag properties = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> property : state.m_61148_().entrySet()) {
                properties.m_128359_(property.getKey().m_61708_(), valueName(property.getKey(), property.getValue()));
            }
            tag.m_128365_("Properties", properties);
            tag.m_128385_("Pos", entry.getValue().stream().mapToInt(Integer::intValue).toArray());
            list.add(tag);
        }
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) {
        return property.m_6940_(value);
    }

    private void loadBlocks(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("Name")));
            if (block == null) {
                continue;
            }
            BlockState state = block.m_49966_();
            CompoundTag properties = tag.m_128469_("Properties");
            for (Property<?> property : new ArrayList<>(state.m_61148_().keySet())) {
                if (properties.m_128441_(property.m_61708_())) {
                    state = withValue(state, property, properties.m_128461_(property.m_61708_()));
                }
            }
            int[] pos = tag.m_128465_("Pos");
            for (int j = 0; j + 2 < pos.length; j += 3) {
                m_7731_(new BlockPos(pos[j], pos[j + 1], pos[j + 2]), state, 2);
            }
        }
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        Optional<T> value = property.m_6215_(name);
        return value.isPresent() ? state.m_61124_(property, value.get()) : state;
    }
}
