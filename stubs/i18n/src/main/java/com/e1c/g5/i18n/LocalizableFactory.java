/*
 * Stand-in for the maker's LocalizableFactory, which can't be had: builds a proxy of a message
 * interface whose every method returns its @RuString text with {0}, {1}, ... filled from the
 * arguments by index.
 */
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;

public final class LocalizableFactory {

	private LocalizableFactory() {
	}

	public static <T> T create(Class<T> messages) {
		Object proxy = Proxy.newProxyInstance(messages.getClassLoader(), new Class<?>[] {messages},
				(self, method, args) -> {
					if (method.getDeclaringClass() == Object.class) {
						switch (method.getName()) {
							case "equals":
								return self == args[0];
							case "hashCode":
								return System.identityHashCode(self);
							default:
								return messages.getName();
						}
					}
					String text = method.getAnnotation(RuString.class).value();
					for (int i = 0; args != null && i < args.length; i++) {
						text = text.replace("{" + i + "}", String.valueOf(args[i]));
					}
					return text;
				});
		return messages.cast(proxy);
	}
}
