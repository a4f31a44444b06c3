/*
 * Describes the void type, named in both languages by VOID_TERM, as a final descriptor with no
 * base types that accepts every value.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collections;
import java.util.Set;

public final class VoidG5Type extends G5SimpleType {
    
    /**
     * This term is public, whereas the TYPE_NAME built from it is private and reachable only
     * through getQNames.
     */
    public static final Term VOID_TERM = Term.term("void", "ничто");

    private static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, VOID_TERM);
    
    public static final VoidG5Type INSTANCE = new VoidG5Type();

    private VoidG5Type() {
    }
    
    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean canValueBeAssigned(Object val) {
        // Returns true for every argument, null included, so a void-typed slot never rejects a
        // value.
        return true;
    }

    @Override
    public String getUniqueId() {
        return "void";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return Collections.emptySet();
    }
}
