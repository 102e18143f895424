// Stand-in for Fabric API's FabricDataGenerator: counts the packs created.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
    private int packCount;

    /**
     * Fabric API's createPack returns a Pack. Here it returns nothing and only counts.
     */
    public void createPack() {
        packCount++;
    }

    public int getPackCount() {
        return packCount;
    }
}
