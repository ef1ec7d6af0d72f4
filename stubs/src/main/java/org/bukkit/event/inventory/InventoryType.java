// Stand-in for the Paper API (org.bukkit.event.inventory.InventoryType): the inventory kinds the plug-in opens.
package org.bukkit.event.inventory;

public enum InventoryType {
    ANVIL(3);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
