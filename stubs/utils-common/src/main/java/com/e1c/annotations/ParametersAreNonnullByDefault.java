// Stand-in for the outside module com.e1c.g5rt.utils.common, which no registry serves.
package com.e1c.annotations;

/**
 * Parameters in the annotated element are non-null unless annotated otherwise.
 */
public @interface ParametersAreNonnullByDefault
{
}
