package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.pagar.domain.ImpostoFornecedor;
import com.belrifen.antara.financeiro.pagar.report.ImpostoFornecedorView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("ImpostoFornecedorBO")
public class ImpostoFornecedorBO {
	
	@Resource
	DaoManager dao;
	
	/**
	 * Retorna um Imposto-Fornecedor de acordo com a chave primary
	 * 
	 * @param id
	 * @return {@link ImpostoFornecedor}
	 */
	public ImpostoFornecedor get(Integer id) throws AntaraException {
		// The four associations are initialized here so the object can still be used after the DAO
		// session closes.
		ImpostoFornecedor impostoFornecedor = this.dao.load(ImpostoFornecedor.class, id);
		this.dao.initialize(impostoFornecedor.getEmpresa());
		this.dao.initialize(impostoFornecedor.getImposto());
		this.dao.initialize(impostoFornecedor.getFornecedor());
		this.dao.initialize(impostoFornecedor.getEventoFinanceiro());
		return impostoFornecedor;
	}

	/**
	 * Grava o Imposto-Fornecedor sem verificação de unicidade
	 * 
	 * @param impostoFornecedor
	 * @return {@link ImpostoFornecedor}
	 */
	public ImpostoFornecedor save(ImpostoFornecedor impostoFornecedor) {
		// The one-argument save never checks uniqueness, so it can store a second link for the
		// same company and tax.
		return save(impostoFornecedor, false);
	}

	/**
	 * Grava o Imposto-Fornecedor, opcionalmente verificando a unicidade
	 * 
	 * @param impostoFornecedor
	 * @param verificaUnicidade
	 * @return {@link ImpostoFornecedor}
	 */
	public ImpostoFornecedor save(ImpostoFornecedor impostoFornecedor, boolean verificaUnicidade) {

		//Verifica unicidade
		if (verificaUnicidade) {
			
			// Cria um exemplo com os valores a serem validados
			ImpostoFornecedor example = new ImpostoFornecedor();
			
			// The example is filtered only by company and tax, so at most one supplier may hold a
			// given tax per company.
			example.setEmpresa(impostoFornecedor.getEmpresa());
			example.setImposto(impostoFornecedor.getImposto());
			
			//Executa consulta
			List<ImpostoFornecedor> list = queryByExample(example);
			//Valida resultado da consulta
			boolean duplicado = false;
			for (ImpostoFornecedor item : list) {
				if (impostoFornecedor.getIdImpostoFornecedor() == null
						|| !impostoFornecedor.getIdImpostoFornecedor().equals(item.getIdImpostoFornecedor())) {
					duplicado = true;
				}
			}
			if (duplicado) {
				// On an update with the check on, the stored record itself is not counted as a
				// duplicate.
				throw new BusinessRuleException("ESTE_IMPOSTO_JA_ESTA_VINCULADO_COM_UM_FORNECEDOR_NESTA_EMPRESA", true);
			}
		}
		
		// The uniqueness check and this save are separate steps; two concurrent saves can both
		// pass the check.
		this.dao.save(impostoFornecedor);

		return impostoFornecedor;
		
	}

	/**
	 * Faz uma busca de Imposto-Fornecedor de acordo com um 'exemplo'
	 * 
	 * @param example
	 * @return List<{@link ImpostoFornecedor}>
	 */
	public List<ImpostoFornecedor> queryByExample(ImpostoFornecedor example)
			throws AntaraException {

		List<ImpostoFornecedor> result = this.dao.queryByExample(
				ImpostoFornecedor.class, example);

		// Every result has its associations initialized, so large results cost one extra load per
		// association.
		for (ImpostoFornecedor impostoFornecedor : result) {
			this.dao.initialize(impostoFornecedor.getEmpresa());
			this.dao.initialize(impostoFornecedor.getImposto());
			this.dao.initialize(impostoFornecedor.getFornecedor());
			this.dao.initialize(impostoFornecedor.getEventoFinanceiro());
		}

		return result;

	}

	/**
	 * Faz uma consulta de ImpostoFornecedorView utilizado na geracao dos relatorios
	 * 
	 * @param example
	 * @return List<{@link ImpostoFornecedorView}>
	 */
	public List<ImpostoFornecedorView> queryByExampleReport(ImpostoFornecedor example) throws AntaraException {
		
		// Define o Hash Map para Parametros
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Define o tipo da consulta
		StringBuffer hql = new StringBuffer();
		// Inicia o formcao da consulta
		hql.append("select imfo.idImpostoFornecedor as idImpostoFornecedor ");				
		hql.append("\t,empr.cdEmpresa as cdEmpresa ");				
		hql.append("\t,empr.nmFantasia as nmEmpresa ");				
		hql.append("\t,impo.nmImposto as nmImposto ");				
		hql.append("\t,forn.nmFantasia as nmFornecedor ");						
		hql.append(" from ImpostoFornecedor imfo ");				
		hql.append(" inner join imfo.empresa empr ");				
		hql.append(" inner join imfo.imposto impo ");				
		hql.append(" inner join imfo.fornecedor forn ");				
		// The inner joins drop any record whose company, tax, supplier or financial event is null,
		// even without a filter on them.
		hql.append(" inner join imfo.eventoFinanceiro evfi ");				
		// "1=1" lets every optional filter below start with "and" whatever filters are present.
		hql.append(" where 1=1 ");				
		// Se estiver preenchida as regras
		if (example.getIdImpostoFornecedor() != null) {
			hql.append(" and imfo.idImpostoFornecedor = :idImpostoFornecedor ");
			params.put("idImpostoFornecedor", example.getIdImpostoFornecedor());
		}
		if (example.getEmpresa() != null) {
			hql.append(" and empr = :empresa ");
			params.put("empresa", example.getEmpresa());
		}
		if (example.getImposto() != null) {
			hql.append(" and impo = :imposto ");
			params.put("imposto", example.getImposto());
		}
		if (example.getFornecedor() != null) {
			hql.append(" and forn = :fornecedor ");
			params.put("fornecedor", example.getFornecedor());
		}
		if (example.getEventoFinanceiro() != null) {
			hql.append(" and evfi = :eventoFinanceiro ");
			params.put("eventoFinanceiro", example.getEventoFinanceiro());
		}
		// Ordem padrao de compilacao da consulta
		hql.append(" order by empr.cdEmpresa, impo.cdImposto ");
		//Retorna o resultado da pesquisa
		return this.dao.namedQuery(ImpostoFornecedorView.class, hql.toString(), params);
	}
	
	/**
	 * Exclui o ImpostoFornecedor
	 * 
	 * @param impostoFornecedor
	 */
	public void delete(ImpostoFornecedor impostoFornecedor) {
		// The entity is deleted as given, with no uniqueness or dependency check here.
		this.dao.delete(impostoFornecedor);
	}	
	
}
