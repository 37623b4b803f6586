package com.fenteno.surahyaseen.event;

import com.fenteno.surahyaseen.mediaservice.DurationQueue;

/**
 * The events that pass between the screens and the services on EventBusHelper's bus.
 */
public final class Events {

    private Events() {
    }

    /** Back was pressed on the learn screen. */
    public static final class ActivityBackEvent {
        private boolean handled;

        public void setHandled(boolean handled) {
            this.handled = handled;
        }
    }

    /** A recitation download finished, successfully or not. */
    public static final class DownloadEvent {
        private boolean success;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /** Every page image of a surah has been downloaded. */
    public static final class DownloadCompleteEvent {
        private boolean success;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /** The page reader went away while pages may still be downloading. */
    public static final class DownloadCancelEvent {
        private boolean cancelled;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    /** The recitation left row start and is now reading row end. */
    public static final class LearnRow {
        public int start;
        public int end;

        public int getIndex() {
            return end;
        }
    }

    /** Starts the recitation of source with its ayah timings, or stops it. */
    public static final class MediaEvent {
        private final boolean start;
        private final DurationQueue queue;
        private final String source;

        public MediaEvent(boolean start, DurationQueue queue, String source) {
            this.start = start;
            this.queue = queue;
            this.source = source;
        }

        public boolean isStart() {
            return start;
        }

        public boolean isStop() {
            return !start;
        }

        public DurationQueue queue() {
            return queue;
        }

        public String source() {
            return source;
        }
    }

    /** The recitation stopped. */
    public static final class MediaStopEvent {
        private boolean stopped;

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }
    }

    /** The recitation was paused or resumed. */
    public static final class PauseEvent {
        private boolean paused;

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public boolean isPaused() {
            return paused;
        }
    }

    /** Move the recitation to the ayah at position, which starts at seekTime ms. */
    public static final class SeekEvent {
        private final int position;
        private final int seekTime;

        public SeekEvent(int position, int seekTime) {
            this.position = position;
            this.seekTime = seekTime;
        }

        public int position() {
            return position;
        }

        public int seekTime() {
            return seekTime;
        }
    }
}
