package com.unity3d.player;

import android.app.Activity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for Unity's UnityPlayer (Unity is not rebuilt here; the game supplies the real one).
 * Each message is printed on one line and kept, as "object.method: message", in received.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    /**
     * Only prints and queues; Unity's real one invokes that object's method.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "." + methodName + ": " + message;
        System.out.println("Unity <- " + line);
        received.add(line);
    }
}
