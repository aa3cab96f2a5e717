// Stand-in for Forge PlayMessages: play-phase messages; SpawnEntity is the spawn message given to custom client factories.
package net.minecraftforge.network;

public class PlayMessages {
    public static class SpawnEntity {
        /**
         * Never set, so always 0.
         */
        private double posX, posY, posZ;
        public double getPosX() { return posX; }
        public double getPosY() { return posY; }
        public double getPosZ() { return posZ; }
    }
}
