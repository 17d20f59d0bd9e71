/*
 * Read-side interface shared by RemindRecord and its Builder.
 */
package app.remind.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RemindRecordOrBuilder extends MessageLiteOrBuilder {}
