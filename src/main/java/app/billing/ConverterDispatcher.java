/*
 * One class fills several converter roles, and the int kind fixed at construction decides what
 * each method does; the public constants are the preset kinds. convertTaskResult either unwraps a
 * finished task or turns its failure into a FirebaseFirestoreException. convert reads a long or a
 * boolean from a Cursor, and readJson either defers to ReportJsonTransform or builds a
 * BinaryImage. minSdkVersion ignores kind. A kind with no case of its own falls to each method's
 * default branch, so one instance can serve several roles.
 */
package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import billingapi.AcknowledgeListener;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.io.IOException;
import java.util.Objects;

import persistence.EventStore;

import platform.VersionComponent;

import report.BinaryImage;
import report.Report;

import reportjson.ReportJsonTransform;

import results.ValueResult;

import tasks.PendingTask;
import tasks.PendingTasks;
import tasks.TaskContinuation;

import util.Mapper;
import util.StatusUtil;

public final class ConverterDispatcher implements EventStore.Converter, VersionComponent.Extractor,
        ReportJsonTransform.ObjectParser, TaskContinuation, Mapper, AcknowledgeListener {

    /**
     * Kind 0 takes every default branch: convertTaskResult returns the raw result or throws,
     * convert reads column 0, and readJson builds a BinaryImage.
     */
    public static final ConverterDispatcher VOID_RESULT_MAPPER = new ConverterDispatcher(0);

    /**
     * Kind 1: convert advances the cursor and returns column 0 as a long, or 0L when there is no
     * row.
     */
    public static final ConverterDispatcher FIRST_LONG_CURSOR_MAPPER = new ConverterDispatcher(1);

    /**
     * Kind 2: convert reports whether the cursor has any rows, by its count, without moving it.
     */
    public static final ConverterDispatcher HAS_ROWS_CURSOR_MAPPER = new ConverterDispatcher(2);

    /**
     * Kind 3: like kind 1, but an empty cursor yields null instead of 0L.
     */
    public static final ConverterDispatcher NULLABLE_LONG_CURSOR_MAPPER = new ConverterDispatcher(3);

    public static final ConverterDispatcher OBJECT_JSON_MAPPER = new ConverterDispatcher(4);

    public static final ConverterDispatcher JSON_READER_MAPPER = new ConverterDispatcher(5);

    public static final ConverterDispatcher SDK_VERSION_MAPPER = new ConverterDispatcher(6);

    /**
     * Kind 7: convertTaskResult re-wraps the ValueResult's value in a new completed task instead
     * of returning it.
     */
    public static final ConverterDispatcher TASK_RESULT_MAPPER = new ConverterDispatcher(7);

    /**
     * Kind 10 has no case of its own, so convert reads column 0 at the cursor's current position
     * without advancing it.
     */
    public static final ConverterDispatcher LONG_CURSOR_MAPPER = new ConverterDispatcher(10);

    public final int kind;

    public ConverterDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convertTaskResult(PendingTask task) throws Exception {
        switch (this.kind) {
            default:
                if (task.isSuccessful()) {
                    return task.getResult();
                }
                // Unwrap RPC status failures into the matching exception
                Exception e = task.getException();
                Status status;
                if (e instanceof StatusException) {
                    status = ((StatusException) e).getStatus();
                    e = StatusUtil.exceptionFromStatus(status);
                } else if (e instanceof StatusRuntimeException) {
                    status = ((StatusRuntimeException) e).getStatus();
                    e = StatusUtil.exceptionFromStatus(status);
                }
                // Anything that is not already a FirebaseFirestoreException, including whatever
                // StatusUtil produced, is rethrown wrapped with code UNKNOWN and the original as
                // its cause. Callers therefore see one exception type.
                if (e instanceof FirebaseFirestoreException) {
                    throw e;
                }
                throw new FirebaseFirestoreException(e.getMessage(),
                        FirebaseFirestoreException.Code.UNKNOWN, e);
            case 7:
                // A failure is not thrown here; it is carried forward as a failed task holding the
                // same exception.
                if (task.isSuccessful()) {
                    return PendingTasks.forResult(((ValueResult) task.getResult()).value());
                }
                return PendingTasks.forException(task.getException());
        }
    }

    @Override
    public Object convert(Object value) {
        switch (this.kind) {
            case 2:
                Cursor cursor = (Cursor) value;
                return cursor.getCount() > 0;
            case 3:
                Cursor cursor2 = (Cursor) value;
                if (!cursor2.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor2.getLong(0));
            case 1:
                Cursor cursor3 = (Cursor) value;
                return cursor3.moveToNext() ? cursor3.getLong(0) : 0L;
            case 8:
                Cursor cursor4 = (Cursor) value;
                return cursor4.getLong(0);
            default:
                // Kinds 0, 4, 5, 6, 7 and 10 land here. The cursor must already sit on a row,
                // because it is read without moving.
                Cursor cursor5 = (Cursor) value;
                return cursor5.getLong(0);
        }
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 5:
                return ReportJsonTransform.parse(jsonReader);
            default:
                jsonReader.beginObject();
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                while (jsonReader.hasNext()) {
                    // Keys are matched by name in any order. Unknown keys are passed over with
                    // skipValue, so nested content under them does not derail the loop.
                    switch (JsonFieldReader.nextNameOrThrow(jsonReader)) {
                        case "name":
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            continue;
                        case "size":
                            size = jsonReader.nextLong();
                            continue;
                        case "uuid":
                            // uuid is optional. Its Base64 text (NO_WRAP) is decoded, and the
                            // bytes become a String through Report.charset.
                            byte[] uuidBytes = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
                            uuid = new String(uuidBytes, Report.charset);
                            continue;
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            continue;
                        default:
                            jsonReader.skipValue();
                            continue;
                    }
                }
                jsonReader.endObject();
                // Collects each absent required field with a leading space. For example, with
                // baseAddress and name absent, the message reads "Missing required properties:
                // baseAddress name". uuid is never required.
                String missing;
                if (baseAddress == null) {
                    missing = " baseAddress";
                } else {
                    missing = "";
                }
                if (size == null) {
                    missing = missing + " size";
                }
                if (name == null) {
                    missing = missing + " name";
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                return new BinaryImage(baseAddress, size, name, uuid, null);
        }
    }

    @Override
    public String minSdkVersion(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices, like a null
        // ApplicationInfo, give an empty string.
        return applicationInfo == null ? "" : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }
}
