package com.ixnoria.MiniKG19.Models;

/**
 * A name offered as a suggestion (state, district, city or school). toString gives the name, so a
 * plain ArrayAdapter lists it as it is.
 */
public class People extends SelectionModel {

    public People(String name) {
        setName(name);
    }

    @Override
    public String toString() {
        // ArrayAdapter shows and filters items by toString, so this must stay the bare name;
        // AccountTest's suggestion lists read names through it too.
        return getName();
    }
}
