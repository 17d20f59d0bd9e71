/*
 * Protocol buffer lite message for one reminder, with twelve scalar fields numbered 1 to 12 and a
 * repeated RemindEvent list numbered 13. parseFrom(byte[]) reaches dynamicMethod's
 * MERGE_FROM_STREAM through the shared parser, while writeTo and getSerializedSize encode the same
 * numbers in the same order, and the getters expose six of the fields. Every field starts at its
 * default, which is an empty string, zero or an empty list. Defaults are never written, so an
 * all-default record serializes to zero bytes.
 */
package app.remind.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RemindRecord extends GeneratedMessageLite<RemindRecord, RemindRecord.Builder> implements
    RemindRecordOrBuilder {

  /**
   * Immutable empty record that serves as the prototype for the parser and builders, and is what
   * GET_DEFAULT_INSTANCE returns.
   */
  private static final RemindRecord DEFAULT_INSTANCE;
  /**
   * Built lazily under the class lock and volatile, so the double-checked read in GET_PARSER sees
   * a fully built parser.
   */
  private static volatile Parser<RemindRecord> PARSER;
  private String action_;
  /**
   * Repeated field 13, kept in wire order, where an empty list writes nothing.
   */
  private com.google.protobuf.Internal.ProtobufList<RemindEvent> triggers_;
  private long triggerTime_;
  private String tag_;
  private long interval_;
  private String content_;
  private String body_;
  private String title_;
  private long startTime_;
  /**
   * Not serialized, and only combined during a merge visit.
   */
  private int bitField;
  private String iconUrl_;
  private String packageName_;
  private String channel_;
  private int priority_;

  static {
    DEFAULT_INSTANCE = new RemindRecord();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private RemindRecord() {
    // All eight strings start as "" rather than null, which the isEmpty() checks in VISIT, writeTo
    // and getSerializedSize rely on.
    this.action_ = "";
    this.tag_ = "";
    this.content_ = "";
    this.title_ = "";
    this.body_ = "";
    this.iconUrl_ = "";
    this.packageName_ = "";
    this.channel_ = "";
    this.triggers_ = emptyProtobufList();
  }

  public static RemindRecord parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    // Delegates to the library's parseFrom with the default instance as the prototype, and
    // malformed bytes surface as InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new RemindRecord();
      case IS_INITIALIZED:
        // Returning a non-null value reports the message as initialized, since proto3 has no
        // required fields to check.
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        // Calls makeImmutable() only on triggers_, the one field that is not a plain value.
        this.triggers_.makeImmutable();
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        RemindRecord other = (RemindRecord) arg1;
        this.action_ = visitor
            .visitString(!this.action_.isEmpty(), this.action_, !other.action_.isEmpty(), other.action_);
        this.tag_ = visitor.visitString(!this.tag_.isEmpty(), this.tag_, !other.tag_.isEmpty(), other.tag_);
        // Scalar presence is inferred from non-default values, so a field set to 0 or "" looks
        // unset and cannot override the other side in a merge.
        this.triggerTime_ = visitor.visitLong(this.triggerTime_ != 0L, this.triggerTime_, other.triggerTime_ != 0L, other.triggerTime_);
        this.content_ = visitor.visitString(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
        this.interval_ = visitor.visitLong(this.interval_ != 0L, this.interval_, other.interval_ != 0L, other.interval_);
        this.startTime_ = visitor.visitLong(this.startTime_ != 0L, this.startTime_, other.startTime_ != 0L, other.startTime_);
        this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
        this.body_ = visitor.visitString(!this.body_.isEmpty(), this.body_, !other.body_.isEmpty(), other.body_);
        this.iconUrl_ = visitor.visitString(!this.iconUrl_.isEmpty(), this.iconUrl_, !other.iconUrl_.isEmpty(), other.iconUrl_);
        this.packageName_ = visitor.visitString(!this.packageName_.isEmpty(), this.packageName_, !other.packageName_.isEmpty(), other.packageName_);
        this.channel_ = visitor.visitString(!this.channel_.isEmpty(), this.channel_, !other.channel_.isEmpty(), other.channel_);
        this.priority_ = visitor.visitInt(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
        // visitList gets both lists, and with the merge visitor the result holds this list's
        // entries followed by the other's.
        this.triggers_ = visitor.visitList(this.triggers_, other.triggers_);
        // bitField is OR-combined only for MergeFromVisitor.INSTANCE. Other visitors leave it unchanged.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          this.bitField |= other.bitField;
        }

        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;

        while (!done) {
          try {
            // Each tag is field number << 3 | wire type. Tags 10, 18, 34, 58, 66, 74, 82 and 90
            // are length-delimited strings, tags 24, 40, 48 and 96 are varints, and 106 is field
            // 13 as an embedded message. Tag 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                // readStringRequireUtf8 rejects invalid UTF-8 with an
                // InvalidProtocolBufferException, which the catch below rethrows.
                this.action_ = input.readStringRequireUtf8();
                break;
              case 18:
                this.tag_ = input.readStringRequireUtf8();
                break;
              case 24:
                // int64 fields are read as plain varints, so a negative value costs ten bytes on
                // the wire.
                this.triggerTime_ = input.readInt64();
                break;
              case 34:
                this.content_ = input.readStringRequireUtf8();
                break;
              case 40:
                this.interval_ = input.readInt64();
                break;
              case 48:
                this.startTime_ = input.readInt64();
                break;
              case 58:
                this.title_ = input.readStringRequireUtf8();
                break;
              case 66:
                this.body_ = input.readStringRequireUtf8();
                break;
              case 74:
                this.iconUrl_ = input.readStringRequireUtf8();
                break;
              case 82:
                this.packageName_ = input.readStringRequireUtf8();
                break;
              case 90:
                this.channel_ = input.readStringRequireUtf8();
                break;
              case 96:
                // readInt32 reads a varint and keeps its low 32 bits.
                this.priority_ = input.readInt32();
                break;
              case 106:
                // add() runs only on a list that isModifiable(). Otherwise the list is first replaced
                // by mutableCopy(triggers_).
                if (!this.triggers_.isModifiable()) {
                  this.triggers_ = mutableCopy(this.triggers_);
                }

                // Each tag-106 record appends one event, so repeated occurrences build the list in
                // stream order, while a later tag for any scalar field overwrites the earlier
                // value.
                this.triggers_.add(input.readMessage(RemindEvent.parser(), extensionRegistry));
                break;
              default:
                // Unmatched tags go to skipField(tag), and parsing stops when it returns false.
                if (!input.skipField(tag)) {
                  done = true;
                }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
            ex.setUnfinishedMessage(this);
            throw new RuntimeException(ex);
          } catch (IOException ex) {
            // Plain I/O errors are first wrapped as InvalidProtocolBufferException, so both kinds
            // of failure leave the switch the same way.
            com.google.protobuf.InvalidProtocolBufferException wrapped = new com.google.protobuf.InvalidProtocolBufferException(ex.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw new RuntimeException(wrapped);
          } finally {
          }
        }
      }
      // A finished MERGE_FROM_STREAM also reaches this return, since its block ends without a
      // break.
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Double-checked locking: the unsynchronized read skips the lock once PARSER exists, and
        // the second read stops two threads from both creating one.
        if (PARSER == null) {
          synchronized (RemindRecord.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Writes the non-default fields by number, the same numbers MERGE_FROM_STREAM reads.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
    if (!this.action_.isEmpty()) {
      output.writeString(1, this.action_);
    }
    if (!this.tag_.isEmpty()) {
      output.writeString(2, this.tag_);
    }
    if (this.triggerTime_ != 0L) {
      output.writeInt64(3, this.triggerTime_);
    }
    if (!this.content_.isEmpty()) {
      output.writeString(4, this.content_);
    }
    if (this.interval_ != 0L) {
      output.writeInt64(5, this.interval_);
    }
    if (this.startTime_ != 0L) {
      output.writeInt64(6, this.startTime_);
    }
    if (!this.title_.isEmpty()) {
      output.writeString(7, this.title_);
    }
    if (!this.body_.isEmpty()) {
      output.writeString(8, this.body_);
    }
    if (!this.iconUrl_.isEmpty()) {
      output.writeString(9, this.iconUrl_);
    }
    if (!this.packageName_.isEmpty()) {
      output.writeString(10, this.packageName_);
    }
    if (!this.channel_.isEmpty()) {
      output.writeString(11, this.channel_);
    }
    if (this.priority_ != 0) {
      output.writeInt32(12, this.priority_);
    }
    // Each event is written as its own length-delimited field 13, one per list entry.
    for (RemindEvent trigger : this.triggers_) {
      output.writeMessage(13, trigger);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size is not yet computed, and after the first call the cached sum is returned
    // without revisiting the fields.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (!this.action_.isEmpty()) {
      // For example, action "ab" costs 1 tag byte + 1 length byte + 2 UTF-8 bytes = 4.
      size += com.google.protobuf.CodedOutputStream.computeStringSize(1, this.action_);
    }
    if (!this.tag_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.tag_);
    }
    if (this.triggerTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(3, this.triggerTime_);
    }
    if (!this.content_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.content_);
    }
    if (this.interval_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(5, this.interval_);
    }
    if (this.startTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(6, this.startTime_);
    }
    if (!this.title_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(7, this.title_);
    }
    if (!this.body_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(8, this.body_);
    }
    if (!this.iconUrl_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(9, this.iconUrl_);
    }
    if (!this.packageName_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(10, this.packageName_);
    }
    if (!this.channel_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream.computeStringSize(11, this.channel_);
    }
    if (this.priority_ != 0) {
      // A negative priority is sign-extended to a ten-byte varint, so it costs 11 bytes together
      // with its tag.
      size += com.google.protobuf.CodedOutputStream.computeInt32Size(12, this.priority_);
    }
    for (RemindEvent trigger : this.triggers_) {
      // Each list entry adds its tag, a length prefix and the event's own serialized size.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(13, trigger);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public String getAction() {
    return this.action_;
  }

  public long getTriggerTime() {
    return this.triggerTime_;
  }

  public long getStartTime() {
    return this.startTime_;
  }

  public String getContent() {
    return this.content_;
  }

  public long getInterval() {
    return this.interval_;
  }

  public String getTag() {
    return this.tag_;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<RemindRecord, RemindRecord.Builder> implements
      RemindRecordOrBuilder {

    /**
     * Private, so builders come only through NEW_BUILDER, and each starts from DEFAULT_INSTANCE.
     */
    private Builder() {
      super(RemindRecord.DEFAULT_INSTANCE);
    }
  }
}
