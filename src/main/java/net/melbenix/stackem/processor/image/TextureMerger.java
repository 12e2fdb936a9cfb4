/*
 * Builds a layered image for each segmented texture and uploads it through the render engine,
 * reusing the id the engine's texture map already holds for that name or allocating and recording
 * a new one.
 */
package net.melbenix.stackem.processor.image;

import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.world.RenderEngine;
import net.melbenix.stackem.hack.SmartHacks;
import net.melbenix.stackem.processor.image.segment.SegmentedTexture;
import net.melbenix.stackem.processor.image.segment.SegmentsProvider;

public class TextureMerger {

    public static void replaceTextures() {
        replaceTextures(Minecraft.getInstance().renderEngine);
    }

    public static void replaceTextures(RenderEngine renderEngine) {
        if (renderEngine == null) return;
        for (SegmentedTexture segmentedTexture : SegmentsProvider.TEXTURES) {
            BufferedImage image = GlueImages.processLayering(segmentedTexture);

            // A known name keeps its existing id, so the new image is set up under the id already
            // in use.
            if (SmartHacks.getTextureMap(renderEngine).containsKey(segmentedTexture.texture)) {
                int id = SmartHacks.getTextureMap(renderEngine).getInt(segmentedTexture.texture);
                renderEngine.setupTexture(image, id);
            } else {
                // The allocated id is stored under the texture name, so a later call takes the
                // reuse branch above.
                SmartHacks.getTextureMap(renderEngine).put(segmentedTexture.texture, renderEngine.allocateAndSetupTexture(image));
            }
        }
    }

}
