// Example: the game server's part around the mod, printing what comes back at each step.
import com.miriza.armedpiglins.ArmedPiglins;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.GunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.index.GunData;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class PiglinServer {
    public static void main(String[] args) {
        // The mod is constructed first so that its handlers are in place before the join and drop
        // events below are posted.
        new ArmedPiglins(BusBuilder.builder().build(), new ModContainer(ArmedPiglins.MODID, Path.of("config")));
        // Each entry pairs a gun id with its ammo id, magazine size and fire modes; loading a pack
        // replaces any guns loaded before it.
        TimelessAPI.loadGunPack(Map.of(
                ResourceLocation.tryParse("tacz:ak47"), gun("tacz:762x39", 30, FireMode.AUTO, FireMode.SEMI),
                ResourceLocation.tryParse("tacz:m16a4"), gun("tacz:556x45", 20, FireMode.UNKNOWN, FireMode.BURST)));

        // false makes a server-side level; the test shows that on a level built with true, a
        // joining piglin gets neither gun nor goal.
        Level level = new Level(false);
        Piglin fighter = null;
        // Four piglins are spawned because arming depends on the configured spawn chance, so any
        // single one may stay unarmed.
        for (int i = 1; i <= 4; i++) {
            Piglin piglin = new Piglin(level);
            // Posting the join event by hand is what runs the mod's arming; until then the
            // piglin's hand is empty.
            NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(piglin, level));
            System.out.printf("piglin %d joins: %s, %d goal(s)%n", i, describe(piglin.getMainHandItem()),
                    piglin.goalSelector.getAvailableGoals().size());
            // Keeps the first piglin that came out holding something; armed piglins after it do
            // not replace it.
            fighter = fighter == null && !piglin.getMainHandItem().isEmpty() ? piglin : fighter;
        }
        // With no armed piglin there is nothing to fight, so the run ends after the join lines.
        if (fighter == null) {
            return;
        }
        LivingEntity target = new LivingEntity(level);
        // The fighter stays at the origin, so the target is sqrt(6*6 + 8*8) = 10 blocks away, the
        // distance the report below names.
        target.setPos(6.0D, 0.0D, 8.0D);
        fighter.setTarget(target);
        for (int tick = 0; tick < 100; tick++) {
            fighter.goalSelector.tick();
        }
        // Returns the same operator the mod used, since one is kept per entity, so its counters
        // cover all 100 ticks.
        IGunOperator operator = IGunOperator.fromLivingEntity(fighter);
        System.out.printf("100 ticks at a target 10 blocks off: %d shots, %d bolts, %d reloads, last yaw %.1f pitch %.1f; %s%n",
                operator.getShots(), operator.getBolts(), operator.getReloads(), operator.getLastYaw(),
                operator.getLastPitch(), describe(fighter.getMainHandItem()));

        // Killing only marks the piglin dead, so the drops event is posted by hand with an empty
        // list; whatever the list holds afterwards was added by the mod.
        fighter.kill();
        LivingDropsEvent drops = NeoForge.EVENT_BUS.post(new LivingDropsEvent(fighter, new ArrayList<>()));
        System.out.printf("it dies: %d extra drop(s)%n", drops.getDrops().size());
        drops.getDrops().forEach(drop -> System.out.println("  " + describe(drop.getItem())));
    }

    /**
     * Tells guns from other stacks by comparing the item with the single GunItem instance. Any
     * other non-empty stack is printed as ammo, read from its AmmoId tag, and "reserve" means the
     * gun's dummy ammo.
     */
    private static String describe(ItemStack stack) {
        GunItem gun = GunItem.INSTANCE;
        if (stack.getItem() != gun) {
            return stack.isEmpty() ? "no gun" : stack.getCount() + " rounds of " + stack.getTag().getString(AmmoItemBuilder.AMMO_ID);
        }
        return String.format("%s, magazine %d, round in barrel %b, fire mode %s, reserve %d", gun.getGunId(stack),
                gun.getCurrentAmmoCount(stack), gun.hasBulletInBarrel(stack), gun.getFireMode(stack), gun.getDummyAmmoAmount(stack));
    }

    /**
     * Wraps the fire modes, kept in the order given, into the gun data that a pack entry needs.
     */
    private static CommonGunIndex gun(String ammoId, int magazine, FireMode... fireModes) {
        return new CommonGunIndex(new GunData(ResourceLocation.tryParse(ammoId), magazine, List.of(fireModes)));
    }
}
