/*
 * Adds the company detail name of the material's cor, or nothing when the cor is null.
 */
package com.belrifen.antara.util.scripts;

public class CorNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Cor";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getCor() != null ? materialHolder.getCor().getNmDetalheEmpresa() : null;
	}
	
}
