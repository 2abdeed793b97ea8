/*
 * Tests each utility move and the rules the moves share on the test world. Each case calls at(),
 * which starts a new FabricScene in the same config directory and mounts the player on a Pokemon
 * of the given types. The case then places or drops a target about three blocks north of the
 * origin. use() aims at a block, sends the utility payload and ticks until a new chat message
 * appears, then returns it. Assertions read block states at the target, item entities counted
 * across the world or near the block, and weather flags. A config written within a test stays in
 * effect for every scene that test starts afterwards.
 */
package com.ralderex.cobblemonenvironment.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.types.ElementType;
import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralderex.cobblemonenvironment.FabricScene;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_1538;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4481;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The utility moves NORMAL, FIRE, WATER, FAIRY, GRASS, BUG, ELECTRIC, ICE and FIGHTING on the stand-in world, through
 * the utility payload and server ticks, plus the rules every move shares (type selection, cooldown, pending visual,
 * beacon weather). The player rides the Pokemon at the origin and looks at a block three blocks north of it.
 */
class UtilityMovesATest {
    /**
     * One directory per test; each at() call in a test reuses it, so config written earlier in a
     * test still applies to later scenes.
     */
    @TempDir
    Path configDir;

    /**
     * The current scene; at() replaces it, and every helper reads from it.
     */
    private FabricScene scene;

    // ---- one test per move ----

    @Test
    void normalCooksFoodAboveALitCampfire() {
        // A campfire is the target. The assertions below want one item entity near it, resting
        // above y=64.
        at(ElementTypes.NORMAL).place(0, 64, 3, class_2246.field_17350);

        assertEquals("Normal Pokemon prepared food at the campfire.", use(0, 64, 3));
        assertEquals(1, itemsNear(0, 64, 3).size());
        assertTrue(itemsNear(0, 64, 3).getFirst().method_23318() > 64.0);
    }

    @Test
    void fireCooksDroppedItemsMeltsIceIgnitesTntAndLightsCampfires() {
        at(ElementTypes.FIRE);
        // Drops sit on the block north of the origin, so aiming at (0,63,3) below them brings all
        // three items into reach. They are counted as 3 heated items, and both original item types
        // are gone.
        scene.drop(0.5, 64, 3.5, class_1802.field_33400, 2);
        scene.drop(1.5, 64, 3.5, class_1802.field_8046, 1);
        assertEquals("Fire Pokemon heated 3 items.", use(0, 63, 3));
        assertEquals(2, count(item("iron_ingot")));
        assertEquals(1, count(item("cooked_beef")));
        assertEquals(0, count(class_1802.field_33400) + count(class_1802.field_8046));

        // The ice becomes water in the overworld.
        at(ElementTypes.FIRE).place(0, 64, 3, class_2246.field_10295);
        assertEquals("Fire Pokemon heated 2 blocks.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10382));

        // The TNT block is removed, and one TNT entity appears in the 3-by-3-by-3 box around its
        // position.
        at(ElementTypes.FIRE).place(0, 64, 3, block("tnt"));
        assertEquals("Fire Pokemon ignited TNT.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_26215());
        assertEquals(1, scene.world.method_8390(class_1541.class, box(0, 64, 3), e -> true).size());

        // The campfire is set with its lit property false, so the use has to light it.
        at(ElementTypes.FIRE);
        set(0, 64, 3, class_2246.field_17350.method_9564().method_11657(class_2741.field_12548, false));
        assertEquals("Fire Pokemon lit the campfire.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_11654(class_2741.field_12548));

        // In an ultrawarm world (the Nether) no water can stand, so the ice becomes air.
        scene = FabricScene.start(configDir);
        // An ultrawarm world is added and the player is moved into it before riding, so the move
        // runs against that world and not the scene's main one.
        class_3218 nether = new class_3218(scene.server, class_1937.field_25180, new class_2874(true));
        scene.server.addWorld(nether);
        scene.player.method_48105(nether, 0.5, 64, 0.5, Set.of(), 0, 0);
        scene.ride(ElementTypes.FIRE);
        nether.method_8652(new class_2338(0, 64, 3), class_2246.field_10295.method_9564(), 3);
        assertEquals("Fire Pokemon heated 1 block.", use(0, 64, 3));
        assertTrue(nether.method_8320(new class_2338(0, 64, 3)).method_26215());
    }

    @Test
    void waterCoolsLavaMoistensFarmlandPutsOutFireAndSetsConcrete() {
        at(ElementTypes.WATER).place(0, 64, 3, class_2246.field_10164);
        assertEquals("Water Pokemon soaked 1 block.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10540));

        at(ElementTypes.WATER);
        set(0, 63, 3, class_2246.field_10362.method_9564().method_11657(class_2741.field_12510, 0));
        assertEquals("Water Pokemon soaked 1 block.", use(0, 63, 3));
        assertEquals(7, scene.state(0, 63, 3).method_11654(class_2741.field_12510));

        // The fire is put out, and the block becomes air.
        at(ElementTypes.WATER).place(0, 64, 3, class_2246.field_10036);
        assertEquals("Water Pokemon extinguished 1 target.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_26215());

        at(ElementTypes.WATER);
        // Aiming at the block below the drops fills all three items; the counts carry over one for
        // one and none of the original item remain.
        scene.drop(0.5, 64, 3.5, class_1802.field_8582, 3);
        assertEquals("Water Pokemon filled 3 items.", use(0, 63, 3));
        assertEquals(3, count(class_1802.field_8341));
        assertEquals(0, count(class_1802.field_8582));
    }

    @Test
    void fairyEnchantsGearMakesEnchantedApplesAndGrowsFlowers() {
        at(ElementTypes.FAIRY);
        // The sword keeps its item type and comes back enchanted; the report counts it as one
        // item.
        scene.drop(0.5, 64, 3.5, item("iron_sword"), 1);
        assertEquals("Fairy Pokemon enchanted 1 items.", use(0, 63, 3));
        class_1542 sword = itemsNear(0, 64, 3).getFirst();
        assertTrue(sword.method_6983().method_31574(item("iron_sword")) && sword.method_6983().method_7942());

        at(ElementTypes.FAIRY);
        scene.drop(0.5, 64, 3.5, class_1802.field_8463, 1);
        assertEquals("Fairy Pokemon created 1 enchanted golden apple.", use(0, 63, 3));
        assertEquals(1, count(class_1802.field_8367));
        assertEquals(0, count(class_1802.field_8463));

        // The flower grows on top of the grass at y=64, and the check confirms it can stay there.
        at(ElementTypes.FAIRY).place(0, 63, 3, class_2246.field_10219);
        assertEquals("Fairy Pokemon grew 1 flowers.", use(0, 63, 3));
        assertFalse(scene.state(0, 64, 3).method_26215());
        assertTrue(scene.state(0, 64, 3).method_26184(scene.world, new class_2338(0, 64, 3)));
    }

    @Test
    void grassHarvestsAndReplantsCropsMossesCobblestoneAndGrowsDirtItems() {
        at(ElementTypes.GRASS).place(0, 63, 3, class_2246.field_10362);
        // Wheat at age 7 stands on farmland. Tending harvests it and replants at age 0, leaving
        // dropped wheat.
        class_2302 wheat = (class_2302) class_2246.field_10293;
        set(0, 64, 3, wheat.method_9828(7));
        assertEquals("Grass Pokemon tended 1 crop.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(wheat));
        assertEquals(0, wheat.getAge(scene.state(0, 64, 3)));
        assertTrue(count(item("wheat")) > 0);

        // Cobblestone turns into the moss block.
        at(ElementTypes.GRASS).place(0, 64, 3, class_2246.field_10445);
        assertEquals("Grass Pokemon grew moss over 1 block.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_9989));

        at(ElementTypes.GRASS);
        // Both dropped items grow: two of one item become two of another, and none of the first
        // remain.
        scene.drop(0.5, 64, 3.5, class_1802.field_8831, 2);
        assertEquals("Grass Pokemon grew 2 items.", use(0, 63, 3));
        assertEquals(2, count(class_1802.field_8270));
        assertEquals(0, count(class_1802.field_8831));
    }

    @Test
    void bugHarvestsAFullBeehiveAndSpinsLeavesIntoCobwebs() {
        // A hive set at level 5 is harvested back to 0, leaving one of the first product and three
        // of the second.
        at(ElementTypes.BUG);
        set(0, 64, 3, block("beehive").method_9564().method_11657(class_4481.field_20420, 5));
        assertEquals("Bug Pokemon harvested 1 hive.", use(0, 64, 3));
        assertEquals(0, scene.state(0, 64, 3).method_11654(class_4481.field_20420));
        assertEquals(1, count(class_1802.field_20417));
        assertEquals(3, count(class_1802.field_20414));

        at(ElementTypes.BUG);
        set(0, 64, 3, block("beehive").method_9564());
        use(0, 64, 3);
        assertEquals(0, count(class_1802.field_20417), "an empty hive gives no honey");

        // The leaf block becomes a cobweb.
        at(ElementTypes.BUG).place(0, 64, 3, class_2246.field_10503);
        assertEquals("Bug Pokemon spun 1 cobwebs.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10343));
    }

    @Test
    void electricDeoxidizesCopperAndCallsLightningOnARod() {
        // The charge moves the copper back one oxidation stage.
        at(ElementTypes.ELECTRIC).place(0, 64, 3, block("oxidized_copper"));
        assertEquals("Electric Pokemon charged 1 block.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(block("weathered_copper")));

        // A rod at y=64 brings a bolt one block above it at y=65, credited to the riding player.
        at(ElementTypes.ELECTRIC).place(0, 64, 3, class_2246.field_27171);
        assertEquals("Electric Pokemon called lightning.", use(0, 64, 3));
        class_1538 bolt = scene.world.method_8390(class_1538.class, box(0, 65, 3), e -> true).getFirst();
        assertEquals(65.0, bolt.method_23318());
        assertEquals(scene.player, bolt.method_6964());
    }

    @Test
    void iceFreezesStillWaterAndPacksIce() {
        // Placed water freezes, and ice placed afterwards is compressed into another block.
        at(ElementTypes.ICE).place(0, 64, 3, class_2246.field_10382);
        assertEquals("Ice Pokemon froze 1 water block.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10295));

        at(ElementTypes.ICE).place(0, 64, 3, class_2246.field_10295);
        assertEquals("Ice Pokemon compressed 1 block.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10225));
    }

    @Test
    void fightingRepairsDroppedGearAndSmashesLogsIntoPlanks() {
        at(ElementTypes.FIGHTING);
        class_1542 pickaxe = scene.drop(0.5, 64, 3.5, item("iron_pickaxe"), 1);
        // The pickaxe is damaged by 100 first, so the repair report shows 100, and the damage then
        // reads 0.
        pickaxe.method_6983().method_7974(100);
        assertEquals("Fighting Pokemon repaired 100 durability.", use(0, 63, 3));
        assertEquals(0, pickaxe.method_6983().method_7919());

        // One log is smashed and leaves four of the plank item, while the report counts 2 blocks.
        at(ElementTypes.FIGHTING).place(0, 64, 3, block("oak_log"));
        assertEquals("Fighting Pokemon smashed 2 blocks.", use(0, 64, 3));
        assertTrue(scene.state(0, 64, 3).method_26215());
        assertEquals(4, count(class_1802.field_8118));
    }

    @ParameterizedTest
    @CsvSource({
        "NORMAL, Normal camp cooking needs a lit campfire.",
        "FIRE, No valid Fire target.",
        "WATER, No valid Water target.",
        "FAIRY, No valid Fairy target.",
        "GRASS, No valid Grass target.",
        "BUG, No valid Bug target.",
        "ELECTRIC, No valid Electric target.",
        "ICE, No valid Ice target.",
        "FIGHTING, No valid Fighting target."
    })
    void eachMoveRefusesWithItsOwnMessageWhenNothingIsInReach(String type, String message) {
        // Pitch -90 looks straight up, so no block is in reach.
        at(type(type));
        scene.player.method_36457(-90);
        scene.utility();

        assertEquals(message, scene.lastMessage());
        // After 40 more ticks there is still only one message, so a refusal never sends a delayed
        // report.
        scene.tick(40);
        assertEquals(1, scene.messages().size(), scene.messages().toString());
    }

    // ---- shared rules ----

    @Test
    void aHeldTypeItemSelectsThatTypeOnlyWhenThePokemonHasIt() {
        // A Fire and Water Pokemon with no held item acts as Fire, its first listed type.
        at(ElementTypes.FIRE, ElementTypes.WATER).player.method_36457(-90);

        scene.utility();
        assertEquals("No valid Fire target.", scene.lastMessage());
        // Mystic water matches the Pokemon's Water type, so Water is used.
        pokemonOf().setHeldItem(new class_1799(CobblemonItems.MYSTIC_WATER, 1));
        scene.tick(20);
        scene.utility();
        assertEquals("No valid Water target.", scene.lastMessage());
        // A held item of a type the Pokemon lacks gives no choice, so Fire is used again.
        pokemonOf().setHeldItem(new class_1799(CobblemonItems.MAGNET, 1));
        scene.tick(20);
        scene.utility();
        assertEquals("No valid Fire target.", scene.lastMessage());
    }

    @ParameterizedTest
    @CsvSource({"49, Utility cooling down: 10s", "50, Utility cooling down: 5s", "149, Utility cooling down: 5s",
        "150, Utility cooling down: 2s", "299, Utility cooling down: 2s"})
    void theCooldownFollowsTheSpeedBucket(int speed, String message) {
        // Cooldown buckets by speed: 49 gives 10s, 50 to 149 give 5s, and 150 to 299 give 2s.
        at(ElementTypes.ICE).place(0, 64, 3, class_2246.field_10382);
        pokemonOf().setSpeed(speed);
        assertEquals("Ice Pokemon froze 1 water block.", use(0, 64, 3));

        // The second use follows at once and is refused with the remaining seconds, so the ice is
        // not compressed.
        scene.utility();
        assertEquals(message, scene.lastMessage());
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10295));
    }

    @Test
    void atTopSpeedThereIsNoCooldownButLongActionsStillWait() {
        at(ElementTypes.ICE).place(0, 64, 3, class_2246.field_10382);
        // At speed 300 there is no cooldown, and the second use at once compresses the ice the
        // first made.
        pokemonOf().setSpeed(300);
        use(0, 64, 3);
        assertEquals("Ice Pokemon compressed 1 block.", use(0, 64, 3));

        // The campfire meal is a long action: ten times the base cooldown plus 200 ticks (speed 100: 1200 ticks).
        at(ElementTypes.NORMAL).place(0, 64, 3, class_2246.field_17350);
        // At speed 100 the base cooldown is 5s, or 100 ticks; 10 × 100 + 200 = 1200 ticks,
        // reported as 60s.
        use(0, 64, 3);
        scene.utility();
        assertEquals("Utility cooling down: 60s", scene.lastMessage());
    }

    @Test
    void aSecondUseWhileTheVisualPlaysIsRefusedAndTheFirstStillLands() {
        at(ElementTypes.ICE).place(0, 64, 3, class_2246.field_10382);
        // Both payloads arrive before any tick, so the second meets the first's pending visual and
        // is refused.
        scene.lookAt(0, 64, 3);
        scene.utility();
        scene.utility();

        assertEquals("Utility move is still finishing.", scene.lastMessage());
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10382));
        // The first use still lands once the visual finishes.
        scene.tick(40);
        assertEquals("Ice Pokemon froze 1 water block.", scene.lastMessage());
        assertTrue(scene.state(0, 64, 3).method_27852(class_2246.field_10295));
    }

    // ---- beacon weather ----

    @ParameterizedTest
    @CsvSource({"FIRE, raw_iron", "WATER, white_concrete_powder", "ELECTRIC, sand"})
    void lookingAtABeaconWithBeaconWeatherOffOnlyExplains(String type, String itemTheMoveWouldChange) {
        // The beacon stands on a full 3-by-3 iron base but the config option is off. It is raining
        // and not thundering, and an item the move would change lies nearby.
        beaconScene(type, true);
        scene.drop(1.5, 64, 3.5, item(itemTheMoveWouldChange), 1);
        scene.world.method_27910(0, 6000, true, false);

        assertEquals("Beacon weather interactions are off. Enable beaconWeatherInteractions in the config to use beacons.",
                use(0, 64, 3));
        // Only the explanation is sent. The item and the weather are left untouched after 40
        // ticks.
        scene.tick(40);
        assertEquals(1, scene.messages().size(), scene.messages().toString());
        assertEquals(1, count(item(itemTheMoveWouldChange)));
        assertTrue(scene.world.method_8419() && !scene.world.method_8546());
    }

    @ParameterizedTest
    @CsvSource({
        "FIRE, Fire Pokemon cleared the weather through the beacon., false, false",
        "WATER, Water Pokemon called rain through the beacon., true, false",
        "ELECTRIC, Electric Pokemon called a thunderstorm through the beacon., true, true"
    })
    void anActiveBeaconChangesTheWeatherWhenEnabled(String type, String message, boolean rain, boolean thunder)
            throws Exception {
        // Turns beaconWeatherInteractions on before the scene starts.
        Files.writeString(configDir.resolve("cobblemon-environment-interactions.json"),
                "{\"utilityInteractions\": {\"beaconWeatherInteractions\": true}}");
        // No base yet, so the first use asks for the pyramid. The weather starts opposite to the
        // expected rain, so a change is visible.
        beaconScene(type, false);
        scene.world.method_27910(0, 6000, !rain, false);
        assertEquals("Activate the beacon with at least a level 1 pyramid first.", use(0, 64, 3));

        // The 3-by-3 iron layer at y=63 under the beacon forms the level-1 pyramid; 20 ticks pass
        // before the second use.
        for (int x = -1; x <= 1; x++) {
            for (int z = 2; z <= 4; z++) {
                scene.place(x, 63, z, block("iron_block"));
            }
        }
        scene.tick(20);
        assertEquals(message, use(0, 64, 3));
        assertEquals(rain, scene.world.method_8419());
        assertEquals(thunder, scene.world.method_8546());
    }

    // ---- helpers ----

    private FabricScene at(ElementType... types) {
        // Starts a new scene in the shared config directory, mounts the player on a Pokemon of
        // these types, and makes it the current scene.
        scene = FabricScene.start(configDir);
        scene.ride(types);
        return scene;
    }

    /**
     * base=true lays the 3-by-3 iron pyramid at y=63 under the target; a beacon always goes at
     * (0,64,3).
     */
    private void beaconScene(String type, boolean base) {
        at(type(type));
        if (base) {
            for (int x = -1; x <= 1; x++) {
                for (int z = 2; z <= 4; z++) {
                    scene.place(x, 63, z, block("iron_block"));
                }
            }
        }
        scene.place(0, 64, 3, class_2246.field_10327);
    }

    /** Looks at the block, sends the utility payload and ticks until the move reports; returns the report. */
    private String use(int x, int y, int z) {
        // The message count is taken before sending, so the loop waits for a new message, at most
        // 100 ticks; if none arrives, the last older message is returned.
        int before = scene.messages().size();
        scene.lookAt(x, y, z);
        scene.utility();
        for (int tick = 0; tick < 100 && scene.messages().size() == before; tick++) {
            scene.tick(1);
        }
        return scene.lastMessage();
    }

    private Pokemon pokemonOf() {
        // Valid only while the player rides a PokemonEntity; otherwise the cast fails.
        return ((PokemonEntity) scene.player.method_5854()).getPokemon();
    }

    private void set(int x, int y, int z, class_2680 state) {
        // Places the state directly with flag 3, used wherever a block property must be preset.
        scene.world.method_8652(new class_2338(x, y, z), state, 3);
    }

    private List<class_1542> itemsNear(int x, int y, int z) {
        // Lists item entities in the 3-by-3-by-3 box around the block that pass the entity check.
        return scene.world.method_8390(class_1542.class, box(x, y, z), class_1297::method_5805);
    }

    private long count(class_1792 item) {
        // Sums stack sizes across all item entities in the scene, so one entity holding 3 counts
        // as 3.
        return scene.items().stream().map(class_1542::method_6983).filter(stack -> stack.method_31574(item))
                .mapToInt(class_1799::method_7947).sum();
    }

    private static class_238 box(int x, int y, int z) {
        // Spans from one below to two above each coordinate, covering the block and its
        // neighbours: a 3-by-3-by-3 region.
        return new class_238(x - 1, y - 1, z - 1, x + 2, y + 2, z + 2);
    }

    private static ElementType type(String name) {
        // Looks the type up by the CSV name, such as "FIRE".
        return ElementTypes.get(name);
    }

    private static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }
}
