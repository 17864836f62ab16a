/*
 * Handles the events of one client session and turns the server's reply into a "result" session
 * attribute. After any reply, exception or idle timeout it closes the session, which wakes
 * SocketClient as it waits on the close future.
 */
package com.solreto.invoice2;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public final class ClientHandler extends IoHandlerAdapter {

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
	}
	
	@Override
	public void messageReceived(IoSession session, Object message) {

		String result;
		// A non-empty reply gets "|EOF|" appended, which SocketClient later strips; an empty reply
		// becomes "NoMsg", and a null one is stored as the no-response error.
		if(message!=null && message.toString().length()>0) result = message.toString() + "|EOF|";
		else result = "NoMsg";
		//** 结果放到结果中，标记会话结束
		session.setAttribute("result",message == null ? ErrorMessages.errorNoResponse : result);

		// Closing right after storing the result ends the caller's wait on the close future.
		session.close(true);
	}

	@Override
	public void sessionCreated(IoSession session) {
		Log.i("YGZ_PHONE", "创建了一个新会话");
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
        session.close(true);
        Log.e("YGZ_PHONE","exceptionCaught::session.close(true) ");
	}
	
	@Override
	public void sessionOpened(IoSession session) {
		
		// MINA counts idle time in seconds, so with idleTime 200 the session is idle after 200 s
		// with no reads or writes.
		session.getConfig().setBothIdleTime(SocketClient.idleTime);
		Log.i("YGZ_PHONE", "新的会话已经打开");
	}
	
	@Override
	public void sessionClosed(IoSession session) {
		long createTime = session.getCreationTime();
		final String s = "会话已经关闭,它已经存活了 " + (System.currentTimeMillis() - createTime)
				+ "毫秒.";
		Log.w("YGZ_PHONE",s);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		final String s = "的会话在闲置,状态为" + status.toString()+"超时关闭！" ;
		Log.w("YGZ_PHONE",s);

        // Sets an error result before closing, so the caller finds an attribute to read.
        session.setAttribute("result", ErrorMessages.errorNoResponse);
		session.close(true);
	}
	

}
