/*
 * Defines the singleton byte-string type, which accepts ByteString values and starts new values as
 * the empty ByteString.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.utils.QNames;

public final class BytesG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Bytes", "Байты");
    public static final BytesG5Type INSTANCE = new BytesG5Type();

    private BytesG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override
    public boolean canValueBeAssigned(Object oValue)  { return (oValue instanceof ByteString); }

    @Override public ByteString getDefaultValue() { return ByteString.EMPTY; }

    @Override public String getUniqueId() { return "Bytes#"; }

    @Nonnull
    @Override public QNames getQNames() { return TYPE_NAME; }
}
