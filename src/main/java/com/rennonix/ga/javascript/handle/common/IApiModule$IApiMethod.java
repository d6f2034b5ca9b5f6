/*
 * Contract for one JavaScript action: JSON argument and callback in, string result out.
 */
package com.rennonix.ga.javascript.handle.common;

import unnamed.JsCallback;

public interface IApiModule$IApiMethod {
    String invoke(String json, JsCallback callback);
}
