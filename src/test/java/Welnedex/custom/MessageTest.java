/*
 * Checks that Message.Start shows a long toast with the two-part mod message and its styling: bold
 * at the start, one colour on the name, and another colour plus an underline on the closing word.
 * Robolectric's stock toast shadow keeps only plain text. A replacing shadow therefore records the
 * CharSequence given to makeText before it delegates, and the test can read the spans.
 */
package Welnedex.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessageTest.SpanKeepingToast.class)
public class MessageTest {
    /** Robolectric's toast keeps only plain text; this one keeps the spans it was given. */
    @Implements(Toast.class)
    public static class SpanKeepingToast extends ShadowToast {
        /**
         * Static so the test can read it after the call. It holds the last toast's text and is
         * never reset.
         */
        static CharSequence sText;

        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            sText = text;
            // Delegates to the stock shadow, so getLatestToast and its plain text still work.
            return ShadowToast.makeText(context, text, duration);
        }
    }

    @Test
    public void startShowsTheStyledLongToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Message.Start(activity);

        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("Modded by: Zephyr\n\nENJOY", ShadowToast.getTextOfLatestToast());
        Spanned text = (Spanned) SpanKeepingToast.sText;
        // The spans are queried over each word's first character, which finds every span that
        // covers it.
        int zephyr = text.toString().indexOf("Zephyr");
        int enjoy = text.toString().indexOf("ENJOY");
        assertEquals(Typeface.BOLD, text.getSpans(0, 1, StyleSpan.class)[0].getStyle());
        // Colours are ARGB ints with full alpha.
        assertEquals(0xFFDC143C, text.getSpans(zephyr, zephyr + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0xFFFF0000, text.getSpans(enjoy, enjoy + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, text.getSpans(enjoy, enjoy + 1, UnderlineSpan.class).length);
    }
}
