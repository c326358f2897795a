/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.ixnoria.MiniKG19.Models;

public class ClickState  {
}
