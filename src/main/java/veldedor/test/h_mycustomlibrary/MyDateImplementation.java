/*
 * Builds, from the moment of construction, the lookup lists for a day/month/hour/minute picker and
 * helpers for comparing times. The constructor fills parallel day and month lists covering every
 * day of the current year, then reInit works out the current positions in those lists. Both read
 * mycalendar, which is captured once and never refreshed here.
 */
package veldedor.test.h_mycustomlibrary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MyDateImplementation {
	String[] displayMonth = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	String[] realMonth = new String[] { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12" };
	String[] displayHour = new String[] { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12" };
	String[] displayTimeFormat = new String[] { "AM", "PM" };
	/**
	 * all_days and all_month are filled in step, so one index gives a day of the year's
	 * day-of-month and month: index 31 holds 1 and 2 (Feb 1).
	 */
	ArrayList<Integer> all_days = new ArrayList<Integer>();
	ArrayList<Integer> all_month = new ArrayList<Integer>();
	ArrayList<Integer> all_hour = new ArrayList<Integer>();
	ArrayList<Integer> all_min = new ArrayList<Integer>();
	Calendar mycalendar;
	Calendar dayofyear_calendar;
	Calendar mycal;
	int daysInYear;
	int hourNow;
	int minNow;
	String cur_year;
	int ampmNow;

	public MyDateImplementation() {
		mycalendar = Calendar.getInstance();
		dayofyear_calendar = Calendar.getInstance();

		for (int month = 1; month <= 12; month++) {
			// Months are 1-based in the lists but 0-based in Calendar, hence month - 1.
			mycal = new GregorianCalendar(mycalendar.get(Calendar.YEAR),
					month - 1, 1);

			// Get the number of days in that month
			int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

			for (int dayofmonth = 1; dayofmonth <= daysInMonth; dayofmonth++) {
				all_days.add(dayofmonth);
				all_month.add(month);
			}

			// Adding the month counter once per month leaves all_hour holding 1 to 12.
			all_hour.add(month);
		}
		reInit();
	}

	public void reInit() {
		dayofyear_calendar.set(mycalendar.get(Calendar.YEAR),
				mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DATE));
		// Zero-based index into all_days/all_month: Feb 1 has DAY_OF_YEAR 32, giving 31. Setting
		// only the date keeps the time fields from when this calendar was created.
		daysInYear = dayofyear_calendar.get(Calendar.DAY_OF_YEAR) - 1;

		// Index into all_hour (1-12), where HOUR 0, twelve o'clock, is the last.
		hourNow = (dayofyear_calendar.get(Calendar.HOUR) + 11) % 12;
		minNow = dayofyear_calendar.get(Calendar.MINUTE);
		ampmNow = dayofyear_calendar.get(Calendar.AM_PM);
		cur_year = String.valueOf(mycalendar.get(Calendar.YEAR));
		// Clearing first stops repeated reInit calls from duplicating minutes.
		all_min.clear();
		for (int minutes = 0; minutes <= 59; minutes++) {
			all_min.add(minutes);
		}

	}

	public int getCurrentTimezoneOffset() {

		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		// Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3; daylight
		// saving at this instant is included.
		int offsetFromUtc = tz.getOffset(now.getTime()) / 3600000; // in
																	// hours
		return offsetFromUtc;
	}

	/**
	 * Equal instants count as after, here and in the two variants below.
	 */
	public boolean isDateAfter(Calendar now, Calendar nmin_later) {
		if (now.getTimeInMillis() >= nmin_later.getTimeInMillis())
			return true;
		else
			return false;
	}

	public boolean isDateAfter_frommili(long now, Calendar nmin_later) {
		if (now >= nmin_later.getTimeInMillis())
			return true;
		else
			return false;
	}

	public boolean isMinAfter(long now, long nmin_later) {
		if (now >= nmin_later)
			return true;
		else
			return false;
	}

	public Calendar get_date_nmin_later(int min) {
		Calendar nmin_later = Calendar.getInstance();
		// Seconds and milliseconds keep their values from getInstance. add rolls over, so 23:50
		// plus 15 gives 00:05 the next day.
		nmin_later.set(mycalendar.get(Calendar.YEAR),
				mycalendar.get(Calendar.MONTH),
				mycalendar.get(Calendar.DATE),
				mycalendar.get(Calendar.HOUR_OF_DAY),
				mycalendar.get(Calendar.MINUTE));
		nmin_later.add(Calendar.MINUTE, min);
		return nmin_later;
	}

	public Calendar get_date_now() {
		Calendar min_now = Calendar.getInstance();
		// This is mycalendar's time at construction, to the minute, not the present moment.
		min_now.set(mycalendar.get(Calendar.YEAR),
				mycalendar.get(Calendar.MONTH),
				mycalendar.get(Calendar.DATE),
				mycalendar.get(Calendar.HOUR_OF_DAY),
				mycalendar.get(Calendar.MINUTE));

		return min_now;
	}

	public String getCurYear() {
		return cur_year;
	}

	public ArrayList<Integer> getAllDay() {
		return all_days;
	}

	public ArrayList<Integer> getAllMonth() {
		return all_month;
	}

	public ArrayList<Integer> getAllHour() {
		return all_hour;
	}

	public ArrayList<Integer> getAllMin() {
		return all_min;
	}

	public String[] getRealMonth() {
		return realMonth;
	}

	public String[] getDisplayMonth() {
		return displayMonth;
	}

	public String[] getDisplayHour() {
		return displayHour;
	}

	public String[] getDisplayTimeFormat() {
		return displayTimeFormat;
	}

	public int getDaysInYear() {
		return daysInYear;
	}

	public int getHourNow() {
		return hourNow;
	}

	public int getMinNow() {
		return minNow;
	}

	public int getAmpmNow() {
		return ampmNow;
	}

	public Calendar getMyCalendar() {
		return mycalendar;
	}

	public Calendar getDayofyear_calendar() {
		return dayofyear_calendar;
	}

}
