// Stand-in for Minecraft NoteBlockInstrument: the instrument a block gives a note block.
package net.minecraft.world.level.block.state.properties;
public enum NoteBlockInstrument { HAT, BASEDRUM, BASS, FLUTE, CHIME }
