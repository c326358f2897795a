package com.ixnoria.MiniKG19.Activity;

/**
 * Declares no members; the sign-up and profile screens only hold a field of this type.
 */
public class CityListModel {
}
