/*
 * Runs TextureMerger.replaceTextures with two gui.png packs and reads the render engine's map
 * through SmartHacks to check that the merged image sits under the id gui.png already had, and
 * that every path in SegmentsProvider.TEXTURES is in the map.
 */
package net.melbenix.stackem.processor.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.client.Minecraft;
import net.melbenix.stackem.hack.SmartHacks;
import net.melbenix.stackem.processor.image.segment.SegmentedTexture;
import net.melbenix.stackem.processor.image.segment.SegmentsProvider;

public class TextureMergerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mergesThePacksIntoTheRenderEngine() throws IOException {
        File game = folder.getRoot();
        GlueImagesTest.pack(game, "a.zip", "textures/gui/gui.png", GlueImagesTest.image(256, 0xffff0000));
        BufferedImage later = GlueImagesTest.image(256, 0);
        later.setRGB(210, 2, 0xff0000ff); // inside { 208, 0, 16, 16 }
        GlueImagesTest.pack(game, "b.zip", "textures/gui/gui.png", later);
        Minecraft minecraft = new Minecraft(game);
        // Loading gui.png first gives an id to compare against after the merge.
        int id = minecraft.renderEngine.getTexture("/textures/gui/gui.png");

        TextureMerger.replaceTextures();

        Object2IntMap<String> textureMap = SmartHacks.getTextureMap(minecraft.renderEngine);
        // The merge must reuse this id rather than register a new texture.
        assertEquals(id, textureMap.getInt("/textures/gui/gui.png"));
        BufferedImage merged = minecraft.renderEngine.getTextureContents(id);
        assertEquals(0xffff0000, merged.getRGB(1, 163));  // { 0, 162, 182, 4 } from a.zip
        assertEquals(0xff0000ff, merged.getRGB(210, 2));  // b.zip wins the segment it changes, whole
        // Same segment as 210,2: b.zip's blank replaces a.zip's red there too.
        assertEquals(0, merged.getRGB(209, 1));
        for (SegmentedTexture texture : SegmentsProvider.TEXTURES) {
            assertTrue(texture.texture, textureMap.containsKey(texture.texture));
        }
    }

}
