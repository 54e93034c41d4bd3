/*
 * Adds the company detail name of the material's animal base to a name, or nothing when no animal
 * base is set.
 */
package com.belrifen.antara.util.scripts;

public class AnimalBaseNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Animal Base";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getAnimalBase() != null ? materialHolder.getAnimalBase().getNmDetalheEmpresa() : null;
	}

}
