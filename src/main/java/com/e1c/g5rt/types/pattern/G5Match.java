package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.MatchG5Type;
import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionGroupMentionException;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import java.util.List;
import java.util.Map;

/**
 * One match found by G5Pattern; capturingGroupValues holds group 0 (the whole match) followed by
 * groups 1..numberOfCapturingGroups, so it has numberOfCapturingGroups + 1 entries.
 */
public final class G5Match implements IG5TypeHolder {
	/**
	 * Список групп сопоставления
	 */
	private final List<String> capturingGroupValues;
	
	/**
	 * Индекс в строке, с которого начинается совпадение
	 */
	private final int startIndex;
	
	/**
	 * Словарь именованных групп. Ключ -- имя группы,
	 * значение -- номер, под которым группа участвует в сопоставлении.
	 */
	private final Map<String, Integer> namedGroupsNameNumber;
	
	/**
	 * Количество захватывающих групп в паттерне.
	 */
	private final int numberOfCapturingGroups;
	
	private final String value;
	
	public G5Match(
		int startIndex,
		String value,
		Map<String, Integer> namedGroupsNameNumber,
		int numberOfCapturingGroups,
		List<String> capturingGroupValues
	) {
		this.startIndex = startIndex;
		this.capturingGroupValues = capturingGroupValues;
		this.namedGroupsNameNumber = namedGroupsNameNumber;
		this.numberOfCapturingGroups = numberOfCapturingGroups;
		this.value = value;
	}
	
	/**
	 * @param groupName Имя группы.
	 * 
	 * @return Подстроку, соответствующую запрошенной группе. Если группка не участвовала
	 *         или ничего не отловила, то null.
	 *         
	 * @throws IllegalRegularExpressionGroupMentionException
	 *         Если группы такой нет.
	 */
	public String getGroup(String groupName) {
		// Names are resolved through the pattern's name-to-number map, so a named group is read
		// from the same list as numbered groups.
		if (this.namedGroupsNameNumber.containsKey(groupName)) {
			return this.getGroup(this.namedGroupsNameNumber.get(groupName).intValue());	
		}

		throw new IllegalRegularExpressionGroupMentionException(
			IMessageList.Messages.no_capturing_group_named__0(groupName));
	}
	
	/**
	 * @param groupNumber Номер группы.
	 * 
	 * @return Подстроку, соответствующую запрошенной группе. Если группка не участвовала
	 *         или ничего не отловила, то null.
	 *         
	 * @throws IllegalRegularExpressionGroupMentionException
	 *         Если группы такой нет.
	 */
	public String getGroup(int groupNumber) {
		// Group 0 is valid and returns the whole match, e.g. with 2 groups the numbers 0, 1 and 2
		// are accepted and -1 and 3 throw.
		if (groupNumber < 0 || groupNumber > this.numberOfCapturingGroups)
			throw new IllegalRegularExpressionGroupMentionException(
				IMessageList.Messages.no_capturing_group_numbered__0(groupNumber));
		return this.capturingGroupValues.get(groupNumber);
	}
	
	/**
	 * @return Позиция начала совпадения. Нумерацию начинаем с нуля.
	 */
	public int getIndex() {
		return this.startIndex;
	}
	
	/**
	 * @return Длина найденной подстроки.
	 */
	public int getLength() {
		// Measured on the matched text itself, so an empty match has length 0 while getIndex still
		// reports its position.
		return this.value.length();
	}
	
	/**
	 * @return Найденная подстрока.
	 */
	public String getValue() {
		return this.value;
	}

	@Override
	public IG5Type getG5Type() {
		return MatchG5Type.INSTANCE;
	}

}
