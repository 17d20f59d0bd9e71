package com.pritezo.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.R;
import com.pritezo.clock.adapter.RingtoneListRvAdapter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.bean.RingtoneBean;
import com.pritezo.clock.ui.alarm.ringtone.playback.RingtonePlayer;
import com.pritezo.clock.util.RingtoneHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Lists silent, the built-in cuckoo sounds and the system ringtones, plus a row for a custom one.
 * Returns the choice as a RingtoneBean.
 */
public class RingtoneListActivity extends BaseActivity {

    private String ringtoneUri;
    private RingtoneBean selectedRingtone;
    private RingtoneBean customRingtone;

    private List<RingtoneBean> ringtones;

    private RingtonePlayer ringtonePlayer;

    private RingtoneListRvAdapter adapter;
    ImageView mIvChecked;
    ImageView mIvCustomRingtone;
    RelativeLayout mRlCustomItemRoot;
    RecyclerView mRvRingtoneList;
    TextView mTvRingtoneName;

    /**
     * str is the current ringtone uri. Null or empty is stored as an empty uri in initData.
     */
    public static void start(Activity activity, String str, int i) {
        Intent intent = new Intent(activity, RingtoneListActivity.class);
        intent.putExtra("common_extra_key_ringtone_uri", str);
        activity.startActivityForResult(intent, i);
    }

    /**
     * Each uri is the raw resource id written as a decimal string, not a content uri. The fixed
     * indices 0 to 2 put these first.
     */
    private void addCuckooRingtones() {
        RingtoneBean ringtoneBean = new RingtoneBean();
        ringtoneBean.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_one));
        ringtoneBean.setUri(String.valueOf(R.raw.cuckoo_one));
        RingtoneBean ringtoneBean2 = new RingtoneBean();
        ringtoneBean2.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_two));
        ringtoneBean2.setUri(String.valueOf(R.raw.cuckoo_two));
        RingtoneBean ringtoneBean3 = new RingtoneBean();
        ringtoneBean3.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_three));
        ringtoneBean3.setUri(String.valueOf(R.raw.cuckoo_three));
        this.ringtones.add(0, ringtoneBean);
        this.ringtones.add(1, ringtoneBean2);
        this.ringtones.add(2, ringtoneBean3);
    }

    /**
     * No uri is set, so choosing this entry plays no preview. Added at 0 after the cuckoo entries,
     * giving [silent, cuckoo one, two, three, system...].
     */
    private void addSilentRingtone() {
        RingtoneBean ringtoneBean = new RingtoneBean();
        ringtoneBean.setTitle(getResources().getString(R.string.alarm_ringtone_silent));
        this.ringtones.add(0, ringtoneBean);
    }

    private void cancelCustomRingtone() {
        RingtonePlayer ringtonePlayer = this.ringtonePlayer;
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            this.ringtonePlayer = null;
        }
    }

    // Shows the custom ringtone row only when the current ringtone is a custom one
    private void showCustomRingtoneItem() {
        // indexOf uses RingtoneBean.equals to find selectedRingtone in the custom list. The clone
        // kept in customRingtone lets clickCustomSoundItem restore it after another row is picked.
        if (RingtoneHelper.getRingtones(this, 1).indexOf(this.selectedRingtone) != -1) {
            this.mRlCustomItemRoot.setVisibility(0);
            this.mIvChecked.setVisibility(0);
            this.mIvCustomRingtone.setImageResource(R.mipmap.icon_open_ringtone_small_light);
            this.mTvRingtoneName.setText(this.selectedRingtone.getTitle());
            this.mRlCustomItemRoot.setSelected(true);
            this.customRingtone = this.selectedRingtone.clone();
            return;
        }
        // 8 is View.GONE. customRingtone stays null here, and the hidden row cannot be clicked.
        this.mRlCustomItemRoot.setVisibility(8);
    }

    /**
     * Always RESULT_OK, even when back is pressed without a change, so the caller always receives
     * a bean.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("common_extra_key_ringtone_bean", this.selectedRingtone);
        setResult(-1, intent);
        finish();
    }

    private void initViews() {
        this.titleView.setText(R.string.ringtone_list_title);
        this.mConfirmView.setVisibility(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(1);
        this.mRvRingtoneList.setLayoutManager(linearLayoutManager);
        this.adapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, this.ringtones, this.selectedRingtone);
        this.mRvRingtoneList.setAdapter(this.adapter);
        this.adapter.setListener(new RingtoneListRvAdapter.OnRingtoneSelectedListener() {
            @Override // com.pritezo.clock.adapter.RingtoneListRvAdapter.OnRingtoneSelectedListener
            public void onRingtoneSelected(RingtoneBean ringtoneBean) {
                RingtoneListActivity.this.selectedRingtone = ringtoneBean;
                // A pick from the list clears the custom row's checked state.
                RingtoneListActivity.this.mRlCustomItemRoot.setSelected(false);
                RingtoneListActivity.this.mIvChecked.setVisibility(8);
                if (RingtoneListActivity.this.ringtonePlayer != null) {
                    RingtoneListActivity.this.cancelCustomRingtone();
                }
                // An empty or null uri, as on the silent entry, selects without a preview.
                if (!TextUtils.isEmpty(ringtoneBean.getUri())) {
                    RingtoneListActivity ringtoneListActivity = RingtoneListActivity.this;
                    ringtoneListActivity.ringtonePlayer = new RingtonePlayer(ringtoneListActivity, Uri.parse(ringtoneBean.getUri()));
                    RingtoneListActivity.this.ringtonePlayer.play();
                }
            }
        });
        showCustomRingtoneItem();
    }

    private void initData(Bundle bundle) {
        String stringExtra;
        if (bundle != null) {
            this.ringtoneUri = bundle.getString("common_extra_key_ringtone_uri");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.ringtoneUri = intent.getStringExtra("common_extra_key_ringtone_uri");
            }
        }
        // Built from the uri alone. The title lookup gets the raw uri, which may be null.
        this.selectedRingtone = new RingtoneBean();
        if (TextUtils.isEmpty(this.ringtoneUri)) {
            stringExtra = "";
        } else {
            stringExtra = this.ringtoneUri;
        }
        this.selectedRingtone.setUri(stringExtra);
        this.selectedRingtone.setTitle(RingtoneHelper.getRingtoneTitle(this.context, this.ringtoneUri));
        // Order matters: system list first, then the cuckoo entries, then silent on top.
        this.ringtones = RingtoneHelper.getRingtones(this, 4);
        addCuckooRingtones();
        addSilentRingtone();
    }

    public void clickCustomRingtone(View view) {
        MobclickAgent.onEvent(view.getContext(), "select_custom_sound");
        // Request code 2 must match the check in onActivityResult.
        CustomRingtoneListActivity.start(this, this.selectedRingtone, 2);
    }

    public void clickCustomSoundItem(View view) {
        // Only reachable while the custom row is visible, which is also when customRingtone is
        // set.
        this.selectedRingtone = this.customRingtone;
        this.mRlCustomItemRoot.setSelected(true);
        this.mIvChecked.setVisibility(0);
        if (this.ringtonePlayer != null) {
            cancelCustomRingtone();
        }
        if (!TextUtils.isEmpty(this.selectedRingtone.getUri())) {
            this.ringtonePlayer = new RingtonePlayer(this, Uri.parse(this.selectedRingtone.getUri()));
            this.ringtonePlayer.play();
        }
        this.adapter.setSelectedRingtone(this.selectedRingtone);
    }

    @Override // com.pritezo.clock.base.BaseActivity
    protected void onConfirm() {
        finishWithResult();
    }

    @Override // com.pritezo.clock.base.BaseActivity
    protected int getLayoutId() {
        return R.layout.activity_ringtone_list;
    }

    @Override // com.pritezo.clock.base.BaseActivity
    protected void onInitData(Bundle bundle) {
        initData(bundle);
        initViews();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A custom pick is passed straight through and this screen closes too. A cancelled pick
        // leaves this screen open with its selection unchanged.
        if (i == 2 && i2 == -1 && intent != null) {
            this.selectedRingtone = (RingtoneBean) intent.getParcelableExtra("common_extra_key_ringtone_bean");
            finishWithResult();
        }
    }

    @Override
    // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        cancelCustomRingtone();
    }

    @Override
    // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK. Back confirms rather than cancels.
        if (i == 4) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    // android.app.Activity
    protected void onPause() {
        super.onPause();
        // Stops any preview when leaving the foreground, not only custom ones.
        cancelCustomRingtone();
    }

    @Override
    // android.app.Activity
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("common_extra_key_ringtone_uri", this.ringtoneUri);
    }

    @Override // com.pritezo.clock.base.BaseActivity
    protected BasePresenter createPresenter() {
        return null;
    }
}
