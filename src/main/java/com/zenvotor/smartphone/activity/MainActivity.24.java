package com.zenvotor.smartphone.activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.R.mipmap;
import com.zenvotor.smartphone.R.raw;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.SongAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.PlayBean;
import com.zenvotor.smartphone.bean.PlayListBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.VoiceBean;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raphets.roundimageview.RoundImageView;

    public class MainActivity extends BaseActivity {

    ImageView ivStatus,ivList,ivCircle,ivShuffle,ivSingle;
    RoundImageView ivImage;
    MarqueeView tvName;
    TextView tvName1;
    TextView tvAuthor;
    IndicatorSeekBar isbVolume;
    RecyclerView rvSonglist;
    TextView tvSecuritySystem;
    private AnimationDrawable drawable;
    public Animation animation;
    private String sid;
    private String sid2;
    private String picUrl = "";
    private boolean isPause = false;
    private SongAdapter songAdapter;
    private SongListBean songListBean;
    private MusicListBean musicListBean;
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();
    private int mode = 0;
    private MediaPlayer mMediaPlayer;
    private Gson gson = new Gson();
    private Animation mActionSun;
    private HomeAdapter homeAdapter;
    private String systemId = "";
    private String alarmId = "";
    /**
     * The initializer applies only to sceneModel; musicModel stays null until assigned elsewhere.
     */
    private SystemModel musicModel,sceneModel = new SystemModel();
    private boolean isZonePage = false;
    private int zonePage = 0;
    private MyHandler myHandler = new MyHandler(this);
    private String musicId = "";
    private String musicId2 = "";

    /**
     * Copies into the existing list rather than replacing it, so the adapter and the click handler
     * read the same list object. The list is refilled even when rvSonglist is null; only the
     * adapter setup is skipped.
     */
    private void initSongAdapter(List<SongListBean.ListBean> songListBeanLists) {
        songListBeanList.clear();
        songListBeanList.addAll(songListBeanLists);
        if (rvSonglist != null) {
            songAdapter = new SongAdapter(R.layout.item_songlist, songListBeanList, this);
            rvSonglist.setLayoutManager(new LinearLayoutManager(this));
            rvSonglist.setAdapter(songAdapter);
            songAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing every item first leaves exactly one item selected.
                    for (SongListBean.ListBean listBean : songListBeanList) {
                        listBean.setSelected(false);
                    }
                    songListBeanList.get(position).setSelected(true);
                    songAdapter.notifyDataSetChanged();
                    // This uses the getCmd of whatever songListBean holds when the click happens,
                    // not when the adapter was built.
                    switchMusic(5,songListBean.getGetCmd(),songListBeanList.get(position).getSid(),musicModel);
                }
            });
        }
    }

    /**
     * 刷新歌曲列表
     *
     * @param songListBeanLists
     */
    private void refreshSong(List<SongListBean.ListBean> songListBeanLists) {
        // A batch is appended only when some item in it is not already present. In that case the
        // whole batch is appended, and only if an adapter already exists.
        if (!songListBeanList.containsAll(songListBeanLists)){
            if (songAdapter != null){
                songListBeanList.addAll(songListBeanLists);
                songAdapter.notifyDataSetChanged();
            }
        }

    }
    

    /**
     * Parses one pushed message. UI work is posted with runOnUiThread, so this may be called off
     * the main thread. Results go to MySPUtils keys formed as subpageId plus "status", "image",
     * "name", "author", "mode", "musicdata" or "songdata". A JSONException drops the rest of the
     * message, but anything already saved stays.
     */
    private void jsonToData(String json,List<MusicListBean.ListBean> musicDataList,List<SongListBean.ListBean> songDataList,String subpageId,String dataId) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

            String type = null;
            String cmd = null;
            String getCmd = null;
            String page = null;
            String mClass = null;
            String lastSid = null;
            String list = null;
            String data = null;

            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
                Log.d("MainActivity", "type=" + type);
            }
            if (jsonObject.has("cmd")) {
                cmd = jsonObject.getString("cmd");
                Log.d("MainActivity", "cmd=" + cmd);
            }

            if (jsonObject.has("getCmd")) {
                getCmd = jsonObject.getString("getCmd");
                Log.d("MainActivity", "getCmd=" + getCmd);
            }

            if (jsonObject.has("page")) {
                page = jsonObject.getString("page");
                Log.d("MainActivity", "page=" + page);
            }
            if (jsonObject.has("class")) {
                mClass = jsonObject.getString("class");
                Log.d("MainActivity", "mClass=" + mClass);
            }

            if (jsonObject.has("lastSid")) {
                lastSid = jsonObject.getString("lastSid");
                Log.d("MainActivity", "lastSid=" + lastSid);
            }

            if (jsonObject.has("list")) {
                list = jsonObject.getString("list");
                Log.d("MainActivity", "list=" + list);
            }

            // "data" holds a nested JSON object as a string, so it is parsed a second time.
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
                Log.d("MainActivity", "data=" + data);

                JSONObject dataBean = null;
                if (data != null) {
                    dataBean = new JSONObject(data);
                }

                String songName =null;
                String picurl =null;
                String duration =null;
                String singer =null;
                String volume =null;
                String playStat =null;
                String musicMode =null;
                if (dataBean.has("songName")) {
                    songName = dataBean.getString("songName");
                    Log.d("MainActivity", "songName=" + songName);
                }
                if (dataBean.has("picurl")) {
                    picurl = dataBean.getString("picurl");
                    Log.d("MainActivity", "picurl=" + picurl);
                }
                if (dataBean.has("duration")) {
                    duration = dataBean.getString("duration");
                    Log.d("MainActivity", "duration=" + duration);
                }

                if (dataBean.has("singer")) {
                    singer = dataBean.getString("singer");
                    Log.d("MainActivity", "singer=" + singer);
                }

                if (dataBean.has("volume")) {
                    volume = dataBean.getString("volume");
                    Log.d("MainActivity", "volume=" + volume);
                }
                if (dataBean.has("playStat")) {
                    playStat = dataBean.getString("playStat");
                    Log.d("MainActivity", "playStat=" + playStat);
                }
                if (dataBean.has("playMode")) {
                    musicMode = dataBean.getString("playMode");
                    Log.d("MainActivity", "musicMode=" + musicMode);
                }
                if (cmd.equals("NotifyPlayStat")){//返回音乐播放状态
                    PlayBean.DataBean dataBean1 = new PlayBean.DataBean();
                    dataBean1.setPlayStat(playStat);
                    PlayBean playBean = new PlayBean();
                    playBean.setType(type);
                    playBean.setCmd(cmd);
                    playBean.setData(dataBean1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Only the zone matching musicId or musicId2 is redrawn. Every zone
                            // still has its state saved under its subpageId key.
                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                refreshStatus(dataBean1.getPlayStat(),subpageId);
                            }


                            // Only "pause" and "playing" change isPause. Any other state keeps the
                            // previous value, and that value is still saved under
                            // subpageId+"status".
                            if (dataBean1.getPlayStat().equals("pause")){
                                isPause = true;
                            }else if (dataBean1.getPlayStat().equals("playing")){
                                isPause = false;
                            }

                            MySPUtils.setParam(MainActivity.this,subpageId+"status",isPause);
                        }
                    });


                }
                if (cmd.equals("NotifyVolume")){//返回音量
                    VoiceBean.DataBean dataBean1 = new VoiceBean.DataBean();
                    dataBean1.setVolume(volume);
                    VoiceBean voiceBean = new VoiceBean();
                    voiceBean.setType(type);
                    voiceBean.setCmd(cmd);
                    voiceBean.setData(dataBean1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                refreshVoice(dataBean1,subpageId);
                            }
                        }
                    });

                }
                if (cmd.equals("NotifyPlayingInfo")){//返回音乐播放信息

                    PlayListBean.DataBean dataBean1 = new PlayListBean.DataBean();
                    dataBean1.setSongName(songName);
                    dataBean1.setPicurl(picurl);
                    // Only a non-empty duration is parsed, and it must be a decimal integer.
                    // Otherwise the bean keeps its default.
                    if (duration != null && !duration.equals("")){
                        dataBean1.setDuration(Integer.parseInt(duration));
                    }
                    dataBean1.setSinger(singer);

                    PlayListBean playListBean = new PlayListBean();
                    playListBean.setCmd(cmd);
                    playListBean.setType(type);
                    playListBean.setData(dataBean1);

                    playListBean.setPlayMode(musicMode);
                    playListBean.setPlayStat(playStat);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                loadMusicPlayView(dataBean1,subpageId);
                                loadMusicModeStat(playListBean,subpageId);
                            }

                            // The song is saved only when picurl, name and singer are all present.
                            // A partial message leaves the last complete snapshot in place.
                            if (dataBean1.getPicurl() != null && dataBean1.getSongName() != null && dataBean1.getSinger() != null){
                                MySPUtils.setParam(MainActivity.this,subpageId+"image",dataBean1.getPicurl());
                                MySPUtils.setParam(MainActivity.this,subpageId+"name",dataBean1.getSongName());
                                MySPUtils.setParam(MainActivity.this,subpageId+"author",dataBean1.getSinger());
                            }

                        }
                    });

                }
                if (cmd.equals("NotifyPlayMode")){//返回播放模式
                    // musicMode is reassigned above, so it is not effectively final. The anonymous
                    // Runnable needs this final copy.
                    String finalMusicMode = musicMode;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataId.equals(musicId)||dataId.equals(musicId2)){
                                if (finalMusicMode != null && !finalMusicMode.equals("")){
                                    refreshMode(finalMusicMode);
                                }
                            }

                            MySPUtils.setParam(MainActivity.this,subpageId+"mode",finalMusicMode);
                        }
                    });
                }
            }


            // For cmd "loadFavorite", the entries become SongListBean items with songName and
            // singer. Any other cmd produces MusicListBean items with text.
            if (list != null && !TextUtils.isEmpty(list)){
                JSONArray data_array = new JSONArray(list);
                for (int k = 0; k <data_array.length(); k++) {
                    JSONObject jsonObject1 = data_array.getJSONObject(k);

                    // This local sid shadows the field only inside the loop body; at the lastSid
                    // assignments further down, sid means the field again.
                    String sid = null;
                    String text = null;
                    String picurl = null;
                    String songName = null;
                    String singer = null;

                    if (jsonObject1.has("sid")) {
                        sid = jsonObject1.getString("sid");
                        Log.d("MainActivity", "sid=" + sid);
                    }

                    if (!cmd.equals("loadFavorite")){
                        if (jsonObject1.has("text")) {
                            text = jsonObject1.getString("text");
                            Log.d("MainActivity", "text=" + text);
                        }
                    }else {
                        if (jsonObject1.has("songName")) {
                            songName = jsonObject1.getString("songName");
                            Log.d("MainActivity", "songName=" + songName);
                        }
                        if (jsonObject1.has("singer")) {
                            singer = jsonObject1.getString("singer");
                            Log.d("MainActivity", "singer=" + singer);
                        }
                    }


                    if (jsonObject1.has("picurl")) {
                        picurl = jsonObject1.getString("picurl");
                        Log.d("MainActivity", "picurl=" + picurl);
                    }


                    if (!cmd.equals("loadFavorite")) {
                        MusicListBean.ListBean musicListBean = new MusicListBean.ListBean();
                        musicListBean.setSid(sid);
                        musicListBean.setText(text);
                        musicListBean.setPicurl(picurl);
                        musicDataList.add(musicListBean);
                    }else {
                        SongListBean.ListBean songListBean = new SongListBean.ListBean();
                        songListBean.setSid(sid);
                        songListBean.setSongName(songName);
                        songListBean.setSinger(singer);
                        songListBean.setPicurl(picurl);
                        songDataList.add(songListBean);
                    }
                }
                if (!cmd.equals("loadFavorite")) {
                    // The field is replaced on each list message and serialized whole, including
                    // its list, under subpageId+"musicdata".
                    musicListBean = new MusicListBean();

                    musicListBean.setList(musicDataList);

                    musicListBean.setCmd(cmd);
                    musicListBean.setGetCmd(getCmd);
                    if (page != null && !page.equals("")){
                        musicListBean.setPage(Integer.parseInt(page));
                    }
                    musicListBean.setClassX(mClass);
                    String musicData = gson.toJson(musicListBean);
                    MySPUtils.setParam(MainActivity.this,subpageId+"musicdata",musicData);

                    // The non-favorite path expects "class" to be present.
                    if (mClass.equals("2")) {

                        // Here sid is the field, not the loop local: class "2" keeps lastSid in
                        // sid and class "3" keeps it in sid2. Any other class value leaves both
                        // untouched.
                        sid = lastSid;
                    } else if (mClass.equals("3")){
                        sid2 = lastSid;
                    }
                }else {
                    songListBean = new SongListBean();

                    songListBean.setList(songDataList);

                    songListBean.setCmd(cmd);
                    songListBean.setGetCmd(getCmd);
                    if (page != null && !page.equals("")){
                        songListBean.setPage(Integer.parseInt(page));
                    }

                    // Song lists store class as an int, while music lists keep it as a string.
                    if (mClass != null && !mClass.equals("")){
                        songListBean.setClassX(Integer.parseInt(mClass));
                    }
                    String songData = gson.toJson(songListBean);
                    MySPUtils.setParam(MainActivity.this,subpageId+"songdata",songData);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the four icons gets its active variant. An unknown mode leaves all icons as
     * they were.
     */
    private void refreshMode(String finalMusicMode) {
        switch (finalMusicMode) {
            case "normal":
                ivList.setImageResource(mipmap.musicpalylist_act);
                ivCircle.setImageResource(mipmap.circle);
                ivShuffle.setImageResource(mipmap.shuffle);
                ivSingle.setImageResource(mipmap.single);
                break;
            case "circle":
                ivList.setImageResource(mipmap.musicpalylist);
                ivCircle.setImageResource(mipmap.circle_act);
                ivShuffle.setImageResource(mipmap.shuffle);
                ivSingle.setImageResource(mipmap.single);
                break;
            case "single":
                ivList.setImageResource(mipmap.musicpalylist);
                ivCircle.setImageResource(mipmap.circle);
                ivShuffle.setImageResource(mipmap.shuffle);
                ivSingle.setImageResource(mipmap.single_act);
                break;
            case "shuffle":
                ivList.setImageResource(mipmap.musicpalylist);
                ivCircle.setImageResource(mipmap.circle);
                ivShuffle.setImageResource(mipmap.shuffle_act);
                ivSingle.setImageResource(mipmap.single);
                break;
        }
    }

    private void refreshVoice(VoiceBean.DataBean dataBean, String subpageId) {
        if (dataBean != null && dataBean.getVolume() != null){
            // Volume arrives as a string and is parsed as a float for the seek bar.
            isbVolume.setProgress(Float.parseFloat(dataBean.getVolume()));
        }
    }

    private void refreshStatus(String playStat, String subpageId) {
        if (playStat != null) {
            if (playStat.equals("pause")) {
                ivStatus.setImageResource(mipmap.play);
                ivImage.clearAnimation();
                tvName.stopScroll();
                // While paused, the static title replaces the scrolling one.
                tvName1.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            } else if (playStat.equals("playing")) {
                ivStatus.setImageResource(mipmap.playpause);
                // Repeated "playing" notifications must not restart the rotation or the marquee,
                // so the check compares by reference against mActionSun.
                if (ivImage.getAnimation() != mActionSun){
                    ivImage.startAnimation(mActionSun);
                    tvName.init(getWindowManager());
                    tvName.startScroll();
                }
                tvName1.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadMusicModeStat(PlayListBean playListBeanList,String subpageId) {
        if (playListBeanList != null){
            if (playListBeanList.getPlayMode() != null){
                refreshMode(playListBeanList.getPlayMode());
            }

            if (playListBeanList.getPlayStat() !=  null){
                refreshStatus(playListBeanList.getPlayStat(), subpageId);
            }
        }
    }

    /**
     * 设置音乐播放信息---刷新列表图片，歌名等
     *
     * @param dataBean
     */
    private void loadMusicPlayView(PlayListBean.DataBean dataBean,String subpageId) {
        if (dataBean != null) {

            if (dataBean.getPicurl() != null && !dataBean.getPicurl().equals("")) {//获取图片
                RequestOptions options = new RequestOptions();
                // The current artwork stays as the placeholder, and dontAnimate stops Glide from
                // fading, so the image does not flash between songs.
                options.placeholder(ivImage.getDrawable());
                options.dontAnimate();
                try {
                    Glide.with(MainActivity.this).load(dataBean.getPicurl()).apply(options).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ivImage.setImageDrawable(resource);
                        }
                    });
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            } else {
                ivImage.setImageResource(mipmap.none);
            }
            tvName.setText(dataBean.getSongName());
            tvName1.setText(dataBean.getSongName());
            tvAuthor.setText(dataBean.getSinger());
            // The home background reloads only on zone page 3 and only when the URL differs from
            // the last one loaded, which picUrl caches.
            if (isZonePage && zonePage == 3){
                if (!dataBean.getPicurl().equals(picUrl)){
                    loadHomePic(true,dataBean.getPicurl());
                    picUrl = dataBean.getPicurl();
                }
            }
        }
    }

    /**
     * 设置平移动画
     * @param dir 方向
     * @param containerView 容器
     */
    private void setLayoutAnimation(int dir, View containerView) {
        // dir 1 slides in from the right, 2 slides out to the right, 3 slides in from the left and
        // 4 slides out to the left. Each slide covers the full screen width over 500 ms; at a
        // width of 1080, dir 1 starts at x=1080 and ends at 0. dir must be 1 to 4.
        Animation ani = null;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;
        if (dir == 1) {
            ani = new TranslateAnimation(mWidth, 0, 0, 0);
        } else if (dir == 2) {
            ani = new TranslateAnimation(0, mWidth, 0, 0);
        } else if (dir == 3) {
            ani = new TranslateAnimation(-mWidth, 0, 0, 0);
        } else if (dir == 4) {
            ani = new TranslateAnimation(0, -mWidth, 0, 0);
        }
        ani.setDuration(500);
        containerView.setAnimation(ani);
        ani.startNow();
    }

    /**
     * sid is checked against systemId before alarmId. With the alarm id, status 31 shows the alarm
     * text and posts message 4; any other status posts message 5.
     */
    private void setSystemStatus(String sid,int status) {
        if (sid.equals(systemId)){
            if (status == 31) {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_open));
            } else {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_close));
            }
        }else if (sid.equals(alarmId)){
            if (status == 31){
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.ther_warm));
                tvSecuritySystem.setText(getString(R.string.system_alarm));
                myHandler.sendEmptyMessage(4);
            }else {
                myHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Nulling the field after release makes a second call do nothing.
     */
    private void stopMediaPlayer() {
        if (mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The player is created on a worker thread. MediaPlayer.create returns a player that is
     * already prepared, so the start() call below is what begins playback.
     */
    private void playMediaPlayer(int resouceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mMediaPlayer = MediaPlayer.create(MainActivity.this,resouceId);
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                        public void onPrepared(MediaPlayer mp) {
                            // 开始播放
                            mp.start();
                        }});
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mMediaPlayer.start();
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }
        }).start();
    }

    /**
     * The previous player is released first, so a repeated alarm does not stack sounds.
     */
    private void startAlarm() {
        stopMediaPlayer();
        playMediaPlayer(raw.alarm);
    }

    private void cancelAlarm() {
        stopMediaPlayer();
    }

    /**
     * The parameter sceneModel shadows the field; this.sceneModel is used only for the id
     * comparison. data is a hex string: chars 0-6 hold the id, 10-14 a time in seconds, 14 to
     * 14+status_length a hex-encoded date, and the rest a state code. Example: "001E" at 10-14
     * gives 30, so the count time is 30000 ms.
     */
    private void refreshScene(SystemModel sceneModel, String data,int position,int status_length) {

        // The three branches compare only the tail after the date field. An unmatched tail changes
        // neither progress nor time, but the date is still refreshed below.
        if (data.substring(14+status_length,data.length()).equals("00")){//执行中   进度条
            sceneModel.setCountProgress(75);
            sceneModel.setCountTime(Integer.parseInt(data.substring(10,14),16)*1000);
        }else if (data.substring(14+status_length,data.length()).equals("01")){//情景中  完全填满
            sceneModel.setCountProgress(100);
            sceneModel.setCountTime(500);
        }else if (data.substring(14+status_length,data.length()).equals("88")){//情景执行完成
            // For "88", progress is set only when the finished scene's id differs from
            // this.sceneModel's id, and only if that id is set.
            int id = Integer.parseInt(data.substring(0,6),16);
            if (this.sceneModel.getId() != null && !this.sceneModel.getId().equals(String.valueOf(id))){
                sceneModel.setCountProgress(80);
                sceneModel.setCountTime(500);
            }
        }
        // This requires data to be at least 14+status_length characters long.
        String datetime = data.substring(14,14+status_length);//开始时间
        sceneModel.setDateTime(ByteUtils.toStringHex(datetime));
        homeAdapter.notifyItemChanged(position);
    }

}
