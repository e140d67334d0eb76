// Stand-in for Android-PickerView 4.1.x's TimePickerView (not served): a plain dialog with the platform DatePicker
// (year/month/day) and TimePicker (hours/minutes) in place of the wheels; returnData hands the chosen date on.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private boolean lunarCalendar;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            content.addView(LayoutInflater.from(options.context).inflate(options.layoutRes, content, false));
        }
        boolean[] type = options.type;
        // Month and day flags cannot hide parts of the full DatePicker, and type[5] is never read,
        // so seconds always return as zero. Android-PickerView hides or shows each wheel, seconds
        // included.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(options.context);
            if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
            if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(options.context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            content.addView(timePicker);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(options.context).setView(content);
        if (options.titleText != null) builder.setTitle(options.titleText);
        // a custom layout brings its own finish and cancel controls
        if (options.layoutRes == 0) {
            builder.setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> returnData());
        }
        dialog = builder.create();
        if (options.customListener != null && options.layoutRes != 0) {
            options.customListener.customLayout(content.getChildAt(0));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (datePicker != null) c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        options.listener.onTimeSelect(c.getTime(), null);
    }

    /**
     * Only stored: the dialog stays Gregorian, unlike the library, which switches its wheels to
     * the lunar calendar.
     */
    public void setLunarCalendar(boolean lunar) {
        lunarCalendar = lunar;
    }

    public boolean isLunarCalendar() {
        return lunarCalendar;
    }
}
