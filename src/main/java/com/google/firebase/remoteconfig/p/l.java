package com.google.firebase.remoteconfig.p;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message with three fields: an int (field 1), a fixed 64-bit long (field 2) and a
 * string (field 3). Bits in c record which of them were set: 1 for d, 2 for e, 4 for f.
 */
public final class l extends GeneratedMessageLite<l, l.a_2> implements m {
    private static volatile Parser<l> h;
    /**
     * Shared default instance. It is returned for GET_DEFAULT_INSTANCE and after a stream merge
     * finishes.
     */
    private static final l g = new l();
    private int c;
    private int d;
    private long e;
    private String f = "";

    static {
        g.makeImmutable();
    }

    private l() {
    }

    public static Parser<l> l() {
        return g.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return g;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new l.a_2();
            case VISIT:
                {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    l other = (l) arg1;
                    d = visitor.visitInt(j(), d, other.j(), other.d);
                    e = visitor.visitLong(h(), e, other.h(), other.e);
                    f = visitor.visitString(i(), f, other.i(), other.f);
                    // Presence bits are ORed only when merging, so a field set in either message
                    // stays marked as present.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        c |= other.c;
                    }
                    return this;
                }
            case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                // Tag 0 marks the end of input. A tag is field << 3 | wire type;
                                // for example 17 = 2 << 3 | 1.
                                if (tag != 0) {
                                    // field 1, varint
                                    if (tag == 8) {
                                        c |= 1;
                                        d = input.readInt32();
                                        continue;
                                    }
                                    // field 2, fixed 64-bit
                                    if (tag == 17) {
                                        c |= 2;
                                        e = input.readFixed64();
                                        continue;
                                    }
                                    // field 3, length-delimited string
                                    if (tag == 26) {
                                        // The string is read before bit 4 is set, so a failed read
                                        // leaves field 3 marked absent.
                                        String value = input.readString();
                                        c |= 4;
                                        f = value;
                                        continue;
                                    }
                                    // Unknown tags are kept. A false return ends the loop.
                                    if (parseUnknownField(tag, input)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException ex) {
                                // The partly parsed message is attached and rethrown unchecked,
                                // because dynamicMethod declares no checked exceptions.
                                ex.setUnfinishedMessage(this);
                                throw new RuntimeException(ex);
                            } catch (IOException ex) {
                                // IOExceptions are converted the same way, with the partly parsed
                                // message attached.
                                String message = ex.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.setUnfinishedMessage(this);
                                throw new RuntimeException(wrapped);
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    break;
                }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Lazy double-checked creation. h is volatile, so other threads see a fully built
                // parser.
                if (h == null) {
                    synchronized (l.class) {
                        if (h == null) {
                            h = new GeneratedMessageLite.DefaultInstanceBasedParser<>(g);
                        }
                    }
                }
                return h;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both return the default instance from here.
        return g;
    }

    /**
     * Writes the fields marked present in c, then the kept unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (j()) {
            output.writeInt32(1, d);
        }
        if (h()) {
            output.writeFixed64(2, e);
        }
        if (i()) {
            output.writeString(3, f);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (j()) {
            size += CodedOutputStream.computeInt32Size(1, d);
        }
        if (h()) {
            size += CodedOutputStream.computeFixed64Size(2, e);
        }
        if (i()) {
            size += CodedOutputStream.computeStringSize(3, f);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public boolean h() {
        return (c & 2) == 2;
    }

    public boolean i() {
        return (c & 4) == 4;
    }

    public boolean j() {
        return (c & 1) == 1;
    }

    public static final class a_2 extends GeneratedMessageLite.Builder<l, l.a_2> implements m {
        private a_2() {
            // The builder starts from the shared default instance.
            super(l.g);
        }
    }
}
