/*
 * Defines an empty interface that extends the Kotlin reflection ClassDescriptor without adding
 * members.
 */
package app.descriptors.classdesc;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface ClassDescriptorExt extends ClassDescriptor {
}
