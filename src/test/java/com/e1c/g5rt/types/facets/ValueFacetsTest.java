/*
 * Checks value facets, the rules that either correct a value or reject it, both one at a time
 * through apply and chained through IValueFacet.applyFacets. A chain hands each facet's output to
 * the next facet, and a facet lets through untouched any value whose kind it does not handle. Each
 * facet takes a LimitsControl: CORRECT makes it clamp, cut or crop the value, and RAISE_ERROR
 * makes it report a violation instead.
 */
package com.e1c.g5rt.types.facets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.types.base.UndefinedG5Type;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

class ValueFacetsTest {

	private static final LimitsControl CORRECT = LimitsControl.CORRECT;
	private static final LimitsControl RAISE = LimitsControl.RAISE_ERROR;

	/**
	 * Runs the chain expecting FacetViolationsException and returns its message, so tests compare
	 * the full joined text.
	 */
	private static String violation(Object value, IValueFacet<?>... facets) {
		Collection<IValueFacet<?>> list = List.of(facets);
		return assertThrows(FacetViolationsException.class, () -> IValueFacet.applyFacets(value, list)).getMessage();
	}

	private static <T> T apply(T value, IValueFacet<?>... facets) {
		return IValueFacet.applyFacets(value, List.of(facets));
	}

	@Test
	void appliesFacetsAndGathersViolationsIntoOneMessage() {
		IValueFacet<?> number = new NumberValueFacet(3, 2, null, null, CORRECT, CORRECT);
		// The string facet cuts the text to three letters first, so the restrict facet sees abc
		// rather than its own value and lets it pass; the number facet ignores strings.
		assertEquals("abc", apply("abcdef", new StringValueFacet(3, CORRECT), number, new RestrictValueFacet("abcdef")));
		// The string facet ignores the number here, and the number facet clamps 1234.5 to 999.99,
		// the largest value with 3 digits before the point and 2 after.
		assertEquals(new BigDecimal("999.99"), apply(new BigDecimal("1234.5"), new StringValueFacet(3, RAISE), number));
		// Violations from all facets are joined with commas in chain order, each after the first
		// starting lower-case; RestrictDefaultValueFacet reports its value with the empty-value
		// message.
		assertEquals("Превышена максимальная длина строки (3), значение abcd запрещено, пустые значения запрещены",
				violation("abcd", new StringValueFacet(3, RAISE), number, new RestrictValueFacet("abcd"),
						new RestrictDefaultValueFacet("abcd")));
	}

	@Test
	void numberFacetCorrectsOrRejectsBoundsAndPrecision() {
		NumberValueFacet lengths = new NumberValueFacet(3, 2, null, null, CORRECT, CORRECT);
		assertEquals(new BigDecimal("999.99"), lengths.apply(new BigDecimal("1000")));
		assertEquals(new BigDecimal("-999.99"), lengths.apply(new BigDecimal("-1000")));
		// Extra fraction digits are cut, not rounded: -1.239 becomes -1.23, where rounding would
		// give -1.24.
		assertEquals(new BigDecimal("-1.23"), lengths.apply(new BigDecimal("-1.239")));
		// The fifth argument governs the bounds and digit count and the sixth the fraction digits,
		// so this facet clamps 500 to the maximum 100 but rejects 1.5 further down.
		NumberValueFacet bounds = new NumberValueFacet(3, 0, new BigDecimal("100"), new BigDecimal("-1000"), CORRECT, RAISE);
		assertEquals(new BigDecimal("100"), bounds.apply(new BigDecimal("500")));
		// The three-digit limit of -999 is tighter than the minimum -1000, so it wins.
		assertEquals(new BigDecimal("-999"), bounds.apply(new BigDecimal("-5000")));
		assertEquals(new BigDecimal("2"), new NumberValueFacet(0, 0, null, new BigDecimal("2"), CORRECT, CORRECT)
				.apply(new BigDecimal("1")));
		// Zero digits and no bounds set no limit, so even RAISE lets 1E+40 through.
		assertEquals(new BigDecimal("1E+40"), new NumberValueFacet(0, 0, null, null, RAISE, CORRECT)
				.apply(new BigDecimal("1E+40")));

		NumberValueFacet raise = new NumberValueFacet(3, 1, new BigDecimal("50"), null, RAISE, RAISE);
		assertEquals("Превышено максимальное значение (50)", violation(new BigDecimal("50.5"), raise));
		// With no explicit minimum the digit limit supplies one, -999.9, and the message names it.
		assertEquals("Значение меньше минимального (-999.9)", violation(new BigDecimal("-1000"), raise));
		assertEquals("Точность превышает максимальную (1 знаков после запятой)", violation(new BigDecimal("1.25"), raise));
		assertEquals("Точность превышает максимальную (0 знаков после запятой)", violation(new BigDecimal("1.5"), bounds));
		// Bounds are inclusive, so -999.9 itself is accepted.
		assertEquals(new BigDecimal("-999.9"), raise.apply(new BigDecimal("-999.9")));
	}

	@Test
	void stringFacetCutsOrRejectsLongText() {
		assertEquals("abc", new StringValueFacet(3, CORRECT).apply("abcdef"));
		assertEquals("abc", new StringValueFacet(3, RAISE).apply("abc"));
		// A length of zero means no limit.
		assertEquals("abcdef", new StringValueFacet(0, RAISE).apply("abcdef"));
		assertEquals("Превышена максимальная длина строки (3)", violation("abcd", new StringValueFacet(3, RAISE)));
	}

	@Test
	void dateFacetsCropOrRejectFinerParts() {
		LocalDate date = LocalDate.of(2021, 8, 30);
		assertEquals(date, new DateValueFacet(DatePrecision.DAY, RAISE).apply(date));
		// CORRECT crops a date to the first day of its month, quarter or year.
		assertEquals(LocalDate.of(2021, 8, 1), new DateValueFacet(DatePrecision.MONTH, CORRECT).apply(date));
		assertEquals(LocalDate.of(2021, 7, 1), new DateValueFacet(DatePrecision.QUARTER, CORRECT).apply(date));
		assertEquals(LocalDate.of(2021, 1, 1), new DateValueFacet(DatePrecision.YEAR, CORRECT).apply(date));
		assertEquals(LocalDate.of(2021, 10, 1), new DateValueFacet(DatePrecision.QUARTER, RAISE).apply(LocalDate.of(2021, 10, 1)));
		assertEquals("Значение должно быть кратным месяцу", violation(date, new DateValueFacet(DatePrecision.MONTH, RAISE)));
		assertEquals("Значение должно быть кратным кварталу", violation(date, new DateValueFacet(DatePrecision.QUARTER, RAISE)));
		assertEquals("Значение должно быть кратным году", violation(date, new DateValueFacet(DatePrecision.YEAR, RAISE)));

		LocalDateTime dt = LocalDateTime.of(2021, 5, 17, 13, 45, 7, 123_000_000);
		// Both arrays are indexed by DateTimePrecision ordinal, so they assume the enum lists its
		// constants from finest to coarsest; the null unit marks the precision that leaves the
		// value intact.
		String[] crops = {"2021-05-17T13:45:07.123", "2021-05-17T13:45:07", "2021-05-17T13:45", "2021-05-17T13:00",
				"2021-05-17T00:00", "2021-05-01T00:00", "2021-04-01T00:00", "2021-01-01T00:00"};
		String[] units = {null, "секунде", "минуте", "часу", "дню", "месяцу", "кварталу", "году"};
		for (DateTimePrecision p : DateTimePrecision.values()) {
			assertEquals(LocalDateTime.parse(crops[p.ordinal()]), new DateTimeValueFacet(p, CORRECT).apply(dt), p.name());
			if (units[p.ordinal()] == null) {
				assertEquals(dt, new DateTimeValueFacet(p, RAISE).apply(dt));
			} else {
				assertEquals("Значение должно быть кратным " + units[p.ordinal()],
						violation(dt, new DateTimeValueFacet(p, RAISE)), p.name());
			}
		}
		LocalDateTime quarterStart = LocalDateTime.of(2021, 7, 1, 0, 0);
		assertEquals(quarterStart, new DateTimeValueFacet(DateTimePrecision.QUARTER, RAISE).apply(quarterStart));
	}

	@Test
	void restrictFacetsRejectTheirValue() {
		assertEquals("Значение 5 запрещено", violation(new BigDecimal("5"), new RestrictValueFacet(new BigDecimal("5"))));
		assertEquals("x", new RestrictValueFacet("y").apply("x"));
		// RestrictDefaultValueFacet rejects its value with the empty-value message, while for the
		// undefined value the message names it as a forbidden value.
		assertEquals("Пустые значения запрещены", violation("", new RestrictDefaultValueFacet("")));
		assertEquals("Значение Неопределено запрещено", violation(UndefinedG5Type.VALUE_INSTANCE,
				new RestrictDefaultValueFacet(UndefinedG5Type.VALUE_INSTANCE)));
		assertEquals("x", new RestrictDefaultValueFacet("").apply("x"));
	}
}
