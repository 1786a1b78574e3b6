package com.zenvotor.smartphone.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.MusicSettingAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.CmdBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.PlayModeBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SongCmdBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SubBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TopBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.raphets.roundimageview.RoundImageView;

public class MainActivity extends BaseActivity {
    private String classId;
    List<ControllersBean> controllersBeans;
    private AnimationDrawable drawable;
    IndicatorSeekBar isbVolume;
    ImageView ivCircle;
    RoundImageView ivImage;
    ImageView ivList;
    ImageView ivMusicBack;
    ImageView ivShuffle;
    ImageView ivSingle;
    ImageView ivStatus;
    private MusicListBean musicListBean;
    private SystemModel musicModel;
    private String musicRoomId;
    private MusicSettingAdapter musicSettingAdapter;
    private String musicSid;
    private String musicSubId;
    private View popupView;
    private PopupWindow popupWindow;
    RecyclerView rvMusiclist;
    RecyclerView rvMusicset;
    RecyclerView rvSonglist;
    private List<ServersBean> serversBeans;
    private String sid;
    private String sid2;
    private SongListBean songListBean;
    SmartRefreshLayout srlMusiclist;
    SmartRefreshLayout srlSonglist;
    public SystemBean systemBean;
    private List<SystemModel> systemModels;
    TextView tvAuthor;
    MarqueeView tvName;
    TextView tvName1;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private int pageId = 1;
    private boolean isPause = false;
    private boolean isSend = true;
    private Gson gson = new Gson();
    private MyHandler myHandler = new MyHandler(this);
    private Timer pTimer = null;
    private TimerTask pTimerTask = null;
    private boolean isPop = true;
    private String musicId = "";
    private String musicId2 = "";
    // Re-enables throttled sends after openMusicTime()
    private Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            isSend = true;
        }
    };

    /**
     * Auto-closes the folder popup. The first check runs after 10 s and then every 10 s. A check
     * dismisses only if no touch cleared isPop since the last check, so an idle popup closes after
     * 10 to 20 s.
     */
    private void startMusicPop() {
        if (pTimer == null) {
            pTimer = new Timer();
        }
        if (pTimerTask == null) {
            pTimerTask = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer thread, so the dismiss is posted to the UI
                    // thread.
                    if (isPop) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                            }
                        });
                    }
                    // Re-arms the idle check; a touch inside the popup before the next tick clears
                    // it again.
                    isPop = true;
                }
            };
        }
        if (pTimer != null && pTimerTask != null)
            pTimer.schedule(pTimerTask, 10000, 10000);
    }
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here and
     * startMusicPop() builds new ones.
     */
    private void stopMusicPop() {
        if (pTimer != null) {
            pTimer.cancel();
            pTimer = null;
        }
        if (pTimerTask != null) {
            pTimerTask.cancel();
            pTimerTask = null;
        }
    }
    private void showMusicFolder() {
        var musiclist = (String) MySPUtils.getParam(this, musicSubId + "musiclist", "");
        // With no cached folder list, or an empty JSON array, the top menu is requested before the
        // popup opens.
        if (musiclist.equals("[]") || musiclist.equals("")) {
            switchMusic(1, "getTopMenu", "", musicModel);
        }
        // Dims the window behind the popup; onDismiss restores full alpha and stops the idle
        // timer.
        bgAlpha(0.5f);
        startMusicPop();
        popupView = LayoutInflater.from(this).inflate(R.layout.item_music_folder, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 500));
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopMusicPop();
                bgAlpha(1f);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches close the popup. Any other touch counts as activity and
                // postpones the timer dismiss by one tick.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                isPop = false;
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        var banner = (BGABanner) popupView.findViewById(R.id.banner_music);
        var views = new ArrayList<View>();
        var musicView = View.inflate(this, R.layout.layout_music_folder, null);
        var songView = View.inflate(this, R.layout.layout_music_song, null);
        // Banner page order is the folder list first, then the song list.
        views.add(musicView);
        views.add(songView);
        banner.setData(views);
        rvMusiclist = (RecyclerView) musicView.findViewById(R.id.rv_music);
        rvSonglist = (RecyclerView) songView.findViewById(R.id.rv_song);
        ivMusicBack = (ImageView) musicView.findViewById(R.id.iv_music_back);
        srlMusiclist = (SmartRefreshLayout) musicView.findViewById(R.id.srl_musiclist);
        srlSonglist = (SmartRefreshLayout) songView.findViewById(R.id.srl_songlist);
        // Must run after the RecyclerView fields above are looked up, because the adapters attach
        // to them.
        initListAdapter();
        ivMusicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackView();
            }
        });
        // Likewise needs srlMusiclist and srlSonglist already assigned.
        setMusicListener();
    }
    private void showMusicSet() {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_music_set, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 500));
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_pop_right);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        rvMusicset = (RecyclerView) popupView.findViewById(R.id.rv_musicset);
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "digitals");
        if (systemModels != null) {
            final List<SystemModel> musicModels = CommonUtils.removeDuplicteSet(systemModels);
            musicSettingAdapter = new MusicSettingAdapter(R.layout.item_musicsetting, musicModels, this);
            rvMusicset.setLayoutManager(new LinearLayoutManager(this));
            rvMusicset.setAdapter(musicSettingAdapter);
            musicSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single selection: clear every flag, mark the tapped row, redraw, then send
                    // that model with the fixed value "31" as a raw payload.
                    for (SystemModel systemModel : musicModels) {
                        systemModel.setChoose(false);
                    }
                    musicModels.get(position).setChoose(true);
                    musicSettingAdapter.notifyDataSetChanged();
                    switchMusic(3, "", "31", musicModels.get(position));
                }
            });
        }
        rvMusicset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                autoHideList();
                return false;
            }
        });

    }
    private void setMusicListener() {
        srlMusiclist.setRefreshHeader(new ClassicsHeader(this));
        srlMusiclist.setRefreshFooter(new ClassicsFooter(this));
        srlMusiclist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMusicList(2);
            }
        });
        srlMusiclist.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout listener) {
                requestMusicList(1);
            }
        });
        srlSonglist.setRefreshHeader(new ClassicsHeader(this));
        srlSonglist.setRefreshFooter(new ClassicsFooter(this));
        srlSonglist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSongList(2);
            }
        });
        srlSonglist.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout listener) {
                requestSongList(1);
            }
        });
    }
    // type 1 = load more, type 2 = refresh
    private void requestMusicList(int type) {
        // Sends flag 7, which is throttled, so the request may be dropped. The spinner is still
        // closed after a fixed 2 s, not on a reply.
        if (musicListBean != null) {
            switchMusic(7, musicListBean.getCmd(), musicListBean.getClassX(), musicModel);
        }
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    srlMusiclist.finishLoadMore();
                } else if (type == 2) {
                    srlMusiclist.finishRefresh();
                }
            }
        }, 2000);
    }
    private void requestSongList(int type) {

        // Refresh and load-more both send the same loadFavorite request; type only picks which
        // indicator to close.
        switchMusic(8, "loadFavorite", "", musicModel);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    srlSonglist.finishLoadMore();
                } else if (type == 2) {
                    srlSonglist.finishRefresh();
                }
            }
        }, 2000);

    }
    // Navigates one menu level up
    private void showBackView() {
        if (musicListBean != null) {
            // classX must be a numeric string, or parseInt throws. Example: classX "4" gives "3",
            // which re-requests the sub menu of sid2 and sets classId "2". classX "2" gives "1",
            // which requests the top menu and keeps "1". classX "1" gives "0", which is raised to
            // "1" with the top menu. Any other result sends nothing.
            classId = String.valueOf(Integer.parseInt(musicListBean.getClassX()) - 1);
            Log.d("MainActivity", "classId=" + classId);
            if (classId.equals("3")) {
                // classId is set before switchMusic because flag 6 serializes classId into the
                // request.
                classId = "2";
                switchMusic(6, "getSubMenu", sid2, musicModel);
            } else if (classId.equals("2")) {
                classId = "1";
                switchMusic(6, "getSubMenu", sid, musicModel);
            } else if (classId.equals("1")) {
                switchMusic(1, "getTopMenu", "", musicModel);
            } else if (classId.equals("0")) {
                classId = "1";
                switchMusic(1, "getTopMenu", "", musicModel);
            }
            var name = (String) MySPUtils.getParam(this, musicSubId + "name", "");
            // The stored level only moves back when a track name is cached for this sub id.
            if (!name.equals("")) {
                musicListBean.setClassX(classId);
            }
        }
    }
    private void showMusicMode() {
        var mode = (String) MySPUtils.getParam(this, musicSubId + "mode", "");
        // With no cached mode, the mode icons stay as they are.
        if (mode == null || mode.equals(""))
            return;
        refreshMode(mode);
    }

    private void setMusicVolume() {
        List<SystemModel> analogModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "analogs");
        List<SystemModel> resultModels = new LinkedList<SystemModel>();
        if (analogModels != null) {
            // Keep models of the current room and models without a room
            for (var analogModel : analogModels) {
                if (analogModel.getRoomid() != null) {
                    if (analogModel.getRoomid().equals(musicRoomId)) {
                        resultModels.add(analogModel);
                    }
                } else {
                    resultModels.add(analogModel);
                }
            }
            // The first kept model drives the volume bar. The ids of the first two kept models are
            // stored in musicId and musicId2.
            var resultModel = resultModels.get(0);
            musicId = resultModels.get(0).getId();
            musicId2 = resultModels.get(1).getId();
            // The bar range comes from the model. The bar then animates from 0 up to the model's
            // current value.
            isbVolume.setMin(resultModel.getMin());
            isbVolume.setMax(resultModel.getMax());
            setBarAnimation(isbVolume, resultModel.getValue());
            isbVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    switchMusic(3, "", String.valueOf(seekBar.getProgress()), resultModel);
                }
            });
        }
    }
    /**
     * Counts progress from 0 to max over 1000 ms. For max 40, the bar sweeps 0 to 40 in one
     * second.
     */
    private void setBarAnimation(final IndicatorSeekBar seekBar, int max) {
        var valueAnimator = ValueAnimator.ofInt(0, max).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                var value = (Integer) animator.getAnimatedValue();
                seekBar.setProgress(value);
            }
        });
        valueAnimator.start();
    }
    private void setTvAnimation(final TextView textView, int max) {
        var valueAnimator = ValueAnimator.ofInt(0, max).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                var value = animator.getAnimatedValue();
                textView.setText(String.valueOf(value));
            }
        });
        valueAnimator.start();
    }
    private void showMusicStatus() {
        // A paused state shows the play icon; playing shows the pause icon.
        isPause = (boolean) MySPUtils.getParam(this, musicSubId + "status", false);
        if (isPause) {
            ivStatus.setImageResource(R.mipmap.play);
        } else {
            ivStatus.setImageResource(R.mipmap.playpause);
        }
    }
    private void openMusicTime() {
        // Every send opens a 3 s window in which throttled requests are dropped; musicRunnable
        // closes it.
        isSend = false;
        myHandler.postDelayed(musicRunnable, 3000);
    }

    private void closeMusicTime() {
        isSend = true;
        // Also cancels the pending re-enable, so a later openMusicTime() starts a full 3 s window.
        myHandler.removeCallbacks(musicRunnable);
    }
    private void switchMusic(int backFlag, String cmd, String cmdArg, SystemModel systemModel) {
        String responseBag = null;
        Gson gson = new Gson();
        // Commands are prefixed with "Z" and the room id. For room "2" and cmd "getTopMenu" this
        // gives "Z2getTopMenu".
        var musicRoomCmd = "Z" + musicRoomId + cmd;
        Log.d("MainActivity", "musicRoomId=" + musicRoomId);
        // Flags 1, 2, 4, 5 and 6 wrap the prefixed command and its argument in JSON. Flag 3 sends
        // cmdArg unchanged. Flags 7 and 8 send plain concatenated strings. Any other flag leaves
        // the payload null.
        if (backFlag == 1) {
            TopBean.ArgBean arg = new TopBean.ArgBean();
            TopBean topBean = new TopBean();
            topBean.setCmd(musicRoomCmd);
            topBean.setArg(arg);
            responseBag = gson.toJson(topBean);
        } else if (backFlag == 2) {
            CmdBean.ArgBean arg = new CmdBean.ArgBean();
            arg.setPlayCmd(cmdArg);
            CmdBean cmdBean = new CmdBean();
            cmdBean.setCmd(musicRoomCmd);
            cmdBean.setArg(arg);
            responseBag = gson.toJson(cmdBean);
        } else if (backFlag == 3) {
            responseBag = cmdArg;
        } else if (backFlag == 4) {
            PlayModeBean.ArgBean arg = new PlayModeBean.ArgBean();
            arg.setPlayMode(cmdArg);
            PlayModeBean modeBean = new PlayModeBean();
            modeBean.setCmd(musicRoomCmd);
            modeBean.setArg(arg);
            responseBag = gson.toJson(modeBean);
        } else if (backFlag == 5) {
            SongCmdBean.ArgBean arg = new SongCmdBean.ArgBean();
            arg.setSid(cmdArg);
            SongCmdBean songCmdBean = new SongCmdBean();
            songCmdBean.setCmd(musicRoomCmd);
            songCmdBean.setArg(arg);
            responseBag = gson.toJson(songCmdBean);
        } else if (backFlag == 6) {
            SubBean.ArgBean arg = new SubBean.ArgBean();
            arg.setSid(cmdArg);
            SubBean subBean = new SubBean();
            subBean.setCmd(musicRoomCmd);
            subBean.setArg(arg);
            subBean.setClassX(classId);
            subBean.setPage(pageId);
            responseBag = gson.toJson(subBean);
        } else if (backFlag == 7) {
            responseBag = "Z" + musicRoomId + cmd + cmdArg;
        } else if (backFlag == 8) {
            responseBag = "Z" + musicRoomId + cmd;
        }
        // Menu and list requests are only sent while no other send is pending
        if (cmd.equals("getTopMenu") || (backFlag > 4 && backFlag < 9)) {
            if (isSend) {
                // musicSid must parse as an int, and the packet always goes to the first server in
                // serversBeans.
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(musicSid), systemModel, serversBeans.get(0).getIp(),
                        responseBag, false,  App.getInstance().back);
                openMusicTime();
            }
        } else {
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, Integer.parseInt(musicSid), systemModel, serversBeans.get(0).getIp(),
                    responseBag, false,  App.getInstance().back);
            openMusicTime();
        }
    }

    private void getLocalData() {
        // Cached data is keyed by musicSubId, so each sub service keeps its own menus and songs.
        // An empty entry keeps the beans already held.
        var musicData = (String) MySPUtils.getParam(this, musicSubId + "musicdata", "");
        var songData = (String) MySPUtils.getParam(this, musicSubId + "songdata", "");
        if (musicData != null && !musicData.equals("")) {
            Type type = new TypeToken<MusicListBean>() {
            }.getType();
            musicListBean = gson.fromJson(musicData, type);
        }
        if (songData != null && !songData.equals("")) {
            Type type = new TypeToken<SongListBean>() {
            }.getType();
            songListBean = gson.fromJson(songData, type);
        }
    }

    private void initListAdapter() {
        var musiclist = (String) MySPUtils.getParam(this, musicSubId + "musiclist", "");
        var songlist = (String) MySPUtils.getParam(this, musicSubId + "songlist", "");
        List<MusicListBean.ListBean> musicListBeans = new ArrayList<MusicListBean.ListBean>();
        // An empty cache falls back to an empty list, so the adapters are always created.
        if (musiclist != null && !musiclist.equals("")) {
            Type type = new TypeToken<List<MusicListBean.ListBean>>() {
            }.getType();
            musicListBeans = gson.fromJson(musiclist, type);
        }
        initMusicAdapter(musicListBeans);
        List<SongListBean.ListBean> songListBeans = new ArrayList<SongListBean.ListBean>();
        if (songlist != null && !songlist.equals("")) {
            Type type = new TypeToken<List<SongListBean.ListBean>>() {
            }.getType();
            songListBeans = gson.fromJson(songlist, type);
        }
        initSongAdapter(songListBeans);
    }

    private void initMusicPlayView() {
        // Defaults are set first so values from a previous sub service do not linger when nothing
        // is cached.
        ivImage.setImageResource(R.mipmap.none);
        tvName.setText("Title");
        tvName1.setText("Title");
        tvAuthor.setText("Artist");
        ivList.setImageResource(R.mipmap.musicpalylist);
        ivCircle.setImageResource(R.mipmap.circle);
        ivShuffle.setImageResource(R.mipmap.shuffle);
        ivSingle.setImageResource(R.mipmap.single);
        var music_image = (String) MySPUtils.getParam(this, musicSubId + "image", "");
        var music_name = (String) MySPUtils.getParam(this, musicSubId + "name", "");
        var music_author = (String) MySPUtils.getParam(this, musicSubId + "author", "");

        // Cached track info is used only if image, name and author are all present; otherwise the
        // default home picture is shown.
        if (music_image == null || music_image.equals("") || music_name == null || music_name.equals("") || music_author == null || music_author.equals("")) {
            loadHomePic(true, "");
        } else {
            var requestOptions = new RequestOptions();
            // Keeps the current cover as placeholder, without a fade, so the image does not flash
            // while the new one loads.
            requestOptions.placeholder(ivImage.getDrawable());
            requestOptions.dontAnimate();
            Glide.with(this).load(music_image).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ivImage.setImageDrawable(resource);
                }
            });
            tvName.setText(music_name);
            tvName1.setText(music_name);
            tvAuthor.setText(music_author);
            loadHomePic(true, music_image);
        }
    }

}
