/*
 * Receives the result of a WeChat payment. On creation it builds the IWXAPI for appId and passes
 * the launching intent to handleIntent, which calls back onReq or onResp on this activity. onResp
 * maps the result code to an outcome and then finishes the activity.
 */
package com.veltenia.nj.njy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.service.PayService;
import com.veltenia.nj.njy.util.Common;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	IWXAPI msgApi;

	private String appId="YOUR_WECHAT_APP_ID";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wxentry);

		registerWX();
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("zhou",req.getType()+":baseReq");

	}

	@Override
	public void onResp(BaseResp baseResp) {
		int code=baseResp.errCode;
		// Code 0 is success and starts PayService. -1 is shown as a transaction error. Any other
		// code, such as a user cancel, is shown as a cancelled payment.
		if(code==0){
			startService(new Intent(WXPayEntryActivity.this, PayService.class));
		} else if (code==-1) {
			Common.showToast(this,"交易错误");
		} else {
			Common.showToast(this,"您取消了支付");
		}
		finish();
		Log.i("zhou",code+"");

	}

	public void registerWX(){
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		msgApi = WXAPIFactory.createWXAPI(this, appId, false);
		msgApi.handleIntent(getIntent(), this);
	}

}
