/*
 * Static fields that pass data between screens. Home's pick sets selectedBitmap, and CropActivity
 * replaces it with the trimmed cut-out that BackgroundActivity reads. BackgroundActivity writes
 * savedImagePath, and MyCreationActivity also sets it for the share screen.
 */
package com.valteren.bgchanger.SplashExit.utils;

import android.graphics.Bitmap;

/**
 * Values handed from screen to screen, and the share texts.
 */
public class ShareData {
    /** The picked photo, then its cut-out. */
    public static Bitmap selectedBitmap;
    /** The saved creation that the share screen sends. */
    public static String savedImagePath;

    public static String shareMessage = "Made with Background Changer";
    public static String createdBy = "Background Changer";
    public static String shareText = "Change your photo's background with Background Changer: https://play.google.com/store/apps/details?id=com.valteren.bgchanger";
}
