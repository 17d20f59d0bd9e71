/*
 * Protocol buffer lite message holding one string field, text_, numbered 1. dynamicMethod answers
 * the library's requests for new instances, builders, merging, stream parsing and the shared
 * parser, while writeTo and getSerializedSize encode the same field. RemindRecord parses its
 * repeated list of these through parser().
 */
package app.remind.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RemindEvent extends GeneratedMessageLite<RemindEvent, RemindEvent.Builder> implements
    RemindEventOrBuilder {

  /**
   * Frozen default instance that builders and the parser start from.
   */
  private static final RemindEvent DEFAULT_INSTANCE;
  /**
   * Created lazily on the first GET_PARSER and volatile, so the double-checked lock in
   * dynamicMethod publishes it safely to other threads.
   */
  private static volatile Parser<RemindEvent> PARSER;
  private String text_;

  static {
    DEFAULT_INSTANCE = new RemindEvent();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private RemindEvent() {
    this.text_ = "";
  }

  public static Parser<RemindEvent> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new RemindEvent();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        RemindEvent other = (RemindEvent) arg1;
        // Proto3 strings have no presence bit, so "has a value" is taken as non-empty on each
        // side, and the visitor picks the result from those flags.
        this.text_ = visitor
            .visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;

        while (!done) {
          try {
            try {
              int tag = input.readTag();
              if (tag != 0) {
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
                if (tag == 10) {
                  this.text_ = input.readStringRequireUtf8();
                  continue;
                }
                // Unknown fields are skipped, and skipField returns false on an end-group tag,
                // which ends the loop.
                if (input.skipField(tag)) {
                  continue;
                }
              }

              done = true;
            } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
              ex.setUnfinishedMessage(this);
              throw new RuntimeException(ex);
            } catch (IOException ex) {
              com.google.protobuf.InvalidProtocolBufferException wrapped = new com.google.protobuf.InvalidProtocolBufferException(ex.getMessage());
              wrapped.setUnfinishedMessage(this);
              throw new RuntimeException(wrapped);
            }
          } finally {
          }
        }
        break;
      }
      case GET_DEFAULT_INSTANCE:
        break;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (RemindEvent.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }

    return DEFAULT_INSTANCE;
  }

  /**
   * Writes field 1 when non-empty, as proto3 does.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
    if (!this.text_.isEmpty()) {
      output.writeString(1, this.text_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    // -1 marks a size not yet computed, and once computed the value is cached. For example, text
    // "hi" gives 1 tag byte + 1 length byte + 2 = 4.
    if (size != -1) {
      return size;
    }
    size = 0;
    if (!this.text_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(1, this.text_);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<RemindEvent, RemindEvent.Builder> implements RemindEventOrBuilder {

    private Builder() {
      super(RemindEvent.DEFAULT_INSTANCE);
    }
  }
}
