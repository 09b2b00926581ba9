/*
 * Shows the points rules fetched from the server and offers a jump to the exchange mall. onCreate
 * reads the CreditsCount extra and requests the rules, and onSuccess routes each response by
 * request URL to dataDeal. dataDeal fills the banner image, daily maximum, exchange method and
 * rule list. An exchange click shows a popup when CreditsCount is "0"; otherwise it requests a
 * redirect URL and hands it to Duiba.entry.
 */
package com.xiao.teacher.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.IntegralInstructionAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IntegralInstruction;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.Duiba;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.NoTouchListView;

import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

// 积分说明
@ContentView(R.layout.activity_integral_instruction)
public class IntegralInstructionActivity extends BaseActivity {
	/**
	 * Tags for dataDeal: TYPE0 is the rules response and TYPE1 is the exchange response.
	 */
	private static final int TYPE0 = 0, TYPE1 = 1;

	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvMaxDayintegral)
	private TextView tvMaxDayintegral;
	@ViewInject(R.id.tvExchangeMethod)
	private TextView tvExchangeMethod;
	@ViewInject(R.id.btn)
	private Button btn;
	@ViewInject(R.id.tvExchangeAtonce)
	private TextView tvExchangeAtonce;
	@ViewInject(R.id.listview)
	private NoTouchListView listview;
	@ViewInject(R.id.ivImg)
	private ImageView ivImg;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.mainView)
	private LinearLayout mainView;

	/**
	 * Points count passed in by the intent; only its equality with "0" is checked.
	 */
	private String CreditsCount;

	private String url_integralinstruction = "/API/teacher/initPointsV460.do";
	private String url_exchangeatonce = "/API/teacher/creditMallV460.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		getData();
	}

	private void initView() {

		tvTitle.setText(getResources().getString(R.string.title_integral_instruction));

		// Underlines the exchange link text and smooths its drawing.
		tvExchangeAtonce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvExchangeAtonce.getPaint().setAntiAlias(true);

		CreditsCount = getIntent().getStringExtra("CreditsCount");

	}

	private void getData() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.integralinstruction();
		netUtils.httpRequest(this, url_integralinstruction, list);
	}

	private void getDuiba() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.duiba();
		netUtils.httpRequest(this, url_exchangeatonce, list);
	}

	@Event(value = { R.id.tvBack, R.id.btn, R.id.tvExchangeAtonce })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:// 返回
			finish();
			break;
		case R.id.btn:
		case R.id.tvExchangeAtonce:// 立即兑换
			// With zero points no request is sent and the popup is shown instead.
			if (CreditsCount.equals("0")) {
				showPopup();
			} else {
				getDuiba();
			}

			break;

		}

	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// The type is matched against each URL to pick how the data is handled.
		if (code.equals("1")) {
			if (type.equals(url_integralinstruction)) {
				dataDeal(TYPE0, data);
			}
			if (type.equals(url_exchangeatonce)) {
				dataDeal(TYPE1, data);
			}

		} else {
			CommonUtil.StartToast(this, msg);
		}

	}

	@Override
	public void onFailure(String type, HttpException error, String exception) {
		// A failed request only closes the progress dialog and shows no message.
		closeProgressDialog();
	}

	private void dataDeal(int type, JSONObject data) {

		switch (type) {
		case TYPE0:
			IntegralInstruction item = GsonTools.gson2Bean(data.toString(), IntegralInstruction.class);
			// If the response cannot be parsed into a bean, the screen is left unchanged.
			if (item != null) {

				ImageLoaderUtils.newInstance().loadImage(item.getImgUrl(), ivImg, R.drawable.img_banner_default);

				tvMaxDayintegral.setText(item.getDailyCount());

				tvExchangeMethod.setText(item.getPurchaseFunc());

				List<String> list = item.getCreditList();
				// The adapter is set only for a non-empty list; otherwise the list view shows
				// nothing.
				if (list != null && list.size() > 0) {
					IntegralInstructionAdapter adapter = new IntegralInstructionAdapter(this, list);
					listview.setAdapter(adapter);
				}

			}

			break;
		case TYPE1:
			String redirectUrl = data.optString("redirectUrl");

			// An empty redirect URL means no navigation happens.
			if (!TextUtils.isEmpty(redirectUrl)) {
				Duiba.entry(this, redirectUrl);
			}
			break;
		default:
			break;
		}
	}

	/** 积分为0时显示弹出框 */
	private void showPopup() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View vPopupWindow = inflater.inflate(R.layout.duiba_popup_window, null, false);

		// Declared final so the click listener below can dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setView(vPopupWindow);
		dialog.show();

		vPopupWindow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

}
