/*
 * Lets the user search companies by keyword and pick one, returning its shop name to the caller.
 * initViews looks up the logged-in member by the stored uuid and wires the search box, list and
 * cancel button. Pressing send or Enter calls search, which shows the progress bar and asks
 * SelectCompanyPresenter for results. showResult then refills the shared companies list. Row taps
 * and cancel both arrive at onClick, which ends the screen.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.callback.TextChangeListener;
import com.elreza.groupphoto.presenter3.SelectCompanyPresenter;
import com.elreza.groupphoto.settings.adapter.SelectCompanyListAdapter;
import com.elreza.groupphoto.settings.bean.Company;
import com.elreza.groupphoto.settings.bean.SelectCompanyResult;
import com.elreza.groupphoto.widget.ClearIconEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectCompanyActivity extends XActivity<SelectCompanyPresenter> implements View.OnClickListener, TextChangeListener {

    @BindView(R.id.company_cancel_tv)
    TextView companyCancelTv;
    @BindView(R.id.company_search_edt)
    ClearIconEditText companySearchEdt;
    @BindView(R.id.company_rv)
    RecyclerView companyRv;
    @BindView(R.id.company_progress)
    ProgressBar companyProgress;
    @BindView(R.id.company_addtips_tv)
    TextView companyAddtipsTv;

    /**
     * Read from SharedPref under "login_member_uuid" with "" as default, and sent with every
     * search request.
     */
    private String memberUuid;
    private MemberDao memberDao;
    private Member loginMember;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler mHandler = new Handler();
    /**
     * One list instance shared with the adapter and with onClick's index lookup; showResult
     * refills it in place rather than replacing it.
     */
    private List<Company> companies = new ArrayList<>();
    private SelectCompanyListAdapter adapter;

    private void initViews() {
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        // With no stored uuid the lookup is skipped and loginMember stays null.
        if (!TextUtils.isEmpty(memberUuid)) {
            // unique() expects at most one matching row and returns null when none matches.
            loginMember = memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(memberUuid)).unique();
        }
        // afterTextChanged does nothing, so typing alone never searches; only the editor action
        // does.
        companySearchEdt.setAfterChangeCallback(this);
        companySearchEdt.setOnEditorActionListener(new CompanySearchEditorListener(this));
        // The activity is passed as the adapter's click listener, which is how row taps reach
        // onClick.
        adapter = new SelectCompanyListAdapter(getApplicationContext(), companies, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        companyRv.setLayoutManager(layoutManager);
        companyRv.setAdapter(adapter);
        companyCancelTv.setOnClickListener(this);
    }

    /**
     * Called with the request's outcome. On success the result must be a SelectCompanyResult, and
     * on failure a message String. A wrong type throws ClassCastException, which is caught and
     * printed.
     */
    public void showResult(boolean isSuccess, Object result) {
        // Hidden first, so the spinner goes away whatever the outcome, including a null success
        // result.
        companyProgress.setVisibility(View.GONE);
        try {
            if (isSuccess) {
                if (result == null) {
                    return;
                }
                // clear then addAll keeps the same list object the adapter and onClick already
                // hold.
                companies.clear();
                SelectCompanyResult selectCompanyResult = (SelectCompanyResult) result;
                companies.addAll(selectCompanyResult.data);
                adapter.setData(companies);
                adapter.notifyDataSetChanged();
            } else {
                String failure = (String) result;
                Toast.makeText(context, failure, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_company;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public SelectCompanyPresenter newP() {
        return new SelectCompanyPresenter();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The progress bar shown here is hidden again by showResult.
     */
    public void search(String keywords) {
        companyProgress.setVisibility(View.VISIBLE);
        getP().requestSelectCompany(memberUuid, keywords);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_layout:
                // The row index is stored as a tag under the company_layout key. A tag of 3
                // selects companies.get(3), and a non-numeric tag throws NumberFormatException.
                int position = Integer.parseInt(String.valueOf(v.getTag(R.id.company_layout)));
                Company company = companies.get(position);
                Intent data = new Intent();
                data.putExtra("data", company.getShopName());
                setResult(RESULT_OK, data);
                // falls through to close the screen
            case R.id.company_cancel_tv:
                finish();
                break;
        }
    }
}
