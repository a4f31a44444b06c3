package com.e1c.g5rt.types.struct.layout;

/**
 * Runtime support of a structural type, handed to its layout.
 */
public interface IStructuralTypeRuntimeSupport
{
}
