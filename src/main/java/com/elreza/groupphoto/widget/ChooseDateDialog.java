/*
 * A dialog that wraps a DatePicker for choosing a day. The constructor inflates the layout,
 * recolours the picker's dividers, and wires the confirm button to DateSelectClickListener with
 * the target TextView and the cancel button to ChooseDateDismissListener. It also starts the
 * picker at initialDate or at today. Each change the user makes reaches onDateChanged, which
 * stores it in selectedDate as a "yyyy-MM-dd" string, and onCreate sizes the window when the
 * dialog is built.
 */
package com.elreza.groupphoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChooseDateDialog extends Dialog implements android.view.View.OnClickListener, DatePicker.OnDateChangedListener {
    private DatePicker datePicker;
    private TextView confirmButton;
    private TextView cancelButton;
    private String initialDate;
    String selectedDate;
    private TextView targetView;

    private Context context;

    public ChooseDateDialog(Context context, String initialDate, TextView targetTextView) {
        super(context, R.style.DateDialog);
        this.context = context;
        this.initialDate = initialDate;
        this.targetView = targetTextView;
        ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_choose_date,
            null);
        content.bringToFront();
        datePicker = (DatePicker) content.findViewById(R.id.dp_expert_date_survey);
        // Tinting runs right after inflation and before init, and it depends on the picker's inner
        // view tree (see tintNumberPickers).
        tintNumberPickers(datePicker);
        confirmButton = (TextView) content.findViewById(R.id.done);
        cancelButton = (TextView) content.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(new DateSelectClickListener(this, targetTextView));
        cancelButton.setOnClickListener(new ChooseDateDismissListener(this));
        Calendar calendar=Calendar.getInstance();
        String selected;
        // Any string longer than one character is parsed as year-month-day and must keep that
        // form, because parseDate throws on missing parts or non-numeric fields; otherwise the
        // picker starts at the current date.
        if (initialDate != null && initialDate.length() > 1) {
            calendar = parseDate(initialDate, 1);
        } else {
            selected = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Calendar months are zero-based, which is what DatePicker expects; passing this registers
        // onDateChanged, the only place selectedDate is written.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = android.view.Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(content);

    }

    /**
     * Splits on a space, then splits the first part on "-" into year, month and day, and lowers
     * the month by one for Calendar. parseType 0 also reads "hour:minute" from the second part;
     * any other value ignores it. Seconds and milliseconds keep the values from getInstance().
     */
    private Calendar parseDate(String initialDate, int parseType) {
        Calendar calendar = Calendar.getInstance();
        String[] split = initialDate.split(" ");
        String[] dateStrings = split[0].split("-");
        String yearStr = dateStrings[0];
        String monthStr = dateStrings[1];
        String dayStr = dateStrings[2];
        int year = Integer.valueOf(yearStr.trim());
        int monthOfYear = Integer.valueOf(monthStr.trim()) - 1;
        int dayOfMonth = Integer.valueOf(dayStr.trim());
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
        if (parseType == 0) {
            String[] timeStrings = split[1].split(":");
            String hourStr = timeStrings[0];
            String minuteStr = timeStrings[1];
            int hour = Integer.valueOf(hourStr.trim());
            int minute = Integer.valueOf(minuteStr.trim());
            calendar.set(year, monthOfYear, dayOfMonth, hour, minute);
        }
        return calendar;
    }

    /**
     * Walks child 0 of the DatePicker, then that child's child 0, treats each of its children as a
     * NumberPicker, and sets its private mSelectionDivider field to a black ColorDrawable by
     * reflection. A different view tree causes a ClassCastException, which is not caught; only the
     * reflection errors are printed.
     */
    private void tintNumberPickers(DatePicker datePicker) {

        LinearLayout firstLayout = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout secondLayout = (LinearLayout) firstLayout.getChildAt(0);
        for (int i = 0; i < secondLayout.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) secondLayout.getChildAt(i);
            for (java.lang.reflect.Field f : NumberPicker.class.getDeclaredFields()) {

                if (f.getName().equals("mSelectionDivider")) {
                    f.setAccessible(true);
                    try {
                        f.set(picker, new ColorDrawable(Color.parseColor("#000000")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning fields once the divider has been set.
                    break;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = getContext().getResources().getDimensionPixelSize(R.dimen.date_selection_width);
        // The height is 45% of the screen height, so a 2000 px screen gives 900 px; the width
        // comes from the date_selection_width dimension.
        wl.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.45F);
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        // MM in this pattern is one-based, so the stored string shows the month the way users read
        // it.
        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = sdf0.format(calendar.getTime());
    }

}
