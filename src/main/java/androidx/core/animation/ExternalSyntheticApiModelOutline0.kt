/*
 * Declares one class with no members in this package.
 */
package androidx.core.animation

/**
 * With no body, instances hold no state and behave only as Any.
 */
class `AnimatorKt$$ExternalSyntheticApiModelOutline0`
