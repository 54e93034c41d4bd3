/*
 * Adds the company detail name of the material's espessura to a name, or nothing when none is set.
 */
package com.belrifen.antara.util.scripts;

public class EspessuraNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Espessura";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getEspessura() != null ? materialHolder.getEspessura().getNmDetalheEmpresa() : null;
	}

}
