/*
 * Declares the interface namespace as an inner namespace of STD. Its term is kept separately in
 * INTERFACE.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.utils.common.Term;

/**
 * Пространства имен в стандартной библиотеке.
 */
public interface StdInterfaceNs {
    /**
     * This term is passed to createInner below, and other code can use the same term on its own.
     */
    Term INTERFACE = Term.term("Interface", "Интерфейс");

    /**
     * Стандартная библиотека - интерфейсы.
     */
    NamespaceTerm STD_INTERFACE = StdBaseNs.STD.createInner(INTERFACE);
}
