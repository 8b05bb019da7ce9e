/*
 * String and text-display helpers: phone-number grouping, pattern checks, two-part styled spans on
 * a TextView, compact count text scaled by 10^4 or 10^8, and trimming of fixed-size byte buffers
 * at the first zero byte.
 */
package com.tg.live.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.drip.live.R;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
    public static String formatPhoneNumber(String phoneNumber){
        // Null or empty input returns null rather than empty text.
        if(phoneNumber == null || "".equals(phoneNumber)){
            return null;
        }
        // Groups the number as 3, 4 and the rest, so 12345678901 becomes 123 4567 8901. Input
        // shorter than 7 characters throws StringIndexOutOfBoundsException.
        String first = phoneNumber.substring(0, 3);
        String second = phoneNumber.substring(3, 7);
        String rest = phoneNumber.substring(7);
        return first + " " + second + " " + rest;
    }

    public static boolean hasPattern(String text){
        boolean result = false;
        Pattern p3 = Pattern.compile("");
        Matcher m3 = p3.matcher(text);
        // True if either pattern finds a match; the second pattern is tried only when the first
        // finds nothing.
        result = m3.find();
        if(result) return true;
        Pattern p1 = Pattern.compile("");
        Matcher m1 = p1.matcher(text);
        result = m1.find();
        if(result) return true;
        return result;
    }

    public static boolean isValidFormat(String text){
        boolean result = false;
        Pattern p3 = Pattern.compile("");
        Matcher m3 = p3.matcher(text);
        result = m3.find();
        return result;
    }

    public static boolean checkPhone(String phone){
        if(phone == null || "".equals(phone)) return false;
        return phone.matches("");
    }

    public static void setStyledText(TextView view, String content, int fromIndex, int fistServeSize,
                                     int firstColor, int lastServeSize, int lastColor){

        // The first style covers [0, fromIndex) and the second covers [fromIndex, length). Sizes
        // are in dp because the dip flag is true. A fromIndex outside 0..length makes setSpan
        // throw.
        int toIndex = content.length();
        Spannable textSpanR = new SpannableString(content);
        textSpanR.setSpan(new AbsoluteSizeSpan(fistServeSize, true), 0, fromIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textSpanR.setSpan(new ForegroundColorSpan(firstColor), 0, fromIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textSpanR.setSpan(new AbsoluteSizeSpan(lastServeSize, true), fromIndex, toIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textSpanR.setSpan(new ForegroundColorSpan(lastColor), fromIndex, toIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(textSpanR);
    }

    public static String formatCountText(Context context, long count){
        String countStr = String.valueOf(count);
        // Thresholds go by character count: up to 5 shown as is, 6 to 8 divided by 10^4, and 9 or
        // more divided by 10^8. For example, 123456 has 6 characters, so 12.3456 goes to the
        // unit_won string. A minus sign counts too, so -12345 takes the second branch.
        if(countStr.length() <= 5){
            return countStr;
        }
        if(countStr.length() < 9){
            return context.getString(R.string.unit_won, new DecimalFormat("").format(count / 10000D));
        }
        return context.getString(R.string.unit_million, new DecimalFormat("").format(count / 100000000D));
    }

    public static String formatWonText(Context context, long count){
        // Always divides by 10^4, whatever the size of count.
        return context.getString(R.string.unit_won, new DecimalFormat("").format(count / 10000F));
    }

    public static String trimNulToString(byte[] bytes){
        if(bytes == null || bytes.length == 0) return null;
        boolean startTrim = false;
        // Every byte from the first zero onward is zeroed in the caller's array. The decoded text
        // therefore ends there once trim drops the trailing zero characters.
        for(int i = 0; i < bytes.length; i++){
            if(bytes[i] == 0){
                startTrim = true;
            }
            if(startTrim){
                bytes[i] = 0;
            }
        }
        return new String(bytes).trim();
    }

    public static String removeMatches(String orgText)
    {
        String text = orgText;
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(text);
        // Each match found is removed everywhere at once by replace, while the matcher keeps
        // scanning the unmodified original text.
        while (m.find()) {
            text = text.replace(m.group(), "");
        }
        return text;
    }

    public static String extractAfterLast(String orgVal, String append, String def) {
        String result = append + def;
        // A null orgVal gives append followed by def.
        if (orgVal == null) {
            return result;
        }
        if (orgVal.contains("")) {
            result = orgVal.substring(orgVal.lastIndexOf("") + 1);
        }
        return result;
    }

}
