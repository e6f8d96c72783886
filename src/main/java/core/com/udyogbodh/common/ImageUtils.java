/*
 * Shrinks, rotates and saves images and copies or reads other files. compressImage resolves a
 * content URI to a file path, reads only the image bounds, fits the size into a 612x816 box,
 * decodes a downsampled bitmap, scales it onto a canvas of the exact target size, applies the EXIF
 * rotation and writes a JPEG to the folder that getFilename creates. The method returns that
 * output path.
 */
package core.com.udyogbodh.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ImageUtils {

    Context context;

    public ImageUtils(Context context){
        this.context = context;
    }

    public String compressImage(String imageUri,String dir,String fileName){

        // When the resolver gives no cursor, the URI's own path component is used as the file
        // path.
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and bmp stays
        // null.
        Bitmap bmp = BitmapFactory.decodeFile(filePath,options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = (float)actualWidth/ (float)actualHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth){
            // Taller than 3:4, so height sets the scale: 1200x2400 gives imgRatio 816/2400 = 0.34,
            // width (int)(0.34*1200) = 408, height 816.
            if(imgRatio < 0.75){
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) ((imgRatio * actualWidth));
                actualHeight = (int) maxHeight;
            }
            else if(imgRatio > 0.75){
                // Wider than 3:4, so width sets the scale: 4000x3000 gives imgRatio 612/4000 =
                // 0.153, height (int)(0.153*3000) = 459, width 612.
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) ((imgRatio * actualHeight));
                actualWidth = (int) maxWidth;
            }
            else{
                // Exactly 3:4, such as 3000x4000, maps straight to 612x816.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap

        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory

        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // On OutOfMemoryError the error is printed and execution goes on with whatever bmp holds.
        try{
//          load the bitmap from its path

            bmp = BitmapFactory.decodeFile(filePath, options);
        }
        catch(OutOfMemoryError exception){
            exception.printStackTrace();

        }
        try{
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        }
        catch(OutOfMemoryError exception){
            exception.printStackTrace();
        }

        // After a full decode, outWidth and outHeight describe the decoded bitmap. These ratios
        // map it onto the target size, so a 1000-pixel-wide decode drawn to 612 gives 0.612.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is centred on the canvas midpoint, and scaling about that same pivot makes it
        // fill the target area.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly

        ExifInterface exif;
        try{
            exif = new ExifInterface(filePath);

            // A missing tag yields ORIENTATION_UNDEFINED, so the matrix stays identity and the
            // copy below is unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // A 90 or 270 degree rotation swaps the width and height of the result.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        String path = getFilename(dir,fileName);
        FileOutputStream out = null;

        try {
            // Quality 100 is the highest JPEG setting, so the size saving comes only from the
            // smaller pixel dimensions.
            out = new FileOutputStream(path);

    //      write the compressed bitmap at the destination specified by filename.

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;

    }

    public void copyDocs(String source,String dir,String name){

        File sourceLocation = new File(source);
        // The destination is dir and name joined with "/". Commons IO copyFile creates missing
        // parent folders.
        String destinationLocation = dir+"/"+name;
        File destinationFolder = new File(destinationLocation);
        try {
            //write file
            FileUtils.copyFile(sourceLocation, destinationFolder);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] convertToByteArray(String pa){
        File f  = new File(pa);
        // The buffer is sized from the file length. If opening or reading fails, the exception is
        // printed and the zero-filled array is still returned.
        byte[] bytes = new byte[(int)f.length()];
        try {
            FileInputStream fs = new FileInputStream(f);
            fs.read(bytes);
            fs.close();
            System.out.println("Done");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    public String getFilename(String dir,String file) {
        File mediaStorageDir = new File(dir);

//      create folder if it doesn't exists
        if (!mediaStorageDir.exists()) {
            // mkdirs also creates any missing parent folders. Its result is ignored.
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath() + "/" + file;

    }

    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                // The DATA column holds the file path. getColumnIndex returns -1 when that column
                // is absent.
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Takes the smaller of the rounded height and width ratios, then raises it until the sampled
     * pixel count is no more than twice the requested area. For 4000x3000 against 612x459, both
     * ratios round to 7. Then 12,000,000/49 = 244,898 stays below the cap of 561,816, so the
     * result is 7.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }




}
