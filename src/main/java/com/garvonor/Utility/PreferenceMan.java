/*
 * Lazily creates one shared PreferenceMan on the first getInstance call and also requests the
 * application's default shared preferences at that point.
 */
package com.garvonor.Utility;

import android.preference.PreferenceManager;

import com.garvonor.AppController;

public class PreferenceMan {
    static PreferenceMan instance;

    public static PreferenceMan getInstance(){
        if(instance == null){
            instance = new PreferenceMan();

            PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        }
        return instance;
    }


}
