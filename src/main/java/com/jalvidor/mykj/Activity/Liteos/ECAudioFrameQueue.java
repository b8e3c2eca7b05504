package com.jalvidor.mykj.Activity.Liteos;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A bounded queue of received audio frames. add() drops the oldest frame when full, so the
 * receiving thread never blocks; take() waits for the next frame and hands it to onTake().
 */
public abstract class ECAudioFrameQueue {

    private static final class Frame {
        final byte[] data;
        final int len;
        final int payloadType;
        final long pts;
        final int frameRate;

        Frame(byte[] data, int len, int payloadType, long pts, int frameRate) {
            this.data = data;
            this.len = len;
            this.payloadType = payloadType;
            this.pts = pts;
            this.frameRate = frameRate;
        }
    }

    private final ArrayBlockingQueue<Frame> queue;

    public ECAudioFrameQueue(int capacity) {
        queue = new ArrayBlockingQueue<>(Math.max(1, capacity));
    }

    /** Copies the first len bytes of data. */
    public void add(byte[] data, int len, int payloadType, long pts, int frameRate) {
        if (data == null || len <= 0) return;
        byte[] copy = new byte[Math.min(len, data.length)];
        System.arraycopy(data, 0, copy, 0, copy.length);
        Frame frame = new Frame(copy, copy.length, payloadType, pts, frameRate);
        while (!queue.offer(frame)) queue.poll();
    }

    /** Blocks until a frame arrives, then handles it with onTake. */
    public void take() throws InterruptedException {
        Frame f = queue.take();
        onTake(f.data, f.len, f.payloadType, f.pts, f.frameRate);
    }

    public void clear() {
        queue.clear();
    }

    protected abstract boolean onTake(byte[] data, int len, int payloadType, long pts, int frameRate);
}
