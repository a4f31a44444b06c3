/*
 * Item of a runtime enum type, with a UUID id, a localized name, and a position and display text
 * derived from its type.
 */
package com.e1c.g5rt.types.vals;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.utils.PresentationUtils;
import com.e1c.g5rt.utils.common.INamedElement;
import com.e1c.g5rt.utils.common.LangAlias;

import java.io.Serializable;
import java.util.UUID;

public interface IG5EnumItem extends IG5TypeHolder, INamedElement, Serializable {
    /**
     * Enum value identifier.
     */
    UUID id();

    /**
     * Order number of an element.
     */
    default int ordinal() {
        // Found by a linear search of the type's item list, so it costs time proportional to the
        // item count and gives -1 if this item is not in getItems.
        return getG5Type().getItems().indexOf(this);
    }

    /**
     * Create presentation of enum item.
     *
     * @param alias Language from which data to be taken.
     * @return User presentation of enum item.
     */
    default String presentation(LangAlias alias) {
        // Takes the name in the requested language and passes it to PresentationUtils for display.
        return PresentationUtils.toPresentation(getName().inLang(alias));
    }

    @Override
    G5EnumType getG5Type();
}
