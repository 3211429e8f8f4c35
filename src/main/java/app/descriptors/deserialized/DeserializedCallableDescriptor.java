/*
 * Joins the Kotlin reflection callable-member and deserialized-member descriptor interfaces into
 * one type, declaring no members of its own.
 */
package app.descriptors.deserialized;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberDescriptor;

public interface DeserializedCallableDescriptor extends CallableMemberDescriptor, DeserializedMemberDescriptor {
}
