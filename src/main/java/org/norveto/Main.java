/*
 * Plugin entry point. onLoad stores the static instance and creates the tracking, position and
 * group managers. onEnable prepares the config and language files, registers the command tree once
 * a language file loads, and starts bStats charts, the schedulers and the listeners. onDisable
 * detaches every viewer from the tracking boss bars. Other classes reach the managers through
 * getInstance, which returns null before onLoad runs. The language manager only exists from
 * onEnable on, and the command builders read it when they are built, so PositionCommand is created
 * only after it is set.
 */
package org.norveto;

import com.tchristofferson.configupdater.ConfigUpdater;

import dev.jorel.commandapi.CommandAPI;
import dev.jorel.commandapi.CommandAPIBukkitConfig;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.dorbetor.chathead.API.ChatHeadAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.norveto.commands.PositionCommand;
import org.norveto.groups.GroupManager;
import org.norveto.language.LanguageManager;
import org.norveto.language.LanguageUpdateManager;
import org.norveto.language.onJoinLanguageError;
import org.norveto.listners.ConfigJoin;
import org.norveto.listners.ConfigReges;
import org.norveto.listners.GuiInteract;
import org.norveto.listners.TabPosition;
import org.norveto.position.PositionManager;
import org.norveto.schedules.ShareBrodcastScheduler;
import org.norveto.track.TrackerScheduler;
import org.norveto.track.TrackingListener;
import org.norveto.track.TrackingManager;

public final class Main extends JavaPlugin implements TabCompleter {
    /**
     * Set in onLoad, which the server calls before onEnable, so static lookups from commands and
     * listeners resolve from loading onward.
     */
    private static Main instance;

    /**
     * Creates the managers that need no config and prepares CommandAPI, whose onLoad must come
     * before the CommandAPI.onEnable call in onEnable.
     */
    public void onLoad() {
        Main.instance = this;

        trackingManager = new TrackingManager();
        positionManager = new PositionManager();
        groupManager = new GroupManager();

        CommandAPI.onLoad(new CommandAPIBukkitConfig(this).silentLogs(true));
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Field initializers run at construction, before onLoad, so the prefix already exists when any
     * class asks for it.
     */
    private MiniMessage miniMessage = MiniMessage.miniMessage();
    private Component prefix = miniMessage.deserialize("<gradient:#0995fb:#bb00fd>Plocater</gradient> <dark_gray>◘</dark_gray> ");
    // The same prefix as a legacy string, for the classes that build their messages with ChatColor.
    public String NORVETO_PREFIX = LegacyComponentSerializer.legacySection().serialize(prefix);

    // Per-player settings by UUID: action-bar visibility and chosen colour (see Settings).
    public HashMap<UUID, Boolean> actionbarVisibility = new HashMap<>();
    public HashMap<UUID, ChatColor> Color = new HashMap<>();

    private TrackingManager trackingManager;
    /**
     * Stays null until onEnable creates it, unlike the other three managers.
     */
    private LanguageManager languageManager;
    private GroupManager groupManager;
    private PositionManager positionManager;

    public TrackingManager getTrackingManager() {
        return trackingManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public PositionManager getPositionManager() {
        return positionManager;
    }

    public Component getPrefix() {
        return prefix;
    }

    @Override
    public void onEnable() {

        CommandAPI.onEnable();

        this.saveDefaultConfig();

        // The false flag keeps language files that already exist, so edits made on the server are
        // not overwritten.
        saveResource("lang/lang_de.json", false);
        saveResource("lang/lang_en.json", false);

        File configFile = new File(this.getDataFolder(), "config.yml");

        try {
            // Adds keys that are in the bundled config but missing from the file on disk; the
            // empty list means no section is ignored. A failure is only printed, and enabling goes
            // on with the file as it is.
            ConfigUpdater.update(this, "config.yml", configFile, Collections.emptyList());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Created before the first load so the reload branch below can unregister this same
        // instance.
        onJoinLanguageError onJoinLanguageErrorListener = new onJoinLanguageError();
        languageManager = new LanguageManager();

        // If the chosen language loads, the command tree is registered. Otherwise the error
        // listener handles joins and everyone online is kicked with a fixed English message,
        // because no translated text is available.
        boolean languageLoaded = languageManager.loadLanguageFile();
        if (languageLoaded) {
            new PositionCommand();
        } else {
            Bukkit.getPluginManager().registerEvents(onJoinLanguageErrorListener, this);
            Bukkit.getOnlinePlayers().forEach(onlinePlayer -> {
                onlinePlayer.kick(Main.getInstance().getPrefix().append(MiniMessage.miniMessage().deserialize("<color:#ff0400>Invalid language file selected.</color>")));
            });
        }

        getLogger().info("Updating language files, if there was an update...");

        LanguageUpdateManager languageUpdateManager = new LanguageUpdateManager(this);

        try {
            languageUpdateManager.updateLanguage();
        } catch (IOException e) {
            // A failed update is only logged; enabling continues.
            getLogger().warning("Error at updating Language Files");
        }

        getLogger().info("Reloading Language Files...");

        // The language is loaded again after the files were updated. If that succeeds where the first
        // load failed, the join listener from above is unregistered and the command tree is registered.
        if (languageManager.reloadLanguage() && !languageLoaded) {
            PlayerJoinEvent.getHandlerList().unregister(onJoinLanguageErrorListener);
            new PositionCommand();
        }

        // bStats files the charts below under this id.
        int pluginId = 27019;
        Metrics metrics = new Metrics(this, pluginId);
        getLogger().info("bStats started.");
        // Each chart reads its value through a supplier whenever bStats collects data, so later
        // config or language changes show up. A file named lang_en.json reports as lang_en.
        metrics.addCustomChart(new SimplePie("used_language", () -> languageManager.getActualLanguageFile().getName().replace(".json", "")));
        metrics.addCustomChart(new SimplePie("feature_track", () -> String.valueOf(getConfig().getBoolean("track"))));
        metrics.addCustomChart(new SimplePie("feature_groups", () -> String.valueOf(getConfig().getBoolean("groups"))));
        metrics.addCustomChart(new SimplePie("feature_tab-position", () -> String.valueOf(getConfig().getBoolean("tab-position"))));

        getLogger().info("bStats used_language: " + languageManager.getActualLanguageFile().getName().replace(".json", ""));
        getLogger().info("bStats feature_track: " + getConfig().getBoolean("track"));
        getLogger().info("bStats feature_groups: " + getConfig().getBoolean("groups"));
        getLogger().info("bStats feature_tab-position: " + getConfig().getBoolean("tab-position"));

        ChatHeadAPI.initialize(this);

        TrackerScheduler positionDisplayTask = new TrackerScheduler();
        positionDisplayTask.start();
        new ShareBrodcastScheduler(this).start();

        // These three listeners are always registered. The two below depend on flags read only
        // here, so a change to tab-position or track takes effect after a restart, not through the
        // reload command.
        Bukkit.getPluginManager().registerEvents(new ConfigJoin(this), this);
        Bukkit.getPluginManager().registerEvents(new ConfigReges(this), this);
        Bukkit.getPluginManager().registerEvents(new GuiInteract(this), this);

        if (getConfig().getBoolean("tab-position")) {
            Bukkit.getPluginManager().registerEvents(new TabPosition(this), this);
        }

        if (getConfig().getBoolean("track")) {
            Bukkit.getPluginManager().registerEvents(new TrackingListener(), this);

            for (Player player : Bukkit.getOnlinePlayers()) {
                // Players already online get a one-space list footer; this loop does not reach
                // players who join later.
                player.setPlayerListFooter(" ");
            }
        }
    }

    @Override
    public void onDisable() {

        // Shuts CommandAPI down, pairing with its onLoad and onEnable calls.
        CommandAPI.onDisable();

        // For each tracked UUID that has a boss bar, removes every viewer the tracking manager
        // records for that bar.
        trackingManager.getTrackingBarCreator().getBossBarList().forEach(uuid -> {
            BossBar bossBar = trackingManager.getTrackingBarCreator().getBossBar(uuid);

            trackingManager.getViewers(bossBar).forEach(viewerUuid -> {
                bossBar.removeViewer(Bukkit.getPlayer(viewerUuid));
            });
        });
    }
}
