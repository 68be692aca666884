/*
 * Writes bitmaps to image files on external storage and asks the media scanner to index them. Both
 * methods print and swallow file exceptions instead of throwing. Callers learn of a failure only
 * through the returned name.
 */
package com.ralvarex.game.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    /**
     * Saves into a "saiyou" folder under the external storage root, named after the current
     * millisecond. The name is returned even when the write or the MediaStore insert failed,
     * because those exceptions are only printed.
     */
    public static String saveImageToGallery(Activity context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "saiyou");
        if (!appDir.exists()) {
            // mkdir creates only this last folder and its result is not checked. A failed create
            // shows up as the FileNotFoundException caught below.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        try {
            // Registers a copy of the saved file with the MediaStore images provider, using the
            // file name as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        return fileName;
    }

    /**
     * Re-encodes the image at imgStorePath in place as JPEG at quality 100, then announces it to
     * the media scanner. The returned name is built from the current time in yyyy-MM-dd HH:mm:ss
     * form and is not the name of the written file. An empty result means the file could not be
     * read, decoded or written.
     */
    public static String saveImageToGallery(Activity context, String imgStorePath) {
        long current = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = simpleDateFormat.format(new Date(current));
        String fileName = strDate + ".png";
        File file = new File(imgStorePath);
        FileOutputStream fos = null;
        try {
            // Decode before opening the output stream, which truncates the same file, and keep
            // the file as it is when it holds no image
            FileInputStream in = new FileInputStream(imgStorePath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return "";
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  finally {
            // This close runs on the success return and on the exception paths alike. fos is still
            // null when decoding returned nothing or threw, so nothing is closed then.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
