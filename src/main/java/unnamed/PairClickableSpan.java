package unnamed;

import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;

/**
 * A link span of AppUtils.setClickableSpans: the pair's first value is the linked text, its second
 * the View.OnClickListener called when the link is tapped.
 */
public final class PairClickableSpan extends ClickableSpan {
    public final Pair pair;

    public PairClickableSpan(Pair pair) {
        this.pair = pair;
    }

    @Override
    public void onClick(View widget) {
        ((View.OnClickListener) this.pair.second).onClick(widget);
    }
}
