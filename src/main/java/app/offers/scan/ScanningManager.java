/*
 * Sends NFC tags to the scanning screen and turns the first NDEF record of a tag into a code
 * string. startScanning and stopScanning bracket the time the activity catches tags. During that
 * time tags arrive as new intents to the same activity, which passes them to handleIntent along
 * with a callback that takes the code.
 */
package app.offers.scan;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads activation codes from NFC tags while the screen scans: with NFC enabled, tags found while
 * scanning come to the activity as new intents, and handleIntent takes the code out of the tag.
 */
public final class ScanningManager {
    private final Activity activity;
    private final boolean nfcEnabled;
    private final NfcAdapter adapter;

    public ScanningManager(Activity activity, boolean nfcEnabled) {
        this.activity = activity;
        this.nfcEnabled = nfcEnabled;
        // Stays null when NFC is off or the device has no adapter, and then startScanning and
        // stopScanning do nothing.
        this.adapter = nfcEnabled ? NfcAdapter.getDefaultAdapter(activity) : null;
    }

    public void startScanning() {
        if (adapter != null) {
            // Single top makes a tag found while this activity is on top come back to this same
            // instance as a new intent, instead of opening another copy.
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
            // Null filters and tech lists catch every tag while the activity is in the foreground;
            // the platform wants this called while the activity is resumed.
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public void stopScanning() {
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }

    /** Hands the text of the first record of a tag's NDEF message in the intent to onCode. */
    public void handleIntent(Intent intent, Function1<String, Unit> onCode) {
        if (!nfcEnabled) {
            return;
        }
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) {
            return;
        }
        NdefRecord[] records = ((NdefMessage) messages[0]).getRecords();
        if (records.length == 0) {
            return;
        }
        byte[] payload = records[0].getPayload();
        // A text record starts with a status byte whose low bits give the language code's length.
        int skip = records[0].getTnf() == NdefRecord.TNF_WELL_KNOWN ? 1 + (payload[0] & 0x3f) : 0;
        // A well-known record whose status byte is 2 gives skip 3, so the code is the bytes from
        // index 3 to the end. Records of other types are read whole.
        onCode.invoke(new String(payload, skip, payload.length - skip, StandardCharsets.UTF_8));
    }
}
