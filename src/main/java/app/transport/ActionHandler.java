/*
 * Implements several unrelated callback interfaces in one class, and each method casts the shared
 * payload to the type its interface expects. The variant field picks a branch only in apply and
 * onActivityResult. The other callbacks ignore it and just delegate to the payload. In apply,
 * variant 0 sends a gzip-compressed JSON POST and turns the HTTP outcome into a
 * RequestSender.Response, and any other variant runs a SQL statement and then prunes events. In
 * onActivityResult, the variant decides which activity reacts to a successful result.
 */
package app.transport;

import analytics.EventReceiver;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.base.BaseActivity;
import common.CommonUtils;
import app.ui.dispatch2.DatabaseDefs;

import backend.ClientResponse;
import backend.JsonParser;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.k_2;
import com.google.firebase.encoders.EncodingException;

import connector.EventForwarder;

import extractor.Dispatcher;
import extractor.TimeSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.encoding.JsonEncoder;

import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity;
import net.soldenia.android.ui.login.LoginActivity;
import net.soldenia.android.ui.main.SplashActivity;
import net.soldenia.core.repository.model.ChannelOffer;
import net.soldenia.core.repository.model.ChannelOfferType;
import net.soldenia.core.services.player.googleanalytics.GAEventHelper;

import app.launch.SplashServicesCoroutine;

import tracing.Tracer;

import util.DrmSources;
import com.google.android.exoplayer2.util.FlagSet;

public final class ActionHandler implements DatabaseDefs.ThrowableMapper, DrmSources.Callback, Dispatcher.Callback, EventReceiver, ActivityResultCallback {
    // Selects which of the merged behaviours this instance performs.
    public final int variant;
    /**
     * Its runtime type must match the method being called. Examples are a RequestSender for apply
     * variant 0, a SQL string for other apply variants, or an activity for onActivityResult. Any
     * mismatch fails with ClassCastException at the cast.
     */
    public final Object payload;

    /**
     * Stores both values as given, with no validation, so a wrong pairing of payload and variant
     * shows up only when a callback runs.
     */
    public ActionHandler(Object obj, int i) {
        this.variant = i;
        this.payload = obj;
    }

    @Override
    public final long adjustTime(long j) {
        // The payload must be a TimeSource; the value is passed through unchanged.
        return ((TimeSource) this.payload).adjust(j);
    }

    @Override
    public final Object apply(Object obj) {
        try {
            // Every branch runs inside the outer try, so checked exceptions from networking or SQL
            // escape through sneakyThrow instead of being declared.
            switch (this.variant) {
                case 0:
                    RequestSender sender = (RequestSender) this.payload;
                    RequestSender.Request request = (RequestSender.Request) obj;
                    Objects.requireNonNull(sender);
                    CommonUtils.debugLog("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s), while the read timeout
                    // comes from the sender.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(sender.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the
                    // status check below and the caller gets the Location URL to retry against.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    // The key header is sent only when the request carries a key; a null key means
                    // the header is omitted entirely.
                    if (request.apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", request.apiKey);
                    }
                    // Closing the gzip stream at the end of this block writes the gzip trailer, so
                    // the body is complete before getResponseCode is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        ((JsonEncoder) sender.jsonMapper).encode(request.payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        CommonUtils.errorLog("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new RequestSender.Response(500, null, 0);
                    } catch (EncodingException | IOException e2) {
                        CommonUtils.errorLog("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                        return new RequestSender.Response(400, null, 0);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    CommonUtils.infoLog("CctTransportBackend", "Status Code: " + responseCode);
                    CommonUtils.infoLog("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    CommonUtils.infoLog("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // A missing or malformed Location header makes the URL constructor throw
                    // MalformedURLException, which is rethrown unchecked.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new RequestSender.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
                    }
                    // Any other non-200 code, for example 404 or 503, returns with no redirect and
                    // 0 as the next-request delay.
                    if (responseCode != 200) {
                        return new RequestSender.Response(responseCode, null, 0);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        ClientResponse clientResponse = (ClientResponse) JsonParser.parse(new BufferedReader(new InputStreamReader(responseStream)));
                        // On success the server-supplied nextRequestMillis is passed back to the
                        // caller in the response.
                        return new RequestSender.Response(responseCode, null, clientResponse.nextRequestMillis);
                    }
                // Every variant other than 0 treats the payload as a SQL statement and the
                // argument as an open database.
                default:
                    String statement = (String) this.payload;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    Tracer tracer = DatabaseDefs.tracer;
                    database.compileStatement(statement).execute();
                    // Runs after the payload statement, removing events with 16 or more attempts;
                    // one at 15 attempts survives, one at 16 is deleted.
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
            }
        } catch (Throwable th) {
            // sneakyThrow always throws, so this throw is never reached; it only tells the
            // compiler the branch ends.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void forwardEvent(String str, Bundle bundle) {
        ((EventForwarder) this.payload).receiver.forwardEvent(str, bundle);
    }

    @Override
    public final void notifyEvents(Object obj, FlagSet flagSet) {
        // The payload must be the Player, and the flags are wrapped into Player.Events for the
        // listener.
        Player player = (Player) this.payload;
        Player.Listener listener = (Player.Listener) obj;
        int i = k_2.H;
        listener.onEvents(player, new Player.Events(flagSet));
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.variant) {
            case 5:
                BaseActivity baseActivity = (BaseActivity) this.payload;
                boolean returnedFromLogin = BaseActivity.returnedFromLogin;
                // -1 is Activity.RESULT_OK. Only a SplashActivity reacts, and other BaseActivity
                // subclasses ignore the result.
                if (((ActivityResult) obj).getResultCode() == -1 && baseActivity instanceof SplashActivity) {
                    SplashActivity splashActivity = (SplashActivity) baseActivity;
                    // The animationFinished flag is reset before replaying, so the splash
                    // animation counts as running again.
                    if (splashActivity.isAnimatorEnabled()) {
                        splashActivity.animationFinished = false;
                        splashActivity.getBinding().animationView.playAnimation();
                    }
                    // The activity itself serves as the coroutine scope, so the launched splash
                    // services coroutine is tied to its lifecycle.
                    kotlinx.coroutines.BuildersKt.launch(splashActivity, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SplashServicesCoroutine(splashActivity, null));
                }
                return;
            case 6:
                OfferDetailsActivity offerDetailsActivity = (OfferDetailsActivity) this.payload;
                OfferDetailsActivity.Companion companion = OfferDetailsActivity.Companion;
                if (((ActivityResult) obj).getResultCode() == -1) {
                    String str = null;
                    ChannelOffer offer = offerDetailsActivity.getOffer();
                    // The purchase event is logged only when an offer exists, but the activity
                    // still sets RESULT_OK and finishes either way.
                    if (offer != null) {
                        long price = offer.getPrice();
                        ChannelOffer offer2 = offerDetailsActivity.getOffer();
                        // Builds the item id from the type, for example a CHANNEL offer with id 42
                        // becomes "channel_42", and any other type becomes "pack_42".
                        String prefix = (offer2 != null ? offer2.getType() : null) == ChannelOfferType.CHANNEL ? "channel_" : "pack_";
                        GAEventHelper helper = GAEventHelper.INSTANCE;
                        ChannelOffer offer3 = offerDetailsActivity.getOffer();
                        String itemId = prefix + (offer3 != null ? offer3.getId() : null);
                        ChannelOffer offer4 = offerDetailsActivity.getOffer();
                        helper.onPurchaseEvent(price, null, itemId, offer4 != null ? offer4.getName() : str, "Live TV");
                    }
                    offerDetailsActivity.setResult(-1);
                    offerDetailsActivity.finish();
                }
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) this.payload;
                LoginActivity.Companion companion2 = LoginActivity.Companion;
                // On RESULT_OK the login screen reloads its OAuth page; other result codes are
                // ignored.
                if (((ActivityResult) obj).getResultCode() == -1) {
                    loginActivity.loadOAuthPage();
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable is
        // thrown unchanged, even when it is checked.
        throw (T) thrown;
    }
}
