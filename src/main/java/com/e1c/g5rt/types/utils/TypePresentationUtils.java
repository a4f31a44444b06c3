/*
 * Produces display strings for types by passing them to G5TypesFormatter.formatUnambiguous, always
 * with the context from INamespaceContext.allImportedVisibleSamePriority().
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.G5TypeVariable;
import com.e1c.g5rt.types.G5TypesFormatter;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TypePresentationUtils {

    public static String typePres(IG5Type type, LangAlias langAlias, ITypeSpecByNameProvider env) {
        return G5TypesFormatter.formatUnambiguous(type, langAlias, INamespaceContext.allImportedVisibleSamePriority(), env);
    }

    /**
     * A G5SimpleType is formatted directly; any other spec is cast to G5GenTypeSpec, so some other
     * subtype would fail with ClassCastException.
     */
    public static String typePres(G5TypeSpec type, LangAlias langAlias, ITypeSpecByNameProvider env) {
        if (type instanceof G5SimpleType) {
            return typePres((IG5Type) type, langAlias, env);
        }

        G5GenTypeSpec genSpec = (G5GenTypeSpec) type;
        // Each generic parameter becomes a singleton set holding a type variable named after the
        // parameter in the requested language, so the spec is shown with its own parameter names;
        // a spec with two parameters yields two singleton sets.
        List<Set<G5TypeVariable>> vars = new ArrayList<>(genSpec.genParamsCount());
        for(int i = 0; i < genSpec.genParamsCount(); i++) {
            vars.add(Collections.singleton(G5TypeVariable.typeVariable(genSpec.genParamName(i).inLang(langAlias))));
        }
        return G5TypesFormatter.formatUnambiguous(G5ParameterizedType.parameterized(genSpec, vars), langAlias, INamespaceContext.allImportedVisibleSamePriority(), env);
    }

    public static String typePres(Collection<? extends IG5Type> types, LangAlias langAlias, ITypeSpecByNameProvider env) {
        return G5TypesFormatter.formatUnambiguous(types, langAlias, INamespaceContext.allImportedVisibleSamePriority(), env);
    }
}
