/*
 * Naming part called Tamanho: its text is the tamanho detail's getNmDetalheEmpresa value, or null
 * when tamanho is unset.
 */
package com.belrifen.antara.util.scripts;

public class TamanhoNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Tamanho";
	}

	@Override
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getTamanho() != null ? materialHolder
				.getTamanho().getNmDetalheEmpresa() : null;
	}



}
