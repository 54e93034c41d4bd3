/*
 * Adds the company detail name of the material's artigo, or nothing when the artigo is null.
 */
package com.belrifen.antara.util.scripts;

public class ArtigoNameGenerator extends AbstractNameGenerator {

	@Override
	public String getName() {
		return "Artigo";
	}
	
	public String createAppend(MaterialHolder materialHolder) {
		return materialHolder.getArtigo() != null ? materialHolder.getArtigo().getNmDetalheEmpresa() : null;
	}

}
