/*
 * Builds HQL report queries over beneficiamento data and runs them through the injected
 * DaoManager. Two near-twin methods list entry ('E') or exit ('S') movements as
 * BeneficiamentoNotasView rows. queryItensBeneficiamentosReport returns one
 * ItemBeneficiamentoReport per item, copied by column position.
 * queryMovimentosPorIdItemBeneficiamento and queryDetalhesPorOP take that item list and return
 * lists keyed by item id, so each item's movements and lot/OP details can be matched to it. In
 * every method the HQL text and its parameters are appended side by side, so the order of appends
 * decides which value fills which placeholder.
 */
package com.belrifen.antara.venda.beneficiamento.dao;

import com.belrifen.antara.venda.beneficiamento.domain.BeneficiamentoNotasView;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoDeTerceirosDetalhadoOPItem;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoReport;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoReport;
import com.belrifen.antara.venda.beneficiamento.domain.PesquisaItemBeneficiamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Holds no state except the injected dao. Every method builds its query text and parameters in
 * local variables, so calls do not share anything between them.
 */
@AntaraRepository
public class BeneficiamentoRepDAO {
	/**
	 * Runs every query. Calls with a class argument return typed lists whose fields come from the
	 * aliased columns. The call with only text and parameters returns raw Object[] rows.
	 * namedQuery binds values from a name-to-value map.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Lists entry movements ('E') for released beneficiamentos within a date range. The filter
	 * bean must carry a non-null IndiceEconomico and Empresa, because both are dereferenced
	 * unconditionally. Every other filter is optional and adds its condition only when set.
	 */
	public List<BeneficiamentoNotasView> queryItensBeneficiamentosNotaEntradaReport(PesquisaItemBeneficiamento bean){
		// A single StringBuffer collects the query text. Each '?' appended to it is matched by an
		// add to params in the same order.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("	select mobe.dtMovimento as data ");
		// nrSequencia comes from the first branch whose note-item link is present. The links are
		// checked in fixed order: client remessa, client retorno, supplier remessa, supplier
		// retorno, Mo, Compra. For example, a movement tied only to a supplier retorno item takes
		// itnfRt.sqItemNotaFornecedor.
		hql.append("		  ,CASE WHEN (itncRm.sqItemNotaCliente <> null) THEN itncRm.sqItemNotaCliente ");
		hql.append("		    	WHEN (itncRt.sqItemNotaCliente <> null) THEN itncRt.sqItemNotaCliente ");
		hql.append("		    	WHEN (itnfRm.sqItemNotaFornecedor <> null) THEN itnfRm.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfRt.sqItemNotaFornecedor <> null) THEN itnfRt.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfMo.sqItemNotaFornecedor <> null) THEN itnfMo.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfCo.sqItemNotaFornecedor <> null) THEN itnfCo.sqItemNotaFornecedor ");
		hql.append("		    END as nrSequencia ");
		hql.append("		  ,mobe.nrNotaFiscal as nrNotaFiscal ");
		hql.append("		  ,mobe.qtMovimento as quantidade ");
		hql.append("		  ,mobe.qtMovimentoGer as quantidadeGer");
		// The item value depends on the beneficiamento type. For type 'E' it is itbi.vlRetorno.
		// For any other type it is itbi.vlBeneficiamento.
		hql.append("		  ,CASE WHEN ('E' = bene.dmTipoBeneficiamento) THEN itbi.vlRetorno ELSE itbi.vlBeneficiamento END as valor");
		hql.append("		  ,idx.vlMovimento as valor ");
		hql.append("		  ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("		  ,unmeGer.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("		  ,prod.nmProduto as nmDescricao ");
		hql.append("		  ,pecl.nmRazaoSocial as nmCliente ");
		// For types other than 'D', nmFornecedor is the beneficiador's name. For 'D' it is the
		// procedência's name, or the beneficiador's name when the procedência has none.
		hql.append("		  ,CASE WHEN bene.dmTipoBeneficiamento <> 'D' ");
		hql.append("		        THEN pebe.nmRazaoSocial ");
		hql.append("				WHEN pepr.nmRazaoSocial is not null ");
		hql.append("		    	THEN pepr.nmRazaoSocial ");
		hql.append("		    	ELSE pebe.nmRazaoSocial ");
		hql.append("		   END as nmFornecedor ");
		// Inner joins drop any movement that lacks an item, index rows, an indexer with an
		// economic index, a beneficiamento, an empresa, or a product with both units. Left joins
		// keep movements that have no notes, people, OP, lot, volume or batch.
		hql.append("	from MovimentoBeneficiamento as mobe ");
		hql.append("	inner join mobe.itemBeneficiamento as itbe ");
		hql.append("	inner join itbe.itensBeneficiamentosIdx as itbi ");
		hql.append("	inner join itbi.parametroIndexador as painIte ");
		hql.append("	inner join painIte.indiceEconomico as inecIte ");
		hql.append("	inner join mobe.movimentosBeneficiamentosIdx as mobi ");
		hql.append("	inner join mobi.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");
		hql.append("	inner join itbe.beneficiamento as bene ");
		hql.append("	left join bene.notaFornecedor nofo ");
		hql.append("	left join bene.notaCliente nocl ");
		hql.append("	left join bene.pessoaProcedencia as pepr ");
		hql.append("	left join bene.pessoaCliente as pecl ");
		hql.append("	left join bene.pessoaBeneficiador as pebe ");
		hql.append("	inner join bene.empresa as empr ");
		hql.append("	left join itbe.ordemProducao as orpr ");
		hql.append("	left join orpr.animalBase as anba ");
		hql.append("	left join itbe.estadoPele as espe ");
		hql.append("	left join itbe.classe as clas ");
		hql.append("	left join itbe.loteExpediente as expe ");
		hql.append("	left join itbe.volume as volu ");
		hql.append("	left join itbe.batch as batch ");
		hql.append("	left join itbe.itemNotaCliente as itnc ");
		hql.append("	left join itbe.itemNotaFornecedor as itfo ");
		hql.append("	left join itnc.itemNatureza as itna ");
		hql.append("	left join itna.naturezaOperacao as noopNocl ");
		hql.append("	left join itfo.itemNaturezaOperacao as inop ");
		hql.append("	left join inop.naturezaOperacao as naop   ");
		hql.append("	left join itbe.itemNotaCliente as itnc ");
		hql.append("	left join itbe.itemNotaFornecedor as itnf ");
		hql.append("	left join mobe.itemNotaClienteRemessa as itncRm ");
		hql.append("	left join mobe.itemNotaClienteRetorno as itncRt ");
		hql.append("	left join mobe.itemNotaFornecedorRemessa as itnfRm ");
		hql.append("	left join mobe.itemNotaFornecedorRetorno as itnfRt ");
		hql.append("	left join mobe.itemNotaFornecedorMo as itnfMo ");
		hql.append("	left join mobe.itemNotaFornecedorCompra as itnfCo ");
		// Index rows are joined a second time as idx so that vlMovimento can be selected. The
		// where clause below ties mobi, idx and the item's index to the same economic index.
		hql.append("	left join mobe.movimentosBeneficiamentosIdx as idx	");
		hql.append("	inner join idx.parametroIndexador as paaa ");
		hql.append("	inner join paaa.indiceEconomico as iiii ");
		hql.append("	inner join itbe.produto as prod ");
		hql.append("	inner join prod.unidadeMedida as unme	");
		hql.append("	inner join prod.unidadeMedidaGerencial as unmeGer ");
		// Fixed conditions: the beneficiamento must be released and effective, and the movement
		// must be an entry. A client note, when present, must have situação '1', and a supplier
		// note, when present, must be released.
		hql.append("	where bene.dmNotaLiberada = 'S' ");
		hql.append("	and bene.dmLancamentoEfetivado = 'S' ");
		hql.append("	and mobe.dmTipoMovimento = 'E' ");
		hql.append("	and (nocl is null or nocl.dmSituacao = '1') ");
		hql.append("	and (nofo is null or nofo.dmNotaLiberada = 'S') ");
		// Requiring inec, iiii and inecIte to be equal keeps only the index rows that belong to
		// one economic index. The next condition pins that index to the requested one.
		hql.append("	and (inec.idIndiceEconomico = iiii.idIndiceEconomico and inec.idIndiceEconomico = inecIte.idIndiceEconomico) ");
		// The first three conditions that take values are always present, so the first four
		// parameters are always the index id, the empresa code, the start date and the end date,
		// in that order.
		hql.append("	and inec.idIndiceEconomico = ? ");
		params.add(bean.getIndiceEconomico().getIdIndiceEconomico());

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(bean.getEmpresa().getCdEmpresa());

		// HQL between includes both ends, so movements dated exactly on the start or end date are
		// included.
		hql.append("	and mobe.dtMovimento between ? and ? ");
		params.add(bean.getDtEmissaoInicial());
		params.add(bean.getDtEmissaoFinal());

		// Optional filters follow. Each one appends its condition and its value together, so
		// leaving any of them out keeps the placeholders and values aligned.
		if(bean.getDmTipoBeneficiamento() != null){
			hql.append(" and bene.dmTipoBeneficiamento = ? ");
			params.add(bean.getDmTipoBeneficiamento());
		}

		if(bean.getProduto() != null){
			hql.append(" and prod.cdProduto = ? ");
			params.add(bean.getProduto().getCdProduto());
		}

		if(bean.getClasse() != null){
			hql.append(" and clas.idDetalheCaracteristica = ? ");
			params.add(bean.getClasse().getIdDetalheCaracteristica());
		}

		if(bean.getEstadoPele() != null){
			hql.append(" and espe.idDetalheCaracteristica = ? ");
			params.add(bean.getEstadoPele().getIdDetalheCaracteristica());
		}

		if(bean.getAnimalBase() != null){
			hql.append(" and anba.idDetalheCaracteristica = ? ");
			params.add(bean.getAnimalBase().getIdDetalheCaracteristica());
		}

		// Here the item situação is compared directly. The item report below uses the situação
		// filter differently, to widen its date window.
		if(bean.getDmSituacaoBeneficiamento() != null){
			// This fragment has no leading space. It relies on the previous fragment ending with
			// one.
			hql.append("and itbe.dmSituacao = ? ");
			params.add(bean.getDmSituacaoBeneficiamento());
		}

		if (bean.getProcedencia() != null) {
			hql.append(" and pepr.cdPessoa = ? ");
			params.add(bean.getProcedencia().getCdPessoa());
		}

		if(bean.getCliente() != null){
			hql.append(" and pecl.cdPessoa = ? ");
			params.add(bean.getCliente().getCdPessoa());
		}

		if(bean.getBeneficiador() != null){
			hql.append(" and pebe.cdPessoa = ? ");
			params.add(bean.getBeneficiador().getCdPessoa());
		}

		// StringUtils.isEmpty skips only null and "". A blank such as " " is still applied and
		// matches only note numbers equal to it.
		if(!StringUtils.isEmpty(bean.getNrNotaFiscal())){
			hql.append(" and mobe.nrNotaFiscal = ? ");
			params.add(bean.getNrNotaFiscal());
		}

		// The comparison uses the expediente of the chosen lot, not the lot itself. Every movement
		// whose item lot belongs to the same expediente matches.
		if (bean.getLoteExpediente() != null) {
			hql.append(" and expe.expediente.idExpediente = ? ");
			params.add(bean.getLoteExpediente().getExpediente().getIdExpediente());
		}

		if(bean.getVolume() != null){
			hql.append(" and volu.idVolume = ? ");
			params.add(bean.getVolume().getIdVolume());
		}

		if(bean.getBatch() != null){
			hql.append(" and batch.idBatch = ? ");
			params.add(bean.getBatch().getIdBatch());
		}

		// The CFOP may come from the client note item or from the supplier note item. The same
		// code is added twice, once for each placeholder.
		if (bean.getNaturezaOperacao() != null) {
			hql.append(" and (noopNocl.cdNaturezaOperacao = ? OR naop.cdNaturezaOperacao = ?) ");
			params.add(bean.getNaturezaOperacao().getCdNaturezaOperacao());
			params.add(bean.getNaturezaOperacao().getCdNaturezaOperacao());
			// The sequence filter applies only when a CFOP is also chosen. new Integer parses the
			// text, so "3" works, but text like "1-3" throws NumberFormatException before the
			// query runs.
			if(!StringUtils.isEmpty(bean.getSeqItens())){
				hql.append(" and (itna.sqItemNatureza = ? OR inop.sqItemNatureza = ?) ");
				params.add(new Integer(bean.getSeqItens()));
				params.add(new Integer(bean.getSeqItens()));
			}
		}

	    // Sorting starts with the two unit codes joined together, so rows with the same unit pair
	    // stay together. Ties are broken by client nmFantasia, movement date, note number, and
	    // then the same sequence CASE as in the select.
	    hql.append("ORDER BY CONCAT(unme.cdUnidadeMedida, unmeGer.cdUnidadeMedida), pecl.nmFantasia, mobe.dtMovimento, mobe.nrNotaFiscal ");
		hql.append("		  ,CASE WHEN (itncRm.sqItemNotaCliente <> null) THEN itncRm.sqItemNotaCliente ");
		hql.append("		    	WHEN (itncRt.sqItemNotaCliente <> null) THEN itncRt.sqItemNotaCliente ");
		hql.append("		    	WHEN (itnfRm.sqItemNotaFornecedor <> null) THEN itnfRm.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfRt.sqItemNotaFornecedor <> null) THEN itnfRt.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfMo.sqItemNotaFornecedor <> null) THEN itnfMo.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfCo.sqItemNotaFornecedor <> null) THEN itnfCo.sqItemNotaFornecedor ");
		hql.append("		    END ");

		// The parameter list becomes the positional array. The result is returned unchanged, and
		// it can be empty.
		List<BeneficiamentoNotasView> result = dao.query(BeneficiamentoNotasView.class, hql.toString(), params.toArray());

		return result;
	}

	/**
	 * The exit-side twin of the entry query. It differs only in selecting movements of type 'S'
	 * and in checking the item situação before the characteristic filters. That reordering is
	 * harmless because each filter adds its own value right away.
	 */
	public List<BeneficiamentoNotasView> queryItensBeneficiamentosNotaSaidaReport(PesquisaItemBeneficiamento bean){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("	select mobe.dtMovimento as data ");
		hql.append("		  ,CASE WHEN (itncRm.sqItemNotaCliente <> null) THEN itncRm.sqItemNotaCliente ");
		hql.append("		    	WHEN (itncRt.sqItemNotaCliente <> null) THEN itncRt.sqItemNotaCliente ");
		hql.append("		    	WHEN (itnfRm.sqItemNotaFornecedor <> null) THEN itnfRm.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfRt.sqItemNotaFornecedor <> null) THEN itnfRt.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfMo.sqItemNotaFornecedor <> null) THEN itnfMo.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfCo.sqItemNotaFornecedor <> null) THEN itnfCo.sqItemNotaFornecedor ");
		hql.append("		    END as nrSequencia ");
		hql.append("		  ,mobe.nrNotaFiscal as nrNotaFiscal ");
		hql.append("		  ,mobe.qtMovimento as quantidade ");
		hql.append("		  ,mobe.qtMovimentoGer as quantidadeGer");
		hql.append("		  ,CASE WHEN ('E' = bene.dmTipoBeneficiamento) THEN itbi.vlRetorno ELSE itbi.vlBeneficiamento END as valor");
		hql.append("		  ,idx.vlMovimento as valor ");
		hql.append("		  ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("		  ,unmeGer.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("		  ,prod.nmProduto as nmDescricao ");
		hql.append("		  ,pecl.nmRazaoSocial as nmCliente ");
		hql.append("		  ,CASE WHEN bene.dmTipoBeneficiamento <> 'D' ");
		hql.append("		        THEN pebe.nmRazaoSocial ");
		hql.append("				WHEN pepr.nmRazaoSocial is not null ");
		hql.append("		    	THEN pepr.nmRazaoSocial ");
		hql.append("		    	ELSE pebe.nmRazaoSocial ");
		hql.append("		   END as nmFornecedor ");
		hql.append("	from MovimentoBeneficiamento as mobe ");
		hql.append("	inner join mobe.itemBeneficiamento as itbe ");
		hql.append("	inner join itbe.itensBeneficiamentosIdx as itbi ");
		hql.append("	inner join itbi.parametroIndexador as painIte ");
		hql.append("	inner join painIte.indiceEconomico as inecIte ");
		hql.append("	inner join mobe.movimentosBeneficiamentosIdx as mobi ");
		hql.append("	inner join mobi.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");
		hql.append("	inner join itbe.beneficiamento as bene ");
		hql.append("	left join bene.notaFornecedor nofo ");
		hql.append("	left join bene.notaCliente nocl ");
		hql.append("	left join bene.pessoaProcedencia as pepr ");
		hql.append("	left join bene.pessoaCliente as pecl ");
		hql.append("	left join bene.pessoaBeneficiador as pebe ");
		hql.append("	inner join bene.empresa as empr ");
		hql.append("	left join itbe.ordemProducao as orpr ");
		hql.append("	left join orpr.animalBase as anba ");
		hql.append("	left join itbe.estadoPele as espe ");
		hql.append("	left join itbe.classe as clas ");
		hql.append("	left join itbe.loteExpediente as expe ");
		hql.append("	left join itbe.volume as volu ");
		hql.append("	left join itbe.batch as batch ");
		hql.append("	left join itbe.itemNotaCliente as itnc ");
		hql.append("	left join itbe.itemNotaFornecedor as itfo ");
		hql.append("	left join itnc.itemNatureza as itna ");
		hql.append("	left join itna.naturezaOperacao as noopNocl ");
		hql.append("	left join itfo.itemNaturezaOperacao as inop ");
		hql.append("	left join inop.naturezaOperacao as naop ");
		hql.append("	left join itbe.itemNotaCliente as itnc ");
		hql.append("	left join itbe.itemNotaFornecedor as itnf ");
		hql.append("	left join mobe.itemNotaClienteRemessa as itncRm ");
		hql.append("	left join mobe.itemNotaClienteRetorno as itncRt ");
		hql.append("	left join mobe.itemNotaFornecedorRemessa as itnfRm ");
		hql.append("	left join mobe.itemNotaFornecedorRetorno as itnfRt ");
		hql.append("	left join mobe.itemNotaFornecedorMo as itnfMo ");
		hql.append("	left join mobe.itemNotaFornecedorCompra as itnfCo ");
		hql.append("	left join mobe.movimentosBeneficiamentosIdx as idx	");
		hql.append("	inner join idx.parametroIndexador as paaa ");
		hql.append("	inner join paaa.indiceEconomico as iiii ");
		hql.append("	inner join itbe.produto as prod ");
		hql.append("	inner join prod.unidadeMedida as unme	");
		hql.append("	inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append("	where bene.dmNotaLiberada = 'S' ");
		hql.append("	and bene.dmLancamentoEfetivado = 'S' ");
		// This single condition decides that only exit movements are listed.
		hql.append("	and mobe.dmTipoMovimento = 'S' ");
		hql.append("	and (nocl is null or nocl.dmSituacao = '1') ");
		hql.append("	and (nofo is null or nofo.dmNotaLiberada = 'S') ");
		hql.append("	and (inec.idIndiceEconomico = iiii.idIndiceEconomico and inec.idIndiceEconomico = inecIte.idIndiceEconomico) ");
		hql.append("	and inec.idIndiceEconomico = ? ");
		params.add(bean.getIndiceEconomico().getIdIndiceEconomico());

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(bean.getEmpresa().getCdEmpresa());

		hql.append("	and mobe.dtMovimento between ? and ? ");
		params.add(bean.getDtEmissaoInicial());
		params.add(bean.getDtEmissaoFinal());

		if(bean.getDmTipoBeneficiamento() != null){
			hql.append(" and bene.dmTipoBeneficiamento = ? ");
			params.add(bean.getDmTipoBeneficiamento());
		}

		if(bean.getProduto() != null){
			hql.append(" and prod.cdProduto = ? ");
			params.add(bean.getProduto().getCdProduto());
		}

		// Because it sits earlier here than in the entry query, this value lands in a different
		// position in params. Its placeholder moves with it, so binding stays correct.
		if(bean.getDmSituacaoBeneficiamento() != null){
			hql.append("and itbe.dmSituacao = ? ");
			params.add(bean.getDmSituacaoBeneficiamento());
		}

		if(bean.getClasse() != null){
			hql.append(" and clas.idDetalheCaracteristica = ? ");
			params.add(bean.getClasse().getIdDetalheCaracteristica());
		}

		if(bean.getEstadoPele() != null){
			hql.append(" and espe.idDetalheCaracteristica = ? ");
			params.add(bean.getEstadoPele().getIdDetalheCaracteristica());
		}

		if(bean.getAnimalBase() != null){
			hql.append(" and anba.idDetalheCaracteristica = ? ");
			params.add(bean.getAnimalBase().getIdDetalheCaracteristica());
		}

		if (bean.getProcedencia() != null) {
			hql.append(" and pepr.cdPessoa = ? ");
			params.add(bean.getProcedencia().getCdPessoa());
		}

		if(bean.getCliente() != null){
			hql.append(" and pecl.cdPessoa = ? ");
			params.add(bean.getCliente().getCdPessoa());
		}

		if(bean.getBeneficiador() != null){
			hql.append(" and pebe.cdPessoa = ? ");
			params.add(bean.getBeneficiador().getCdPessoa());
		}

		if(!StringUtils.isEmpty(bean.getNrNotaFiscal())){
			hql.append(" and mobe.nrNotaFiscal = ? ");
			params.add(bean.getNrNotaFiscal());
		}

		if (bean.getLoteExpediente() != null) {
			hql.append(" and expe.expediente.idExpediente = ? ");
			params.add(bean.getLoteExpediente().getExpediente().getIdExpediente());
		}

		if(bean.getVolume() != null){
			hql.append(" and volu.idVolume = ? ");
			params.add(bean.getVolume().getIdVolume());
		}

		if(bean.getBatch() != null){
			hql.append(" and batch.idBatch = ? ");
			params.add(bean.getBatch().getIdBatch());
		}

		if (bean.getNaturezaOperacao() != null) {
			hql.append(" and (noopNocl.cdNaturezaOperacao = ? OR naop.cdNaturezaOperacao = ?) ");
			params.add(bean.getNaturezaOperacao().getCdNaturezaOperacao());
			params.add(bean.getNaturezaOperacao().getCdNaturezaOperacao());
			if(!StringUtils.isEmpty(bean.getSeqItens())){
				hql.append(" and (itna.sqItemNatureza = ? OR inop.sqItemNatureza = ?) ");
				params.add(new Integer(bean.getSeqItens()));
				params.add(new Integer(bean.getSeqItens()));
			}
		}

		// Same order as the entry query. Rows are grouped by unit pair, then client, date, note
		// and item sequence.
		hql.append("ORDER BY CONCAT(unme.cdUnidadeMedida, unmeGer.cdUnidadeMedida), pecl.nmFantasia, mobe.dtMovimento, mobe.nrNotaFiscal ");
		hql.append("		  ,CASE WHEN (itncRm.sqItemNotaCliente <> null) THEN itncRm.sqItemNotaCliente ");
		hql.append("		    	WHEN (itncRt.sqItemNotaCliente <> null) THEN itncRt.sqItemNotaCliente ");
		hql.append("		    	WHEN (itnfRm.sqItemNotaFornecedor <> null) THEN itnfRm.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfRt.sqItemNotaFornecedor <> null) THEN itnfRt.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfMo.sqItemNotaFornecedor <> null) THEN itnfMo.sqItemNotaFornecedor ");
		hql.append("		    	WHEN (itnfCo.sqItemNotaFornecedor <> null) THEN itnfCo.sqItemNotaFornecedor ");
		hql.append("		    END ");

		List<BeneficiamentoNotasView> result = dao.query(BeneficiamentoNotasView.class, hql.toString(), params.toArray());

		return result;
	}

	/**
	 * Returns one report row per beneficiamento item. Empresa is optional here, but
	 * IndiceEconomico is required. Most optional filters compare whole entities bound as
	 * parameters, not code columns. Each item gets an empty movement list that can later be paired
	 * with the map from queryMovimentosPorIdItemBeneficiamento.
	 */
	public List<ItemBeneficiamentoReport> queryItensBeneficiamentosReport(PesquisaItemBeneficiamento pesquisaItemBeneficiamento) {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		// The select lists 55 expressions, positions 0 to 54, and the loop below reads them by
		// these positions. Adding or removing a column shifts every later index in the mapping.
		hql.append("select bene.dmTipoBeneficiamento ");
		hql.append("      ,bene.dtBeneficiamento ");
		hql.append("      ,bene.nrNotaFiscal ");
		hql.append("      ,bene.nrSerie ");
		hql.append("      ,pecl.nmFantasia ");
		hql.append("      ,pebe.nmFantasia ");
		hql.append("      ,pepr.nmFantasia ");
		hql.append("      ,bene.dmTipoMoeda ");
		hql.append("      ,bene.dmSituacao ");
		hql.append("      ,inec.nmIndiceEconomico ");
		hql.append("      ,itbe.dmSituacao ");
		hql.append("      ,itbe.sqItemBeneficiamento ");
		hql.append("      ,itnf.sqItemNotaFornecedor ");
		hql.append("      ,itnc.sqItemNotaCliente ");
		hql.append("      ,expe.nrExpediente ");
		hql.append("      ,expe.nrAno ");
		hql.append("      ,emex.cdLetraEmpresa ");
		hql.append("      ,loex.sqLoteExpediente ");
		hql.append("      ,able.cdDetalheCaracteristica ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,emop.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,abop.cdDetalheCaracteristica ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,itbe.nmProduto ");
		hql.append("      ,itbe.qtBeneficiamento ");
		hql.append("      ,itbe.qtBeneficiamentoGer ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,itbe.qtRetorno ");
		hql.append("      ,itbe.qtRetornoGer ");
		hql.append("      ,itbe.qtFaturada ");
		hql.append("      ,itbi.vlBeneficiamento ");
		hql.append("      ,itbi.vlRetorno ");
		hql.append("      ,itbi.vlFaturado ");
		hql.append("      ,bene.idBeneficiamento ");
		hql.append("      ,itbe.idItemBeneficiamento ");
		hql.append("      ,itbe.qtFaturadaGer ");
		hql.append("      ,abop.cdDetalheCaracteristica ");
		hql.append("      ,abop.nmDetalheCaracteristica ");
		hql.append("      ,espe.cdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,clas.cdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica ");
		hql.append("      ,loex.nrLote ");
		hql.append("      ,able.nmDetalheCaracteristica ");
		hql.append(" 	  ,aobh.nrBatch ");
		hql.append(" 	  ,aobh.nrAno ");
		hql.append(" 	  ,lmbh.nrBatch ");
		hql.append(" 	  ,lmbh.nrAno ");
		// Only one CFOP and one item sequence are returned per row. The client note item's value
		// is used when present, otherwise the supplier's.
		hql.append(" 	  , coalesce(naopClie.cdNaturezaOperacao,naopForn.cdNaturezaOperacao) ");
		hql.append(" 	  , coalesce(itnaClie.sqItemNatureza,itnaForn.sqItemNatureza) ");
		hql.append("      ,prod.dmCategoriaProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("from ItemBeneficiamento as itbe ");
		hql.append("inner join itbe.beneficiamento as bene ");
		hql.append("inner join bene.empresa as empr ");
		hql.append("left join bene.notaFornecedor nofo ");
		hql.append("left join bene.notaCliente nocl ");
		hql.append("left join bene.indiceEconomico as inec ");
		hql.append("left join bene.pessoaBeneficiador as pebe ");
		hql.append("left join bene.pessoaCliente as pecl ");
		hql.append("left join bene.pessoaProcedencia as pepr ");
		hql.append("left join itbe.itemNotaFornecedor as itnf ");
		hql.append("left join itnf.itemNaturezaOperacao as itnaForn ");
		hql.append("left join itnaForn.naturezaOperacao as naopForn ");
		hql.append("left join itbe.itemNotaCliente as itnc ");
		hql.append("left join itnc.itemNatureza as itnaClie ");
		hql.append("left join itnaClie.naturezaOperacao as naopClie ");
		hql.append("left join itbe.loteExpediente as loex ");
		// The lot is joined through its stock movements to their batches. A lot with movements in
		// different batches produces rows that differ in lmbh.nrBatch, and the group by keeps
		// those rows apart.
		hql.append("left join loex.movimentosEstoquesLotesExpedientes as mele ");
		hql.append("left join mele.movimentoEstoque as leme ");
		hql.append("left join leme.batch as lmbh ");
		hql.append("left join loex.expediente as expe ");
		hql.append("left join expe.empresa as emex ");
		hql.append("left join loex.animalBase as able ");
		hql.append("left join itbe.ordemProducao as orpr ");
		hql.append("left join orpr.aberturaOP as aaop ");
		hql.append("left join aaop.ordemProducaoBatch as aobh ");
		hql.append("left join orpr.empresa as emop ");
		hql.append("left join orpr.letraAno as lean ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.animalBase abop ");
		hql.append("left join itbe.produto as prod ");
		hql.append("left join itbe.unidadeMedida as unme ");
		hql.append("left join itbe.unidadeMedidaGer as unmg ");
		hql.append("left join itbe.itensBeneficiamentosIdx as itbi ");
		hql.append("left join itbi.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join itbe.estadoPele as espe ");
		hql.append("left join itbe.classe as clas ");
		hql.append("left join itbe.volume as volu ");
		hql.append("left join itbe.batch as batch ");
		// Same release conditions as the note reports, but applied to the item instead of a
		// movement.
		hql.append("where bene.dmNotaLiberada = 'S' ");
		hql.append("  and bene.dmLancamentoEfetivado = 'S'");
		hql.append("  and (nocl is null or nocl.dmSituacao = '1') ");
		hql.append("  and (nofo is null or nofo.dmNotaLiberada = 'S') ");
		if(pesquisaItemBeneficiamento.getEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = ? ");
			params.add(pesquisaItemBeneficiamento.getEmpresa().getCdEmpresa());
		}
		// The date window opens a parenthesised OR. An item qualifies if its beneficiamento date
		// is in range, or, when a situação filter is set, if the balance subquery finds movements
		// for it.
		hql.append(" and ( ");
		hql.append(" 	bene.dtBeneficiamento between ? and ? ");
		params.add(pesquisaItemBeneficiamento.getDtEmissaoInicial());
		params.add(pesquisaItemBeneficiamento.getDtEmissaoFinal());
		if(pesquisaItemBeneficiamento.getDmSituacaoBeneficiamento() != null) {
			hql.append(" 	or exists ( ");
			// The balance counts type 'E' movements as positive and all others as negative, over
			// movements up to the final date. For example, entries of 10 and an exit of 4 give 6.
			hql.append(" 		select sum (case when m.dmTipoMovimento = 'E' then m.qtMovimento else -m.qtMovimento end ) ");
			hql.append(" 		from MovimentoBeneficiamento m ");
			hql.append(" 		where m.itemBeneficiamento.id =  itbe.id ");
			hql.append(" 		and m.dtMovimento <= ? ");
			// This end date is added inside the branch, right after the two range dates. That
			// matches where its placeholder sits in the text.
			params.add(pesquisaItemBeneficiamento.getDtEmissaoFinal());
			hql.append(" 		group by m.itemBeneficiamento.id ");
			// With 'A' the balance must be non-zero, so the 6 above qualifies. With 'E' it must be
			// exactly zero. Any other situação adds no having, so any item with at least one
			// movement up to the final date qualifies.
			if("A".equals(pesquisaItemBeneficiamento.getDmSituacaoBeneficiamento())) {
				hql.append(" 		having sum (case when m.dmTipoMovimento = 'E' then m.qtMovimento else -m.qtMovimento end ) <> 0");
			} else if("E".equals(pesquisaItemBeneficiamento.getDmSituacaoBeneficiamento())) {
				hql.append(" 		having sum (case when m.dmTipoMovimento = 'E' then m.qtMovimento else -m.qtMovimento end ) = 0");
			}
			hql.append(" 	) ");
		}
		hql.append(" )");
		// The index condition comes after the closed date parenthesis, so it applies to both
		// branches of the OR.
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(pesquisaItemBeneficiamento.getIndiceEconomico().getIdIndiceEconomico());
		if(pesquisaItemBeneficiamento.getVolume() != null) {
			hql.append("and volu = ? ");
			params.add(pesquisaItemBeneficiamento.getVolume());
		}

		if(pesquisaItemBeneficiamento.getBatch() != null) {
			hql.append("and batch = ? ");
			params.add(pesquisaItemBeneficiamento.getBatch());
		}

		if(pesquisaItemBeneficiamento.getProduto() != null){
			hql.append("and prod.cdProduto = ? ");
			params.add(pesquisaItemBeneficiamento.getProduto().getCdProduto());
		}

		if(pesquisaItemBeneficiamento.getDmTipoBeneficiamento() != null) {
			hql.append("and bene.dmTipoBeneficiamento = ? ");
			params.add(pesquisaItemBeneficiamento.getDmTipoBeneficiamento());
		}

		if(pesquisaItemBeneficiamento.getCliente() != null) {
			hql.append("and bene.pessoaCliente = ? ");
			params.add(pesquisaItemBeneficiamento.getCliente());
		}

		if(pesquisaItemBeneficiamento.getProcedencia() != null) {
			hql.append("and bene.pessoaProcedencia = ? ");
			params.add(pesquisaItemBeneficiamento.getProcedencia());
		}

		if(pesquisaItemBeneficiamento.getBeneficiador() != null) {
			hql.append("and bene.pessoaBeneficiador = ? ");
			params.add(pesquisaItemBeneficiamento.getBeneficiador());
		}

		// Null and "" are skipped. Unlike the note reports, this compares the beneficiamento's
		// note number, not the movement's.
		if(pesquisaItemBeneficiamento.getNrNotaFiscal() != null && !"".equals(pesquisaItemBeneficiamento.getNrNotaFiscal())) {
			hql.append("and bene.nrNotaFiscal = ? ");
			params.add(pesquisaItemBeneficiamento.getNrNotaFiscal());
		}

		// The animal base is checked against the OP's animal base when an OP is chosen. When a lot
		// is chosen, it is checked against the lot's animal base. If both are chosen, both
		// conditions are appended and both must match.
		if(pesquisaItemBeneficiamento.getOrdemProducao() != null) {
			hql.append("and itbe.ordemProducao = ? ");
			params.add(pesquisaItemBeneficiamento.getOrdemProducao());
			if(pesquisaItemBeneficiamento.getAnimalBase() != null) {
				hql.append("and abop = ? ");
				params.add(pesquisaItemBeneficiamento.getAnimalBase());
			}
		}

		if(pesquisaItemBeneficiamento.getLoteExpediente() != null) {
			hql.append("and itbe.loteExpediente = ? ");
			params.add(pesquisaItemBeneficiamento.getLoteExpediente());
			if(pesquisaItemBeneficiamento.getAnimalBase() != null) {
				hql.append("and able = ? ");
				params.add(pesquisaItemBeneficiamento.getAnimalBase());
			}
		}

		// With neither OP nor lot chosen, an item matches if either its lot or its OP has the
		// chosen animal base. The same value is added twice, once for each placeholder.
		if(pesquisaItemBeneficiamento.getOrdemProducao() == null && pesquisaItemBeneficiamento.getLoteExpediente() == null && pesquisaItemBeneficiamento.getAnimalBase() != null) {
			hql.append("and (able = ? or abop = ? )");
			params.add(pesquisaItemBeneficiamento.getAnimalBase());
			params.add(pesquisaItemBeneficiamento.getAnimalBase());
		}

		if(pesquisaItemBeneficiamento.getEstadoPele() != null) {
			hql.append("and itbe.estadoPele = ? ");
			params.add(pesquisaItemBeneficiamento.getEstadoPele());
		}

		if(pesquisaItemBeneficiamento.getClasse() != null) {
			hql.append("and itbe.classe = ? ");
			params.add(pesquisaItemBeneficiamento.getClasse());
		}

		if (pesquisaItemBeneficiamento.getNaturezaOperacao() != null) {
			// Rows with no client or no supplier natureza pass these tests. Only a natureza that
			// is present must carry the chosen CFOP.
			hql.append(" and (naopClie is null or naopClie.cdNaturezaOperacao = ? ) ");
			hql.append(" and (naopForn is null or naopForn.cdNaturezaOperacao  = ? ) ");
			Integer cdCfop = pesquisaItemBeneficiamento.getNaturezaOperacao().getCdNaturezaOperacao();
			params.add(cdCfop);
			params.add(cdCfop);
		}

		// Blank text is skipped after trimming. The parser builds a fragment for the client side
		// and another for the supplier side. Nothing is added to params here, so the fragments go
		// into the text as the parser produces them.
		if (pesquisaItemBeneficiamento.getSeqItens() != null && !"".equals(pesquisaItemBeneficiamento.getSeqItens().trim())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("itnaClie.sqItemNatureza", pesquisaItemBeneficiamento.getSeqItens(), true);
			hql.append(" and (itnaClie is null or ").append(parser.hql()).append(") ");
			parser = new HQLRangeParser();
			parser.parse("itnaForn.sqItemNatureza", pesquisaItemBeneficiamento.getSeqItens(), true);
			hql.append(" and (itnaForn is null or ").append(parser.hql()).append(") ");
		}

		if(pesquisaItemBeneficiamento.getDmCategoriaProduto() != null) {
			hql.append(" and prod.dmCategoriaProduto = ? ");
			params.add(pesquisaItemBeneficiamento.getDmCategoriaProduto());
		}

		// The group by repeats every selected column, but splits each coalesce into its two source
		// columns. Rows that the to-many joins made identical collapse into one.
		hql.append(" group by bene.dmTipoBeneficiamento ");
		hql.append("      ,bene.dtBeneficiamento ");
		hql.append("      ,bene.nrNotaFiscal ");
		hql.append("      ,bene.nrSerie ");
		hql.append("      ,pecl.nmFantasia ");
		hql.append("      ,pebe.nmFantasia ");
		hql.append("      ,pepr.nmFantasia ");
		hql.append("      ,bene.dmTipoMoeda ");
		hql.append("      ,bene.dmSituacao ");
		hql.append("      ,inec.nmIndiceEconomico ");
		hql.append("      ,itbe.dmSituacao ");
		hql.append("      ,itbe.sqItemBeneficiamento ");
		hql.append("      ,itnf.sqItemNotaFornecedor ");
		hql.append("      ,itnc.sqItemNotaCliente ");
		hql.append("      ,expe.nrExpediente ");
		hql.append("      ,expe.nrAno ");
		hql.append("      ,emex.cdLetraEmpresa ");
		hql.append("      ,loex.sqLoteExpediente ");
		hql.append("      ,able.cdDetalheCaracteristica ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,emop.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,abop.cdDetalheCaracteristica ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,itbe.nmProduto ");
		hql.append("      ,itbe.qtBeneficiamento ");
		hql.append("      ,itbe.qtBeneficiamentoGer ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,itbe.qtRetorno ");
		hql.append("      ,itbe.qtRetornoGer ");
		hql.append("      ,itbe.qtFaturada ");
		hql.append("      ,itbi.vlBeneficiamento ");
		hql.append("      ,itbi.vlRetorno ");
		hql.append("      ,itbi.vlFaturado ");
		hql.append("      ,bene.idBeneficiamento ");
		hql.append("      ,itbe.idItemBeneficiamento ");
		hql.append("      ,itbe.qtFaturadaGer ");
		hql.append("      ,abop.cdDetalheCaracteristica ");
		hql.append("      ,abop.nmDetalheCaracteristica ");
		hql.append("      ,espe.cdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,clas.cdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica ");
		hql.append("      ,loex.nrLote ");
		hql.append("      ,able.nmDetalheCaracteristica ");
		hql.append(" 	  ,aobh.nrBatch ");
		hql.append(" 	  ,aobh.nrAno ");
		hql.append(" 	  ,lmbh.nrBatch ");
		hql.append(" 	  ,lmbh.nrAno ");
		hql.append(" 	  ,naopClie.cdNaturezaOperacao ");
		hql.append(" 	  ,naopForn.cdNaturezaOperacao ");
		hql.append(" 	  ,itnaClie.sqItemNatureza ");
		hql.append(" 	  ,itnaForn.sqItemNatureza ");
		hql.append("      ,prod.dmCategoriaProduto ");
		hql.append("      ,prod.nmProduto ");
		// Rows come back ordered by type, date, note number, series and item sequence, and the
		// result list keeps that order.
		hql.append(" order by bene.dmTipoBeneficiamento, bene.dtBeneficiamento, bene.nrNotaFiscal, bene.nrSerie, itbe.sqItemBeneficiamento ");

		// Without a class argument the rows come back as raw Object[] arrays, so the loop below
		// converts them by position.
		List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());

		List<ItemBeneficiamentoReport> result = new ArrayList<>();

		for(Object[] obj: queryResult) {
			ItemBeneficiamentoReport item = new ItemBeneficiamentoReport();

			// Each cast must match the type the column maps to. A mismatch throws
			// ClassCastException while the row is copied.
			item.setBene_dmTipoBeneficiamento((String) obj[0]);
			item.setBene_dtBeneficiamento((LocalDate) obj[1]);
			item.setBene_nrNotaFiscal((String) obj[2]);
			item.setBene_nrSerie((String) obj[3]);
			item.setPecl_nmFantasia((String) obj[4]);
			item.setPebe_nmFantasia((String) obj[5]);
			item.setPepr_nmFantasia((String) obj[6]);
			item.setBene_dmTipoMoeda((String) obj[7]);
			item.setBene_dmSituacao((String) obj[8]);
			item.setInec_nmIndiceEconomico((String) obj[9]);
			item.setItbe_dmSituacao((String) obj[10]);
			item.setItbe_sqItemBeneficiamento((Integer) obj[11]);
			item.setItnf_sqItemNotaFornecedor((Integer) obj[12]);
			item.setItnc_sqItemNotaCliente((Integer) obj[13]);
			item.setExpe_nrExpediente((Long) obj[14]); // 14
			item.setExpe_nrAno((Integer) obj[15]);
			item.setEmex_cdLetraEmpresa((String) obj[16]);
			item.setLoex_sqLoteExpediente((Integer) obj[17]);
			item.setAble_dDetalheCaracteristica((String) obj[18]);
			item.setOrpr_nrOrdemProducao((Integer) obj[19]);
			item.setEmop_cdLetraEmpresa((String) obj[20]);
			item.setLean_txLetraAno((String) obj[21]);
			item.setTiop_cdTipoOrdemProducao((String) obj[22]);
			item.setAbop_dDetalheCaracteristica((String) obj[23]);
			item.setProd_cdProduto((String) obj[24]);
			item.setItbe_nmProduto((String) obj[25]);
			item.setItbe_qtBeneficiamento((Double) obj[26]);
			item.setItbe_qtBeneficiamentoGer((Double) obj[27]);
			item.setUnme_cdUnidadeMedida((String) obj[28]);
			item.setUnmg_cdUnidadeMedida((String) obj[29]);
			item.setItbe_qtRetorno((Double) obj[30]);
			item.setItbe_qtRetornoGer((Double) obj[31]); //31
			// The total quantity takes the return figures for type 'E' and the beneficiamento
			// figures otherwise. For example, type 'E' with qtRetorno 8 and qtBeneficiamento 10
			// gives 8.
			item.setQtTotais("E".equals(item.getBene_dmTipoBeneficiamento())?item.getItbe_qtRetorno():item.getItbe_qtBeneficiamento());
			item.setQtGerTotais("E".equals(item.getBene_dmTipoBeneficiamento())?item.getItbe_qtRetornoGer():item.getItbe_qtBeneficiamentoGer());
			item.setItbe_qtFaturada((Double) obj[32]);
			item.setItbi_vlBeneficiamento((Double) obj[33]);
			item.setItbi_vlRetorno((Double) obj[34]);
			// The total value follows the same rule. vlRetorno is used for 'E', and
			// vlBeneficiamento for every other type.
			item.setVlTotais("E".equals(item.getBene_dmTipoBeneficiamento())?item.getItbi_vlRetorno():item.getItbi_vlBeneficiamento());
			item.setItbi_vlFaturado((Double) obj[35]);
			item.setBene_idBeneficiamento((Integer)obj[36]);
			item.setItbe_idItemBeneficiamento((Integer) obj[37]);
			item.setItbe_qtFaturadaGer((Double) obj[38]);
			item.setAbop_cdDetalheCaracteristica((String) obj[39]);
			item.setAbop_nmDetalheCaracteristica((String) obj[40]);
			item.setEspe_cdDetalheCaracteristica((String) obj[41]);
			item.setEspe_nmDetalheCaracteristica((String) obj[42]);
			item.setClas_cdDetalheCaracteristica((String) obj[43]);
			item.setClas_nmDetalheCaracteristica((String) obj[44]);
			item.setLoex_nrLote((String) obj[45]);
			item.setAble_nmDetalheCaracteristica((String) obj[46]);
			item.setAobh_nrBatch((Long) obj[47]);
			item.setAobh_nrAno((Integer) obj[48]);
			item.setLmbh_nrBatch((Long) obj[49]);
			item.setLmbh_nrAno((Integer) obj[50]);
			item.setNaop_cdNaturezaOperacao((Integer) obj[51]);
			item.setItna_sqItemNatureza((Integer) obj[52]);
			item.setProd_dmCategoriaProduto((String) obj[53]);
			// Each item starts with an empty movement list, ready to take its entries from the map
			// keyed by this item's id.
			item.setMovimentosBeneficiamentosReport(new ArrayList<>());
			item.setNmOriginalProduto((String) obj[54]);

			result.add(item);
		}

		return result;
	}

	/**
	 * Returns the movements of the given report items, grouped by item id. There is no start date:
	 * every movement up to the final date for the requested economic index is included. Values are
	 * bound by name here, so the order of appends does not matter for binding.
	 */
	public Map<Integer, List<MovimentoBeneficiamentoReport>> queryMovimentosPorIdItemBeneficiamento(
		PesquisaItemBeneficiamento pesquisaItemBeneficiamento,
		List<ItemBeneficiamentoReport> itens) {
		StringBuffer hql = new StringBuffer();
	    Map<String, Object> parameters = new HashMap<>();

		hql.append("select itbe.idItemBeneficiamento as itbe_idItemBeneficiamento ");
		hql.append("      ,mobe.dmTipoMovimento as mobe_dmTipoMovimento ");
		hql.append("      ,mobe.dtMovimento as mobe_dtMovimento ");
		hql.append("      ,mobe.sqMovimentoBeneficiamento as mobe_sqMovimentoBeneficiamento");
		hql.append("      ,bene.nrNotaFiscal as mobe_nrNotaFiscal");
		hql.append("      ,bene.nrSerie as mobe_nrSerie");
		hql.append("      ,mobe.qtMovimento as mobe_qtMovimento");
		hql.append("      ,mobe.qtMovimentoGer as mobe_qtMovimentoGer ");
		hql.append("      ,mobe.qtFaturada as mobe_qtFaturada ");
		hql.append("      ,mobe.qtFaturadaGer as mobe_qtFaturadaGer");
		hql.append("      ,mobi.vlMovimento as mobi_vlMovimento ");
		hql.append("      ,mobi.vlFaturado as mobi_vlFaturado ");
		hql.append("      ,mobe.dmLancamentoEfetivado as mobe_dmLancamentoEfetivado ");
		hql.append("      ,mobe.nrNotaFiscal as mobe_nroNotaEntrada ");
		hql.append(" from MovimentoBeneficiamento as mobe ");
		hql.append(" inner join mobe.itemBeneficiamento as itbe ");
		hql.append(" inner join mobe.movimentosBeneficiamentosIdx as mobi ");
		hql.append(" inner join mobi.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join itbe.beneficiamento bene ");
		hql.append(" where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", pesquisaItemBeneficiamento.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("  and mobe.dtMovimento <= :dtFim ");
		parameters.put("dtFim", pesquisaItemBeneficiamento.getDtEmissaoFinal());

		// Collecting ids into a set drops duplicates, so each item id is passed to the id
		// restriction only once.
		Set<Integer> idsItensBeneficiamentos = new HashSet<> ();
		for(ItemBeneficiamentoReport item: itens) {
			idsItensBeneficiamentos.add(item.getItbe_idItemBeneficiamento());
		}

		// The id list and the buffer are handed over after the where conditions and before the
		// order by. The restriction it appends lands between them.
		HQLUtil.hugeInHQL(new ArrayList<>(idsItensBeneficiamentos), "itbe.id", hql);

		// Sorting by item id and then sequence keeps each item's movements in sequence order in
		// the lists built below.
		hql.append("order by itbe.idItemBeneficiamento, mobe.sqMovimentoBeneficiamento ");

		List<MovimentoBeneficiamentoReport> queryResult = dao.namedQuery(MovimentoBeneficiamentoReport.class, hql.toString(), parameters);
		// Items with no matching movements get no key, so a lookup for them returns null rather
		// than an empty list.
		Map<Integer, List<MovimentoBeneficiamentoReport>> result = new HashMap<>();
		for(MovimentoBeneficiamentoReport movimento: queryResult) {
			Integer id = movimento.getItbe_idItemBeneficiamento();
			List<MovimentoBeneficiamentoReport> movimentos = result.get(id);
			if(movimentos == null) {
				movimentos = new ArrayList<>();
				result.put(id, movimentos);
			}
			movimentos.add(movimento);
		}
		return result;
	}

	/**
	 * Returns lot and OP detail rows for the report items, keyed by item id. Rows from lots with
	 * open OPs are gathered first and rows from lots without them are added after, so each item's
	 * list keeps that order.
	 */
	public Map<Integer, List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem>> queryDetalhesPorOP(
		List<ItemBeneficiamentoReport> itensReport) {

		Set<Integer> ids = new HashSet<>();
		for(ItemBeneficiamentoReport item: itensReport) {
			ids.add(item.getItbe_idItemBeneficiamento());
		}

		// addAll appends the second query's rows to the list returned by the first.
		List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> queryResult = buscaLotesExpedienteComOPsAbertas(ids);
		queryResult.addAll(buscaLotesExpedienteSemOPsAbertas(ids));

		Map<Integer, List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem>> result = new HashMap<> ();

		for(ItemBeneficiamentoDeTerceirosDetalhadoOPItem itemDetalhadoOP: queryResult) {
			Integer idItemBeneficiamento = itemDetalhadoOP.getIdItemBeneficiamento();
			List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> itens = result.get(idItemBeneficiamento);
			if(itens == null) {
				itens = new ArrayList<>();
				result.put(idItemBeneficiamento, itens);
			}
			itens.add(itemDetalhadoOP);
		}

		return result;
	}

	/**
	 * Finds, for each item, the lots reached through its supplier note item that are linked by
	 * BatchRastreabilidade to an OP whose opening batch matches. ItemBeneficiamento,
	 * BatchRastreabilidade and OrdemProducao are listed with commas, and their links come only
	 * from the where conditions.
	 */
	private List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> buscaLotesExpedienteComOPsAbertas(Set<Integer> ids) {
		StringBuffer hql = new StringBuffer();

		hql.append("select  ");
		hql.append("  itbe.id as idItemBeneficiamento  ");
		hql.append(", loex.id as idLoteExpediente  ");
		hql.append(", expe.nrExpediente as nrExpediente  ");
		hql.append(", expe.nrAno as nrAnoExpediente  ");
		hql.append(", empr.cdLetraEmpresa as cdLetraEmpresaExpediente  ");
		hql.append(", loex.qtPrincipal as quantidadeLoteExpediente  ");
		hql.append(", loex.qtGerencial as quantidadeGerLoteExpediente  ");
		hql.append(", loex.sqLoteExpediente as sqLoteExpediente  ");
		hql.append(", prle.unidadeMedida as unidadeMedidaLoteExpediente  ");
		hql.append(", prle.unidadeMedidaGerencial as unidadeMedidaGerLoteExpediente  ");
		hql.append(", orpr.id as idOrdemProducao  ");
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao  ");
		hql.append(", emprOP.cdLetraEmpresa as cdLetraEmpresaOrdemProducao  ");
		hql.append(", lean.txLetraAno as letraAnoOrdemProducao  ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao  ");
		hql.append(", prop.unidadeMedida as unidadeMedidaOrdemProducao  ");
		hql.append(", prop.unidadeMedidaGerencial as unidadeMedidaGerOrdemProducao  ");
		hql.append(", orpr.dmSituacao as dmSituacaoOrdemProducao  ");
		hql.append(", bara.qtLoteExpediente as quantidadeOrdemProducao  ");
		// For the OP's batch, this nets the stock movements of its declassification items: 'E'
		// counts as positive and any other movement as negative. Only declassifications and
		// movements with situação 'N' count, and only through operations that update quantity. For
		// example, E 5 and S 2 give 3. coalesce returns 0.0 when nothing matches.
		hql.append(", ( select coalesce( sum (case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end ), 0.0 ) ");
		hql.append("	from DesclassificacaoOP deop ");
		hql.append("	inner join deop.itensDesclassificacoesOP itde ");
		hql.append("	inner join itde.batch idba ");
		hql.append("	, MovimentoEstoque moes ");
		hql.append("	inner join moes.operacaoEstoque opes ");
		hql.append("	where deop.ordemProducaoBatch.id = abop.ordemProducaoBatch.id ");
		hql.append("	and moes.batch.id = itde.batch.id ");
		hql.append("	and deop.dmSituacao = 'N' ");
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and opes.dmAtualizaQtde = 'S' ");
		hql.append("	) as saldoDesclassificacaoOP ");

		hql.append("from LoteExpediente loex  ");
		hql.append("inner join loex.expediente expe  ");
		hql.append("inner join loex.produto prle  ");
		hql.append("inner join expe.empresa empr  ");
		hql.append("inner join loex.lotesExpedientesItensNotasFornecedores lein  ");
		hql.append("inner join lein.itemNotaFornecedor info  ");

		hql.append(",ItemBeneficiamento itbe   ");
		hql.append(",BatchRastreabilidade bara ");
		hql.append(",OrdemProducao orpr ");
		hql.append("inner join orpr.aberturaOP abop ");
		hql.append("inner join orpr.produtoEmElaboracao prop  ");
		hql.append("inner join orpr.empresa emprOP  ");
		hql.append("inner join orpr.letraAno lean  ");
		hql.append("inner join orpr.tipoOrdemProducao tiop  ");

		// 1=1 keeps the where clause open, so each following condition can start with "and".
		hql.append("where 1=1 ");
		hql.append("and itbe.itemNotaFornecedor.id = info.id ");
		hql.append("and bara.loteExpediente.id = loex.id ");
		hql.append("and abop.ordemProducaoBatch.id = bara.batch.id ");

		HQLUtil.hugeInHQL(new ArrayList<>(ids), "itbe.id", hql);

		hql.append(" order by orpr.nrOrdemProducao ");

		// No parameters are passed. The only item restriction is the one appended by HQLUtil.
		List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> result = dao.query(ItemBeneficiamentoDeTerceirosDetalhadoOPItem.class, hql.toString());

		return result;
	}

	/**
	 * Finds, for each item, the lots reached through its supplier note item for which no
	 * ItemAberturaOP has a batch pointing to the lot. The OP quantities and the declassification
	 * balance are fixed at 0.0.
	 */
	private List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> buscaLotesExpedienteSemOPsAbertas(Set<Integer> ids) {
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append("  itbe.id as idItemBeneficiamento ");
		hql.append(", loex.id as idLoteExpediente ");
		hql.append(", expe.nrExpediente as nrExpediente ");
		hql.append(", expe.nrAno as nrAnoExpediente ");
		hql.append(", empr.cdLetraEmpresa as cdLetraEmpresaExpediente ");
		hql.append(", loex.qtPrincipal as quantidadeLoteExpediente ");
		hql.append(", loex.qtGerencial as quantidadeGerLoteExpediente ");
		hql.append(", loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append(", prle.unidadeMedida as unidadeMedidaLoteExpediente ");
		hql.append(", prle.unidadeMedidaGerencial as unidadeMedidaGerLoteExpediente ");
		hql.append(", 0.0 as quantidadeOrdemProducao ");
		hql.append(", 0.0 as quantidadeGerOrdemProducao ");
		hql.append(", 0.0 as saldoDesclassificacaoOP ");

		hql.append(" from ItemBeneficiamento itbe ");
		hql.append(" inner join itbe.itemNotaFornecedor info ");
		hql.append(" inner join info.lotesExpedientesItensNotasFornecedores lein ");
		hql.append(" inner join lein.loteExpediente loex ");
		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join loex.produto prle ");
		hql.append(" inner join expe.empresa empr ");
		// The NOT EXISTS check opens the where clause, so the id restriction appended next joins
		// it.
		hql.append(" where NOT EXISTS( FROM ItemAberturaOP iaop inner join iaop.batch iaba WHERE iaba.loteExpediente = loex ) ");

		HQLUtil.hugeInHQL(new ArrayList<>(ids), "itbe.id", hql);

		return dao.query(ItemBeneficiamentoDeTerceirosDetalhadoOPItem.class, hql.toString());
	}

}
