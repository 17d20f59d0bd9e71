/*
 * Alarm ringtone picker. It shows the device alarm sounds with a silent entry and three bundled
 * cuckoo sounds in front of them, plus a separate row for a custom sound chosen from the device
 * ringtones in CustomRingtoneListActivity. The choice starts as a bean built from the uri passed
 * to start. A list pick, a click on the custom row, or a custom result with request code 2 each
 * replace selectedRingtone, and a custom result also closes the screen. Confirm, Back and a custom
 * result all return RESULT_OK with selectedRingtone. Only one RingtonePlayer plays at a time, and
 * it stops on pause and destroy.
 */
package com.pritezo.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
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

public class RingtoneListActivity extends BaseActivity {

    /**
     * The uri as it was received, possibly null. Only this value is saved in onSaveInstanceState,
     * so after recreation the choice is rebuilt from it and later picks are lost.
     */
    private String ringtoneUri;
    private RingtoneBean selectedRingtone;
    /**
     * A clone of selectedRingtone, taken only when showCustomRingtoneItem found it among the
     * device ringtones.
     */
    private RingtoneBean customRingtone;

    private List<RingtoneBean> ringtones;

    private RingtonePlayer ringtonePlayer;

    /**
     * Kept in a field so clickCustomSoundItem can tell the adapter to move its mark off the list
     * rows.
     */
    private RingtoneListRvAdapter adapter;
    ImageView mIvChecked;
    ImageView mIvCustomRingtone;
    RelativeLayout mRlCustomItemRoot;
    RecyclerView mRvRingtoneList;
    TextView mTvRingtoneName;

    /**
     * ringtoneUri is the current ringtone uri. Null or empty is stored as an empty uri in initData.
     */
    public static void start(Activity activity, String ringtoneUri, int requestCode) {
        Intent intent = new Intent(activity, RingtoneListActivity.class);
        intent.putExtra("common_extra_key_ringtone_uri", ringtoneUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each bundled sound stores its raw resource id as a decimal string in uri. Inserting at 0, 1
     * and 2 puts the three sounds at the head of the list in this order.
     */
    private void addCuckooRingtones() {
        RingtoneBean cuckooOne = new RingtoneBean();
        cuckooOne.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_one));
        cuckooOne.setUri(String.valueOf(R.raw.cuckoo_one));
        RingtoneBean cuckooTwo = new RingtoneBean();
        cuckooTwo.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_two));
        cuckooTwo.setUri(String.valueOf(R.raw.cuckoo_two));
        RingtoneBean cuckooThree = new RingtoneBean();
        cuckooThree.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_three));
        cuckooThree.setUri(String.valueOf(R.raw.cuckoo_three));
        this.ringtones.add(0, cuckooOne);
        this.ringtones.add(1, cuckooTwo);
        this.ringtones.add(2, cuckooThree);
    }

    /**
     * This bean has a title but no uri, so TextUtils.isEmpty in the listener stops it from being
     * played; it still becomes the choice.
     */
    private void addSilentRingtone() {
        RingtoneBean ringtoneBean = new RingtoneBean();
        ringtoneBean.setTitle(getResources().getString(R.string.alarm_ringtone_silent));
        this.ringtones.add(0, ringtoneBean);
    }

    private void stopRingtone() {
        if (this.ringtonePlayer != null) {
            this.ringtonePlayer.stop();
            this.ringtonePlayer = null;
        }
    }

    // Shows the custom ringtone row only when the current ringtone is a custom one
    private void showCustomRingtoneItem() {
        // indexOf searches the TYPE_RINGTONE list that CustomRingtoneListActivity shows, not the
        // alarm list on this screen, so a match depends on RingtoneBean equality with those beans.
        if (RingtoneHelper.getRingtones(this, RingtoneManager.TYPE_RINGTONE).indexOf(this.selectedRingtone) != -1) {
            this.mRlCustomItemRoot.setVisibility(View.VISIBLE);
            this.mIvChecked.setVisibility(View.VISIBLE);
            this.mIvCustomRingtone.setImageResource(R.mipmap.icon_open_ringtone_small_light);
            this.mTvRingtoneName.setText(this.selectedRingtone.getTitle());
            this.mRlCustomItemRoot.setSelected(true);
            this.customRingtone = this.selectedRingtone.clone();
            return;
        }
        // customRingtone stays null here, and the hidden row cannot be clicked.
        this.mRlCustomItemRoot.setVisibility(View.GONE);
    }

    /**
     * The result is always RESULT_OK, even after Back with no change, so the caller always
     * receives a bean.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("common_extra_key_ringtone_bean", this.selectedRingtone);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        this.titleView.setText(R.string.ringtone_list_title);
        this.mConfirmView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.mRvRingtoneList.setLayoutManager(linearLayoutManager);
        this.adapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, this.ringtones, this.selectedRingtone);
        this.mRvRingtoneList.setAdapter(this.adapter);
        this.adapter.setListener(new RingtoneListRvAdapter.OnRingtoneSelectedListener() {
            @Override
            public void onRingtoneSelected(RingtoneBean ringtoneBean) {
                RingtoneListActivity.this.selectedRingtone = ringtoneBean;
                // A list pick unmarks the custom row, so only one entry looks selected.
                RingtoneListActivity.this.mRlCustomItemRoot.setSelected(false);
                RingtoneListActivity.this.mIvChecked.setVisibility(View.GONE);
                if (RingtoneListActivity.this.ringtonePlayer != null) {
                    RingtoneListActivity.this.stopRingtone();
                }
                if (!TextUtils.isEmpty(ringtoneBean.getUri())) {
                    RingtoneListActivity.this.ringtonePlayer = new RingtonePlayer(RingtoneListActivity.this, Uri.parse(ringtoneBean.getUri()));
                    RingtoneListActivity.this.ringtonePlayer.play();
                }
            }
        });
        // This runs after initData, because it reads selectedRingtone.
        showCustomRingtoneItem();
    }

    private void initData(Bundle bundle) {
        String uri;
        if (bundle != null) {
            this.ringtoneUri = bundle.getString("common_extra_key_ringtone_uri");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.ringtoneUri = intent.getStringExtra("common_extra_key_ringtone_uri");
            }
        }
        this.selectedRingtone = new RingtoneBean();
        // A null or empty uri becomes "" on the bean, while the title lookup below gets the raw
        // value, which may be null.
        if (TextUtils.isEmpty(this.ringtoneUri)) {
            uri = "";
        } else {
            uri = this.ringtoneUri;
        }
        this.selectedRingtone.setUri(uri);
        this.selectedRingtone.setTitle(RingtoneHelper.getRingtoneTitle(this.context, this.ringtoneUri));
        // Call order matters. With alarm sounds [A, B], addCuckooRingtones gives [cuckoo1,
        // cuckoo2, cuckoo3, A, B], and addSilentRingtone then gives [silent, cuckoo1, cuckoo2,
        // cuckoo3, A, B].
        this.ringtones = RingtoneHelper.getRingtones(this, RingtoneManager.TYPE_ALARM);
        addCuckooRingtones();
        addSilentRingtone();
    }

    public void clickCustomRingtone(View view) {
        MobclickAgent.onEvent(view.getContext(), "select_custom_sound");
        // Passes the current bean so the custom list marks it. Request code 2 must match the check
        // in onActivityResult.
        CustomRingtoneListActivity.start(this, this.selectedRingtone, 2);
    }

    public void clickCustomSoundItem(View view) {
        // The custom row behaves like a list pick: it is marked, it is previewed if it has a uri,
        // and the adapter is told so its own rows lose the mark.
        this.selectedRingtone = this.customRingtone;
        this.mRlCustomItemRoot.setSelected(true);
        this.mIvChecked.setVisibility(View.VISIBLE);
        if (this.ringtonePlayer != null) {
            stopRingtone();
        }
        if (!TextUtils.isEmpty(this.selectedRingtone.getUri())) {
            this.ringtonePlayer = new RingtonePlayer(this, Uri.parse(this.selectedRingtone.getUri()));
            this.ringtonePlayer.play();
        }
        this.adapter.setSelectedRingtone(this.selectedRingtone);
    }

    @Override
    protected void onConfirm() {
        finishWithResult();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ringtone_list;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        initData(bundle);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CANCELED from the custom list, which means no pick was made there, leaves this
        // screen open with its choice unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The custom bean replaces the choice, and the screen closes at once to hand it to the
            // caller.
            this.selectedRingtone = data.getParcelableExtra("common_extra_key_ringtone_bean");
            finishWithResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRingtone();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back confirms rather than cancels.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The preview stops whenever this screen goes into the background, for example while the
        // custom list is open.
        super.onPause();
        // Stops any preview when leaving the foreground.
        stopRingtone();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("common_extra_key_ringtone_uri", this.ringtoneUri);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
