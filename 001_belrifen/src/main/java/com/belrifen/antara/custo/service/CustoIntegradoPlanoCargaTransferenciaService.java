/*
 * Each transfer parameter holds an exit and an entry stock movement; gerar hands them to the
 * movimentador as a pair, exit first, so cost flows from the exit's lot to the entry's, with exits
 * typed as load plan transfer.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

/**
 * A load plan transfer: for each exit/entry pair of stock movements of the plan item, the cost
 * leaves the exit's lot and enters the entry's.
 */
@AntaraService("custoIntegradoPlanoCargaTransferenciaService")
public class CustoIntegradoPlanoCargaTransferenciaService extends AbstractCustoIntegradoGeracaoService<List<PlanoCargaTransferenciaParameters>> {

	@Override
	protected Documento getDocumento(List<PlanoCargaTransferenciaParameters> parametros) {
		return getDocumentoPlanoCarga(documentoService, parametros);
	}

	/**
	 * Shared with the reversal service; only the first parameter's plan item is used, and an empty
	 * list gives null instead of failing on get(0).
	 */
	static Documento getDocumentoPlanoCarga(com.belrifen.antara.documento.service.DocumentoService documentoService,
			List<PlanoCargaTransferenciaParameters> parametros) {
		return parametros.isEmpty() ? null : documentoService.getDocumentoFrom(parametros.get(0).getPlanoCargaItem());
	}

	@Override
	protected void gerar(List<PlanoCargaTransferenciaParameters> parametros, Contexto contexto) {
		for (PlanoCargaTransferenciaParameters parametro : parametros) {
			// A fresh two-element list per parameter, exit before entry, so movements of different
			// parameters are never paired together.
			List<MovimentoEstoque> par = new ArrayList<MovimentoEstoque>();
			par.add(parametro.getMovimentoEstoqueSaida());
			par.add(parametro.getMovimentoEstoqueEntrada());
			movimentador.gerar(par, true, contexto);
		}
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.PLANO_CARGA_TRANSFERENCIA;
	}

}
