/*
 * Checks for a newer app version through the update agent and walks the user through the result. A
 * manual check shows a progress dialog and toasts for no network, up to date or check failure. A
 * startup check (isStart true) shows none of these and proceeds even when offline. When a newer
 * version is found, showDialog reads updatetype, version, appurl and note from the returned map.
 * It offers an update dialog, reports the user's choice back to the agent, then downloads the APK
 * into the APK directory and installs it. Declining a forced update exits the app.
 */
package com.zenvaro.android.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.telverix.init.Callback;
import com.telverix.init.Init;
import com.telverix.init.net.DownloadUtil;
import com.telverix.init.storage.file.DirectoryManager;
import com.telverix.init.storage.file.FileUtils;
import com.telverix.init.ui.dialog.DownDialog;
import com.zenvaro.android.R;
import com.zenvaro.android.widget.UpdateDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateHelper implements PostChoiceListener {
    /**
     * Numeric values of the "updatetype" field; 1, 3 and any other non-zero value except 2 get the
     * optional-update dialog.
     */
    private static final int TYPE_NO_UPDATE = 0;
    private static final int TYPE_NEED_UPDATE = 1;
    private static final int TYPE_FORCE_UPDATE = 2;
    private static final int TYPE_RECOMMEND_UPDATE = 3;

    /**
     * Eagerly created single instance; it also serves as the choice listener passed to
     * postUserChoice.
     */
    private static UpdateHelper instance = new UpdateHelper();
    public synchronized static UpdateHelper getInstance() {
        return instance;
    }

    public void checkUpdate(final Activity context, final boolean isStart) {
        // Non-release builds put the agent in test mode before every check.
        if (!Init.isReleased()) {
            StatUpdateAgent.setTestMode();
        }
        // Only manual checks stop when offline; startup checks go ahead regardless.
        if ((!Init.isNetworkConnected())&&(!isStart)) {
            Toast toast = Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // Created for every check but shown only for manual ones, which is why the callback
            // tests isShowing before dismissing.
            final DownDialog dialog = DownDialog.create(context, "正在检查中...");
            if (!isStart) {
                dialog.show();
            }
            StatUpdateAgent.checkUpdate(context, false, new CheckUpdateListener() {
                @Override
                public void checkUpdateResponse(KirinCheckState state,
                                                HashMap<String, String> updateInfo) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    // States other than these three produce no UI.
                    if (state == KirinCheckState.NEWER_VERSION_FOUND) {
                        showDialog(context, updateInfo);
                    } else if (state == KirinCheckState.ALREADY_UP_TO_DATE) {
                        if (!isStart) {
                            Toast toast = Toast.makeText(context, R.string.already_up_to_date, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else if (state == KirinCheckState.ERROR_CHECK_VERSION){
                        if (!isStart) {
                            Toast toast = Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void PostUpdateChoiceResponse(JSONObject jsonObject) {

    }

    private void showDialog(final Activity context, final HashMap<String, String> value) {
        String typeString = value.get("updatetype");
        int type= TYPE_NO_UPDATE;
        // A value that is not all digits leaves type at 0, so no dialog appears; "2" selects the
        // forced path.
        if (TextUtils.isDigitsOnly(typeString)) {
            type = Integer.parseInt(typeString);
        }
        if (type!=TYPE_NO_UPDATE) {
            int messageTextId, negativeButtonTextId;
            // Both branches use the same message; only the negative button label differs, exit
            // versus not now.
            if (type == TYPE_FORCE_UPDATE) {
                messageTextId=R.string.tip_update;
                negativeButtonTextId=R.string.exit;
            } else {
                messageTextId=R.string.tip_update;
                negativeButtonTextId=R.string.update_no;
            }
            // Effectively-final copy so the anonymous listener can read the type.
            final int finalType = type;
            DialogInterface.OnClickListener updateDialogClickListener=new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        // The confirm choice is reported before the storage check, so it is sent
                        // even when the download cannot start.
                        StatUpdateAgent.postUserChoice(context, KirinConfig.CONFIRM_UPDATE, UpdateHelper.this);
                        if (!FileUtils.isExternalStorageWritable()) {
                            //sdcard不可用
                            Toast toast = Toast.makeText(context, R.string.tip_sdcard_unavaiable, Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            final File path = DirectoryManager.getDirectory(DirectoryManager.DIR.APK);
                            final String name = value.get("version");
                            final String url=value.get("appurl");
                            // getName() keeps only the last path segment, e.g. version "a/1.2"
                            // becomes "1.2.apk".
                            String fileName = new File(name + Config.APK_SUFFIX).getName();
                            final File downloadFile = new File(path, fileName);
                            // Forced updates pass false, so the download runs without the status
                            // display used for optional ones.
                            boolean useStatus = (finalType!=TYPE_FORCE_UPDATE);
                            DownloadUtil.download(context, downloadFile, url, "下载金盈通", "下载金盈通", useStatus, new Callback<Boolean>() {
                                @Override
                                public void callback(Boolean result) {
                                    // Installs only on a successful download; otherwise the
                                    // check-failure toast is reused.
                                    if (result) {
                                        Init.installApk(context, downloadFile);
                                    } else {
                                        Toast toast = Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            });
                        }
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        dialog.dismiss();
                        StatUpdateAgent.postUserChoice(context, KirinConfig.LATER_UPDATE, UpdateHelper.this);
                        // Declining a forced update closes the whole app after the choice is
                        // reported.
                        if (finalType == TYPE_FORCE_UPDATE) {
                            Init.exit();
                        }
                    }
                }
            };
            UpdateDialog.Builder builder=new UpdateDialog.Builder(context);
            builder.setMessage(value.get("note"));
			builder.setPositiveButton(messageTextId, updateDialogClickListener);
			builder.setNegativeButton(negativeButtonTextId, updateDialogClickListener);
            // Skips showing the dialog when the activity is already finishing, because its window
            // is going away.
            if (!context.isFinishing()) {
                builder.create().show();
            }
        }
    }
}
