package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ConfigPersistence {
    private ConfigPersistence() {
    }

    /**
     * Read-side interface shared by Resource and its builder Resource.Builder.
     */
    public interface ResourceOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Lite protobuf message with three fields: an int (field 1), a fixed 64-bit long (field 2) and a
     * string (field 3). Bits in bitField0_ record which of them were set: 1 for resourceId_, 2 for
     * appUpdateTime_, 4 for namespace_.
     */
    public static final class Resource extends GeneratedMessageLite<Resource, Resource.Builder> implements ResourceOrBuilder {
        private static volatile Parser<Resource> PARSER;
        /**
         * Shared default instance. It is returned for GET_DEFAULT_INSTANCE and after a stream merge
         * finishes.
         */
        private static final Resource DEFAULT_INSTANCE = new Resource();
        private int bitField0_;
        private int resourceId_;
        private long appUpdateTime_;
        private String namespace_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Resource() {
        }

        public static Parser<Resource> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Resource();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Resource.Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        Resource other = (Resource) arg1;
                        resourceId_ = visitor.visitInt(hasResourceId(), resourceId_, other.hasResourceId(), other.resourceId_);
                        appUpdateTime_ = visitor.visitLong(hasAppUpdateTime(), appUpdateTime_, other.hasAppUpdateTime(), other.appUpdateTime_);
                        namespace_ = visitor.visitString(hasNamespace(), namespace_, other.hasNamespace(), other.namespace_);
                        // Presence bits are ORed only when merging, so a field set in either message
                        // stays marked as present.
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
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
                                            bitField0_ |= 1;
                                            resourceId_ = input.readInt32();
                                            continue;
                                        }
                                        // field 2, fixed 64-bit
                                        if (tag == 17) {
                                            bitField0_ |= 2;
                                            appUpdateTime_ = input.readFixed64();
                                            continue;
                                        }
                                        // field 3, length-delimited string
                                        if (tag == 26) {
                                            // The string is read before bit 4 is set, so a failed read
                                            // leaves field 3 marked absent.
                                            String value = input.readString();
                                            bitField0_ |= 4;
                                            namespace_ = value;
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
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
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
                    // Lazy double-checked creation. PARSER is volatile, so other threads see a fully built
                    // parser.
                    if (PARSER == null) {
                        synchronized (Resource.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both return the default instance from here.
            return DEFAULT_INSTANCE;
        }

        /**
         * Writes the fields marked present in bitField0_, then the kept unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (hasResourceId()) {
                output.writeInt32(1, resourceId_);
            }
            if (hasAppUpdateTime()) {
                output.writeFixed64(2, appUpdateTime_);
            }
            if (hasNamespace()) {
                output.writeString(3, namespace_);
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
            if (hasResourceId()) {
                size += CodedOutputStream.computeInt32Size(1, resourceId_);
            }
            if (hasAppUpdateTime()) {
                size += CodedOutputStream.computeFixed64Size(2, appUpdateTime_);
            }
            if (hasNamespace()) {
                size += CodedOutputStream.computeStringSize(3, namespace_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public boolean hasAppUpdateTime() {
            return (bitField0_ & 2) == 2;
        }

        public boolean hasNamespace() {
            return (bitField0_ & 4) == 4;
        }

        public boolean hasResourceId() {
            return (bitField0_ & 1) == 1;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Resource, Resource.Builder> implements ResourceOrBuilder {
            private Builder() {
                // The builder starts from the shared default instance.
                super(Resource.DEFAULT_INSTANCE);
            }
        }
    }
}
