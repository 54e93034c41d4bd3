/*
 * Groups classification views by class code. Each view is passed with its class code and a shared
 * map to the inherited four-argument agrupa, with null as the first argument. The values left in
 * that map become the result list, in no defined order.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClasseRepAgrupador extends ClassificadorByClassificadorProdutoRepAgrupador {

	@Override
	public List<ClassificacaoByClassificadorDetalheView> agrupa(List<? extends ClassificacaoByClassificadorDetalheView> listClassificacoes,ClassificacaoByClassificadorProdutoFilter filter) {
		HashMap<String, ClassificacaoByClassificadorDetalheView> hash = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
		for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			String key = view.getCdClasse();
			agrupa(null, hash, view, key);
		}
		return  new ArrayList<ClassificacaoByClassificadorDetalheView>(hash.values());
	}

}
