/*
 * Fills display strings on a list of result items. It blanks any status of "0", picks an
 * approximate last-seen label from each item's age in minutes, and builds a distance label in
 * miles or kilometres according to the stored "units" setting. The time labels are built once in
 * the static initializer from the application instance's string resources, so that instance must
 * exist before this class is first touched. Threshold i pairs with label i, and ages that reach no
 * threshold get the last label.
 */
package unnamed;

import android.content.Context;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class DistanceTimeFormatter implements PictureFormat {

    // minutes: each label up to the midpoint between it and the next one
    public static final int[] timeThresholds = {0, 3, 8, 13, 18, 23, 28, 33, 38, 43, 48, 53, 58, 75, 105, 150, 210, 300, 540, 1080, 2880, 7200, 10080};
    /**
     * Index 0 stays null and pairs with threshold 0; labels 1 to 22 pair with thresholds 1 to 22;
     * label 23 is the fallback, which is why this array is one longer than the thresholds.
     */
    public static final String[] timeLabels = new String[24];
    /**
     * Set to true in the static initializer, so both number formats use the default locale's
     * symbols.
     */
    public static final boolean useLocaleSymbols;

    public static void formatResults(ArrayList<ResultItem> results) {
        for (int i = 0; i < results.size(); i++) {
            // Runs as a separate pass before any labels are computed.
            if (results.get(i).status.equals("0")) {
                results.get(i).status = "";
            }
        }
        // 23, the number of thresholds; label 23 itself is reached only through the fallback.
        int unitCount = timeLabels.length - 1;
        for (ResultItem result : results) {
            int mins = result.ageMinutes;
            String timeLabel = null;
            // The first threshold the age is below picks the label: 10 minutes passes 3 and 8 and
            // stops at 13 (i = 3, the 10-minute label); 60 stops at 75 (i = 13, the hour label). A
            // negative age stops at i = 0, whose null label the check below replaces with the
            // fallback.
            for (int i = 0; i < unitCount; i++) {
                if (mins < timeThresholds[i]) {
                    timeLabel = timeLabels[i];
                    break;
                }
            }
            if (timeLabel == null) {
                timeLabel = timeLabels[unitCount];
            }
            result.timeLabel = timeLabel;
        }
        // Miles is the default when the setting is absent.
        DistanceUnit unit = DistanceUnit.Miles;
        String unitStr = VelroMexApplication.instance.settings.get("units");
        if (unitStr != null) {
            try {
                // Tries the exact enum constant name first and falls back to DistanceUnit.parse
                // for any other spelling.
                unit = DistanceUnit.valueOf(unitStr);
            } catch (Exception e) {
                unit = DistanceUnit.parse(unitStr);
            }
        }
        boolean isKilometers = unit == DistanceUnit.Kilometers;
        // The grouped pattern prints whole numbers with thousands separators, and the second
        // pattern allows at most one fractional digit.
        NumberFormat wholeFormat = useLocaleSymbols ? new DecimalFormat("##,###", DecimalFormatSymbols.getInstance()) : new DecimalFormat("##,###");
        NumberFormat fractionalFormat = useLocaleSymbols ? new DecimalFormat("##,###.#", DecimalFormatSymbols.getInstance()) : new DecimalFormat("##,###.#");
        Context context = VelroMexApplication.instance;
        for (int i = 0; i < results.size(); i++) {
            double meters = results.get(i).distanceMeters;
            String valueStr;
            String unitLabel;
            if (isKilometers) {
                // A distance of exactly zero is shown as unknown rather than as 0.
                if (meters == 0) {
                    valueStr = context.getString(R.string.distance_unknown_label);
                    unitLabel = context.getString(R.string.units_metric_kilometers_abbr);
                } else if (meters < 20000) {
                    // Truncates to whole tenths of a kilometre before formatting: 1,234 m gives 12
                    // tenths, shown as 1.2.
                    int tenths = (int) (meters / 100.0);
                    valueStr = fractionalFormat.format(((double) tenths) / 10.0d);
                    unitLabel = context.getString(R.string.units_metric_kilometers_abbr);
                } else {
                    // Truncates to whole kilometres: 25,600 m gives 25.
                    int whole = (int) (meters / 1000.0);
                    valueStr = wholeFormat.format((long) whole);
                    unitLabel = context.getString(R.string.units_metric_kilometers_abbr);
                }
            } else {
                // Uses a factor of 0.62 miles per kilometre: 5,000 m gives 3.1 miles.
                double miles = meters == 0 ? 0 : meters / 1000.0 * 0.62;
                if (miles == 0) {
                    valueStr = context.getString(R.string.distance_unknown_label);
                    unitLabel = context.getString(R.string.units_english_miles_abbr);
                } else if (miles < 20) {
                    // Truncates to tenths: 3.1 miles gives 31 tenths, shown as 3.1, and 3.19 also
                    // gives 3.1.
                    int tenths = (int) (miles * 10);
                    valueStr = fractionalFormat.format(((double) tenths) / 10.0d);
                    unitLabel = context.getString(R.string.units_english_miles_abbr);
                } else {
                    // Unlike the other branches, this passes the double unchanged, so
                    // DecimalFormat rounds it (half-even by default): 40,000 m is 24.8 miles,
                    // shown as 25.
                    valueStr = wholeFormat.format(miles);
                    unitLabel = context.getString(R.string.units_english_miles_abbr);
                }
            }
            // The distance resource combines the number and the unit abbreviation into one display
            // string.
            String distanceLabel = context.getString(R.string.results_distance, valueStr, unitLabel);
            results.get(i).distanceLabel = distanceLabel;
        }
    }

    static {
        Context context = VelroMexApplication.instance;
        NumberFormat numberFormat = NumberFormat.getInstance();
        timeLabels[0] = null;
        timeLabels[1] = context.getString(R.string.results_time_online);
        timeLabels[2] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(5));
        timeLabels[3] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(10));
        timeLabels[4] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(15));
        timeLabels[5] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(20));
        timeLabels[6] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(25));
        timeLabels[7] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(30));
        timeLabels[8] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(35));
        timeLabels[9] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(40));
        timeLabels[10] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(45));
        timeLabels[11] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(50));
        timeLabels[12] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(55));
        timeLabels[13] = context.getString(R.string.results_time_approx_hour);
        timeLabels[14] = context.getString(R.string.results_time_approx_mins_2, numberFormat.format(90));
        timeLabels[15] = context.getString(R.string.results_time_approx_hours_2, numberFormat.format(2));
        timeLabels[16] = context.getString(R.string.results_time_approx_hours_2, numberFormat.format(3));
        timeLabels[17] = context.getString(R.string.results_time_approx_hours_2, numberFormat.format(4));
        timeLabels[18] = context.getString(R.string.results_time_approx_hours_2, numberFormat.format(6));
        timeLabels[19] = context.getString(R.string.results_time_approx_hours_2, numberFormat.format(12));
        timeLabels[20] = context.getString(R.string.results_time_approx_day);
        timeLabels[21] = context.getString(R.string.results_time_approx_days_2, numberFormat.format(3));
        timeLabels[22] = context.getString(R.string.results_time_approx_week);
        timeLabels[23] = context.getString(R.string.results_time_over_week);
        useLocaleSymbols = true;
    }
}
