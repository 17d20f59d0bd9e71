package com.google.firebase.remoteconfig.p;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side interface shared by l and its builder l.a_2.
 */
public interface m extends MessageLiteOrBuilder {
}
