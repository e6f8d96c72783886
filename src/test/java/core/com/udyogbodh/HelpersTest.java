/*
 * Checks the app's small helpers in isolation on Robolectric's application, with no member
 * service: stored login and flags, JPEG compression with EXIF rotation, file copy and read,
 * sample-size choice, stream copy, spinner validation and the square image view. Native graphics
 * mode makes Bitmap encode and decode handle real pixels, so sizes read back from disk are the
 * ones ImageUtils wrote. Every file is written under a TemporaryFolder that JUnit deletes after
 * each test.
 */
package core.com.udyogbodh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import core.com.udyogbodh.beans.UserBean;
import core.com.udyogbodh.common.ImageUtils;
import core.com.udyogbodh.common.SquareImageView;
import core.com.udyogbodh.common.Utils;
import core.com.udyogbodh.common.Validation;
import core.com.udyogbodh.utils.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepTheLoginObjectAndFlags() {
        // On a fresh application nothing has been stored yet, so getLogin returns null.
        assertNull(AppPreferences.getLogin(app));
        UserBean user = new UserBean();
        user.setChrEmail("asha@members.example");
        user.setChrFullName("Asha Patil");
        AppPreferences.setLogin(app, user);
        assertEquals("Asha Patil", AppPreferences.getLogin(app).getChrFullName());
        assertEquals("asha@members.example", AppPreferences.getLogin(app).getChrEmail());

        AppPreferences.setGCMId(app, "token-1");
        assertEquals("token-1", AppPreferences.getGCMId(app));
        // The referral flag reads false until the boolean overload writes it.
        assertFalse(AppPreferences.isHaveReferal(app));
        AppPreferences.isHaveReferal(app, true);
        assertTrue(AppPreferences.isHaveReferal(app));
        AppPreferences.isGCMRegistered(app, true);
        assertTrue(AppPreferences.isGCMRegistered(app));
    }

    /**
     * Writes a blank JPEG of the given size, stamps the EXIF orientation on it and returns its
     * path. The file name carries the orientation, because TemporaryFolder.newFile fails on a name
     * already in use.
     */
    private String photo(int width, int height, int orientation) throws Exception {
        File file = folder.newFile("photo" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }

    /**
     * Decodes only the header, so options get width and height without allocating the bitmap.
     */
    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void compressedImageFitsTheBoxAndFollowsItsOrientation() throws Exception {
        String dir = new File(folder.getRoot(), "out").getPath();
        // A 1000x2000 upright photo comes back at 408x816, keeping its 1:2 shape, under the given
        // name in the given folder.
        String tall = new ImageUtils(app).compressImage(photo(1000, 2000, 1), dir, "tall.jpg");
        assertEquals(dir + "/tall.jpg", tall);
        assertArrayEquals(new int[]{408, 816}, size(tall));

        // EXIF orientation 6 means a 90-degree rotation, so the same photo comes back with width
        // and height swapped.
        String turned = new ImageUtils(app).compressImage(photo(1000, 2000, 6), dir, "turned.jpg");
        assertArrayEquals(new int[]{816, 408}, size(turned));
    }

    @Test
    public void filesAreCopiedAndReadWhole() throws Exception {
        File source = folder.newFile("doc.txt");
        Files.write(source.toPath(), "member list".getBytes());
        String dir = new File(folder.getRoot(), "docs").getPath();
        ImageUtils utils = new ImageUtils(app);
        utils.copyDocs(source.getPath(), dir, "copy.txt");
        assertArrayEquals("member list".getBytes(), utils.convertToByteArray(dir + "/copy.txt"));
    }

    @Test
    public void sampleSizeFollowsTheSmallerRatioAndThePixelCap() {
        ImageUtils utils = new ImageUtils(app);
        // Only the dimensions are filled in, as a bounds-only decode would leave them.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 300;
        // An image already within 612x816 is kept at full size.
        assertEquals(1, utils.calculateInSampleSize(options, 612, 816));
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000/612 is about 6.5 and 3000/459 is about 6.5, and both round to 7.
        assertEquals(7, utils.calculateInSampleSize(options, 612, 459));
        options.outWidth = 10000;
        options.outHeight = 100;
        // The width ratio is 10 and the height ratio is 1. The expected 3 is above the smaller
        // ratio, so it comes from the pixel cap named in the test.
        assertEquals(3, utils.calculateInSampleSize(options, 1000, 100));
    }

    @Test
    public void copyStreamCopiesToTheEnd() {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps every 256 values, so a shifted or reordered copy won't match.
            data[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void spinnerLeftOnSelectIsRefusedWithAToast() {
        Spinner spinner = new Spinner(app);
        // Position 0 is the Select placeholder, which the validator refuses with a toast until a
        // real item is selected.
        spinner.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_spinner_item, new String[]{"Select", "Pune"}));
        assertFalse(Validation.hasSpinner(spinner, app));
        assertEquals("Invalid Selection!", ShadowToast.getTextOfLatestToast());
        spinner.setSelection(1);
        assertTrue(Validation.hasSpinner(spinner, app));
    }

    @Test
    public void squareImageIsAsTallAsItIsWide() {
        SquareImageView view = new SquareImageView(app);
        // Width is fixed at 300 and height is capped at 100, yet the view measures 300 tall, so
        // its width sets the height even past that bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(300, view.getMeasuredHeight());
    }
}
