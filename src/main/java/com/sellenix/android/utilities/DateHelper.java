/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp string into short display text: either month
 * abbreviation with day and year, or full month name with year. The input is parsed with
 * SimpleDateFormat, and the pieces are formatted with Android's DateFormat. Unparseable input
 * gives an empty string.
 */
package com.sellenix.android.utilities;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static String getYearAndMonth(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedDate = "";
        try {
            Date timestamp = simpleDateFormat.parse(date);
            String month = (String) DateFormat.format("MMM", timestamp);
            String year = (String) DateFormat.format("yyyy", timestamp);
            String day = (String) DateFormat.format("dd", timestamp);
            // Result shape is the abbreviated month, a space, the two-digit day, a comma, then the
            // four-digit year, with no space after the comma.
            formattedDate = month + " " + day + "," + year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays empty when parsing failed, so callers get "" rather than an exception.
        return formattedDate;
    }

    public static String getYearAndFullMonth(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedDate = "";
        try {
            Date timestamp = simpleDateFormat.parse(date);
            String month = (String) DateFormat.format("MMMM", timestamp);
            String year = (String) DateFormat.format("yyyy", timestamp);
            // Result is the full month name, a comma, then the year, with no day.
            formattedDate = month + "," + year;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

}
