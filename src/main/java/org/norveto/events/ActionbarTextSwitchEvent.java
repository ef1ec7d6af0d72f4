/*
 * A cancellable Bukkit event that carries an action bar message and the player it belongs to.
 * Listeners can read both, and setCancelled stores a flag that the code firing the event can
 * check.
 */
package org.norveto.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ActionbarTextSwitchEvent extends Event implements Cancellable {

    /**
     * Defaults to false, so a new event starts out not cancelled.
     */
    private boolean isCancelled;

    @Override
    public boolean isCancelled() {

        return isCancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        this.isCancelled = b;
    }

    private String message;
    private Player player;

    public ActionbarTextSwitchEvent(String message, Player player) {
        this.message = message;
        this.player = player;
    }

    /**
     * Bukkit looks up listeners through the static getHandlerList, so getHandlers must return this
     * same shared list for every instance.
     */
    private static HandlerList HANDLERS_LIST = new HandlerList();


    @Override
    public HandlerList getHandlers() {

        return HANDLERS_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    public String getMessage() {
        return this.message;
    }

    public Player getPlayer() {
        return this.player;
    }
}
