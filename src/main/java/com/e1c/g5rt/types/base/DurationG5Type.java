/*
 * Defines the final duration type in the time namespace. It accepts only threeten Duration values,
 * defaults to Duration.ZERO, and lists Comparable of itself and Presentable as bases.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

import org.threeten.bp.Duration;

public final class DurationG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_TIME, "Duration", "Длительность");
    public static final DurationG5Type INSTANCE = new DurationG5Type();

    private DurationG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override
    public Object getDefaultValue() { return Duration.ZERO; }

    @Override public boolean isFinal() { return true; }

    @Override
    public boolean canValueBeAssigned(Object oValue)  { return (oValue instanceof Duration); }

    @Override public String getUniqueId() { return "Duration"; }

    @Override public QNames getQNames() { return TYPE_NAME; }

    @Override public Set<? extends IG5Type> getBaseTypes() {
        // Unlike Date and DateTime, this type lists Presentable directly rather than Formattable.
        // Formattable in turn lists Presentable as its own base.
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE), PresentableG5Type.INSTANCE);
    }
}
