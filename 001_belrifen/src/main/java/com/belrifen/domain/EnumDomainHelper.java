package com.belrifen.domain;

import java.util.ArrayList;
import java.util.List;

public final class EnumDomainHelper {

	private EnumDomainHelper() {
	}

	/**
	 * The constants of the enum whose codes are among the given ones, in the order of the codes;
	 * unknown codes are skipped.
	 */
	public static <T extends EnumDomain> List<T> collect(Class<T> enumClass, String[] values) {
		List<T> result = new ArrayList<T>();
		// The result is never null: a null array gives an empty list.
		if (values == null) {
			return result;
		}
		for (String value : values) {
			// Every constant with a matching code is added, so a code repeated in values adds its
			// constant again.
			for (T constant : enumClass.getEnumConstants()) {
				if (constant.getValue() != null && constant.getValue().equals(value)) {
					result.add(constant);
				}
			}
		}
		return result;
	}
}
