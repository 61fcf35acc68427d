/*
 * Shrinks a photo on disk to fit an 800 by 1200 box, applies its EXIF rotation and writes it as a
 * JPEG to filePath; createImageFile makes the unique file a photo can be stored in.
 * saveResizedImage reads the bounds, picks a target size and a sampling factor, decodes at the
 * reduced size, then stretches that onto a bitmap of exactly the target size before rotating and
 * compressing. Any Exception along the way shows an error dialog on the UI thread instead of
 * propagating.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static String saveResizedImage(final Context context, File imageFile, final String filePath) {
        try {

            String fileName = imageFile.getAbsolutePath();
            int targetW, targetH;
            // Width-to-height ratio of the box, 800 / 1200; threshold2 is the height limit and
            // threshold3 the width limit.
            float threshold = 0.666666667f;
            float threshold2 = 1200f;
            float threshold3 = 800f;
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reads only the dimensions into o, without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, o);
            Bitmap bitmap = null;

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();

            int photoW = bmOptions.outWidth = o.outWidth;
            int photoH = bmOptions.outHeight = o.outHeight;


            float photoRatio1 = (float) photoW / photoH;
            // Images beyond either limit are fitted by aspect: narrower than 2:3 pins the height
            // at 1200, wider pins the width at 800. Example: 3000 by 4000 has ratio 0.75, giving a
            // target of 800 by (800 / 3000 × 4000) = 1066.
            if (photoH > threshold2 || photoW > threshold3) {
                if (photoRatio1 < threshold) {
                    targetW = (int) (threshold2 / photoH * photoW);
                    targetH = (int) threshold2;
                } else if (photoRatio1 > threshold) {
                    targetW = (int) threshold3;
                    targetH = (int) (threshold3 / photoW * photoH);
                } else {
                    targetW = (int) threshold3;
                    targetH = (int) threshold2;
                }
            } else {
                targetW = photoW;
                targetH = photoH;
            }

            int scaleFactor = 1;
            // The factor is the smaller rounded per-axis ratio; for 3000×4000 to 800×1066 both
            // round 3.75 to 4.
            if (photoH > targetH || photoW > targetW) {
                final int heightRatio = Math.round((float) photoH / (float) targetH);
                final int widthRatio = Math.round((float) photoW / (float) targetW);
                scaleFactor = heightRatio < widthRatio ? heightRatio : widthRatio;
            }

            float sampleSize = photoW * photoH;
            float largestImageDimension = targetW * targetH * 2;
            float orderOfMagnitude = sampleSize / (float) (scaleFactor * scaleFactor);
            // Raises the factor until the sampled pixel count is at most twice the target area:
            // 12,000,000 / 16 = 750,000 is under 1,705,600, so 4 stands.
            while (orderOfMagnitude > largestImageDimension) {
                scaleFactor++;
                orderOfMagnitude = sampleSize / (float) (scaleFactor * scaleFactor);
            }


            /* Decode the JPEG file into a Bitmap */
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inPurgeable = true;
            bmOptions.inInputShareable = true;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inTempStorage = new byte[16 * 1024];

            try {
                // An OutOfMemoryError leaves bitmap null, so drawBitmap below throws and the outer
                // catch shows the dialog.
                bitmap = BitmapFactory.decodeFile(fileName, bmOptions);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
            Bitmap scaleBitmap = null;

            try {
                scaleBitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }

            // bmOptions now holds the size of the decoded (sampled) bitmap
            float ratioX = targetW / (float) bmOptions.outWidth;
            float ratioY = targetH / (float) bmOptions.outHeight;
            float middleX = targetW / 2.0f;
            float middleY = targetH / 2.0f;

            Matrix scaleMatrix = new Matrix();
            // Scales about the centre by target over decoded size on each axis, about 800 / 750 in
            // the example. Drawing the decoded bitmap centred on that point makes it fill the
            // target exactly.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaleBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            //check the rotation of the image and display it properly
            ExifInterface exif;
            try {
                exif = new ExifInterface(fileName);
                // A missing tag reads as 0. Only values 6, 3 and 8 add a rotation of 90, 180 or
                // 270 degrees.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Matrix matrix = new Matrix();

                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }

                scaleBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(), matrix, true); // rotating bitmap

            } catch (IOException e) {
                // If EXIF cannot be read, the unrotated bitmap is saved.
                e.printStackTrace();
            }

            FileOutputStream outputStream = new FileOutputStream(filePath);
            // The finally block closes the stream even if compress throws.
            try {
                scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            } finally {
                outputStream.close();
            }

        } catch (final Exception e) {
            e.printStackTrace();
            // This branch requires context to be an Activity.
            final Activity activity = (Activity) context;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("");
                    builder.setMessage(context.getResources().getString(R.string.Failed_to_load_image_data_msg));
                    builder.setPositiveButton(context.getResources().getString(R.string.ok), null);
                    builder.show();
                }
            });
            return null;
        }

        return null;
    }

    public static File createImageFile(Context context) throws IOException {
        // Falls back to internal storage when no external files directory is returned.
        File storageDir = context.getExternalFilesDir(null);

        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }

        String timeStamp = Long.toString(System.currentTimeMillis());
        String imageFileName = timeStamp;
        // createTempFile adds random characters after the millisecond prefix, so calls in the same
        // millisecond still get distinct, newly created empty files.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

}
