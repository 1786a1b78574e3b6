/*
 * Plays the video whose address arrives in the videoUrl intent extra on a SurfaceView, looping,
 * and tapping the view closes the screen. A single MediaPlayer is created once and reused. Each
 * time the surface is created, the player is reset, pointed at the URL, prepared asynchronously
 * and started once it is ready. Each time the surface is destroyed, the player is stopped and
 * reset. onDestroy releases the player and clears the field.
 */
package com.zenvotor.smartphone.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.TopBarUtil;

public class DemoPlayActivity extends BaseActivity {
  @BindView(R.id.sf_play_wiew) SurfaceView playWiew;
  /**
   * Becomes null if the starting intent carries no videoUrl extra.
   */
  String videoUrl="";
  private MediaPlayer mediaPlayer;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_demoplay);
    ButterKnife.bind(this);

    TopBarUtil.setTransparent(this);
    getData();
    initView();
  }

  private void getData() {
    videoUrl=getIntent().getStringExtra("videoUrl");
  }

  private void initView() {
    // onResume calls this right after onCreate, so this check keeps a second player and a second
    // surface callback from being added.
    if (mediaPlayer != null) return;
    mediaPlayer = new MediaPlayer();
    SurfaceHolder holder = playWiew.getHolder();
    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer player) {
        mediaPlayer.setLooping(true); //是否循环播放
        mediaPlayer.start();
      }
    });
    holder.addCallback(new SurfaceHolder.Callback() {
      @Override public void surfaceCreated(SurfaceHolder holder) {
        // Clears any state left from an earlier surface, so that setDataSource is allowed again.
        mediaPlayer.reset();

        try {
          mediaPlayer.setDisplay(holder);
          Uri uri=Uri.parse(videoUrl);
          //设置播放地址
          mediaPlayer.setDataSource(DemoPlayActivity.this,uri);
          // Probing the source here makes an unreadable URL throw before prepareAsync, so the
          // catch skips preparing; the retriever is released either way.
          MediaMetadataRetriever retr = new MediaMetadataRetriever();
          try {
            retr.setDataSource(DemoPlayActivity.this, uri);
          } finally {
            retr.release();
          }
          mediaPlayer.prepareAsync(); //prepare之后自动播放
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      }

      @Override public void surfaceDestroyed(SurfaceHolder holder) {
        // Reset returns the player to its idle state, so the next surfaceCreated can configure it
        // again.
        if (mediaPlayer != null) {
          mediaPlayer.stop();
          mediaPlayer.reset();
        }
      }

    });
  }



  @Override protected void onResume() {
    super.onResume();
    initView();
  }
  @Override protected void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      // A released player cannot be reused, so the field is cleared.
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
  @OnClick(R.id.sf_play_wiew) public void setPlayWiew() {
    AppManager.finishActivity(this);
  }
}
