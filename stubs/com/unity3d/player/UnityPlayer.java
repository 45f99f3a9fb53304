// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): the engine is not
// rebuilt here. It is an empty view, and it keeps every message sent to the game, in order.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the game: {gameObject, method, message}, in order. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Any object or method name is accepted; the Unity engine warns when no such object is
        // found.
        messages.add(new String[]{gameObject, method, message});
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
