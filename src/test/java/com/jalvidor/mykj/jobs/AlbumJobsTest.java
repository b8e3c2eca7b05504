package com.jalvidor.mykj.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvidor.mykj.Activity.Album.LuLocalAlbumActivity;
import com.jalvidor.mykj.Activity.Album.LuLocalImagePreviewActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.Fragment.LuAlbumFragment;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 50-53: the album's photos and videos by device, full-screen preview, playing a video, share / save / delete. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    static final String IPC = "ZWIPC-100001-ABCDE";
    static final String NVR = "ZWNVR-200002-BCDEF";
    private final Application app = RuntimeEnvironment.getApplication();
    private LuLocalFileSQLiteOpenHelper db;

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        LuDataCenter center = LuDataCenter.getInstance();
        center.init(app);
        center.logout();
        center.loginAsLocalMode();
        LuCameraModel cam = new LuCameraModel(app);
        cam.init(app, IPC, "Yard", "admin", "ipc12345", LuCameraModel.LuDeviceType_ipc);
        center.addCamera2Local(cam);
        db = LuLocalFileSQLiteOpenHelper.getInstance(app);
        photo("a.jpg", IPC, 60_000);
        photo("b.jpg", IPC, 120_000);
        photo("c.jpg", NVR, 180_000);
        File v = new File(LuFileManager.VIDEO_FILE_PATH, "v.mp4");
        try (FileOutputStream out = new FileOutputStream(v)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        db.insertModel(new LuLocalFileModel(v.getPath(), IPC, LuLocalFileModel.LuLocalFileType_video, "v"));
    }

    /** FileProvider keeps the roots of the first test's files folder; each test has its own. */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void photo(String name, String devid, long ageMs) throws Exception {
        File f = new File(LuFileManager.IMAGE_FILE_PATH, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        f.setLastModified(System.currentTimeMillis() - ageMs);
        db.insertModel(new LuLocalFileModel(f.getPath(), devid, LuLocalFileModel.LuLocalFileType_photo, name));
    }

    static void idle() {
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private LuLocalAlbumActivity album() {
        LuLocalAlbumActivity act = Robolectric.buildActivity(LuLocalAlbumActivity.class).setup().get();
        idle();
        return act;
    }

    /** Taps the pos-th file of the page in its grid (the grid adds date headers between them). */
    private static void tap(LuAlbumFragment page, int pos) {
        GridView grid = page.mGridView;
        Object file = page.getFiles().get(pos);
        for (int p = 0; p < grid.getAdapter().getCount(); p++)
            if (grid.getAdapter().getItem(p) == file) {
                grid.performItemClick(null, p, p);
                idle();
                return;
            }
        throw new AssertionError("file " + pos + " is not in the grid");
    }

    private static View bar(LuLocalAlbumActivity act, int id) {
        return act.getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void photosAndVideosFilteredByDevice() {
        LuCameraModel gate = new LuCameraModel(app);
        gate.init(app, NVR, "Gate", "admin", "nvr12345", LuCameraModel.LuDeviceType_ipc);
        LuDataCenter.getInstance().addCamera2Local(gate); // two devices to choose between
        LuLocalAlbumActivity act = album();
        LuAlbumFragment photos = act.getCurrentAlbumFragment();
        assertEquals(3, photos.getFileCount());
        assertEquals("a.jpg", photos.getFiles().get(0).fileName); // newest first

        bar(act, R.id.video_segment_btn).performClick();
        idle();
        assertEquals(1, act.getCurrentAlbumFragment().getFileCount());
        bar(act, R.id.picture_segment_btn).performClick();
        idle();

        assertEquals(View.VISIBLE, bar(act, R.id.filter_button).getVisibility());
        bar(act, R.id.filter_button).performClick();
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        int yard = 0;
        while (!("Yard(" + IPC + ")").equals(devices.getAdapter().getItem(yard))) yard++;
        devices.performItemClick(null, yard, yard);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(2, act.getCurrentAlbumFragment().getFileCount());
        TextView label = act.findViewById(R.id.devid_textview);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Yard(" + IPC + ")", label.getText().toString());
    }

    @Test
    public void previewFullScreenAndSwipe() {
        LuLocalAlbumActivity act = album();
        tap(act.getCurrentAlbumFragment(), 1);
        Intent open = next();
        assertEquals(LuLocalImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index", -1));
        assertEquals(3, open.getStringArrayListExtra("dataArray").size());

        LuLocalImagePreviewActivity preview = Robolectric.buildActivity(LuLocalImagePreviewActivity.class, open).setup().get();
        TextView title = preview.mActionBar.findViewById(R.id.title_textview);
        assertEquals("2/3", title.getText().toString());
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }

    @Test
    public void videoGoesToTheSystemPlayer() {
        LuLocalAlbumActivity act = album();
        bar(act, R.id.video_segment_btn).performClick();
        idle();
        tap(act.getCurrentAlbumFragment(), 0);
        Intent play = next();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        Uri uri = play.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalvidor.mykj.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("v.mp4"));
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareSaveAndDelete() throws Exception {
        LuLocalAlbumActivity act = album();
        LuAlbumFragment photos = act.getCurrentAlbumFragment();
        bar(act, R.id.edit_button).performClick();
        idle();
        tap(photos, 0);
        tap(photos, 2);
        assertEquals(2, photos.getSelectCount());

        act.findViewById(R.id.share_btn).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        act.findViewById(R.id.save_btn).performClick();
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(app.getString(R.string.global_save_succeed), ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.delete_btn).performClick();
        MessageJobsTest.confirm();
        assertEquals(1, photos.getFileCount());
        assertEquals("b.jpg", photos.getFiles().get(0).fileName);
        assertNull(db.queryFileByFileID("a.jpg"));
        assertFalse(new File(LuFileManager.IMAGE_FILE_PATH, "c.jpg").exists());

        // the preview's tool bar deletes the photo shown and moves on
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photos.getFiles().get(0).filePath));
        LuLocalImagePreviewActivity preview = Robolectric.buildActivity(LuLocalImagePreviewActivity.class,
                new Intent(app, LuLocalImagePreviewActivity.class).putStringArrayListExtra("dataArray", paths)
                        .putStringArrayListExtra("fileidArray", new ArrayList<>(Arrays.asList("b.jpg")))).setup().get();
        preview.findViewById(R.id.share_btn).performClick();
        assertNotNull(next());
        preview.findViewById(R.id.delete_btn).performClick();
        MessageJobsTest.confirm();
        assertNull(db.queryFileByFileID("b.jpg"));
        assertTrue(preview.isFinishing());
    }
}
