/*
 * Builds and runs the stock query for chemical batches. pesquisaSaldoChemicalBatch adds up the
 * signed movement quantities per product, chemical batch, unit, location and operation status up
 * to a chosen date, and keeps only positive balances. Optional conditions are appended only when
 * the matching filter field is set. pesquisaPosicoesDeposito then gives the deposit positions for
 * a set of chemical-batch ids. Callers can use it to attach positions to the rows of the first
 * query.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.dto.ConsultaPosicaoChemicalBatchView;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsultaSaldoChemicalBatchDAO {
	
	@Resource
	private DaoManager dao;

	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	/**
	 * The filter must carry a company and a stock date; every other field is optional.
	 */
	public List<ConsultaSaldoChemicalBatchView> pesquisaSaldoChemicalBatch( final ConsultaSaldoChemicalBatchFilter filter ){
		final HQLBuilder hql = new HQLBuilder();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", chba.idChemicalBatch as idChemicalBatch ");
		hql.append(", chba.nrChemicalBatch as nrChemicalBatch ");
		hql.append(", chba.nrLoteFornecedor as nrLoteFornecedor ");
		hql.append(", chba.nrAno as nrAno ");
		hql.append(", chba.dtCriacao as dtCriacao ");
		hql.append(", chba.dtVencimento as dtVencimento ");
		// As in other stock sums, movements of type 'E' count as positive and all others as
		// negative.
		hql.append(", SUM( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as qtSaldo ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append(", opes.dmStatusMovimentoEstoque as statusMovimentoEstoque ");
		// foiRevalidado is true when some inspection of type 'R' has an item with situation 'A' or
		// 'AS' for this chemical batch. The subquery is correlated on chba, which is grouped, so
		// it needs no grouping entry of its own.
		hql.append(", ( CASE WHEN EXISTS ( FROM InspecaoQualidadeQuimicoItem iqqi ")
			.append("						INNER JOIN iqqi.inspecaoQualidadeQuimico iqq ")
			.append("						WHERE iqq.tipo = 'R' ")
			.append("						AND iqqi.situacao IN ('A', 'AS') ")
			.append( "						AND iqqi.chemicalBatch = chba ) THEN true ELSE false END ) as foiRevalidado ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join moes.chemicalBatch chba ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("inner join moes.operacaoEstoque opes ");
		hql.append("where moes.dtMovimento <= :dtEstoque ", filter.getDtEstoque() );
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa() );
		
		
		if(filter.getStatusMovimentoEstoque() != null) {
			hql.append("and opes.dmStatusMovimentoEstoque = :statusMovimento ", filter.getStatusMovimentoEstoque() );
		}
		
		if(filter.getProprioTerceiro() != null) {
			hql.append("and loes.proprioTerceiro = :tipoEstoque ", filter.getProprioTerceiro() );
		}
		
		if(filter.getInternoExterno() != null) {
			hql.append("and loes.internoExterno = :localizacao ", filter.getInternoExterno() );
		}
		
		if(filter.getChemicalBatch() != null) {
			hql.append("and chba.idChemicalBatch = :idChemicalBatch ", filter.getChemicalBatch().getIdChemicalBatch() );
		}

		// A date range applies only when both ends are set; a single bound is ignored.
		if(filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() != null) {
			hql.append("and chba.dtCriacao between :dtRecebimentoInicial ", filter.getDtRecebimentoInicial() );
			hql.append("and :dtRecebimentoFinal ", filter.getDtRecebimentoFinal() );
		}
		
		if(filter.getDtVencimentoInicial() != null && filter.getDtVencimentoFinal() != null) {
			hql.append("and chba.dtVencimento between :dtVencimentoInicial ", filter.getDtVencimentoInicial() );
			hql.append("and :dtVencimentoFinal ", filter.getDtVencimentoFinal() );
		}
		
		if( StringUtils.isNotBlank(filter.getNrsLotesFornecedores()) ) {
			// The text is passed to LIKE exactly as given, so any wildcard must come from the
			// caller.
			hql.append("and chba.nrLoteFornecedor like :nrLoteFornecedor ", filter.getNrsLotesFornecedores());
		}
		
		// The parser collects conditions for code lists: batch numbers, product groups and
		// products. It adds them to the WHERE clause after the other filters, with spaces removed
		// from each list first.
		final HQLRangeParser parser = new HQLRangeParser();
		//inclusão dos parser de chemical batch
		if( StringUtils.isNotBlank(filter.getNrsChemicalBatches()) ) {
			parser.parse("chba.nrChemicalBatch", filter.getNrsChemicalBatches().replace(" ", ""), true);
		}
		
		//inclusão dos parser de grupo de produto
		if( StringUtils.isNotBlank(filter.getCdsGruposProdutos()) ) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos().replace(" ", ""), true);
		}
		
		//inclusão dos parser de produto
		if( StringUtils.isNotBlank(filter.getCdsProdutos()) ) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos().replace(" ", ""), false);
		}
		
		
		// Keeps only the chemical batches linked to the chosen deposit position through
		// PosicaoChemicalBatch.
		if(filter.getPosicaoDeposito() != null) {
			final Integer idPosicaoDeposito = filter.getPosicaoDeposito().getIdPosicaoDeposito();
			hql.append(" and chba.idChemicalBatch in ( select chba.id from PosicaoChemicalBatch poch ");
			hql.append("								inner join poch.posicaoDeposito pode ");
			hql.append("								inner join poch.chemicalBatch chba ");
			hql.append("								where pode.idPosicaoDeposito = :idPosicaoDeposito ) ", idPosicaoDeposito);
		}
		
		// Location codes are first turned by the BO into the company's analytic locations.
		// hugeInHQL then writes an IN condition on their ids into the buffer.
		if( StringUtils.isNotBlank(filter.getCdsLocalizacaoEstoque()) ) {
			StringBuffer buffer = new StringBuffer();
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(
					filter.getCdsLocalizacaoEstoque(), filter.getEmpresa());
			List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream().map(LocalizacaoEstoque::getIdLocalizacaoEstoque).collect(Collectors.toList());
			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", buffer);
			hql.append(buffer.toString());
		}
		
		//inclusões finais dos parser
		hql.append(" and ").append(parser.hql());
		
		// The GROUP BY must list every non-aggregated column of the SELECT except the correlated
		// foiRevalidado. A new output column has to be added here too.
		hql.append(" group by prod.cdProduto ");
		hql.append(", prod.nmProduto ");
		hql.append(", chba.idChemicalBatch ");
		hql.append(", chba.nrChemicalBatch ");
		hql.append(", chba.nrLoteFornecedor ");
		hql.append(", chba.dtCriacao ");
		hql.append(", chba.dtVencimento ");
		hql.append(", chba.nrAno ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", loes.idLocalizacaoEstoque ");
		hql.append(", loes.cdLocalizacaoEstoque ");
		hql.append(", loes.nmLocalizacaoEstoque ");
		hql.append(", opes.dmStatusMovimentoEstoque ");
		// Zero and negative balances are removed, so exhausted batches do not appear.
		hql.append("having SUM( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0.0 ");
		
		// Rows come sorted by product name, then receipt date, then supplier lot.
		hql.append(" order by prod.nmProduto, chba.dtCriacao, chba.nrLoteFornecedor ");
		
		return dao.namedQuery(ConsultaSaldoChemicalBatchView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * The ids go to the session helper, which uses them for the <set> marker in the WHERE clause.
	 * The joins to position, deposit and location are inner, so a batch with no recorded position
	 * returns no row.
	 */
	public List<ConsultaPosicaoChemicalBatchView> pesquisaPosicoesDeposito(final Set<Long> idsChemicalBath){
		final HQLBuilder hql = new HQLBuilder();
		hql.append(" select chba.idChemicalBatch as idChemicalBatch ");
		hql.append("	   ,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("	   ,pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		hql.append("	   ,pode.nrFila as nrFila ");
		hql.append("	   ,pode.nrColuna as nrColuna ");
		hql.append("	   ,pode.nrAltura as nrAltura ");
		hql.append("	   ,depo.cdDeposito as cdDeposito ");
		hql.append("	   ,depo.dsDeposito as dsDeposito ");
		hql.append(" from PosicaoChemicalBatch pocb ");
		hql.append(" inner join pocb.chemicalBatch chba ");
		hql.append(" inner join pocb.posicaoDeposito pode ");
		hql.append(" inner join pode.deposito depo ");
		hql.append(" inner join pocb.localizacaoEstoque loes ");
		hql.append(" where pocb.chemicalBatch.id in (<set>) ");
		
		return sessionQueryHelperService.find(ConsultaPosicaoChemicalBatchView.class, hql.toString(), idsChemicalBath);
	}

}
