/*
 * Base for records that replace each pipe in a text value with a space, logging the original value
 * and the record type in a list supplied by the caller.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.InvalidCharacters;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.List;

public abstract class RegistroDefault implements Registro, RegisterType {
	
	protected String verifyCharacters(String object, List<InvalidCharacters> invalids) {
		if (object == null) {
			return null;
		}
		
		// Example: "A|B" returns "A B" and adds one entry, so invalids must be non-null whenever a
		// pipe is present.
		if (object.contains("|")) {			
			String registerType = registerType() != null ? registerType() : "";
			
			InvalidCharacters invalidCharacters = new InvalidCharacters();
			invalidCharacters.setInvalidValue(object);
			invalidCharacters.setType(registerType);

			invalids.add(invalidCharacters);
		}
		
		return object.replace("|", " ");
	}

}
