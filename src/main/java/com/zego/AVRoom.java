/*
 * Bridges Java callers to a native voice-room engine: most public methods forward straight to a
 * matching native method, and the On* event methods hand events to the single AVRoomCallback set
 * with SetCallback. Init must run first, because it stores the context, app ID and signature that
 * joining, network detection and the broadcast receivers depend on. A nonzero native room key
 * means a room is joined, and Init and GetInRoom leave that room before going on. LeaveRoom and
 * OnKickOut set a flag that makes the next GetInRoom run native init again with the stored
 * credentials. A successful join registers headset and phone-call receivers, and LeaveRoom
 * unregisters them; flags keep each one from being registered twice.
 */
package com.zego;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.ExceptionReporter;

public class AVRoom {

	// load library
	static {
		// The libraries load when the class is first initialized, before any native method can
		// run; a missing library throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("ae35");
		System.loadLibrary("zegosdk");		
		System.loadLibrary("zegoapp");		
	}
		
	// native methods
	protected native void EnableAuxN(boolean bEnable);
	protected native void EnableMicN(boolean bEnable);
	protected native void EnableMuteN(boolean bMute);
	protected native void EnableRecorderN(boolean bEnable);
	protected native void EnableSpeakerN(boolean bEnable);
	protected native float GetCaptureSoundLevelN();
	protected native int GetAudioStateN();
	protected native RoomUser[] GetRoomUsersN();
	protected native boolean GetSpeakerStateN();
	protected native boolean GetMicStateN();
	protected native int GetRoomKeyN();
	protected native void LeaveRoomN();
	protected native boolean GetInRoomN(int nRoom, String strID, String strName, int nNetType);
	protected native int InitN(int nAppID, byte[] szSignature, Context context);	
	protected native long SendBroadcastTextMsgN(String strTextMsg);
	protected native void PauseAudioN();
	protected native void ResumeAudioN(Context context);
	protected native void ReGetInRoomN();
	protected native float GetPlaySoundLevelN(String szStreamID);
	protected native void SetLogLevelN(int nLogLevel, String szLogDir);
	protected native void SetBluetoothOnN(boolean bOn);
	protected native void SetTestServerN(String szServer, int nPort, boolean bUDP);
	protected native void SetAuxVolumeN(int nVolume);
	protected native void SetPlayVolumeN(int nVolume);
		
	/**
	 * Set only by Init. setHeadsetState, GetNetType, OnGetInRoomResult and ResumeAudio use it
	 * without a null check, so they need Init to have run first; GetInRoom does check for null.
	 */
	Context mContext = null;

	int mNAppId = 0;
	byte[] mSzAppSignature = null;
	/**
	 * True after LeaveRoom or OnKickOut and cleared only by Init; while it is true, each GetInRoom
	 * calls InitN again with mNAppId and mSzAppSignature before joining.
	 */
	boolean mbNeedInitBeforeGetin = false ;
	
	boolean mbPhoneComingPause = false ;
	/**
	 * Registration flags that let OnGetInRoomResult register each receiver once and let LeaveRoom
	 * unregister only what was registered.
	 */
	boolean mbPhoneCallHasReg = false;
	private boolean mbHeadsetHasReg = false;
	
    // Log levels
    public static final int AVROOM_LOG_LEVEL_GRIEVOUS = 0;
    public static final int AVROOM_LOG_LEVEL_ERROR = 1;
    public static final int AVROOM_LOG_LEVEL_WARNING = 2;
    public static final int AVROOM_LOG_LEVEL_GENERIC = 3;
    public static final int AVROOM_LOG_LEVEL_DEBUG = 4;
    
    /**
     * Overwritten only when the config file's LOGLEVEL parses; SetLogLevel clamps it, so for
     * example 100 becomes level 4 and -5 becomes 0.
     */
    int mNLogLevelFromConfig = 100;
    private final String s_strLogLevelKey  = "LOGLEVEL";
    final long lLogFileMax = 3 * 1024 * 1024; //3M bytes
    
	/**
	 * Finds the first line of avroom/config.txt on external storage that contains "KEY=" anywhere
	 * in it and returns the rest of that line; for example, the key LOGLEVEL and the line
	 * "LOGLEVEL=3 " give "3 ", untrimmed. The result is an empty string when storage is not
	 * mounted, the folder or file is missing, no line matches, or an IOException occurs, which is
	 * reported.
	 */
	private String GetConfig(Context context, String strKey)
	{
		String value = "";
		
		//  判断SDCard的状态
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = new File(Environment
					.getExternalStorageDirectory(), "avroom");
			if (!path.exists()) {
				return value;
				
			} else {
							InputStream in;

						try {
							File file = new File(path, "config.txt");
							if (file.exists())
							{
							
							in = new FileInputStream(file);
							InputStreamReader inputStreamReader = new InputStreamReader(in);
							BufferedReader reader = new BufferedReader(inputStreamReader);
	
							String tempString = "";
							String tempKey = strKey + "=" ;
							
							// The loop stops at the first match, so a later line with the same key
							// is ignored.
							while ((tempString = reader.readLine()) != null) {
							
								int pos = tempString.indexOf(tempKey);
								if (pos != -1)
								{
									value = tempString.substring(pos + tempKey.length());
									break;
								}
							}
							
							reader.close();
							inputStreamReader.close();
							in.close();
							}

						} catch (IOException e) {
							ExceptionReporter.report(e);
						}
										
			}
		}
		
		return value;
	}

	
	/**
	 * True only when a default adapter exists, is enabled and reports the headset profile as
	 * connected; with no adapter it returns false, and break leaves the do-while(false) block
	 * early.
	 */
	@SuppressLint("NewApi")
	private boolean IsConnectBluetoothHeadset() {
		boolean bBluetoothOn = false;
		do {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
				int profileConnectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)  ;
				if (BluetoothProfile.STATE_CONNECTED == profileConnectionState) {
					
					bBluetoothOn = true;
					
					break;
				}
			}
		} while (false);
		
		return bBluetoothOn;
	}

	
	/**
	 * Maps the active network to a NetType. Wi-Fi becomes NETTYPE_WIFI and mobile subtypes become
	 * 2G, 3G or 4G as listed (for example, LTE gives NETTYPE_4G). No network, another transport,
	 * or an unlisted or unknown subtype leaves NETTYPE_UNKNOWN. A network that is still connecting
	 * also counts.
	 */
	private NetType GetNetType()
	{
		NetType nt = NetType.NETTYPE_UNKNOWN;
		ConnectivityManager conMan = (ConnectivityManager) mContext
				.getSystemService(mContext.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = conMan.getActiveNetworkInfo();
		
		if (wifi != null && wifi.isConnectedOrConnecting()) {
			switch (wifi.getType()) {
			case ConnectivityManager.TYPE_MOBILE: {
				switch (wifi.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					nt = NetType.NETTYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					nt = NetType.NETTYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					nt = NetType.NETTYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					nt = NetType.NETTYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					nt = NetType.NETTYPE_3G;
					break;

				case TelephonyManager.NETWORK_TYPE_EHRPD:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					nt = NetType.NETTYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					nt = NetType.NETTYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					nt = NetType.NETTYPE_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					break;
				}
			}break;
			case ConnectivityManager.TYPE_WIFI: {
				nt = NetType.NETTYPE_WIFI;
			}break;
			}
		}
		
		return nt;
	}

	// public methods
	@SuppressLint("NewApi")
	public void SetLogLevel(Context context, int nLevel, String szPath)	 {
		// Chooses the log folder: szPath if it is not empty, otherwise the app's external files
		// directory when storage is mounted, otherwise the internal files directory. If context is
		// null, no folder is found, or the folder cannot be created, native logging is left
		// unchanged. Otherwise the level is clamped to 0..4 before being passed on.
		File log_dir = null;
		
		do {
			if (null == context){
				break;
			}
			
			if (!TextUtils.isEmpty(szPath)){
				log_dir = new File(szPath);
			} else {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File fileDir_external = context.getExternalFilesDir(null);
					if (fileDir_external != null) {
						String path_external = fileDir_external.getAbsolutePath();
			            if (!TextUtils.isEmpty(path_external)){
			            	log_dir = new File(path_external);
			            }
					}
				}
				
				if (log_dir == null) {
					File fileDir_internal = context.getFilesDir();
					if (fileDir_internal != null) {
						String path_external = fileDir_internal.getAbsolutePath();
						if (!TextUtils.isEmpty(path_external)){
						    log_dir = new File(path_external);
						}
					}
				}
			}
			
			if (null == log_dir){
				break;
			}
			
			// exists is checked again after mkdirs, and a folder that still does not exist cancels
			// the call.
			if (!log_dir.exists()) {
				log_dir.mkdirs();
				if (!log_dir.exists()) {
					log_dir = null;
					break;
				}
			}
			
		} while (false);
			
	    if (null != log_dir){
	    	
	    	if (nLevel < 0){
		    	nLevel = AVROOM_LOG_LEVEL_GRIEVOUS;
		    }else if (nLevel > AVROOM_LOG_LEVEL_DEBUG){
		    	nLevel = AVROOM_LOG_LEVEL_DEBUG;
		    }
	    	SetLogLevelN(nLevel, log_dir.toString());
	    }
	}

	
	/**
	 * Returns 1 without changing any state when context is null. Otherwise it stores the
	 * credentials and context, applies any LOGLEVEL from the config file, leaves a joined room,
	 * and returns InitN's result.
	 */
	@SuppressLint({ "HandlerLeak", "NewApi" })
	public int Init(int nAppID, byte[] szSignature, Context context) {

		if (null == context){
			return 1;
		}

		mNAppId = nAppID;
		mSzAppSignature = szSignature;
		mContext = context;

		String value = GetConfig(mContext, s_strLogLevelKey);

		// A config value that does not parse as an integer is ignored. The empty path lets
		// SetLogLevel pick the default folder.
		if (!value.isEmpty()) {
			try {
				// trim lets a value such as " 3 " parse as 3.
				mNLogLevelFromConfig = Integer.parseInt(value.trim());

				SetLogLevel(mContext, mNLogLevelFromConfig, "");
			} catch (NumberFormatException e) {
			}
		}
		
		// LeaveRoom sets the re-init flag; the next line clears it because InitN runs right after.
		if (GetRoomKeyN() != 0) {
			LeaveRoom();
		}
		mbNeedInitBeforeGetin = false;
		
		return InitN(nAppID, szSignature, context);
	}

	
	/**
	 * Returns false without joining if Init has not supplied a context. A null strID or strName is
	 * replaced with "" in the caller's own RoomUser object, and a null User throws. The network
	 * type is read at the moment of the join.
	 */
	@SuppressLint("NewApi")
	public boolean GetInRoom(int nRoom, RoomUser User) {
		boolean bGetin = false;
		
		do {
		
			if (mContext == null) {
				break;
			}
			
			// 查询是否已经在房间内
			if (GetRoomKeyN() != 0) {
				
				LeaveRoom();
			}
			
			// 检测是否需要重新初始化
			if (mbNeedInitBeforeGetin) {
				InitN( mNAppId,  mSzAppSignature,  mContext);
			}
		
			if (User.strID == null){
				User.strID = "";
			}
			if (User.strName == null){
				User.strName = "";
			}

			bGetin = GetInRoomN(nRoom, User.strID, User.strName, GetNetType().nCode) ;
			
		} while (false);
		
		return bGetin;
	}

	
	/**
	 * Called from HeadsetPlugReceiver. A connected Bluetooth headset wins and leaves the speaker
	 * as it is. Otherwise a wired headset turns the speaker off and having no headset turns it on;
	 * Bluetooth routing is turned off in both of those cases.
	 */
	final void setHeadsetState() {
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);			    			
		
		if (IsConnectBluetoothHeadset()) {
			
			SetBluetoothOnN(true);
			
		}else if (audioManager.isWiredHeadsetOn()){
				
			EnableSpeaker(false);
			SetBluetoothOnN(false);
			
		} else {
			EnableSpeaker(true);
			SetBluetoothOnN(false);
		}				
	}

	/**
	 * Does nothing when the room key is 0, so calling it more than once is harmless; the receivers
	 * are unregistered before LeaveRoomN.
	 */
	public void LeaveRoom() {
		// 检查是否已离开房间
		if (GetRoomKeyN() != 0) {
			
			// 标记需要重新初始化
			mbNeedInitBeforeGetin = true;
			
			// 反注册事件
			if (mPhonecallReceiver != null && mContext != null && mbPhoneCallHasReg){
				// If the receiver was already unregistered, the IllegalArgumentException is
				// ignored and the flag is still reset, so the next successful join registers it
				// again.
				try {
					mContext.unregisterReceiver(mPhonecallReceiver);
				}catch (IllegalArgumentException e){ }
				mbPhoneCallHasReg = false;
			}
			
			if (headsetPlugReceiver != null && mContext != null && mbHeadsetHasReg) {
				try {
					mContext.unregisterReceiver(headsetPlugReceiver);
				} catch (IllegalArgumentException e) {
				}
				mbHeadsetHasReg = false;
			}
			
			// 离开房间
			LeaveRoomN();
		}
	}


	public RoomUser[] GetRoomUsers() {
		return GetRoomUsersN();
	}

	
	/**
	 * Zero means no room is joined; Init, GetInRoom and LeaveRoom use this test.
	 */
	public int GetRoomKey() {		
		return GetRoomKeyN();
	}


	
	public void EnableSpeaker(boolean bEnable) {
		EnableSpeakerN(bEnable);
	}


	public void EnableMute(boolean bEnable) {
		EnableMuteN(bEnable);
	}


	public void SetBluetoothOn(boolean bOn) {
		SetBluetoothOnN(bOn);
	}

	public boolean GetSpeakerState() {
		return GetSpeakerStateN();
	}

	public void EnableMic(boolean bEnable) {
		EnableMicN(bEnable);
	}

	
	public boolean GetMicState() {
		return GetMicStateN();
	}


	public int GetAudioState() {
		return GetAudioStateN();
	}


	public long SendBroadcastTextMsg(String strTextMsg) {
		return SendBroadcastTextMsgN(strTextMsg);
	}


	/**
	 * Holds a single callback, so a new call replaces the old one; with null, events are dropped,
	 * but receiver registration and the re-init flag still change.
	 */
	public void SetCallback(AVRoomCallback cb) {
		
		mAVRoomCallback = cb;
	}

	public void ReGetInRoom() {
		
		ReGetInRoomN();
	}


	private AVRoomCallback mAVRoomCallback = null ;
	/**
	 * Receivers are registered only when nErrorCode is 0, but audio routing is checked on every
	 * result, including failures. Here a wired headset turns the speaker off, but its absence does
	 * not turn the speaker on, unlike setHeadsetState. The callback hears the result after routing
	 * is set.
	 */
	public void OnGetInRoomResult(int nErrorCode, int nRoom) {
		
		if (nErrorCode == 0) {
			
			if (!mbHeadsetHasReg) {
				
				// register listen to headset plug-in event				
				IntentFilter ifHeadsetPlug = new IntentFilter();
				ifHeadsetPlug.addAction(Intent.ACTION_HEADSET_PLUG);
				ifHeadsetPlug.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
				
				mContext.registerReceiver(headsetPlugReceiver, ifHeadsetPlug);
				mbHeadsetHasReg = true;
			}
			
			
			if (!mbPhoneCallHasReg){
			
				IntentFilter ifPhonecall = new IntentFilter();
			    ifPhonecall.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);			    	
			    ifPhonecall.addAction(Intent.ACTION_NEW_OUTGOING_CALL); 
			    			    
			    mContext.registerReceiver(mPhonecallReceiver, ifPhonecall);
			    mbPhoneCallHasReg = true;
			}
		}		
		
		//auto detect
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	
		if (audioManager.isWiredHeadsetOn()){			
			EnableSpeaker(false);
		}
		
		if (IsConnectBluetoothHeadset()) {						
			
			SetBluetoothOnN(true);
		}else{
			SetBluetoothOnN(false);
		}
		
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnGetInResult(nErrorCode, nRoom);	
	}


	public void OnSendBroadcastTextMsgResult(int nErrorCode, String strTxtMsg, long ullIdent) {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnSendBroadcastTextMsgResult(nErrorCode, strTxtMsg, ullIdent);
	}


	public void OnRoomUsersUpdate(RoomUser[] ppUserListAdd, RoomUser[] ppUserListDel) {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnRoomUsersUpdate( ppUserListAdd,  ppUserListDel);
	}


	public void OnRoomUserUpdateAll(RoomUser[] ppUserList) {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnRoomUserUpdateAll(ppUserList);
	}

	public void OnReceiveBroadcastTextMsg(String strID, String strName,  String strMsg, int nSendTimeStamp) {
		
		// Relies on TextMsg's constructor having created SendUser and SendTime.
		TextMsg txtMsg = new TextMsg();
		txtMsg.SendUser.strID = strID;
		txtMsg.SendUser.strName = strName;
		txtMsg.Msg = strMsg;
		// Multiplying by 1000L uses long arithmetic, so a stamp of 3,000,000 gives 3,000,000,000
		// instead of overflowing int.
		txtMsg.SendTime.set(nSendTimeStamp * 1000L);
		
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnReceiveBroadcastTextMsg(txtMsg);
	}

	
	public void OnDisconnected(int nErrorCode) {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnDisconnected(nErrorCode);
	}

	
	/**
	 * Errors that arrive here are dropped; the callback's OnError is never invoked.
	 */
	public void OnError(int nErrorCode, String szMessage) {
	}


	public void OnSelfBeginTalking() {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnSelfBeginTalking();
	}

	public void OnSelfKeepTalking() {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnSelfKeepTalking();
	}

	public void OnSelfEndTalking() {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnSelfEndTalking();
	}


	/**
	 * A fresh RoomUser is built for each event, even when no callback is set.
	 */
	public void OnOthersBeginTalking(String strID, String strName) {
		RoomUser User = new RoomUser();
		User.strID = strID;
		User.strName = strName;	
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnOthersBeginTalking(User);
	}


	public void OnOthersKeepTalking(String strID, String strName) {
		RoomUser User = new RoomUser();
		User.strID = strID;
		User.strName = strName;	
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnOthersKeepTalking(User);
	}


	public void OnOthersEndTalking(String strID, String strName) {
		RoomUser User = new RoomUser();
		User.strID = strID;
		User.strName = strName;	
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnOthersEndTalking(User);
	}


	/**
	 * The receivers stay registered here; only LeaveRoom unregisters them.
	 */
	public void OnKickOut(int nErrorCode, String szMessage) {
		// 标记需要重新初始化
		mbNeedInitBeforeGetin = true;
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnKickOut(nErrorCode, szMessage);
	}


	public AuxData OnAuxCallback(int nSuggestBufferLen) {
		if (mAVRoomCallback != null)
			return mAVRoomCallback.OnAuxCallback(nSuggestBufferLen);
		// With no callback the result is null, the same as the default AVRoomCallback returns.
		return null;
	}
	
	
	public void OnRecorderCallback(byte[] data, int nRetBufferLen , int nSessionID, int nSampleRate, int nChannel) {
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnRecorderCallback(data, nRetBufferLen , nSessionID,  nSampleRate, nChannel);
	}

	public void EnableAux(boolean bEnable) {
		EnableAuxN(bEnable);
	}
	
	
	public void EnableRecorder(boolean bEnable) {
		EnableRecorderN(bEnable);
	}


	/**
	 * Both receivers are created with each AVRoom and hold a reference to it, but they are
	 * registered only after a successful join.
	 */
	private BroadcastReceiver headsetPlugReceiver = new HeadsetPlugReceiver(this);
	PhonecallReceiver mPhonecallReceiver = new PhonecallReceiver(this);
		
	
	public void  PauseAudio(){
		PauseAudioN();
	}
    

	public void ResumeAudio(){
		// Passes the context stored by Init, which is null if Init has not run.
		ResumeAudioN(mContext);
	}

	
	public void OnDeviceError(String szDeviceName, int nErrorCode){
		if (mAVRoomCallback != null)
			mAVRoomCallback.OnDeviceError(szDeviceName, nErrorCode);
	}

	
	public void SetTestServer(String szServer, int nPort, boolean bUDP){
		SetTestServerN(szServer, nPort,  bUDP);
	}
	
	public float GetCaptureSoundLevel() {
	
		return GetCaptureSoundLevelN();
	}
    
	
	public float GetPlaySoundLevel(String szStreamID) {
		
		// A null or empty stream ID returns 0 without calling native code.
		if (TextUtils.isEmpty(szStreamID))
			return 0;
		
		return GetPlaySoundLevelN(szStreamID);
	}
    
	public void SetAuxVolume(int nVolume){
		SetAuxVolumeN( nVolume);
	}
	
	
	public void SetPlayVolume(int nVolume){
		SetPlayVolumeN( nVolume);
	}

}
