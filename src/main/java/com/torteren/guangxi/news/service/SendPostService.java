/*
 * Posts a feedback text to a fixed server address as a multipart form on a background thread, so
 * the caller never waits on the network. Every send call starts a new SendMessage thread, which
 * builds the form part in its constructor and performs the post in run.
 */
package com.torteren.guangxi.news.service;

import com.ei.app.application.App;
import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.http.HttpWrapper;
import com.dalnorix.core.utils.Logger;

import org.apache.http.entity.mime.MultipartEntity;

public class SendPostService {
	public static SendPostService sendPost = null;
	
	private SendPostService() {
	}

	/**
	 * The null check and the assignment both run under the class lock, so two threads racing on
	 * the first call cannot create two instances.
	 */
	public synchronized static SendPostService getInstance() {
		if (sendPost == null) {
			sendPost = new SendPostService();
		}
		
		return sendPost;
	}
	
	public void send(String opinion) {
		SendMessage s = new SendMessage(opinion);
		s.start();
	}
	
	class SendMessage extends Thread {
		private StringParams opinion = null;
		private MultipartEntity mEntity = new MultipartEntity();

		public SendMessage(String message) {
			opinion = new StringParams("nns_feedback");
			opinion.setValue(message);
			mEntity.addPart(opinion.getName(), opinion.getBody());
			Logger.w("shun: --> post反馈 - 入口地址 =" + AppInfo.N300_a + " / 值对象 ="
					+ opinion.toString());
		}

		@Override
		public void run() {
			String url = "http://203.0.113.10/nn_cms/nn_cms_view/portal/n300_a_a.php?nns_func=set_app_feedback&nns_app_id=YOUR_APP_ID&nns_user_id=&nns_user_agent=nn_phone%2Fandroid_phone%2F1.0.0";
			// The status returned by the post is only logged; nothing reports success or failure
			// back to the caller of send.
			int result = HttpWrapper.getInstance(App.mContext).postHeartbeatPack(url, mEntity);
			Logger.e("shun: ---> post提交头信息 = " + result);
		}
	}
}
