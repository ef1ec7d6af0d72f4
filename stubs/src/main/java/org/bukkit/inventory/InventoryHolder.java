// Stand-in for the Paper API (org.bukkit.inventory.InventoryHolder): what owns an inventory; menus have none.
package org.bukkit.inventory;

public interface InventoryHolder {
}
