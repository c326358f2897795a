/*
 * Callback that receives a navigation type together with an id, both as strings.
 */
package com.ixnoria.MiniKG19.Interface;

public interface NavigateInterface {

    void navType(String type,String id);

}
