/*
 * Declares an empty interface with no supertypes, so implementing it requires no methods.
 */
package app.descriptors.marker;

public interface DescriptorMarker {
}
