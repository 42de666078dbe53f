package com.c.a.a;

/**
 * Stand-in for an obfuscated class of an unknown ad SDK that no registry serves. NewsEntity only
 * keeps an instance of it in a transient field, so it needs no members.
 */
public class a_2 {
}
