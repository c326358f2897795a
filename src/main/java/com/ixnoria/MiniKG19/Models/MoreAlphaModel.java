package com.ixnoria.MiniKG19.Models;

/**
 * Declares no members; MoreAlpha only keeps a list of this type.
 */
public class MoreAlphaModel {
}
