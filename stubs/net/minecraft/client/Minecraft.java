// Stand-in for the game client: only what the mod and its start call. Not shipped in the mod's jar.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.melbenix.stackem.hack.SmartHacks;
import net.melbenix.stackem.processor.image.TextureMerger;
import net.minecraft.client.renderer.world.RenderEngine;

public class Minecraft {
    private static Minecraft instance;

    public RenderEngine renderEngine = new RenderEngine();
    private final File minecraftDir;

    public Minecraft(File minecraftDir) {
        this.minecraftDir = minecraftDir;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public File getMinecraftDir() {
        return minecraftDir;
    }

    /**
     * The game's part of a run: load the title screen's texture, let the mod merge, then write out
     * every texture the render engine holds under GAME_DIR/rendered.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft(new File(args[0]));
        minecraft.renderEngine.getTexture("/textures/gui/gui.png");
        TextureMerger.replaceTextures();
        for (Object2IntMap.Entry<String> entry : SmartHacks.getTextureMap(minecraft.renderEngine).object2IntEntrySet()) {
            BufferedImage image = minecraft.renderEngine.getTextureContents(entry.getIntValue());
            File file = new File(minecraft.minecraftDir, "rendered" + entry.getKey());
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
            System.out.println(entry.getKey() + " -> " + entry.getIntValue() + " (" + image.getWidth() + "x" + image.getHeight() + ")");
        }
    }

}
