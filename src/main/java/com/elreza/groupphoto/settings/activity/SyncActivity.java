/*
 * Shows two tabs, each a SyncFragment swapped into sync_fl: mode 0 under the tag 'upload' and mode
 * 1 under 'collect'. The activity registers itself as each fragment's StateListener. When a
 * fragment reports a state change, SyncButtonUpdater enables or disables both tab buttons on the
 * UI thread. Leaving through the ivLeft view or the back key first calls onPhotoRestored on the
 * current fragment.
 */
package com.elreza.groupphoto.settings.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.callback.StateListener;
import com.elreza.groupphoto.settings.fragment.SyncFragment;

public class SyncActivity extends XActivity implements RadioGroup.OnCheckedChangeListener, StateListener {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvMiddle)
    TextView tvMiddle;
    @BindView(R.id.sync_fl)
    FrameLayout syncFl;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.sync_upload_rb)
    RadioButton syncUploadRb;
    @BindView(R.id.sync_collect_rb)
    RadioButton syncCollectRb;
    @BindView(R.id.sync_tab)
    RadioGroup syncTab;
    private FragmentManager fragmentManager;
    private SyncFragment uploadFragment;
    private SyncFragment collectFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivLeft.setImageResource(R.drawable.ic_sp_arrow_up);
        ivLeft.setVisibility(View.VISIBLE);
        tvMiddle.setText("数据恢复");
        uploadFragment = SyncFragment.newInstance(0);
        fragmentManager = getSupportFragmentManager();
        // The first fragment is added rather than replaced because sync_fl is still empty;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        fragmentManager.beginTransaction().add(R.id.sync_fl, uploadFragment, "upload").commitAllowingStateLoss();
        uploadFragment.setCallback(this);
        // Checking the upload button before the listener is registered keeps onCheckedChanged from
        // replacing the fragment that was just added.
        syncUploadRb.setChecked(true);
        syncTab.setOnCheckedChangeListener(this);
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        refreshFragment();
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.sync_upload_rb:
                // A fragment found under the tag is reused, otherwise a new one is made; in either
                // case the callback is set again before the replace.
                uploadFragment = (fragmentManager.findFragmentByTag("upload") != null) ? (SyncFragment) fragmentManager.findFragmentByTag("upload") : SyncFragment.newInstance(0);
                uploadFragment.setCallback(this);
                fragmentManager.beginTransaction().replace(R.id.sync_fl, uploadFragment, "upload").commitAllowingStateLoss();
                break;
            case R.id.sync_collect_rb:
                collectFragment = (fragmentManager.findFragmentByTag("collect") != null) ? (SyncFragment) fragmentManager.findFragmentByTag("collect") : SyncFragment.newInstance(1);
                collectFragment.setCallback(this);
                fragmentManager.beginTransaction().replace(R.id.sync_fl, collectFragment, "collect").commitAllowingStateLoss();
                break;
        }
    }

    private void refreshFragment() {
        // The upload tag is checked first, so it wins whenever it resolves to a fragment.
        SyncFragment syncFragment = (SyncFragment) (fragmentManager.findFragmentByTag("upload") != null ? fragmentManager.findFragmentByTag("upload") : fragmentManager.findFragmentByTag("collect"));
        if (syncFragment != null) {
            syncFragment.onPhotoRestored();
        }
    }

    @Override
    public void onBackPressed() {
        refreshFragment();
        // Gives the same notice as the ivLeft click before the default back handling runs.
        super.onBackPressed();
    }

    @Override
    public void onStateChanged(boolean enabled) {
        // The listener may be called from any thread, so the view update is posted with
        // runOnUiThread, which runs it at once when already on the UI thread.
        runOnUiThread(new SyncButtonUpdater(this, enabled));
    }
}
