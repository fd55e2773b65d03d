/*
 * Base activity that types into etUserInput through a per-language JSON keymap instead of the soft
 * keyboard, and supplies shared helpers for dialogs, dates, connectivity and language lookup.
 * onCreate loads keyboardJson for the language chosen by the "SelectedLanguagePosition" intent
 * extra and looks up etUserInput. Once setupFontSettings makes that field non-focusable, onKeyDown
 * and onKeyUp take over hardware keys. They translate each key code through keyboardJson, and for
 * language ID 12 they also reorder Devanagari signs. shiftPressed and matraPending carry state
 * between key events, so a key's output depends on the keys before it.
 */
package com.garvonor.Design;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.AppController;
import com.garvonor.R;
import com.garvonor.callback.AlertDialogCallback;
import com.garvonor.Utility.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity{

    /**
     * Result codes shared by subclasses; nothing in this class reads them.
     */
    public static final int API_SUCCESS = 1;
    public static final int API_FAILURE = 0;
    ProgressDialog progressDialog;
    JSONObject keyboardJson;
    public EditText etUserInput;

    public static interface OnGetUserDetail {
        void onGetUserDetail();
    }

    public interface UpdateCallback {
        void onSkipClick();
    }

    /**
     * Palette from which setTextColor picks one entry at random.
     */
    String[] color = {
        "#555555", //grey
            "#0000FF",//blue
            "#FF00FF",//pink
            "#000000",//black
            "#00a1ff",//skyblue
            "#aaaa00",//yellow
            "#aa00aa",//purple
            "#00aaaa",//cyan
            "#a52a2a",//brown
            "#ff9800",//orange
            "#9c27b0",//violet
            "#0277bd",//dark blue
            "#008b8b",//dark cyan
            "#ff7f50",//coral
            "#607d8b",//blue grey
    };

    /**
     * shiftPressed is set on a shift key-down and cleared on key-up, and it selects the "SHIFT_"
     * keymap entries. matraPending is set after key code 34 (KEYCODE_F) for language 12, and it
     * means a short-i sign must be moved after the next consonant.
     */
    boolean matraPending = false, shiftPressed = false;

    /**
     * Tries the store app's market URI first and falls back to the web listing if no activity can
     * handle it. It then dismisses the dialog and finishes this activity.
     */
    private void openStoreListing(DialogInterface dialog, int i) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.garvonor_offline")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.garvonor_offline")));
        }
        dialog.dismiss();
        finish();
    }

    private static void dismissUpdateDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Dismissing the update dialog counts as skipping it, so the callback runs however the dialog
     * closed.
     */
    private static void onUpdateDialogDismissed(UpdateCallback callback, DialogInterface dialogInterface) {
        if (callback != null)
            callback.onSkipClick();
    }

    /**
     * Raw keymap JSON for the selected language. The list index comes from the intent extra and
     * defaults to 0 when absent.
     */
    String getKeyboardJson() {
        return AppController.getInstance().languagesLists.get(getIntent().getIntExtra("SelectedLanguagePosition",0)).getKeyboardJson();
    }

    /**
     * Any parse failure only leaves keyboardJson null. Later lookups then throw, and the code
     * catches those exceptions, so nothing gets typed.
     */
    void loadKeyboardJson() {
        try {
            keyboardJson = new JSONObject(getKeyboardJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for Devanagari combining signs (nukta, virama, vowel signs, anusvara), which must stay
     * attached to the base letter before them.
     */
    public boolean isSpecialSymbol(char ch){
        switch (ch){
            case '़':
            case '्':
            case 'ृ':
            case 'ु':
            case 'ं':
            case 'े':
            case 'ै':
            case 'ा':
            case 'ी':
            case 'ि':
                return true;
            default:
                return false;
        }
    }

    /**
     * Inserts 'र' + '्' before the last base letter, skipping trailing combining signs. For
     * example, "कि" scans past 'ि', stops at 'क' (i=0) and gives "र्कि". Empty text, or text made
     * only of signs, is returned unchanged.
     */
    public String checkAndUpdateUdtiMatra(String text){
        char[] keys= text.toCharArray();
        for(int i=keys.length-1;i>=0;i--){
            char ch=keys[i];
            if(!isSpecialSymbol(ch)){
                return text.substring(0,i)+'र'+'्'+text.substring(i);
            }
        }
        return text;
    }

    /**
     * keyCodeToString yields names such as "KEYCODE_A", which serve as keymap keys. A key with no
     * entry throws JSONException, so nothing is appended.
     */
    public void checkSetInTextView(int key) {
        String keyCode = KeyEvent.keyCodeToString(key);
        try {
            etUserInput.append(keyboardJson.getString(keyCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkWithShiftSetInTextView(int key) {

        String keyCode = KeyEvent.keyCodeToString(key);

        // For language 12, shift plus KEYCODE_Z on non-empty text rewrites the whole text with a
        // reph instead of appending a mapped string.
        if (!(key == KeyEvent.KEYCODE_DEL) && getLanguageId() == Constant.MANGAL_REMINGTON && etUserInput.getText().toString().length() > 0 && key == KeyEvent.KEYCODE_Z) {
            String str = etUserInput.getText().toString();
            etUserInput.setText(checkAndUpdateUdtiMatra(str));
        } else {
            try {
                // Shifted keys use their own entries, prefixed "SHIFT_".
                etUserInput.append(keyboardJson.getString("SHIFT_" + keyCode));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A negBtn of 0 means no negative button. The callback is called without a null check, so it
     * must be non-null. cancelable only controls dismissal on an outside touch.
     */
    public void createAlertDialog(int title, String message, int posBtn, int negBtn, AlertDialogCallback alertDialogCallback, boolean cancelable) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message);

        alert.setPositiveButton(posBtn, (dialogInterface, i) -> {
            alertDialogCallback.onYesClickListener();
            dialogInterface.dismiss();
        });

        if (negBtn != 0) {
            alert.setNegativeButton(negBtn, (dialogInterface, i) -> {
                alertDialogCallback.onNoClickListener();
                dialogInterface.dismiss();
            });
        }

        Dialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * A non-focusable field never raises the soft keyboard by itself, so a tap toggles it
     * explicitly.
     */
    protected void bindKeyboardClick() {
        if (etUserInput != null && !etUserInput.isFocusable())
            etUserInput.setOnClickListener(view -> showKeyboard());
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Neither the month nor the day is zero-padded.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return year + "-" + (month + 1) + "-" + day;
    }

    /**
     * Parses "yyyy-MM-dd" as local midnight and returns epoch milliseconds; 0 for text in another
     * form, or null.
     */
    public long getCurrentDateInMillisecond(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }

        return d.getTime();
    }

    /**
     * Falls back to 0 on any failure, for example an index past the end of languagesLists.
     */
    public int getLanguageId(){
        try{
            return AppController.getInstance().languagesLists.get(getIntent().getIntExtra("SelectedLanguagePosition",0)).getLanguageID();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getLanguageName(){
        try{
            return AppController.getInstance().languagesLists.get(getIntent().getIntExtra("SelectedLanguagePosition",0)).getName();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public String getParsedDate(String date){
        // Accepts timestamps with or without milliseconds: the second pattern is tried only if the
        // first fails. Either way, only the date part is formatted back out; a timestamp in
        // neither form is returned as it is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                d = sdf3.parse(date);
            }
            catch(ParseException e1){
                e1.printStackTrace();
                return date;
            }
            e.printStackTrace();
        }

        String dt = sdf2.format(d);
        return dt;
    }

    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any active network counts as online, whether or not it can reach the internet.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        return activeNetworkInfo != null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the views so that keyboardJson is ready for the first key event.
        loadKeyboardJson();

        try {
            // If the current layout has no such view, etUserInput stays null and every key passes
            // straight to the framework.
            etUserInput = findViewById(R.id.etUserInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Typing screens (those whose layout has etUserInput) offer the keyboard layout image.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (etUserInput != null)
            getMenuInflater().inflate(R.menu.menu_keyboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_keyboard)
            startKeyboardActivity();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The custom typing path runs only while the field is non-focusable. Otherwise the normal
        // input system handles keys.
        if (etUserInput != null && !etUserInput.isFocusable()) {
            Log.d("isPressed::1:",   "" + KeyEvent.keyCodeToString(keyCode));
            // Delete and the shift keys skip the matra reordering, so they keep their plain meaning.
            if(getLanguageId()==Constant.MANGAL_REMINGTON && keyCode!=KeyEvent.KEYCODE_DEL && keyCode!=KeyEvent.KEYCODE_SHIFT_RIGHT && keyCode!=KeyEvent.KEYCODE_SHIFT_LEFT) {
                // KEYCODE_K after a trailing virama removes the virama, turning the half letter
                // back into a full one. If a short-i is pending, it is placed after that letter.
                if(etUserInput.getText().toString().length()>0 && keyCode == KeyEvent.KEYCODE_K){
                    String str = etUserInput.getText().toString();
                    if (str.charAt(str.length() - 1) == '्') {
                        etUserInput.setText(str.substring(0, str.length() - 1));
                        if(matraPending){
                            replaceLastTwoCharacter(keyCode, etUserInput.getText().toString(), 'ि', true);
                        }
                        return false;
                    }
                }
                // A pending short-i matra is placed after the next character typed
                if(matraPending){
                    replaceLastTwoCharacter(keyCode, etUserInput.getText().toString(), 'ि',false);
                    return false;
                }
                else if (!shiftPressed){
                    // KEYCODE_F marks the short-i as pending and then falls through, so its own
                    // mapped output is still appended below. The next consonant replaces that
                    // output.
                    if (keyCode==KeyEvent.KEYCODE_F){
                        matraPending = true;
                    }
                }
            }

            if (keyCode == KeyEvent.KEYCODE_DEL && etUserInput.getText().toString().length() > 0) {
                // Deleting cancels a pending short-i; otherwise it would attach to whatever is
                // typed next.
                matraPending = false;
                etUserInput.setText(removeLastChar(etUserInput.getText().toString()));
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                // Space is appended on key-down. onKeyUp adds one only if the text does not
                // already end in a space, so one press gives exactly one space.
                etUserInput.setText(etUserInput.getText().toString() + " ");
                return false;
            } else {
                // Shift keys also pass through the lookup here before being recorded. They get
                // their state change only after this append attempt.
                if (shiftPressed) {
                    checkWithShiftSetInTextView(keyCode);
                } else {
                    checkSetInTextView(keyCode);
                }
                if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                    shiftPressed = true;
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                    shiftPressed = true;
                    return false;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing either shift key ends shifted typing. Swallowing space key-up keeps the framework
     * from inserting a second space.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (etUserInput != null && !etUserInput.isFocusable()) {
            if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                shiftPressed = false;
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                shiftPressed = false;
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                if (!etUserInput.getText().toString().endsWith(" ")) {
                    etUserInput.setText(etUserInput.getText().toString() + " ");
                }
                return false;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads "keyboard/<name>.json" from assets in one read and decodes it as UTF-8. Returns null
     * if the file cannot be opened or read.
     */
    public String readJSONFromAsset(String jsonFileName) {
        String json = null;

        try {
            InputStream is = getAssets().open("keyboard/"+jsonFileName+".json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Precondition: s is non-empty. onKeyDown checks the length before calling this.
     */
    public String removeLastChar(String s) {
        return s.substring(0, s.length()-1);
    }

    /**
     * The pending character is taken out of text wherever it stands and put after the letters
     * that follow it. With replace2ndLast set, nothing else is added. For example, "िस्थ" becomes
     * "स्थि" and the pending flag is cleared.
     */
    public void replaceLastTwoCharacter(int key, String text, char character, boolean replace2ndLast) {
        Log.d("isPressed:::",   "" +shiftPressed);
        try{
    int pending=text.lastIndexOf(character);
    if(replace2ndLast){
        matraPending=false;
        String start=text.substring(0, pending)+text.substring(pending + 1)+character;
        etUserInput.setText(start);
        return;
    }
            // Otherwise the pending character is moved to after this key's mapped string. If the
            // mapped string ends in a virama, it is a half letter and is only appended. The flag
            // then stays set, so the sign lands after the full conjunct.
            if(shiftPressed) {
                if(!keyboardJson.getString("SHIFT_" + KeyEvent.keyCodeToString(key)).endsWith(String.valueOf('्'))){
                        matraPending=false;
                        String start=text.substring(0, pending)+text.substring(pending + 1)+keyboardJson.getString("SHIFT_" + KeyEvent.keyCodeToString(key))+character;
                        etUserInput.setText(start);
                }
                else{
                    etUserInput.append(keyboardJson.getString("SHIFT_" + KeyEvent.keyCodeToString(key)));
                }
            }
            else {
                if(!keyboardJson.getString(KeyEvent.keyCodeToString(key)).endsWith(String.valueOf('्'))) {
                    matraPending=false;
                    String start=text.substring(0, pending)+text.substring(pending + 1)+keyboardJson.getString(KeyEvent.keyCodeToString(key))+character;
                    etUserInput.setText(start);
                }
                else{
                    etUserInput.append(keyboardJson.getString(KeyEvent.keyCodeToString(key)));
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For language 12, precomposed vowels and vowel signs are split into the sign sequences
     * listed, applied in this order. Every language gets the result trimmed.
     */
    public String replaceUnicodeToMangalRemingtonGail(String unicode) {
        if(getLanguageId()==Constant.MANGAL_REMINGTON) {
            String start = unicode.replaceAll("ो","ा"+"े")
                    .replaceAll("ौ","ा"+"ै")
                    .replaceAll("ॉ","ा"+"ॅ")
                    .replaceAll("आ","अ"+"ा")
                    .replaceAll("ऑ","अ"+"ा"+"ॅ")
                    .replaceAll("ओ","अ"+"ा"+"े")
                    .replaceAll("औ","अ"+"ा"+"ै");
            return start.trim();
        }
        return unicode.trim();
    }

    /**
     * Languages 1, 4, 10, 11 and 12 get a text field with the visible-password variation (no
     * suggestions), and 2 and 3 get plain text. Any other ID leaves the input type as it is.
     */
    public void setLanguageInput(EditText editText, int languageId) {
        switch (languageId) {
            case Constant.INDONESIAN:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case Constant.MANGAL:
            case Constant.MANGAL_REMINGTON:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case Constant.HINDI:
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case Constant.KRUTIDEV_010:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            default:
                break;
        }
    }

    public void setTextColor(TextView textView) {
        Random random = new Random();
        // nextInt(color.length) gives an index in [0, length - 1], so any palette size is valid.
        textView.setTextColor(Color.parseColor(color[random.nextInt(color.length)]));
    }

    /**
     * Languages 11 and 12 also make etUserInput non-focusable. This turns on the key translation
     * in onKeyDown, and bindKeyboardClick then adds the tap-to-show-keyboard listener.
     */
    public void setupFontSettings(TextView tvOriginalString, TextView tvEnteredString, TextView tvParagraph) {
        if(getLanguageId()==Constant.KRUTIDEV_010) {
            etUserInput.setHint(";gk fy[kks");
            tvOriginalString.setHint("vksfjftuy isjsxzkQ");
            tvEnteredString.setHint("VkbIM isjsxzkQ");
        }
        else if(getLanguageId()==Constant.MANGAL || getLanguageId()==Constant.MANGAL_REMINGTON) {
            etUserInput.setHint("यहाँ लिखें");
            tvOriginalString.setHint("ओरिजिनल पेरेग्राफ");
            tvEnteredString.setHint("टाइप्ड पेरेग्राफ");
            etUserInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvParagraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            etUserInput.setFocusable(false);
        }
        etUserInput.requestFocus();
        bindKeyboardClick();
    }

    /**
     * Any null argument omits that part of the dialog, and a null callback only dismisses the
     * dialog.
     */
    public void showAlert(String title, String message, String positiveLabelText, String negativeLabelText, AlertDialogCallback callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            if (title != null)
                builder.setTitle(title);

            if (message != null)
                builder.setMessage(message);

            if (positiveLabelText != null) {
                builder.setPositiveButton(positiveLabelText, (dialogInterface, i) -> {
                    if (callback != null)
                       callback.onYesClickListener();

                    dialogInterface.dismiss();
                });
            }

            if (negativeLabelText != null) {
                builder.setNegativeButton(negativeLabelText, (dialogInterface, i) -> {
                    if (callback != null)
                        callback.onNoClickListener();

                    dialogInterface.dismiss();
                });
            }

            builder.create().show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    /**
     * With isFinish set, confirming the alert also closes this activity.
     */
    public void showNetworkAlert(final boolean isFinish) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getString(R.string.network_alert));
        alert.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            if (isFinish)
                finish();
        });
        alert.show();
    }

    /**
     * One dialog is created lazily and reused. Calling again while it is showing does nothing, and
     * the user cannot cancel it.
     */
    public void showProgressDialog(int msg) {
        try {
            if(progressDialog==null)
                progressDialog = new ProgressDialog(this);

            if(!progressDialog.isShowing()){
                progressDialog.setMessage(getString(msg));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Forwards the selected language position so that the next screen resolves the same language.
    */
   public void startKeyboardActivity(){
        Intent intent=new Intent(this,KeyboardDisplayActivity.class);
        intent.putExtra("SelectedLanguagePosition", getIntent().getIntExtra("SelectedLanguagePosition",0));
        startActivity(intent);
    }
}
