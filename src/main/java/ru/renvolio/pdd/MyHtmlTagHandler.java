/*
 * Html.TagHandler that centers text wrapped in middle tags, which Html.fromHtml does not recognize
 * by itself. Each opening tag leaves a zero-length marker span at the current end of the output.
 * The closing tag finds the latest such marker, removes it, and applies a real span from the
 * marker's position to the new end.
 */
package ru.renvolio.pdd;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;

import org.xml.sax.XMLReader;

public class MyHtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("middle")) {
            Log.d("myLogs", "<MIDDLE> tag encountered");
            //handle <middle> by handling it the same way as <center>
            processAlignment(opening, output);
        }
    }

    private void processStrike(boolean opening, Editable output) {
        int len = output.length();
        StrikethroughSpan span = new StrikethroughSpan();

        if (opening) {
            output.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
        } else {
            Object obj = getLast(output, StrikethroughSpan.class);
            int where = output.getSpanStart(obj);
            output.removeSpan(obj);
            if (where != len) {
                output.setSpan(span, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    
    private void processAlignment(boolean opening, Editable output) {
        int len = output.length();
        AlignmentSpan.Standard span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);

        if (opening) {
            // SPAN_MARK_MARK keeps the zero-length marker at the opening position while text is
            // appended after it.
            output.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
        } else {
            Object obj = getLast(output, AlignmentSpan.Standard.class);
            int where = output.getSpanStart(obj);
            output.removeSpan(obj);
            // An empty element gets no span: opening at length 5 and closing at length 12 centers
            // 5..12, while closing at 5 only drops the marker.
            if (where != len) {
                output.setSpan(span, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * получаем последний незакрытый span (отмеченный при открытии тега)
     */
    private Object getLast(Editable text, Class kind) {
        /*
         * This knows that the last returned object from getSpans() will be the
         * most recently added.
         */
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            for (int i = objs.length; i > 0; i--) {
                // Scans from the end so the most recent open marker wins, matching nested tags to
                // their innermost opening; returns null when none is marked.
                if (text.getSpanFlags(objs[i - 1]) == Spanned.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }
}
