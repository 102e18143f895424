/*
 * Common-side mod entrypoint whose initialization does nothing.
 */
package com.velsavik.keyfallhelper;

import net.fabricmc.api.ModInitializer;

public class Keyfallhelper implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
