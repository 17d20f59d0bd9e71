package app.remind.proto;

import b.d.e.o;

/**
 * Shared by RemindEvent and its Builder. It declares no accessors of its own.
 */
public interface RemindEventOrBuilder extends o {}
