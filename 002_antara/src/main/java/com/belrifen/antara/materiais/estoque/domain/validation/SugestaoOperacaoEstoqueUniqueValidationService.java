package com.belrifen.antara.materiais.estoque.domain.validation;

import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

/**
 * Realiza a consulta para unicidade da entidade SugestaoOperacaoEstoque
 *
 */
@AntaraService
public class SugestaoOperacaoEstoqueUniqueValidationService {

	@Resource
	private DaoManager dao;

	/**
	 * 
	 * Monta uma cláusula HQL para filtro de unicidade, utilizando os seguintes
	 * campos: - Empresa - Programa - Tipo de OP - Operação de Estoque de Entrada
	 * - Operação de Estoque de Saída - Operação de Estoque de Transferência
	 * 
	 * Executa a consulta, e retorna se existe algum outro registro com os mesmos valores
	 */
	public boolean alreadyExists(SugestaoOperacaoEstoque sugestao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT COUNT(*) ");
		hql.append(" FROM SugestaoOperacaoEstoque soes ");
		hql.append(" INNER JOIN soes.empresa empr ");
		hql.append(" INNER JOIN soes.programa prog ");
		hql.append(" INNER JOIN soes.tipoOrdemProducao tiop ");
		// LEFT JOINs keep rows whose optional operations are null, which the IS NULL branches
		// below depend on; INNER JOINs here would drop them.
		hql.append(" LEFT JOIN soes.operacaoEstoqueEntrada open ");
		hql.append(" LEFT JOIN soes.operacaoEstoqueSaida opes ");
		hql.append(" LEFT JOIN soes.operacaoEstoqueTransferencia opet ");
		hql.append(" WHERE empr = :empresa ", sugestao.getEmpresa());
		hql.append(" AND prog = :programa ", sugestao.getPrograma());
		hql.append(" AND tiop = :tipoOP ", sugestao.getTipoOrdemProducao());
		// Excludes the record being edited; without this, saving an existing record unchanged
		// would match itself and always report a duplicate. A new record (null id) skips the
		// exclusion.
		if (sugestao.getIdSugestaoOperEstoque() != null) {
			hql.append(" AND soes <> :sugestao ", sugestao);
		}
		// A null operation must match only rows where that operation is also null; plain equality
		// with null matches nothing in HQL, so without IS NULL two records both lacking an entry
		// operation would never be seen as duplicates.
		if (sugestao.getOperacaoEstoqueEntrada() != null) {
			hql.append(" AND open = :operacaoEntrada ", sugestao.getOperacaoEstoqueEntrada());
		} else {
			hql.append(" AND open IS NULL ");
		}
		if (sugestao.getOperacaoEstoqueSaida() != null) {
			hql.append(" AND opes = :operacaoSaida ", sugestao.getOperacaoEstoqueSaida());
		} else {
			hql.append(" AND opes IS NULL ");
		}
		if (sugestao.getOperacaoEstoqueTransferencia() != null) {
			hql.append(" AND opet = :operacaoTransferencia ", sugestao.getOperacaoEstoqueTransferencia());
		} else {
			hql.append(" AND opet IS NULL ");
		}
		// COUNT(*) comes back as a Number whose concrete type depends on the provider, so it is
		// read through Number rather than cast to Long or Integer.
		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result.intValue() > 0;
	}

}
