/*
 * Builds a Domain from an EnumDomain enum class, pairing each constant's getValue code with its
 * toString text, in declaration order.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnumDomainToDomainTransformer {

	public static <T extends EnumDomain> Domain transform(Class<T> enumClass) {
		List<String> values = new ArrayList<>();
		List<String> meanings = new ArrayList<>();
		
		 Arrays.stream(enumClass.getEnumConstants())
		 .forEach(enumConstant -> {
			 // Both lists grow together, so positions in the two arrays correspond.
			 values.add(enumConstant.getValue());
			 meanings.add(enumConstant.toString());
		 });
				
		return new Domain(values.toArray(), meanings.toArray());
	}

}
