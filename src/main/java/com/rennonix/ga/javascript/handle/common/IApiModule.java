package com.rennonix.ga.javascript.handle.common;

/**
 * A module of a web page's API, as the page's bridge holds it by name.
 */
public interface IApiModule {
    String moduleName();
}
