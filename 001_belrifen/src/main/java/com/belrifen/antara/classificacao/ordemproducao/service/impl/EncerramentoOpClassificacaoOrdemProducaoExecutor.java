/*
 * Closes a production order through the closing facade and records a production-programming log
 * entry for the closing user. Instances are built fluently with create() followed by both inject
 * calls. executeEncerramento needs both dependencies set; otherwise it fails with a
 * NullPointerException once it reaches them.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.enums.TipoAcaoProgramacaoProducaoEnum;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

public class EncerramentoOpClassificacaoOrdemProducaoExecutor {

	private EncerramentoOPFacade encerramentoOPFacade;
	
	private ProgramaBO programaBO;
	
	public static EncerramentoOpClassificacaoOrdemProducaoExecutor create() {
		return new EncerramentoOpClassificacaoOrdemProducaoExecutor();
	}
	
	public EncerramentoOpClassificacaoOrdemProducaoExecutor inject(EncerramentoOPFacade encerramentoOPFacade) {
		this.encerramentoOPFacade = encerramentoOPFacade;
		return this;
	}
	
	public EncerramentoOpClassificacaoOrdemProducaoExecutor inject(ProgramaBO programaBO) {
		this.programaBO = programaBO;
		return this;
	}
	
	/**
	 * The log carries the closing record's user, the ENCERRAMENTO action type and the program
	 * looked up by the fixed code.
	 */
	private LogProgramacaoProducao createParametersLogProgramacaoProducao(EncerramentoOP encerramentoOP) {
		LogProgramacaoProducao logProgramacaoProducao = new LogProgramacaoProducao();
		logProgramacaoProducao.setUsuarioStamp(encerramentoOP.getUsuarioStamp());
		logProgramacaoProducao.setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum.ENCERRAMENTO);
		logProgramacaoProducao.setPrograma(this.programaBO.findByCode( "1617" ));
		return logProgramacaoProducao;
	}
	
	/**
	 * A null closing record does nothing. When closing items are present the facade's item-based
	 * close runs; an empty item list uses the variant without items.
	 */
	protected void executeEncerramento(EncerramentoOP encerramentoOP) {
		if(encerramentoOP != null) {
			LogProgramacaoProducao parameters = createParametersLogProgramacaoProducao(encerramentoOP);
			
			if( CollectionsUtil.isNotEmpty( encerramentoOP.getItensEncerramentosOps() ) ) {
				encerramentoOPFacade.encerrarOP( encerramentoOP, parameters ); 
			}
			else {
				encerramentoOPFacade.encerrarOPSemItemEncerramento( encerramentoOP, parameters );
			}
		}
	}
}
