/*
 * Adds the company detail name of the material's classe to a name, or nothing when none is set.
 */
package com.belrifen.antara.util.scripts;

public class ClasseNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Classe";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getClasse() != null ? materialHolder.getClasse().getNmDetalheEmpresa() : null;
	}

}
