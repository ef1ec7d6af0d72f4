/*
 * Stores named locations for each player in positions.json in the plugin data folder, as a map
 * from player UUID to a map from name to SimpleLocation. Each method reads and parses the whole
 * file with Gson on every call, and methods that change data write the whole map back, so nothing
 * is cached between calls. Only newPosition creates the file when it is missing; the read methods
 * open it directly, so before the first save they fail with an IOException from FileReader.
 */
package org.norveto.position;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.position.exception.PlayerNotFoundException;
import org.norveto.position.exception.PositionDuplicateException;
import org.norveto.position.exception.PositionNotFoundException;

public class PositionManager {

  /**
   * Resolved when the instance is built, so Main.getInstance() must already be set before a
   * PositionManager is constructed.
   */
  private File file = new File(Main.getInstance().getDataFolder(), "positions.json");

  /**
   * Save a position of a player
   * 
   * @param player The position creator
   * @param positionName The position title
   * @param location The position value
   * @return true when the position is saved ---------------------------------- The position is
   *         saved in a JSON file: UUID: Title: location
   */

  public boolean newPosition(Player player, String positionName, Location location)
      throws IOException, PositionDuplicateException {
    // The anonymous TypeToken subclass keeps the full generic type, so Gson rebuilds UUID keys and
    // SimpleLocation values instead of plain maps.
    Type type = new TypeToken<Map<UUID, Map<String, SimpleLocation>>>() {}.getType();
    Gson gson = new GsonBuilder().setPrettyPrinting().create();

    if (!file.exists()) {
      file.createNewFile();
    }

    Map<UUID, Map<String, SimpleLocation>> positions;

    try (Reader reader = new FileReader(file)) {
      positions = gson.fromJson(reader, type);
      // Gson returns null for an empty file, such as the one just created, so an empty map is used
      // instead.
      if (positions == null) {
        positions = new HashMap<>();
      }
    }


    // Names are unique per player only, so two players may each own a position with the same name.
    if (!positions.containsKey(player.getUniqueId())) {
      Map<String, SimpleLocation> position = new HashMap<>();
      position.put(positionName, new SimpleLocation(location));
      positions.put(player.getUniqueId(), position);
    } else {
      Map<String, SimpleLocation> position = positions.get(player.getUniqueId());
      if (position.containsKey(positionName)) {
        // Unchecked, and thrown before the write, so positions.json is left as it was.
        throw new PositionDuplicateException("This position already exists.");
      }
      position.put(positionName, new SimpleLocation(location));
    }

    // FileWriter truncates the file, and the whole map is rewritten, including every other
    // player's positions.
    try (Writer writer = new FileWriter(file)) {
      gson.toJson(positions, writer);
    }
    return true;
  }

  /**
   * Get a player's position
   * 
   * @param player The position creator
   * @param positionName The position title
   * @return The position value
   */

  public Location getPosition(Player player, String positionName)
      throws IOException, PlayerNotFoundException, PositionNotFoundException {
    // getPositions throws PlayerNotFoundException first if the player has no entry; the next line
    // reads and parses the file a second time.
    if (!getPositions(player).containsKey(positionName)) {
      throw new PositionNotFoundException(
          "This position does not exist in the \"positions.json\" file.");
    }
    SimpleLocation simpleLocation = getPositions(player).get(positionName);
    return simpleLocation.toLocation();
  }


  /**
   * Get positions of a player
   * 
   * @param player The position creator
   * @return The positions of a player
   */

  public Map<String, SimpleLocation> getPositions(Player player)
      throws IOException, PlayerNotFoundException {
    Type type = new TypeToken<Map<UUID, Map<String, SimpleLocation>>>() {}.getType();
    Gson gson = new GsonBuilder().setPrettyPrinting().create();

    Map<UUID, Map<String, SimpleLocation>> positions;

    try (Reader reader = new FileReader(file)) {
      positions = gson.fromJson(reader, type);
    }

    // A null result means the file was empty; both that case and an absent player end in
    // PlayerNotFoundException.
    if (positions == null || !positions.containsKey(player.getUniqueId())) {
      throw new PlayerNotFoundException("The player does not exist in the \"positions.json\" file.");
    }
    return positions.get(player.getUniqueId());

  }


  /**
   * Remove a position of a player
   * 
   * @param player The position creator
   * @param positionName The position title
   */

  public boolean removePosition(Player player, String positionName)
      throws IOException, PlayerNotFoundException, PositionNotFoundException {
    Type type = new TypeToken<Map<UUID, Map<String, SimpleLocation>>>() {}.getType();
    Gson gson = new GsonBuilder().setPrettyPrinting().create();

    Map<UUID, Map<String, SimpleLocation>> positions;

    try (Reader reader = new FileReader(file)) {
      positions = gson.fromJson(reader, type);
    }

    if (positions == null || !positions.containsKey(player.getUniqueId())) {
      throw new PlayerNotFoundException("The player does not exist in the \"positions.json\" file.");
    }

    Map<String, SimpleLocation> position = positions.get(player.getUniqueId());
    if (!position.containsKey(positionName)) {
      throw new PositionNotFoundException(
          "This position does not exist in the \"positions.json\" file.");
    }

    // An emptied inner map stays under the player's UUID, so a later getPositions returns an empty
    // map instead of throwing.
    position.remove(positionName);

    try (Writer writer = new FileWriter(file)) {
      gson.toJson(positions, writer);
    }

    return true;
  }
}
