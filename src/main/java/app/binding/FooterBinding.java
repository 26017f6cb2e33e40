/*
 * Binds an inflated footer layout whose root is a LinearLayout and exposes its single text view.
 * bind throws a NullPointerException naming the resource when that child is absent, and otherwise
 * wraps it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FooterBinding
{
    private final LinearLayout rootView;

    public final TextView footerText;

    private FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText)
    {
        this.rootView = rootView;
        this.footerText = footerText;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView)
    {
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131362158);

        // With only one child there is no running ID variable; the same constant is repeated for
        // the message.
        if (footerText == null)
        {
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131362158));

            throw new NullPointerException(message);
        }

        return new FooterBinding((LinearLayout) rootView, footerText);
    }
}
