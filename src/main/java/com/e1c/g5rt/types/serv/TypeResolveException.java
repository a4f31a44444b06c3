package com.e1c.g5rt.types.serv;

/**
 * Ошибка разрешения сигнатуры типа.
 */
public class TypeResolveException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Вид ошибки разрешения.
	 */
	public enum ErrorKind {
		/** Тип не найден. */
		NOT_FOUND,
		/** Имени соответствует несколько видимых типов. */
		AMBIGUOUS,
		/** Нарушена структура сигнатуры. */
		BROKEN_STRUCTURE,
		/** Обобщённому типу не заданы аргументы. */
		NO_GEN_ARGS,
		/** Аргументы заданы необобщённому типу. */
		UNEXPECTED_GEN_ARGS,
		/** Число аргументов не равно числу параметров. */
		GEN_ARGS_COUNT_ERROR,
		/** Аргумент нарушает ограничение параметра. */
		GEN_ARG_BOUND
	}

	private final String signature;
	private final String part;
	private final ErrorKind kind;

	/**
	 * @param signature разрешаемая сигнатура
	 * @param part часть сигнатуры, в которой найдена ошибка
	 * @param kind вид ошибки
	 */
	public TypeResolveException(String signature, String part, ErrorKind kind) {
		this(signature, part, kind, null);
	}

	public TypeResolveException(String signature, String part, ErrorKind kind, Throwable cause) {
		super(kind + ": \"" + part + "\" in \"" + signature + "\"", cause);
		this.signature = signature;
		this.part = part;
		this.kind = kind;
	}

	public String getSignature() {
		return signature;
	}

	public String getPart() {
		return part;
	}

	public ErrorKind getKind() {
		return kind;
	}
}
