/*
 * Singleton enumeration type for sort order in the base STD namespace, with the unique id
 * "Std::Order". Unlike the other types here, it narrows getItems to List<OrderEnum> and overrides
 * the default value.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public final class OrderEnumType extends G5EnumType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Order", "Порядок");

    public static final OrderEnumType INSTANCE = new OrderEnumType();

    private OrderEnumType() { }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    /**
     * The covariant return type lets callers get an OrderEnum without a cast.
     */
    @Override
    public OrderEnum getDefaultValue() {
        return OrderEnum.ASCENDING;
    }

    @Override
    public String getUniqueId() {
        return "Std::Order";
    }

    @Override
    public List<OrderEnum> getItems() {
        return OrderEnum.getCachedValues();
    }
}
