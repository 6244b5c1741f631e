package unnamed;

import com.anupkumarpanwar.scratchview.ScratchView;

/**
 * Reveal listener of the cashback scratch card (AppUtils.showScratchCardDialog). Kind 28, like
 * ByteCodec(28), is the listener that leaves the event alone.
 */
public final class ScratchRevealListener implements ScratchView.IRevealListener {
    public final int kind;

    public ScratchRevealListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRevealed(ScratchView scratchView) {
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
    }
}
