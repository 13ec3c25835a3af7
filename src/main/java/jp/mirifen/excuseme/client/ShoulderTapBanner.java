/*
 * Draws a timed, fading notification banner on the client HUD after each GUI render. show stores
 * the message, the start time and the clamped placement and size in static fields. onRenderGui
 * reads those fields every frame, derives an opacity from the elapsed time, and scales and
 * positions a box inside the screen margins. It clears the message once the full duration has
 * passed. Calling show again restarts the timer and replaces any banner still on screen.
 */
package jp.mirifen.excuseme.client;

import jp.mirifen.excuseme.ExcuseMe;
import jp.mirifen.excuseme.data.SoundPreference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = ExcuseMe.MOD_ID, value = Dist.CLIENT)
public final class ShoulderTapBanner {
    private static final long FADE_IN_MS = 120;
    private static final long HOLD_MS = 2200;
    private static final long FADE_OUT_MS = 300;
    /**
     * Full lifetime of one banner: 120 + 2200 + 300 = 2620 ms.
     */
    private static final long TOTAL_MS = FADE_IN_MS + HOLD_MS + FADE_OUT_MS;
    private static final int MARGIN = 6;

    private static Component message;
    private static long shownAtMillis;
    private static int positionX = SoundPreference.DEFAULT_BANNER_X;
    private static int positionY = SoundPreference.DEFAULT_BANNER_Y;
    private static int size = SoundPreference.DEFAULT_BANNER_SIZE;

    private ShoulderTapBanner() {
    }

    /**
     * Placement and size are percentages, so each is forced into 0–100 before it is stored.
     */
    public static void show(String callerName, int x, int y, int bannerSize) {
        message = Component.translatable("message.excuse_me.shoulder_tapped", callerName);
        shownAtMillis = System.currentTimeMillis();
        positionX = Mth.clamp(x, 0, 100);
        positionY = Mth.clamp(y, 0, 100);
        size = Mth.clamp(bannerSize, 0, 100);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (message == null) {
            return;
        }

        long elapsed = System.currentTimeMillis() - shownAtMillis;
        // After 2620 ms the message is dropped, so later frames return at the first check until
        // show is called again.
        if (elapsed >= TOTAL_MS) {
            message = null;
            return;
        }

        float alpha;
        if (elapsed < FADE_IN_MS) {
            alpha = elapsed / (float) FADE_IN_MS;
        } else if (elapsed < FADE_IN_MS + HOLD_MS) {
            alpha = 1.0F;
        } else {
            // Fade-out example: elapsed 2470 gives 1 - (2470 - 2320) / 300 = 0.5.
            alpha = 1.0F - ((elapsed - FADE_IN_MS - HOLD_MS) / (float) FADE_OUT_MS);
        }
        alpha = Mth.clamp(alpha, 0.0F, 1.0F);

        Minecraft minecraft = Minecraft.getInstance();
        GuiGraphics graphics = event.getGuiGraphics();

        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();

        int baseWidth = minecraft.font.width(message) + 24;
        int baseHeight = 24;

        // Size 0 maps to 0.5x and 100 maps to 1.5x. The fit ratios then cap the scale so the box
        // never exceeds the screen minus both margins.
        float requestedScale = 0.5F + (size / 100.0F);
        float fitWidth = (float) (screenWidth - MARGIN * 2) / baseWidth;
        float fitHeight = (float) (screenHeight - MARGIN * 2) / baseHeight;
        float scale = Math.min(requestedScale, Math.min(fitWidth, fitHeight));

        int drawnWidth = Math.round(baseWidth * scale);
        int drawnHeight = Math.round(baseHeight * scale);
        int usableX = Math.max(0, screenWidth - MARGIN * 2 - drawnWidth);
        int usableY = Math.max(0, screenHeight - MARGIN * 2 - drawnHeight);
        // X 0 puts the box at the left margin and 100 puts it flush with the right margin. For
        // example, with usableX 200 and X 50, left = 6 + 100 = 106.
        int left = MARGIN + Math.round(usableX * (positionX / 100.0F));
        // A higher Y value places the banner closer to the top of the screen
        int top = MARGIN + Math.round(usableY * (1.0F - (positionY / 100.0F)));

        // The background and border stay slightly translucent even at full opacity, with alphas of
        // 190 and 230 out of 255.
        int backgroundAlpha = (int) (alpha * 190);
        int borderAlpha = (int) (alpha * 230);
        int textAlpha = (int) (alpha * 255);

        // Push and pop keep the translate and scale from leaking into other HUD drawing.
        // Everything between them is drawn in unscaled base coordinates.
        graphics.pose().pushPose();
        graphics.pose().translate(left, top, 0);
        graphics.pose().scale(scale, scale, 1.0F);

        // Alpha goes into the top byte of the ARGB colour, and the fixed RGB fills the lower three
        // bytes.
        graphics.fill(0, 0, baseWidth, baseHeight, (backgroundAlpha << 24) | 0x101010);
        graphics.fill(0, 0, baseWidth, 1, (borderAlpha << 24) | 0xE6D36A);
        graphics.fill(0, baseHeight - 1, baseWidth, baseHeight, (borderAlpha << 24) | 0xE6D36A);
        graphics.drawCenteredString(minecraft.font, message, baseWidth / 2, 8, (textAlpha << 24) | 0xFFFFFF);

        graphics.pose().popPose();
    }
}
