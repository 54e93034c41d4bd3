/*
 * One-shot command that opens a production order from batch parameters. It is built with create,
 * given its five collaborators through the inject overloads and the parameters through with, then
 * execute runs three steps in order: reload the configuration from the DAO by its id, build and
 * pre-save the OrdemProducao, and build the AberturaOP against that order and open it through the
 * facade. getResult wraps the order created by execute, so it holds null if called before execute.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ConfiguracaoParametrosAberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOPBatchParameters;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class BatchAberturaOPCommand {

	private OrdemProducaoBuilder ordemProducaoBuilder;
	private AberturaOPBuilder aberturaOPBuilder;
	private AberturaOPFacade aberturaOPFacade;
	private AberturaOPBatchParameters aberturaOPParameters;
	private OrdemProducao ordemProducao;
	private ConfiguracaoParametrosAberturaOPDAO configuracaoParametrosAberturaOPDAO;
	private OrdemProducaoBO ordemProducaoBO;

	/**
	 * The private constructor makes create the only way to obtain an instance.
	 */
	private BatchAberturaOPCommand() {

	}

	public static BatchAberturaOPCommand create() {
		return new BatchAberturaOPCommand();
	}

	public BatchAberturaOPCommand inject(AberturaOPBuilder aberturaOPBuilder) {
		this.aberturaOPBuilder = aberturaOPBuilder;
		return this;
	}

	public BatchAberturaOPCommand inject(OrdemProducaoBuilder ordemProducaoBuilder) {
		this.ordemProducaoBuilder = ordemProducaoBuilder;
		return this;
	}

	public BatchAberturaOPCommand inject(AberturaOPFacade aberturaOPFacade) {
		this.aberturaOPFacade = aberturaOPFacade;
		return this;
	}

	public BatchAberturaOPCommand inject(ConfiguracaoParametrosAberturaOPDAO configuracaoParametrosAberturaOPDAO) {
		this.configuracaoParametrosAberturaOPDAO = configuracaoParametrosAberturaOPDAO;
		return this;
	}
	
	public BatchAberturaOPCommand inject(OrdemProducaoBO ordemProducaoBO) {
		this.ordemProducaoBO = ordemProducaoBO;
		return this;
	}

	public BatchAberturaOPCommand with(AberturaOPBatchParameters aberturaOPParameters) {
		this.aberturaOPParameters = aberturaOPParameters;
		return this;
	}

	public BatchAberturaOPCommand execute() {
		// The order matters: the opening is built against the order made in the previous step, and
		// both builders read the reloaded configuration.
		reloadConfiguracao();
		criarSalvarOrdemProducao();		
		criarEfetivarAberturaOP();
		return this;
	}

	private void reloadConfiguracao() {
		// Replaces the configuration with the one loaded by its id, so the parameters' delegated
		// getters return the loaded values; getConfiguracao must already be non-null here.
		aberturaOPParameters.setConfiguracao(
				configuracaoParametrosAberturaOPDAO.load(aberturaOPParameters.getConfiguracao().getIdConfiguracaoParametrosAberturaOP()));
	}

	private void criarEfetivarAberturaOP() {
		AberturaOP aberturaOP = aberturaOPBuilder.createAberturaOP(aberturaOPParameters, ordemProducao);
		aberturaOPFacade.abrirOP(aberturaOP, null,null);
	}

	private void criarSalvarOrdemProducao() {
		ordemProducao = ordemProducaoBuilder.createOP(aberturaOPParameters);
		ordemProducaoBO.savePreOP(ordemProducao);
	}
	
	/**
	 * A new result object is created on each call, all wrapping the same order.
	 */
	public AberturaOPBuilderResult getResult() {
		return new AberturaOPBuilderResult(ordemProducao);
	}

}
