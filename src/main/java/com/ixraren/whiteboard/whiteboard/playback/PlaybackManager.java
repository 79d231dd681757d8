/*
 * Replays a recorded course onto a WhiteboardSurface, with optional audio, on one background
 * HandlerThread. The post methods only enqueue messages, and handleMessage runs the matching
 * handle method on that thread, so all playback state is touched there. Loading scales every
 * command in place, draws the commands stamped at time zero and schedules the next one. The single
 * reused PlaybackTask turns each command into timed point runnables, and the final point or an
 * instant command calls notifyFinished, which posts MSG_START to schedule the following command.
 * Recorded times become uptime through startUptime, playbackOffset and the paused duration from
 * TimeHelper.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.Toast;

import com.audio.player.AudioPlayer;
import com.ixraren.whiteboard.whiteboard.ScreenConfig;
import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.whiteboard.whiteboard.bean.AudioInfo;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;
import com.ixraren.whiteboard.whiteboard.bean.TrailPoint;
import com.ixraren.whiteboard.whiteboard.bean.command.BitmapCommand;
import com.ixraren.whiteboard.whiteboard.bean.command.BitmapInfo;
import com.ixraren.whiteboard.whiteboard.bean.command.Command;
import com.ixraren.whiteboard.whiteboard.bean.command.CursorInfo;
import com.ixraren.whiteboard.whiteboard.bean.command.DetailCommand;
import com.ixraren.whiteboard.whiteboard.bean.command.Page;
import com.ixraren.whiteboard.whiteboard.bean.command.PathInfo;
import com.ixraren.whiteboard.whiteboard.bean.command.ScaleTrail;
import com.ixraren.whiteboard.whiteboard.bean.command.Trail;
import com.ixraren.whiteboard.whiteboard.bean.command.TrailInfo;
import com.ixraren.whiteboard.whiteboard.element.IdGenerator;
import com.ixraren.whiteboard.whiteboard.util.BitmapLoader;
import com.ixraren.whiteboard.whiteboard.util.CourseFiles;
import com.ixraren.whiteboard.whiteboard.util.TimeHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PlaybackManager implements Handler.Callback {
    private static final int MSG_START = 1;
    private static final int MSG_LOAD = 2;
    private static final int MSG_SEEK = 3;
    private static final int MSG_RELEASE = 4;
    private static final int MSG_PAUSE = 5;
    private static final int MSG_RESUME = 6;
    private static final int MSG_INIT_SCALE = 7;

    private Context context;
    private CourseDetail courseDetail;
    /**
     * Holds the index of the next command to schedule; scheduleNext reads it and increments it as
     * soon as it takes a command.
     */
    private int commandIndex;
    /**
     * Records the uptime at load; command times in milliseconds are measured from this point.
     */
    private long startUptime;
    /**
     * Holds the sum of all seek offsets in milliseconds, added to elapsed time to get playback
     * time.
     */
    private int playbackOffset;
    /**
     * There is only one instance, so at most one command is in flight; prepare overwrites its
     * command each time.
     */
    private PlaybackTask playbackTask = new PlaybackTask();
    WhiteboardSurface surface;
    private Handler handler;
    private AudioPlayer audioPlayer;
    /**
     * Holds the index of the last command fully played or drawn; resume restarts from the one
     * after it.
     */
    private int lastIndex;
    private TimeHelper timeHelper;
    /**
     * Stays zero until computeScale runs; ensureScale relies on this to know that the commands
     * have not been scaled yet.
     */
    private double scale;

    /**
     * 保持 id 相同。
     */
    private int cachedId;

    /**
     * Holds the point index last reached inside the running command, set by the point runnables;
     * it is -1 before any point and after release.
     */
    private int currentIndex = -1;

    /**
     * All instances share one static looper, created on first use under a class lock with a double
     * check. Commands from every manager therefore run one at a time on the same thread.
     */
    private PlaybackManager() {
        if (backgroundLooper == null) {
            synchronized (PlaybackManager.class) {
                if (backgroundLooper == null) {
                    HandlerThread handlerThread = new HandlerThread("PlayBackManager");
                    handlerThread.start();
                    backgroundLooper = handlerThread.getLooper();
                }
            }
        }

        handler = new Handler(backgroundLooper, this);
    }

    /**
     * 创建一个新的工具实例。
     */
    public static PlaybackManager create(Context context, WhiteboardSurface surface, boolean playAudio) {
        // Audio is configured before context and surface are set. The TimeHelper is read from the
        // surface, so surface must not be null.
        PlaybackManager playbackManager = new PlaybackManager();
        playbackManager.enableAudio(playAudio);
        playbackManager.context = context;
        playbackManager.surface = surface;
        playbackManager.timeHelper = surface.getTimeHelper();

        return playbackManager;
    }

    /**
     * 配置是否启用音频。
     */
    public void enableAudio(boolean enable) {
        if (enable) {
            audioPlayer = new AudioPlayer();
            audioPlayer.setHandler(null);
        } else {
            audioPlayer = null;
        }
    }

    /**
     * 计算缩放比例，并缩放所有命令。
     */
    private void computeScale(CourseDetail detail) {
        // The surface's own scale is used when it is non-zero. Otherwise the smaller of the width
        // and height ratios keeps the recorded board inside the screen: a 1280x800 recording on a
        // 1920x1080 screen gives min(1.5, 1.35) = 1.35.
        scale = surface.getSurfaceScale();

        // 画布尚无缩放比例时，按屏幕尺寸计算。
        if (scale == 0) {
            scale = Math.min(ScreenConfig.screenWidth / (double) detail.screenWidth, ScreenConfig.screenHeight
                    / (double) detail.screenHeight);
        }

        scaleAllCommands(detail);
    }

    /**
     * 在处理线程上补算缩放比例。
     */
    public void postInitScale() {
        // Runs ensureScale on the playback thread, after any load already queued.
        handler.obtainMessage(MSG_INIT_SCALE).sendToTarget();
    }

    private void ensureScale() {
        // Computes only while no scale has been applied yet, since the load scales in place.
        if (scale == 0.0)
            computeScale(courseDetail);
    }

    public void postLoad(CourseDetail courseDetail) {
        Message message = handler.obtainMessage(MSG_LOAD);
        message.obj = courseDetail;
        message.sendToTarget();
    }

    private void handleLoad(CourseDetail courseDetail) {
        // Scaling runs before the commands are stored, and it changes the passed detail in place.
        computeScale(courseDetail);
        prepareAudio(courseDetail);
        startUptime = SystemClock.uptimeMillis();
        this.courseDetail = courseDetail;
        commandIndex = 0;

        List<Command> initialCommands = new LinkedList<>();

        // Leading commands with both times zero are drawn at once as the starting board, and the
        // loop stops at the first timed one. With three such commands, commandIndex ends at 3 and
        // lastIndex at 2, and command 3 is scheduled first.
        for (int i = 0; i < this.courseDetail.commands.size(); i++) {
            Command command = this.courseDetail.commands.get(i);
            if (command.startTime == 0 && command.endTime == 0) {
                initialCommands.add(command);
                commandIndex++;
            } else {
                break;
            }
        }

        surface.drawCommands(initialCommands);
        lastIndex = commandIndex - 1;
        scheduleNext(0);

        // Audio and the clock both start after the first command is posted, at playback time zero.
        if (audioPlayer != null) audioPlayer.play(0);
        timeHelper.start(true);
    }

    /**
     * 按缩放比例调整所有命令。
     */
    private void scaleAllCommands(CourseDetail detail) {
        for (int i = 0; i < detail.commands.size(); i++) {
            Command command = detail.commands.get(i);
            scaleCommand(command, scale);
        }
    }

    /**
     * Rewrites the command's coordinates in place, so it must run once per loaded detail. A scale
     * of exactly 1 leaves the command untouched, and names not listed here, such as page or undo
     * commands, are not scaled.
     */
    private void scaleCommand(Command command, double scale) {
        if (scale == 1) {
            return; // 不缩放。
        }

        switch (command.command) {
            case "Cursor": {
                DetailCommand<CursorInfo> detailCommand = (DetailCommand<CursorInfo>) command;
                List<Trail> trails = detailCommand.details.trail;

                for (int i = 0; i < trails.size(); i++) {
                    Trail trail = trails.get(i);
                    trail.x = scaleValue(trail.x);
                    trail.y = scaleValue(trail.y);
                }
                break;
            }
            case "Pencil": {
                DetailCommand<PathInfo> detailCommand = (DetailCommand<PathInfo>) command;
                // Thickness is rounded up after scaling so it stays a whole number.
                detailCommand.details.thickness = (int) Math.ceil(scaleValue(detailCommand.details.thickness));
                List<Trail> trails = detailCommand.details.trail;

                for (int i = 0; i < trails.size(); i++) {
                    Trail trail = trails.get(i);
                    trail.x = scaleValue(trail.x);
                    trail.y = scaleValue(trail.y);
                }
                break;
            }
            case "MoveImage": {
                BitmapCommand<TrailInfo> bitmapCommand = (BitmapCommand<TrailInfo>) command;
                List<? extends Trail> trails = bitmapCommand.details.trail;

                for (int i = 0; i < trails.size(); i++) {
                    Trail trail = trails.get(i);
                    trail.x = scaleValue(trail.x);
                    trail.y = scaleValue(trail.y);
                }
                break;
            }
            case "ScaleImage": {
                BitmapCommand<TrailInfo> bitmapCommand = (BitmapCommand<TrailInfo>) command;
                List<? extends Trail> trails = bitmapCommand.details.trail;

                for (int i = 0; i < trails.size(); i++) {
                    // For ScaleImage only the scale origin is adjusted. Each trail entry is cast
                    // to ScaleTrail, so it must be one.
                    ScaleTrail trail = (ScaleTrail) trails.get(i);
                    trail.x_origin = scaleValue(trail.x_origin);
                    trail.y_origin = scaleValue(trail.y_origin);
                }
                break;
            }
            case "AddImage": {
                BitmapCommand<BitmapInfo> bitmapCommand = (BitmapCommand<BitmapInfo>) command;
                bitmapCommand.details.x = scaleValue(bitmapCommand.details.x);
                bitmapCommand.details.y = scaleValue(bitmapCommand.details.y);
                // Width and height are truncated to int after scaling.
                bitmapCommand.details.width = (int) scaleValue(bitmapCommand.details.width);
                bitmapCommand.details.height = (int) scaleValue(bitmapCommand.details.height);
                break;
            }
        }
    }

    public void postSeek(int offsetInMilli) {
        Message message = handler.obtainMessage(MSG_SEEK);
        message.arg1 = offsetInMilli;
        message.sendToTarget();
    }

    private void handleSeek(int offset) {
        // The offset is relative because it is added to playbackOffset: a seek of +5000 at 20000
        // ms of playback lands at 25000 ms.
        playbackOffset += offset;
        timeHelper.seek(offset);
        // Audio is repositioned after playbackOffset is updated, since updateAudio reads it.
        updateAudio();

        // Drops every pending command and point runnable (posted runnables carry what 0) before the
        // board is rebuilt. Queued control messages stay.
        handler.removeMessages(0);
        handler.removeMessages(MSG_START);
        surface.reset();

        List<Command> commands = courseDetail.commands;
        List<Command> finishedCommands = new LinkedList<>();
        long currentUptime = SystemClock.uptimeMillis();
        long currentPlaybackTime = currentUptime - startUptime + playbackOffset;
        // Past the end every command is redrawn and none is left to schedule.
        commandIndex = commands.size();

        // A command counts as done when it started before the current playback time and ended by
        // it. The loop stops at the first command that is not done, so commands must be in start
        // order for the rest to replay correctly.
        for (int i = 0; i < commands.size(); i++) {
            Command command = commands.get(i);

            if (command.startTime < currentPlaybackTime
                    && command.endTime <= currentPlaybackTime) {
                finishedCommands.add(command);
            } else {
                commandIndex = i;
                break;
            }
        }

        // The board is rebuilt from the finished commands, and the first unfinished one is
        // scheduled again from its first point.
        surface.drawCommands(finishedCommands);
        lastIndex = commandIndex - 1;
        scheduleNext(0);
    }

    public void postPause() {
        handler.obtainMessage(MSG_PAUSE).sendToTarget();
    }

    private void handlePause() {
        if (audioPlayer != null) audioPlayer.pause();
        // Pending point runnables are dropped; queued control messages stay. Because lastIndex only
        // advances in notifyFinished, resume restarts the interrupted command from its first point.
        handler.removeMessages(0);
        handler.removeMessages(MSG_START);
        timeHelper.pause();
    }

    public void postResume() {
        handler.obtainMessage(MSG_RESUME).sendToTarget();
    }

    private void handleResume() {
        if (audioPlayer != null) audioPlayer.resume();
        // commandIndex is rewound because scheduleNext already advanced it past the interrupted
        // command.
        commandIndex = lastIndex + 1;
        scheduleNext(0);
        timeHelper.resume();
    }

    /**
     * 与 {@link #handleSeek(int)} 并调。
     */
    private void updateAudio() {
        List<AudioInfo> audio = courseDetail.audio;
        long currentUptime = SystemClock.uptimeMillis();
        long currentPlaybackTime = currentUptime - startUptime + playbackOffset;
        int musicIndex = 0;
        int offset = 0;

        for (int i = 0; i < audio.size(); i++) {
            AudioInfo audioInfo = audio.get(i);
            // Picks the first clip ending at or after the current time. startTime is in
            // milliseconds and duration in seconds, so a clip at 5000 lasting 3 ends at 8000. If
            // no clip matches, the seek goes past the end of the last clip.
            if (audioInfo.startTime + (audioInfo.duration * 1000) >= currentPlaybackTime
                    || i == audio.size() - 1) {
                musicIndex = i;
                offset = (int) (currentPlaybackTime - audioInfo.startTime);
                break;
            }
        }

        // The player gets the clip's position in the playlist built by prepareAudio and the
        // millisecond offset into that clip.
        if (audioPlayer != null) audioPlayer.seekTo(musicIndex, offset);
    }

    private void prepareAudio(CourseDetail courseDetail) {
        if (audioPlayer != null) {
            SparseArray<Pair<String, Pair<String, String>>> array = new SparseArray<>();

            // Playlist keys are list positions, matching the musicIndex that updateAudio computes.
            // Each entry pairs the source name with its absolute path under the source data folder
            // and the value stored for that source in files.
            for (int i = 0; i < courseDetail.audio.size(); i++) {
                AudioInfo audioInfo = courseDetail.audio.get(i);
                File file = new File(surface.getSourceDataDir(), audioInfo.source);
                String filePath = file.getAbsolutePath();
                String encryptKey = (String) courseDetail.files.get(audioInfo.source);

                array.append(i, new Pair<>(audioInfo.source, new Pair<>(filePath, encryptKey)));
            }

            audioPlayer.setPlaylist(array, 0);
        }
    }

    public void postRelease() {
        handler.obtainMessage(MSG_RELEASE).sendToTarget();
    }

    private void handleRelease() {
        // 释放 Surface 占用。
        surface.reset();
        surface.release();

        // Clears every pending runnable and message, including control messages queued after this
        // one.
        handler.removeCallbacksAndMessages(null);
        resetState();

        if (audioPlayer != null) audioPlayer.release();
        timeHelper.release();
        // The data folder is deleted before surface is cleared, because its path comes from the
        // surface.
        CourseFiles.deleteDir(surface.getDataSaveFolder());
        surface = null;
    }

    /**
     * 重置播放状态。
     */
    private void resetState() {
        playbackOffset = 0;
        commandIndex = 0;
        lastIndex = 0;
        setCurrentIndex(-1);
    }

    /**
     * Returns the value it stores, so callers can set and use it in one expression.
     */
    int setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return currentIndex;
    }

    /**
     * Returning false lets Handler run its own handleMessage after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                handleLoad((CourseDetail) msg.obj);
                break;
            case MSG_SEEK:
                handleSeek(msg.arg1);
                break;
            case MSG_RELEASE:
                handleRelease();
                break;
            case MSG_PAUSE:
                handlePause();
                break;
            case MSG_RESUME:
                handleResume();
                break;
            case MSG_INIT_SCALE:
                ensureScale();
                break;
            case MSG_START:
                scheduleNext(0);
        }

        return false;
    }

    /**
     * startIndex is the trail point to begin from, and every call here passes 0. When the commands
     * run out, nothing is posted and scheduling simply stops.
     */
    private void scheduleNext(int startIndex) {
        if (commandIndex < courseDetail.commands.size()) {
            Command command = courseDetail.commands.get(commandIndex);
            commandIndex++;

            playbackTask.prepare(command, startIndex);
            long time = scheduleTime(command.startTime);
            handler.postAtTime(playbackTask, time);
        }
    }

    private long scheduleTime(int taskTime) {
        // Maps a recorded time to uptime and clamps it to now, so late commands run at once. With
        // startUptime 10000, offset 2000 and 500 ms paused, time 3000 maps to 11500.
        long scheduleUptime = taskTime + startUptime - playbackOffset + timeHelper.getPausedDuration();
        return Math.max(SystemClock.uptimeMillis(), scheduleUptime);
    }

    private float scaleValue(float value) {
        return ScreenConfig.scale(value, scale);
    }

    public double getScale() {
        return scale;
    }

    /**
     * The looper is static, so the HandlerThread outlives every instance and is created only once.
     */
    private static Looper backgroundLooper;

    /**
     * This is the single Runnable posted for a whole command. Its run either turns the command
     * into point runnables or acts on the board at once.
     */
    class PlaybackTask implements Runnable {
        private Command command;
        private int startIndex;

        private PlaybackTask() {
        }

        PlaybackManager getManager() {
            return PlaybackManager.this;
        }

        public void prepare(Command command, int startIndex) {
            this.command = command;
            this.startIndex = startIndex;
        }

        @Override
        public void run() {
            dispatch();
        }

        /**
         * commandIndex was advanced when this command was scheduled, so commandIndex - 1 is the
         * command just finished. The MSG_START message then schedules the next one.
         */
        final void notifyFinished() {
            lastIndex = commandIndex - 1;
            handler.obtainMessage(MSG_START).sendToTarget();
        }

        @SuppressLint("NewApi")
        private void dispatch() {
            // An unrecognised name posts nothing and does not call notifyFinished, so no later
            // command is scheduled until a seek or resume.
            switch (command.command) {
                case "Cursor":
                    playCursor((DetailCommand<CursorInfo>) command);
                    break;
                case "AddImage":
                    playAddImage((BitmapCommand<BitmapInfo>) command);
                    break;
                case "Pencil":
                    playPencil((DetailCommand<PathInfo>) command);
                    break;
                case "ChangePage":
                    playChangePage((BitmapCommand<Page>) command);
                    break;
                case "MoveImage":
                    playMove((BitmapCommand<TrailInfo>) command);
                    break;
                case "ScaleImage":
                    playScale((BitmapCommand<TrailInfo>) command);
                    break;
                case "NewPage":
                    surface.nextPage();

                    notifyFinished();
                    break;
                case "Clear":
                    surface.clear();

                    notifyFinished();
                    break;
                case "Undo":
                    surface.undo();

                    notifyFinished();
                    break;
                case "Redo":
                    surface.redo();

                    notifyFinished();
                    break;
                default:
                    break;
            }
        }

        /**
         * A fresh id is taken when a command starts from point 0. Starting later keeps cachedId,
         * so the points continue the same stroke.
         */
        private int resolveId() {
            cachedId = startIndex > 0 ? cachedId : IdGenerator.nextId();
            return cachedId;
        }

        private void playPencil(DetailCommand<PathInfo> command) {
            surface.setType(command.details.rubber ? 5 : 0);

            PathInfo pathInfo = command.details;
            surface.setPenSize((int) Math.ceil(pathInfo.thickness));
            surface.setColor(Color.parseColor(pathInfo.color));
            List<Trail> trails = pathInfo.trail;
            int pointId = resolveId();

            // Each point is posted at its own recorded time. Point 0 becomes the touch-down, the
            // last point the touch-up that calls notifyFinished, and all others become moves;
            // starting above 0 posts no touch-down.
            for (int i = startIndex; i < trails.size(); i++) {
                Trail trail = trails.get(i);
                Runnable runnable;

                if (i == 0) {
                    runnable = new PencilStartPoint(this, pointId, trail, i);
                } else if (i == trails.size() - 1) {
                    runnable = new PencilEndPoint(this, pointId, trail, i);
                } else {
                    runnable = new PencilMidPoint(this, trail, pointId, i);
                }

                handler.postAtTime(runnable, scheduleTime(trail.time));
            }
        }

        private void playCursor(DetailCommand<CursorInfo> detailCommand) {
            surface.setType(6);

            List<Trail> trails = detailCommand.details.trail;
            int pointId = resolveId();

            for (int i = startIndex; i < trails.size(); i++) {
                Trail trail = trails.get(i);
                Runnable runnable;

                if (i == 0) {
                    runnable = new CursorStartPoint(this, pointId, trail, i);
                } else if (i == trails.size() - 1) {
                    runnable = new CursorEndPoint(this, pointId, trail, i);
                } else {
                    runnable = new CursorMidPoint(this, trail, pointId, i);
                }

                handler.postAtTime(runnable, scheduleTime(trail.time));
            }
        }

        private void playScale(BitmapCommand<TrailInfo> bitmapCommand) {
            surface.setType(4);
            List<? extends Trail> trails = bitmapCommand.details.trail;
            int pointId = resolveId();

            for (int i = startIndex; i < trails.size(); i++) {
                ScaleTrail trail = (ScaleTrail) trails.get(i);
                Runnable runnable;

                if (i == 0) {
                    // A 10 by 10 box centred on the scale origin marks where the scale gesture
                    // starts.
                    float[] bounds = new float[]{trail.x_origin - 5, trail.y_origin - 5,
                            trail.x_origin + 5, trail.y_origin + 5}; // left,top,right,bottom
                    runnable = new ScaleStartPoint(this, bounds, pointId, trail, i);
                } else if (i == trails.size() - 1) {
                    runnable = new ScaleEndPoint(this, i);
                } else {
                    runnable = new ScaleMidPoint(this, pointId, trail, i);
                }

                handler.postAtTime(runnable, scheduleTime(trail.time));
            }
        }

        private void playMove(BitmapCommand<TrailInfo> bitmapCommand) {
            surface.setType(4);
            List<? extends Trail> trails = bitmapCommand.details.trail;
            int pointId = resolveId();

            for (int i = startIndex; i < trails.size(); i++) {
                Trail trail = trails.get(i);
                // Point coordinates are offset by 10 on both axes before being replayed.
                TrailPoint point = new TrailPoint(pointId, trail.x + 10, trail.y + 10);
                Runnable runnable;

                if (i == 0) {
                    runnable = new ImageFirstPoint(this, point, i);
                } else if (i == trails.size() - 1) {
                    runnable = new ImageLastPoint(this, point, i);
                } else {
                    runnable = new ImageMidPoint(this, point, i);
                }

                handler.postAtTime(runnable, scheduleTime(trail.time));
            }
        }

        private void playAddImage(BitmapCommand<BitmapInfo> bitmapCommand) {
            surface.setType(7);

            File dataDir = surface.getSourceDataDir();
            File imagePath = new File(dataDir, bitmapCommand.details.source);
            // The bitmap is decoded at the playback scale. A missing image is skipped.
            Bitmap bitmap = BitmapLoader.load(context, imagePath, scale);

            if (bitmap == null) {
                Toast.makeText(context, "图片读取失败", Toast.LENGTH_SHORT).show();
            } else {
                surface.addBitmap(bitmap, bitmapCommand.details.source,
                        bitmapCommand.details.x, bitmapCommand.details.y,
                        bitmapCommand.details.width, bitmapCommand.details.height, true);
            }

            // notifyFinished runs whether or not the image loaded, so a failed image does not halt
            // playback.
            notifyFinished();
        }

        private void playChangePage(BitmapCommand<Page> command) {
            // A lower page number steps back one page; an equal or higher one steps forward one
            // page, however far the target is.
            if (command.details.page < surface.getPage()) {
                surface.previousPage();
            } else {
                surface.nextPage();
            }
            notifyFinished();
        }
    }
}
