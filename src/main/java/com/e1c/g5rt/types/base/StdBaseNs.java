/*
 * Holds constants for the standard library namespaces: the root STD and inner namespaces created
 * from it, each with an English and a Russian name. Type classes pass these to QNames.create. As
 * interface fields they are implicitly public static final and are set up in textual order, so STD
 * must come before the namespaces built from it. STD_NS collects a set of them.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Пространства имен в стандартной библиотеке.
 */
public interface StdBaseNs {
    /**
     * Стандартная библиотека - базовая стандартная библиотека. Сосредоточена в основном на базовых типах G5.
     */
    NamespaceTerm STD = NamespaceUtils.STD_NAMESPACE;

    /**
     * Стандартная библиотека - время. Сосредоточена на работе со временем.
     */
    NamespaceTerm STD_TIME = STD.createInner("Time", "Время");
    /**
     * Стандартная библиотека - коллекции. Сосредоточена на работе с коллекциями.
     */
    NamespaceTerm STD_COLLECTIONS = STD.createInner("Collections", "Коллекции");
    /**
     * Стандартная библиотека - аннотации. Сосредоточена на работе с аннотациями.
     */
    NamespaceTerm STD_ANNOTATIONS = STD.createInner("Annotations", "Аннотации");
    /**
     * Стандартная библиотека - база данных. Сосредоточена на работе с БД.
     */
    NamespaceTerm STD_DATABASE = STD.createInner("Database", "БазаДанных");
    /**
     * Стандартная библиотека - отражение. Сосредоточена на работе с отражением(рефлексией).
     */
    NamespaceTerm STD_REFLECTION = STD.createInner("Reflection", "Отражение");
    /**
     * Стандартная библиотека - регулярные выражения. Сосредоточена на работе с РВ.
     */
    NamespaceTerm STD_REGULAR_EXPRESSIONS = STD.createInner("RegularExpressions", "РегулярныеВыражения");

    /**
     * The set contains only the namespaces named in this call; a namespace declared above is not
     * added to it automatically. It is a HashSet, so its iteration order is not the declaration
     * order.
     */
    Set<NamespaceTerm> STD_NS = Sets.newHashSet(
            STD, STD_TIME, STD_COLLECTIONS, STD_ANNOTATIONS, STD_DATABASE, STD_REFLECTION,
            STD_REGULAR_EXPRESSIONS);
}
