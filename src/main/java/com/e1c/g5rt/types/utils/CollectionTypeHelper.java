/*
 * Detects collection types: a type counts when its spec has a base with the
 * ReadableCollectionG5Type spec. hasCollectionType streams the given types and stops at the first
 * match, so it answers false for an empty collection.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.ReadableCollectionG5Type;

import java.util.Collection;

import java8.util.stream.StreamSupport;

/**
 * Класс-хелпер для обработки collection-типов.
 *
 */
public final class CollectionTypeHelper {

    private CollectionTypeHelper() {
    }

    public static boolean isCollectionType(IG5Type type) {
        return type.getSpec().hasBaseWithSpec(ReadableCollectionG5Type.INSTANCE);
    }

    public static boolean hasCollectionType(Collection<? extends IG5Type> types) {
        return StreamSupport.stream(types).anyMatch(type -> isCollectionType(type));
    }

}
