package com.e1c.g5rt.types.pattern.exceptions;

/**
 * Исключение, сообщающее о некорректном образце регулярного выражения.
 * Хранит позиции ошибочной конструкции в образце: нумерация с единицы,
 * конечная позиция в диапазон не входит.
 */
public class IllegalRegularExpressionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Позиция начала ошибочной конструкции (с единицы).
	 */
	private final int start;

	/**
	 * Позиция за концом ошибочной конструкции (с единицы, не включается).
	 */
	private final int end;

	/**
	 * @param message локализованное описание ошибки.
	 * @param start   позиция начала ошибочной конструкции (с единицы).
	 * @param end     позиция за концом ошибочной конструкции (не включается).
	 */
	public IllegalRegularExpressionException(String message, int start, int end) {
		super(message);
		this.start = start;
		this.end = end;
	}

	/**
	 * @return позиция начала ошибочной конструкции (с единицы).
	 */
	public int getStart() {
		return start;
	}

	/**
	 * @return позиция за концом ошибочной конструкции (не включается).
	 */
	public int getEnd() {
		return end;
	}
}
