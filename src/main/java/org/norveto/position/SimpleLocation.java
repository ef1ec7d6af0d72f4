package org.norveto.position;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * A Location as Gson keeps it in positions.json: the world by its name, the coordinates and the
 * view.
 */
public class SimpleLocation {
    private final String world;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public SimpleLocation(Location location) {
        this.world = location.getWorld().getName();
        this.x = location.getX();
        this.y = location.getY();
        this.z = location.getZ();
        this.yaw = location.getYaw();
        this.pitch = location.getPitch();
    }

    public Location toLocation() {
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }
}
