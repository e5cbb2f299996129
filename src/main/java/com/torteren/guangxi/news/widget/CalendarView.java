/*
 * Month calendar widget: a 6×7 grid of day cells, with arrows to move between months and a
 * listener for clicks on days of the shown month. MonthDisplayHelper holds the displayed year and
 * month. recalculate copies the helper's digits into the month array, and GridAdapter reads that
 * array to draw each cell. Cells from neighbouring months are drawn faded and cannot be clicked,
 * and today is highlighted. A click on a current-month day reports midnight of that date, in the
 * default time zone, through OnDateClickListener.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.guangxi.news.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarView extends FrameLayout {
    private static final String LOG_TAG = CalendarView.class.getSimpleName();
    /**
     * Month number without padding, then the four-digit year, for the header label.
     */
    private static final String DATE_FORMAT = "M月 yyyy";
    private DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);
    /**
     * Used only in init to pick the starting month; after that, the displayed month lives in
     * monthDisplayHelper.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private GridView mGridView;
    private TextView searchByDate;
    private TextView monthYearView;
    private ImageView prevMonth;
    private ImageView nextMonth;
    private int currentPosition;
    private MonthDisplayHelper monthDisplayHelper;
    private View mBase;
    /**
     * Six weeks of seven days is enough for any month, whatever weekday it starts on; the indices
     * match MonthDisplayHelper's rows and columns.
     */
    private CalendarDay[][] month = new CalendarDay[6][7];

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    OnDateClickListener mDateClickListener;

    private void init() {
        mBase = View.inflate(getContext(), R.layout.calendar_view, null);
        mGridView = (GridView) mBase.findViewById(R.id.gridView);
        searchByDate = (TextView) mBase.findViewById(R.id.search_by_date);
        monthYearView = (TextView) mBase.findViewById(R.id.month_year);
        prevMonth = (ImageView) mBase.findViewById(R.id.left);
        nextMonth = (ImageView) mBase.findViewById(R.id.right);
        // The helper takes the same zero-based month that Calendar.MONTH returns. This constructor
        // starts weeks on Sunday.
        monthDisplayHelper = new MonthDisplayHelper(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH));
        String dateText = mDateFormat.format(mCalendar.getTime());
        monthYearView.setText(dateText);

        GridAdapter gridAdapter = new GridAdapter();
        mGridView.setAdapter(gridAdapter);
        prevMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDisplayHelper.previousMonth();
                refresh();
            }
        });
        nextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDisplayHelper.nextMonth();
                refresh();
            }
        });
        // The array must be filled before the grid first asks for views, because getView reads a
        // field of every cell.
        recalculate();
        addView(mBase);
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Maps a flat position to a row and column; for example, position 15 gives row 2, column
         * 1.
         */
        @Override
        public CalendarDay getItem(int position) {
            int row = position / 7;
            int col = position % 7;
            return month[row][col];
        }

        @Override
        public int getCount() {
            return 6 * 7;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.gridview_item, null);
            }
            currentPosition = position;
            final TextView date = (TextView) convertView.findViewById(R.id.date);
            final CalendarDay calendarDay = getItem(position);
            date.setText(String.valueOf(calendarDay.day));
            if (calendarDay.isThisMonth) {
                if (isToday(position)) {
                    date.setBackgroundDrawable(getContext().getResources().getDrawable(
                            R.drawable.grid_item_selector2));
                    date.setTextColor(0xFFFFFFFF);
                } else {
                    date.setBackgroundDrawable(getContext().getResources().getDrawable(
                            R.drawable.grid_item_selector));
                    date.setTextColor(getContext().getResources().getColor(R.color.grid_text_color_selector));
                }
                date.setClickable(true);
                date.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Year and month are read from the helper at click time. For example,
                        // position 9 gives row 1, column 2, and getDayAt returns that cell's day;
                        // GregorianCalendar takes the same zero-based month.
                        if (calendarDay.isThisMonth) {
                            int y = monthDisplayHelper.getYear();
                            int m = monthDisplayHelper.getMonth();
                            int row = position / 7;
                            int col = position % 7;
                            int day = monthDisplayHelper.getDayAt(row, col);
                            if (mDateClickListener != null) {
                                Calendar date = new GregorianCalendar(y, m, day);
                                mDateClickListener.clickDate(date.getTime());
                            }
                        }

                    }
                });
            } else {
                // The text colour state list is faded to alpha 50 out of 255.
                date.setTextColor(getContext().getResources().getColorStateList(
                        R.color.grid_text_color_selector).withAlpha(50)); // 透明度
                date.setBackgroundColor(0xFFFFFFFF);
                // These calls reset state that a recycled convertView may still carry from a
                // current-month cell it showed before.
                date.setSelected(false);
                date.setClickable(false);
                date.setOnClickListener(null);
            }

            return convertView;
        }

        /**
         * Compares the cell's year, zero-based month and day with the current clock. getView calls
         * it only for current-month cells, because a neighbouring-month cell would otherwise pair
         * its own day number with the shown month here.
         */
        private boolean isToday(int position) {
            int y = monthDisplayHelper.getYear();
            int m = monthDisplayHelper.getMonth();
            int row = position / 7;
            int col = position % 7;
            int day = monthDisplayHelper.getDayAt(row, col);
            Calendar calendar = Calendar.getInstance();
            if (y == calendar.get(Calendar.YEAR) && m == calendar.get(Calendar.MONTH)
                    && day == calendar.get(Calendar.DAY_OF_MONTH)) {
                Log.d("Calendar", "today is : " + y + "-" + m + "-" + day);
                return true;
            }
            return false;
        }
    }

    public void setTitle(String title) {
        searchByDate.setText(title);
    }

    private void refresh() {
        // The header label is built from day 1 of the helper's current month.
        GregorianCalendar calendar = new GregorianCalendar(monthDisplayHelper.getYear(), monthDisplayHelper.getMonth(), 1);
        monthYearView.setText(mDateFormat.format(calendar.getTime()));
        ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
        recalculate();
    }

    /**
     * Rebuilds every cell from the helper: days inside the shown month get isThisMonth true, and
     * leading or trailing days from the neighbouring months get false.
     */
    private void recalculate() {
        for (int i = 0; i < month.length; i++) {
            int[] days = monthDisplayHelper.getDigitsForRow(i);
            for (int j = 0; j < days.length; j++) {
                boolean isInMonth = monthDisplayHelper.isWithinCurrentMonth(i, j);
                if (isInMonth) {
                    month[i][j] = new CalendarDay(days[j], true);
                } else {
                    month[i][j] = new CalendarDay(days[j]);
                }
            }
        }
    }

    public interface OnDateClickListener {
        void clickDate(Date data);
    }
    /**
     * One grid cell, holding the day number as shown and whether it belongs to the displayed
     * month; the one-argument constructor marks a neighbouring-month day.
     */
    class CalendarDay {
        public int day;
        public boolean isThisMonth = false;

        public CalendarDay(int day) {
            this(day, false);
        }

        public CalendarDay(int day, boolean isThisMonth) {
            this.day = day;
            this.isThisMonth = isThisMonth;
        }
    }

}
