/*
 * Naming part called Subtipo: its text is the subTipo detail's getNmDetalheEmpresa value, or null
 * when subTipo is unset.
 */
package com.belrifen.antara.util.scripts;

public class SubtipoNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Subtipo";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getSubTipo() != null ? materialHolder
				.getSubTipo().getNmDetalheEmpresa() : null;
	}



}
