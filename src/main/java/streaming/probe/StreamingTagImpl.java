/*
 * Tracks one media stream's player states and turns them into tracking hits. Events come from
 * reportEvent, or, when config.automatic is set, from a one-second probe timer that runs on its
 * own thread. sendEvent filters each event by release, opt-out, access level, transition order and
 * sending mode. It then enqueues a StreamingRequest on TagSender's handler, or holds it back in a
 * one-second throttle window. A Handler created on the constructing thread runs three messages: 0
 * is a one-second loop, 1 is the polling schedule and 2 closes the throttle window. A connectivity
 * receiver resends PLAY when the network returns during playback.
 */
package streaming.probe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.NetworkUtils;
import auth.Access;
import auth.SessionStore;
import config.CoreConfig;
import core.AppContext;
import logging.Logger;
import tagging.Observer;
import tagging.Observer.Config;
import tagging.Observer.LayoutMode;
import tagging.Observer.Listener;
import tagging.Observer.ObserverCallback;
import tagging.Observer.OptInLevel;
import tagging.Observer.PlayerState;
import tagging.Observer.StreamType;
import tagging.TagSender;
import tracking.StreamingRequest;
import tracking.StreamingRequest.RequestType;

import java.util.Locale;
import java.util.Timer;

import net.soldenia.core.services.MediametrieService;

public class StreamingTagImpl extends ConnectionConfig implements Observer {

  public Handler handler;
  public Handler.Callback handlerCallback;
  public Listener callback;
  public Config config;
  public String mediaName;
  public int mediaType;
  public String mediaId;
  public int tagSource;
  public StreamType tagType;
  public ObserverCallback mediaMonitor;
  public OptInLevel mode;

  /**
   * Runs the probe task; null when the task is not automatic or after stopProbeTimer.
   */
  public Timer probeTimer;

  public ProbeTask probeTask;

  /**
   * Checked by the handler and by sendEvent; when set, messages and events are dropped.
   */
  public boolean released = false;

  // Set once the connectivity receiver is registered; whoever drops this tag unregisters it.
  public BroadcastReceiver connectivityReceiver;

  /**
   * Sequence number sent as cmsRK. It starts at 1, increases with each enqueued request and is
   * reset to 1 after an Immediate event.
   */
  public int requestCounter = 1;

  /**
   * Latest event received while pendingRequest's window is open; a newer one replaces it.
   */
  public StreamingRequest queuedRequest;

  /**
   * Request sent at the start of the current one-second throttle window.
   */
  public StreamingRequest pendingRequest;

  /**
   * Last accepted non-polling event; it decides which event may come next and which state polling
   * repeats.
   */
  public PlayerState lastStreamingEvent;

  /**
   * Set by the first PAUSE of a time-shifting stream; it is not cleared in this class.
   */
  public boolean pauseSent;

  public boolean pollingActive;

  public int lastPosition = 0;

  public int previousPosition = 0;

  /**
   * Online state seen by the receiver on its previous broadcast; sendEvent reads connectivity
   * afresh instead.
   */
  public boolean connected = true;

  public LayoutMode sendingMode = LayoutMode.FULL;

  public StreamingTagImpl(
    String id,
    String name,
    int mediaType,
    String contentId,
    int type,
    StreamType typeInstance,
    ObserverCallback mediaMonitor,
    Listener callback,
    Config mediaConfig,
    OptInLevel mode
  ) {
    super(id);

    // On each connectivity broadcast, if the device is back online while the flag still says
    // offline and the last event was PLAY, the stored state is cleared so that PLAY passes the
    // first-event rule again and is resent.
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(final Context context, Intent intent)
      {
        if(NetworkUtils.isOnline(context)){
          if(!connected && lastStreamingEvent == PlayerState.PLAY){
            Logger.log(Log.ERROR, "connectivity : " + NetworkUtils.isOnline(context) + " isConnected : " + connected + " mLastStreamingEvent : " + lastStreamingEvent);
            lastStreamingEvent = null;
            notifyEvent(PlayerState.PLAY, RequestType.EVENT);
          }
        }
        // Updated after the check, so the check above compares against the previous broadcast's
        // value.
        connected = NetworkUtils.isOnline(context);
      }
    };

    Context context = TagSender.context;
    // The receiver is only registered, and only kept in the field, when TagSender has a context.
    if(context != null){
      context.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      connectivityReceiver = broadcastReceiver;
    }


    // A missing name marks the tag invalid but construction continues; reportEvent then ignores
    // every event.
    if (name == null || name.length() == 0) {
      Logger.log(Log.VERBOSE, "ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor");
      Logger.log(Log.ERROR, "ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor");
      valid = false;
    }

    this.mediaName = name;
    this.mediaType = mediaType;
    this.mediaId = contentId;
    this.tagSource = type;
    this.tagType = typeInstance;
    this.mediaMonitor = mediaMonitor;
    this.callback = callback;
    // A null config is replaced by a default Config, so config is never null below.
    this.config = mediaConfig == null ? new Config() : mediaConfig;

    this.mode = mode;

    handlerCallback = new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        // After release every message is refused, which also ends the self-rescheduling loops.
        if (released) {
          return false;
        }
        switch (msg.what) {
          // Reposts itself every second until stopPolling removes message 0.
          case 0:
            msg = Message.obtain(handler, 0);
            handler.sendMessageDelayed(msg, 1000);
            return true;

          // msg.obj is the total polling time so far. The gaps grow: starting from the 10 s first
          // poll, at=10000 waits 10 s (total 20000), 20000 waits 20 s (40000), 40000 waits 20 s
          // (60000), and 60000 waits 60 s with the total capped at 60000. After that, polling
          // repeats every minute. A rejected poll stops polling.
          case 1:
            if (notifyEvent(lastStreamingEvent, RequestType.POLLING)) {
              long at = (Long) msg.obj; // Total time polling
              long sendIn = 20000L;
              if (at < 20000L) {
                sendIn = 10000L;
              } else if (at > 40000L) {
                sendIn = 60000L;
              }
              long total = at + sendIn;
              if (total > 60000L) {
                total = 60000L;
              }
              sendPollingMessage(total, sendIn);
            } else {
              stopPolling();
            }
            return true;
          // When the throttle window closes, a queued event is sent only if its state differs from
          // the pending one; otherwise it is dropped. Both slots are then cleared.
          case 2:
            if (queuedRequest != null) {
              if (queuedRequest.getPlayerState() != pendingRequest.getPlayerState()) {
                Logger.log(Log.INFO, String.format(Locale.getDefault(), "StreamingTagger( %d ) processing throttled Event( %s )", StreamingTagImpl.this.id, queuedRequest.getPlayerState().name()));
                enqueueRequest(queuedRequest);
              }
            }
            queuedRequest = null;
            pendingRequest = null;
            handler.removeMessages(2);
            return true;
        }
        return false;
      }
    };
    handler = new Handler(handlerCallback);

    // Only REPLAY and LIVE get a probe. Other stream types return here without a timer. The timer
    // fires immediately and then every 1000 ms.
    if (config.automatic) {
      // Start task
      if (StreamType.REPLAY.equals(tagType)) {
        Logger.log(Log.VERBOSE, "Init probe with position callback");
        probeTask = new ReplayProbeTask(this);
      } else if (StreamType.LIVE.equals(tagType)) {
        Logger.log(Log.VERBOSE, "Init probe with state callback");
        probeTask = new LiveProbeTask(this);
      } else {
        return;
      }
      stopProbeTimer();
      probeTimer = new Timer();
      probeTimer.scheduleAtFixedRate(probeTask, 0, 1000L);
    }
  }

  /**
   * Cancels the timer's future runs, purges its queue and nulls the field so a new timer can be
   * created.
   */
  public void stopProbeTimer() {
    if (probeTimer != null) {
      Logger.log(Log.VERBOSE, "Stop listener");
      probeTimer.cancel();
      probeTimer.purge();
      probeTimer = null;
    }
  }


  public final void sendPollingMessage(long total, long delay) {
      Logger.log(Log.INFO, String.format(Locale.getDefault(), "SendPolling Total time %d in %d sec", total / 1000L, delay / 1000L));
      // The total rides in msg.obj as a boxed Long, which case 1 reads back.
      Message msg = Message.obtain(handler, 1, total);
      handler.sendMessageDelayed(msg, delay);
  }

  /**
   * A null or STOP state stops polling. Any other state starts it if it is not already running:
   * the one-second loop begins, and unless the mode is COMPACT the first poll follows after 10 s.
   * Calls made while polling is active change nothing.
   */
  public void updatePolling(PlayerState state) {
    // check if polling status needs to be changed
    if (state == null || state == PlayerState.STOP) {
      stopPolling();
    }
    if (state != null) {
      if (state != PlayerState.STOP && !pollingActive) {
        pollingActive = true;
        Logger.log(Log.INFO, "StartPolling");
        Message msg = Message.obtain(handler, 0);
        handler.sendMessageDelayed(msg, 1000);
        if (sendingMode != LayoutMode.COMPACT) {
          sendPollingMessage(10000L, 10000L); // first polling in 10s
        }
      }
    }
  }

  public final void enqueueRequest(StreamingRequest request) {
    // Stamps the current counter and then increments it, e.g. counter 1 gives cmsRK "1" and leaves
    // 2.
    int typeCounter = requestCounter++;
    request.putParam("cmsRK", String.valueOf(typeCounter), -1, request.params);
    Logger.log(Log.INFO, String.format(Locale.getDefault(), "%s %s", "Add Request", request.toString()));
    // The URL is built on the sender's thread, after prepare() fetched the serial's access, and the
    // hit goes into the sender's disk queue (at CoreConfig's server when one is set).
    TagSender.handler.post(() -> TagSender.handler.obtainMessage(TagSender.MSG_ADD, CoreConfig.INSTANCE.url(
        request.buildUrl(SessionStore.getAccess(id, accessKey), SessionStore.getToken(id, accessKey), 0)))
        .sendToTarget());
  }

  /**
   * Uses the monitor's position, or 0 when there is no monitor.
   */
  public boolean notifyEvent(PlayerState event, RequestType type) {
    return sendEvent(event, type,
      mediaMonitor != null ? mediaMonitor.getPosition() : 0);
  }

  public boolean sendEvent(PlayerState event, RequestType type, int position) {
    // Kept because a time-shifting PAUSE may be rewritten to STOP; the probe reset below checks
    // the event as reported.
    final PlayerState originalEvent = event;
    if(released){
      return false;
    }
    if(mode == OptInLevel.OPTOUT){
      return false;
    }
    Logger.log(Log.INFO, String.format(Locale.getDefault(), "StreamingTagger( %d ) notify Event( %s ) EventType( %s ) SendingMode( %s )", id, event.name(), type.name(), sendingMode));
    // Blocks only when access data exists and its level rejects the checked value; a null access
    // passes.
    Access accessIdentifier = SessionStore.getAccess(id, accessKey);
    if (accessIdentifier != null) {
      if (!accessIdentifier.level.allows(accessIdentifier.checked)) {
        Logger.log(Log.INFO, "Cannot send request due to auth...");
        return false;
      }
    }

    final boolean connected = NetworkUtils.isOnline(TagSender.context);
    // An offline device forces COMPACT for this call only; the sendingMode field is left
    // unchanged.
    final LayoutMode sendingMode = connected ? this.sendingMode : LayoutMode.COMPACT;
    boolean valid = false;
    boolean sendable = true;

    if (tagType == StreamType.LIVE_TIME_SHIFTING) {
      // Only the first PAUSE becomes STOP; later PAUSE events stay PAUSE.
      if (event == PlayerState.PAUSE && !pauseSent) {
        pauseSent = true;
        event = PlayerState.STOP;
      }
    }

    // Polling is dropped in COMPACT, and valid stays false, so the polling message stops polling.
    if (type == RequestType.POLLING && sendingMode == LayoutMode.COMPACT) {
      Logger.log(Log.INFO, "Do not process POLLING requests in COMPACT mode");
    } else {
      // Polling is always accepted, a first event must be PLAY, and any later event needs
      // canPrecede from the last one.
      if (type == RequestType.POLLING) {
        valid = true; // forced polling
      } else if (lastStreamingEvent == null && event == PlayerState.PLAY) {
        valid = true;
      } else if (lastStreamingEvent != null && lastStreamingEvent.canPrecede(event)) {
        valid = true;
      }
      if (!valid) {
        Logger.log(Log.INFO, String.format(Locale.getDefault(),
            "Cannot send Event( %s ) after Event( %s )", event, lastStreamingEvent));
      }
    }

    if (valid) {

      // Keep track of states before updates
      previousPosition = lastPosition;
      lastPosition = position;

      // Disable send for COMPACT mode if it's a play event
      if (sendingMode == LayoutMode.COMPACT && event == PlayerState.PLAY) {
        lastStreamingEvent = event;
        Logger.log(Log.INFO,
            String.format(Locale.getDefault(),
                "Cannot send Event( %s ) EventType( %s ) in SendingMode( %s )",
                event,
                type,
                sendingMode));
        sendable = false;
      }

      if (sendable) {
        StreamingRequest request =
            new StreamingRequest(this, event, type, connected, sendingMode);
        // Polls are sent at once. Immediate events are sent and cancel any throttle. Otherwise the
        // first event opens a one-second window and later ones wait in queuedRequest. Example:
        // PLAY sent at 0 s, PAUSE at 0.3 s is queued and replaced by PLAY at 0.6 s; at 1 s that
        // PLAY matches the pending one and is dropped.
        if (type == RequestType.POLLING) {
          // Forced
          enqueueRequest(request);
        } else if (event instanceof PlayerState.Immediate) {
          enqueueRequest(request);
          queuedRequest = null;
          pendingRequest = null;
          handler.removeMessages(2);
        } else if (pendingRequest == null) {
          enqueueRequest(request);
          pendingRequest = request;
          queuedRequest = null;
          handler.removeMessages(2);
          handler.sendEmptyMessageDelayed(2, 1000);
        } else {
          Logger.log(Log.INFO,
              String.format(Locale.getDefault(),
                  "StreamingTagger( %d ) throttle Event( %s ) EventType( %s ) SendingMode( %s )",
                  id,
                  originalEvent.name(),
                  type.name(),
                  this.sendingMode));
          queuedRequest = request;
        }
      }
      // Update tag state
      if (type != RequestType.POLLING) {
        // Immediate events start a new sequence, so the counter and the positions restart.
        if (event instanceof PlayerState.Immediate) {
          requestCounter = 1;
          lastPosition = previousPosition = 0;
        }
        // Stores the possibly rewritten event, so a time-shifting PAUSE is recorded as STOP.
        lastStreamingEvent = event;
      }

      // Stop polling and reset the probe
      if (originalEvent == PlayerState.STOP) {
        // For automatic tags a reported STOP ends polling and calls onSeek, so the probe treats
        // playback as stopped; a replay probe also resynchronises its position.
        if (config.automatic) {
          stopPolling();
          if (probeTask != null) {
            probeTask.onSeek(position);
          }
        }
      }
    }
    // True means the event was accepted, not that it was sent: a PLAY in COMPACT returns true
    // without a request.
    return valid;
  }

  public String getUrl(){
    return null;
  }

  public final void stopPolling() {
    // Does nothing when polling is inactive; removes the polling and loop messages but leaves the
    // throttle message 2.
    if (pollingActive) {
      pollingActive = false;
      Logger.log(Log.INFO, "StopPolling");
      handler.removeMessages(1); // Polling
      handler.removeMessages(0); // ProcessLoop
    }
  }

  public void reportEvent(PlayerState event) {
    // With config.automatic the probe drives events, so only STOP is accepted from outside.
    if(event != PlayerState.STOP && config.automatic){
      Logger.log(Log.ERROR, "Automatic mode: only STOP accepted");
    } else if (this.valid && notifyEvent(event, RequestType.EVENT)) {
      // Polling follows the state that was stored, which may differ from the reported event, e.g.
      // STOP for a time-shifting PAUSE.
      updatePolling(lastStreamingEvent);
    }
  }
}
