/*
 * Parses the credit-task screen: the credit balance, the check-in state and two task lists,
 * routine and newbie. Each task parser copies its counters and sets actionable only when the task
 * id is one of its fixed constants. fromJson collects both lists into the outer object.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditTasks implements Serializable {

    private static final long serialVersionUID = -7365420469290637173L;

    /**
     * Fields shared by both task kinds. actionable stays false unless a subclass parser sets it.
     */
    public static class CreditTask implements Serializable {

        private static final long serialVersionUID = -8294444208345356700L;

        public int credit;
        public boolean enabled;
        public int taskId;
        public String text;
        public boolean actionable;

    }

    /**
     * One-time task. finished is true when "finish" is any nonzero number.
     */
    public static class NewbieTask extends CreditTask implements Serializable {

        private static final long serialVersionUID = -8294444208345356700L;

        public static final int TASK_102 = 102;
        public static final int TASK_103 = 103;
        public static final int TASK_104 = 104;
        public static final int TASK_105 = 105;
        public static final int TASK_106 = 106;

        public boolean finished;

        public static NewbieTask fromJson(JSONObject json) throws JSONException {
            NewbieTask task = new NewbieTask();
            task.credit = json.optInt("credit");
            task.finished = json.optInt("finish") != 0;
            task.taskId = json.optInt("task_id");
            task.text = json.optString("text");
            // Only ids 102 to 106 become actionable; any other id leaves actionable false.
            switch (task.taskId) {
                case TASK_102:
                case TASK_103:
                case TASK_104:
                case TASK_105:
                case TASK_106:
                    task.actionable = true;
                    break;
                default:
            }
            return task;
        }

    }

    /**
     * Repeatable task with progress count out of maxCount; both are 0 when absent.
     */
    public static class RoutineTask extends CreditTask implements Serializable {

        private static final long serialVersionUID = 3646922570970471626L;
        public static final int TASK_200 = 200;
        public static final int TASK_201 = 201;
        public static final int TASK_202 = 202;

        public int maxCount;
        public int count;

        public static RoutineTask fromJson(JSONObject json) throws JSONException {
            RoutineTask task = new RoutineTask();
            task.maxCount = json.optInt("maxcnt");
            task.count = json.optInt("cnt");
            task.taskId = json.optInt("task_id");
            task.credit = json.optInt("credit");
            task.text = json.optString("text");
            // Only ids 200, 201 and 202 become actionable.
            switch (task.taskId) {
                case TASK_200:
                case TASK_201:
                case TASK_202:
                    task.actionable = true;
                    break;
                default:
            }
            return task;
        }

    }

    public ArrayList<RoutineTask> routines;
    public ArrayList<NewbieTask> newbies;

    public int credit;
    /**
     * When the "checkin" object is missing, these stay false, 0, null and 0.
     */
    public boolean checkedIn;
    public int checkinSeq;
    public String today;
    public int checkinDay;

    public static CreditTasks fromJson(JSONObject json) throws JSONException {
        CreditTasks tasks = new CreditTasks();
        tasks.credit = json.optInt("credit");
        JSONObject obj = json.optJSONObject("checkin");
        if (null != obj) {
            tasks.checkedIn = obj.optInt("checkin") != 0;
            tasks.checkinSeq = obj.optInt("seq");
            tasks.today = obj.optString("today");
            // Maps the check-in streak onto a seven-day cycle numbered 1 to 7. For example, seq 9
            // gives 2, and seq 14 gives 0, which becomes 7. A seq of 0 also lands on 7.
            tasks.checkinDay = tasks.checkinSeq % 7;
            if (0 == tasks.checkinDay) {
                tasks.checkinDay = 7;
            }
        }
        tasks.routines = new ArrayList<RoutineTask>();
        tasks.newbies = new ArrayList<NewbieTask>();
        // If an element is not a JSON object, getJSONObject throws JSONException and the whole
        // parse fails.
        JSONArray temp = json.optJSONArray("routines");
        if (null != temp) {
            final int len = temp.length();
            for (int i = 0; i < len; ++i) {
                tasks.routines.add(RoutineTask.fromJson(temp.getJSONObject(i)));
            }
        }
        temp = json.optJSONArray("newbies");
        if (null != temp) {
            final int len = temp.length();
            for (int i = 0; i < len; ++i) {
                tasks.newbies.add(NewbieTask.fromJson(temp.getJSONObject(i)));
            }
        }
        return tasks;
    }

}
