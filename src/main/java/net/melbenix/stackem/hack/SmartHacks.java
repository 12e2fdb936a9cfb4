package net.melbenix.stackem.hack;

import java.lang.reflect.Field;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.client.renderer.world.RenderEngine;

public class SmartHacks {

    /**
     * The render engine's own path-to-id map, read from its private field: what is put into it is
     * what the engine holds.
     */
    @SuppressWarnings("unchecked")
    public static Object2IntMap<String> getTextureMap(RenderEngine renderEngine) {
        try {
            // The name must match the engine's private field exactly; a missing field or refused
            // access ends in IllegalStateException.
            Field field = RenderEngine.class.getDeclaredField("textureMap");
            field.setAccessible(true);
            return (Object2IntMap<String>) field.get(renderEngine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
