// Stand-in for the game client's render engine: keeps each texture's image where the game would
// upload it to the graphics card. Not shipped in the mod's jar.
package net.minecraft.client.renderer.world;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

public class RenderEngine {
    private final Object2IntOpenHashMap<String> textureMap = new Object2IntOpenHashMap<>();
    private final Map<Integer, BufferedImage> textureContents = new HashMap<>();
    private int nextId = 1;

    /**
     * The id under the path, loading the game's own image at that path on first use.
     */
    public int getTexture(String path) {
        if (textureMap.containsKey(path)) return textureMap.getInt(path);
        try (InputStream in = RenderEngine.class.getResourceAsStream(path)) {
            int id = allocateAndSetupTexture(ImageIO.read(in));
            textureMap.put(path, id);
            return id;
        } catch (IOException e) {
            throw new UncheckedIOException(path, e);
        }
    }

    public int allocateAndSetupTexture(BufferedImage image) {
        int id = nextId++;
        setupTexture(image, id);
        return id;
    }

    public void setupTexture(BufferedImage image, int id) {
        textureContents.put(id, image);
    }

    public BufferedImage getTextureContents(int id) {
        return textureContents.get(id);
    }

}
