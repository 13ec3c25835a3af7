/*
 * Runs game.Console in a child JVM with Alice and Bob online, types a script of lines into it and
 * checks what it prints. play sends every line and closes the input, so the console's read loop
 * ends and the process exits, then returns all of its output. said keeps only what players hear,
 * see in chat or receive, while assertDrawn searches the frame lines Alice's screen drew. Each
 * test starts its own process, so no settings, bans or cooldowns carry over from one test to the
 * next.
 */
package jp.mirifen.excuseme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each job typed into the console, as the README starts it: Alice plays on this machine, Bob on another. */
class ExcuseMeTest {
    /**
     * The three lines of one accepted tap by Bob on Alice at default settings, in this order:
     * Alice's ringtone, Bob's confirming sound and Bob's arm swing.
     */
    private static final String RING = "Alice hears minecraft:entity.player.levelup volume 1.0 pitch 1.0";
    private static final String CONFIRM = "Bob hears minecraft:entity.player.attack.nodamage volume 1.0 pitch 1.0";
    private static final String SWING = "Bob swings MAIN_HAND";

    private static List<String> play(String... lines) throws Exception {
        // Uses the running JVM and class path, so the child finds the same mod and game classes;
        // error output is merged so log lines are seen too.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "game.Console", "Alice", "Bob").redirectErrorStream(true).start();
        // Closing the input ends the console's read loop; left open, the child would wait for more
        // lines and readAllBytes would never return.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reads to the end before waitFor, so the child never blocks on a full output pipe.
        List<String> out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        game.waitFor();
        return out;
    }

    /** What reached the players, without the start lines and the drawn frames. */
    private static List<String> said(List<String> out) {
        // Logger lines start with "[", the load summary starts with "loaded ", and every frame
        // line contains " draws ".
        return out.stream().filter(line -> !line.startsWith("[") && !line.startsWith("loaded ") && !line.contains(" draws ")).toList();
    }

    private static void assertDrawn(List<String> out, String text) {
        assertTrue(out.stream().anyMatch(line -> line.startsWith("Alice draws text " + text)), String.join("\n", out));
    }

    @Test
    void startLoadsTheModWithItsCommandPayloadsAndKey() throws Exception {
        List<String> out = play();
        assertTrue(out.contains("[main] INFO jp.mirifen.excuseme.ExcuseMe - Excuse Me loaded"), String.join("\n", out));
        assertTrue(out.contains("loaded excuse_me: commands [/excuseme], payloads [excuse_me:shoulder_tap, excuse_me:toggle_mute],"
                + " keys [Toggle shoulder-tap mute (M)]"), String.join("\n", out));
    }

    @Test
    void tapRingsTheReceiverShowsTheBannerAndWaitsOutItsCooldown() throws Exception {
        // The second tap comes in the same tick and gives nothing; once 8 ticks have passed, the
        // third rings again. When Alice taps Bob, only Bob, who plays on another machine, shows a
        // received payload, here with banner 50, 100, 50.
        List<String> out = play("Bob tap Alice", "Bob tap Alice", "wait 8", "Bob tap Alice", "Alice tap Bob");
        assertEquals(List.of(RING, CONFIRM, SWING, RING, CONFIRM, SWING,
                "Bob hears minecraft:entity.player.levelup volume 1.0 pitch 1.0",
                "Alice hears minecraft:entity.player.attack.nodamage volume 1.0 pitch 1.0",
                "Bob receives excuse_me:shoulder_tap ShoulderTapPayload[callerName=Alice, bannerX=50, bannerY=100, bannerSize=50]",
                "Alice swings MAIN_HAND"), said(out));
        // The 28 characters are 168 pixels wide, so a left edge of 130 centres the text at 214,
        // about the middle of the 427-pixel window.
        assertDrawn(out, "\"Bob is tapping your shoulder\" at 130,14 scale 1.00");
    }

    @Test
    void noTapForAMutedReceiverABannedCallerOrAnItemInHand() throws Exception {
        // Every refused tap is followed by wait 8, so the cooldown cannot explain the silence; the
        // last tap, with nothing held, rings.
        assertEquals(List.of("Alice chat: Shoulder taps muted", "Alice chat: Shoulder taps unmuted",
                "Alice chat: Bob can no longer tap your shoulder", "Alice chat: Bob can tap your shoulder again", RING, CONFIRM, SWING),
                said(play("Alice /excuseme mute on", "Bob tap Alice", "wait 8", "Alice /excuseme mute off",
                        "Alice /excuseme set ban Bob", "Bob tap Alice", "wait 8", "Alice /excuseme set unban Bob",
                        "Bob hold stick", "Bob tap Alice", "wait 8", "Bob hold nothing", "Bob tap Alice")));
    }

    @Test
    void ringtoneIsShownSetRefusedResetAndCompleted() throws Exception {
        // Setting the ringtone previews it before the chat line, and a bare path gains the
        // minecraft namespace. Bell! already fails as an ID, while minecraft:no.such parses but is
        // not a known sound.
        String bell = "Alice hears minecraft:block.bell.use volume 1.0 pitch 1.0";
        assertEquals(List.of("Alice chat: Ringtone: minecraft:entity.player.levelup", bell,
                "Alice chat: Ringtone set to minecraft:block.bell.use", bell, CONFIRM, SWING,
                "Alice error: Unknown sound: minecraft:no.such", "Alice error: Invalid ID", RING,
                "Alice chat: Ringtone reset to minecraft:entity.player.levelup",
                "Alice tab: minecraft:block.bell.use, minecraft:block.note_block.bell"),
                said(play("Alice /excuseme set music ringtone", "Alice /excuseme set music ringtone block.bell.use", "Bob tap Alice",
                        "Alice /excuseme set music ringtone minecraft:no.such", "Alice /excuseme set music ringtone Bell!",
                        "Alice /excuseme set music ringtone reset", "Alice tab /excuseme set music ringtone minecraft:block")));
    }

    @Test
    void volumeAndPitchAreShownSetPreviewedAndKeptInRange() throws Exception {
        // Volume previews play at the setting over 50: 75 gives 1.5, and 20 gives 0.4 in the
        // respawn test. Pitch 0 plays at 0.5, and 101 fails the upper bound of 100, leaving pitch
        // at 0.
        assertEquals(List.of("Alice chat: Volume: 50", "Alice hears minecraft:entity.player.levelup volume 1.5 pitch 1.0",
                "Alice chat: Volume set to 75", "Alice hears minecraft:entity.player.levelup volume 1.5 pitch 0.5",
                "Alice chat: Pitch set to 0", "Alice error: Integer must not be more than 100, found 101", "Alice chat: Pitch: 0"),
                said(play("Alice /excuseme sound volume", "Alice /excuseme sound volume 75", "Alice /excuseme sound pitch 0",
                        "Alice /excuseme sound pitch 101", "Alice /excuseme sound pitch")));
    }

    @Test
    void bannerPlaceAndSizeReachTheDrawnFrame() throws Exception {
        List<String> out = play("Alice /excuseme banner place 0 0", "Alice /excuseme banner size 100",
                "Alice /excuseme banner place", "Alice /excuseme banner size");
        assertEquals(List.of("Alice chat: Banner place set to x 0, y 0", "Alice chat: Banner size set to 100",
                "Alice chat: Banner place: x 0, y 0", "Alice chat: Banner size: 100"), said(out));
        // A frame is drawn after every line, so both states appear: the first match comes while
        // size is still at scale 1.00, the second after size 100, at 1.50.
        assertDrawn(out, "\"Alice is tapping your shoulder\" at 18,218 scale 1.00");
        assertDrawn(out, "\"Alice is tapping your shoulder\" at 24,210 scale 1.50");
    }

    @Test
    void testPlaysAndShowsAndResetPutsEverySettingBack() throws Exception {
        List<String> out = play("Alice /excuseme sound volume 0", "Alice /excuseme sound pitch 100",
                "Alice /excuseme set music ringtone block.bell.use", "Alice /excuseme banner place 10 20", "Alice /excuseme banner size 0",
                "Alice /excuseme mute on", "Alice /excuseme set ban Bob", "Alice /excuseme set reset",
                "Alice /excuseme set test", "Alice /excuseme mute", "Alice /excuseme set ban list");
        // Only the last five lines are compared, since the steps before the reset print their own
        // chat lines and previews.
        List<String> said = said(out);
        assertEquals(List.of("Alice chat: All Excuse Me settings are back to their defaults", RING,
                "Alice chat: Testing your ringtone and banner", "Alice chat: Shoulder taps are not muted",
                "Alice chat: You have banned nobody"), said.subList(said.size() - 5, said.size()));
        // The 30 characters are 180 pixels wide, so a left edge of 124 centres the text at 214
        // again, where the default banner is drawn in the tap test.
        assertDrawn(out, "\"Alice is tapping your shoulder\" at 124,14 scale 1.00");
    }

    @Test
    void banListsAndUnbansButNotOneselfNorSomeoneNotBanned() throws Exception {
        // Carol is not online, so the player argument itself fails.
        assertEquals(List.of("Alice chat: Bob can no longer tap your shoulder", "Alice chat: Banned: Bob",
                "Alice error: You cannot ban yourself", "Alice chat: Bob can tap your shoulder again",
                "Alice error: Bob is not banned", "Alice error: No player was found"),
                said(play("Alice /excuseme set ban Bob", "Alice /excuseme set ban list", "Alice /excuseme set ban Alice",
                        "Alice /excuseme set unban Bob", "Alice /excuseme set unban Bob", "Alice /excuseme set ban Carol")));
    }

    @Test
    void muteIsShownSetRefusedCompletedAndToggledByTheKey() throws Exception {
        // Completing after mute suggests the opposite of the current state. Key M toggles the
        // state through the key mapping Alice has on this machine.
        assertEquals(List.of("Alice chat: Shoulder taps are not muted", "Alice tab: on", "Alice chat: Shoulder taps muted",
                "Alice tab: off", "Alice error: Use on or off", "Alice chat: Shoulder taps unmuted",
                "Alice chat: Shoulder taps are not muted"),
                said(play("Alice /excuseme mute", "Alice tab /excuseme mute ", "Alice /excuseme mute on",
                        "Alice tab /excuseme mute ", "Alice /excuseme mute maybe", "Alice key M", "Alice /excuseme mute")));
    }

    @Test
    void settingsSurviveARespawnAndLeavingClearsTheCooldown() throws Exception {
        // The first ring is the preview at volume 20. After Bob leaves and joins, his tap rings at
        // once with no wait, so leaving cleared the cooldown.
        String ring = "Alice hears minecraft:entity.player.levelup volume 0.4 pitch 1.0";
        assertEquals(List.of(ring, "Alice chat: Volume set to 20", "Alice chat: Volume: 20", ring, CONFIRM, SWING, ring, CONFIRM, SWING),
                said(play("Alice /excuseme sound volume 20", "Alice respawn", "Alice /excuseme sound volume",
                        "Bob tap Alice", "Bob leave", "Bob join", "Bob tap Alice")));
    }

    @Test
    void theServerConsoleCannotUseExcuseMe() throws Exception {
        // The server console runs the command with no player, and the command is refused as
        // unknown or incomplete.
        assertEquals(List.of("console error: Unknown or incomplete command"), said(play("console /excuseme mute")));
    }
}
