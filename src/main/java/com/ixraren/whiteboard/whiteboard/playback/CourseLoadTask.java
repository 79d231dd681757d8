/*
 * Runs one of four course-file jobs off the main thread and reports to an optional Handler. A
 * factory method fixes the job type and its inputs, setResultHandler attaches the receiver, and
 * execute hands the task to a shared pool. run sends MSG_START, does the job, then sends
 * MSG_SUCCESS or MSG_FAILURE; both messages carry the job type under "type", and load and read
 * also put the parsed course under "extras". Merge reads several course files into one detail,
 * sorts its commands and writes the result as the default data file.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.ixraren.whiteboard.whiteboard.ScreenConfig;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;
import com.ixraren.whiteboard.whiteboard.util.CourseFiles;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CourseLoadTask implements Runnable {
    /**
     * These are message codes in the what field, telling the stage; the Bundle key "type" carries
     * one of the TYPE_ constants below.
     */
    public static final int MSG_START = 1;
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_FAILURE = 3;

    public static final int TYPE_MERGE = 1;
    public static final int TYPE_LOAD = 2;
    public static final int TYPE_SAVE = 3;
    public static final int TYPE_READ = 4;

    public static final String DEFAULT_FILE_NAME = "data";

    private CourseDetail detail;
    private Handler resultHandler;
    private Collection<String> fileNames;
    private String fileName;
    private File sourceFile;
    private int taskType;
    private File outFile;
    private String content;

    private CourseLoadTask() {
    }

    /**
     * Builds a merge task. The merged detail starts with the given total duration and the current
     * screen size, and is written under DEFAULT_FILE_NAME inside sourceFile.
     */
    public static CourseLoadTask forMerge(File sourceFile, Collection<String> fileNames,
                                          float totalDuration) {
        CourseLoadTask task = new CourseLoadTask();
        task.sourceFile = sourceFile;
        task.fileNames = fileNames;
        task.initDetail(totalDuration);
        task.taskType = TYPE_MERGE;
        task.fileName = DEFAULT_FILE_NAME;
        return task;
    }

    public static CourseLoadTask forLoad(File sourceFile) {
        CourseLoadTask task = new CourseLoadTask();
        task.sourceFile = sourceFile;
        task.taskType = TYPE_LOAD;
        task.fileName = DEFAULT_FILE_NAME;
        return task;
    }

    /**
     * Save and read tasks work on outFile directly and use no file name.
     */
    public static CourseLoadTask forSave(String content, File outFile) {
        CourseLoadTask task = new CourseLoadTask();
        task.outFile = outFile;
        task.content = content;
        task.taskType = TYPE_SAVE;
        return task;
    }

    public static CourseLoadTask forRead(File outFile) {
        CourseLoadTask task = new CourseLoadTask();
        task.outFile = outFile;
        task.taskType = TYPE_READ;
        return task;
    }

    private void initDetail(float totalDuration) {
        this.detail = new CourseDetail();
        this.detail.duration = totalDuration;
        this.detail.screenWidth = ScreenConfig.screenWidth;
        this.detail.screenHeight = ScreenConfig.screenHeight;
    }

    public CourseLoadTask setResultHandler(Handler handler) {
        this.resultHandler = handler;
        return this;
    }

    /**
     * 调用后执行该任务。
     */
    public void execute() {
        EXECUTOR.execute(this);
    }

    /**
     * Load and read report success even when parsing yields null, which only leaves extras unset.
     * Merge and save fail when nothing was written. A task type outside the four leaves success
     * false.
     */
    @Override
    public void run() {
        boolean success = false;
        Parcelable extras = null;
        notifyStart();

        if (taskType == TYPE_MERGE) {
            success = mergeCourses() != null;
        } else if (taskType == TYPE_LOAD) {
            extras = loadCourseParcel();
            success = true;
        } else if (taskType == TYPE_SAVE) {
            success = writeContent();
        } else if (taskType == TYPE_READ) {
            extras = readCourseFile();
            success = true;
        }

        notifyResult(success, extras);
    }

    private Parcelable loadCourseParcel() {
        return CourseCodec.fromJson(CourseFiles.readText(CourseFiles.getDataFile(sourceFile, fileName)));
    }

    private CourseDetail readCourseFile() {
        return CourseCodec.fromJson(CourseFiles.readText(outFile));
    }

    private boolean writeContent() {
        return CourseFiles.writeText(content, outFile);
    }

    /**
     * This method is public and synchronous, so it can also run on the caller's thread. It returns
     * the written JSON, or null when inputs are missing or the write fails.
     */
    public String mergeCourses() {
        if (sourceFile != null && fileNames != null) {
            CourseDetail detail = null;

            for (String fileName : fileNames) {
                // Commands from every readable file are appended. The snapshot comes from the
                // first file that leaves it non-empty.
                detail = CourseCodec.fromJson(CourseFiles.readText(CourseFiles.getCourseFile(sourceFile, fileName)));

                if (detail != null) {
                    if (detail.commands != null) {
                        this.detail.commands.addAll(detail.commands);
                    }

                    if (this.detail.snapshot.isEmpty()) {
                        this.detail.snapshot.putAll(detail.snapshot);
                    }
                }
            }

            // After the loop, detail holds the last file in the collection, so audio and files
            // come from that file alone. If that file failed to parse, both are left as they were.
            if (detail != null && detail.audio != null) {
                this.detail.audio.clear();
                this.detail.audio.addAll(detail.audio);
            }

            if (detail != null && detail.files != null) {
                this.detail.files.clear();
                this.detail.files.putAll(detail.files);
            }

            this.detail.screenWidth = ScreenConfig.screenWidth;
            this.detail.screenHeight = ScreenConfig.screenHeight;

            Collections.sort(this.detail.commands, new CommandComparator(this));

            // 保存到文件中。
            File outFile = CourseFiles.getDataFile(sourceFile, fileName);
            String json = CourseCodec.toJson(this.detail);
            return CourseFiles.writeText(json, outFile) ? json : null;
        }

        return null;
    }

    /**
     * Without a handler, both notifications are skipped and the task runs silently.
     */
    private void notifyResult(boolean success, Parcelable extras) {
        if (resultHandler != null) {
            Message msg = resultHandler.obtainMessage(success ? MSG_SUCCESS : MSG_FAILURE);
            Bundle data = new Bundle();
            data.putInt("type", taskType);

            if (extras != null) {
                data.putParcelable("extras", extras);
            }

            msg.setData(data);
            msg.sendToTarget();
        }
    }

    private void notifyStart() {
        if (resultHandler != null) {
            Message msg = resultHandler.obtainMessage(MSG_START);
            Bundle data = new Bundle();
            data.putInt("type", taskType);

            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * One cached pool serves all tasks, so several tasks may run at once on separate threads.
     */
    private static Executor EXECUTOR = Executors.newCachedThreadPool();
}
