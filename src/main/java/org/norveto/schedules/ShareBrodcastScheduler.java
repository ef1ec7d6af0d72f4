/*
 * Registers a synchronous repeating Bukkit task when start() is called, keeps its id in taskid,
 * and offers a helper that sends text to one player's action bar.
 */
package org.norveto.schedules;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.norveto.Main;
import org.norveto.display.ShareDisplay;
import org.norveto.utils.Actionbarrequest;
import org.norveto.utils.PositionMessageTransformer;
import org.norveto.utils.Settings;
import org.norveto.utils.Translater;

public class ShareBrodcastScheduler {
    private Main main;
    private Settings settings;
    private PositionMessageTransformer transform;
    private Translater translater = new Translater();


    public int taskid;

    private Actionbarrequest request;

    private HashMap<UUID, ShareDisplay> shareDisplays = new HashMap<>();

    public ShareBrodcastScheduler(Main main) {
        this.main = main;
        settings = new Settings(this.main);
        transform = new PositionMessageTransformer();
        request = new Actionbarrequest(main);
    }

    public void start() {

        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // With delay 0 and period 40 ticks, the task first runs on the next tick and then about
        // every two seconds at 20 ticks per second.
        taskid = scheduler.scheduleSyncRepeatingTask(main, new Runnable() {
            public void run(){

            }
        }, 0, 40);
    }

    public void ActionbarMessege(String message, Player player) {
        // Sent as ACTION_BAR, the text shows above the hotbar instead of in chat.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
    }

}
