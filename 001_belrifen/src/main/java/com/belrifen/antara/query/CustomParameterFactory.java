package com.belrifen.antara.query;

import com.belrifen.antara.enums.LookupSelectionType;
import com.belrifen.domain.EnumDomain;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Turns the value the user gave to a custom report parameter into the value the report's SQL takes:
 * a record chosen through a lookup becomes its identifier (a list of identifiers for a multiple
 * selection), joda dates become java.util.Date and enumerated domains their stored code.
 */
public final class CustomParameterFactory {

	private CustomParameterFactory() {
	}

	public static Object getParameterValue(Object value, LookupSelectionType selectionType, Class<?> lookupType) {
		if (value == null) {
			return null;
		}
		// Collections are converted element by element as single values, so a list of records
		// becomes a list of identifiers. Null elements stay null.
		if (value instanceof Collection) {
			List<Object> values = new ArrayList<Object>();
			for (Object element : (Collection<?>) value) {
				values.add(getParameterValue(element, LookupSelectionType.SINGLE, lookupType));
			}
			return values;
		}
		// A lone value under a multiple selection is wrapped in a one-element list, so the SQL
		// always receives a list for that selection.
		if (selectionType == LookupSelectionType.MULTIPLE) {
			List<Object> values = new ArrayList<Object>();
			values.add(getParameterValue(value, LookupSelectionType.SINGLE, lookupType));
			return values;
		}
		if (value instanceof LocalDate) {
			return ((LocalDate) value).toDate();
		}
		if (value instanceof LocalDateTime) {
			return ((LocalDateTime) value).toDate();
		}
		if (value instanceof EnumDomain) {
			return ((EnumDomain) value).getValue();
		}
		// Only values of the lookup type become identifiers. With no selection type or lookup
		// type, the record passes through unchanged.
		if (selectionType != null && lookupType != null && lookupType.isInstance(value)) {
			return getIdentifier(value, lookupType);
		}
		return value;
	}

	/** The record's identifier: getIdXxx, else getCdXxx (Xxx the class name), else getId. */
	private static Object getIdentifier(Object record, Class<?> type) {
		String name = type.getSimpleName();
		for (String getter : new String[] { "getId" + name, "getCd" + name, "getId" }) {
			try {
				// getMethod finds public methods only, inherited ones included.
				Method method = type.getMethod(getter);
				return method.invoke(record);
			} catch (NoSuchMethodException e) {
				// try the next form
			} catch (Exception e) {
				// A getter that exists but throws is wrapped here rather than skipped.
				throw new IllegalStateException("Cannot read the identifier of " + type.getName(), e);
			}
		}
		// When none of the three getters exists, the record itself is returned.
		return record;
	}
}
