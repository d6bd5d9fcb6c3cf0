/**
 * Treats every parameter in this package as non-null unless marked otherwise.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.datalayer.sqlite.desktop;

import com.e1c.annotations.ParametersAreNonnullByDefault;
