/*
 * Adds the company detail name of the material's estadoPele to a name, or nothing when none is
 * set.
 */
package com.belrifen.antara.util.scripts;

public class EstadoPeleNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Estado Pele";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getEstadoPele() != null ? materialHolder.getEstadoPele().getNmDetalheEmpresa() : null;
	}

}
