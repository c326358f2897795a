/*
 * Mutable holder for one name string, which stays null until setName is called.
 */
package com.ixnoria.MiniKG19.Models;

public class SelectionModel  {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
