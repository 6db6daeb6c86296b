/*
 * Declares one callback that delivers an int code with a list of strings.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.listener;

import java.util.List;

public interface ResultListener {
    void onResult(int code,List<String> resultTyp);
}
