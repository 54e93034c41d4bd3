/*
 * Sits between the screen's filter and FichaConteudoImportacaoService. One method fills the filter
 * with the computed FCI value and the stored record for the product and month. The other saves the
 * record carried by the filter, stamped with user and period.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.FichaConteudoImportacao;
import com.belrifen.antara.fiscal.domain.FichaConteudoImportacaoFilter;
import com.belrifen.antara.fiscal.domain.ValorFCI;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class FichaConteudoImportacaoFacade {

	@Resource
	private FichaConteudoImportacaoService fichaConteudoImportacaoService;

	/**
	 * The filter's product is replaced by the one in the computed value. When no record exists for
	 * that product and month, a new unsaved one carrying the product is attached, so the caller
	 * always gets a non-null record.
	 */
	public FichaConteudoImportacaoFilter consultar(FichaConteudoImportacaoFilter filter) {
		ValorFCI valorFCI = fichaConteudoImportacaoService.consultar(filter);
		filter.setValorFCI(valorFCI);
		filter.setProduto(valorFCI.getProduto());
		// The lookup uses the filter's start date, while save below stamps the end date; both are
		// matched by month.
		FichaConteudoImportacao fci = fichaConteudoImportacaoService.load(valorFCI.getProduto(), filter.getDtInicial());
		if ( fci != null ) {
			filter.setFichaConteudoImportacao(fci);
		} else {
			FichaConteudoImportacao fichaConteudoImportacao = new FichaConteudoImportacao();
			fichaConteudoImportacao.setProduto(filter.getProduto());
			filter.setFichaConteudoImportacao(fichaConteudoImportacao);
		}
		return filter;
	}

	public void save(FichaConteudoImportacaoFilter bean, Empresa empresa, String nmUsuario) {
		// A filter with no record attached produces a new one. An attached record keeps its other
		// fields and has its product, user and period overwritten.
		FichaConteudoImportacao fichaConteudoImportacao = bean.getFichaConteudoImportacao() == null ? new FichaConteudoImportacao() : bean.getFichaConteudoImportacao();
		fichaConteudoImportacao.setProduto(bean.getProduto());
		fichaConteudoImportacao.setUsuarioStamp(nmUsuario);
		fichaConteudoImportacao.setPeriodo(bean.getDtFinal());
		fichaConteudoImportacaoService.save(fichaConteudoImportacao, empresa);
	}

}
