/*
 * Checks the home screen under Robolectric: launching it shows the close button, the two buttons
 * and the drawing view, starts looping background music at volume 0.6, and asks for storage and
 * camera permissions. A click plays a one-shot sound, and close finishes the activity and ends the
 * process with status 0. Every MediaPlayer the app creates is collected in players in creation
 * order, so an index means the order in which sounds were made. sounds() sets this up before each
 * test, and it must come before any launch so no player is missed.
 */
package com.norvira.drawingboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Filled only by the create listener, so it also reaches players the activity keeps privately.
     */
    List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        Device.registerSounds();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void startShowsHomeWithMusicAndAsksForPermissions() throws Exception {
        HomeActivity home = (HomeActivity) Device.launch();

        for (int id : new int[] {R.id.iv_close, R.id.btn_tuya, R.id.btn_tuse, R.id.v_hua_ban}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // The background music is taken to be the first player made once the activity launches.
        MediaPlayer music = players.get(0);
        assertEquals(Device.sound(R.raw.fenzhitiaoyue), shadowOf(music).getDataSource());
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        assertEquals(0.6f, shadowOf(music).getLeftVolume(), 0f);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // A second launch must end the earlier music (state END) and start a fresh player at index
        // 1, so two tracks never play at once.
        Device.launch();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void clickPlaysTheClickSoundOnce() throws Exception {
        HomeActivity home = (HomeActivity) Device.launch();
        home.findViewById(R.id.btn_tuya).performClick();

        MediaPlayer click = players.get(players.size() - 1);
        // One player for the music and one for the click, so the last one is the click; a repeated
        // click sound would make this 3.
        assertEquals(2, players.size());
        assertEquals(Device.sound(R.raw.unlock_click), shadowOf(click).getDataSource());
        assertTrue(click.isPlaying());
        assertFalse(click.isLooping());
    }

    @Test
    public void closeFinishesAndEndsTheProcess() throws Exception {
        View close = Device.launch().findViewById(R.id.iv_close);
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed so the test can keep running, but System.exit is turned into
        // a SecurityException carrying the status, so the test JVM survives the close.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            close.performClick();
            fail("the process did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so that later tests in the same JVM can exit normally.
            System.setSecurityManager(before);
        }
        // The exit threw out of the click, so this passing shows finish() ran before the exit
        // call.
        assertTrue(((Activity) close.getContext()).isFinishing());
    }
}
