/*
 * Shows a settings screen that loads stored device and configuration values from Utils into text
 * fields and two-choice spinners, lets the user edit them, and writes them all back when the save
 * button is pressed. It also fills read-only views with app, device and SdkHelper values. While
 * ActivityLauncher.started is false, a dialog that cannot be cancelled first asks for a code built
 * from a decoded prefix plus a formatted timestamp. A correct code sets that flag, so later visits
 * in the same process skip the dialog. When the stored flag is 1, onCreate also builds an
 * SdkConfig and passes its options to SdkManager.
 */
package com.melnonex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brarolin.SdkHelper;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.xd.xxdwyy.vivo.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.launcher.ActivityLauncher;
import ads.config.AppLog2;
import app.sdk.manager.SdkManager;
import app.sdk.core.manager.config.SdkConfig;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import app.logging.Logger;

public class
DevInfoActivity extends Activity {
    /**
     * Free-text fields, each preloaded from the matching Utils getter and written back by the save
     * button's matching setter.
     */
    public EditText
            deviceIdInput,
            serialInput,
            nameInput,
            tokenInput,
            codeInput;

    /**
     * Each spinner except presetSpinner and valueSpinner has two entries. Index 0 is chosen when
     * the stored value equals a decoded constant, and index 1 otherwise. presetSpinner and
     * valueSpinner only copy their chosen item into tokenInput and codeInput.
     */
    public Spinner
            modeSpinner,
            typeSpinner,
            unitSpinner,
            groupSpinner,
            levelSpinner,
            presetSpinner,
            valueSpinner,
            flagSpinner;

    /**
     * Key typed by the user and passed to SdkHelper.getValue when the lookup button is pressed.
     */
    public EditText
            hashInput;

    /**
     * Shows the result of the last SdkHelper lookup as text.
     */
    public TextView
            resultView;

    /**
     * Looked up only inside the gate branch, so it stays null when the activity opens with
     * ActivityLauncher.started already true.
     */
    public View
            hiddenPanel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);

        // Inflated before the gate check with no parent, because the AlertDialog adopts it through
        // setView.
        View dlgView = getLayoutInflater().inflate(R.layout.vni, null);
        EditText dlgInput = dlgView.findViewById(R.id.v6h);
        // ActivityLauncher.started is read as a static flag, so once it is set, every later
        // onCreate in the process goes straight to filling the form.
        if(!ActivityLauncher.started) {
            hiddenPanel = findViewById(R.id.hhl);
            hiddenPanel.setVisibility(View.INVISIBLE);
            // str is formatted once here and reused by the positive button, so the expected code
            // stays fixed to the moment this activity was created.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 88), Locale.getDefault());
            String str = sdf.format(new Date());
            AppLog2.logInfo(StringDecryptor.decrypt(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 190) + str);
            // Cancelling finishes the activity, so the form is only reachable after the right code
            // is entered.
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(StringDecoder.decode(new byte[]{}, 6))
                    .setView(dlgView)
                    .setNegativeButton(StringDecoder.decode(new byte[]{}, 237), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            finish();
                        }
                    })
                    .setPositiveButton(StringDecoder.decode(new byte[]{}, 211), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Sets a boolean field declared in the dialog's superclass, found
                                // by a decoded name, to false before the code is checked. Any
                                // reflection failure is only printed, and the check still runs.
                                Field field = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, 237));
                                field.setAccessible(true);
                                field.set(dialogInterface, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // the unlock code depends on today's date
                            if(dlgInput.getText().toString().equals(StringDecoder.decode(new byte[]{}, 40) + str)) {
                                // Setting the static flag before dismissing means that reopening
                                // this screen later will not show the dialog again.
                                ActivityLauncher.started = true;
                                hiddenPanel.setVisibility(View.VISIBLE);

                                try {
                                    // On success, a superclass field found by another decoded name
                                    // is set to true through reflection before dismiss is called.
                                    Field field = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, 177));
                                    field.setAccessible(true);
                                    field.set(dialogInterface, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialogInterface.dismiss();
                            } else {
                                // A wrong code leaves ActivityLauncher.started false and
                                // hiddenPanel invisible, and only shows a toast.
                                Toast.makeText(DevInfoActivity.this, StringDecoder.decode(new byte[]{}, 119), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create();

            // Because the dialog cannot be cancelled, the back key and outside touches do not
            // close it, which leaves its two buttons as the only exits.
            dlg.setCancelable(false);
            dlg.show();
        }

        deviceIdInput = findViewById(R.id.ex3);
        deviceIdInput.setText(Utils.getDeviceId());

        serialInput = findViewById(R.id.a_v);
        serialInput.setText(Utils.getSerial());

        modeSpinner = findViewById(R.id.esm);
        // Only an exact equals match against the decoded constant selects index 0. A different or
        // unexpected stored string selects index 1.
        if(Utils.getMode().equals(StringDecoder.decode(new byte[]{}, 177)))
            modeSpinner.setSelection(0);
        else
            modeSpinner.setSelection(1);

        typeSpinner = findViewById(R.id.f6h);
        if(Utils.getType().equals(StringDecryptor.decrypt(new byte[]{}, 19)))
            typeSpinner.setSelection(0);
        else
            typeSpinner.setSelection(1);

        nameInput = findViewById(R.id.nfb);
        nameInput.setText(Utils.getName());

        unitSpinner = findViewById(R.id.nfs);
        if(Utils.getUnit().equals(StringDecoder.decode(new byte[]{}, 247)))
            unitSpinner.setSelection(0);
        else
            unitSpinner.setSelection(1);

        groupSpinner = findViewById(R.id.axe);
        if(Utils.getGroup().equals(StringDecoder.decode(new byte[]{}, 147)))
            groupSpinner.setSelection(0);
        else
            groupSpinner.setSelection(1);

        levelSpinner = findViewById(R.id.fo);
        if(Utils.getLevel().equals(StringDecoder.decode(new byte[]{}, 178)))
            levelSpinner.setSelection(0);
        else
            levelSpinner.setSelection(1);

        tokenInput = findViewById(R.id.xwj);
        tokenInput.setText(Utils.getToken());

        presetSpinner = findViewById(R.id.zfo);
        // Choosing a preset overwrites whatever is in tokenInput, but the text can still be edited
        // before saving, and only the field's text is stored.
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tokenInput.setText(String.valueOf(presetSpinner.getItemAtPosition(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        codeInput = findViewById(R.id.hq4);
        codeInput.setText(Utils.getCode());

        valueSpinner = findViewById(R.id.jvw);
        // Works like presetSpinner, but fills codeInput, which is what the save button passes to
        // Utils.setCode.
        valueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                codeInput.setText(String.valueOf(valueSpinner.getItemAtPosition(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        flagSpinner = findViewById(R.id.z9_);
        // The stored flag is the spinner position written on save. For example, saving with the
        // second entry chosen stores 1, and the next onCreate selects it again and runs the SDK
        // setup below.
        if(Utils.getFlag() == 1) {
            flagSpinner.setSelection(1);

            // The builder gets defaults, then the enabled switch, then overrides, in that order,
            // and only then build.
            SdkConfig.Builder configBuilder = new SdkConfig.Builder();
            configBuilder.applyDefaults();
            configBuilder.setEnabled(true);
            configBuilder.applyOverrides();

            SdkConfig config = configBuilder.build();
            if(config != null)
                Logger.getInstance().log(config.getOptions());

            SdkManager.getInstance().applyOptions(config.getOptions());
        } else
            flagSpinner.setSelection(0);

        findViewById(R.id.r6f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field and spinner is written back on each save, whether or not it changed.
                // Spinners store their item text, except flagSpinner, which stores its index.
                Utils.setDeviceId(deviceIdInput.getText().toString());
                Utils.setSerial(serialInput.getText().toString());
                Utils.setMode(modeSpinner.getSelectedItem().toString());
                Utils.setType(typeSpinner.getSelectedItem().toString());
                Utils.setName(nameInput.getText().toString());
                Utils.setUnit(unitSpinner.getSelectedItem().toString());
                Utils.setGroup(groupSpinner.getSelectedItem().toString());
                Utils.setLevel(levelSpinner.getSelectedItem().toString());

                Utils.setToken(tokenInput.getText().toString());
                Utils.setCode(codeInput.getText().toString());
                // Storing the position keeps the int read at 194 in step: 0 means the first entry
                // and 1 the second.
                Utils.setFlag(flagSpinner.getSelectedItemPosition());

                Toast.makeText(DevInfoActivity.this, StringDecoder.decode(new byte[]{}, 167), Toast.LENGTH_SHORT).show();
            }
        });

        // Closes the screen without saving. Edits not yet saved are dropped, because they live
        // only in the views.
        findViewById(R.id.baw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hashInput = findViewById(R.id.vjz);
        resultView = findViewById(R.id.yjx);

        findViewById(R.id.z7p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the typed key on each press and shows the result through
                // String.valueOf, so a null result appears as the text "null".
                resultView.setText(String.valueOf(SdkHelper.getValue(hashInput.getText().toString())));
            }
        });

        ((TextView) findViewById(R.id.t2x)).setText(Utils.getAppName());
        ((TextView) findViewById(R.id.kb2)).setText(Utils.getPackageName());
        ((TextView) findViewById(R.id.wt9)).setText(Utils.getVersionName());
        ((TextView) findViewById(R.id.rzt)).setText(Utils.getVersionCode());
        ((TextView) findViewById(R.id.h0m)).setText(Utils.getChannel());
        ((TextView) findViewById(R.id.bai)).setText(Utils.getDeviceModel());
        ((TextView) findViewById(R.id.jyn)).setText(Utils.getOsVersion());
        ((TextView) findViewById(R.id.cae)).setText(Utils.getAndroidId());
        ((TextView) findViewById(R.id.f5j)).setText(Utils.getScreenWidth() + StringDecoder.decode(new byte[]{}, 122) + Utils.getScreenHeight());
        ((TextView) findViewById(R.id.aaq)).setText(Utils.getProperty(StringDecryptor.decrypt(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 188)));
        ((TextView) findViewById(R.id.th)).setText(String.valueOf(SdkManager.getInstance().getAdState()));
        ((TextView) findViewById(R.id.ch1)).setText(String.valueOf(SdkManager.getInstance().getAdInfo()));

        ((TextView) findViewById(R.id.pg7)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 114))));
        ((TextView) findViewById(R.id.kme)).setText(String.valueOf(SdkHelper.getValue(StringDecoder.decode(new byte[]{}, 193))));
        ((TextView) findViewById(R.id.ohs)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 10))));
        ((TextView) findViewById(R.id.fj1)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 166))));
        ((TextView) findViewById(R.id.wic)).setText(String.valueOf(SdkHelper.getValue(StringDecoder.decode(new byte[]{}, 253))));
        ((TextView) findViewById(R.id.i9l)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 71))));
        ((TextView) findViewById(R.id.zqy)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 231))));
        ((TextView) findViewById(R.id.vab)).setText(String.valueOf(SdkHelper.getValue(StringDecoder.decode(new byte[]{}, 36))));
        ((TextView) findViewById(R.id.hbe)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 200))));
        ((TextView) findViewById(R.id.nwx)).setText(String.valueOf(SdkHelper.getValue(StringDecryptor.decrypt(new byte[]{}, 34))));
        ((TextView) findViewById(R.id.oyu)).setText(String.valueOf(SdkHelper.getValue(StringDecoder.decode(new byte[]{}, 157))));
        ((TextView) findViewById(R.id.rt2)).setText(String.valueOf(SdkHelper.getValue(StringDecoder.decode(new byte[]{}, 31))));
    }
}
