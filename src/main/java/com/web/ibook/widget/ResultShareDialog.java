/*
 * A share dialog that sends one drawable resource as an image to one of three fixed share
 * activities in two external apps. Callers set the image resource and text through chained setters
 * before showing it; onCreate then sets the layout, binds the views, sizes the window and attaches
 * click listeners. A click on a share target may first record a gold reward, then saves the image
 * to a file and starts a chooser for an explicit send intent. Every click, including cancel, ends
 * by dismissing the dialog.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.web.ibook.R;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.common.util.ImageUtils;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.config.OneDayTimesManager;

import java.io.File;
import java.util.List;

public class ResultShareDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.share_cancel)
    ImageView cancel;
    @BindView(R.id.share_wechat_ren)
    ImageView wechatRen;
    @BindView(R.id.share_wechat_quan)
    ImageView wechatQuan;
    @BindView(R.id.share_qq)
    ImageView qq;
    @BindView(R.id.share_contextImageView)
    ImageView contextImageView;

    private Context context;
    private String shareText;
    private int imageResId;
    private String wechatPackage = "com.tencent.mm";
    private String qqPackage = "com.tencent.mobileqq";
    private String chooserTitle = "世界很大,我懂你";

    private ResultShareDialog(Context context, int theme) {
        super(context, R.style.Dialog);
    }

    public ResultShareDialog(Context context) {
        // context is only assigned here, after the chained constructor returns; setupWindow and
        // shareImageTo read it, so the dialog must be built through this constructor.
        this(context, R.style.Dialog);
        this.context = context;
    }

    public ResultShareDialog setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    /**
     * imageResId must be set before a share click, because shareImageTo decodes it at that point.
     */
    public ResultShareDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must precede bindListeners,
        // which uses the bound image views.
        setContentView(R.layout.dialog_share_layout);
        ButterKnife.bind(this);
        setupWindow();
        bindListeners();
        initContent();
        // Outside touches do not close the dialog; back and the click handlers in onClick still
        // can.
        setCanceledOnTouchOutside(false);
    }

    private void initContent() {

    }

    private void bindListeners() {
        cancel.setOnClickListener(this);
        wechatRen.setOnClickListener(this);
        wechatQuan.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

    private void setupWindow() {

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 85% of the display width, e.g. 918 px on a 1080 px wide display.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Each branch falls through to the dismiss below, so the dialog closes after any click,
        // after the share intent has already been started.
        if (v == cancel) {
            dismiss();
        } else if (v == wechatRen) {
            recordShare();
            // Each share target is an explicit activity in the chosen app's package; recordShare
            // runs before the installed check, so it counts even when the app is missing.
            shareImageTo(wechatPackage, "com.tencent.mm.ui.tools.ShareImgUI");
        } else if (v == wechatQuan) {
            recordShare();
            shareImageTo(wechatPackage, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else if (v == qq) {
            recordShare();
            shareImageTo(qqPackage, "com.tencent.mobileqq.activity.JumpActivity");
        }
        dismiss();
    }

    /**
     * Runs only when the "organic" preference is false (default true). A gold record (type 4, 50
     * gold, earned) is inserted only when isUsedUp(2) is false. recordUse(2) is
     * logged either way.
     */
    private void recordShare() {
        if (!PrefUtils.getBoolean(BaseApplication.getAppContext(), "organic", true)) {
            if (!OneDayTimesManager.getInstance().isUsedUp(2)) {
                GoldRecordBean goldRecordBean = new GoldRecordBean();
                goldRecordBean.setType(4);
                goldRecordBean.setGold(50L);
                goldRecordBean.setAcqConsume(0);
                goldRecordBean.setRecordTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                GoldDao.getInstance().insert(goldRecordBean);
            }
            OneDayTimesManager.getInstance().recordUse(2);
        }
    }

    private void shareImageTo(String pkg, String activity) {
        // A missing app gets a toast, and no intent is built.
        if (!isAppInstalled(context, pkg)) {
            ToastUtils.show(R.string.share_uninstall_app_tips);
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageResId);
            String path = ImageUtils.saveBitmap(context, bitmap);
            // A null path aborts the share without a message.
            if (null == path) {
                return;
            }
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri imageUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, "com.novel.momo.free.MomoFileProvider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            ComponentName componentName = new ComponentName(pkg, activity);
            //创建分享的Intent
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            // The chooser wraps an intent already pinned to one component; any failure here, such
            // as a missing activity, is caught below and only printed.
            context.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Linear scan of all installed packages for an exact match on packageName. A
     * null list counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        // Flags 0 request basic package info only.
        List<PackageInfo> sPackageInfoList = pm.getInstalledPackages(0);
        if (sPackageInfoList != null) {
            for (int i = 0; i < sPackageInfoList.size(); i++) {
                if (packageName.equals(sPackageInfoList.get(i).packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }
}
