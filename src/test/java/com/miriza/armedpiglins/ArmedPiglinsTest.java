/*
 * Checks the mod end to end against the stub engine. startMod builds the mod once from a TOML file
 * written to a temporary folder. Before each test, reset puts the gun pack and every config value
 * the tests touch back to known settings, because both live in static state that all tests share.
 * spawn posts the join event that arms a piglin, fight gives it a target and ticks its goal
 * selector, and die kills it and posts the drops event to collect what the mod adds. Gun state is
 * read back through GunItem and through the per-entity IGunOperator counters.
 */
package com.miriza.armedpiglins;

import static org.junit.jupiter.api.Assertions.*;

import com.miriza.armedpiglins.ai.GunAttackGoal;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.GunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.index.GunData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArmedPiglinsTest {
    static final ResourceLocation AK47 = ResourceLocation.tryParse("tacz:ak47");
    static final Level LEVEL = new Level(false);
    static final GunItem GUN = GunItem.INSTANCE;
    @TempDir
    static Path configDir;
    /**
     * Config values captured right after start, before reset overwrites them, so the first test
     * can check what the file gave.
     */
    static List<Object> loaded;

    @BeforeAll
    static void startMod() throws IOException {
        // spawnChance 150 is refused and is expected back as 100, while "tacz:x" is kept, so a gun
        // id does not have to exist in the pack to be accepted.
        writeConfig(configDir, "spawnChance = 150\ndropChance = 40\nammoDropAmount = \"12-16\"\nguns = [\"tacz:ak47\", \"tacz:x\"]");
        new ArmedPiglins(BusBuilder.builder().build(), new ModContainer(ArmedPiglins.MODID, configDir));
        loaded = List.of(Config.DROP_CHANCE.get(), Config.AMMO_DROP_AMOUNT.get(), Config.GUNS.get(), Config.SPAWN_CHANCE.get());
    }

    @BeforeEach
    void reset() {
        // The pack is reloaded every time because spawnRules empties it; the AK47 lists UNKNOWN
        // before AUTO, yet joiningPiglinIsArmedOnce expects AUTO on the spawned gun.
        TimelessAPI.loadGunPack(Map.of(AK47, gun("tacz:762x39", 30, FireMode.UNKNOWN, FireMode.AUTO),
                ResourceLocation.tryParse("tacz:glock_17"), gun("tacz:9mm", 17, FireMode.SEMI)));
        Config.SPAWN_CHANCE.set(100);
        Config.DROP_CHANCE.set(100);
        Config.AMMO_DROP_CHANCE.set(100);
        Config.AMMO_DROP_AMOUNT.set("12-16");
        // Zero spread makes the aim angles exact, and the yaw and pitch checks in
        // armedPiglinAimsFiresBoltsAndReloads rely on that.
        Config.SPREAD_DEGREES.set(0.0D);
        // Only the AK47 is allowed, so the glock_17 loaded alongside it is not chosen in the
        // normal case.
        Config.GUNS.set(List.of("tacz:ak47"));
    }

    static CommonGunIndex gun(String ammoId, int magazine, FireMode... modes) {
        return new CommonGunIndex(new GunData(ResourceLocation.tryParse(ammoId), magazine, List.of(modes)));
    }

    static void writeConfig(Path dir, String section) throws IOException {
        // Each call rewrites the whole file, putting the given lines under the [armed_piglins]
        // table.
        Files.writeString(dir.resolve("armedpiglins-common.toml"), "[armed_piglins]\n" + section + "\n");
    }

    static Piglin spawn(Level level) {
        Piglin piglin = new Piglin(level);
        // Constructing the piglin leaves its hand empty; posting the join event is what runs the
        // mod's arming.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(piglin, level));
        return piglin;
    }

    static LivingEntity fight(Piglin piglin, double x, double z, int ticks) {
        LivingEntity target = new LivingEntity(LEVEL);
        // y is 2, so the target stands two blocks above a piglin at the origin; fight(piglin, 6,
        // 8, n) puts it 10 blocks away horizontally.
        target.setPos(x, 2, z);
        piglin.setTarget(target);
        tick(piglin, ticks);
        return target;
    }

    static void tick(Piglin piglin, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // In the GoalSelector stub, the tick in which a goal first becomes usable also runs
            // that goal's first tick.
            piglin.goalSelector.tick();
        }
    }

    static List<ItemStack> die(Piglin piglin) {
        // kill only marks the piglin dead and posts nothing, so the drops event is sent here with
        // an empty list, and the result holds only the stacks the mod added.
        piglin.kill();
        return NeoForge.EVENT_BUS.post(new LivingDropsEvent(piglin, new ArrayList<>())).getDrops().stream()
                .map(ItemEntity::getItem).toList();
    }

    static long gunGoals(Piglin piglin) {
        // Counts only attack goals, so a second join that added another one would show up as 2.
        return piglin.goalSelector.getAvailableGoals().stream().filter(g -> g.getGoal() instanceof GunAttackGoal).count();
    }

    @Test
    void startReadsConfigAndRefusedEntriesKeepDefaults() throws IOException {
        assertEquals(List.of(40, "12-16", List.of("tacz:ak47", "tacz:x"), 100), loaded);
        Path bad = Files.createDirectories(configDir.resolve("bad"));
        // Each of these three entries is refused, so the getters fall back to the defaults "16",
        // an empty list and 15.0.
        writeConfig(bad, "ammoDropAmount = \"0-5\"\nguns = [\"tacz:AK47\"]\nspreadDegrees = \"wide\"");
        // Registering the same spec against another folder reloads the values from that folder's
        // file.
        new ModContainer(ArmedPiglins.MODID, bad).registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        assertEquals(List.of("16", List.of(), 15.0D),
                List.of(Config.AMMO_DROP_AMOUNT.get(), Config.GUNS.get(), Config.SPREAD_DEGREES.get()));
    }

    @Test
    void joiningPiglinIsArmedOnce() {
        Piglin piglin = spawn(LEVEL);
        ItemStack hand = piglin.getMainHandItem();
        // The spawned gun has a full magazine of 30 from the pack data, AUTO rather than the
        // listed-first UNKNOWN, and a reserve of 9999 dummy rounds; the piglin also has a
        // main-hand drop chance of 0 and zombification immunity.
        assertEquals(List.of(AK47, 30, FireMode.AUTO, 9999, 0.0F, true), List.of(GUN.getGunId(hand), GUN.getCurrentAmmoCount(hand),
                GUN.getFireMode(hand), GUN.getDummyAmmoAmount(hand), piglin.getDropChance(EquipmentSlot.MAINHAND),
                piglin.isImmuneToZombification()));
        // A second join of the same piglin must leave the very same stack in hand and add no
        // second goal.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(piglin, LEVEL));
        assertSame(hand, piglin.getMainHandItem());
        assertEquals(1, gunGoals(piglin));
    }

    @Test
    void spawnRules() {
        // At chance 0, no piglin is armed.
        Config.SPAWN_CHANCE.set(0);
        assertTrue(spawn(LEVEL).getMainHandItem().isEmpty());
        Config.SPAWN_CHANCE.set(100);
        // On a client-side level the mod neither arms the piglin nor adds the goal.
        Piglin client = spawn(new Level(true));
        assertEquals(List.of(true, 0L), List.of(client.getMainHandItem().isEmpty(), gunGoals(client)));
        // A gun list that holds only an id missing from the pack still arms the piglin, with a gun
        // taken from what is loaded.
        Config.GUNS.set(List.of("tacz:missing"));
        assertFalse(spawn(LEVEL).getMainHandItem().isEmpty());
        // With an empty pack there is nothing to give, so the piglin gets neither gun nor goal.
        TimelessAPI.loadGunPack(Map.of());
        Piglin unarmed = spawn(LEVEL);
        assertEquals(List.of(true, 0L), List.of(unarmed.getMainHandItem().isEmpty(), gunGoals(unarmed)));
    }

    @Test
    void armedPiglinAimsFiresBoltsAndReloads() {
        Piglin piglin = spawn(LEVEL);
        fight(piglin, 6, 8, 2);
        IGunOperator operator = IGunOperator.fromLivingEntity(piglin);
        // Within 10 blocks and in sight, the piglin aims and stands still, with no navigation
        // target.
        assertTrue(operator.isAiming() && piglin.isAggressive() && piglin.getNavigation().getMovingTo() == null);
        assertEquals(1, operator.getShots());
        // The target is at x 6, z 8, so yaw is atan2(8, 6) = 53.13 degrees less 90, which gives
        // -36.87; pitch is -atan(2 / 10) = -11.31, for a rise of 2 over a horizontal 10.
        assertEquals(-36.87F, operator.getLastYaw(), 0.01F);
        assertEquals(-11.31F, operator.getLastPitch(), 0.01F);
        tick(piglin, 32);
        // Worked through the operator: the first bolt and the 29 chamberings after shots empty the
        // magazine of 30 in 30 shots. A reload then moves 30 rounds from the 9999 reserve, leaving
        // 9969, and a second bolt chambers round 31.
        assertEquals(List.of(31, 2, 1), List.of(operator.getShots(), operator.getBolts(), operator.getReloads()));
        assertEquals(9969, GUN.getDummyAmmoAmount(piglin.getMainHandItem()));
        // Losing sight is enough to stop aiming on the next tick.
        piglin.getSensing().setLineOfSight(false);
        tick(piglin, 1);
        assertFalse(operator.isAiming());
    }

    @Test
    void gunAiRules() {
        Piglin fromBrain = spawn(LEVEL);
        LivingEntity far = new LivingEntity(LEVEL);
        far.setPos(0, 0, 13);
        // The target is given only through the brain's attack-target memory, not through
        // setTarget, and the goal still picks it up.
        fromBrain.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, far);
        tick(fromBrain, 2);
        // At 13 blocks the piglin both walks toward the target and fires, unlike the piglin at 10
        // blocks in the previous test, which stands still.
        assertSame(far, fromBrain.getNavigation().getMovingTo());
        assertEquals(1, IGunOperator.fromLivingEntity(fromBrain).getShots());
        // A dead target ends everything within one tick: no aiming, no aggression, and navigation
        // stopped.
        far.kill();
        tick(fromBrain, 1);
        assertFalse(IGunOperator.fromLivingEntity(fromBrain).isAiming() || fromBrain.isAggressive()
                || fromBrain.getNavigation().getMovingTo() != null);

        Piglin blind = spawn(LEVEL);
        // Without line of sight, even at 3 blocks, the piglin only walks toward the target and
        // fires nothing in five ticks.
        blind.getSensing().setLineOfSight(false);
        LivingEntity near = fight(blind, 3, 0, 5);
        assertSame(near, blind.getNavigation().getMovingTo());
        assertEquals(List.of(false, 0), List.of(IGunOperator.fromLivingEntity(blind).isAiming(), IGunOperator.fromLivingEntity(blind).getShots()));
    }

    @Test
    void deadPiglinDropsCleanGunAndAmmo() {
        Piglin piglin = spawn(LEVEL);
        fight(piglin, 3, 0, 3);
        List<ItemStack> drops = die(piglin);
        ItemStack gun = drops.get(0);
        // 27 rounds in the magazine plus 1 in the barrel leaves 28 of the 30, so two were fired;
        // the dropped gun keeps those rounds, but its dummy reserve is cleared to 0.
        assertEquals(List.of(AK47, 27, true, FireMode.AUTO, 0), List.of(GUN.getGunId(gun), GUN.getCurrentAmmoCount(gun),
                GUN.hasBulletInBarrel(gun), GUN.getFireMode(gun), GUN.getDummyAmmoAmount(gun)));
        assertEquals("tacz:762x39", drops.get(1).getTag().getString(AmmoItemBuilder.AMMO_ID));
        // The ammo count lies within the configured 12-16, both ends included.
        assertTrue(drops.get(1).getCount() >= 12 && drops.get(1).getCount() <= 16);
    }

    @Test
    void dropRules() {
        Config.SPAWN_CHANCE.set(0);
        // An unarmed piglin drops nothing, not even ammo.
        assertEquals(List.of(), die(spawn(LEVEL)));
        Piglin lost = spawn(LEVEL);
        // A gun whose id is not in the pack, built with no fire mode set, so it reads UNKNOWN; the
        // dropped copy comes out SEMI.
        lost.setItemSlot(EquipmentSlot.MAINHAND, GunItemBuilder.create().setId(ResourceLocation.tryParse("tacz:gone"))
                .build(LEVEL.registryAccess()));
        assertEquals(List.of(FireMode.SEMI), die(lost).stream().map(GUN::getFireMode).toList());

        Config.SPAWN_CHANCE.set(100);
        Config.DROP_CHANCE.set(0);
        Config.AMMO_DROP_AMOUNT.set("16-12");
        // With drop chance 0 the gun stays behind, so the first drop is the ammo; the reversed
        // range "16-12" still gives a count from 12 to 16.
        int count = die(spawn(LEVEL)).get(0).getCount();
        assertTrue(count >= 12 && count <= 16);
    }
}
