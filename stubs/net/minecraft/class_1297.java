// Stand-in for Minecraft's Entity (Yarn entity.Entity); not the real game: position, velocity, rotation, riding,
// flags, command tags and fire ticks, with the box taken from the type's dimensions.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_5568 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private float headYaw;
    private float bodyYaw;
    /** fallDistance. */
    public float field_6017;
    private class_5529 removalReason;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private boolean noGravity;
    private boolean sneaking;
    private int fireTicks;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** Entity.RemovalReason. */
    public enum class_5529 {
        /** KILLED. */
        field_26998,
        /** DISCARDED. */
        field_26999
    }

    /** tick: one game tick of this entity (fire burns down). */
    public void method_5773() {
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    /** getType. */
    public class_1299<?> method_5864() {
        return type;
    }

    @Override
    public int method_5628() {
        return id;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    /** getWorld. */
    public class_1937 method_37908() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    /** getServer. */
    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    /** getPos. */
    public class_243 method_19538() {
        return pos;
    }

    /** getX. */
    public double method_23317() {
        return pos.field_1352;
    }

    /** getY. */
    public double method_23318() {
        return pos.field_1351;
    }

    /** getZ. */
    public double method_23321() {
        return pos.field_1350;
    }

    @Override
    public class_2338 method_24515() {
        return class_2338.method_49638(pos);
    }

    /** setPosition(double, double, double). */
    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    /** setPosition(Vec3d). */
    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** refreshPositionAndAngles. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    /** refreshPositionAfterTeleport(Vec3d). */
    public void method_29495(class_243 pos) {
        method_33574(pos);
    }

    /** teleport(world, x, y, z, relative flags, yaw, pitch): moves (between worlds too), keeping its riders. */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<class_2709> flags, float yaw,
            float pitch) {
        double nx = flags.contains(class_2709.field_12400) ? pos.field_1352 + x : x;
        double ny = flags.contains(class_2709.field_12398) ? pos.field_1351 + y : y;
        double nz = flags.contains(class_2709.field_12403) ? pos.field_1350 + z : z;
        float nyaw = flags.contains(class_2709.field_12401) ? this.yaw + yaw : yaw;
        float npitch = flags.contains(class_2709.field_12397) ? this.pitch + pitch : pitch;
        if (target != world) {
            if (world != null) {
                world.removeEntity(this);
            }
            target.method_8649(this);
        }
        method_5808(nx, ny, nz, nyaw, npitch);
        method_5847(nyaw);
        return true;
    }

    /** getVelocity. */
    public class_243 method_18798() {
        return velocity;
    }

    /** setVelocity(Vec3d). */
    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** setVelocity(double, double, double). */
    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /** getYaw. */
    public float method_36454() {
        return yaw;
    }

    /** getPitch. */
    public float method_36455() {
        return pitch;
    }

    /** setYaw. */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch. */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getHeadYaw. */
    public float method_5791() {
        return headYaw;
    }

    /** setHeadYaw. */
    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    /** getBodyYaw. */
    public float method_43078() {
        return bodyYaw;
    }

    /** setBodyYaw. */
    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    /** getRotationVec: the unit look vector from yaw and pitch (yaw 0 faces +Z, pitch 90 faces down). */
    public class_243 method_5828(float tickDelta) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    /** getCameraPosVec: the eye position. */
    public class_243 method_5836(float tickDelta) {
        return pos.method_1031(0.0, method_5751(), 0.0);
    }

    /** getStandingEyeHeight: eye height in the current pose. */
    public float method_5751() {
        return method_18377(method_18376()).eyeHeight();
    }

    /** raycast(maxDistance, tickDelta, includeFluids): block raycast from the eyes along the look vector. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 eye = method_5836(tickDelta);
        class_243 end = eye.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        return world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559,
                includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, class_3726.method_16194()));
    }

    /** getPose. */
    public class_4050 method_18376() {
        return class_4050.field_18076;
    }

    /** getDimensions(pose): the type's dimensions. */
    public class_4048 method_18377(class_4050 pose) {
        return type.method_18386();
    }

    @Override
    public class_238 method_5829() {
        return method_18377(method_18376()).method_30757(pos);
    }

    /** getHeight. */
    public float method_17682() {
        return method_18377(method_18376()).height();
    }

    /** squaredDistanceTo(Entity). */
    public double method_5858(class_1297 other) {
        return pos.method_1025(other.pos);
    }

    /** squaredDistanceTo(Vec3d). */
    public double method_5707(class_243 point) {
        return pos.method_1025(point);
    }

    /** isCollidable: whether other entities collide with it (none of the stand-in's do). */
    public boolean method_30948() {
        return false;
    }

    /** remove(reason): leaves its world and every riding relation. */
    public void method_5650(class_5529 reason) {
        if (removalReason != null) {
            return;
        }
        removalReason = reason;
        method_5848();
        for (class_1297 passenger : List.copyOf(passengers)) {
            passenger.method_5848();
        }
        if (world != null) {
            world.removeEntity(this);
        }
    }

    @Override
    public boolean method_31481() {
        return removalReason != null;
    }

    /** isAlive. */
    public boolean method_5805() {
        return !method_31481();
    }

    /** getCommandTags. */
    public Set<String> method_5752() {
        return commandTags;
    }

    /** addCommandTag: false when already there (or 1024 tags). */
    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    /** isSneaking. */
    public boolean method_5715() {
        return sneaking;
    }

    /** setSneaking (the game's method_5660; scene setter). */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** setInvisible: nothing is drawn, so it is not kept. */
    public void method_5648(boolean invisible) {
    }

    /** setInvulnerable: nothing deals damage here, so it is not kept. */
    public void method_5684(boolean invulnerable) {
    }

    /** hasNoGravity. */
    public boolean method_5740() {
        return noGravity;
    }

    /** setNoGravity. */
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** setSilent: sounds do nothing, so it is not kept. */
    public void method_5803(boolean silent) {
    }

    /** isOnFire. */
    public boolean method_5809() {
        return fireTicks > 0;
    }

    /** extinguish. */
    public void method_5646() {
        fireTicks = 0;
    }

    /** startRiding (the game's method_5804; scene setter): rides the vehicle, sitting on top of it. */
    public boolean startRiding(class_1297 vehicle) {
        for (class_1297 below = vehicle; below != null; below = below.vehicle) {
            if (below == this) {
                return false;
            }
        }
        if (vehicle == null) {
            return false;
        }
        method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.method_24201(this);
        return true;
    }

    /** getVehicle. */
    public class_1297 method_5854() {
        return vehicle;
    }

    /** hasVehicle. */
    public boolean method_5765() {
        return vehicle != null;
    }

    /** stopRiding. */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** updatePassengerPosition: puts a rider of this entity on top of it. */
    public void method_24201(class_1297 passenger) {
        if (passengers.contains(passenger)) {
            passenger.method_5814(pos.field_1352, pos.field_1351 + method_17682(), pos.field_1350);
        }
    }

    private class_1297 rootVehicle() {
        class_1297 root = this;
        while (root.vehicle != null) {
            root = root.vehicle;
        }
        return root;
    }

    /** Whether both ride in the same stack of vehicles. */
    boolean isConnectedTo(class_1297 other) {
        return rootVehicle() == other.rootVehicle();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + pos;
    }
}
