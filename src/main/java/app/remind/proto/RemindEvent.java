package app.remind.proto;

import b.d.e.i;
import b.d.e.q;

import java.io.IOException;

public final class RemindEvent extends i<RemindEvent, RemindEvent.Builder> implements
    RemindEventOrBuilder {

  private static final RemindEvent DEFAULT_INSTANCE;
  private static volatile q<RemindEvent> PARSER;
  private String text_;

  static {
    DEFAULT_INSTANCE = new RemindEvent();
    DEFAULT_INSTANCE.e();
  }

  private RemindEvent() {
    // text_ starts as "", the value VISIT treats as unset.
    this.text_ = "";
  }

  public static q<RemindEvent> parser() {
    return DEFAULT_INSTANCE.c();
  }

  @Override
  protected final Object a(i.j method, Object arg0, Object arg1) {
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
        i.k visitor = (i.k) arg0;
        RemindEvent other = (RemindEvent) arg1;
        // Each side counts as set only when non-empty, and the visitor picks between them.
        this.text_ = visitor
            .a(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        b.d.e.e input = (b.d.e.e) arg0;
        b.d.e.g extensionRegistry = (b.d.e.g) arg1;
        boolean done = false;

        while (!done) {
          try {
            try {
              // Tag 10 is field 1, length-delimited: (1 << 3) | 2. Tag 0 ends the input.
              int tag = input.q();
              if (tag != 0) {
                if (tag == 10) {
                  this.text_ = input.p();
                  continue;
                }
                if (input.d(tag)) {
                  continue;
                }
              }

              done = true;
            } catch (b.d.e.k ex) {
              ex.a(this);
              throw new RuntimeException(ex);
            } catch (IOException ex) {
              b.d.e.k wrapped = new b.d.e.k(ex.getMessage());
              wrapped.a(this);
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
        // Double-checked locking relies on PARSER being volatile, so no thread sees a half-built
        // parser.
        if (PARSER == null) {
          synchronized (RemindEvent.class) {
            if (PARSER == null) {
              PARSER = new i.c_2<>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }

    // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both end here.
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      i.b_2<RemindEvent, RemindEvent.Builder> implements RemindEventOrBuilder {

    private Builder() {
      super(RemindEvent.DEFAULT_INSTANCE);
    }
  }
}
