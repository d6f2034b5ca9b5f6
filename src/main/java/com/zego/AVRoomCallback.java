/*
 * Base class for room events: every method does nothing, so a subclass overrides only the events
 * it needs and is passed to AVRoom.SetCallback. AVRoom treats a result of 0 as a successful join,
 * which matches ERROR_CODE_LOGIN_OK.
 */
package com.zego;

public class AVRoomCallback {
	
	public final static int LOGIN_RESULT_INIT_FAIL = 1;										//	登录出错: 初始化失败
	public final static int LOGIN_RESULT_CONN_FAIL = 2;                                     //	登录失败：连接房间服务器失败
	public final static int LOGIN_RESULT_TIMEOUT   = 3;                                     //	登录失败：连接房间服务器超时
	public final static int LOGIN_RESULT_SERVER_REFUSE = 4;                                 //	登录失败：房间服务器回包失败
    
	public final static int ERROR_CODE_LOGIN_OK        = 0;            //	房间登录成功
	
	public AVRoomCallback() {
		super();
	}
	
	public void  OnGetInResult(int nErrorCode, int nRoom){};
	public void  OnSendBroadcastTextMsgResult(int nErrorCode, String strTxtMsg, long ullIdent){};
	public void  OnRoomUsersUpdate(RoomUser[] ppUserListAdd, RoomUser[] ppUserListDel){};
	public void  OnRoomUserUpdateAll(RoomUser[] ppUserList ){};
	public void  OnReceiveBroadcastTextMsg(TextMsg txtMsg){};
	/**
	 * AVRoom never calls this method or OnError, so overriding them has no effect there.
	 */
	public void  OnReceiveCustomBroadcastMsg(CustomMsg custMsg){};
	public void  OnDisconnected(int nErrorCode){};
	public void  OnError(int nErrorCode, String szMessage){};
	public void  OnSelfBeginTalking(){};
	public void  OnSelfKeepTalking(){};
	public void  OnSelfEndTalking(){};
	public void  OnOthersBeginTalking(RoomUser User){};
	public void  OnOthersKeepTalking(RoomUser User){};
	public void  OnOthersEndTalking(RoomUser User){};
	public void  OnKickOut(int nErrorCode, String szMessage){};
	
	/**
	 * The null default means no auxiliary data is supplied.
	 */
	public AuxData OnAuxCallback(int nSuggestBufferLen){return null;};

	public void OnRecorderCallback(byte[] data, int nRetBufferLen , int nSessionID, int nSampleRate, int nChannel){}

	public void OnDeviceError(String szDeviceName, int nErrorCode){};
	
}
