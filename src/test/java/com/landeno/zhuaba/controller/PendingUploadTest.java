/*
 * Checks that starting MainActivity uploads the stored recordings of the signed-in user's won
 * games. recorded creates a game, writes its video file and saves a ScreenVideoInfo row for it.
 * The test compares StandInServer's upload list before and after home starts. It then shows that a
 * win whose file is missing stays stored for a later start, with no new upload.
 */
package com.landeno.zhuaba.controller;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.cache.ScreenRecordDao;
import com.landeno.zhuaba.model.ScreenVideoInfo;
import com.landeno.zhuaba.server.QiniuStandIn;
import com.landeno.zhuaba.server.StandInServer;
import com.landeno.zhuaba.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PendingUploadTest extends AppTestBase {

    /** A recorded game as GameRoomActivity leaves it: its video file and its row. */
    static String recorded(long userId, int result) throws Exception {
        signIn(userId);
        String game = String.valueOf(StandInServer.addDoll(userId, "101"));
        // The file content names its game, so the uploaded bytes show which file was sent.
        Files.write(new File(FileUtils.getSaveVideoDirectory() + game + ".mp4").toPath(), ("video of " + game).getBytes());
        ScreenRecordDao.getInstance(RuntimeEnvironment.getApplication()).save(new ScreenVideoInfo(game, result));
        return game;
    }

    @Test
    public void homeUploadsTheUsersStoredWins() throws Exception {
        // the database of this test's app, not one an earlier test opened
        ScreenRecordDao.getInstance(RuntimeEnvironment.getApplication()).close();
        // recorded signs in each time, so 1002 is the user in the end; of these three, only the
        // last is both 1002's and a win (result 1), so it alone should upload.
        recorded(1001, 1);
        recorded(1002, 0);
        String won = recorded(1002, 1);
        int before = StandInServer.uploads().size();

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> StandInServer.uploads().size() > before);
        // The pause gives any extra upload time to arrive, so the single-upload check can catch
        // it.
        Thread.sleep(500);
        List<QiniuStandIn.Upload> uploads = StandInServer.uploads().subList(before, StandInServer.uploads().size());
        assertEquals(1, uploads.size());
        assertEquals(won + ".mp4", uploads.get(0).key);
        assertArrayEquals(("video of " + won).getBytes(), uploads.get(0).file);
        // A single upload config call serves the whole batch.
        assertEquals(1, Collections.frequency(StandInServer.calls(), "current_game.get_video_upload_config"));

        // the sent one is done with; a win whose upload failed (its file is gone) waits for the next start
        String failed = recorded(1002, 1);
        new File(FileUtils.getSaveVideoDirectory() + failed + ".mp4").delete();
        // The sent game's row is gone, leaving only the new one stored for user 1002's wins.
        waitFor(() -> savedGames(1002, 1).equals(Collections.singletonList(failed)));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start asks for the config again but uploads nothing, and the failed game's
        // row stays.
        waitFor(() -> Collections.frequency(StandInServer.calls(), "current_game.get_video_upload_config") == 2);
        Thread.sleep(500);
        idle();
        assertEquals(Collections.singletonList(failed), savedGames(1002, 1));
        assertEquals(before + 1, StandInServer.uploads().size());
    }
}
