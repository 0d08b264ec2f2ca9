/*
 * An update dialog that cannot be cancelled. It shows the new version and its notes, then
 * downloads an APK with InstallUtils and hands it to the installer. The statu value picks the
 * mode. When it is "false", the "no update" button is shown and a successful install closes the
 * dialog. Any other value hides that button and keeps the dialog open. initView clears any old APK
 * and decides the save path. The update button then swaps the buttons for a progress bar, and
 * downLoadApk reports progress, failure and completion back onto those same views.
 */
package com.gm.scan.counts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.scan.counts.R;
import com.gm.scan.counts.util.YDToastUtils;

import java.io.File;

import com.maning.updatelibrary.InstallUtils;

public class NewVersionDialogJS extends Dialog {

    public TextView mBtUpdate;
    public TextView mBtNoUpdate;
    public TextView mTvUpdateMsg;
    public Window mDialogWindow;
    public Activity context;
    public String version;
    public String description;
    /**
     * Compared only against the literal "false"; any other value, including null, is treated as
     * the forced-update mode.
     */
    public String statu;
    public String apkUrl;
    public String mPath;
    public ProgressBar numberProgressPar;
    public LinearLayout mLinearLayout;

    public NewVersionDialogJS.Linstener mLinstener;

    public void setDismissListener(NewVersionDialogJS.Linstener mLinstener) {
        this.mLinstener = mLinstener;

    }

    public NewVersionDialogJS(Activity context, String version, String description, String apkUrl, String statu) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_dialog_new_version_sup);
        // Back presses cannot close it; only the buttons' dismiss calls or install success in
        // optional mode do.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();

    }

    /**
     * Set by initView only when external storage reports MEDIA_MOUNTED; otherwise it stays null
     * and the update button refuses to start.
     */
    public File saveDir = null;

    private void downLoadApk() {

        InstallUtils.with(context).setApkUrl(apkUrl).setApkPath(saveDir.getAbsolutePath()).setCallBack(new InstallUtils.DownloadCallBack() {
            @Override
            public void onFail(Exception e) {
                numberProgressPar.setVisibility(View.GONE);
                // Brings the buttons back so the user can try the download again.
                mLinearLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onComplete(final String path) {
                mTvUpdateMsg.setText("升级中(100%)");
                numberProgressPar.setProgress(100);

                InstallUtils.installAPK(context, path, new InstallUtils.InstallCallBack() {
                    @Override
                    public void onSuccess() {
                        // Optional mode closes after installing; forced mode clears the message
                        // and restores the buttons so the update can be retried.
                        if ("false".equals(statu)) {
                            dismiss();
                        } else {
                            mTvUpdateMsg.setText("");
                            numberProgressPar.setVisibility(View.GONE);
                            mLinearLayout.setVisibility(View.VISIBLE);

                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        System.out.println("错误信息: " + e.getMessage());
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {
                // Percent is computed in long arithmetic before the cast, e.g. current 512 of
                // total 2048 gives 51200 / 2048 = 25; this assumes total is positive.
                mTvUpdateMsg.setText("升级中(" + (int) (current * 100 / total) + "%)");
                numberProgressPar.setProgress((int) (current * 100 / total));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void cancle() {

            }
        }).startDownload();

    }

    private void initView() {
        mBtUpdate = findViewById(R.id.bt_update);
        mBtNoUpdate = findViewById(R.id.bt_noupdate);
        TextView tvVersion = findViewById(R.id.tv_new_version);   //新版本提示信息
        TextView tvDescription = findViewById(R.id.tv_new_description);   //新版本提示信息
        mTvUpdateMsg = findViewById(R.id.tv_updatedialog_msg);   //升级中信息提示
        numberProgressPar = findViewById(R.id.number_progress_bar);
        mLinearLayout = findViewById(R.id.ll_button);


        tvVersion.setText("V" + version);
        tvDescription.setText(description);
        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Removes any APK left at the fixed path from an earlier run before the new download
        // targets the same file.
        RecursionDeleteFile(new File(context.getFilesDir().getAbsolutePath() + "/ntyy/ntyy.apk"));
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = context.getFilesDir().getAbsolutePath() + "/ntyy/ntyy.apk";
            saveDir = new File(path);
        } else {
            YDToastUtils.showShort("SDCard不存在或者写保护");
        }

        // "false" marks an optional update, so only then can the user decline it.
        if ("false".equals(statu)) {
            mBtNoUpdate.setVisibility(View.VISIBLE);
        } else {
            mBtNoUpdate.setVisibility(View.GONE);
        }

        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a save location the download cannot start, so the user gets a toast and
                // the buttons stay visible.
                if (saveDir == null) {
                    YDToastUtils.showShort("SDCard不存在或者写保护");
                    return;
                }
                YDToastUtils.showShort("开始下载");
                numberProgressPar.setVisibility(View.VISIBLE);
                // Buttons are hidden during the download and shown again by the failure or install
                // callbacks.
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });
    }

    public interface Linstener {
        void onClick(View view);
    }

    // 递归删除文件。参数file可以是文件，也可以是文件夹
    public void RecursionDeleteFile(File file) {
        // A path that does not exist is neither file nor directory, so nothing happens.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error; in that case, or when the folder is empty,
            // the folder is simply deleted.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            // Runs after the children are removed, since File.delete fails on a directory that
            // still has contents.
            file.delete();
        }
    }


}
