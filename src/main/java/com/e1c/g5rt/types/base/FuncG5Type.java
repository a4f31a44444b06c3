/*
 * Describes function types as generic specs whose type parameters are the argument type sets
 * followed by one result type set, so a spec for N arguments has N+1 type parameters. The static
 * factories (func, proc, consumer, supplier, action, predicate) choose a spec through funcSpec and
 * then call specialize with the type sets in order, result last. proc and action put the void type
 * set in the result slot. extractRetTypes and extractParamTypes read a specialized type back using
 * the same layout, with the last index holding the result.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.utils.common.collections.G5Lists;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Спецификация для типа, представляющего функцию.
 * <p>
 * G5GenType должен определять
 * <li>типы аргументов функции</li>
 * <li> тип возвращаемого результата(может быть VoidG5Type, тогда это процедура)</li>
 */
public final class FuncG5Type extends G5GenTypeSpec {

    /**
     * Specs for 0..8 arguments are shared instances; the cases in funcSpec must match these fields
     * one to one.
     */
    private static final FuncG5Type FUNC0 = new FuncG5Type(0); // заранее созданные спецификации для 0..8 аргументов
    private static final FuncG5Type FUNC1 = new FuncG5Type(1);
    private static final FuncG5Type FUNC2 = new FuncG5Type(2);
    private static final FuncG5Type FUNC3 = new FuncG5Type(3);
    private static final FuncG5Type FUNC4 = new FuncG5Type(4);
    private static final FuncG5Type FUNC5 = new FuncG5Type(5);
    private static final FuncG5Type FUNC6 = new FuncG5Type(6);
    private static final FuncG5Type FUNC7 = new FuncG5Type(7);
    private static final FuncG5Type FUNC8 = new FuncG5Type(8);

    /**
     * Counts 0..8 return the shared instance, and any larger count builds a new object on every
     * call, so identity comparison of specs holds only for 0..8.
     */
    public static FuncG5Type funcSpec(int argsCount) {
        // A negative count makes Guava throw IllegalArgumentException before any spec is chosen.
        Preconditions.checkArgument(argsCount >= 0); // принимать бредовые аргументы  в методе должно быть запрещено
        switch (argsCount) {
            case 0:
                return FUNC0;
            case 1:
                return FUNC1;
            case 2:
                return FUNC2;
            case 3:
                return FUNC3;
            case 4:
                return FUNC4;
            case 5:
                return FUNC5;
            case 6:
                return FUNC6;
            case 7:
                return FUNC7;
            case 8:
                return FUNC8;
            default:
                return new FuncG5Type(argsCount);
        }
    }

    /**
     * Возвращает спецификацию функции по общему числу параметров, включая тип результата.
     */
    public static FuncG5Type funcSpecTotal(int totalArgsCount) {
        // Subtracts the result slot: a total of 3 gives funcSpec(2), two arguments plus a result.
        // A total of 0 gives -1, which fails the check in funcSpec.
        return funcSpec(totalArgsCount - 1);
    }

    /**
     * @param typeArgs описание параметров функции, включая тип результата (последний)
     * @return конкретизированная спецификация с указанным набором параметров
     */
    public static G5GenType func(List<? extends Set<? extends IG5Type>> typeArgs) {
        // The list size includes the result, so [A, B, R] selects the two-argument spec and R
        // becomes the result.
        FuncG5Type spec = funcSpecTotal(typeArgs.size());
        return spec.specialize(typeArgs);
    }

    /**
     * The two fixed sources guarantee a total of at least 2, so the smallest spec here is a
     * one-argument function; the last source given is always the result.
     */
    public static G5GenType func(IG5TypeSetSource typeArg0, IG5TypeSetSource typeArg1, IG5TypeSetSource... typeArgs) {
        FuncG5Type spec = funcSpecTotal(2 + typeArgs.length);
        // Adding in call order keeps the positional layout, with arguments first and the result
        // last.
        List<Set<? extends IG5Type>> args = new ArrayList<>(typeArgs.length + 2);
        args.add(typeArg0.asTypeSet());
        args.add(typeArg1.asTypeSet());
        for (IG5TypeSetSource typeArg : typeArgs) {
            args.add(typeArg.asTypeSet());
        }
        return spec.specialize(args);
    }

    /**
     * Every source becomes an argument and the result is void; proc() with no sources has the same
     * shape as action().
     */
    public static G5GenType proc(IG5TypeSetSource... params) {
        List<Set<? extends IG5Type>> args = new ArrayList<>(params.length);
        for (IG5TypeSetSource p : params) {
            args.add(p.asTypeSet());
        }
        return proc(args);
    }

    public static G5GenType proc(List<? extends Set<? extends IG5Type>> params) {
        return func(params, VoidG5Type.typeSet());
    }

    public static G5GenType func(List<? extends Set<? extends IG5Type>> params, Set<? extends IG5Type> result) {
        // Here params excludes the result, so funcSpec is used rather than funcSpecTotal; concat
        // appends the result as the last type argument.
        FuncG5Type spec = funcSpec(params.size());
        return spec.specialize(G5Lists.concat(params, Collections.singletonList(result)));
    }

    public static G5GenType consumer(IG5TypeSetSource types) { // потребитель
        // One argument and a void result.
        return funcSpec(1).specialize(types.asTypeSet(), VoidG5Type.typeSet());
    }

    public static G5GenType supplier(IG5TypeSetSource types) { // поставщик
        // Zero arguments; the given type set is the result.
        return funcSpec(0).specialize(types.asTypeSet());
    }

    public static G5GenType action() { // действие
        // Zero arguments and a void result.
        return funcSpec(0).specialize(VoidG5Type.typeSet());
    }

    public static G5GenType predicate(IG5TypeSetSource types) { // предикат
        // One argument and a Boolean result.
        return funcSpec(1).specialize(types.asTypeSet(), BooleanG5Type.typeSet());
    }

    /**
     * The result is the last type argument. The cast requires a G5GenType; the assert runs only
     * when assertions are enabled, otherwise a non-generic type fails at the cast with
     * ClassCastException.
     */
    public static Set<? extends IG5Type> extractRetTypes(final IG5Type funcType) {
        assert (funcType.getSpec() instanceof FuncG5Type);
        G5GenType genType = (G5GenType) funcType;
        return genType.typeArg(genType.getTypeArgCount() - 1);
    }

    /**
     * indx counts arguments from 0; passing the argument count returns the result set instead.
     */
    public static Set<? extends IG5Type> extractParamTypes(final IG5Type funcType, int indx) {
        assert (funcType.getSpec() instanceof FuncG5Type);
        return ((G5GenType) funcType).typeArg(indx);
    }


    /**
     * Counts arguments only; the result slot is added in genParamsCount.
     */
    private final int argsCount; // поле, хранящее колличество аргументов

    private FuncG5Type(int argsCount) {
        this.argsCount = argsCount;
    }

    @Override
    public String getUniqueId() {
        // For example, two arguments give "$Func2", so separately built specs with the same count
        // share one id.
        return "$Func" + argsCount;
    }

    @Override
    public int genParamsCount() {
        return argsCount + 1;
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int i) {
        // Index argsCount is the result and is OUT; indexes 0..argsCount-1 are arguments and are
        // IN.
        if (i == argsCount) {
            return IGenericSpec.GenParamKind.OUT; // тип возвращаемого результата
        }
        return IGenericSpec.GenParamKind.IN;
    }

    @Override
    public Term genParamName(int i) {
        if (i == argsCount) {
            return Term.term("Result", "Результат");
        }
        // Names are 1-based, so index 0 is "Param1"/"Параметр1".
        return Term.term("Param" + (i + 1), "Параметр" + (i + 1));
    }

    @Override
    public QNames getQNames() {
        // The name encodes only the argument count, for example "(2)->".
        return QNames.create(StdBaseNs.STD, "(" + argsCount + ")->");
    }
}
