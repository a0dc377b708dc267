package com.evroria.friendly.brown;

// The flavor's hook; this flavor adds nothing to the no-op default.
public class DefaultLifeCycleListener extends LifeCycleListener {
}
