package com.e1c.g5rt.types.pattern.exceptions;

/**
 * Исключение, сообщающее об обращении к несуществующей группе захвата
 * (по номеру или по имени) в результате сопоставления.
 */
public class IllegalRegularExpressionGroupMentionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message локализованное описание ошибки.
	 */
	public IllegalRegularExpressionGroupMentionException(String message) {
		super(message);
	}
}
