package app.remind.proto;

import b.d.e.o;

/**
 * Shared by RemindRecord and its Builder. It declares no accessors of its own.
 */
public interface RemindRecordOrBuilder extends o {}
