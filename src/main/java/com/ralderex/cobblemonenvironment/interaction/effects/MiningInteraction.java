/*
 * Fires a mining shot from a ridden Pokemon toward where the player aims and breaks a roughly
 * spherical block area where it lands. use() checks the player's cooldown and that no shot is
 * already in flight, then launchMiningProjectile builds a PendingRangedMining record from the
 * Pokemon's stats and the config. tick(), called each server tick, steps every record: it starts
 * the optional move effect after a delay, moves the shot with drag and gravity, and on a block hit
 * waits for the effect before breaking blocks. The cooldown is recorded only when a shot resolves,
 * so nextUseTicks and pendingRangedMining together gate reuse.
 */
package com.ralderex.cobblemonenvironment.interaction.effects;

import com.ralderex.cobblemonenvironment.config.EnvironmentInteractionConfig;
import com.ralderex.cobblemonenvironment.interaction.MountPokemonContext;
import com.ralderex.cobblemonenvironment.interaction.PokemonElementType;
import com.ralderex.cobblemonenvironment.interaction.PokemonEnvironmentInteraction;
import com.ralderex.cobblemonenvironment.interaction.TypeHeldItemBoosts;
import com.ralderex.cobblemonenvironment.interaction.visual.CobblemonMoveVisuals;
import com.ralderex.cobblemonenvironment.platform.CobblemonEnvironmentPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

public final class MiningInteraction implements PokemonEnvironmentInteraction {
    /**
     * Per player UUID, the world tick from which use() may fire again; written only by
     * startCooldown, and a missing entry counts as 0, so a first use is never blocked by it.
     */
    private final Map<UUID, Long> nextUseTicks = new HashMap<>();
    /**
     * Throttles fallback sounds per player and sound, holding the first tick at which that pair
     * may play again.
     */
    private final Map<SoundKey, Long> nextSoundTicks = new HashMap<>();
    /**
     * Shots in flight or waiting at their impact point; at most one per player, because use()
     * refuses while hasPendingMining is true.
     */
    private final List<PendingRangedMining> pendingRangedMining = new ArrayList<>();
    private final EnvironmentInteractionConfig config;

    public MiningInteraction(EnvironmentInteractionConfig config) {
        this.config = config;
    }

    @Override
    public String id() {
        return "mining";
    }

    @Override
    public boolean canUse(MountPokemonContext pokemon) {
        // Every mount may try; use() applies the in-flight and cooldown checks.
        return true;
    }

    @Override
    public InteractionResult use(class_3222 player, MountPokemonContext pokemon) {
        class_3218 world = player.method_51469();
        long currentTick = world.method_8510();
        // Computed up front but only handed to the shot; the cooldown itself starts when the shot
        // resolves in tick().
        int cooldownTicks = this.cooldownTicks(pokemon.stats().speed());
        long nextUseTick = this.nextUseTicks.getOrDefault(player.method_5667(), 0L);
        PokemonElementType miningType = this.selectedMiningType(pokemon);

        // A second shot is refused while one is still pending even if the cooldown has passed,
        // since the cooldown is only set once the first shot resolves.
        if (this.hasPendingMining(player.method_5667())) {
            return new InteractionResult(false, "");
        }
        if (currentTick < nextUseTick) {
            return new InteractionResult(false, "");
        }

        this.launchMiningProjectile(player, pokemon, miningType, cooldownTicks);
        return new InteractionResult(true, "");
    }

    private boolean hasPendingMining(UUID playerId) {
        for (PendingRangedMining pending : this.pendingRangedMining) {
            if (pending.playerId.equals(playerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Call once per server tick; each call moves every shot one step. Entries are removed through
     * the iterator, so removing while looping is allowed, and every removal path also discards the
     * target marker entity.
     */
    public void tick(MinecraftServer server) {
        Iterator<PendingRangedMining> iterator = this.pendingRangedMining.iterator();
        while (iterator.hasNext()) {
            PendingRangedMining pending = iterator.next();
            class_3222 player = server.method_3760().method_14602(pending.playerId());
            // The shot is dropped without starting a cooldown when its player is offline, removed
            // or in a different world than the one stored at launch.
            if (player == null || player.method_31481() || player.method_51469() != pending.world()) {
                pending.discardVisualTarget();
                iterator.remove();
                continue;
            }

            // Runs every tick but only acts once, after the start delay has counted down.
            this.startCobblemonVisualIfReady(pending);
            // Already landed: the shot stays put and only re-aims the shooter until the move
            // effect finishes or times out.
            if (pending.hasImpact()) {
                this.keepShooterFacing(pending);
                if (pending.isReadyToMine()) {
                    this.breakPendingImpact(server, pending);
                    this.startCooldown(pending);
                    pending.discardVisualTarget();
                    iterator.remove();
                } else {
                    // Ageing here is what lets the effect timeout, counted from launch, eventually
                    // make isReadyToMine true.
                    pending.tick();
                }
                continue;
            }

            // advanceProjectile already ages the shot by one tick.
            class_3965 hit = this.advanceProjectile(pending);
            if (hit.method_17783() == class_239.class_240.field_1332) {
                pending.setImpactPos(hit.method_17777());
                this.keepShooterFacing(pending);
                // Breaks on the same tick as the hit when nothing needs waiting for; otherwise the
                // next tick takes the hasImpact branch above.
                if (pending.isReadyToMine()) {
                    this.breakPendingImpact(server, pending);
                    this.startCooldown(pending);
                    pending.discardVisualTarget();
                    iterator.remove();
                }
            } else if (pending.isExpired()) {
                this.spawnFizzleEffect(pending);
                this.startCooldown(pending);
                pending.discardVisualTarget();
                iterator.remove();
            }
        }
    }

    /**
     * Cancels running effects without interrupting them, removes target markers and drops every
     * shot; no cooldown is set and nextUseTicks is left as it is.
     */
    public void clearPendingActions() {
        for (PendingRangedMining pending : this.pendingRangedMining) {
            pending.cancelCobblemonVisual();
            pending.discardVisualTarget();
        }
        this.pendingRangedMining.clear();
    }

    private void launchMiningProjectile(
        class_3222 player,
        MountPokemonContext pokemon,
        PokemonElementType miningType,
        int cooldownTicks
    ) {
        class_3218 world = player.method_51469();
        // The mining stat sets both the blast radius and the range; Speed and the stat together
        // set projectile speed.
        int miningStat = this.effectiveMiningStat(pokemon);
        int radius = this.impactRadius(miningStat);
        double range = this.miningRange(miningStat);
        class_1297 pokemonEntity = pokemon.entity();
        class_243 start = this.projectileOrigin(pokemonEntity);
        class_243 target = this.getAimTarget(player);
        int maxAgeTicks = this.maxProjectileAgeTicks(range, miningStat, pokemon.stats().speed());
        // Flight time to the aim point, e.g. 12 blocks at 0.8 blocks per tick gives 15 ticks, over
        // which ballisticVelocity spreads the displacement.
        int targetTicks = this.targetTicks(start.method_1022(target), pokemon.stats().speed(), miningStat);
        class_243 velocity = this.ballisticVelocity(start, target, targetTicks, pokemon.stats().speed(), miningStat);
        EnvironmentInteractionConfig.MoveVisual visual = this.config.visualFor(miningType);
        // A marker entity is spawned at the aim point only when the move effect is enabled, and is
        // passed to it as the effect's target.
        class_1297 visualTarget = visual.cobblemonEnabled()
            ? VisualTargetEntities.spawn(world, target)
            : null;

        // Turns the Pokemon toward the target at launch; keepShooterFacing repeats this every tick
        // while the shot exists.
        this.lookAt(pokemonEntity, target.method_1020(start));
        // start doubles as the shot's initial position.
        this.pendingRangedMining.add(new PendingRangedMining(
            player.method_5667(),
            pokemonEntity.method_5628(),
            world,
            start,
            target,
            velocity,
            radius,
            miningType,
            visual,
            visualTarget,
            visual.cobblemonEnabled(),
            visual.vanillaEnabled(),
            maxAgeTicks,
            this.config.miningCobblemonVisualBreakTimeoutTicks(),
            this.config.miningCobblemonVisualStartDelayTicks(),
            cooldownTicks
        ));
    }

    /**
     * Acts once, after the configured start delay. If the Pokemon entity is gone, or the move
     * effect cannot be played, the shot switches to particles and sounds so it stays visible.
     */
    private void startCobblemonVisualIfReady(PendingRangedMining pending) {
        if (!pending.tickVisualStartDelay()) {
            return;
        }

        class_1297 pokemonEntity = pending.world().method_8469(pending.pokemonEntityId());
        if (pokemonEntity == null || pokemonEntity.method_31481()) {
            pending.enableVanillaVisual();
            return;
        }

        this.lookAt(pokemonEntity, pending.target().method_1020(this.projectileOrigin(pokemonEntity)));
        if (pending.cobblemonVisualEnabled()) {
            Optional<CompletableFuture<?>> cobblemonVisual = CobblemonMoveVisuals.playMoveEffect(
                pending.visual().moveName(),
                pokemonEntity,
                pending.visualTarget(),
                pending.world()
            );
            // An empty result is stored as is, which also makes isReadyToMine stop waiting for an
            // effect.
            pending.setCobblemonVisual(cobblemonVisual);
            if (cobblemonVisual.isEmpty()) {
                pending.enableVanillaVisual();
            }
        }
        // Launch sound at the shot's current block, quieter and higher than the impact sound.
        if (pending.vanillaVisualEnabled()) {
            this.playFlavorSound(
                pending.world(),
                pending.playerId(),
                class_2338.method_49638(pending.position()),
                pending.visual(),
                0.55F,
                1.25F
            );
        }
    }

    /**
     * Looks the player up again by UUID; without an online player or an impact point nothing is
     * broken. The count message is sent as an overlay, even when zero.
     */
    private void breakPendingImpact(MinecraftServer server, PendingRangedMining pending) {
        class_3222 player = server.method_3760().method_14602(pending.playerId());
        class_2338 impactPos = pending.impactPos();
        if (player == null || impactPos == null) {
            return;
        }

        int brokenBlocks = this.breakImpactArea(pending.world(), player, impactPos, pending.radius());
        this.spawnTypeEffect(pending.world(), pending.playerId(), pending.visual(), pending.vanillaVisualEnabled(), impactPos);
        player.method_7353(class_2561.method_43470("Pokemon mining broke " + brokenBlocks + " blocks."), true);
    }

    /**
     * Spawn point is the entity's position raised by its height times the configured multiplier,
     * e.g. height 2 and multiplier 0.5 gives one block up.
     */
    private class_243 projectileOrigin(class_1297 pokemonEntity) {
        return pokemonEntity.method_19538().method_1031(
            0.0,
            pokemonEntity.method_17682() * this.config.miningProjectileOriginHeightMultiplier(),
            0.0
        );
    }

    /**
     * Walks the cube of side 2r+1 around the impact and keeps only positions inside a sphere, the
     * +0.5 slack rounding it out. E.g. radius 2: offset (2,0,0) has squared distance 4 and is
     * kept, (2,1,0) has 5 > 4.5 and is skipped. Radius 0 tests only the impact block.
     */
    private int breakImpactArea(class_3218 world, class_3222 player, class_2338 impactPos, int radius) {
        int brokenBlocks = 0;
        for (class_2338 blockPos : class_2338.method_25996(impactPos, radius, radius, radius)) {
            if (blockPos.method_10262(impactPos) > (radius * radius) + 0.5) {
                continue;
            }
            if (this.tryBreakBlock(world, blockPos, player)) {
                brokenBlocks++;
            }
        }
        return brokenBlocks;
    }

    /**
     * Checks run cheapest first with the platform hook last, so the hook is only called for blocks
     * that passed every other test; any false leaves the block untouched.
     */
    private boolean tryBreakBlock(class_3218 world, class_2338 blockPos, class_3222 player) {
        class_2680 state = world.method_8320(blockPos);
        if (state.method_26215()
                || state.method_27852(class_2246.field_9987)
                || state.method_26164(class_3481.field_17754)) {
            return false;
        }

        // Negative hardness marks unbreakable blocks.
        float hardness = state.method_26214(world, blockPos);
        if (hardness < 0.0F || !world.method_8505(player, blockPos)) {
            return false;
        }
        class_2586 blockEntity = world.method_8321(blockPos);
        if (BlockBreakingSafety.isProtected(this.config, BlockBreakingSafety.Action.MINING, state, blockEntity)) {
            return false;
        }
        if (!CobblemonEnvironmentPlatform.beforeBlockBreak(world, player, blockPos, state, blockEntity)) {
            return false;
        }

        // Breaks with drops enabled and the player passed as breaker; the result tells whether the
        // block actually changed.
        return world.method_8651(blockPos, true, player);
    }

    /**
     * Takes the higher of Attack and Special Attack, so either kind of attacker mines equally
     * well, then applies the held-item boost when the item's type matches the Pokemon.
     */
    private int effectiveMiningStat(MountPokemonContext pokemon) {
        int offensiveStat = Math.max(pokemon.stats().attack(), pokemon.stats().specialAttack());
        return TypeHeldItemBoosts.boostedStat(
            offensiveStat,
            TypeHeldItemBoosts.heldItemMatchesPokemonType(pokemon)
        );
    }

    /**
     * A held type item decides the move only if the Pokemon actually has that type; otherwise its
     * primary type is used.
     */
    private PokemonElementType selectedMiningType(MountPokemonContext pokemon) {
        return TypeHeldItemBoosts.heldItemType(pokemon)
            .filter(type -> pokemon.types().contains(type))
            .orElse(pokemon.primaryType());
    }

    private int impactRadius(int effectiveMiningStat) {
        return this.config.miningImpactRadius(effectiveMiningStat);
    }

    /**
     * Speed lowers the cooldown from the maximum, clamped to [min, max]. E.g. max 100, min 20,
     * divisor 2: speed 120 gives 100 - 60 = 40; speed 200 gives 0, raised to 20.
     */
    private int cooldownTicks(int speed) {
        int minCooldownTicks = this.config.miningMinCooldownTicks();
        int maxCooldownTicks = this.config.miningMaxCooldownTicks();
        int cooldown = maxCooldownTicks - (speed / this.config.miningCooldownSpeedDivisor());
        return Math.max(minCooldownTicks, Math.min(maxCooldownTicks, cooldown));
    }

    private double miningRange(int effectiveMiningStat) {
        return this.config.miningRange(effectiveMiningStat);
    }

    /**
     * Blocks per tick from a base plus a Speed term and a mining-stat term, clamped to the
     * configured min and max.
     */
    private double projectileSpeed(int speed, int effectiveMiningStat) {
        double speedValue = this.config.miningProjectileSpeedBase()
            + (speed / this.config.miningProjectileSpeedSpeedDivisor())
            + (effectiveMiningStat / this.config.miningProjectileSpeedOffensiveStatDivisor());
        return Math.max(
            this.config.miningProjectileSpeedMin(),
            Math.min(this.config.miningProjectileSpeedMax(), speedValue)
        );
    }

    /**
     * Lifetime is the ticks needed to cover the full range plus slack, then clamped; e.g. range 40
     * at 0.8 per tick is 50 ticks plus the extra.
     */
    private int maxProjectileAgeTicks(double range, int effectiveMiningStat, int speed) {
        int travelBudget = (int) Math.ceil(range / this.projectileSpeed(speed, effectiveMiningStat))
            + this.config.miningProjectileAgeExtraTicks();
        return Math.max(
            this.config.miningProjectileAgeMinTicks(),
            Math.min(this.config.miningProjectileAgeMaxTicks(), travelBudget)
        );
    }

    private int targetTicks(double distance, int speed, int effectiveMiningStat) {
        int ticks = (int) Math.ceil(distance / this.projectileSpeed(speed, effectiveMiningStat));
        return Math.max(this.config.miningTargetMinTicks(), ticks);
    }

    /**
     * Aims at the block under the crosshair within the cursor range; with no block hit, the point
     * that far along the look direction from the camera position.
     */
    private class_243 getAimTarget(class_3222 player) {
        double cursorTargetRange = this.config.miningCursorTargetRange();
        class_239 hit = player.method_5745(cursorTargetRange, 1.0F, false);
        if (hit.method_17783() == class_239.class_240.field_1332) {
            return hit.method_17784();
        }

        return player.method_5836(1.0F)
            .method_1019(player.method_5828(1.0F).method_1029().method_1021(cursorTargetRange));
    }

    /**
     * Solves the launch velocity that reaches the target in targetTicks steps. Ignoring drag, each
     * step adds velocity then subtracts gravity, so after n steps the drop is g*n(n-1)/2, and
     * adding g(n-1)/2 to the per-tick rise cancels it. E.g. dy 0, n 10, g 0.05: vy = 0.225, and
     * 10*0.225 - 0.05*45 = 0.
     */
    private class_243 ballisticVelocity(class_243 start, class_243 target, int targetTicks, int speed, int effectiveMiningStat) {
        class_243 displacement = target.method_1020(start);
        double targetDistance = displacement.method_1033();
        double speedLimit = this.projectileSpeed(speed, effectiveMiningStat);
        double gravityCompensation = this.config.miningProjectileGravity() * (targetTicks - 1) * 0.5;
        class_243 velocity = new class_243(
            displacement.field_1352 / targetTicks,
            (displacement.field_1351 / targetTicks) + gravityCompensation,
            displacement.field_1350 / targetTicks
        );
        // Only targets beyond the cursor range times the multiplier have the velocity capped at
        // projectileSpeed, keeping its direction; nearer shots may exceed the cap to land exactly.
        if (targetDistance > this.config.miningCursorTargetRange() * this.config.miningFarTargetSpeedLimitRangeMultiplier()
                && velocity.method_1033() > speedLimit) {
            return velocity.method_1029().method_1021(speedLimit);
        }
        return velocity;
    }

    /**
     * Sets yaw, pitch, head and body yaw from a direction. Yaw is atan2(z, x) minus 90, so +z
     * gives 0 and +x gives -90; pitch is negative when aiming up, e.g. equal rise and horizontal
     * run gives -45. Near-vertical directions are skipped because their yaw is undefined.
     */
    private void lookAt(class_1297 entity, class_243 direction) {
        class_243 horizontal = new class_243(direction.field_1352, 0.0, direction.field_1350);
        if (horizontal.method_1027() < 1.0E-6) {
            return;
        }
        double horizontalLength = horizontal.method_1033();
        float yaw = (float)(Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90.0);
        float pitch = (float)(-Math.toDegrees(Math.atan2(direction.field_1351, horizontalLength)));
        entity.method_36456(yaw);
        entity.method_36457(pitch);
        entity.method_5847(yaw);
        entity.method_5636(yaw);
    }

    /**
     * Raycasts the step from the old to the new position against block collision shapes, ignoring
     * fluids. On a block hit the shot snaps to the hit point and keeps its velocity; otherwise it
     * moves the full step and its velocity is scaled by drag, then pulled down by gravity.
     */
    private class_3965 advanceProjectile(PendingRangedMining pending) {
        class_243 previousPosition = pending.position();
        class_243 nextPosition = previousPosition.method_1019(pending.velocity());
        class_3965 hit = pending.world().method_17742(new class_3959(
            previousPosition,
            nextPosition,
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348,
            class_3726.method_16194()
        ));

        if (hit.method_17783() == class_239.class_240.field_1332) {
            pending.setPosition(hit.method_17784());
        } else {
            pending.setPosition(nextPosition);
            pending.setVelocity(pending.velocity()
                .method_1021(this.config.miningProjectileDrag())
                .method_1031(0.0, -this.config.miningProjectileGravity(), 0.0));
        }

        this.keepShooterFacing(pending);
        pending.tick();
        this.spawnProjectileStep(pending);
        return hit;
    }

    /**
     * Trail particles appear only when the fallback visual is on.
     */
    private void spawnProjectileStep(PendingRangedMining pending) {
        if (!pending.vanillaVisualEnabled()) {
            return;
        }
        class_243 position = pending.position();
        pending.world().method_14199(
            pending.visual().fallbackParticle(),
            position.field_1352,
            position.field_1351,
            position.field_1350,
            8,
            0.08,
            0.08,
            0.08,
            0.02
        );
    }

    private void keepShooterFacing(PendingRangedMining pending) {
        class_1297 shooter = pending.world().method_8469(pending.pokemonEntityId());
        if (shooter == null || shooter.method_31481()) {
            return;
        }
        this.lookAt(shooter, pending.target().method_1020(this.projectileOrigin(shooter)));
    }

    /**
     * Puff at the final position when a shot expires without hitting a block; shown whatever the
     * visual settings are.
     */
    private void spawnFizzleEffect(PendingRangedMining pending) {
        class_243 position = pending.position();
        pending.world().method_14199(
            class_2398.field_11203,
            position.field_1352,
            position.field_1351,
            position.field_1350,
            8,
            0.16,
            0.16,
            0.16,
            0.01
        );
    }

    /**
     * Impact particles and sound centred on the block, only when the fallback visual is on.
     */
    private void spawnTypeEffect(
        class_3218 world,
        UUID playerId,
        EnvironmentInteractionConfig.MoveVisual visual,
        boolean vanillaVisualEnabled,
        class_2338 pos
    ) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.5;
        double z = pos.method_10260() + 0.5;

        if (vanillaVisualEnabled) {
            world.method_14199(visual.fallbackParticle(), x, y, z, 42, 0.6, 0.6, 0.6, 0.08);
            this.playFlavorSound(world, playerId, pos, visual, 0.9F, 1.0F);
        }
    }

    /**
     * Skips the sound while the same player and sound are still cooling down; e.g. played at tick
     * 100 with a 10-tick cooldown, it can play again from tick 110.
     */
    private void playFlavorSound(
        class_3218 world,
        UUID playerId,
        class_2338 pos,
        EnvironmentInteractionConfig.MoveVisual visual,
        float volume,
        float pitch
    ) {
        long currentTick = world.method_8510();
        SoundKey soundKey = new SoundKey(playerId, visual.fallbackSound());
        long nextSoundTick = this.nextSoundTicks.getOrDefault(soundKey, 0L);
        if (currentTick < nextSoundTick) {
            return;
        }

        this.nextSoundTicks.put(soundKey, currentTick + visual.soundCooldownTicks());
        world.method_8396(null, pos, visual.fallbackSound(), class_3419.field_15248, volume, pitch);
    }

    /**
     * The cooldown runs from the tick the shot resolves, not from launch.
     */
    private void startCooldown(PendingRangedMining pending) {
        this.nextUseTicks.put(pending.playerId(), pending.world().method_8510() + Math.max(0, pending.cooldownTicks()));
    }

    /**
     * Key for the sound throttle; record equality makes each player and sound pair share one
     * entry.
     */
    private record SoundKey(UUID playerId, class_3414 sound) {}

    /**
     * One shot's state from launch to removal. Position, velocity, impact point and age change
     * each tick; the start flag makes the delayed effect start run once, and the stored future
     * lets mining wait for the effect.
     */
    private static final class PendingRangedMining {
        private final UUID playerId;
        private final int pokemonEntityId;
        private final class_3218 world;
        private final int radius;
        private final PokemonElementType type;
        private final EnvironmentInteractionConfig.MoveVisual visual;
        private final class_1297 visualTarget;
        private final boolean cobblemonVisualEnabled;
        private final int maxAgeTicks;
        private final int cobblemonVisualBreakTimeoutTicks;
        private final int cooldownTicks;
        private final class_243 target;
        /**
         * Empty until the effect starts, and stays empty if it could not play, which makes
         * isReadyToMine true at once.
         */
        private Optional<CompletableFuture<?>> cobblemonVisual = Optional.empty();
        /**
         * Not final: it flips to true as a fallback when the move effect cannot be shown.
         */
        private boolean vanillaVisualEnabled;
        private int visualStartDelayTicks;
        private boolean visualStartAttempted;
        private class_243 position;
        private class_243 velocity;
        /**
         * Null while in flight; set on the first block hit, which moves the shot into the waiting
         * branch of tick().
         */
        private class_2338 impactPos;
        /**
         * Counts every flight and waiting tick from launch; compared with both maxAgeTicks and the
         * effect break timeout.
         */
        private int ageTicks;

        private PendingRangedMining(
            UUID playerId,
            int pokemonEntityId,
            class_3218 world,
            class_243 position,
            class_243 target,
            class_243 velocity,
            int radius,
            PokemonElementType type,
            EnvironmentInteractionConfig.MoveVisual visual,
            class_1297 visualTarget,
            boolean cobblemonVisualEnabled,
            boolean vanillaVisualEnabled,
            int maxAgeTicks,
            int cobblemonVisualBreakTimeoutTicks,
            int cobblemonVisualStartDelayTicks,
            int cooldownTicks
        ) {
            this.playerId = playerId;
            this.pokemonEntityId = pokemonEntityId;
            this.world = world;
            this.position = position;
            this.target = target;
            this.velocity = velocity;
            this.radius = radius;
            this.type = type;
            this.visual = visual;
            this.visualTarget = visualTarget;
            this.cobblemonVisualEnabled = cobblemonVisualEnabled;
            this.vanillaVisualEnabled = vanillaVisualEnabled;
            this.maxAgeTicks = maxAgeTicks;
            this.cobblemonVisualBreakTimeoutTicks = cobblemonVisualBreakTimeoutTicks;
            this.visualStartDelayTicks = cobblemonVisualStartDelayTicks;
            this.cooldownTicks = Math.max(0, cooldownTicks);
        }

        private void tick() {
            this.ageTicks++;
        }

        private boolean isExpired() {
            return this.ageTicks >= this.maxAgeTicks;
        }

        private boolean hasImpact() {
            return this.impactPos != null;
        }

        /**
         * Before the delayed start has run, a shot with the move effect enabled always waits.
         * Afterwards it waits only while the effect is unfinished and its age is below the
         * timeout; e.g. timeout 40 breaks at age 40 even if the effect never completes.
         */
        private boolean isReadyToMine() {
            if (this.cobblemonVisualEnabled && !this.visualStartAttempted) {
                return false;
            }
            return this.cobblemonVisual
                .map(visual -> visual.isDone() || this.ageTicks >= this.cobblemonVisualBreakTimeoutTicks)
                .orElse(true);
        }

        private UUID playerId() {
            return this.playerId;
        }

        private int pokemonEntityId() {
            return this.pokemonEntityId;
        }

        private class_3218 world() {
            return this.world;
        }

        private int radius() {
            return this.radius;
        }

        private int cooldownTicks() {
            return this.cooldownTicks;
        }

        private PokemonElementType type() {
            return this.type;
        }

        private class_243 target() {
            return this.target;
        }

        private EnvironmentInteractionConfig.MoveVisual visual() {
            return this.visual;
        }

        private class_1297 visualTarget() {
            return this.visualTarget;
        }

        private boolean cobblemonVisualEnabled() {
            return this.cobblemonVisualEnabled;
        }

        /**
         * Counts the delay down once per call and returns true exactly once, on the first call
         * after it reaches zero; later calls return false. A delay of 0 returns true on the first
         * call.
         */
        private boolean tickVisualStartDelay() {
            if (this.visualStartAttempted) {
                return false;
            }
            if (this.visualStartDelayTicks > 0) {
                this.visualStartDelayTicks--;
                return false;
            }
            this.visualStartAttempted = true;
            return true;
        }

        private void setCobblemonVisual(Optional<CompletableFuture<?>> cobblemonVisual) {
            this.cobblemonVisual = cobblemonVisual;
        }

        private void cancelCobblemonVisual() {
            this.cobblemonVisual.ifPresent(visual -> visual.cancel(false));
        }

        private void enableVanillaVisual() {
            this.vanillaVisualEnabled = true;
        }

        private boolean vanillaVisualEnabled() {
            return this.vanillaVisualEnabled;
        }

        private class_2338 impactPos() {
            return this.impactPos;
        }

        private void setImpactPos(class_2338 impactPos) {
            this.impactPos = impactPos;
        }

        private void discardVisualTarget() {
            VisualTargetEntities.discard(this.visualTarget);
        }

        private class_243 position() {
            return this.position;
        }

        private void setPosition(class_243 position) {
            this.position = position;
        }

        private class_243 velocity() {
            return this.velocity;
        }

        private void setVelocity(class_243 velocity) {
            this.velocity = velocity;
        }
    }
}
