/*
 * Checks rules that need no Android runtime. The first is how ReminderUtil.mapActionName turns
 * broadcast, work and job actions into event names. The others are how two protobuf messages,
 * RemindRecord and the remote config Resource, parse and re-encode exact wire bytes. bytes() runs
 * a Fields lambda against a CodedOutputStream, so each test builds its input field by field,
 * including field numbers the messages do not define.
 */
package com.pritezo.clock.background;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.remind.proto.RemindRecord;
import app.remind.util.ReminderUtil;
import com.google.firebase.remoteconfig.proto.ConfigPersistence.Resource;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Action names of the keep-live events, and the records' protobuf wire format. */
public class BackgroundRulesTest {

    @Test
    public void actionNamesFollowTheBroadcastWorkOrJobTheyCameFrom() {
        // The array alternates an input action and its expected name; the last pair shows that an
        // action outside the mapping, ACTION_TIME_TICK, maps to an empty name.
        String[] pairs = {Intent.ACTION_BATTERY_CHANGED, "battery_changed", Intent.ACTION_SCREEN_OFF, "screen_off",
                Intent.ACTION_POWER_CONNECTED, "power_connected", Intent.ACTION_POWER_DISCONNECTED, "power_disconnected",
                ConnectivityManager.CONNECTIVITY_ACTION, "connectivity_change", Intent.ACTION_PACKAGE_REPLACED, "package_replaced",
                "action_periodic_work_request", "periodic_work", "one_time_work_request_settings_trigger", "one_time_work_settings_trigger",
                "job_action_interval", "interval_job", Intent.ACTION_TIME_TICK, ""};
        for (int i = 0; i < pairs.length; i += 2) assertEquals(pairs[i + 1], ReminderUtil.mapActionName(pairs[i]));
    }

    /**
     * Lets a lambda write fields directly; bytes() flushes afterwards because CodedOutputStream
     * buffers, and without the flush the array would come back short.
     */
    interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    static byte[] bytes(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void remindRecordReadsItsFieldsKeepsItsTriggersAndSkipsUnknownOnes() throws Exception {
        // The trigger is a small nested message, written twice under field 13; the round trip
        // below shows that both copies are kept.
        byte[] trigger = bytes(out -> out.writeString(1, "screen_on"));
        byte[] known = bytes(out -> {
            out.writeString(1, "job_action_daily");
            out.writeString(2, "daily");
            out.writeInt64(3, 1_700_000_000_000L);
            out.writeString(4, "content");
            out.writeInt64(5, 7_200_000L);
            out.writeInt64(6, -5L);
            out.writeInt32(12, 3);
            out.writeByteArray(13, trigger);
            out.writeByteArray(13, trigger);
        });
        // Unknown field 99 is appended after the known fields; because toByteArray() equals known
        // alone, the record drops unknown fields instead of keeping them.
        RemindRecord record = RemindRecord.parseFrom(bytes(out -> {
            out.writeRawBytes(known);
            out.writeUInt64(99, 5);
        }));
        assertEquals("job_action_daily daily 1700000000000 content 7200000 -5", record.getAction() + " " + record.getTag() + " "
                + record.getTriggerTime() + " " + record.getContent() + " " + record.getInterval() + " " + record.getStartTime());
        assertArrayEquals(known, record.toByteArray());
        try {
            // The last field 13 entry is 13 bytes: a tag byte, a length byte and the 11-byte
            // trigger. Cutting 3 bytes leaves a length of 11 with only 8 bytes behind it, so
            // parsing fails.
            RemindRecord.parseFrom(Arrays.copyOf(known, known.length - 3));
            fail("a cut record must not parse");
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    @Test
    public void remoteConfigMessageMarksEachFieldItReadsAndKeepsUnknownOnes() throws Exception {
        // Fields 1 to 3 are ones the message reads, and 7 is unknown. The exact round trip shows
        // that Resource keeps unknown fields, unlike RemindRecord.
        byte[] all = bytes(out -> {
            out.writeInt32(1, 42);
            out.writeFixed64(2, 0x1122334455667788L);
            out.writeString(3, "abc");
            out.writeUInt64(7, 9);
        });
        Resource message = Resource.parser().parseFrom(all);
        assertTrue(message.hasResourceId() && message.hasAppUpdateTime() && message.hasNamespace());
        assertArrayEquals(all, message.toByteArray());
        // With only field 3 present, only hasNamespace() is true, and re-encoding gives back the
        // same bytes.
        byte[] third = bytes(out -> out.writeString(3, "only"));
        Resource partial = Resource.parser().parseFrom(third);
        assertTrue(!partial.hasResourceId() && !partial.hasAppUpdateTime() && partial.hasNamespace());
        assertArrayEquals(third, partial.toByteArray());
    }
}
