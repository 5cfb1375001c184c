// Part of the stand-in for the app's backend: answers one route.
package com.torrano.doctor.server;

/**
 * Answers one request. The result is either a {@link Res} shaped JsonObject or any object, which
 * is serialised as JSON as it is.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req req) throws Exception;
}
