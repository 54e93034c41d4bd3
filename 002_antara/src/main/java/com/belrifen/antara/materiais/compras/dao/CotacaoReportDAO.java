/*
 * Builds HQL queries over purchase quotations, their per-supplier entries and the per-index values
 * of those entries, and runs each one through the injected DaoManager's namedQuery into view or
 * DTO rows. Three public methods for released, cancelled and reopened quotations share one private
 * builder, which swaps the date column, the joined user and the action letter by action. The other
 * methods build a StringBuffer and a HashMap of named parameters side by side. Each optional
 * filter field that is set adds one condition and its matching parameter. Nothing is kept between
 * calls except the dao, and each call builds its own query text and parameter map.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.enums.OrdenacaoCotacaoRep;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.dto.PlanilhaParaCotacaoDTO;
import com.belrifen.antara.materiais.compras.report.CotacaoAcaoUsuario;
import com.belrifen.antara.materiais.compras.report.CotacaoRepFilter;
import com.belrifen.antara.materiais.compras.report.CotacaoRepView;
import com.belrifen.antara.materiais.compras.report.CotacaoReportFilter;
import com.belrifen.antara.materiais.compras.report.CotacaoReportView;
import com.belrifen.antara.materiais.compras.util.PlanilhaParaCotacaoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CotacaoReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Lists quotations whose release date falls in the filter's period. There is one row per
	 * supplier entry and per indexed value in the presentation index.
	 */
	public List<CotacaoRepView> pesquisaCotacoesLiberacoes(CotacaoRepFilter filter) {
	
		return pesquisaCotacoes(filter, CotacaoAcaoUsuario.LIBERADO);
	
	}

	/**
	 * Same query as the release listing, but keyed on the cancellation date and the cancelling
	 * user.
	 */
	public List<CotacaoRepView> pesquisaCotacoesCanceladas(CotacaoRepFilter filter) {

		return pesquisaCotacoes(filter, CotacaoAcaoUsuario.CANCELADO);	

	}

	/**
	 * Same query as the release listing, but keyed on the reopening date and the reopening user.
	 */
	public List<CotacaoRepView> pesquisaCotacoesReabertas(CotacaoRepFilter filter) {

		return pesquisaCotacoes(filter, CotacaoAcaoUsuario.REABERTO);

	}

	/**
	 * The action picks three things that must stay in step: the dataAcao column and letter in the
	 * select, the user association joined as usua, and the date column that bounds the period. Any
	 * action other than LIBERADO or CANCELADO, null included, takes the reopening branch.
	 */
	private List<CotacaoRepView> pesquisaCotacoes(CotacaoRepFilter filter, CotacaoAcaoUsuario acao) {

		// The two-argument appends pair query text with a value. toNamedParameters then hands
		// those values to namedQuery, so each placeholder must appear in the text exactly as
		// named.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select usua.nmUsuario as nmAprovador ");
		if (acao == CotacaoAcaoUsuario.LIBERADO) {
			hql.append(", cota.dtLiberacao as dataAcao ");
			// A constant letter per branch tells the caller which action a row came from. The
			// three lists can therefore be merged and still be told apart.
			hql.append(", 'L' as acao ");
		} else if (acao == CotacaoAcaoUsuario.CANCELADO) {
			hql.append(", cota.dtCancelamento as dataAcao ");
			hql.append(", 'C' as acao ");
		} else {
			hql.append(", cota.dtReabertura as dataAcao ");
			hql.append(", 'R' as acao ");			
		}
		hql.append(", esge.cdEstruturaEditado as cdEstruturaGerencial ");
		hql.append(", esge.dsEstruturaGerencial as nmEstruturaGerencial ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", forn.cdPessoa as cdFornecedor ");
		hql.append(", forn.nmFantasia as nmFornecedor ");
		hql.append(", cota.qtCotacao as quantidade ");		
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", cota.qtCotacaoGer as quantidadeGer ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", idx.vlUnitario as vlUnitario ");
		// The query starts from CotacaoFornecedor, so one quotation yields one row per supplier
		// entry. It is multiplied again by each matching indexed value row.
		hql.append("from CotacaoFornecedor cofo ");
		hql.append("inner join cofo.fornecedor forn ");
		hql.append("inner join cofo.cotacao cota ");
		if (acao == CotacaoAcaoUsuario.LIBERADO) {
			// The join on the acting user is inner. Quotations that lack the user for this action
			// are never returned, whatever their dates.
			hql.append("inner join cota.usuarioLiberacao usua ");
		} else if (acao == CotacaoAcaoUsuario.CANCELADO) {
			hql.append("inner join cota.usuarioCancelamento usua ");
		} else {
			hql.append("inner join cota.usuarioReabertura usua ");
		}
		hql.append("inner join cota.estruturaGerencial esge ");
		// The chain idx, pain, inec reaches the economic index of each indexed value. The
		// condition that follows can then keep only the values stated in the presentation index.
		hql.append("inner join cofo.cotacoesFornecedoresIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join cota.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		// The buyer join is a left join, so quotations without a buyer still appear. Setting a
		// buyer filter excludes them again, because comp.cdPessoa is then null.
		hql.append("left join cota.comprador comp ");
		// The company and its code are read with no null check, so the filter must always carry a
		// company.
		hql.append("where cota.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		if (acao == CotacaoAcaoUsuario.LIBERADO) {
		   // HQL between includes both ends. A quotation released exactly on dtFinal is listed.
		   hql.append("and cota.dtLiberacao between :dtInicial ", filter.getDtInicial());
		   hql.append("and :dtFinal ", filter.getDtFinal());
		} else if (acao == CotacaoAcaoUsuario.CANCELADO) {
			hql.append("and cota.dtCancelamento between :dtInicial ", filter.getDtInicial());
			hql.append("and :dtFinal ", filter.getDtFinal());
		} else {
			hql.append("and cota.dtReabertura between :dtInicial ", filter.getDtInicial());
			hql.append("and :dtFinal ", filter.getDtFinal());			
		}
		// The presentation index chooses which indexed vlUnitario is shown, and it is required.
		// The optional index filter that follows restricts the quotation's own index instead.
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		IndiceEconomico indiceEconomicoFiltro = filter.getIndiceEconomicoFiltro();
		if (indiceEconomicoFiltro != null) {
	    	hql.append("and cota.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ", indiceEconomicoFiltro.getIdIndiceEconomico());
	    }
	    // A specific quotation overrides every optional filter in the else branch. Company, period
	    // and presentation index still apply to it.
	    if (filter.getCotacao() != null){
	    	hql.append("and cota.idCotacao = :idCotacao ", filter.getCotacao().getIdCotacao());
	    } else {
		    if (filter.getSituacaoCotacao() != null){
		    	hql.append("and cota.dmSituacao = :dmSituacao ", filter.getSituacaoCotacao().getValue());
		    }
		    if (filter.getSituacaoCotacaoFornecedor() != null){
		   	   hql.append("and cofo.dmVencedora = :dmVencedora ", filter.getSituacaoCotacaoFornecedor().getValue());
		    }
		    if (filter.getFornecedor() != null){
		   	   hql.append("and forn.cdPessoa = :cdFornecedor ", filter.getFornecedor().getCdPessoa());
		    }
		    if (filter.getComprador() != null){
		   	   hql.append("and comp.cdPessoa = :cdComprador ", filter.getComprador().getCdPessoa());
		    }
		    if (filter.getProduto() != null){
			   	hql.append("and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto());
		    }
		    if (filter.getTipoEstruturaGerencial() != null){
		    	hql.append("and esge.tipoEstrutura.cdTipoEstrutura = :cdTipoEstrutura ", filter.getTipoEstruturaGerencial().getCdTipoEstrutura());
	   	    }
		    if (filter.getEstruturaGerencial() != null){
		    	hql.append("and esge.idEstruturaGerencial = :idEstruturaGerencial ", filter.getEstruturaGerencial().getIdEstruturaGerencial());
	   	    }
		    if (filter.getUsuarioAntara() != null) {
		    	hql.append("and usua.idUsuario = :idUsuario ", filter.getUsuarioAntara().getIdUsuario());
		    }
	    }
	    // Rows are always grouped by approver name first. A chosen ordering adds a key followed by
	    // nrCotacao and sqCotacaoFornecedor. For example, ITEM gives usua.nmUsuario,
	    // prod.cdProduto, cota.nrCotacao, cofo.sqCotacaoFornecedor. A null ordering sorts by name
	    // alone.
	    hql.append(" order by usua.nmUsuario ");
	    OrdenacaoCotacaoRep ordenacao = filter.getOrdenacao();
	    if (ordenacao != null) {
	    	if (ordenacao == OrdenacaoCotacaoRep.DATA_GERACAO) {
	    	   hql.append(" , cota.dtGeracao, cota.nrCotacao, cofo.sqCotacaoFornecedor ");
	    	}	else if (ordenacao == OrdenacaoCotacaoRep.COMPRADOR) {
	    		hql.append(" , comp.nmFantasia, cota.nrCotacao, cofo.sqCotacaoFornecedor ");
	    	} else if (ordenacao == OrdenacaoCotacaoRep.ITEM) {
	    		hql.append(" , prod.cdProduto, cota.nrCotacao, cofo.sqCotacaoFornecedor ");
	    	} else if (ordenacao == OrdenacaoCotacaoRep.SITUACAO)  {
	    		hql.append(" , cota.dmSituacao, cota.nrCotacao, cofo.sqCotacaoFornecedor ");
	    	}
	    
	    }
	    return dao.namedQuery(CotacaoRepView.class, hql.toString(), hql.toNamedParameters());

	}
	
	/**
	 * Lists quotations for the quotation report, with every delivery of every supplier entry. It
	 * keeps only indexed values whose index equals the quotation's own index.
	 */
	public List<CotacaoReportView> reportQuery(CotacaoReportFilter filter) throws AntaraException {

	 	// Conditions and parameters are built separately here. Every ":name" added to hql needs a
	 	// params.put with the same key.
	 	StringBuffer hql = new StringBuffer();
	 	HashMap<String, Object> params = new HashMap<String, Object>();
	 	
		hql.append("select cota.nrCotacao as nrCotacao "); 
	    hql.append("      ,prod.cdProduto as cdProduto "); 
	    hql.append("      ,prod.nmProduto as nmProduto "); 
	    hql.append("      ,cota.qtCotacao as qtCotacao ");
	    hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
	    hql.append("      ,cota.qtCotacaoGer as qtCotacaoGer "); 
	    hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
	    hql.append("      ,cota.dtGeracao as dtGeracao ");
	    hql.append("      ,comp.cdPessoa as cdComprador "); 
	    hql.append("      ,comp.nmFantasia as nmComprador "); 
	    hql.append("      ,cota.dmSituacao as dmSituacao ");
	    hql.append("      ,esge.cdEstruturaGerencial as cdEstruturaGerencial "); 
	    hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial "); 
	    hql.append("      ,cota.txObservacao as txObservacao "); 
	    hql.append("      ,cofo.sqCotacaoFornecedor as sqCotacaoFornecedor "); 
	    hql.append("      ,forn.cdPessoa as cdFornecedor "); 
	    hql.append("      ,forn.nmFantasia as nmFornecedor ");
	    hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
	    hql.append("      ,cofo.dmVencedora as dmVencedora ");
	    hql.append("      ,cofo.peICMS as peICMS ");
	    hql.append("      ,cofo.peIPI as peIPI ");
	    hql.append("      ,enct.dtEntrega as dtEntrega ");
	    hql.append("      ,enct.qtCotacao as qtCotacaoEntrega ");
	    hql.append("      ,cofoIdx.vlUnitario as vlUnitario ");
	    hql.append("      ,cofoIdx.vlFrete as vlFrete ");
	    hql.append("      ,cofoIdx.vlSeguro as vlSeguro ");
	    hql.append("      ,cofoIdx.vlDespesasAcessorias as vlDespesasAcessorias ");
	    // The joins are left joins, but the first where condition tests cofoIdx. A quotation with
	    // no supplier entry or no indexed value cannot satisfy it and is left out.
	    hql.append("from Cotacao as cota ");
	    hql.append("left join cota.comprador comp ");
	    hql.append("left join cota.estruturaGerencial as esge "); 
	    hql.append("left join cota.cotacoesFornecedores as cofo "); 
	    hql.append("left join cofo.cotacoesFornecedoresIdx cofoIdx ");
	    // Each delivery adds a row. A supplier entry without deliveries still gives one row, with
	    // dtEntrega and qtCotacaoEntrega null.
	    hql.append("left join cofo.entregasCotacoes as enct ");
	    hql.append("left join cota.empresa as empr ");
	    hql.append("left join cota.produto as prod ");
	    hql.append("left join cota.unidadeMedida as unme ");
	    hql.append("left join cota.unidadeMedidaGer as unmg ");
	    hql.append("left join cofo.fornecedor as forn ");
	    hql.append("left join cofo.condicaoPagamento as copa ");
	    // Equality against a null index is never true. Quotations with no indiceEconomico are
	    // therefore excluded here, whereas reportCotacaoRep can keep them.
	    hql.append("where cofoIdx.parametroIndexador.indiceEconomico = cota.indiceEconomico ");

	    hql.append("  and empr.cdEmpresa = :cdEmpresa ");
	    // The company is required. Its code is read without a null check.
	    params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	    	    
	    // The period applies only when both bounds are set. A single bound on its own is ignored
	    // rather than used as an open range.
	    if (filter.getDtInicial() != null && filter.getDtFinal() != null){
		  hql.append("  and cota.dtGeracao between :dtInicial and :dtFinal ");
		  params.put("dtInicial", filter.getDtInicial());
		  params.put("dtFinal", filter.getDtFinal());
	    }
	    // An exact generation date can be combined with the period. Both conditions must then
	    // hold.
	    if (filter.getDtGeracao() != null){
		  hql.append("  and cota.dtGeracao = :dtGeracao ");
		  params.put("dtGeracao", filter.getDtGeracao());
	    }
	    if (filter.getNrCotacao() != null){
		  hql.append("  and cota.nrCotacao = :nrCotacao ");
		  params.put("nrCotacao", filter.getNrCotacao());
	    }
	    if (filter.getProduto() != null){
			hql.append("  and prod.cdProduto = :cdProduto ");
		    params.put("cdProduto", filter.getProduto().getCdProduto());
	    }
	    if (filter.getComprador() != null){
			hql.append("  and comp.cdPessoa = :cdComprador ");
			params.put("cdComprador", filter.getComprador().getCdPessoa());
	    }
	    if (filter.getEstruturaGerencial() != null){
			hql.append("  and esge.idEstruturaGerencial = :idEstruturaGerencial ");
			params.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
	    }
	    if (filter.getDmSituacao() != null){
	       	hql.append("  and cota.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacao());
	    }
	      
	    // The order is fixed: quotation, then supplier entry, then delivery, so rows of one
	    // quotation stay together.
	    hql.append(" order by cota.nrCotacao, cofo.sqCotacaoFornecedor, enct.sqEntregaCotacao ");	     
	     
	    List<CotacaoReportView> result = dao.namedQuery(CotacaoReportView.class, hql.toString(), params);
		
	    return result;
		
	}
	
	/**
	 * Builds the same columns as reportQuery from a CotacaoRepFilter. Supplier entries and indexed
	 * values are inner joins, so quotations without them are absent. The indexed value comes from
	 * the presentation index, not from the quotation's own index.
	 */
	public List<CotacaoReportView> reportCotacaoRep(CotacaoRepFilter filter) throws AntaraException {

	 	StringBuffer hql = new StringBuffer();
	 	HashMap<String, Object> params = new HashMap<String, Object>();
	 	
		hql.append("select cota.nrCotacao as nrCotacao "); 
	    hql.append("      ,prod.cdProduto as cdProduto "); 
	    hql.append("      ,prod.nmProduto as nmProduto "); 
	    hql.append("      ,cota.qtCotacao as qtCotacao ");
	    hql.append("      ,unMe.cdUnidadeMedida as cdUnidadeMedida ");
	    hql.append("      ,cota.qtCotacaoGer as qtCotacaoGer "); 
	    hql.append("      ,unMeGer.cdUnidadeMedida as cdUnidadeMedidaGer ");
	    hql.append("      ,cota.dtGeracao as dtGeracao ");
	    hql.append("      ,comp.cdPessoa as cdComprador "); 
	    hql.append("      ,comp.nmFantasia as nmComprador "); 
	    hql.append("      ,cota.dmSituacao as dmSituacao ");
	    hql.append("      ,estrGer.cdEstruturaGerencial as cdEstruturaGerencial "); 
	    hql.append("      ,estrGer.dsEstruturaGerencial as dsEstruturaGerencial "); 
	    hql.append("      ,cota.txObservacao as txObservacao "); 
	    hql.append("      ,cofo.sqCotacaoFornecedor as sqCotacaoFornecedor "); 
	    hql.append("      ,forn.cdPessoa as cdFornecedor "); 
	    hql.append("      ,forn.nmFantasia as nmFornecedor ");
	    hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
	    hql.append("      ,cofo.dmVencedora as dmVencedora ");
	    hql.append("      ,cofoIdx.vlUnitario as vlUnitario ");
	    hql.append("      ,cofo.peICMS as peICMS ");
	    hql.append("      ,cofo.peIPI as peIPI ");
	    hql.append("      ,cofoIdx.vlFrete as vlFrete ");
	    hql.append("      ,cofoIdx.vlSeguro as vlSeguro ");
	    hql.append("      ,cofoIdx.vlDespesasAcessorias as vlDespesasAcessorias ");
	    hql.append("      ,enct.dtEntrega as dtEntrega ");
	    hql.append("      ,enct.qtCotacao as qtCotacaoEntrega ");
		hql.append("from Cotacao as cota ");
		hql.append("inner join cota.cotacoesFornecedores as cofo ");
		hql.append("inner join cofo.cotacoesFornecedoresIdx as cofoIdx ");
		hql.append("left join cofo.entregasCotacoes   as enct ");
		hql.append("left join cota.empresa            as emp ");
		hql.append("left join cota.comprador          as comp ");
		hql.append("left join cota.produto            as prod ");
		hql.append("left join cota.unidadeMedida      as unMe ");
		hql.append("left join cota.unidadeMedidaGer   as unMeGer ");
		hql.append("left join cota.estruturaGerencial as estrGer ");
		hql.append("left join cofo.fornecedor         as forn ");
		hql.append("left join cofo.condicaoPagamento  as copa ");
		// The presentation index is required. Its id is read without a null check.
		hql.append("where cofoIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		
		params.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico()); 	    
	   
		// When a quotation is given, only its id and the presentation index restrict the rows. The
		// company condition sits inside the else branch, so it applies only when no quotation is
		// given.
		if (filter.getCotacao() != null){
		  hql.append("  and cota.idCotacao = :idCotacao ");
		  params.put("idCotacao", filter.getCotacao().getIdCotacao());
		} else {
		  // Unlike reportQuery, the period is added whenever no quotation is given. Both date
		  // parameters are always bound.
		  hql.append("  and cota.dtGeracao between :dtInicial and :dtFinal ");
		  params.put("dtInicial", filter.getDtInicial());
		  params.put("dtFinal", filter.getDtFinal());
		  
		  if (filter.getIndiceEconomicoFiltro() != null) {
			  // When the filter index equals the company's index by equals, quotations with a null
			  // index also match. Any other index must match exactly.
			  if (filter.getIndiceEconomicoFiltro().equals(filter.getIndiceEconomicoEmpresa())) {
			     hql.append("  and (cota.indiceEconomico is null or cota.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro )");
			  } else {
			     hql.append("  and cota.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			  }
			  params.put("idIndiceEconomicoFiltro", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
		  }
		  if (filter.getSituacaoCotacao() != null){
		   	hql.append("  and cota.dmSituacao = :dmSituacao ");
		   	params.put("dmSituacao", filter.getSituacaoCotacao().getValue());
		  }
		  if (filter.getSituacaoCotacaoFornecedor() != null){
		   	hql.append("  and cofo.dmVencedora = :dmVencedora ");
			params.put("dmVencedora", filter.getSituacaoCotacaoFornecedor().getValue());
		  }
		  if (filter.getFornecedor() != null){
		   	hql.append("  and forn.cdPessoa = :cdFornecedor ");
			params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
		  }
		  if (filter.getComprador() != null){
		   	hql.append("  and comp.cdPessoa = :cdComprador ");
			params.put("cdComprador", filter.getComprador().getCdPessoa());
		  }
		  if (filter.getProduto() != null){
		   	// like is used with the raw product code and no wildcards are added. Matching is exact
		   	// unless the code itself holds % or _.
		   	hql.append("  and prod.cdProduto like :cdProduto ");
			params.put("cdProduto", filter.getProduto().getCdProduto());
		  }
		  if (filter.getTipoEstruturaGerencial() != null){
		    hql.append("  and estrGer.tipoEstrutura.cdTipoEstrutura = :cdTipoEstrutura ");
			params.put("cdTipoEstrutura", filter.getTipoEstruturaGerencial().getCdTipoEstrutura());
		  }
		  if (filter.getEstruturaGerencial() != null){
		    hql.append("  and estrGer.idEstruturaGerencial = :idEstruturaGerencial ");
			params.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
		  }
		  hql.append("  and cota.empresa.cdEmpresa = :cdEmpresa ");
		  params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		// A null ordering gets the default order. A non-null value outside the four handled ones
		// appends no order by clause at all.
		OrdenacaoCotacaoRep ordenacao = filter.getOrdenacao();
		if (ordenacao != null) {
		   if (ordenacao == OrdenacaoCotacaoRep.DATA_GERACAO) {
		     hql.append(" order by cota.dtGeracao, cota.nrCotacao, cofo.sqCotacaoFornecedor, enct.sqEntregaCotacao");
		   } else if (ordenacao == OrdenacaoCotacaoRep.COMPRADOR) {
			  hql.append(" order by comp.nmFantasia, cota.nrCotacao, cofo.sqCotacaoFornecedor, enct.sqEntregaCotacao");
		   } else if (ordenacao == OrdenacaoCotacaoRep.ITEM) {
			  hql.append(" order by prod.cdProduto, cota.nrCotacao, cofo.sqCotacaoFornecedor, enct.sqEntregaCotacao");
		   } else if (ordenacao == OrdenacaoCotacaoRep.SITUACAO) {
			  hql.append(" order by cota.dmSituacao, cota.nrCotacao, cofo.sqCotacaoFornecedor, enct.sqEntregaCotacao");
		   } 
		} else {
           hql.append(" order by cota.nrCotacao, cofo.sqCotacaoFornecedor, enct.sqEntregaCotacao");
		}
		List<CotacaoReportView> result = dao.namedQuery(CotacaoReportView.class, hql.toString(), params);
		
	    return result;
		
	}
	
	/**
	 * Lists active quotations generated in the period, one row per supplier entry, for the
	 * quotation spreadsheet. The optional code lists go through HQLRangeParser.
	 */
	public List<PlanilhaParaCotacaoDTO> planilhaCotacaoReportQuery(PlanilhaParaCotacaoFilter filter) {
		
	       // A single parser serves every field. Each parse is read back with hql() at once,
	       // before the next field is parsed.
	       HQLRangeParser parser = new HQLRangeParser();
		   HashMap<String, Object> params = new HashMap<>();
		   StringBuffer hql = new StringBuffer();
		   hql.append("select forn.cdPessoa as cdFornecedor  ");
		   hql.append(", forn.nmRazaoSocial as nmFornecedor  ");
		   hql.append(", cota.nrCotacao as nrCotacao ");
		   hql.append(", cota.qtCotacao as qtPrincipal ");
		   hql.append(", cota.qtCotacaoGer as qtGerencial ");
		   hql.append(", comp.cdPessoa as cdComprador ");
		   hql.append(", comp.nmFantasia as nmComprador ");
		   hql.append(", esge.cdEstruturaGerencial as cdEstrutura ");
		   hql.append(", esge.dsEstruturaGerencial as nmEstrutura ");
		   hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		   hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		   hql.append(", prod.cdProduto as cdProduto ");
		   hql.append(", prod.nmProduto as nmProduto ");
		   hql.append(", cota.dtGeracao as dtCotacao ");
		   hql.append(", deca.nmDetalheCaracteristica as nmDetalhe ");
		   hql.append(", deca.cdDetalheCaracteristica as cdDetalhe ");
		   hql.append(", cara.idCaracteristica as idCaracteristica ");
		   hql.append("from CotacaoFornecedor as cofo  ");
		   hql.append("inner join cofo.fornecedor as forn  ");
		   hql.append("inner join cofo.cotacao as cota ");
		   hql.append("inner join cota.produto as prod ");
		   // Product details are left joined. A product with three detail rows yields three rows
		   // per supplier entry, and a product without details yields one row with null detail
		   // columns.
		   hql.append("left join prod.produtosDetalhes as prde ");
		   hql.append("left join prde.detalheCaracteristica as deca ");
		   hql.append("left join prde.caracteristica as cara ");
		   hql.append("inner join cota.unidadeMedida as unme ");
		   hql.append("inner join cota.unidadeMedidaGer as unmeg   ");
		   // The buyer join here is inner. Quotations with no buyer are not listed, unlike in the
		   // other queries.
		   hql.append("inner join cota.comprador as comp ");
		   hql.append("left join cota.estruturaGerencial as esge ");
		   
			hql.append("where cota.dtGeracao between :dtInicial ");
			params.put("dtInicial", filter.getDtInicial());
			// This text ends without a trailing space. The next fragment must start with one, or
			// ":dtFinal" and "and" would run together.
			hql.append("and :dtFinal");
			params.put("dtFinal", filter.getDtFinal());
			
			// Only quotations whose dmSituacao is the literal 'A' are kept, whatever the filter
			// holds.
			hql.append(" and cota.dmSituacao = 'A' ");
		     
		   	// isNotEmpty skips null and "" but passes whitespace-only text to the parser. Only the
		   	// quotation list at the end uses isNotBlank.
		   	if (  StringUtils.isNotEmpty(filter.getCdFornecedores()) ){
				parser.parse("forn.cdPessoa", filter.getCdFornecedores(), true);
				// The parser's condition is pasted into the query text. params carries only the
				// two dates, so anything from the range strings becomes part of the HQL itself.
				hql.append(" and " + parser.hql()); 
		   	}
		   	
		   	if (  StringUtils.isNotEmpty(filter.getCdCompradores()) ){
				parser.parse("comp.cdPessoa", filter.getCdCompradores(), true);
				hql.append(" and " + parser.hql()); 
		   	}
		   	
		   	if (  StringUtils.isNotEmpty(filter.getCdProdutos()) ){
				// Product codes are the only field parsed with false as the third argument. The
				// other four pass true.
				parser.parse("prod.cdProduto", filter.getCdProdutos(), false);
				hql.append(" and " + parser.hql()); 
		   	}
		   	
		   	if (  StringUtils.isNotEmpty(filter.getCdEstruturas()) ){
				parser.parse("esge.cdEstruturaGerencial", filter.getCdEstruturas(), true);
				hql.append(" and " + parser.hql()); 
		   	}
		   	
		   	if(  StringUtils.isNotBlank(filter.getIdsCotacoes()) ){
				// The quotation list from getIdsCotacoes is matched against nrCotacao, not
				// idCotacao.
				parser.parse("cota.nrCotacao", filter.getIdsCotacoes(), true);
				hql.append(" and " + parser.hql());
		   	}
		   
	       List<PlanilhaParaCotacaoDTO> listCotacao = dao.namedQuery(PlanilhaParaCotacaoDTO.class, hql.toString(), params);
			
		   return listCotacao;
		   
	}
	
	/**
	 * Returns the last purchase value of every ProdutoValorMoeda row together with its product and
	 * economic index. There is no where clause, so nothing in the filter narrows the result.
	 */
	public List<PlanilhaParaCotacaoDTO> listUltimaCompra(PlanilhaParaCotacaoFilter filter) {
		
		StringBuffer hqlPreco = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();
		
		// The whole product entity is selected as produto, not just its code, so each row carries
		// the loaded product.
		hqlPreco.append("select prod as produto "); 
		hqlPreco.append(", prvm.vlUltimaCompra as vlrUltimaCompra "); 
		hqlPreco.append(", inec.idIndiceEconomico as idIndiceEconomico "); 
		hqlPreco.append("from ProdutoValorMoeda as prvm "); 
		hqlPreco.append("inner join prvm.produto as prod "); 
		hqlPreco.append("inner join prvm.parametroIndexador as pain "); 
		hqlPreco.append("inner join pain.indiceEconomico as inec ");
		
		// params stays empty because the query has no placeholders. It is passed only to satisfy
		// namedQuery's signature.
		List<PlanilhaParaCotacaoDTO> listUltimaCompra = dao.namedQuery(PlanilhaParaCotacaoDTO.class, hqlPreco.toString(), params);
		
		return listUltimaCompra;
		
	}

}
