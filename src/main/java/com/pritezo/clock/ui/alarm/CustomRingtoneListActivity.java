/*
 * Lets the user pick a custom alarm sound from the device ringtones (TYPE_RINGTONE) and is started
 * for a result through start. BaseActivity calls onInitData, which reads the current choice from
 * saved state or the intent and then builds the list. The list listener records each pick and
 * previews it with a single RingtonePlayer. Confirm and Back both end in finishWithResult, which
 * returns the bean only after a pick. The preview stops on pause and destroy.
 */
package com.pritezo.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.R;
import com.pritezo.clock.adapter.RingtoneListRvAdapter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.bean.RingtoneBean;
import com.pritezo.clock.ui.alarm.ringtone.playback.RingtonePlayer;
import com.pritezo.clock.util.RingtoneHelper;

import java.util.List;

public class CustomRingtoneListActivity extends BaseActivity {

    /**
     * The current choice, which the adapter marks. It stays null if neither the saved state nor
     * the intent carries the key.
     */
    private RingtoneBean selectedRingtone;
    private List<RingtoneBean> ringtones;
    /**
     * At most one preview plays at a time. The field is null when nothing is playing, and the
     * listener and stopRingtone both check for that.
     */
    private RingtonePlayer ringtonePlayer;

    // Set once the user picks a ringtone; only then is a result returned
    private boolean ringtoneChanged = false;
    /**
     * Set by CustomRingtoneListActivity_ViewBinding and cleared again on unbind.
     */
    RecyclerView mRvCustomRingtoneList;

    /**
     * The request code comes back in the caller's onActivityResult. The bean marks the current
     * choice in the list.
     */
    public static void start(Activity activity, RingtoneBean ringtoneBean, int requestCode) {
        Intent intent = new Intent(activity, CustomRingtoneListActivity.class);
        intent.putExtra("common_extra_key_ringtone_bean", ringtoneBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Saved state wins over the intent, so a recreated screen keeps the pick made before. Both
     * sources use the same key.
     */
    private void initData(Bundle bundle) {
        if (bundle != null) {
            this.selectedRingtone = bundle.getParcelable("common_extra_key_ringtone_bean");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.selectedRingtone = intent.getParcelableExtra("common_extra_key_ringtone_bean");
            }
        }
        this.ringtones = RingtoneHelper.getRingtones(this, RingtoneManager.TYPE_RINGTONE);
    }

    private void initViews() {
        this.titleView.setText(R.string.ringtone_list_title);
        this.mConfirmView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.mRvCustomRingtoneList.setLayoutManager(linearLayoutManager);
        RingtoneListRvAdapter ringtoneListRvAdapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, this.ringtones, this.selectedRingtone);
        this.mRvCustomRingtoneList.setAdapter(ringtoneListRvAdapter);
        ringtoneListRvAdapter.setListener(new RingtoneListRvAdapter.OnRingtoneSelectedListener() {
            @Override
            public void onRingtoneSelected(RingtoneBean ringtoneBean) {
                // The flag is set even when the user picks the bean that was already marked, so
                // RESULT_OK is returned for it too.
                CustomRingtoneListActivity.this.ringtoneChanged = true;
                CustomRingtoneListActivity.this.selectedRingtone = ringtoneBean;
                // The old preview is stopped before a new one starts, so two sounds never overlap.
                if (CustomRingtoneListActivity.this.ringtonePlayer != null) {
                    CustomRingtoneListActivity.this.stopRingtone();
                }
                // A bean with a null uri still becomes the choice but is not played.
                if (ringtoneBean.getUri() != null) {
                    CustomRingtoneListActivity.this.ringtonePlayer = new RingtonePlayer(CustomRingtoneListActivity.this, Uri.parse(ringtoneBean.getUri()));
                    CustomRingtoneListActivity.this.ringtonePlayer.play();
                }
            }
        });
    }

    /**
     * RESULT_OK with the bean only after a pick. Otherwise RESULT_CANCELED with no data,
     * so the caller keeps its own choice.
     */
    private void finishWithResult() {
        if (this.ringtoneChanged) {
            Intent intent = new Intent();
            intent.putExtra("common_extra_key_ringtone_bean", this.selectedRingtone);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Nulling the field makes a second call do nothing, so onPause and onDestroy can both call
     * this.
     */
    private void stopRingtone() {
        if (this.ringtonePlayer != null) {
            this.ringtonePlayer.stop();
            this.ringtonePlayer = null;
        }
    }

    private void init(Bundle bundle) {
        initData(bundle);
        initViews();
    }

    @Override
    protected void onConfirm() {
        finishWithResult();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_ringtone_list;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        init(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRingtone();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the same result as confirm instead of finishing plainly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        // Every key other than Back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRingtone();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // ringtoneChanged is not saved here, so after recreation a result is returned only for a
        // new pick.
        bundle.putParcelable("common_extra_key_ringtone_bean", this.selectedRingtone);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
