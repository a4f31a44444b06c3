/**
 * Applies the ParametersAreNonnullByDefault annotation to the whole formatters package, including
 * NumberG5Formatter.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.types.utils.formatters;

import com.e1c.annotations.ParametersAreNonnullByDefault;
