/*
 * Turns the text lines of one input file, with its name and company, into pallet records; the
 * importer calls it per file.
 */
package com.belrifen.antara.industrial.medicao.metrixer;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;

import java.util.List;

public interface MetrixerFileDecoder {

	public List<PalletMedidora> decodeFile(Empresa empresa, String fileName, List<String> fileContent);
	
	
}
