/*
 * Forwards save, query and delete unchanged to the injected FaseDesclassificacaoOperacaoService,
 * which runs the duplicate check on save.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FaseDesclassificacaoOperacaoFacade {

	@Resource
	private FaseDesclassificacaoOperacaoService faseDesclassificacaoOperacaoService;

	public void save(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		faseDesclassificacaoOperacaoService.save(faseDesclassificacaoOperacao);
	}
	
	public List<FaseDesclassificacaoOperacao> query(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		return faseDesclassificacaoOperacaoService.query(faseDesclassificacaoOperacao);
	}

	public void delete(FaseDesclassificacaoOperacao bean) {
		faseDesclassificacaoOperacaoService.delete(bean);	
	}
}
