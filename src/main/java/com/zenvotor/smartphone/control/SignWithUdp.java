/*
 * Builds one encrypted UDP packet for an action code, sends it to a controller and passes the
 * reply to a callback. signUdpBag formats the group, client and controller ids and asks setContent
 * for the action's payload. It then length-prefixes the payload, Blowfish-encrypts it with a key
 * chosen per action, and wraps the ciphertext in a header before handing it to UdpClient.
 * setContent replaces the supplied data only for actions 7c, 6e, 6f and 78, and returns it
 * unchanged for any other action.
 */
package com.zenvotor.smartphone.control;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.blowfish.BlowfishECB;
import com.zenvotor.smartphone.udp.UdpClient;
import com.zenvotor.smartphone.udp.UniCallBack;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignWithUdp {
    private static final String TAG = "SignWithUdp";
    /**
     * Every path reads mController.get(cid), so cid must be a valid index into mController, even
     * when 7c in mode 1 takes the controller id for the header from the system bean.
     */
    public static void signUdpBag(final Context mContext, SystemBean mSystem, List<ControllersBean> mController,String action,int cid,String realIp,String data,final SignCallBack back) {
        String udpGid= ControlWithUdp.udpFormat(2,mSystem.getGroupid());
        String clientsId= ControlWithUdp.udpFormat(10,mSystem.getClientsid());
        String controllersId;
        if(action.equals("7c")&&mSystem.getMode()==1){
         controllersId = ControlWithUdp.udpFormat(8,mSystem.getControllersid());
        }else{
         controllersId = ControlWithUdp.udpFormat(8,mController.get(cid).getControllersid());
        }
        String content = setContent(mSystem, action, data,
                mSystem.getClientsid(),mController.get(cid).getControllersid());
        String udpExt;
        String des_key;
        // The 6e and 6f payloads are plain text, so the length counts characters and the text is
        // then hex-encoded. Other payloads are already hex, so their byte length is half the
        // character count: 64 hex characters give 32, written as hex 20.
        if(action.equals("6e")||action.equals("6f")){
            udpExt=CommonUtils.addZero(8,Integer.toHexString(content.length()));
            udpExt+=ByteUtils.str2HexStr(content);
            // For 6e and 6f the key comes from the controller's idcode; every other action uses
            // the code from getCode as the key.
            des_key = "SmartINZenvoTor" + mController.get(cid).getIdcode();
        }else{
            udpExt=CommonUtils.addZero(8,Integer.toHexString(content.length()/2));
            udpExt+=content;
            SystemModel m=new SystemModel();m.setId("demo");
            des_key = ControlWithUdp.getCode(mController,m,cid);
        }
        SystemModel m=new SystemModel();m.setId("demo");
        // udpCode is always taken from getCode, whichever key was chosen above, and goes to
        // SendData alongside that key.
        String udpCode=ControlWithUdp.getCode(mController,m,cid);
        byte[] desKey = des_key.getBytes();
        BlowfishECB mb= new BlowfishECB(desKey);
        String udpB = mb.encrypt(udpExt);
        // The header holds, in order: a fixed marker, group id, action, client id, controller id
        // and sixteen zero characters. After it comes the ciphertext length in bytes, which is
        // udpB's hex length halved.
        String udpBag="ed"+udpGid+action+clientsId+controllersId+"0000000000000000";
        udpBag+= CommonUtils.addZero(8, Integer
                .toHexString(udpB.length() / 2));
        udpBag+=udpB;
        Log.d(TAG, "udpData = "+udpBag);
        // Any error becomes the literal "error", so a caller cannot tell a failure from a reply
        // whose text is "error".
        UdpClient.getInstance().SendData(mContext,des_key,udpCode, udpBag, realIp,mSystem.getMode(), new
                UniCallBack
                ()
                {

            @Override
            public void onSuccess(String
                                          response) {
                back.onResult(response);
            }

            @Override
            public void onError(String response) {
                back.onResult("error");
            }
        });
    }

    public static String setContent(SystemBean mSystem, String udpAction,String content,String clientsId,String controllersId) {
        if (udpAction.equals("7c")) {
            String aContent = null;
            String aGuid = mSystem.getGuid();
            String guid = BlowfishECB.bytesToHex(aGuid.getBytes());
            Log.d(TAG,"guid="+guid);
            String aVision = null;
            String vision = "#" + mSystem.getVision();
            String logicVision = "#" + mSystem.getLogicvision();
            String aLogicvision = null;
            // A version under five characters goes through addZero(5, ...) before the '#' is
            // prefixed. Longer versions keep their own length.
            if (mSystem.getVision().length() < 5) {
                vision = "#" + CommonUtils.addZero(5, mSystem.getVision());
                Log.d(TAG,"vision="+vision);
            }
            aVision = BlowfishECB.bytesToHex(vision.getBytes());
            Log.d(TAG,"aVision="+aVision);
            if (mSystem.getLogicvision().length() < 5) {
                logicVision = "#"
                        + CommonUtils.addZero(5, mSystem.getLogicvision());
                Log.d(TAG,"logicvision="+logicVision);
            }
            aLogicvision = BlowfishECB.bytesToHex(logicVision.getBytes());
            Log.d(TAG,"aLogicvision="+aLogicvision);
            // The payload is the hex of the guid bytes followed by the hex of both '#'-prefixed
            // versions, all using the platform default charset.
            aContent = guid + aVision + aLogicvision;
            content=aContent;
        }else if(udpAction.equals("6e")){
            // The token is an MD5 over both ids and the device model, so it changes if the handset
            // model differs.
            String token=MD5Utils.md5("controllersid:"+controllersId+"|clientsid:"+clientsId+"|clientsmodel:"+ Build.MODEL);
            Log.d(TAG,"token = "+token);
            content=token;
        }else if(udpAction.equals("6f")){
            // The payload is the current local time to the minute as 12 digits, which signUdpBag
            // then hex-encodes.
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmm");
            Date curDate = new Date(System.currentTimeMillis());
            content=formatter.format(curDate);
        }else if (udpAction.equals("78")) {
            String aContent = null;
            String aGuid = mSystem.getGuid();
            String guid = BlowfishECB.bytesToHex(aGuid.getBytes());
            Log.d(TAG,"guid="+guid);
            String aVision = null;
            String vision = "#" + mSystem.getVision();
            String logicVision = "#" + mSystem.getLogicvision();
            String aLogicvision = null;
            if (mSystem.getVision().length() < 5) {
                vision = "#" + CommonUtils.addZero(5, mSystem.getVision());
                Log.d(TAG,"vision="+vision);
            }
            aVision = BlowfishECB.bytesToHex(vision.getBytes());
            Log.d(TAG,"aVision="+aVision);
            if (mSystem.getLogicvision().length() < 5) {
                logicVision = "#"
                        + CommonUtils.addZero(5, mSystem.getLogicvision());
                Log.d(TAG,"logicvision="+logicVision);
            }
            aLogicvision = BlowfishECB.bytesToHex(logicVision.getBytes());
            Log.d(TAG,"aLogicvision="+aLogicvision);
            aContent = guid + aVision + aLogicvision;
            content=aContent;
        }
        return content;
    }

}
