package org.norveto.groups;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.groups.exceptions.DuplicateGroupException;
import org.norveto.groups.exceptions.GroupNotFoundException;

/**
 * Manages custom player groups.
 */
public class GroupManager {
    /**
     * Maps each group name to member UUIDs. This is null when groups.json parses to null, for
     * example an empty file; addGroup recreates it, and removeGroup, getPlayers and getPlayerGroups
     * treat null as no groups.
     */
    private Map<String, List<UUID>> groups;

    /**
     * Each invite expires 60 seconds after its last put, so re-adding the same invite restarts the
     * timer.
     */
    private Cache<Invite, String> invites = CacheBuilder.newBuilder()
            .expireAfterWrite(60, TimeUnit.SECONDS)
            .build();

    private File file;

    /**
     * groups.json is read once here; a missing file starts with an empty map.
     */
    public GroupManager() {
        file = new File(Main.getInstance().getDataFolder(), "groups.json");
        try {
            Gson gson = new Gson();
            if (file.exists()) {
                Reader reader = new FileReader(file);
                Type mapType = new TypeToken<Map<String, List<UUID>>>() {
                }.getType();
                groups = gson.fromJson(reader, mapType);
                reader.close();
            } else {
                groups = new HashMap<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Main main = Main.getInstance();

    /**
     * Adds a group.
     *
     * @param name The name of the group.
     */
    public void addGroup(String name) throws DuplicateGroupException, IOException {
        // Every change is written to groups.json right away, so the file matches memory after each
        // successful call.
        if (groups == null) {
            groups = new HashMap<>();
            groups.put(name, new ArrayList<>());
            saveGroupJsonFile();
        } else {
            // Names are exact-match keys, and a duplicate throws before anything is written.
            if (groups.containsKey(name)) {
                throw new DuplicateGroupException("Group '" + name + "' already exists.");
            }

            groups.put(name, new ArrayList<>());
            saveGroupJsonFile();
        }
    }

    /**
     * Removes a group.
     *
     * @param name The name of the group.
     */
    public void removeGroup(String name) throws GroupNotFoundException, IOException {
        if (groups == null || !groups.containsKey(name)) {
            throw new GroupNotFoundException("Group '" + name + "' does not exist.");
        }

        groups.remove(name);
        saveGroupJsonFile();
    }

    /**
     * Returns all players in a group.
     *
     * @param name The name of the group.
     * @return The players in the group.
     */
    public List<UUID> getPlayers(String name) throws GroupNotFoundException {
        if (groups == null || !groups.containsKey(name)) {
            throw new GroupNotFoundException("Group '" + name + "' does not exist.");
        }

        // Returns the live list, so changes by the caller alter the group; addPlayer and
        // removePlayer rely on this.
        return groups.get(name);
    }

    /**
     * Adds a player to a group.
     *
     * @param player The player to add.
     * @param name   The name of the group.
     */
    public void addPlayer(String name, Player player) throws GroupNotFoundException, IOException {
        List<UUID> players = getPlayers(name);
        // A player already in the group gets a second entry.
        players.add(player.getUniqueId());
        saveGroupJsonFile();
    }

    /**
     * Removes a player from a group.
     *
     * @param player The player to remove.
     * @param name   The name of the group.
     */
    public void removePlayer(String name, Player player) throws GroupNotFoundException, IOException {
        List<UUID> players = getPlayers(name);
        // Removes the UUID as an object, and only its first occurrence.
        players.remove(player.getUniqueId());
        saveGroupJsonFile();
    }

    /**
     * Returns all groups a player is in.
     *
     * @param player The player.
     * @return The groups the player is in.
     */
    public List<String> getPlayerGroups(Player player) {
        List<String> playerGroups = new ArrayList<>();
        if (groups == null) {
            return playerGroups;
        }
        for (Map.Entry<String, List<UUID>> entry : groups.entrySet()) {
            if (entry.getValue().contains(player.getUniqueId())) {
                playerGroups.add(entry.getKey());
            }
        }
        return playerGroups;
    }

    /**
     * Replaces the whole file with the current map as pretty-printed JSON.
     */
    private void saveGroupJsonFile() throws IOException {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        FileWriter writer = new FileWriter(file);
        gson.toJson(groups, writer);
        writer.close();
    }

    public Cache<Invite, String> getInvites() {
        return invites;
    }

    public void addInvite(Invite invite, String groupName) {
        invites.put(invite, groupName);
    }
}
