// A small stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's calls.
package com.baidu.speech;

/** Receives the recogniser's events: name such as "asr.partial" or "asr.finish", params a JSON text. */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
