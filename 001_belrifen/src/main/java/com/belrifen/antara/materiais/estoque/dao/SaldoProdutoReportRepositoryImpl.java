/*
 * Builds one HQL query over MovimentoEstoque that sums signed quantities and values per
 * LocalizacaoEstoque for one company, product and economic index up to a date. Location, batch and
 * chemical batch are optional restrictions. Positional parameters are collected in the same order
 * as their placeholders are appended. The query is then run through the inherited query method,
 * which maps rows to SaldoProdutoLocalDTO.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

@AntaraRepository
public class SaldoProdutoReportRepositoryImpl extends HibernateDaoManager implements SaldoProdutoReportRepository {

	/**
	 * The throws clause names AntaraException, which the interface method does not declare. An
	 * override can only do that with an unchecked exception, so AntaraException must be unchecked.
	 */
	@Override
	public List<SaldoProdutoLocalDTO> getPesquisaSaldoProdutoLocal(final MovimentoProdutoFilter filter) throws AntaraException {
		// Each ? is bound by position, so every params.add must come right after the append that
		// adds its placeholder. Reordering one without the other binds values to the wrong
		// conditions.
		List<Object> params = new ArrayList<>();
		 StringBuffer hql = new StringBuffer("");
		 hql.append(" select loes as localizacaoEstoque ");
		 // Entries add and exits subtract, and only for movements with dmAtualizaQtde 'S'. For
		 // example, entries of 10 and 3 and an exit of 4 give qtEstoque 9. A movement whose
		 // dmMovimento is neither E nor S makes the inner CASE yield null, and SUM skips nulls.
		 hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		 hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		 hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		 hql.append("\t\t\tEND) ");
		 hql.append("\t\tELSE 0 ");
		 hql.append("\t\tEND) as qtEstoque ");
		 hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		 hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		 hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		 hql.append("\t\t\tEND) ");
		 hql.append("\t\tELSE 0 ");
		 hql.append("\t\tEND) as qtEstoqueGer ");
		 // The value sum is gated by dmAtualizaValor instead of dmAtualizaQtde, and takes
		 // vlMovimento from the joined MovimentoEstoque currency rows.
		 hql.append(" ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		 hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		 hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		 hql.append("\t\t\t\tELSE 0 ");
		 hql.append("\t\t\tEND) as vlEstoque ");
		 hql.append(" from MovimentoEstoque as moes ");
		 hql.append(" inner join moes.localizacaoEstoque as loes ");
		 hql.append(" inner join loes.empresa as empr ");
		 hql.append(" inner join moes.produto as prod ");
		 hql.append(" left join moes.batch as batc ");
		 hql.append(" left join moes.chemicalBatch as chem ");
		 hql.append(" left join moes.movimentosEstoquesMoedas as moem ");
		 hql.append(" left join moem.parametroIndexador as pain ");
		 hql.append(" left join pain.indiceEconomico as inec ");
		 hql.append(" where empr.cdEmpresa = ? ");
		 params.add(filter.getCdEmpresaLogada());
		 hql.append("   and moes.dtMovimento <= ? ");
		 params.add(filter.getDataMovimento());
		 hql.append("   and prod.cdProduto = ? ");
		 // getProduto() and getIndiceEconomico() are dereferenced without a null check, so both
		 // must be set or a NullPointerException is thrown.
		 params.add(filter.getProduto().getCdProduto());
		 // Because this condition is placed on inec, only movements joined to a row with this
		 // IndiceEconomico are counted, despite the left joins.
		 hql.append("   and inec.idIndiceEconomico = ? ");
		 params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		 
		 // Location and batch are applied only when they are non-null. The chemical batch
		 // condition depends on filtraPorChemicalBatch() instead.
		 if ( filter.getLocalizacaoEstoque() != null ) {
			 hql.append("   and loes.idLocalizacaoEstoque = ? ");
			 params.add(filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		 }
		 if ( filter.getBatch() != null ) {
			 hql.append("   and batc.idBatch = ? ");
			 params.add(filter.getBatch().getIdBatch());
		 }
		 if ( filter.filtraPorChemicalBatch() ) {
			 hql.append("   and chem.idChemicalBatch = ? ");
			 params.add(filter.getChemicalBatch().getIdChemicalBatch());
		 }
		         
        hql.append(" group by ");
        hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
       
        // Drops locations whose net quantity is zero. For example, an entry of 5 and an exit of 5
        // remove that location even if its vlEstoque or qtEstoqueGer is not zero.
        hql.append(" having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\t              END) ");
        hql.append("\t\t            ELSE 0 ");
        hql.append("\t\t       END) != 0 )");
    
		return query(SaldoProdutoLocalDTO.class, hql.toString(), params.toArray());
	}

}
