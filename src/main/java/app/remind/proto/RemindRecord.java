package app.remind.proto;

import b.d.e.i;
import b.d.e.q;

import java.io.IOException;

public final class RemindRecord extends i<RemindRecord, RemindRecord.Builder> implements
    RemindRecordOrBuilder {

  private static final RemindRecord DEFAULT_INSTANCE;
  private static volatile q<RemindRecord> PARSER;
  private String action_;
  private b.d.e.j.a_2<RemindEvent> triggers_;
  private long triggerTime_;
  private String tag_;
  private long interval_;
  private String content_;
  private String body_;
  private String title_;
  private long startTime_;
  private int bitField;
  private String iconUrl_;
  private String packageName_;
  private String channel_;
  private int priority_;

  static {
    DEFAULT_INSTANCE = new RemindRecord();
    DEFAULT_INSTANCE.e();
  }

  /**
   * Strings start empty and never null, so VISIT can call isEmpty() on both sides. Zero marks a
   * number as unset.
   */
  private RemindRecord() {
    this.action_ = "";
    this.tag_ = "";
    this.content_ = "";
    this.title_ = "";
    this.body_ = "";
    this.iconUrl_ = "";
    this.packageName_ = "";
    this.channel_ = "";
    this.triggers_ = i.g();
  }

  public static RemindRecord parseFrom(byte[] data) throws b.d.e.k {
    return i.a(DEFAULT_INSTANCE, data);
  }

  @Override
  protected final Object a(i.j method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new RemindRecord();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        // Calls c() only on triggers_, the one field that is not a plain value.
        this.triggers_.c();
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT: {
        i.k visitor = (i.k) arg0;
        RemindRecord other = (RemindRecord) arg1;
        this.action_ = visitor
            .a(!this.action_.isEmpty(), this.action_, !other.action_.isEmpty(), other.action_);
        this.tag_ = visitor.a(!this.tag_.isEmpty(), this.tag_, !other.tag_.isEmpty(), other.tag_);
        this.triggerTime_ = visitor.a(this.triggerTime_ != 0L, this.triggerTime_, other.triggerTime_ != 0L, other.triggerTime_);
        this.content_ = visitor.a(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
        this.interval_ = visitor.a(this.interval_ != 0L, this.interval_, other.interval_ != 0L, other.interval_);
        this.startTime_ = visitor.a(this.startTime_ != 0L, this.startTime_, other.startTime_ != 0L, other.startTime_);
        this.title_ = visitor.a(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
        this.body_ = visitor.a(!this.body_.isEmpty(), this.body_, !other.body_.isEmpty(), other.body_);
        this.iconUrl_ = visitor.a(!this.iconUrl_.isEmpty(), this.iconUrl_, !other.iconUrl_.isEmpty(), other.iconUrl_);
        this.packageName_ = visitor.a(!this.packageName_.isEmpty(), this.packageName_, !other.packageName_.isEmpty(), other.packageName_);
        this.channel_ = visitor.a(!this.channel_.isEmpty(), this.channel_, !other.channel_.isEmpty(), other.channel_);
        this.priority_ = visitor.a(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
        this.triggers_ = visitor.a(this.triggers_, other.triggers_);
        // bitField is OR-combined only for the visitor i.i_2.a. Other visitors leave it unchanged.
        if (visitor == i.i_2.a) {
          this.bitField |= other.bitField;
        }

        return this;
      }
      case MERGE_FROM_STREAM: {
        b.d.e.e input = (b.d.e.e) arg0;
        b.d.e.g extensionRegistry = (b.d.e.g) arg1;
        boolean done = false;

        while (!done) {
          try {
            int tag = input.q();
            // Tags are (field number << 3) | wire type. So 10 = field 1 length-delimited, 24 =
            // field 3 varint, 96 = field 12 varint, and 106 = field 13 length-delimited.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                this.action_ = input.p();
                break;
              case 18:
                this.tag_ = input.p();
                break;
              case 24:
                this.triggerTime_ = input.h();
                break;
              case 34:
                this.content_ = input.p();
                break;
              case 40:
                this.interval_ = input.h();
                break;
              case 48:
                this.startTime_ = input.h();
                break;
              case 58:
                this.title_ = input.p();
                break;
              case 66:
                this.body_ = input.p();
                break;
              case 74:
                this.iconUrl_ = input.p();
                break;
              case 82:
                this.packageName_ = input.p();
                break;
              case 90:
                this.channel_ = input.p();
                break;
              case 96:
                this.priority_ = input.d();
                break;
              case 106:
                // add() runs only on a list that passes p(). Otherwise the list is first replaced
                // by i.a(triggers_).
                if (!this.triggers_.p()) {
                  this.triggers_ = i.a(this.triggers_);
                }

                // Each tag-106 entry appends one RemindEvent, so repeated triggers keep stream
                // order.
                this.triggers_.add(input.a(RemindEvent.parser(), extensionRegistry));
                break;
              default:
                // Unmatched tags go to d(tag), and parsing stops when it returns false.
                if (!input.d(tag)) {
                  done = true;
                }
            }
          } catch (b.d.e.k ex) {
            ex.a(this);
            throw new RuntimeException(ex);
          } catch (IOException ex) {
            b.d.e.k wrapped = new b.d.e.k(ex.getMessage());
            wrapped.a(this);
            throw new RuntimeException(wrapped);
          } finally {
          }
        }
      }
      // When the loop ends, control falls through from MERGE_FROM_STREAM and returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Double-checked locking relies on PARSER being volatile.
        if (PARSER == null) {
          synchronized (RemindRecord.class) {
            if (PARSER == null) {
              PARSER = new i.c_2<>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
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

  public static final class Builder extends i.b_2<RemindRecord, RemindRecord.Builder> implements
      RemindRecordOrBuilder {

    private Builder() {
      super(RemindRecord.DEFAULT_INSTANCE);
    }
  }
}
