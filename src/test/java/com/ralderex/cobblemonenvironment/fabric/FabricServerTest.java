/*
 * Tests the mod's server jobs end to end through FabricScene. Each test starts a scene against a
 * temporary config directory, then builds the world by placing blocks and riding or sending out
 * Pokemon. It sends a mining or utility payload, advances server ticks, and checks block states,
 * dropped items and chat messages. A listener registered once in the static block records every
 * block offered to PlayerBlockBreakEvents.BEFORE and vetoes gold, so tests can see what the
 * config's safety rules held back before other mods were asked. OFFERED and the GENERIC_MOVE run
 * list are static and outlive single tests, so tests clear OFFERED first or compare run counts
 * before and after.
 */
package com.ralderex.cobblemonenvironment.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.moves.animations.ActionEffectTimeline;
import com.cobblemon.mod.common.api.moves.animations.ActionEffects;
import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralderex.cobblemonenvironment.FabricScene;
import com.ralderex.cobblemonenvironment.network.MineBlocksPayload;
import com.ralderex.cobblemonenvironment.network.UseUtilityPayload;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.StreamSupport;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server jobs on Fabric: the mod started through the loader stand-in, driven by payloads and server ticks. */
class FabricServerTest {
    /**
     * Config file name inside configDir; tests overwrite it before FabricScene.start so the new
     * scene reads the options.
     */
    private static final String CONFIG = "cobblemon-environment-interactions.json";
    /**
     * Tag carried by the visual target entities; visualTargets counts live entities with it, and a
     * server start discards them.
     */
    private static final String TAG = "cobblemon-environment-interactions.visual_target";
    private static final class_2248 STONE = class_2246.field_10340;
    private static final class_2248 COBBLESTONE = class_2246.field_10445;
    private static final class_2248 BEACON = class_2246.field_10327;
    /**
     * Looked up by registry id through block(), the same as the other non-field blocks.
     */
    private static final class_2248 BARREL = block("barrel");
    private static final class_2248 GOLD = block("gold_block");
    /** A modded block that cannot be broken (hardness -1), in no vanilla tag. */
    private static final class_2248 UNBREAKABLE = class_2378.method_10230(class_7923.field_41175,
            class_2960.method_60655("test", "unbreakable"), new class_2248(new class_4970.class_2251().hardness(-1.0F)));
    /**
     * Timeline whose run list gains one entry each time a Cobblemon visual plays; lastVisualUser
     * reads the acting entity from the newest run.
     */
    private static final ActionEffectTimeline GENERIC_MOVE =
            ActionEffects.INSTANCE.getActionEffects().get(class_2960.method_60655("cobblemon", "moves/generic_move"));
    /** Blocks another mod's PlayerBlockBreakEvents.BEFORE listener was asked about; it refuses gold blocks. */
    private static final List<class_2248> OFFERED = new CopyOnWriteArrayList<>();

    static {
        // Registered once for the whole class, so it stays active in every test; returning false
        // for gold vetoes that break, and any other block is allowed.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            OFFERED.add(state.method_26204());
            return state.method_26204() != GOLD;
        });
    }

    /**
     * A fresh directory per test, shared by every scene a test starts, so a config written midway
     * applies to the scenes started after it.
     */
    @TempDir
    Path configDir;

    @Test
    void startWritesConfigAndRegistersBothPayloadReceivers() {
        // Start is expected to create the config file and register a receiver for each payload ID.
        FabricScene scene = FabricScene.start(configDir);

        assertTrue(Files.isRegularFile(configDir.resolve(CONFIG)));
        assertTrue(FabricHost.canDeliver(MineBlocksPayload.ID));
        assertTrue(FabricHost.canDeliver(UseUtilityPayload.ID));
        // The utility receiver reaches the utility action (mining never answers this way).
        scene.ride(ElementTypes.FIRE);
        // A Fire rider with nothing in front answers with the Fire refusal, which shows the
        // payload reached the utility action and not mining.
        scene.utility();
        assertEquals(List.of("No valid Fire target."), scene.messages());
    }

    @Test
    void serverStartDiscardsTaggedVisualTargetsInEveryWorld() {
        FabricScene scene = FabricScene.start(configDir);
        // A second world is added so the restart has to reach every world, not just the overworld.
        class_3218 nether = new class_3218(scene.server, class_1937.field_25180, new class_2874(true));
        scene.server.addWorld(nether);
        class_1297 overworldTarget = armorStand(scene.world, TAG);
        class_1297 netherTarget = armorStand(nether, TAG);
        class_1297 plainStand = armorStand(scene.world, "decoration");

        scene.server.start(); // restarted with the targets of a crashed session left in its worlds

        // Both tagged stands are removed whichever world they are in, while the stand with another
        // tag survives, so only TAG selects.
        assertTrue(overworldTarget.method_31481());
        assertTrue(netherTarget.method_31481());
        assertFalse(plainStand.method_31481());
    }

    @Test
    void theRiddenPokemonActsElseTheOneOwnedPokemonNearASneakingPlayer() {
        FabricScene riding = FabricScene.start(configDir);
        // The player rides while also sneaking with an owned Pokemon close by; the mount still
        // acts, so riding wins over the sneak rule.
        PokemonEntity mount = riding.ride(ElementTypes.ROCK);
        riding.sendOut(2.5, 0.5, ElementTypes.ROCK);
        riding.player.setSneaking(true);
        assertEquals("Pokemon mining broke 3 blocks.", shootPillar(riding));
        assertSame(mount, lastVisualUser());

        // Without a mount, one owned Pokemon 2.5 blocks away counts as the single candidate,
        // because the second is outside the action range.
        FabricScene sneaking = FabricScene.start(configDir);
        PokemonEntity partner = sneaking.sendOut(2.5, 0.5, ElementTypes.ROCK);
        sneaking.sendOut(0.5, 20.5, ElementTypes.ROCK); // owned, but past the 12-block action range
        sneaking.player.setSneaking(true);
        assertEquals("Pokemon mining broke 3 blocks.", shootPillar(sneaking));
        assertSame(partner, lastVisualUser());
    }

    @Test
    void eachRefusedChoiceTellsThePlayerWhy() throws IOException {
        // Neither riding nor sneaking, so the first check refuses before any Pokemon is looked
        // for.
        FabricScene notSneaking = FabricScene.start(configDir);
        notSneaking.sendOut(2.5, 0.5, ElementTypes.ROCK);
        notSneaking.utility();
        assertEquals(List.of("Ride a Pokemon or sneak with exactly one owned Pokemon nearby."), notSneaking.messages());

        // A wild Pokemon does not count, nor does an owned one past the 64-block status range.
        FabricScene noneOwned = sneakingWithOwnedAt(64.6);
        // The wild Pokemon is not owned and the owned one at 64.6 is outside the 64-block status
        // range, so no owned Pokemon is found at all.
        PokemonEntity wild = new PokemonEntity(noneOwned.world, new Pokemon());
        wild.method_5808(2.5, 64, 0.5, 0, 0);
        noneOwned.world.method_8649(wild);
        noneOwned.mine();
        assertEquals(List.of("Send out exactly one owned Pokemon nearby."), noneOwned.messages());

        // At 12.6 blocks the Pokemon is inside the status range but past the 12-block action
        // range, which gives the distance message.
        FabricScene tooFar = sneakingWithOwnedAt(12.6);
        tooFar.mine();
        assertEquals(List.of("Pokemon too far. Stay within 12 blocks."), tooFar.messages());

        // The owned Pokemon at 3 blocks and the one at -2.5 are both within 12 blocks, so the
        // choice is ambiguous and refused.
        FabricScene twoNear = sneakingWithOwnedAt(3);
        twoNear.sendOut(-2.5, 0.5, ElementTypes.ROCK);
        twoNear.mine();
        assertEquals(List.of("Keep exactly one owned Pokemon within 12 blocks."), twoNear.messages());

        // Written before start, so the next scene reads a 2.5-block range; the Pokemon at 3 blocks
        // is now too far, and the message quotes the configured value.
        Files.writeString(configDir.resolve(CONFIG), "{\"utilityInteractions\": {\"companionActionRange\": 2.5}}");
        FabricScene configuredRange = sneakingWithOwnedAt(3);
        configuredRange.mine();
        assertEquals(List.of("Pokemon too far. Stay within 2.5 blocks."), configuredRange.messages());
    }

    @Test
    void ridingPokemonMinesTheStoneItLooksAt() {
        // The shot hits (0,66,4) in a pillar spanning y 64..67 at (0,4). The radius-1 sphere
        // reaches y 65..67, while y=64 is two blocks away and stays.
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.ROCK);

        assertEquals("Pokemon mining broke 3 blocks.", shootPillar(scene));
        for (int y = 65; y <= 67; y++) {
            assertTrue(scene.state(0, y, 4).method_26215());
        }
        assertEquals(STONE, scene.state(0, 64, 4).method_26204()); // outside the radius-1 sphere
        // Each broken stone drops one cobblestone, so three breaks give three cobblestone item
        // entities.
        assertEquals(3, scene.items().stream()
                .filter(item -> item.method_6983().method_7909() == COBBLESTONE.method_8389()).count());
    }

    @Test
    void oneShotAtATimeAndNoneUntilTheSpeedCooldownHasPassed() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.ROCK); // speed 100: cooldown 42 - 100 / 4 = 17 ticks from the break
        // Pillars three blocks apart, so a radius-1 impact on one leaves the others whole.
        for (int x : new int[] {-3, 0, 3}) {
            for (int y = 64; y <= 67; y++) {
                scene.place(x, y, 4, STONE);
            }
        }
        scene.lookAt(0, 66, 4);
        scene.mine();
        scene.lookAt(-3, 66, 4);
        scene.mine(); // refused: the first shot is still flying
        // Ticks until the first shot reports, at most 60 ticks, so the cooldown count starts at
        // its break.
        for (int i = 0; i < 60 && scene.messages().isEmpty(); i++) {
            scene.tick(1);
        }
        // 16 of the 17 cooldown ticks have passed, so the next mine is still refused.
        scene.tick(16);
        scene.mine(); // refused: one tick of cooldown left
        // The 17th tick ends the cooldown, and the shot at x=3 is accepted.
        scene.tick(1);
        scene.lookAt(3, 66, 4);
        scene.mine();
        scene.tick(40);

        // Only the two successful shots report; the two refusals add no chat message, and the x=-3
        // pillar is untouched.
        assertEquals(2, scene.messages().size(), scene.messages().toString());
        assertEquals(STONE, scene.state(-3, 66, 4).method_26204());
        assertTrue(scene.state(3, 66, 4).method_26215());
    }

    @Test
    void bedrockAndUnbreakableBlocksStay() throws IOException {
        // The radius-1 sphere covers the target and its six neighbours. The open block in front is
        // air, bedrock and the hardness -1 block stay, and the four stones break.
        FabricScene scene = shootWall("{}", STONE, STONE, class_2246.field_9987, UNBREAKABLE);

        assertEquals("Pokemon mining broke 4 blocks.", scene.lastMessage());
        assertEquals(class_2246.field_9987, scene.state(0, 65, 4).method_26204());
        assertEquals(UNBREAKABLE, scene.state(0, 67, 4).method_26204());
    }

    @Test
    void safetyKeepsDenylistedContainersBlockEntitiesAndVetoedBlocks() throws IOException {
        // Of the six cells, cobblestone is denylisted, the barrel and beacon have block entities,
        // and gold is vetoed by the listener, so only the target and the stone behind it break.
        FabricScene scene = shootWall("{\"blockBreakingSafety\": {\"denylistedBlocks\": [\"minecraft:cobblestone\"]}}",
                COBBLESTONE, BARREL, GOLD, BEACON);

        assertEquals("Pokemon mining broke 2 blocks.", scene.lastMessage());
        assertEquals(COBBLESTONE, scene.state(-1, 66, 4).method_26204());
        assertEquals(BARREL, scene.state(1, 66, 4).method_26204());
        assertEquals(GOLD, scene.state(0, 65, 4).method_26204());
        assertEquals(BEACON, scene.state(0, 67, 4).method_26204());
    }

    @Test
    void safetyRulesApplyInOrderBeforeOtherModsAreAsked() throws IOException {
        // The denylist beats the allowlist, the allowlist beats the block-entity rule, and a block the
        // config keeps is never offered to the break event.
        FabricScene lists = shootWall("{\"blockBreakingSafety\": {\"denylistedBlocks\": [\"minecraft:cobblestone\"],"
                + " \"allowlistedBlocks\": [\"minecraft:cobblestone\", \"minecraft:beacon\"]}}",
                COBBLESTONE, BARREL, STONE, BEACON);
        // Cobblestone is kept because the denylist beats its allowlist entry, and the barrel by
        // the block-entity rule. The stone below breaks, and the allowlisted beacon breaks despite
        // its block entity: target, behind, stone and beacon make 4.
        assertEquals("Pokemon mining broke 4 blocks.", lists.lastMessage());
        assertEquals(COBBLESTONE, lists.state(-1, 66, 4).method_26204());
        assertEquals(BARREL, lists.state(1, 66, 4).method_26204());
        // Blocks the config keeps are never offered to the break event, so the recording listener
        // never sees them.
        assertFalse(OFFERED.contains(COBBLESTONE) || OFFERED.contains(BARREL), OFFERED.toString());

        // Containers are kept by their own switch; tags match with '#'.
        FabricScene flags = shootWall("{\"blockBreakingSafety\": {\"skipBlockEntities\": false,"
                + " \"denylistedBlocks\": [\"#minecraft:beacon_base_blocks\"]}}",
                block("iron_block"), BARREL, STONE, BEACON);
        // The iron block is kept by the tag entry. The barrel is kept by the container switch even
        // with skipBlockEntities off, and the beacon now breaks: 4 breaks again.
        assertEquals("Pokemon mining broke 4 blocks.", flags.lastMessage());
        assertEquals(block("iron_block"), flags.state(-1, 66, 4).method_26204());
        assertEquals(BARREL, flags.state(1, 66, 4).method_26204());

        // Switched off for mining, the config keeps nothing; other mods still may.
        FabricScene off = shootWall("{\"blockBreakingSafety\": {\"applyToMining\": false,"
                + " \"denylistedBlocks\": [\"minecraft:cobblestone\"]}}",
                COBBLESTONE, BARREL, GOLD, BEACON);
        // With the config off for mining, the cobblestone, barrel and beacon break together with
        // the target and the stone behind it, making 5; gold stays because the listener still
        // vetoes it.
        assertEquals("Pokemon mining broke 5 blocks.", off.lastMessage());
        assertEquals(GOLD, off.state(0, 65, 4).method_26204());
    }

    @Test
    void typeItemOfItsOwnTypeWidensTheImpact() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.FIRE).getPokemon().setHeldItem(new class_1799(CobblemonItems.CHARCOAL));
        stoneCube(scene);

        // Radius 2 from the cube face at z=4: 13 cells in the z=4 layer, 9 in z=5 and 1 in z=6
        // make 23, so (0,66,6) is reached.
        assertEquals("Pokemon mining broke 23 blocks.", shootAt(scene, 0, 66, 4)); // stat 150: radius 2
        assertTrue(scene.state(0, 66, 6).method_26215());
    }

    @Test
    void typeItemOfAnotherTypeGivesNoBoost() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.FIRE).getPokemon().setHeldItem(new class_1799(CobblemonItems.HARD_STONE));
        stoneCube(scene);

        // Radius 1 from the cube face: the 5 cells in the z=4 layer plus (0,66,5) make 6, and z=6
        // is out of reach.
        assertEquals("Pokemon mining broke 6 blocks.", shootAt(scene, 0, 66, 4)); // stat 100: radius 1
        assertEquals(STONE, scene.state(0, 66, 6).method_26204());
    }

    @Test
    void cobblemonVisualDelaysTheBreakUntilItsTimelineEndsAndVanillaDoesNot() throws IOException {
        FabricScene cobblemon = FabricScene.start(configDir);
        PokemonEntity mount = cobblemon.ride(ElementTypes.ROCK);
        // The run count is taken first because the list keeps runs from earlier tests.
        int runs = GENERIC_MOVE.getRuns().size();
        pillar(cobblemon);
        cobblemon.lookAt(0, 66, 4);
        cobblemon.mine();
        cobblemon.tick(8); // landed after 3 ticks; the 10-tick timeline started on tick 2
        // After 8 ticks the shot has landed but the stone stands, because the break waits for the
        // timeline; one visual target is alive meanwhile.
        assertEquals(STONE, cobblemon.state(0, 66, 4).method_26204());
        assertEquals(runs + 1, GENERIC_MOVE.getRuns().size());
        assertSame(mount, lastVisualUser());
        assertEquals(1, visualTargets(cobblemon));
        // After 14 ticks in all, the timeline has ended, so the block breaks and the visual target
        // is gone.
        cobblemon.tick(6);
        assertTrue(cobblemon.state(0, 66, 4).method_26215());
        assertEquals(0, visualTargets(cobblemon));

        // Vanilla mode for Rock spawns no visual target and breaks on landing at tick 3. The run
        // count stays at the value the first scene left, so no Cobblemon visual played.
        Files.writeString(configDir.resolve(CONFIG), "{\"typeVisuals\": {\"rock\": {\"mode\": \"vanilla\"}}}");
        FabricScene vanilla = FabricScene.start(configDir);
        vanilla.ride(ElementTypes.ROCK);
        pillar(vanilla);
        vanilla.lookAt(0, 66, 4);
        vanilla.mine();
        assertEquals(0, visualTargets(vanilla));
        vanilla.tick(3);
        assertTrue(vanilla.state(0, 66, 4).method_26215());
        assertEquals(runs + 1, GENERIC_MOVE.getRuns().size());
    }

    @Test
    void aVisualThatNeverEndsHoldsTheBreakOnlyUntilTheTimeout() {
        // Puts a 1000-tick timeline under the hornattack key; the finally block removes that entry
        // so the long timeline does not leak into other tests.
        class_2960 rockMove = class_2960.method_60655("cobblemon", "moves/hornattack");
        ActionEffects.INSTANCE.getActionEffects().put(rockMove, new ActionEffectTimeline(1000));
        try {
            FabricScene scene = FabricScene.start(configDir);
            scene.ride(ElementTypes.ROCK);
            pillar(scene);
            scene.lookAt(0, 66, 4);
            scene.mine();
            // At 40 ticks the never-ending visual still holds the stone; by 50 ticks the timeout
            // has released the break without the timeline ending.
            scene.tick(40);
            assertEquals(STONE, scene.state(0, 66, 4).method_26204());
            scene.tick(10); // 45 ticks after launch
            assertTrue(scene.state(0, 66, 4).method_26215());
        } finally {
            ActionEffects.INSTANCE.getActionEffects().remove(rockMove);
        }
    }

    /**
     * Places one owned Rock Pokemon `distance` blocks along the second coordinate from (0.5, 0.5)
     * and makes the player sneak, with no mount.
     */
    private FabricScene sneakingWithOwnedAt(double distance) {
        FabricScene scene = FabricScene.start(configDir);
        scene.sendOut(0.5, 0.5 + distance, ElementTypes.ROCK);
        scene.player.setSneaking(true);
        return scene;
    }

    /** A stone pillar at x=0, z=4, y=64..67. */
    private static void pillar(FabricScene scene) {
        for (int y = 64; y <= 67; y++) {
            scene.place(0, y, 4, STONE);
        }
    }

    /**
     * Aims at y=66, the pillar's second block from the top, so a radius-1 impact leaves y=64.
     */
    private static String shootPillar(FabricScene scene) {
        pillar(scene);
        return shootAt(scene, 0, 66, 4);
    }

    /**
     * Forty ticks cover the flight, the visual and the break. If no new report arrives, the
     * returned message is whatever came last.
     */
    private static String shootAt(FabricScene scene, int x, int y, int z) {
        scene.lookAt(x, y, z);
        scene.mine();
        scene.tick(40);
        return scene.lastMessage();
    }

    /** Stone filling x -2..2, y 64..68, z 4..8. */
    private static void stoneCube(FabricScene scene) {
        for (int x = -2; x <= 2; x++) {
            for (int y = 64; y <= 68; y++) {
                for (int z = 4; z <= 8; z++) {
                    scene.place(x, y, z, STONE);
                }
            }
        }
    }

    /**
     * A Rock rider (impact radius 1) shoots the stone at (0,66,4), with stone behind it and the given blocks to its
     * west, east, below and above.
     */
    private FabricScene shootWall(String config, class_2248 west, class_2248 east, class_2248 below, class_2248 above)
            throws IOException {
        // The config is written before start so the new scene loads it.
        Files.writeString(configDir.resolve(CONFIG), config);
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.ROCK);
        scene.place(0, 66, 4, STONE);
        scene.place(0, 66, 5, STONE);
        scene.place(-1, 66, 4, west);
        scene.place(1, 66, 4, east);
        scene.place(0, 65, 4, below);
        scene.place(0, 67, 4, above);
        // Cleared right before the shot so OFFERED holds only the blocks this shot offered.
        OFFERED.clear();
        shootAt(scene, 0, 66, 4);
        return scene;
    }

    /**
     * Creates the entity in the given world, adds the tag, then spawns it; the world is not taken
     * from the scene, so any added world works.
     */
    private static class_1297 armorStand(class_3218 world, String tag) {
        class_1297 stand = class_1299.field_6131.method_5883(world);
        stand.method_5780(tag);
        world.method_8649(stand);
        return stand;
    }

    /**
     * Counts tagged entities in the scene's main world that are not yet removed; discarded targets
     * no longer count.
     */
    private static long visualTargets(FabricScene scene) {
        return StreamSupport.stream(scene.world.method_27909().spliterator(), false)
                .filter(entity -> entity.method_5752().contains(TAG) && !entity.method_31481()).count();
    }

    /**
     * Entity of the first provider in the newest run of the generic move timeline, which is the
     * Pokemon that played the latest visual.
     */
    private static class_1297 lastVisualUser() {
        return GENERIC_MOVE.getRuns().getLast().getProviders().getFirst().getEntities().getFirst();
    }

    /**
     * Parses the id with the default namespace, so a bare name such as "barrel" resolves under
     * minecraft.
     */
    private static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }
}
