/*
 * Pulls each conversation's message history on one background thread that has its own Looper, and
 * tells a chat screen whether a pull for its cid is still running. addToTask stores a
 * ProgressState for the cid in the shared tasks map and posts the cid to the worker. handleMessage
 * chooses a page call and runs ChatMessages.pullRecords. comeIntoChat reads the task or cancels
 * it. Every change to the map or to a task's progress is made while holding the tasks lock.
 */
package com.ixraren.xuetuan.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraren.jixue.cache.CacheManager;
import com.base.util.Logger;
import com.ixraren.xuetuan.bean.ProgressState;
import com.ixraren.xuetuan.db.ChatDatabase;
import com.ixraren.xuetuan.params.RequestKeys;

import java.util.HashMap;

public class ChatPullScheduler implements Handler.Callback, Runnable {

  /** 小分页 */
  private static final int SMALL_PAGE = 50;

  private static final int LARGE_PAGE = 100;

  private static final int MSG_PULL = 1;

  /** 1. 等待拉取 2. 正在拉取数据 3. 拉取数据执行完成**/
  private static final int STATE_PENDING = 1;

  private static ChatPullScheduler schedule;

  /**
   * Keyed by cid. A finished task stays here with progress 3 until addToTask reuses it; entries
   * are removed only by comeIntoChat, and only while pending.
   */
  private HashMap<String, ProgressState> tasks = new HashMap<String, ProgressState>();

  /**
   * Built on the worker thread in run, so it is null until that thread starts; each public method
   * checks running before touching it.
   */
  private Handler handler;

  /**
   * Set only after handler exists; until then addToTask drops requests and comeIntoChat answers
   * true.
   */
  private volatile boolean running;

  /** 新建该类对象，建立工作线程 */
  private ChatPullScheduler() {
    new Thread(this).start();
  }

  public static ChatPullScheduler getInstance() {
    if (schedule == null) {
      synchronized (ChatPullScheduler.class) {
        if (schedule == null) {
          schedule = new ChatPullScheduler();
        }
      }
    }
    return schedule;
  }

  /**
   * A new cid, or one whose last pull finished, is filled from the arguments and posted as
   * pending; a pending or running task is left as is and nothing is posted, so repeated calls
   * never queue duplicate pulls.
   */
  public void addToTask(String cid, int unread_count, long timestamp, int channel_type) {
    if (!running) {
      return;
    }

    //建立数据表
    if (!ChatDatabase.getInstance().ensureTable(cid)) {
      Logger.error("addToTask cid = " + cid +", 新建数据表失败，返回");
      return;
    }

    synchronized (tasks) {
      Logger.debug("==============================");
      Logger.debug("addToTask cid = " + cid +", unread_count = " +
          unread_count + ", t = " + timestamp + ", channel_type = " + channel_type);

      ProgressState pullTask = tasks.get(cid);

      //没有任务
      if (pullTask == null) {
        Logger.debug("任务不存在，新建任务`");
        pullTask = new ProgressState();
        pullTask.timestamp = timestamp;
        pullTask.label = cid;
        pullTask.state = channel_type;
        pullTask.total = unread_count;
        pullTask.progress = STATE_PENDING;

        tasks.put(cid, pullTask);
      } else {
        //有任务
        switch (pullTask.progress) {
        default:
          Logger.debug("return 任务已经存在，状态是等待执行或者正在执行，直接返回");
          return;
        case 3:
          Logger.debug("任务已经存在，状态是已经执行完，此时重置任务数据，发送任务，等待执行");
          pullTask.timestamp = timestamp;
          pullTask.label = cid;
          pullTask.state = channel_type;
          pullTask.total = unread_count;
          pullTask.progress = STATE_PENDING;
          break;
        }
      }

      //向工作线程发送消息
      Message msg = handler.obtainMessage(MSG_PULL);
      msg.obj = pullTask.label;
      // Front of queue runs this pull before ones posted earlier. The message object is the label
      // string itself, which removeMessages in comeIntoChat matches by reference.
      handler.sendMessageAtFrontOfQueue(msg);
    }
  }

  /**
   * @return true 可以继续拉取数据，false 正在拉取，等待执行完毕
   */
  public boolean comeIntoChat(String cid, boolean isXuetuan) {
    if (!running) {
      return true;
    }

    Logger.debug("==============================");
    Logger.debug("comeIntoChat cid = " + cid + ", isXuetuan = " + isXuetuan);

    synchronized (tasks) {
      //从任务Map 中获取任务
      ProgressState pullTask = tasks.get(cid);

      if (pullTask == null) {
        Logger.debug("pullTask == null 没有在任务列表中，可以直接执行chat轮询");
        return true;
      }

      switch (pullTask.progress) {
      case STATE_PENDING:
        Logger.debug("存在任务列表中，状态是等待执行，先移除任务，然后可以直接执行chat轮询");
        // The task leaves the map with its message, so a later addToTask for this cid queues anew.
        handler.removeMessages(MSG_PULL, pullTask.label);
        tasks.remove(cid);
        return true;
      case 2:
        Logger.debug("存在任务列表中，状态是正在执行，等待执行完毕，然后执行chat轮询");
        return false;
      case 3:
        Logger.debug("存在任务列表中，状态已经执行完毕，可以直接执行chat轮询");
        return true;

      default:
        return true;
      }
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
    case MSG_PULL:
      ProgressState pullTask;
      synchronized (tasks) {
        pullTask = tasks.get(msg.obj);
        if (pullTask != null) {
          // While progress is 2, comeIntoChat returns false. If comeIntoChat removed the task
          // before this message ran, get returns null and nothing is pulled.
          pullTask.progress = 2;
        }
      }
      if (pullTask != null) {
        long lastRemoteTimeStamp = CacheManager.getInstance().getLong(
            RequestKeys.lastChatTimestampKey(pullTask.label), 0L);

        // Example: 120 unread exceeds LARGE_PAGE, so loadFirstPage asks for 50 records; 30 unread
        // with a stored timestamp goes to loadNextPage and asks for 100.
        if (pullTask.total > LARGE_PAGE) {
          loadFirstPage(pullTask, lastRemoteTimeStamp);
        } else {
          /** 小分页，本地没有记录时按首页拉取 */
          if (lastRemoteTimeStamp == 0) {
            loadFirstPage(pullTask, lastRemoteTimeStamp);
          } else {
            loadNextPage(pullTask, lastRemoteTimeStamp);
          }
        }
      }
      break;
    }
    return true;
  }

  /**
   * 从 t 拉 SMALL_PAGE 条数据
   */
  private void loadFirstPage(ProgressState pullTask, long t) {
    if (ChatMessages.pullRecords(pullTask.label,
        t, SMALL_PAGE, 1, -1L, pullTask.state, "", 0) == null) {
      Logger.debug("records == null return 获取数据失败");
    }

    // Set even when pullRecords returns null, so a failed pull never leaves comeIntoChat answering
    // false.
    synchronized (tasks) {
      pullTask.progress = 3;
    }
  }

  /**
   * 从 t 开始拉LARGE_PAGE数据
   */
  private void loadNextPage(ProgressState pullTask, long t) {
    ChatMessages.pullRecords(pullTask.label, t, LARGE_PAGE,
        1, -1L, pullTask.state, "", 1);

    synchronized (tasks) {
      pullTask.progress = 3;
    }
  }

  @Override
  public void run() {
    // prepare must come before the Handler is built so it binds to this thread's queue; loop then
    // blocks here handling messages.
    Looper.prepare();
    handler = new Handler(this);
    running = true;
    Looper.loop();
  }

}
