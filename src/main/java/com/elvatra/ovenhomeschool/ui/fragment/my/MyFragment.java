/*
 * Builds the user's profile screen: avatar, nickname, coin balance, address and a menu of rows for
 * ranking, settings, contact, records and logout. initData calls the presenter's init, and
 * onResume calls getClientInfo again each time, with results coming back through the MyView
 * setters. initView registers with EventBus and onDestroy unregisters it. In between, an ItemEvent
 * aimed at MyFragment with a refresh action triggers a reload. The menu rows share one handler
 * that switches on view id to open an activity, show a call dialog or log out.
 */
package com.elvatra.ovenhomeschool.ui.fragment.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.PermissionUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.event.ItemEvent;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseFragment;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.MakeUpRecordActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.PersonActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.RecommendActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.SettingActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.MyView;
import com.elvatra.ovenhomeschool.ui.presenter.my.MyPresenter;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;
import com.elvatra.ovenhomeschool.utils.ImageUtils;
import com.jiangyy.easydialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MyPresenter> implements MyView, SuperTextView.OnSuperTextViewClickListener {

    private ImageView ivHead;
    private TextView tvNickName;
    private TextView tvCoin;
    private TextView tvAddress;
    private SuperTextView stvCoinRank;
    private SuperTextView stvSettings;
    private SuperTextView stvContact;
    private SuperTextView stvRecord;
    private SuperTextView stvLogout;

    /**
     * The call permission is requested in onCreate and checked again just before dialing.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so any read of changeToolbar inside the base
        // onCreate already sees false.
        changeToolbar = false;
        super.onCreate(savedInstanceState);
        PermissionUtil.initPermission(mContext, permissions);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Events arrive only between the two calls.
        EventBus.getDefault().register(this);
        ivHead = view.findViewById(R.id.iv_head);
        tvCoin = view.findViewById(R.id.tv_coin);
        tvAddress = view.findViewById(R.id.tv_address);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        stvCoinRank = view.findViewById(R.id.stv_coin_rank);
        stvSettings = view.findViewById(R.id.stv_setting);
        stvContact = view.findViewById(R.id.stv_contact_us);
        stvRecord = view.findViewById(R.id.stv_record);
        stvLogout = view.findViewById(R.id.stv_logout);
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getLayout() {
        // Cleared inside getLayout, so the flag is already false when the layout is requested.
        showBack = false;
        return R.layout.fragment_my;
    }

    @Override
    protected void initListener() {
        // The avatar uses the plain View click path (onClick), while the menu rows use
        // SuperTextView's own listener (onClickListener).
        ivHead.setOnClickListener(this);
        stvCoinRank.setOnSuperTextViewClickListener(this);
        stvSettings.setOnSuperTextViewClickListener(this);
        stvContact.setOnSuperTextViewClickListener(this);
        stvRecord.setOnSuperTextViewClickListener(this);
        stvLogout.setOnSuperTextViewClickListener(this);
    }

    @Override
    protected void initData() {
        setTopTitle("我");
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    @Override
    public void setHeadPhoto(String url) {
        ImageUtils.showImageViewToCircle(mContext, R.mipmap.ic_zhanwei, url, ivHead);
    }

    @Override
    public void setNickName(String nickName) {
        tvNickName.setText(nickName);
    }

    @Override
    public void setOuBi(String ouBi) {
        // An empty or null value shows the coin label with 0, as "label:0". Otherwise the raw text
        // is appended, so "12" gives "label:12".
        if (TextUtils.isEmpty(ouBi) || TextUtils.equals(null, ouBi)) {
            tvCoin.setText(getString(R.string.text_coin) + ":" + 0);
        } else {
            tvCoin.setText(getString(R.string.text_coin) + ":" + ouBi);
        }

    }

    @Override
    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    @Override
    public void setCoinRank(String coinRank) {
        // The rank is joined to its label with a colon and shown on the row's right side.
        stvCoinRank.setRightString(getString(R.string.text_coin_rank) + ":" + coinRank);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                startActivity(new Intent(mContext, PersonActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_record:
                startActivity(new Intent(mContext, MakeUpRecordActivity.class));
                break;
            case R.id.stv_coin_rank:
                startActivity(new Intent(mContext, RecommendActivity.class));
                break;
            case R.id.stv_contact_us:
                // The positive button dials only when PermissionUtil reports the permission as
                // held. The negative button has no listener and only closes the dialog.
                new CommonDialog.Builder(mContext)
                        .setTitle(getString(R.string.text_call))
                        .setMessage("4000000000")
                        .setPositiveButton(getString(R.string.text_call), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PermissionUtil.isPermission(mContext, permissions, "拨打电话")) {
                                    call("4000000000");
                                }
                            }
                        }, R.color.blue)
                        .setNegativeButton(getString(R.string.text_cancel), null, R.color.blue)
                        .show();
                break;
            case R.id.stv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.stv_logout:
                // Logout opens the login screen and finishes the hosting activity, so Back does
                // not lead back to this profile.
                startActivity(new Intent(mContext, LoginActivity.class));
                mContext.finish();
                break;
            default:
                break;
        }
    }

    private void call(String num) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemEvent(ItemEvent itemEvent) {
        // Runs on the main thread. Only refresh events addressed to MyFragment reload the data,
        // and all other ItemEvents on the bus are ignored.
        if (itemEvent != null
                && itemEvent.getActivity() == ItemEvent.ACTIVITY.MyFragment
                && itemEvent.getAction() == ItemEvent.ACTION.ACTION_REFRESH) {
            if (mPresenter != null) {
                mPresenter.getClientInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initView. Without it, the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the person, settings or record screens shows
        // current data.
        if (mPresenter != null) {
            mPresenter.getClientInfo();
        }
    }
}
