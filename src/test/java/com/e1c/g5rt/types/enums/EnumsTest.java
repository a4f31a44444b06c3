/*
 * Checks the enum types: lookup of items by English or Russian name and by id, presentation per
 * language, and for six enum types that each item reports its type, is found by its own names and
 * id, and has an ordinal equal to its list position. The month and day-of-week enums convert both
 * ways with the threeten types.
 */
package com.e1c.g5rt.types.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.EnumG5Type;
import com.e1c.g5rt.types.base.EnumTypeG5Type;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Month;

class EnumsTest {

	@Test
	void enumTypeFindsItemsByNameAndIdAndPresentsThem() {
		assertEquals(12, MonthG5Type.INSTANCE.getItems().size());
		assertSame(MonthG5Enum.MAR, MonthG5Type.INSTANCE.getByName("March"));
		assertSame(MonthG5Enum.MAR, MonthG5Type.INSTANCE.getByName("Март"));
		assertSame(MonthG5Enum.MAR, MonthG5Type.INSTANCE.getById(MonthG5Enum.MAR.id()));
		// Lookups miss with null: a name from another enum, or a fresh random id.
		assertNull(MonthG5Type.INSTANCE.getByName("Monday"));
		assertNull(MonthG5Type.INSTANCE.getById(UUID.randomUUID()));
		assertEquals("March", MonthG5Enum.MAR.presentation(LangAlias.English));
		assertEquals("Март", MonthG5Enum.MAR.presentation(LangAlias.Russian));
	}

	@Test
	void everyEnumTypeListsItsOwnItemsWithDistinctIds() {
		List<G5EnumType> types = List.of(MonthG5Type.INSTANCE, DayOfWeekG5Type.INSTANCE, OrderEnumType.INSTANCE,
				RoundingModeType.INSTANCE, TimeUnitG5Type.INSTANCE, WeekOfMonthType.INSTANCE);
		for (G5EnumType type : types) {
			for (IG5EnumItem item : type.getItems()) {
				assertSame(type, item.getG5Type());
				assertSame(item, type.getByName(item.getName().en()));
				assertSame(item, type.getByName(item.getName().ru()));
				assertSame(item, type.getById(item.id()));
				// An item's ordinal is its index in getItems.
				assertEquals(type.getItems().indexOf(item), item.ordinal());
			}
			assertTrue(type.canValueBeAssigned(type.getItems().get(0)));
			// The first item is assignable both to its own enum type and to the general enum type,
			// and the G5 type of an enum type is EnumTypeG5Type parameterised by it.
			assertTrue(EnumG5Type.INSTANCE.canValueBeAssigned(type.getItems().get(0)));
			assertEquals(EnumTypeG5Type.of(type), type.getG5Type());
		}
		assertFalse(MonthG5Type.INSTANCE.canValueBeAssigned(DayOfWeekG5Enum.MONDAY));
		assertSame(OrderEnum.ASCENDING, OrderEnumType.INSTANCE.getDefaultValue());
		assertEquals("Half up", RoundingModeEnum.HALF_UP.presentation(LangAlias.English));
		assertEquals("По возрастанию", OrderEnum.ASCENDING.presentation(LangAlias.Russian));
	}

	@Test
	void monthsAndDaysConvertToAndFromThreeten() {
		for (Month month : Month.values()) {
			MonthG5Enum item = MonthG5Enum.fromJavaMonth(month);
			// Month items are named by the first three letters of the threeten constant, day items
			// by its full name.
			assertEquals(month.name().substring(0, 3), item.name());
			assertSame(month, item.toJavaMonth());
		}
		for (DayOfWeek day : DayOfWeek.values()) {
			DayOfWeekG5Enum item = DayOfWeekG5Enum.fromJavaDayOfWeek(day);
			assertEquals(day.name(), item.name());
			assertSame(day, item.toJavaDayOfWeek());
		}
	}
}
