/*
 * Coordinates DIRF generation. It chooses the generator for the configured layout, loads the
 * company's accounting parameters and groups the year's withholding rows by tax code. It stores
 * both results on the configuration and lets the generator build the text. The configuration
 * object is changed in place and passed on, so the generator reads everything from it.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.dirf.dao.GeracaoDIRFDAO;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2.GeradorDIRFL35QJS2;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GeracaoDIRFService {
	
	@Resource
	protected GeracaoDIRFDAO geracaoDIRFDAO;
	
	@Resource
	protected ParametroContabilBO parametroContabilBO;
	
	public String gerarDIRF(ConfiguracaoGeracaoDIRF configuracao) {
		// The layout check comes first, so an unsupported layout fails before any parameter or
		// query work.
		GeradorDIRF geradorDirf = getGeradorFromLeiaute(configuracao);
		
		ParametroContabil parametroContabil = parametroContabilBO.get(configuracao.getEmpresa(), true);
		configuracao.setParametroContabil(parametroContabil);
		
		List<IdentificacaoCodigoReceita> identificacoesCodigosReceita = getIdentificacoesCodigosReceita(configuracao);
		configuracao.setIdentificacoesCodigosReceita(identificacoesCodigosReceita);
		
		return geradorDirf.gerarDIRF(configuracao);
	}
	
	private GeradorDIRF getGeradorFromLeiaute(ConfiguracaoGeracaoDIRF configuracao) {
		
		if (configuracao.getDmLeiauteDIRF() != null)
			switch (configuracao.getDmLeiauteDIRF()) {
				case L35QJS2:
					return new GeradorDIRFL35QJS2();
			}
		
		// Reached for a null layout and for any layout value without a case above.
		throw new AntaraException(String.format("Não há gerador de DIRF para o layout %s", configuracao.getDmLeiauteDIRF()));
	}

	private List<IdentificacaoCodigoReceita> getIdentificacoesCodigosReceita(ConfiguracaoGeracaoDIRF configuracao) {
		Map<Integer, IdentificacaoCodigoReceita> identificacaoPorCodigo = new HashMap<>();
		
		List<ConsultaImpostoRendaDTO> queryImpostoRendaNotaFornecedor = geracaoDIRFDAO.queryImpostoRendaNotaFornecedor(configuracao);
		
		// Rows for the same tax code share one IdentificacaoCodigoReceita: rows with codes 5, 3, 5
		// make two entries, and the second 5 adds to the first.
		for (ConsultaImpostoRendaDTO dto : queryImpostoRendaNotaFornecedor) {
			IdentificacaoCodigoReceita identificacao = identificacaoPorCodigo.get(dto.getCdImpostoRenda());
			if (identificacao == null) {
				identificacao = new IdentificacaoCodigoReceita(dto);
				identificacaoPorCodigo.put(dto.getCdImpostoRenda(), identificacao);
			}
			
			identificacao.addBeneficiario(dto);
		}
		
		List<IdentificacaoCodigoReceita> result = new ArrayList<>(identificacaoPorCodigo.values());
		// The HashMap has no order, so sorting by tax code gives a fixed output order.
		Collections.sort(result);
		return result;
	}

}
