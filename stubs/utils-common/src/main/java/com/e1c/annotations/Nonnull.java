// Stand-in for the outside module com.e1c.g5rt.utils.common, which no registry serves.
package com.e1c.annotations;

/**
 * The annotated element is never null.
 */
public @interface Nonnull
{
}
