// Stand-in for Minecraft's Level (the host): stores block states, block entities and entities, ticks them and answers queries.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(
            ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    /**
     * Every level here spans y -64 to 319, whatever its dimension, whereas Minecraft takes the
     * floor and height from the dimension type.
     */
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;
    private static final RegistryAccess EMPTY_REGISTRIES = new RegistryAccess.ImmutableRegistryAccess(Map.of());

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    /** Blocks set in this level; a position absent here holds the generator's base block (air in a void level). */
    protected final Long2ObjectOpenHashMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();
    /** Highest y ever set in a column, so height scans start there. */
    private final Long2IntOpenHashMap columnTop = new Long2IntOpenHashMap();
    protected final Long2ObjectOpenHashMap<BlockEntity> blockEntities = new Long2ObjectOpenHashMap<>();
    private final Long2ObjectOpenHashMap<BlockEntityTicker<BlockEntity>> tickers = new Long2ObjectOpenHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Int2ObjectOpenHashMap<Entity> entitiesById = new Int2ObjectOpenHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    protected long gameTime;
    protected long dayTime;
    private DamageSources damageSources;
    /** Particles asked for; there is no renderer. */
    public int particleCount;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.columnTop.defaultReturnValue(Integer.MIN_VALUE);
    }

    static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    private static long key(BlockPos pos) {
        return key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    // ---- height ----

    @Override
    public int m_141937_() {
        return MIN_Y;
    }

    @Override
    public int m_141928_() {
        return HEIGHT;
    }

    private boolean outside(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    /** isLoaded: every position inside the build height is loaded. */
    public boolean m_46749_(BlockPos pos) {
        return !outside(pos);
    }

    // ---- blocks ----

    /** The block this level holds where nothing was set (the generator's terrain); air here. */
    protected BlockState baseState(int x, int y, int z) {
        return null;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Outside the build height this stub answers plain air, where Minecraft answers void air.
        if (outside(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = blocks.get(key(pos));
        if (state == null) {
            state = baseState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        }
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: no neighbour updates, shape updates or client sync follow a
        // change, whereas Minecraft acts on them.
        if (outside(pos)) {
            return false;
        }
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        long key = key(pos);
        BlockPos at = pos.m_7949_();
        boolean blockChanged = old.m_60734_() != state.m_60734_();
        // onRemove and onPlace run here only when the block itself changes, and on the client side
        // too. Minecraft's server calls them on every state change and leaves each block to check
        // for a real block change.
        if (blockChanged) {
            old.m_60753_(this, at, state, false);
        }
        blocks.put(key, state);
        long column = column(pos.m_123341_(), pos.m_123343_());
        if (!state.m_60795_() && pos.m_123342_() > columnTop.get(column)) {
            columnTop.put(column, pos.m_123342_());
        }
        BlockEntity existing = blockEntities.get(key);
        if (existing != null && !state.m_155947_()) {
            m_46747_(at);
            existing = null;
        }
        if (existing != null) {
            existing.m_155250_(state);
            updateTicker(key, existing, state);
        } else if (state.m_155947_()) {
            BlockEntity created = ((EntityBlock) state.m_60734_()).m_142194_(at, state);
            if (created != null) {
                created.m_142339_(this);
                blockEntities.put(key, created);
                updateTicker(key, created, state);
            }
        }
        if (blockChanged) {
            state.m_60696_(this, at, old, false);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void updateTicker(long key, BlockEntity blockEntity, BlockState state) {
        BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) state.m_155944_(this, blockEntity.m_58903_());
        if (ticker == null) {
            tickers.remove(key);
        } else {
            tickers.put(key, ticker);
        }
    }

    /** removeBlockEntity: the block entity at the position is gone and no longer ticks. */
    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(key(pos));
        tickers.remove(key(pos));
        if (removed != null) {
            removed.m_7651_();
        }
    }

    /** setBlockAndUpdate: setBlock with flags 3. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (drop && !f_46443_ && gameRules.m_46207_(GameRules.f_46136_)) {
            for (ItemStack stack : blockDrops(state, pos)) {
                if (!stack.m_41619_()) {
                    // Drops appear at the block's centre with no random offset, unlike Minecraft's
                    // popResource.
                    m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack));
                }
            }
        }
        // The spot always becomes air here. Minecraft leaves the fluid's legacy block, so a
        // waterlogged block breaks into water, and it also plays the break effect.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** What a broken block drops: its loot table blocks/<id> when the data has one, else its item. */
    private List<ItemStack> blockDrops(BlockState state, BlockPos pos) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        LootTable table = id == null || !(this instanceof ServerLevel) || m_7654_() == null ? LootTable.f_79105_
                : m_7654_().getServerResources().f_206585_().m_278801_().m_278676_(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
        // A block without a loot table drops its own item here, while in Minecraft an empty table
        // drops nothing. The table gets only the origin, without the block state and tool that
        // Minecraft's block drops pass.
        if (table == LootTable.f_79105_) {
            return List.of(new ItemStack(state.m_60734_().m_5456_()));
        }
        return table.m_287195_(new LootParams.Builder((ServerLevel) this)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos)).m_287235_(LootContextParamSets.f_81421_));
    }

    /** Every block entity in this level, by position. */
    public Map<Long, BlockEntity> blockEntityMap() {
        return blockEntities;
    }

    /** Ticks each block entity that its block gave a ticker. */
    protected void tickBlockEntities() {
        for (Map.Entry<Long, BlockEntityTicker<BlockEntity>> entry : new ArrayList<>(tickers.long2ObjectEntrySet())) {
            BlockEntity blockEntity = blockEntities.get((long) entry.getKey());
            if (blockEntity != null && !blockEntity.m_58901_()) {
                entry.getValue().m_155252_(this, blockEntity.m_58899_(), blockEntity.m_58900_(), blockEntity);
            }
        }
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = Math.min(m_151558_() - 1, Math.max(columnTop.get(column(x, z)), baseTop()));
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = top; y >= m_141937_(); y--) {
            pos.m_122178_(x, y, z);
            BlockState state = m_8055_(pos);
            // Every other type counts any non-air block, so MOTION_BLOCKING and OCEAN_FLOOR act as
            // WORLD_SURFACE here. MOTION_BLOCKING_NO_LEAVES still stops at leaves, which have
            // collision, unlike Minecraft.
            if (type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES
                    ? !state.m_60812_(this, pos).m_83281_() || !state.m_60819_().m_76178_()
                    : !state.m_60795_()) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    /** The highest y the base terrain fills, or below the floor when there is none. */
    protected int baseTop() {
        return Integer.MIN_VALUE;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        // Every position is plains here, unlike Minecraft's biome source.
        return Biome.plainsHolder();
    }

    @Override
    public ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        return new ChunkAccess(new ChunkPos(chunkX, chunkZ), this);
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RegistryAccess m_9598_() {
        return EMPTY_REGISTRIES;
    }

    // ---- entities ----

    /** addFreshEntity: adds the entity unless one with its UUID is already here. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_() || entitiesByUuid.containsKey(entity.m_20148_())) {
            return false;
        }
        entities.add(entity);
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    /** Drops removed entities from the lists. */
    protected void purgeRemoved() {
        entities.removeIf(entity -> {
            if (!entity.m_213877_()) {
                return false;
            }
            entitiesById.remove(entity.m_19879_(), entity);
            entitiesByUuid.remove(entity.m_20148_(), entity);
            return true;
        });
    }

    /** Live entities, with the Forge parts of multipart entities. */
    protected List<Entity> liveEntities() {
        List<Entity> live = new ArrayList<>(entities.size());
        for (Entity entity : entities) {
            if (!entity.m_213877_()) {
                live.add(entity);
                if (entity.isMultipartEntity()) {
                    for (PartEntity<?> part : entity.getParts()) {
                        live.add(part);
                    }
                }
            }
        }
        return live;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : liveEntities()) {
            if (entity != except && entity.m_20191_().m_82381_(box) && (predicate == null || predicate.test(entity))) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : liveEntities()) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box)) {
                T cast = type.cast(entity);
                if (predicate == null || predicate.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !entity.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** getEntity by id: a live entity or null. */
    public Entity m_6815_(int id) {
        Entity entity = entitiesById.get(id);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    /** The live entity with this UUID, or null. */
    protected Entity entityByUuid(UUID uuid) {
        Entity entity = entitiesByUuid.get(uuid);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    // ---- time, rules, misc ----

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** isDay: the sun is up between day time 0 and 12999 (mod 24000). */
    public boolean m_46461_() {
        // Minecraft derives isDay from sky darkness and returns false in fixed-time dimensions.
        // Here only day time mod 24000 decides: it is true below 13000 and from 23000 on, so 23500
        // counts as day.
        long time = Math.floorMod(dayTime, 24000L);
        return time < 13000L || time >= 23000L;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) {
            damageSources = new DamageSources(m_9598_());
        }
        return damageSources;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public RecipeManager m_7465_() {
        return RecipeManager.shared();
    }

    /** getSeaLevel. */
    public int m_5736_() {
        return 63;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(gameTime);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particleCount++;
    }

    /**
     * Sounds are dropped here, while Minecraft's server level sends them to nearby players.
     */
    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** playSound at a point. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
