/*
 * Gives one entry point for the four production-control report kinds. Each getResult method passes
 * the filter, as received, to the service for that kind and returns its list. The filter's
 * tipoReport is not read here, so the caller chooses the method.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleProducaoServiceFacade {
	
	@Resource
	private ControleProducaoCompletoService controleProducaoCompletoService;
	
	@Resource
	private ControleProducaoResumidoService controleProducaoResumidoService;
	
	@Resource
	private ControleProducaoElaboracaoService controleProducaoElaboracaoService;
	
	@Resource
	private ControleProducaoEficienciaService controleProducaoEficienciaService;
	
	public List<ControleProducaoCompletoView> getResultCompleto(ControleProducaoFilter controleProducaoFilter){
		return this.controleProducaoCompletoService.getResult(controleProducaoFilter);
	}
	
	public List<ControleProducaoResumidoView> getResultResumido(ControleProducaoFilter controleProducaoFilter){
		return this.controleProducaoResumidoService.getResult(controleProducaoFilter);
	}
	
	public List<ControleProducaoElaboracaoView> getResultElaboracao(ControleProducaoFilter controleProducaoFilter){
		return this.controleProducaoElaboracaoService.getResult(controleProducaoFilter);
	}
	
	/**
	 * Returns the grouped efficiency view, which is the type the informe service's transform
	 * accepts. This method itself does not call transform.
	 */
	public List<ControleProducaoEficienciaGroupView> getResultEficiencia(ControleProducaoFilter controleProducaoFilter){
		return this.controleProducaoEficienciaService.getResult(controleProducaoFilter);
	}

}
