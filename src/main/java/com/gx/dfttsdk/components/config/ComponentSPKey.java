package com.gx.dfttsdk.components.config;

/**
 * Base of the SDK modules' storage key classes (CacheKey).
 */
public class ComponentSPKey {
}
