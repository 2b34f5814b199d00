/*
 * Routes taps on the three payment options of a charge screen to their activities. The first two
 * options open the same activity and differ only in the boolean "mobile" extra. The card option
 * opens its own activity without extras.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixvavel.au.R;
import com.ixvavel.liveroom.ui.MobileCardCharge;
import com.ixvavel.liveroom.ui.ZhifuBaoActivity;

final class ChargeClickListener implements OnClickListener {

    ChargeClickListener(ChargeFragment chargefragment)
    {
        super();
        chargeFragment = chargefragment;
    }

    public final void onClick(View view)
    {
        Intent intent;
        switch(view.getId())
        {
        case R.id.zhi_fu_bao: 
            intent = new Intent(chargeFragment.getActivity(), ZhifuBaoActivity.class);
            intent.putExtra("mobile", false);
            chargeFragment.startActivity(intent);
            // Returning here keeps the shared start call below from running a second time.
            return;

        case R.id.mobile_charge: 
            intent = new Intent(chargeFragment.getActivity(), ZhifuBaoActivity.class);
            intent.putExtra("mobile", true);
            chargeFragment.startActivity(intent);
            return;

        case R.id.mobile_card_charge: 
            intent = new Intent(chargeFragment.getActivity(), MobileCardCharge.class);
            break;

        // An unknown view id starts nothing.
        default:
            return;
        }
        chargeFragment.startActivity(intent);
    }

    private ChargeFragment chargeFragment;
}
