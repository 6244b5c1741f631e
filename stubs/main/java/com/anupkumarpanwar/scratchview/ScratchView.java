/* Stand-in: AnupKumarPanwar's ScratchView (JitPack only, not served here): a plain view over the
   scratch card's content; a tap reveals it at once and tells the reveal listener. */
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScratchView extends View {
    public IRevealListener revealListener;
    public boolean revealed = false;

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reveal();
            }
        });
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public void reveal() {
        revealed = true;
        setVisibility(GONE);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, 1f);
            revealListener.onRevealed(this);
        }
    }
}
