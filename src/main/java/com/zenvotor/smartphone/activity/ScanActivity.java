/*
 * Runs a QR code scanner screen on the ZXing embedded barcode view, and also lets the user pick a
 * gallery image to decode instead. onCreate starts CaptureManager on the custom view. Only when
 * the application's scan flag is set does it launch a scan through IntentIntegrator and clear the
 * flag; otherwise the screen closes at once. The CaptureManager lifecycle calls follow the
 * activity's resume, pause, save and destroy. A picked image is decoded on a single background
 * thread, and the decoded text is returned as the result extra with code 100 before the screen
 * finishes.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.QRCodeDecoder;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener{

    private String TAG = "ScanActivity";
    /**
     * Result code passed to setResult together with the decoded text.
     */
    private static final int RESULT_CODE = 100;

    @BindView(R.id.btn_switch)
    Button swichLight;
    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV; // 自定义扫码控件

    IntentIntegrator integrator; // 扫码控制器

    private String language;

    private CaptureManager captureManager;
    /**
     * Single-thread pool that decodes picked images off the UI thread; it is shut down in
     * onDestroy.
     */
    private ExecutorService executorService;


    // 点击返回
    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /***
     * 点击 进入图片
     */
    @OnClick(R.id.btn_switch)
    public void setBtnSwitch() {
        // Request code 300 ties this picker to the matching branch in onActivityResult.
        Intent innerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(innerIntent, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        // 设置开关灯 监听
        mDBV.setTorchListener(this);
        // An empty status text hides the view's default prompt line.
        mDBV.setStatusText("");

        captureManager = new CaptureManager(this, mDBV);
        // CaptureManager reads its options from the launching intent and any saved state, and
        // decode() asks it to decode from the camera view.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        executorService = Executors.newFixedThreadPool(1);


        // 构造一个集成启动摄像头的控制器，这个控制器就是被导入的zxing包中的功能
        if (App.getInstance().isScan()) {
            // The application-wide scan flag decides whether this instance starts a scan. setData
            // clears the flag, so an instance opened while it is false finishes straight away.
            setData();
        } else {
            AppManager.finishActivity(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // CaptureManager must see every resume and pause so it can control the camera along with
        // the activity.
        captureManager.onResume();
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void setData() {
        // ScanActivity itself is named as the capture activity, so initiateScan opens another
        // instance of this screen.
        integrator = new IntentIntegrator(this);
        // 设置扫码提示
        integrator.setPrompt("");
        // 设置扫码时的摄像头：后置
        integrator.setCameraId(0);
        // 扫码时是否有蜂鸣声
        integrator.setBeepEnabled(false);
        // 设置扫码使用的工具类
        integrator.setCaptureActivity(ScanActivity.class);
        // 开始扫码
        integrator.initiateScan();

        // Clearing the flag after the launch makes the newly opened instance finish in onCreate
        // instead of launching yet another one.
        App.getInstance().setScan(false);
    }

    @Override
    public void onTorchOn() {
        Toast.makeText(this, "torch on", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTorchOff() {
        Toast.makeText(this, "torch off", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save overloads forward to CaptureManager, so its state survives recreation and is
        // read back through initializeFromIntent.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    // 控制开关灯
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Every key, back included, is then offered to the barcode view
        // before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.finishActivity(this);
        }
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool is shut down after CaptureManager; shutdown lets a decode that is already
        // submitted run to the end.
        captureManager.onDestroy();
        executorService.shutdown();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300) {
            // 取消选择时没有返回数据
            if (data == null || data.getData() == null) {
                return;
            }
            // The path only decides whether to go on: a null path stops here, and the image itself
            // is read through the Uri.
            String path = getRealFilePath(this, data.getData());
            if (path == null) {
                return;
            }

            Uri uri = data.getData();
            // Despite its name, this variable holds the image input stream, not a Bitmap. It is
            // closed once decodeStream has read it.
            InputStream bitmap = null;
            try {
                bitmap = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap decoded = BitmapFactory.decodeStream(bitmap);
            if (bitmap != null) {
                try {
                    bitmap.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 开启二维码识别
            doAsyncCode(decoded);
        }
    }

    /**
     * 根据Uri获取图片文件的绝对路径
     */
    private String getRealFilePath(final Context context, final Uri uri) {
        // Asks the content resolver for the DATA column. When there is no cursor, no row or no
        // such column, the Uri's own path is returned instead.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        String data;
        if (cursor == null) {
            data = uri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            data = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : uri.getPath();
            cursor.close();
        }
        return data;
    }

    /***
     * 二维码处理
     */
    private void doAsyncCode(final Bitmap path) {
        // Decoding runs on the pool's single thread, so picked images are handled one at a time,
        // in order.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String resultCode = QRCodeDecoder.syncDecodeQRCode(path);
                Intent intent = new Intent();
                intent.putExtra("result", resultCode);
                // The result is set and the scan flag is cleared before finishing, so the caller
                // receives code 100 with the decoded text under the result key.
                setResult(RESULT_CODE, intent);
                App.getInstance().setScan(false);
                AppManager.finishActivity(ScanActivity.this);
            }
        });
    }

}
