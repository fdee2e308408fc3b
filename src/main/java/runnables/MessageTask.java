package runnables;

import alterel.ui.music.AlbumCoverView;

/**
 * Small jobs posted to a Handler; kind picks the job and the meaning of target.
 */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21:
                // Spin step of the record: a quarter degree every 50 ms while spinning.
                AlbumCoverView cover = (AlbumCoverView) target;
                if (cover.spinning) {
                    cover.rotation = (cover.rotation + 0.25f) % 360f;
                    cover.invalidate();
                    cover.handler.postDelayed(this, 50);
                }
                return;
        }
    }
}
