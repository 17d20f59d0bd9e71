/*
 * Read-side interface shared by RemindEvent and its Builder.
 */
package app.remind.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RemindEventOrBuilder extends MessageLiteOrBuilder {}
