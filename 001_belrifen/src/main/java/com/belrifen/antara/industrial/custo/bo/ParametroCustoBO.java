package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

public class ParametroCustoBO {

	@Resource
	private DaoManager dao;

	/**
	 * Busca o Parâmetro de Custo da Empresa informada.
	 */
	public ParametroCusto get(Empresa empresa) {
		return get(empresa.getCdEmpresa());
	}

	/**
	 * Busca o Parâmetro de Custo da Empresa informada.
	 * 
	 * Exemplo de Uso: Em transações de baixa e entrada, não devemos gerar erro ao entrar
	 * um movimento de custo a um produto novo ou que não tenha Parâmetros de Custo definidos.
	 * Para esta situação geraErro deve ser passada como false.
	 * 
	 * @param empresa - a empresa para qual será encontrado o parametro custo
	 * @param geraErro - indica se deve gerar um erro caso não exista o parametro custo para a empresa informada
	 * @return Retorna o parametro de custo para a empresa informada
	 */
	public ParametroCusto get(Empresa empresa, Boolean geraErro) {
		return get(empresa.getCdEmpresa(), geraErro);
	}

	/**
	 * Busca o Parâmetro de Custo da Empresa informada, gera erro caso não exista parâmetro de custo para
	 * a empresa referente ao valor de código passado.
	 * 
	 * @param cdEmpresa - o código da empresa
	 * @return Retorna o parametro de custo para a empresa informada
	 */
	public ParametroCusto get(Integer cdEmpresa) {
		return get(cdEmpresa, true);
	}

	/**
	 * Busca o Parâmetro de Custo da Empresa informada.
	 * 
	 * Exemplo de Uso: Em transações de baixa e entrada, não devemos gerar erro ao entrar
	 * um movimento de custo a um produto novo ou que não tenha Parâmetros de Custo definidos.
	 * Para esta situação geraErro deve ser passada como false.
	 * 
	 * @param cdEmpresa - o código da empresa
	 * @param geraErro - indica se deve gerar um erro caso não exista o parametro custo para a empresa informada
	 * @return Retorna o parametro de custo para a empresa informada
	 */
	public ParametroCusto get(Integer cdEmpresa, Boolean geraErro) {
		StringBuffer hql = new StringBuffer();
		hql.append("select pacu ");
		hql.append("from ParametroCusto as pacu ");
		hql.append("inner join pacu.empresa as empr ");
		hql.append("left join fetch pacu.operacaoImpregnacao as opim ");
		hql.append("left join fetch pacu.unidadeMedidaRelatorio as umre ");
		hql.append("where empr.cdEmpresa = ? ");
		// uniqueResult expects at most one cost parameter per company code.
		ParametroCusto parametroCusto = (ParametroCusto) dao.uniqueResult(hql.toString(), cdEmpresa);
		if (parametroCusto == null) {
			// geraErro is unboxed here, so a null Boolean throws NullPointerException when no
			// parameter is found.
			if (geraErro) {
				throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_CUSTO_PARA_EMPRESA_LOGADA", true);
			}
		} else {
			/*
			 * Inicialização de atributos LAZY
			 */
			if (parametroCusto.getOperacaoImpregnacao() != null) {
				// The lazy associations are loaded while the session is open, so callers can read
				// them afterwards. For operacaoImpregnacao, each linked company is loaded too.
				dao.initialize(parametroCusto.getOperacaoImpregnacao());
				for (OperacaoEmpresa operacaoEmpresa : parametroCusto.getOperacaoImpregnacao().getOperacoesEmpresas()) {
					dao.initialize(operacaoEmpresa.getEmpresa());
				}
			}
			// These two associations are initialized unconditionally, unlike the optional ones
			// around them.
			dao.initialize(parametroCusto.getUnidadeMedidaRelatorio());
			dao.initialize(parametroCusto.getImpostoLoteExpediente());
			if (parametroCusto.getOrigemSistemaCustoFiscal() != null) {
				dao.initialize(parametroCusto.getOrigemSistemaCustoFiscal());
			}
		}
		// The result is null only when nothing was found and geraErro is false.
		return parametroCusto;
	}

	public void save(ParametroCusto parametroCusto) {
		dao.save(parametroCusto);
	}
}
