/*
 * Helpers for reading a device identifier and for loading font assets. getIMEI returns the
 * telephony device ID when phone-state permission is granted, and otherwise reads the ANDROID_ID
 * setting. getFont maps a font name to a file under the fonts asset folder, and getCutomFontString
 * wraps a string in a span that uses that typeface.
 */
package com.garvonor.Utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.garvonor.AppController;
import com.garvonor.custom.CustomTypefaceSpan;

public class Utility {

    static Utility instance;

    /**
     * Lazily creates one shared instance; getCutomFontString and getFont are instance methods, so
     * they are reached through it.
     */
    public static Utility getInstance() {
        if (instance == null) {
            return instance = new Utility();
        }
        return instance;
    }

    public static String getIMEI(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            return ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
        else {
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * tempStr must not be null, because its length sets the span's end.
     */
    public SpannableStringBuilder getCutomFontString(String tempStr, String fontPath){
        Typeface mTypeface=getFont(fontPath);
        SpannableStringBuilder SS = new SpannableStringBuilder(tempStr);
        // The span covers the whole text; the builder is returned so the span stays on it.
        SS.setSpan(new CustomTypefaceSpan("", mTypeface), 0, tempStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return SS;
    }

    /**
     * Names that contain "inscript" or "gail" in any letter case all share one fixed file. For
     * other names, "Arial" loads fonts/Arial.ttf, while "Arial.TTF" is used as given.
     */
    public Typeface getFont(String sttTypefacePath){
        Typeface mTypeface = null;
        String filePath=sttTypefacePath;
        if(sttTypefacePath.toLowerCase().contains("inscript") || sttTypefacePath.toLowerCase().contains("gail"))
            filePath="MANGAL.f2ad400e8a02436a59d5.TTF";
        else
        {
            // In the other case ".ttf" is appended to a name that has no such extension.
            if(!sttTypefacePath.endsWith(".ttf") && !sttTypefacePath.endsWith(".TTF"))
                filePath = sttTypefacePath + ".ttf";
        }

        try {
            // Any exception here is printed and null is returned, so callers can receive a null
            // typeface.
            mTypeface = Typeface.createFromAsset(AppController.getInstance().getAssets(),"fonts/"+filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTypeface;
    }


}
