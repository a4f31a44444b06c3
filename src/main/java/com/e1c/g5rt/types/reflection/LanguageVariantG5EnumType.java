/*
 * Singleton enumeration type of the language variants, one item per LangAlias, in the reflection
 * namespace; its items come from LanguageVariantG5Enum.
 */
package com.e1c.g5rt.types.reflection;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.List;

public final class LanguageVariantG5EnumType extends G5EnumType {

    public static final LanguageVariantG5EnumType INSTANCE = new LanguageVariantG5EnumType();

    public static final QNames NAME = QNames.create(StdBaseNs.STD_REFLECTION, "LanguageVariant", "ВариантЯзыка");

    private LanguageVariantG5EnumType() { }

    @Override
    public List<? extends IG5EnumItem> getItems() {
        return LanguageVariantG5Enum.cachedValues();
    }

    @Override
    public QNames getQNames() {
        return NAME;
    }

    @Override
    public String getUniqueId() {
        return "Std::Reflection::LanguageVariant";
    }
}
