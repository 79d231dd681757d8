/*
 * Sends outgoing chat records one at a time from a background thread, ordered by a
 * PriorityBlockingQueue of SortableRecord. enqueue adds records, and run takes each one, builds
 * the request for its message type in buildRequest, and reports the outcome. That outcome goes
 * both to ChatDatabase and to any SendCallback registered under the record's tag. The priority
 * methods shift each record's order between bands 10,000,000 wide and then rebuild the queue. stop
 * and getInstance share the closing flag, which decides whether the worker exits once the queue is
 * empty.
 */
package com.ixraren.xuetuan.im;

import android.text.TextUtils;

import com.base.util.Logger;
import com.base.util.UiRefresher;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.SortableRecord;
import com.ixraren.xuetuan.db.ChatDatabase;
import com.ixraren.xuetuan.params.ChatEndpoints;
import com.ixraren.xuetuan.util.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONObject;

public class MessageSendQueue implements Runnable {

  private static MessageSendQueue instance;

  private PriorityBlockingQueue<SortableRecord> pending;

  /**
   * Added to each record's order in enqueue; it starts at 0 and is never reset.
   */
  private int sequence;

  private Thread worker;

  /**
   * Set by stop and cleared by every getInstance call; run exits when it is set and the queue is
   * empty.
   */
  private boolean closing;

  public interface SendCallback {
    void onSent(ChatRecord record, ChatMessages.SendResult rs);
    void onResult(ChatMessages.SendResult rs);
    void onFailed(ChatRecord record, ChatMessages.SendResult rs);
  }

  /**
   * Looked up in run by the record's tag; the synchronized map lets callers register while the
   * worker reads.
   */
  private Map<String, SendCallback> listeners;

  private MessageSendQueue(){
    listeners = Collections.synchronizedMap(new HashMap<String, SendCallback>());
    pending = new PriorityBlockingQueue<SortableRecord>();
    sequence = 0;
    closing = false;

    startWorker();
  }

  /**
   * The first call only creates the queue. Later calls restart a terminated worker and, when
   * xuetuan is true, boost cid. Every call clears closing, which cancels an earlier stop that has
   * not yet taken effect.
   */
  public static MessageSendQueue getInstance(String cid, boolean xuetuan) {
    if (instance == null) {
      synchronized (MessageSendQueue.class) {
        if(instance == null) {
          instance = new MessageSendQueue();
        }
      }
    } else {
      if (instance.worker.getState().equals(Thread.State.TERMINATED)) {
        instance.startWorker();
      }
      if (xuetuan) {
        boostCid(cid);
      }
    }

    instance.closing = false;
    return instance;
  }

  private void startWorker() {
    this.worker = new Thread(this);
    this.worker.start();
  }

  // get the priority of the cid higher than others
  private static void boostCid(String cid) {
    // Example: a record of cid at 25,000,005 drops to 15,000,005. A record of another tag at
    // 15,000,003 rises to 25,000,003, and one at 5,000,003 rises to 15,000,003. An order of
    // exactly 20,000,000 stays where it is.
    Iterator<SortableRecord> itr = instance.pending.iterator();
    while (itr.hasNext()) {
      SortableRecord item = itr.next();
      if (item.tag.equals(cid)) {
        item.order = item.order > 2 * 10000000 ? item.order - 10000000 : item.order;
      } else {
        item.order = item.order < 2 * 10000000 ? item.order + 10000000 : item.order;
      }
    }
    reorder();
  }

  /**
   * Moves every record into the middle band: 25,000,004 becomes 15,000,004 and 4 becomes
   * 10,000,004.
   */
  public void resetPriorities(String cid) {
    Iterator<SortableRecord> itr = instance.pending.iterator();
    while (itr.hasNext()) {
      SortableRecord item = itr.next();
      if (item.order > 2 * 10000000) {
        item.order -= 10000000;
      } else if (item.order < 10000000) {
        item.order += 10000000;
      }
    }
    reorder();
  }

  /**
   * Moves the records of cid into the top band: 3 becomes 20,000,003 and 15,000,003 becomes
   * 25,000,003.
   */
  public void raisePriority(String cid) {
    Iterator<SortableRecord> itr = instance.pending.iterator();
    while (itr.hasNext()) {
      SortableRecord item = itr.next();
      if (item.tag.equals(cid)) {
        if (item.order < 10000000) {
          item.order += 10000000 * 2;
        } else if (item.order < 10000000 * 2) {
          item.order += 10000000;
        }
      }
    }
    reorder();
  }

  /**
   * Moves the records of cid into the bottom band: 25,000,003 and 15,000,003 both become
   * 5,000,003.
   */
  public void lowerPriority(String cid) {
    Iterator<SortableRecord> itr = instance.pending.iterator();
    while (itr.hasNext()) {
      SortableRecord item = itr.next();
      if (item.tag.equals(cid)) {
        if (item.order > 10000000 * 2) {
          item.order -= 10000000 * 2;
        } else if (item.order > 10000000) {
          item.order -= 10000000;
        }
      }
    }
    reorder();
  }

  // Orders were changed in place, so the heap is built again from the same records.
  private static void reorder() {
    List<SortableRecord> items = new ArrayList<SortableRecord>();
    // A PriorityBlockingQueue orders elements only as they are inserted, so orders changed in
    // place have no effect until the records are added again.
    instance.pending.drainTo(items);
    instance.pending.addAll(items);
  }

  /**
   * Compares the argument with each record's uuid, not its tag; null or empty returns false.
   */
  public boolean hasPending(String cid) {
    if (TextUtils.isEmpty(cid)) {
      return false;
    }

    Iterator<SortableRecord> itr = instance.pending.iterator();
    while (itr.hasNext()) {
      SortableRecord item = itr.next();
      if (cid.equals(item.record.uuid)) {
        return true;
      }
    }
    return false;
  }

  /**
   * synchronized keeps sequence++ atomic between callers. Example: three records enqueued with
   * base order 10,000,000 get 10,000,000, 10,000,001 and 10,000,002.
   */
  public synchronized void enqueue(SortableRecord record) {
    // Restarts the worker if it ended after stop or an interrupt, so queued records are not
    // stranded.
    if (!worker.isAlive()) {
      startWorker();
    }

    record.order += sequence++;
    pending.put(record);
  }

  public void registerListener(String uuid, SendCallback listener) {
    listeners.put(uuid, listener);
  }

  public void clearListeners() {
    listeners.clear();
  }

  public void unregisterListener(String uuid) {
    listeners.remove(uuid);
  }

  @Override
  public void run() {
    SortableRecord candidate;
    while (true) {
      try {
        // take blocks until a record arrives; an interrupt from stop ends the thread here.
        candidate = pending.take();
      } catch (InterruptedException e) {
        // likely to be called by stop, which interrupts the thread
        e.printStackTrace();
        break;
      }

      try {
        ChatMessages.SendResult sr = buildRequest(candidate);

        SendCallback listener = listeners.get(candidate.tag);

        // Status 3 marks the record sent and status 2 stores the failed state. Any other status
        // leaves the database and listeners untouched.
        if (sr.status == 3) {
          if (listener != null) {
            listener.onResult(sr);
            listener.onSent(candidate.record, sr);
          }
          ChatDatabase.getInstance().markSent(candidate.tag, String.valueOf(candidate.record.local_timestamp));
        } else if (sr.status == 2) {
          if (listener != null) {
            listener.onResult(sr);
            listener.onFailed(candidate.record, sr);
          }
          ChatDatabase.getInstance().updateState(candidate.tag, candidate.record.local_timestamp, sr.status);
        }
      } catch (Exception e) {
        e.printStackTrace();
        ErrorReporter.report("send_exception:" + e.getClass().getSimpleName());
        try {
          ChatDatabase.getInstance().updateState(candidate.tag, candidate.record.local_timestamp, 2);
          SendCallback listener = listeners.get(candidate.tag);
          if (listener != null) {
            listener.onFailed(candidate.record, null);
          }
        }catch(Exception ex){ex.printStackTrace();}
        Logger.error("send failed");
      }

      // Once stop has been called, the worker finishes all queued records before clearing
      // listeners and exiting.
      if (closing && pending.isEmpty()) {
        Logger.info("send thread close");
        clearListeners();
        break;
      }
    }
  }

  private ChatMessages.SendResult buildRequest(SortableRecord candidate) {
    ChatMessages.SendResult sr = null;
    String endPoint = ChatEndpoints.cost;

    // Flags 3 and 4 use the best endpoint; every other flag uses cost.
    switch (candidate.flag) {
    case 3:
    case 4:
      endPoint = ChatEndpoints.best;
      break;
    }

    switch (candidate.record.msg_type) {
    case 1:
      String qid = "0";
      String receiverIds = "";

      // getString throws on a missing key, so with qid present and receiver_ids absent, qid keeps
      // its parsed value and receiverIds stays empty.
      try {
        JSONObject json = new JSONObject(candidate.record.local_info);
        qid = json.getString("qid");
        receiverIds = json.getString("receiver_ids");
      } catch (Exception e){
        e.printStackTrace();
      }

      sr = ChatMessages.sendText(endPoint, candidate.tag, String.valueOf(candidate.type),
          candidate.record.local_timestamp, candidate.record.text, qid, receiverIds, candidate.priority);
      break;
    case 2:
      String imageKey = UiRefresher.buildImageKey(String.valueOf(candidate.record.local_timestamp), candidate.record.blob_name);
      sr = ChatMessages.sendImage(endPoint, candidate.tag, String.valueOf(candidate.type),
          candidate.record.blob_name, imageKey, candidate.record.local_timestamp, candidate.priority);
      break;
    case 3:
      String voiceKey = UiRefresher.buildVoiceKey(String.valueOf(candidate.record.local_timestamp), candidate.record.blob_name);
      sr = ChatMessages.sendVoice(endPoint, candidate.tag, String.valueOf(candidate.type),
          candidate.record.audio_length, voiceKey, candidate.record.local_timestamp, candidate.priority);
      break;
    case 6:
      String blob_id = "";
      String blob_url = "";
      try {
        JSONObject json = new JSONObject(candidate.record.local_info);
        blob_id = json.getString("blob_id");
        blob_url = json.getString("blob_url");
      }catch (Exception e){e.printStackTrace();}

      sr = ChatMessages.sendFeed(endPoint, candidate.tag, candidate.record.text,
          blob_id, blob_url, candidate.record.local_timestamp, candidate.priority);
      break;
    }

    return sr;
  }

  public void stop() {
    // An empty queue leaves the worker blocked in take, so only an interrupt ends it. With records
    // still queued, closing lets run drain them first.
    if (pending.size() == 0) {// if nothing to handle, break worker
      worker.interrupt();
    }
    instance.closing = true;
  }
}
