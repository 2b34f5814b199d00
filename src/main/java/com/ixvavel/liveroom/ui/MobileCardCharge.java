/*
 * Screen for picking a phone card carrier and an amount before the card is entered. A carrier tap
 * sets cardType, shows one tag image and relabels the first amount. An amount tap sets both the
 * background and the selected state of the four amount views. The charge button turns the selected
 * view and the carrier into chargeMoney and opens MobileCardInputActivity with both values, adding
 * task extras when the screen was opened from a task. A logged-out user is asked to log in
 * instead.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.Utils;

public class MobileCardCharge extends BaseActivity {

	private UserBase userBase;
	private TextView tenView;
	private TextView thirtyView;
	private TextView fiftyView;
	private TextView hundredView;

	private TextView accountNameView;
	private TextView accountMoneyView;

	private boolean fromTask;
	private String taskId;

	private String taskId2;

	/**
	 * tagIds and tagViews are parallel: the index given to changeBg picks the entry at the same
	 * position, and onCreate fills the views.
	 */
	private int[] tagIds = { R.id.iv_mobile_tag, R.id.iv_union_tag,
			R.id.iv_dianxin_tag };
	private ImageView[] tagViews = new ImageView[tagIds.length];

	private int[] amountIds = { R.id.tv_ten, R.id.tv_thirty, R.id.tv_fifty,
			R.id.tv_hundred };
	private TextView[] amountViews = new TextView[amountIds.length];

	/**
	 * Clears all four views and selects the one whose id matches. The charge button reads this
	 * selected state, not the background that highlightAmountBg sets.
	 */
	private void updateAmountSelection(int selected) {
		tenView.setSelected(false);
		thirtyView.setSelected(false);
		fiftyView.setSelected(false);
		hundredView.setSelected(false);
		if (selected == R.id.tv_ten) {
			tenView.setSelected(true);
		} else if (selected == R.id.tv_thirty) {
			thirtyView.setSelected(true);
		} else if (selected == R.id.tv_fifty) {
			fiftyView.setSelected(true);
		} else if (selected == R.id.tv_hundred) {
			hundredView.setSelected(true);
		}
	}

	private void highlightAmountBg(int selected) {
		for (int i = 0; i < amountIds.length; i++) {
			if (selected == amountIds[i]) {
				amountViews[i]
						.setBackgroundResource(R.drawable.mobile_card_num_selected);
			} else {
				amountViews[i]
						.setBackgroundResource(R.drawable.mobile_card_num_unselected);
			}
		}
	}

	/**
	 * Defaults match the first carrier code and the first amount view, which onCreate selects.
	 */
	private int chargeMoney = 10;
	private String cardType = "22";

	/**
	 * Shows the tag at index and hides the others. An index outside 0 to 2 hides all three.
	 */
	public void changeBg(int index) {
		for (int i = 0; i < tagIds.length; i++) {
			if (index == i) {
				tagViews[i].setVisibility(View.VISIBLE);
			} else {
				tagViews[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The views are looked up in onCreate instead, through the framework's findViewById(int).
	 */
	@Override
	protected void findViewById() {

	}

	@Override
	protected void initData() {
		this.setTitle("手机充值卡");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// The card type codes are forwarded unchanged. Union and dianxin relabel the first amount
		// as 20元.
		if (id == R.id.layout_china_mobile) {
			changeBg(0);
			cardType = "22";
			tenView.setText("10元");
		} else if (id == R.id.layout_china_union) {
			changeBg(1);
			cardType = "23";
			tenView.setText("20元");
		} else if (id == R.id.layout_china_dianxin) {
			changeBg(2);
			cardType = "TELECOM";
			tenView.setText("20元");
		} else if (id == R.id.tv_ten) {
			highlightAmountBg(R.id.tv_ten);
			updateAmountSelection(R.id.tv_ten);
		} else if (id == R.id.tv_thirty) {
			highlightAmountBg(R.id.tv_thirty);
			updateAmountSelection(R.id.tv_thirty);
		} else if (id == R.id.tv_fifty) {
			highlightAmountBg(R.id.tv_fifty);
			updateAmountSelection(R.id.tv_fifty);
		} else if (id == R.id.tv_hundred) {
			highlightAmountBg(R.id.tv_hundred);
			updateAmountSelection(R.id.tv_hundred);
		} else if (id == R.id.bt_mobile_card_charge) {
			if (userBase != null) {
				if (chargeMoney == 0) {
					Utils.MakeToast(getApplicationContext(), "请选择充值金额");
				} else {
					// The amount is worked out at tap time from the selected view. The first view
					// means 10 only for code "22" and 20 for any other code. For example, code
					// "23" with the first view sends 20, and the thirty view sends 30 for every
					// carrier.
					if (tenView.isSelected()) {
						if (cardType.equals("22")) {
							chargeMoney = 10;
						} else {
							chargeMoney = 20;
						}
					}
					if (thirtyView.isSelected()) {
						chargeMoney = 30;
					}
					if (fiftyView.isSelected()) {
						chargeMoney = 50;
					}
					if (hundredView.isSelected()) {
						chargeMoney = 100;
					}
					Intent intent = new Intent(this,
							MobileCardInputActivity.class);
					intent.putExtra("cardType", cardType);
					intent.putExtra("chargeMoney", chargeMoney);
					// Task ids are added only when the screen was opened from a task.
					if (fromTask) {
						intent.putExtra("fromtask", true);
						intent.putExtra("taskid", taskId);
						intent.putExtra("taskid2", taskId2);
					}
					startActivity(intent);
				}
			} else {
				Utils.loginDialog(this, "稍后再说", "为给您提供更好的交友体验", "该功能需要登录后使用",
						new MobileCardChargeLoginDialogListener(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accountNameView = (TextView) findViewById(R.id.tv_account);
		accountMoneyView = (TextView) findViewById(R.id.tv_account_money);

		tenView = (TextView) findViewById(R.id.tv_ten);
		thirtyView = (TextView) findViewById(R.id.tv_thirty);
		fiftyView = (TextView) findViewById(R.id.tv_fifty);
		hundredView = (TextView) findViewById(R.id.tv_hundred);
		// The first amount starts selected, which matches chargeMoney's default of 10.
		tenView.setSelected(true);

		for (int i = 0; i < tagIds.length; i++) {
			tagViews[i] = (ImageView) findViewById(tagIds[i]);
		}

		for (int i = 0; i < amountIds.length; i++) {
			amountViews[i] = (TextView) findViewById(amountIds[i]);
		}

		Intent fromIntent = getIntent();
		fromTask = fromIntent.getBooleanExtra("fromtask", false);
		taskId = fromIntent.getStringExtra("taskid");
		taskId2 = fromIntent.getStringExtra("taskid2");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a login done elsewhere is picked up when this screen
		// comes back.
		userBase = NineShowApplication.mUserBase;
		if (userBase != null) {
			accountNameView.setText(userBase.getNickname());
			accountMoneyView.setText(String.valueOf(userBase.getMoney()));
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.mobile_card_charge_layout);
	}

	@Override
	protected void setListener() {

	}
}
