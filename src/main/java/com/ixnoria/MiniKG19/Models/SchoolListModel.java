package com.ixnoria.MiniKG19.Models;

/**
 * Declares no members; SignUpActivity only holds a field of this type.
 */
public class SchoolListModel {
}
