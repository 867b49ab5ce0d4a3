/*
 * Shows a fixed HTML-formatted message as four long toasts; each Start entry point only forwards
 * the context down the chain to WelnedexCustomMessage, which builds and shows them.
 */
package Welnedex.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

public class Message {
    public static void Start(Context _context) {
        Start2(_context);
    }

    public static void Start2(Context _context) {
        Start3(_context);
    }

    public static void Start3(Context _context) {
        WelnedexCustomMessage(_context);
    }

    public static void WelnedexCustomMessage(Context ctx) {
        Toast.makeText(ctx,

        Html.fromHtml("<b>Modded by: <font color=#DC143C>Zephyr</font></b><br/><br/><font color=#FF0000><u>ENJOY</u></font>"),


        Toast.LENGTH_LONG).show();

        // The markup is parsed once here and the resulting Spanned is reused for the next three
        // toasts, while the first toast above parsed its own copy.
        Spanned myHtml = Html.fromHtml("<b>Modded by: <font color=#DC143C>Zephyr</font></b><br/><br/><font color=#FF0000><u>ENJOY</u></font>");

       Toast.makeText(ctx, myHtml, Toast.LENGTH_LONG).show();
       Toast.makeText(ctx, myHtml, Toast.LENGTH_LONG).show();
       Toast.makeText(ctx, myHtml, Toast.LENGTH_LONG).show();
    }


}
