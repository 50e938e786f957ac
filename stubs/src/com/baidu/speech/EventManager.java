// A small stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's calls.
package com.baidu.speech;

/** Takes commands ("asr.start", "asr.stop", "asr.cancel") and hands events to its listeners. */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
