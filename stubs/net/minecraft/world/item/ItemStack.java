// Stand-in for Minecraft 1.21.1: an item by name, or none.
package net.minecraft.world.item;

public record ItemStack(String item) {
    public boolean isEmpty() {
        return item == null;
    }
}
