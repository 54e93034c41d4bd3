/*
 * Generates and deletes the accounting pre-posting origins linked to each configuration instance
 * of a cost generator, each run in one transaction. Generation checks the generator's company
 * first. For each instance it then reloads the accounting suggestion, builds an origin through the
 * generator bean, sets the origin's effective flag, saves the origin and the instance, and
 * flushes. Deletion reloads each instance by id and unlinks its origin. It then passes that origin
 * to the facade in a delete definition stamped with the generator's user.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractor;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefintionDTOFactoryService;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacade;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.service.validation.ValidadorGeradorOrigemPreLancamentoCustoFiscalStack;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoCustoIntegradoFiscalService {
	@Resource
	protected GeradorOrigemPreLancamentoCustoIntegradoFiscal geradorPreLancamento;
	@Resource
	protected OrigemPreLancamentoBO origemPreLancamentoBO;
	@Resource
	protected AntaraValidationServerHandler validationServerHandler;
	@Resource
	protected DaoManager dao;
	@Resource
	protected OrigemPreLancamentoEfetivadorService origemPreLancamentoEfetivadorService;
	@Resource
	protected OrigemPreLancamentoFacade origemPreLancamentoFacade;
	@Resource
	protected OrigemDefintionDTOFactoryService<OrigemPreLancamento> origemPreLancamentoDefintionDTOFactoryService;
	
	@AntaraTransactional
	public void gerarOrigemPreLancamento(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {
		List<InstanciaConfiguracaoCustoIntegradoFiscal> instanciasConfiguracoes = geradorCustoIntegradoFiscal.getInstanciasConfiguracoes();
		// An empty list ends generation before validation runs, so nothing is checked or written.
		if(CollectionsUtil.isEmpty(instanciasConfiguracoes)) {
			return;
		}
		
		// The validation stack is built from the generator's company and runs once for the whole
		// batch, before any instance is processed.
		validationServerHandler.handleValidation(
				new ValidadorGeradorOrigemPreLancamentoCustoFiscalStack(geradorCustoIntegradoFiscal.getEmpresa()));
		
		for (InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal : instanciasConfiguracoes) {
			ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal = instanciaConfiguracaoCustoIntegradoFiscal.getConfiguracaoCustoIntegradoFiscal();
			
			// The suggestion is replaced by the entity loaded from its id, so the generator works
			// on the loaded record rather than the object that came with the configuration.
			configuracaoCustoIntegradoFiscal.setSugestaoContabil(dao.load(SugestaoContabil.class,configuracaoCustoIntegradoFiscal.getSugestaoContabil().getIdSugestaoContabil()));	
			
			
			OrigemPreLancamento origemPreLancamento =  
					geradorPreLancamento.gerar(instanciaConfiguracaoCustoIntegradoFiscal);
			
			// The flag is set before saving, so the saved origin carries the "S" or "N" that comes
			// from the efetivador checks.
			origemPreLancamentoEfetivadorService.updateDmEfetivado(origemPreLancamento);
			
			origemPreLancamentoBO.save(origemPreLancamento);
			
			dao.save(instanciaConfiguracaoCustoIntegradoFiscal);
			// Flushing inside the loop writes each origin and instance to the database before the
			// next instance is generated.
			dao.flush();
		}
		
	}

	@AntaraTransactional
	public void excluirOrigemPreLancamento(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {
		for (InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal : geradorCustoIntegradoFiscal.getInstanciasConfiguracoes()) {
			// The loop variable is replaced by the entity loaded by id, so the origin read on the
			// next line comes from the loaded record.
			instanciaConfiguracaoCustoIntegradoFiscal = 
					
					dao.load(InstanciaConfiguracaoCustoIntegradoFiscal.class, instanciaConfiguracaoCustoIntegradoFiscal.getIdInstanciaConfiguracaoCustoIntegradoFiscal());
			
			OrigemPreLancamento origemPreLancamento = 
					instanciaConfiguracaoCustoIntegradoFiscal.getOrigemPreLancamento();
			
			// The link is cleared and flushed before the facade is called, so the instance no
			// longer points at the origin when the origin is deleted.
			instanciaConfiguracaoCustoIntegradoFiscal.setOrigemPreLancamento(null);
			
			dao.flush();
			
			String usuarioStamp = geradorCustoIntegradoFiscal.getUsuarioStamp();
			
			origemPreLancamentoFacade.deleteReverseCancelNullify(
					origemPreLancamentoDefintionDTOFactoryService.createDeleteDefinition(
							origemPreLancamento, 
							usuarioStamp, 
							new OrigemPreLancamentoExtractor()));
		}
	}
}
