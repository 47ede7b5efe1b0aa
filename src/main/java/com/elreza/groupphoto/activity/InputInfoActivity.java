/*
 * Single-field text editor screen. The caller passes a "type" int and an optional "data" string as
 * extras. The type picks the title and a length cap, and any existing text is preloaded and fully
 * selected. A timer task queued 200 ms after setup handles the keyboard step. Saving returns the
 * edited text under "data" with RESULT_OK and finishes. The back arrow finishes without setting a
 * result. onCreate must call findViews before initData, because initData uses etInput and tvTitle.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.groupphoto.BaseActivity;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.StatusBarUtils;

import java.util.Timer;
import java.util.TimerTask;

public class InputInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;

    private TextView tvTitle;
    private TextView tvRight;

    private String inputData;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info);
        StatusBarUtils.setFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));

        findViews();
        initData();
    }

    private void findViews() {
        ivLeft = findViewById(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_login_back);
        ivLeft.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_middle);

        etInput = findViewById(R.id.et_input);

        tvRight = findViewById(R.id.save_tv);
        tvRight.setOnClickListener(this);
    }

    /**
     * Runs ShowKeyboardTask once, 200 ms later, on the Timer's own background thread. Cancelling
     * the timer in finally ends that thread even if the task throws.
     */
    private void scheduleKeyboardShow() {
        final Timer timer = new Timer();
        final TimerTask task = new ShowKeyboardTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 200);
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // With no intent, type stays 0 and inputData stays null, so the screen acts as type 0
            // with an empty field.
            type = intent.getIntExtra("type", 0);
            inputData = intent.getStringExtra("data");
        }

        // Types 1 and 4 cap input at 12 characters and type 3 at 20. Types 0 and 2 set no cap. Any
        // other value leaves the layout's title and filters untouched.
        if (type == 0) {
            tvTitle.setText("个性签名");
        } else if (type == 1) {
            tvTitle.setText("昵称");
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            etInput.setFilters(filters);
        } else if (type == 2) {
            tvTitle.setText("职业");
        } else if (type == 3) {
            tvTitle.setText("学校");
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            etInput.setFilters(filters);
        } else if (type == 4) {
            tvTitle.setText("姓名");
            InputFilter[] filters = {new InputFilter.LengthFilter(12)};
            etInput.setFilters(filters);
        }

        // The hint is set only for type 4 with no starting text; every other case keeps the
        // layout's own hint.
        if (!TextUtils.isEmpty(inputData)) {
            etInput.setText(inputData);
        } else {
            if (type == 4) {
                etInput.setHint("添加分享人员名称");
            }
        }

        etInput.requestFocus();          // 设置Edittext工作时获得焦点
        etInput.setFocusable(true);
        // Selecting all preloaded text makes the first keystroke replace it instead of appending
        // to it.
        if (!TextUtils.isEmpty(inputData)) {
            Selection.selectAll(etInput.getText());              //全选，便于用户编辑更改
        }

        scheduleKeyboardShow();
    }

    EditText etInput;


    @Override
    public void onClick(View v) {
        // Both the back arrow and save reach finish(), but only save sets a result. Backing out
        // therefore gives the caller the default canceled result.
        switch (v.getId()) {
            case R.id.iv_left:
                break;
            case R.id.save_tv:
                //校验
                if (type == 1) {//昵称
                    // For nicknames, an empty entry is rejected only when a nickname was passed
                    // in. With no starting value, an empty string is returned as usual.
                    if (!TextUtils.isEmpty(inputData) && TextUtils.isEmpty(etInput.getText().toString())) {
                        Toast.makeText(InputInfoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("data", etInput.getText().toString());
                setResult(RESULT_OK, intent);
                break;
            default:
                // Clicks on any other view return early, so the screen stays open.
                return;
        }
        finish();
    }
}
