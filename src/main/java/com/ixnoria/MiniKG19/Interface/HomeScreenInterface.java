/*
 * Callback that delivers a home-screen id and a URL, each in its own call.
 */
package com.ixnoria.MiniKG19.Interface;

public interface HomeScreenInterface {

    void homeId(String id);

    void homeUrl(String url);

}
