// Stand-in for Minecraft MenuType: a registered menu kind whose factory builds the (client) menu.
package net.minecraft.world.inventory;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;
public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> constructor;
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }
    public T create(int id, Inventory inventory) { return constructor.create(id, inventory); }
    public T create(int id, Inventory inventory, FriendlyByteBuf extraData) { return constructor instanceof IContainerFactory<T> f ? f.create(id, inventory, extraData) : create(id, inventory); }
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inventory); }
}
