/*
 * Builds a Domain whose values are the enum constants themselves and whose meanings are their
 * toString texts, in declaration order.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.domain.Domain;

import java.util.ArrayList;
import java.util.List;

public class EnumToDomainTransformer {

	public  <T extends Enum<T>> Domain transform(Class<T> enumClass) {
		T[] enumConstants = enumClass.getEnumConstants();
		List<Object> values = new ArrayList<>();
		List<String> meanings = new ArrayList<>();
		for (T  enumConstant: enumConstants) {
			values.add(enumConstant);
			meanings.add(enumConstant.toString());
		}
		return new Domain(values.toArray(), meanings.toArray());
	}

}
