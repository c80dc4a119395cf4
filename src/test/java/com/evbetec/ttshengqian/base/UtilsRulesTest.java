/*
 * Checks helper rules: HistoryHelper's capped, deduplicated search history stored in shared
 * preferences, FileUtils' byte counts and formatted folder sizes, ToastUtils' single shared toast,
 * StringUtils' text helpers, and SettingManager's defaults and what clearing keeps. Tests that act
 * out a restart call freshInstallAndServer from AppTestCase, after which singletons are gone while
 * preferences remain.
 */
package com.evbetec.ttshengqian.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.utils.FileUtils;
import com.evbetec.ttshengqian.base.utils.HistoryHelper;
import com.evbetec.ttshengqian.base.utils.StringUtils;
import com.evbetec.ttshengqian.base.utils.ToastUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class UtilsRulesTest extends AppTestCase {
    @Test
    public void historyKeepsTenNewestFirstWithoutRepeatsAcrossRestarts() throws Exception {
        HistoryHelper history = HistoryHelper.getInstance(RuntimeEnvironment.getApplication());
        // Twelve adds overflow the cap of ten, so k1 and k2 fall off; re-adding k5 moves it to the
        // front instead of storing it twice.
        for (int i = 1; i <= 12; i++) {
            history.addSearchHistory("k" + i);
        }
        history.addSearchHistory("k5");
        List<String> kept = history.getSearchHistory();
        assertEquals(Arrays.asList("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3"), kept);

        // The process starts again: the singletons are gone, the preferences stay.
        freshInstallAndServer();
        history = HistoryHelper.getInstance(RuntimeEnvironment.getApplication());
        // k13 goes to the front and the oldest, k3, falls off, so the list after the restart was
        // loaded from preferences rather than starting empty.
        history.addSearchHistory("k13");
        assertEquals(Arrays.asList("k13", "k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4"), history.getSearchHistory());
        // clear must remove every key from the privateHistory preferences file, not just empty the
        // list in memory.
        history.clear();
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.evbetec.ttshengqian.privateHistory", 0).getAll().isEmpty());
        assertTrue(history.getSearchHistory().isEmpty());
    }

    /**
     * Creates the file or changes its length without writing content; the size methods read that
     * length.
     */
    private static void file(File file, long bytes) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
    }

    @Test
    public void fileSizesAddUpThroughFoldersInKilobytesAndMegabytes() throws Exception {
        File root = Files.createTempDirectory("cache").toFile();
        file(new File(root, "a"), 500000);
        FileUtils utils = new FileUtils();
        // 500000 bytes / 1024 = 488.28125, shown with two decimals as 488.28KB.
        assertEquals("488.28KB", utils.getFileSize(root));
        File sub = new File(root, "sub");
        sub.mkdir();
        file(new File(sub, "b"), 1500000);
        // A 1500000-byte file in a subfolder brings the total to 2000000 bytes, and 2000000 /
        // 1048576 = 1.907…, shown as 1.91MB, so subfolders are counted.
        assertEquals("1.91MB", utils.getFileSize(root));
        // The same call again on the same instance gives the same text.
        assertEquals("1.91MB", utils.getFileSize(root));
        assertEquals(2000000, utils.calculateFileSize(new File(root, "a")), 0);
        // A path that does not exist gives 0KB rather than an error.
        assertEquals("0KB", new FileUtils().getFileSize(new File(root, "missing")));

        // Only the image_manager_disk_cache folder under the external cache dir gets a file, and
        // its 3000 bytes come back on both calls.
        File glideCache = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        file(new File(glideCache, "c"), 3000);
        assertEquals(3000, utils.calculateExternalCacheSize(RuntimeEnvironment.getApplication()), 0);
        assertEquals(3000, utils.calculateExternalCacheSize(RuntimeEnvironment.getApplication()), 0);
    }

    @Test
    public void theOneToastShowsTheLatestTextWhicheverCallMadeIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both calls use one toast: whichever call comes last decides the text shown, whatever
        // method made it.
        ToastUtils.showTextView(app, R.string.network_error, 0);
        ToastUtils.showText(app, "清理完成", 0);
        assertEquals("清理完成", toast());

        // After a restart the order is reversed, and again the last call's text is the one on the
        // latest toast.
        freshInstallAndServer();
        ToastUtils.showText(app, "清理完成", 0);
        ToastUtils.showTextView(app, R.string.network_error, 0);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stringRules() {
        // Spaces, tabs and newlines are removed wherever they occur, not only at the ends.
        assertEquals("abc", StringUtils.clearSpace(" a b\tc\n"));
        assertEquals("Abc", StringUtils.toUpperCaseFirstOne("abc"));
        // A first letter that is already upper case is left as it is.
        assertEquals("ABC", StringUtils.toUpperCaseFirstOne("ABC"));
        assertTrue(StringUtils.isChinese("省钱"));
        // Every character must be Chinese; one Latin letter makes the check fail.
        assertFalse(StringUtils.isChinese("省钱a"));
    }

    @Test
    public void settingDefaultsAndWhatClearingKeeps() {
        Application app = RuntimeEnvironment.getApplication();
        // On a fresh install the sex reads as female while hasSex is false, so only hasSex tells
        // whether a sex was ever saved.
        assertEquals(SettingManager.SEX_FEMALE, SettingManager.getSex(app));
        assertFalse(SettingManager.hasSex(app));
        assertEquals(0, SettingManager.getLauncherCount(app));
        assertTrue(SettingManager.isShowComment(app));
        assertTrue(SettingManager.isShowCouponWebAlertView(app));

        SettingManager.saveSex(app, SettingManager.SEX_MALE);
        SettingManager.setNeverShowComment(app);
        SettingManager.addLauncherCount(app, 3);
        // Clearing resets the comment prompt flag and the launcher count but keeps the saved sex.
        SettingManager.clearPreferences(app);
        assertTrue(SettingManager.isShowComment(app));
        assertEquals(0, SettingManager.getLauncherCount(app));
        assertTrue(SettingManager.hasSex(app));
        assertEquals(SettingManager.SEX_MALE, SettingManager.getSex(app));
    }
}
