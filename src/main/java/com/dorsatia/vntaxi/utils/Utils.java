/*
 * Static helpers shared across the app: price and date formatting, keyboard and GPS helpers, phone
 * and password checks, marker fades and marker image loading. The date helpers share
 * SERVER_PATTERN for server text and CLIENT_PATTERN for display, and several formatters return
 * their input unchanged when it does not parse. The nested Windows and TimeUtils classes group
 * window decoration and millisecond formatting.
 */
package com.dorsatia.vntaxi.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorsatia.vntaxi.BuildConfig;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Utils {
    /**
     * Parses server date-times; getTimeFormatServer reads it as UTC.
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Display form: hour and minute first, then day-month-year.
     */
    private static final String CLIENT_PATTERN = "HH:mm dd-MM-yyyy";

    public static boolean arrayEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /** Whole VND with "." grouping: 50000 gives "50.000 VND". */
    public static String formatPrice(double price) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        // Math.round drops the decimals before formatting, so 12345.6 gives "12.346 VND".
        // Locale.US symbols with '.' as the grouping separator keep the output the same on every
        // device locale.
        return new DecimalFormat("#,##0", symbols).format(Math.round(price)) + " VND";
    }

    /** Empty gives the zero price; text that is not a number is returned as it is. */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) return formatPrice(0);
        try {
            // Surrounding spaces are trimmed before parsing, so " 50000 " gives "50.000 VND".
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 48dp at density 2.75 gives 132.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftKey(Activity activity) {
        // Falls back to the decor view when nothing has focus, so there is still a window token to
        // hide the keyboard from.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Toggles rather than shows, so calling this while the keyboard is already up hides it.
     */
    public static void showSoftKey(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showSoftKey(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Reformats a date string; one that does not parse is returned as it is. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            // Both patterns use Locale.US and the device time zone, so the text is reformatted
            // without any zone shift.
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (Exception e) {
            // Any failure, including a null date or an invalid pattern, returns the input.
            return date;
        }
    }

    public static String formatDate(String date) {
        // Server pattern to display pattern, both read in the device zone, unlike dateTimeS2C,
        // which converts from UTC.
        return formatDate(date, SERVER_PATTERN, CLIENT_PATTERN);
    }

    /** Server times are UTC. */
    public static DateFormat getTimeFormatServer() {
        DateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        // Parsing in UTC and then formatting in the default zone is what turns server time into
        // local time in dateTimeS2C.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Server (UTC) date time to local display time; unparsable text is returned as it is. */
    public static String dateTimeS2C(String serverTime) {
        try {
            return new SimpleDateFormat(CLIENT_PATTERN, Locale.US).format(getTimeFormatServer().parse(serverTime));
        } catch (Exception e) {
            return serverTime;
        }
    }

    public static String formatOnlyTime(long millis) {
        // Formats in the device time zone.
        return TimeUtils.toTimeString(millis, "HH:mm");
    }

    /** Minutes from start to end, e.g. "25 minutes"; "" when either time does not parse. */
    public static String duration(String start, String end) {
        Date from = parseAny(start), to = parseAny(end);
        if (from == null || to == null) return "";
        // Integer division truncates, so a 90-second span gives 1 minute.
        long minutes = (to.getTime() - from.getTime()) / 60000;
        // A negative span is taken as crossing midnight: bare times 23:50 and 00:15 give -1415 +
        // 1440 = 25 minutes.
        if (minutes < 0) minutes += 24 * 60;
        return minutes + " " + MainApp.get().getString(R.string.time_minutes);
    }

    private static Date parseAny(String time) {
        // Patterns are tried in order and the first to parse wins. parse accepts a matching prefix
        // and ignores the rest, so fuller patterns come first; "HH:mm" alone would read a display
        // date-time as just its time.
        for (String pattern : new String[]{SERVER_PATTERN, CLIENT_PATTERN, "HH:mm dd/MM/yyyy", "HH:mm:ss", "HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time);
            } catch (Exception ignored) {
            }
        }
        // None of the patterns matched, or the input was null.
        return null;
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static String urlEncoded(String value) {
        try {
            // Form encoding: spaces become '+', not %20.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // A null value ends up here as well and is returned as null.
            return value;
        }
    }

    /** A Vietnamese mobile number: 0 and nine digits. Any '#' typed is ignored. */
    public static boolean validatePhone(CharSequence phone) {
        // "0123#456789" passes once the '#' is removed, while "84123456789" fails because it does
        // not start with 0.
        return phone != null && phone.toString().replace("#", "").trim().matches("0\\d{9}");
    }

    /** A new password, as sign-up and reset take it: at least 6 characters, typed the same twice. Marks the field at fault. */
    public static boolean validateNewPassword(TextView password, TextView retype) {
        String text = password.getText().toString();
        // Both checks always run, so one pass can mark both fields.
        boolean validated = true;
        if (text.length() < 6) {
            validated = false;
            // Empty text gets the empty-password message; one to five characters get the too-short
            // one.
            password.setError(password.getContext().getString(text.isEmpty() ? R.string.password_empty : R.string.error_password_less_then_six));
        }
        if (!text.equals(retype.getText().toString())) {
            validated = false;
            retype.setError(retype.getContext().getString(R.string.error_password_not_equal));
        }
        return validated;
    }

    /** The part before the first comma: "12 Le Loi, Quan 1, HCM" gives "12 Le Loi". */
    public static String parsePrimaryAddress(String address) {
        // Null or empty input comes back as given; text without a comma comes back trimmed.
        return TextUtils.isEmpty(address) ? address : address.split(",")[0].trim();
    }

    public static boolean checkGpsOpen(Context context) {
        // Only the GPS provider counts; network location being on does not make this true.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openGpsSetting(Activity activity, int requestCode) {
        // The caller gets requestCode back in onActivityResult when the user returns from the
        // settings screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /** Loads the image off the main thread, scaled to a 48dp marker icon, and emits it on the main thread. */
    public static Observable<Bitmap> getBitmapFromLink(Context context, String link) {
        int size = dpToPx(context, 48);
        // Picasso's get() blocks, which is why the callable runs on Schedulers.io(); a failed load
        // reaches the subscriber as an error. The bitmap is stretched to a square size by size,
        // whatever its aspect ratio.
        return Observable.fromCallable(() -> Bitmap.createScaledBitmap(Picasso.get().load(link).get(), size, size, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void animationShowMarker(Marker marker) {
        animateAlpha(marker, 0f, 1f, false);
    }

    /** Fades the marker out, then removes it from the map. */
    public static void animationHideMarker(Marker marker) {
        animateAlpha(marker, 1f, 0f, true);
    }

    private static void animateAlpha(Marker marker, float from, float to, boolean remove) {
        // The fade lasts 500 ms in either direction.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(500);
        animator.addUpdateListener(a -> {
            marker.setAlpha((float) a.getAnimatedValue());
            // The marker is removed on the final frame, when the animated fraction reaches exactly
            // 1.
            if (remove && a.getAnimatedFraction() == 1f) marker.remove();
        });
        animator.start();
    }

    public static class Windows {
        /** Draws the screen under a transparent status bar with dark icons. */
        public static void decorWindows(Activity activity) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, and
            // LIGHT_STATUS_BAR switches its icons to dark.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static class TimeUtils {
        public static String toTimeString(long millis, String pattern) {
            // Builds a new formatter on each call and formats in the device time zone.
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
        }
    }
}
