/*
 * Loads data for a planned-versus-realized budget report. One query returns the budget records of
 * the period at their latest version. Another returns realized sums of managerial entries, grouped
 * by structure and species. After the budget query, each record's budget, species and structure
 * are initialized through the DaoManager, together with their chains of origin, so they can be
 * read after the query returns. HQLBuilder pairs each clause with its parameter value and produces
 * the named-parameter map.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;
import com.belrifen.antara.contabil.contabilidade.domain.ValorLancamentoGerencialRealizadoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConsultaOrcamentoPrevistoRealizadoDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * obtem a lista de registros de Orcamento do periodo, na ultima versao encontrada 
	 * (versao 10 prevalesse sobre a versao 9, por exemplo).
	 */
	public List<OrcamentoRegistro> getRegistrosOrcamentos(OrcamentoPrevistoRealizadoFilter filter) {
		// NOT EXISTS keeps, for each plan type and month, only the budgets with the highest
		// version. With versions 9 and 10 for the same month, only 10 remains, and two budgets
		// sharing the top version would both be kept.
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT reg ")
				.append(" FROM OrcamentoRegistro reg ")
				.append(" \tINNER JOIN reg.orcamento orca ")
				.append(" WHERE 1=1 ")
				.append(" \tAND orca.dtMesAno BETWEEN :dtInicial", filter.getDtInicial()).append("\tAND :dtFinal ", filter.getDtFinal())
				.append("\tAND NOT EXISTS ( FROM Orcamento orca2 ")
				.append("\t\t\t\t\t WHERE orca2.tipoPlano = orca.tipoPlano ")
				.append("\t\t\t\t\t\tAND orca2.dtMesAno = orca.dtMesAno ")
				.append("\t\t\t\t\t\tAND orca2.nrVersao > orca.nrVersao ) ")
				.appendNullable(" AND orca.tipoPlano = :tipoPlano ", filter.getTipoPlano());
		
		// Initialization runs on the same list that is returned, so callers receive records whose
		// related entities are already loaded.
		List<OrcamentoRegistro> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		this.initializeOrcamentos(result);
		return result;
	}
	
	/**
	 * Obtem os valores dos lancamentos gerenciais. 
	 * Cada valor estara vinculado a uma estrutura e uma especie
	 */
	public List<ValorLancamentoGerencialRealizadoView> getValoresLancamentosGerenciais(OrcamentoPrevistoRealizadoFilter filter){
		// Credits count as negative and debits as positive. A debit of 100 and a credit of 30
		// under one structure and species give a realized value of 70. The grouping lists the
		// columns of both entities so that whole entities can be selected next to the sum.
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT ")
				.append("\t   SUM(CASE WHEN langer.tpDebitoCredito = 'C' THEN -langer.vlLancamento ELSE langer.vlLancamento END ) AS vlRealizado ")				
				.append("    ,estger AS estruturaGerencial ")
				.append("    ,espeger AS especieGerencial ")
				.append(" FROM LancamentoGerencial langer ")
				.append(" \t  INNER JOIN langer.estruturaGerencial estger ")
				.append("\t  INNER JOIN langer.especieGerencial espeger ")
				.append(" WHERE 1=1 ")
				.append("\t  AND langer.dtLancamento BETWEEN :dtInicial  ", filter.getDtInicial()).append("\t  AND :dtFinal", filter.getDtFinal())
				.append(" GROUP BY ").append(dao.createGroupByForBean(EstruturaGerencial.class, "estger"))
					.append(",").append(dao.createGroupByForBean(EspecieGerencial.class, "espeger"));
		
		return dao.namedQuery(ValorLancamentoGerencialRealizadoView.class, hql.toString(), hql.toNamedParameters());
	}
	

	/**
	 * Loads each record's budget, then walks the species and structure origin chains. An empty
	 * list does nothing.
	 */
	public void initializeOrcamentos(List<OrcamentoRegistro> result) {
		for(OrcamentoRegistro registro: result) {
			dao.initialize(registro.getOrcamento());
			this.initializeEspecies(registro.getEspecieGerencial());
			this.initializeEstruturas(registro.getEstruturaGerencial());
		}
	}
	
    /**
     * Recurses along the origin link until it is null, initializing each species on the way.
     */
    private void initializeEspecies(EspecieGerencial especieGerencial){
    	dao.initialize(especieGerencial);
    	if(especieGerencial.getEspecieGerencialOrigem() != null){
    		this.initializeEspecies(especieGerencial.getEspecieGerencialOrigem());
    	}
    }
    
    /**
     * Same walk as initializeEspecies, following the structure's origin link.
     */
    private void initializeEstruturas(EstruturaGerencial estruturaGerencial){
    	dao.initialize(estruturaGerencial);
    	if(estruturaGerencial.getEstruturaGerencialOrigem() != null){
    		this.initializeEstruturas(estruturaGerencial.getEstruturaGerencialOrigem());
    	}
    }
}
