// Stand-in for Forge FMLClientSetupEvent: client setup, fired on the mod bus after common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
