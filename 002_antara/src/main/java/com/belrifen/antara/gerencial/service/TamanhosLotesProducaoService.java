/*
 * Builds chart data of production-lot sizes for one month and empresa. It loads the empresa's
 * lot-size ranges and that month's production orders through TamanhoLoteProdutivoDAO. It then
 * hands both lists to TamanhoLoteProdutivoAgrupador, which counts orders per size name.
 */
package com.belrifen.antara.gerencial.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.TamanhoLoteProducao;
import com.belrifen.antara.industrial.dao.TamanhoLoteProdutivoDAO;
import com.belrifen.antara.industrial.domain.TamanhoLoteProdutivo;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TamanhosLotesProducaoService {
	
	@Resource
	private TamanhoLoteProdutivoDAO tamanhoLoteProdutivoDAO;
	
	@Resource
	private TamanhoLoteProdutivoAgrupador tamanhoLoteProdutivoBuilder;
	
	/**
	 * The result is null, not empty, when either loaded list is empty, because build returns null
	 * in that case.
	 */
	public List<TamanhoLoteProducao> graficoTamanhosLotesProdutivos(Integer nrAno, Integer nrMes, Empresa empresa) {
		List<TamanhoLoteProdutivo> tamanhosLoteProdutivos = buscaTamanhosLotesProdutivos(empresa);
		
		List<TamanhoLoteProducao> ordensProducoes = retornaOrdensProducoes(nrAno, nrMes, empresa);
		
		List<TamanhoLoteProducao> result = tamanhoLoteProdutivoBuilder.build(tamanhosLoteProdutivos, ordensProducoes);
		
		return result;
	}

	private List<TamanhoLoteProducao> retornaOrdensProducoes(Integer nrAno, Integer nrMes, Empresa empresa){
		return tamanhoLoteProdutivoDAO.retornaOrdensProducoes(nrAno, nrMes, empresa);
	}
	
	private List<TamanhoLoteProdutivo> buscaTamanhosLotesProdutivos(Empresa empresa) {
		return tamanhoLoteProdutivoDAO.retornaTamanhosLotesProdutivosPorEmpresa(empresa);
	}
}
