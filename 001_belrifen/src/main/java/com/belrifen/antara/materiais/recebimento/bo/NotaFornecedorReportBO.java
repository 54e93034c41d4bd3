/*
 * Builds HQL queries for supplier invoice reports and turns their results into report rows. Each
 * public method assembles its query text piece by piece, adding a condition and its parameter only
 * when the matching filter value is set, then runs it through the inherited dao. Some methods also
 * post-process the rows. reportNotaFornecedor initializes associations and binds each item to a
 * view with values recomputed per economic index. reportNotaClienteFornecedor converts quantities
 * with factors from FatorConversaoBO, consultaNotasDevolucoes attaches linked client-invoice
 * items, and comprasMensaisView pads its result with zero-quantity month rows.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.materiais.compras.domain.ComprasMensaisFilter;
import com.belrifen.antara.materiais.compras.report.ComprasMensaisView;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaDevolucaoFilter;
import com.belrifen.antara.materiais.recebimento.domain.NotaDevolucaoReportView;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaFilter;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaReportVencimentosView;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaReportView;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorFilter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteFornecedorRep;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Every query in this class runs through the dao field that BOTemplate provides.
 */
public class NotaFornecedorReportBO extends BOTemplate {

	/**
	 * Supplies the company's default index when a note has no index of its own.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	/**
	 * Named bean that provides unit conversion factors; converteValores loads them into its map
	 * before any lookup.
	 */
	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;
	/**
	 * Supplies the company's general parameters, whose IVA and base-reduction flags change how
	 * bindNotaFornecedorRepView totals a note.
	 */
	@Resource
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Returns one view per supplier-invoice item of the company, filtered by the date range and
	 * the optional filters. Values are shown in the presentation index when the filter has one,
	 * else in each note's own index. The inner subquery only picks qualifying note ids, and the
	 * outer query then reselects every item of those notes, so a note that matched through one
	 * item brings in all its items. Positional parameters must be added in the same order as their
	 * ? marks appear.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaFornecedorRepView> reportNotaFornecedor(NotaFornecedorFilter filter)throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select     itnf1                                ");
		hql.append("from       ItemNotaFornecedor         as itnf1  ");
		hql.append("inner join itnf1.notaFornecedor       as nofo1  ");
		hql.append(" left join nofo1.notasFornecedoresIdx as nofi1  ");
		hql.append(" left join nofi1.parametroIndexador   as pain1  ");
		hql.append(" left join pain1.indiceEconomico      as inec1  ");
		hql.append("where nofo1.idNotaFornecedor in( ");
		hql.append("      select nofo.idNotaFornecedor                ");
		hql.append("        from ItemNotaFornecedor          as itnf  ");
		hql.append("  inner join itnf.notaFornecedor         as nofo  ");
		hql.append("   left join nofo.usuarioDigitacao       as usud  ");
		hql.append("  inner join nofo.tipoNota               as tino  ");
		hql.append("   left join itnf.produto                         ");
		hql.append("   left join itnf.unidadeMedida                   ");
		hql.append("   left join itnf.unidadeMedidaGerencial          ");
		hql.append("  inner join nofo.emitente               as emit  ");
		hql.append("   left join nofo.notasFornecedoresIdx   as nofi  ");
		hql.append("   left join nofi.parametroIndexador     as pain  ");
		hql.append("   left join pain.indiceEconomico        as inec  ");
		hql.append("   left join itnf.estoquesItensNotasFornecedores as einf "); 
		hql.append("   left join einf.localizacaoDestino as lode ");
		hql.append("  where nofo.empresa.cdEmpresa = ?                ");
		params.add(filter.getEmpresa().getCdEmpresa());
		// The index tables are left-joined, but this condition keeps only notes that have an index
		// row in their own economic index.
		hql.append("and   inec.idIndiceEconomico = nofo.indiceEconomico.idIndiceEconomico ");
		// The range parser writes the location condition into the text itself and params gets no
		// entry for it, so the positional order of the later ? marks is unaffected.
		if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("lode.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Filter code E compares the emission date; any other value, null included, uses the
		// receipt date. The same choice drives the ordering and the view's dtItem.
		if ("E".equals(filter.getDmTipoData())) {
			hql.append("  and nofo.dtEmissao between ? and ? ");
		}else{
			hql.append("  and nofo.dtRecebimento between ? and ? ");
		}
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		if (filter.getEmitente() != null) {
			hql.append("and emit.cdPessoa = ? ");
			params.add(filter.getEmitente().getCdPessoa());
		}
		if (filter.getUsuario() != null) {
			hql.append("and usud.idUsuario = ? ");
			params.add(filter.getUsuario().getIdUsuario());
		}
		if (StringUtils.isNotBlank(filter.getIdsTiposNotas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tino.idTipoNota", filter.getIdsTiposNotas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getIndiceEconomicoFiltro() != null) {
			hql.append("and   nofo.indiceEconomico.idIndiceEconomico = ?  ");
			params.add(filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
		}

		// SimNao is mapped to the S/N characters compared against dmNotaLiberada.
		if (filter.getDmLiberada() != null) {
			hql.append("and nofo.dmNotaLiberada = ? ");
			params.add(SimNao.SIM.equals(filter.getDmLiberada()) ? "S" : "N");
		}
		// Closes the subquery; the conditions below apply to the outer aliases nofo1 and inec1.
		hql.append(" ) ");
		// Pinning inec1 to a single index yields one row per item rather than one per index row of
		// its note. Without a presentation index, each note's own index is used.
		if (filter.getIndiceEconomicoApresentacao() != null) {
			hql.append("and inec1.idIndiceEconomico = ? ");
			params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		} else {
			hql.append("and inec1.idIndiceEconomico = nofo1.indiceEconomico.idIndiceEconomico ");
		}
		if ("E".equals(filter.getDmTipoData())) {
			hql.append(" order by nofo1.tipoNota.idTipoNota, nofo1.dtEmissao, nofo1.nrNotaFiscalFornecedor ");
		} else {
			hql.append(" order by nofo1.tipoNota.idTipoNota, nofo1.dtRecebimento, nofo1.nrNotaFiscalFornecedor ");
		}
		List<ItemNotaFornecedor> result = this.dao.query(hql.toString(), params.toArray());
		List<NotaFornecedorRepView> listView = new ArrayList<NotaFornecedorRepView>();
		// Each association that bindNotaFornecedorRepView reads is passed to dao.initialize first,
		// including the economic index of every note-level and item-level index row.
		for (ItemNotaFornecedor item : result) {
            this.dao.initialize(item.getNotaFornecedor().getEmitente());
            this.dao.initialize(item.getProduto());
            this.dao.initialize(item.getUnidadeMedida());
            this.dao.initialize(item.getUnidadeMedidaGerencial());
            this.dao.initialize(item.getNotaFornecedor().getTipoNota());
            
            for (NotaFornecedorIdx indexador : item.getNotaFornecedor().getNotasFornecedoresIdx()) {
            	this.dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
            }
            for (ItemNotaFornecedorIdx itemIndexador : item.getItensNotasFornecedoresIdx()) {
            	this.dao.initialize(itemIndexador.getParametroIndexador().getIndiceEconomico());
            }
            
            listView.add(bindNotaFornecedorRepView(item,filter));
		}		
		Collections.sort(result,new Comparator<ItemNotaFornecedor>() {
			@Override
			public int compare(ItemNotaFornecedor item1, ItemNotaFornecedor item2) {
				Integer idTipoNota1 = item1.getNotaFornecedor().getTipoNota().getIdTipoNota();
				Integer idTipoNota2 = item2.getNotaFornecedor().getTipoNota().getIdTipoNota();
				return idTipoNota1.compareTo(idTipoNota2);
			}
		});
		return listView;
	}

	/**
	 * Copies the identifying fields, then fills two sets of values. The Indexador values are in
	 * the index chosen by getInec. The IndiceNota values are in the note's own index, or in the
	 * company default when the note has none. The general parameters are fetched again for every
	 * item row.
	 */
	private NotaFornecedorRepView bindNotaFornecedorRepView(ItemNotaFornecedor bean, NotaFornecedorFilter filter) {
		NotaFornecedorRepView view = new NotaFornecedorRepView();
		view.setNrNotaFiscalFornecedor(bean.getNotaFornecedor().getNrNotaFiscalFornecedor());
		view.setNrSerieFornecedor(bean.getNotaFornecedor().getNrSerieFornecedor());
		view.setNmRazaoSocial(bean.getNotaFornecedor().getEmitente().getNmRazaoSocial());
		view.setCdProduto(bean.getProduto() == null ? null : bean.getProduto().getCdProduto());
		view.setTxItem(bean.getTxItem());
		view.setIdNotaFornecedor(bean.getNotaFornecedor().getIdNotaFornecedor());
		view.setQtItem(bean.getQtItem());
		view.setCdUnidadeMedida(bean.getUnidadeMedida() == null ? null: bean.getUnidadeMedida().getCdUnidadeMedida());
		view.setQtItemGerencial(bean.getQtItemGerencial());
		view.setCdUnidadeMedidaGerencial(bean.getUnidadeMedidaGerencial() == null ? null: bean.getUnidadeMedidaGerencial().getCdUnidadeMedida());
		view.setIdTipoNota(bean.getNotaFornecedor().getTipoNota().getIdTipoNota());
		view.setNmTipoNota(bean.getNotaFornecedor().getTipoNota().getNmTipoNota());
		view.setPeVat(bean.getPeVAT());
		
		// Note total in the presentation index; VAT and accessory expenses adjust it below.
		Double vlNotaIndexador = bean.getNotaFornecedor().getVlNotaIndexador(getInec(bean,filter.getIndiceEconomicoApresentacao()));
		
		IndiceEconomico indiceNota = bean.getNotaFornecedor().getIndiceEconomico();
		// A note without its own index is shown in the index that indiceEconomicoBO returns for
		// the note's company. nmIndiceEconomico and every IndiceNota value then use it.
		if (indiceNota == null) {
			indiceNota = indiceEconomicoBO.get(bean.getNotaFornecedor().getEmpresa());
		}
		// Stays 0 unless usaIVA() is true. When it is true, the sum covers every item of the note,
		// not just this one.
		Double valorVatTotal = 0D;
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(filter.getEmpresa());
		if(parametroGeral.usaIVA()){
			valorVatTotal = buscaValorVatTotal(bean.getNotaFornecedor(),indiceNota);
		}
		// The VAT sum is added to the note total only when the base-reduction flag and the IVA
		// flag both equal NAO.
		if(SimNao.NAO.equals(parametroGeral.getDmUtilizaReducaoBase()) && SimNao.NAO.equals(parametroGeral.getDmUsaIVA())){
			vlNotaIndexador = DecimalUtil.somar(8, vlNotaIndexador,valorVatTotal);	
		}
		// Subtracts the accessory expenses of the note's index row for the presentation index.
		// Example: total 1000, VAT added 0, expenses 50 gives a shown note value of 950.
		vlNotaIndexador = DecimalUtil.subtrair(8, vlNotaIndexador, bean.getNotaFiscal().getNotaIdx(getInec(bean,filter.getIndiceEconomicoApresentacao())).getVlDespesasAcessorias());
		
		view.setVlNotaIndexador(vlNotaIndexador);
		view.setVlPrecoUnitarioIndexador(bean.getVlPrecoUnitarioIndexador(getInec(bean,filter.getIndiceEconomicoApresentacao())));
		view.setNmIndiceEconomico(indiceNota.getNmIndiceEconomico());
		view.setVlNotaIndiceNota(bean.getNotaFornecedor().getVlNotaIndexador(indiceNota));
		view.setVlPrecoUnitarioIndiceNota(bean.getVlPrecoUnitarioIndexador(indiceNota));
		view.setVlFreteIndiceNota(bean.getVlFreteIndexador(indiceNota));
		view.setVlVatIndiceNota(bean.getVlIpiIndexador(indiceNota));
		// Must come after the freight and VAT setters above, because calculaValorUnitario reads
		// those two values back from the view.
		Double vlItem = calculaValorUnitario(view, bean,getInec(bean,filter.getIndiceEconomicoApresentacao()),parametroGeral);
		view.setVlItemIndexador(vlItem);
		// Same date choice as the query's filter and ordering.
		if ("E".equals(filter.getDmTipoData())) {
			view.setDtItem(bean.getNotaFornecedor().getDtEmissao());
		} else {
			view.setDtItem(bean.getNotaFornecedor().getDtRecebimento());
		}
		return view;
	}


	/**
	 * Sums the IPI value, in the given index, of every item of the note. Example: items with 10
	 * and 5.5 give 15.5; a note with no items gives 0.
	 */
	private Double buscaValorVatTotal(NotaFornecedor notaFornecedor, IndiceEconomico indiceNota) {
		Double vlVat = 0D;
		for(ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()){
			vlVat = DecimalUtil.somar(8, vlVat,item.getVlIpiIndexador(indiceNota));
		}
		return vlVat;
	}

	/**
	 * Adds the freight and VAT stored on the view to the item value in the given index. The view
	 * holds freight and VAT in the note's own index. Example: item 100, freight 8, VAT 12 gives
	 * 120.
	 */
	private Double calculaValorUnitario(NotaFornecedorRepView view, ItemNotaFornecedor bean, IndiceEconomico indiceNota, ParametroGeral parametroGeral) {
		Double valor = bean.getVlItemIndexador(indiceNota);
		valor = DecimalUtil.somar(4, view.getVlFreteIndiceNota(),valor);
		valor = DecimalUtil.somar(4, view.getVlVatIndiceNota(),valor);
		return valor;
	}

	/**
	 * Picks the presentation index when set, otherwise the note's own index, which can itself be
	 * null.
	 */
	private IndiceEconomico getInec(ItemNotaFornecedor bean, IndiceEconomico indiceEconomico) {
		return indiceEconomico == null ? bean.getNotaFornecedor().getIndiceEconomico() : indiceEconomico;
	}
	

	/**
	 * Lists supplier-invoice item rows, each tagged with the constant tipo 'D'. Only notes of the
	 * listed companies are included, in situation 0 or 1 and within the receipt date range. Named
	 * parameters are used, so conditions can be appended in any order without tracking positions.
	 * Quantities are converted afterwards by converteValores.
	 */
	public List<NotaClienteFornecedorRep> reportNotaClienteFornecedor(ReportContext context)throws AntaraException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ");
		hql.append("	itnfIdx.vlIcms as vlIcms, ");
		hql.append("	itnfIdx.vlIpi as vlIpi, ");
		hql.append("	itnf.peIcms as peIcms, ");
		hql.append("	itnf.peIpi as peIpi, ");
		hql.append("	naop.cdNaturezaOperacao as cdNaturezaOperacao, ");
		hql.append("	naop.nmNaturezaOperacao as nmNaturezaOperacao, ");
		hql.append("	itnf.qtItem as qtItem, ");
		hql.append("	itnf.qtItemGerencial as qtItemGer, ");
		hql.append("	itnf.sqItemNotaFornecedor as sqItemNota, ");
		hql.append("	nofo.nrNotaFiscalFornecedor as nrNotaFiscal, ");
		hql.append("	pess.cdPessoa as cdPessoa, ");
		hql.append("	pess.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("	pess.nmFantasia as nmFantasia, ");
		hql.append("	nofo.dtRecebimento as dtEmissaoRecebimento, ");
		hql.append("	itnfIdx.vlItem as vlItem, ");
		hql.append("	itnf.vlFrete as vlFrete, ");
		hql.append("	itnf.vlSeguro as vlSeguro, ");
		hql.append("	itnf.vlDescontoAcrescimo as vlDescontoAcrescimo, ");
		hql.append("	itna.idItemNatureza as idItemNatureza, ");
		hql.append("	itna.sqItemNatureza as sqItemNatureza, ");
		hql.append("	itna.nmItemNatureza as nmItemNatureza, ");
		hql.append("	unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal, ");
		hql.append("	unmg.cdUnidadeMedida as cdUnidadeMedidaGer, ");
		hql.append("	unme.idUnidadeMedida as idUnidadeMedidaPrincipal, ");
		hql.append("	unmg.idUnidadeMedida as idUnidadeMedidaGer, ");
		hql.append("	unme.dmTipoMedida as dmTipoMedidaPrincipal, ");
		hql.append("	unmg.dmTipoMedida as dmTipoMedidaGer, ");
		hql.append("    'D' as tipo ");
		hql.append("from ItemNotaFornecedorIdx as itnfIdx ");
		hql.append("inner join itnfIdx.itemNotaFornecedor as itnf ");
		// These inner joins drop items that lack a product group, an index row, either unit, or an
		// operation nature.
		hql.append("inner join itnf.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join itnfIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join itnf.unidadeMedida as unme ");
		hql.append("inner join itnf.unidadeMedidaGerencial as unmg ");
		hql.append("inner join itnf.itemNaturezaOperacao as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nofo.emitente as pess ");
		hql.append("left join pess.enderecoEntrega ");
		hql.append("left join pess.enderecoCobranca ");
		hql.append("left join pess.dadoRepresentante ");
		hql.append("left join pess.complementoPessoa ");
		// The indiceEconomico parameter must be present, since its id is read directly. It selects
		// which index row of each item supplies vlItem, vlIcms and vlIpi.
		hql.append(" where inec.idIndiceEconomico = :indiceEconomico ");
		params.put("indiceEconomico",((IndiceEconomico) context.getParameterValue("indiceEconomico")).getIdIndiceEconomico());
		
		IndiceEconomico indiceFiltro = (IndiceEconomico) context.getParameterValue("indiceEconomicoFiltro");
		if (indiceFiltro != null) {
			// When the filter index equals the company's index, notes with no index of their own
			// are also kept, counting them as being in the company index.
			if(indiceFiltro.equals(context.getParameterValue("indiceEconomicoEmpresa"))){
				hql.append(" and (nofo.indiceEconomico is null or nofo.indiceEconomico.idIndiceEconomico = :indiceFiltro) ");
			}else{
				hql.append(" and nofo.indiceEconomico.idIndiceEconomico = :indiceFiltro ");
			}
			params.put("indiceFiltro", (indiceFiltro).getIdIndiceEconomico());
		}
		
		// listaEmpresas is bound as a collection for the in clause.
		hql.append(" and nofo.empresa in (:empresas) ");
		params.put("empresas", context.getParameterValue("listaEmpresas"));
		if (context.getParameterValue("tipoOperacao") != null) {
			hql.append("and itna.dmOperacao = :tipoOP ");
			params.put("tipoOP", context.getParameterValue("tipoOperacao"));
		}
		
		if (context.getParameterValue("dmCategoriaProduto") != null) {
			hql.append("and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			params.put("dmCategoriaProduto", context.getParameterValue("dmCategoriaProduto"));
		}
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append("and nofo.dtRecebimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", (LocalDate) context.getParameterValue("dtRecebimentoInicial"));
		params.put("dtFinal", (LocalDate) context.getParameterValue("dtRecebimentoFinal"));
		
        // One parser takes the group, product and unit ranges, and finally the supplier list.
        HQLRangeParser parser = new HQLRangeParser();
        
        if (context.getParameterValue("grupoProdutos") != null) {
            parser.parse("grpr.cdGrupoProduto", (String)context.getParameterValue("grupoProdutos"), true);
        }

        if (context.getParameterValue("produtos") != null) {
            parser.parse("prod.cdProduto", (String)context.getParameterValue("produtos"), false);
        }
        
        if (context.getParameterValue("unMedidaVenda") != null) {
            parser.parse("unme.cdUnidadeMedida", (String)context.getParameterValue("unMedidaVenda"), false);
        }
        
        if (context.getParameterValue("unMedida") != null) {
            parser.parse("unmg.cdUnidadeMedida", (String)context.getParameterValue("unMedida"), false);
        }
        
		// Keeps products that have an ARTIGO characteristic whose parent detail code falls in the
		// grupoArtigo range. idArtigo is a named parameter, while the range is written inline.
		if (context.getParameterValue("grupoArtigo") != null) {
			hql.append("and exists( from ProdutoDetalhe prodet  ");
			hql.append("	inner join prodet.produto prd  ");
			hql.append("	inner join prodet.detalheCaracteristica arti ");
			hql.append("	inner join arti.caracteristica carac ");
			hql.append("	where prd.cdProduto = prod.cdProduto  ");
			hql.append("	and carac.idCaracteristica = :idArtigo ");
			params.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			HQLRangeParser parser2 = new HQLRangeParser();
			parser2.parse("arti.detalheCaracteristicaPai.cdDetalheCaracteristica",(String) context.getParameterValue("grupoArtigo"), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		}

		// Each of these four filters adds its own product subquery through appendDetalheSearch, so
		// a product must satisfy every one that is set.
		if (context.getParameterValue("artigo") != null) {
			appendDetalheSearch(hql, (String) context.getParameterValue("artigo"),CaracteristicaEnum.ARTIGO);
		}

		if (context.getParameterValue("classe") != null) {
			appendDetalheSearch(hql, (String) context.getParameterValue("classe"),CaracteristicaEnum.CLASSE);
		}

		if (context.getParameterValue("animalBase") != null) {
			appendDetalheSearch(hql, (String) context.getParameterValue("animalBase"),CaracteristicaEnum.ANIMAL_BASE);
		}

		if (context.getParameterValue("estadoPele") != null) {
			appendDetalheSearch(hql, (String) context.getParameterValue("estadoPele"),CaracteristicaEnum.ESTADO_PELE);
		}
        
        // The grouped parser is given the nature code and item sequence columns with a slash as
        // the separator.
        if(StringUtils.isNotEmpty((String) context.getParameterValue("listaWhereNaturezaOperacao"))){
            HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser((String) context.getParameterValue("listaWhereNaturezaOperacao"), true, true);
            groupedHql.parse("naop.cdNaturezaOperacao","itna.sqItemNatureza","/");
            hql.append(" and " + groupedHql.hql()).append(" ");
        }
        
        // listaWhereFornecedor is parsed without a presence check. The single append below is the
        // only place this parser's text enters the query.
        parser.parse("nofo.emitente.cdPessoa", (String) context.getParameterValue("listaWhereFornecedor"), true);
        hql.append(" and ").append(parser.hql()).append(" ");
        hql.append("order by naop.cdNaturezaOperacao, nofo.dtRecebimento, nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor ");
        
        // Rows are built as NotaClienteFornecedorRep from the aliased columns.
        List<NotaClienteFornecedorRep> result = this.dao.namedQuery(NotaClienteFornecedorRep.class, hql.toString(), params);
        // Conversion changes the returned row objects in place.
        converteValores(result, context);

        return result;
	}

	/**
	 * Factors are loaded and indexed into a map before the loop, because the converters only
	 * consult that map. Each of the three optional target units applies to a row when its measure
	 * type equals the row's main or managerial measure type. One row can be touched by more than
	 * one target.
	 */
	private void converteValores(List<NotaClienteFornecedorRep> result, ReportContext context) {
		fatorConversaoBO.pesquisaFatoresConversoes();
		fatorConversaoBO.fatoresConversoesToHashMap();
		UnidadeMedida unidadeMedidaArea = (UnidadeMedida) context.getParameterValue("unidadeMedidaArea");
		UnidadeMedida unidadeMedidaPeca = (UnidadeMedida) context.getParameterValue("unidadeMedidaPeca");
		UnidadeMedida unidadeMedidaPeso = (UnidadeMedida) context.getParameterValue("unidadeMedidaPeso");
		for(NotaClienteFornecedorRep rep : result){
			// each conversion already handles both the main and the managerial unit, so it runs once per type
			if(unidadeMedidaArea != null){
				if(rep.getDmTipoMedidaPrincipal().equals(unidadeMedidaArea.getDmTipoMedida())
						|| rep.getDmTipoMedidaGer().equals(unidadeMedidaArea.getDmTipoMedida())){
					converteValorArea(unidadeMedidaArea, rep);
				}
			}
			if(unidadeMedidaPeca != null){
				if(rep.getDmTipoMedidaPrincipal().equals(unidadeMedidaPeca.getDmTipoMedida())
						|| rep.getDmTipoMedidaGer().equals(unidadeMedidaPeca.getDmTipoMedida())){
					converteValorPeca(unidadeMedidaPeca, rep);
				}
			}
			if(unidadeMedidaPeso != null){
				if(rep.getDmTipoMedidaPrincipal().equals(unidadeMedidaPeso.getDmTipoMedida())
						|| rep.getDmTipoMedidaGer().equals(unidadeMedidaPeso.getDmTipoMedida())){
					converteValorPeso(unidadeMedidaPeso, rep);
				}
			}
		}		
	}
	
	/**
	 * Converts the main and managerial quantities independently: each changes, together with its
	 * unit code, only when a factor exists from that unit to the target. Example: if only the main
	 * unit has a factor, qtItem and cdUnidadeMedidaPrincipal change while qtItemGer keeps its
	 * original unit code.
	 */
	private void converteValorPeso(UnidadeMedida unidadeMedidaPeso, NotaClienteFornecedorRep rep) {
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaPrincipal(),unidadeMedidaPeso.getIdUnidadeMedida())){
			rep.setQtItem(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaPrincipal(),unidadeMedidaPeso.getIdUnidadeMedida(),rep.getQtItem()));
			rep.setCdUnidadeMedidaPrincipal(unidadeMedidaPeso.getCdUnidadeMedida());
		}
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaGer(), unidadeMedidaPeso.getIdUnidadeMedida())){
			rep.setQtItemGer(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaGer(), unidadeMedidaPeso.getIdUnidadeMedida(),rep.getQtItemGer()));
			rep.setCdUnidadeMedidaGer(unidadeMedidaPeso.getCdUnidadeMedida());
		}
	}
	
	/**
	 * Same two independent checks as converteValorPeso, with the piece target.
	 */
	private void converteValorPeca(UnidadeMedida unidadeMedidaPeca, NotaClienteFornecedorRep rep) {
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaPrincipal(),unidadeMedidaPeca.getIdUnidadeMedida())){
			rep.setQtItem(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaPrincipal(),unidadeMedidaPeca.getIdUnidadeMedida(),rep.getQtItem()));
			rep.setCdUnidadeMedidaPrincipal(unidadeMedidaPeca.getCdUnidadeMedida());
		}
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaGer(), unidadeMedidaPeca.getIdUnidadeMedida())){
			rep.setQtItemGer(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaGer(), unidadeMedidaPeca.getIdUnidadeMedida(),rep.getQtItemGer()));
			rep.setCdUnidadeMedidaGer(unidadeMedidaPeca.getCdUnidadeMedida());
		}
	}

	/**
	 * Same two independent checks as converteValorPeso, with the area target.
	 */
	private void converteValorArea(UnidadeMedida unidadeMedidaArea, NotaClienteFornecedorRep rep) {
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaPrincipal(),unidadeMedidaArea.getIdUnidadeMedida())){
			rep.setQtItem(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaPrincipal(),unidadeMedidaArea.getIdUnidadeMedida(),rep.getQtItem()));
			rep.setCdUnidadeMedidaPrincipal(unidadeMedidaArea.getCdUnidadeMedida());
		}
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaGer(), unidadeMedidaArea.getIdUnidadeMedida())){
			rep.setQtItemGer(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaGer(), unidadeMedidaArea.getIdUnidadeMedida(),rep.getQtItemGer()));
			rep.setCdUnidadeMedidaGer(unidadeMedidaArea.getCdUnidadeMedida());
		}
	}	
	
	/**
	 * Appends an in-subquery on the outer alias prod, so it only works in queries that define that
	 * alias. The characteristic id is concatenated into the text and a fresh parser writes the
	 * code range inline, so no parameters are added.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica){
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = "+caracteristica.getIdCaracteristica()+" ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and "+parser.hql()+" ) ");
	}
	
    /**
     * Returns return-invoice items, one per item index row in the filter's index. Only notes with
     * dmLancamentoEfetivado S, in situation 0 or 1 and within the receipt range are included. An
     * item qualifies when its operation is DEVOLUCAO or its nature code equals the fixed code in
     * the text. Each row then gets a converted quantity and its linked client-invoice items. The
     * filter's index and getUnidadeMedidaP2 are read directly, so both must be set.
     */
    public List<NotaDevolucaoReportView> consultaNotasDevolucoes(NotaDevolucaoFilter filter) throws AntaraException {
        //Pesquisamos as notas de Devolução
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hqlDevolucao = new StringBuffer();
        hqlDevolucao.append("select empr.cdEmpresa as cdEmpresa ");
        hqlDevolucao.append("      ,itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
        hqlDevolucao.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hqlDevolucao.append("      ,pess.nmFantasia as nmFantasia ");
        hqlDevolucao.append("      ,nofo.dtRecebimento as dtRecebimentoLocalDate ");
        hqlDevolucao.append("      ,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor ");
        hqlDevolucao.append("      ,itnf.qtItem as qtItem ");
        hqlDevolucao.append("      ,itnf.qtItemGerencial as qtItemGerencial ");
        hqlDevolucao.append("      ,itnx.vlPrecoUnitario as vlUnitario ");
        hqlDevolucao.append("      ,itnx.vlItem as vlTotalItem ");
        hqlDevolucao.append("      ,itnx.vlIcms as vlIcms ");
        // Net value is item value minus ICMS within the same index row.
        hqlDevolucao.append("      ,(itnx.vlItem - itnx.vlIcms) as vlLiquido ");
        hqlDevolucao.append("      ,itnf.peIcms as peIcms ");
        hqlDevolucao.append("      ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
        hqlDevolucao.append("      ,itna.sqItemNatureza as sqItemNaturezaOperacao ");
        hqlDevolucao.append("      ,itna.nmItemNatureza as nmItemNaturezaOperacao ");
        hqlDevolucao.append("      ,itnf.txItem as txItem ");
        // Units come from the item when set, else from the product. The product units are
        // inner-joined, so items whose product lacks either unit are dropped.
        hqlDevolucao.append("      ,coalesce(unmeItnf.idUnidadeMedida, unmeProd.idUnidadeMedida) as idUnidadeMedida ");
        hqlDevolucao.append("      ,coalesce(unmgItnf.idUnidadeMedida, unmgProd.idUnidadeMedida) as idUnidadeMedidaGer ");
        hqlDevolucao.append("      ,coalesce(unmeItnf.cdUnidadeMedida, unmeProd.cdUnidadeMedida) as cdUnidadeMedida ");
        hqlDevolucao.append("      ,coalesce(unmgItnf.cdUnidadeMedida, unmgProd.cdUnidadeMedida) as cdUnidadeMedidaGer ");
        hqlDevolucao.append("from ItemNotaFornecedorIdx itnx ");
        hqlDevolucao.append("inner join itnx.itemNotaFornecedor itnf ");
        hqlDevolucao.append("inner join itnf.notaFornecedor nofo ");
        hqlDevolucao.append("inner join nofo.empresa as empr ");
        hqlDevolucao.append("inner join itnx.parametroIndexador as pain ");
        hqlDevolucao.append("inner join pain.indiceEconomico as inec ");
        hqlDevolucao.append("inner join itnf.produto as prod ");
        hqlDevolucao.append("inner join prod.unidadeMedida as unmeProd ");
        hqlDevolucao.append("inner join prod.unidadeMedidaGerencial as unmgProd ");
        hqlDevolucao.append("left join itnf.unidadeMedida as unmeItnf ");
        hqlDevolucao.append("left join itnf.unidadeMedidaGerencial as unmgItnf ");
        hqlDevolucao.append("left join itnf.itemNaturezaOperacao as itna ");
        hqlDevolucao.append("left join itna.naturezaOperacao as naop ");
        hqlDevolucao.append("inner join nofo.emitente as pess ");
        // The representative joins are added only with a representative filter, the only condition
        // that uses them.
        if (filter.getRepresentante() != null) {
        	hqlDevolucao.append("left join pess.pessoasRepresentantes as pere ");
        	hqlDevolucao.append("left join pere.representante as repr ");
        }
        // itna and naop are left-joined, but this condition needs one of them to match, so items
        // without an operation nature are excluded.
        hqlDevolucao.append("where (itna.dmOperacao = :dmOperacao or naop.cdNaturezaOperacao = '1202') ");
        params.put("dmOperacao", TipoOperacaoFiscal.DEVOLUCAO);
        hqlDevolucao.append("  and nofo.dmLancamentoEfetivado = 'S' ");
        hqlDevolucao.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        if (filter.getEmpresa() != null) {
            hqlDevolucao.append("  and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }
        if (filter.getFornecedor() != null) {
            hqlDevolucao.append("  and pess.cdPessoa = :cdFornecedor ");
            params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
        }
        if (filter.getItemNatureza() != null) {
            hqlDevolucao.append("  and itna.idItemNatureza = :idItemNatureza ");
            params.put("idItemNatureza", filter.getItemNatureza().getIdItemNatureza());
        }
        if (filter.getRepresentante() != null) {
            hqlDevolucao.append("  and repr.cdPessoa = :cdRepresentante ");
            params.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
        }
        hqlDevolucao.append("  and nofo.dtRecebimento between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hqlDevolucao.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        hqlDevolucao.append("order by nofo.dtRecebimento ");
        List<NotaDevolucaoReportView> notasDevolucoes = this.dao.namedQuery(NotaDevolucaoReportView.class, hqlDevolucao.toString(), params);
        if (CollectionsUtil.isNotEmpty(notasDevolucoes)) {
            // Collects the distinct item ids so the linked client items come from one query
            // instead of one per row.
            Set<Integer> idsItensNotasFornecedores = CollectionsUtil.hashSet(notasDevolucoes, "idItemNotaFornecedor");
            List<ItemNotaFiscalFornecedorCliente> itensNotasFornecedoresClientes = this.loadItensNotasClientes(idsItensNotasFornecedores);
            for (NotaDevolucaoReportView view : notasDevolucoes) {
                // qtItem is converted from the row's unit to the filter's getUnidadeMedidaP2 unit.
                view.setQtPesQuadrados(ConversorUnidade.valorConvertido(view.getIdUnidadeMedida(), filter.getUnidadeMedidaP2().getIdUnidadeMedida(), view.getQtItem()));
                // Names default to empty strings. When several linked client items carry one, the
                // last in list order wins.
                view.setNmAnimalBase("");
                view.setNmEstadoPele("");
                if (CollectionsUtil.isNotEmpty(itensNotasFornecedoresClientes)) {
                    // Links are matched by item id by scanning the full list for each row. The
                    // list is created on the first match, so rows with no link keep a null list.
                    for (ItemNotaFiscalFornecedorCliente item : itensNotasFornecedoresClientes) {
                        if(view.getIdItemNotaFornecedor().equals(item.getItemNotaFornecedor().getIdItemNotaFornecedor())) {
                            if (view.getItensNotasClientes() == null) {
                                view.setItensNotasClientes(new ArrayList<ItemNotaFiscalFornecedorCliente>());
                            }
                            if (item.getItemNotaCliente().getAnimalBase() != null) {
                                view.setNmAnimalBase(item.getItemNotaCliente().getAnimalBase().getNmDetalheEmpresa());
                            }
                            if (item.getItemNotaCliente().getEstadoPele() != null) {
                                view.setNmEstadoPele(item.getItemNotaCliente().getEstadoPele().getCdDetalheCaracteristica());
                            }
                            view.getItensNotasClientes().add(item);
                        }
                    }
                }
            }
        }
        return notasDevolucoes;
    }
    
    /**
     * Returns the link rows for the given supplier-item ids. The query itself fetches the client
     * item, its index rows and indices, animal base and skin state; the rest of the client item's
     * graph is initialized afterwards. An empty collection returns a new empty list without
     * querying.
     */
    private List<ItemNotaFiscalFornecedorCliente> loadItensNotasClientes(Collection<Integer> idsItensNotasFornecedores) {
        if (CollectionsUtil.isEmpty(idsItensNotasFornecedores)) {
            return new ArrayList<ItemNotaFiscalFornecedorCliente>();
        }
        StringBuffer hql = new StringBuffer();
        hql.append("select itnfc ");
        hql.append("from ItemNotaFiscalFornecedorCliente itnfc ");
        hql.append("inner join fetch itnfc.itemNotaFornecedor itnf ");
        hql.append("inner join fetch itnfc.itemNotaCliente itnc ");
        // These inner fetch joins drop links whose client item has no index row.
        hql.append("inner join fetch itnc.itensNotasClientesIdx itnx ");
        hql.append("inner join fetch itnx.parametroIndexador pain ");
        hql.append("inner join fetch pain.indiceEconomico inec ");
        hql.append("left join fetch itnc.animalBase anba ");
        hql.append("left join fetch itnc.estadoPele espe ");
        // hugeInHQL writes the id condition into the text, which is why an empty parameter map is
        // passed below.
        hql.append("where 1 = 1 ");
        HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensNotasFornecedores), "itnf.idItemNotaFornecedor", hql);
        List<ItemNotaFiscalFornecedorCliente> list = this.dao.namedQuery(hql.toString(), new HashMap<String, Object>());
        if (CollectionsUtil.isNotEmpty(list)) {
            for (ItemNotaFiscalFornecedorCliente item : list) {
                // For each link, this initializes the client's person and representatives, the
                // units, the index and tax-index collections with their indices and taxes, and the
                // production-order batches.
                this.initializeDetalhe(item.getItemNotaCliente().getEstadoPele());
                this.initializeDetalhe(item.getItemNotaCliente().getAnimalBase());
                this.dao.initialize(item.getItemNotaCliente().getNotaCliente().getPessoa());
                if (CollectionsUtil.isNotEmpty(item.getItemNotaCliente().getNotaCliente().getPessoa().getPessoasRepresentantes())) {
                    for (PessoaRepresentante pere : item.getItemNotaCliente().getNotaCliente().getPessoa().getPessoasRepresentantes()) {
                        this.dao.initialize(pere.getRepresentante());
                    }
                }
                this.dao.initialize(item.getItemNotaCliente().getUnidadeMedida());
                this.dao.initialize(item.getItemNotaCliente().getUnidadeMedidaGer());
                this.dao.initialize(item.getItemNotaCliente().getItensNotasClientesIdx());
                for (ItemNotaClienteIdx idx : item.getItemNotaCliente().getItensNotasClientesIdx()) {
                    this.dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                }
                this.dao.initialize(item.getItemNotaCliente().getItensNotasClientesImpostosIdx());
                if (CollectionsUtil.isNotEmpty(item.getItemNotaCliente().getItensNotasClientesImpostosIdx())) {
                    for (ItemNotaClienteImpostoIdx idx : item.getItemNotaCliente().getItensNotasClientesImpostosIdx()) {
                        this.dao.initialize(idx.getImposto());
                        this.dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                    }
                }
                this.dao.initialize(item.getItemNotaCliente().getItensNotasOrdensProducoes());
                if (CollectionsUtil.isNotEmpty(item.getItemNotaCliente().getItensNotasOrdensProducoes())) {
                    for (ItemNotaOrdemProducao bean : item.getItemNotaCliente().getItensNotasOrdensProducoes()) {
                        this.dao.initialize(bean.getBatch());
                        // A present batch also goes through the initializer that
                        // BatchInitializerFactory picks for it.
                        if (bean.getBatch() != null) {
                            BatchInitializerFactory.getInitializer(bean.getBatch()).initialize(bean.getBatch());
                        }
                    }
                }
            }
        }
        return list;
    }	
	
	/**
	 * Summarizes received items of the company per nature, note, supplier, unit, product and index
	 * values, summing quantity and tax fields per group. Index tables are left-joined and tested
	 * with "is null or = ?", so items or notes without an index row still appear, with null index
	 * values. Positional parameters follow the order of the ? marks.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaEntradaReportView> resumoNotaVencimentoSReportView(NotaEntradaFilter filter) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select naop.cdNaturezaOperacao as cdNaturezaOperacao  ");
		hql.append(" ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(" ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor  ");
		hql.append(" ,nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append(" ,nofo.dtRecebimento as dtRecebimento ");
		hql.append(" ,emit.cdPessoa as cdFornecedor   ");
		hql.append(" ,emit.nmRazaoSocial as nmRazaoSocialFornecedor ");
		hql.append(" ,unid.cdUnidadeMedida as cdUnidadeMedida  ");		
		hql.append(" ,umGE.cdUnidadeMedida as cdUnidadeEan ");
		hql.append(" ,sum(info.qtItem) as qtItem ");
		hql.append(" ,sum(info.vlItem - info.vlIcms) as vlLiquidoItemNotaDoubleValue ");
		hql.append(" ,sum(info.vlCofins) as vlCofinsItemNota ");
		hql.append(" ,sum(info.vlIpi) as vlIpiItemNota ");
		hql.append(" ,sum(info.vlIcms) as vlIcmsItemNota ");
		hql.append(" ,sum(info.vlPis) as vlPisItemNota ");
		hql.append(" ,nofo.vlNota as vlNota ");
		hql.append(" ,nofo.vlMercadorias as vlMercadorias ");
		hql.append(" ,sum(infi.vlItem - infi.vlIcms) as vlLiquidoItemIdx ");
		hql.append(" ,sum(infi.vlCofins) as vlCofinsIdx ");
		hql.append(" ,sum(infi.vlIpi) as vlIpiIdx ");
		hql.append(" ,sum(infi.vlIcms) as vlIcmsIdx ");
		hql.append(" ,sum(infi.vlPis) as vlPisIdx ");
		hql.append(" ,nofx.vlNota as vlNotaIdx ");
		hql.append(" ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
		hql.append(" ,info.sqItemNotaFornecedor as sqItemNatureza ");
		hql.append(" ,prod.nmProduto as nmProduto ");
		hql.append(" ,prod.cdProduto as cdProduto ");
		hql.append(" ,infi.vlItem as vlItem ");
		hql.append(" ,info.qtItem as qtdeItem ");
		hql.append(" ,info.qtItemGerencial as qtdeItemGerencial ");
		hql.append(" ,info.vlPrecoUnitario as vlPrecoUnitario ");
		hql.append(" ,infi.vlIpi as vlIPINota ");
			
		hql.append(" from ItemNotaFornecedor as info ");
		hql.append(" inner join info.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");	
		hql.append(" inner join info.notaFornecedor as nofo ");
		hql.append(" left join nofo.titulosNotasFornecedores as tino ");
		hql.append(" left join tino.tituloPagar as tipa ");
		hql.append(" left join tipa.titulosParcelasPagar as tipp ");
		hql.append(" left join nofo.condicaoPagamento as copa ");
		hql.append(" inner join nofo.emitente as emit ");
		hql.append(" inner join info.itemNaturezaOperacao as cfop ");
		hql.append(" inner join cfop.naturezaOperacao as naop ");
		hql.append(" inner join info.unidadeMedida as unid ");
		hql.append(" inner join info.unidadeMedidaGerencial as umGE ");
		hql.append(" left join info.itensNotasFornecedoresIdx as infi ");
		hql.append(" left join infi.parametroIndexador as pain ");
		hql.append(" left join pain.indiceEconomico as inec ");
		hql.append(" left join nofo.notasFornecedoresIdx as nofx ");
		hql.append(" left join nofx.parametroIndexador as painn ");
		hql.append(" left join painn.indiceEconomico as inecn ");
		hql.append(" where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append(" and (inec is null or inec = ?) ");
			// The filter index is bound twice: once for the item index and once for the note
			// index.
			params.add(filter.getIndiceEconomico());

		hql.append(" and (inecn is null or inecn = ?) ");
			params.add(filter.getIndiceEconomico());
			
		// The date range applies only when both ends are set; a single end is ignored.
		if(filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() != null){
			hql.append(" and nofo.dtRecebimento between ? and ? ");
			params.add(filter.getDtRecebimentoInicial());
			params.add(filter.getDtRecebimentoFinal());
		}
		if(filter.getPessoa() != null){
			hql.append(" and nofo.emitente = ? ");
			params.add(filter.getPessoa());
		}
		// A group matches either by the pattern from
		// getQueryFormattedCdGrupoProdutoEstruturadoEditado or by exact code.
		if(filter.getGrupoProduto() != null){
			hql.append("  and ( grpr.cdEstruturaEditado like ? ");
			params.add(filter.getQueryFormattedCdGrupoProdutoEstruturadoEditado());
			hql.append("  or grpr.cdGrupoProduto = ? ) ");
			params.add(filter.getGrupoProduto().getCdGrupoProduto());
		}
		hql.append(" and nofo.empresa = ? ");
		params.add(filter.getEmpresa());
		// Every non-aggregated selected column appears here. The grouping also includes dmSituacao
		// and nmFantasia, which are not selected.
		hql.append(" group by  ");
		hql.append(" nofo.dmSituacao, ");
		hql.append(" naop.cdNaturezaOperacao, ");
		hql.append(" naop.nmNaturezaOperacao, ");
		hql.append(" nofo.nrNotaFiscalFornecedor,  ");
		hql.append(" nofo.idNotaFornecedor, ");
		hql.append(" nofo.dtRecebimento, ");
		hql.append(" emit.cdPessoa,   ");
		hql.append(" emit.nmFantasia,  ");
		hql.append(" emit.nmRazaoSocial, ");
		hql.append(" unid.cdUnidadeMedida, ");
		hql.append(" umGE.cdUnidadeMedida, ");
		hql.append(" nofo.vlNota, ");
		hql.append(" nofx.vlNota, ");
		hql.append(" nofo.vlMercadorias, ");
		hql.append(" copa.nmCondicaoPagamento, ");
		hql.append(" info.sqItemNotaFornecedor, ");
		hql.append(" prod.nmProduto, ");
		hql.append(" prod.cdProduto, ");
		hql.append(" infi.vlItem, ");
		hql.append(" info.qtItem, ");
		hql.append(" info.qtItemGerencial, ");
		hql.append(" info.vlPrecoUnitario, ");
		hql.append(" infi.vlIpi ");
		hql.append(" order by emit.cdPessoa, unid.cdUnidadeMedida, naop.cdNaturezaOperacao, nofo.nrNotaFiscalFornecedor, info.sqItemNotaFornecedor, nofo.dtRecebimento, prod.nmProduto, prod.cdProduto ");
		// Rows are built as NotaEntradaReportView from the aliased columns.
		return this.dao.query(NotaEntradaReportView.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Lists distinct installment due dates and values for the given note ids, ordered by due date.
	 * Inner joins mean a note without payable titles yields no rows. The ids set is bound as a
	 * named collection parameter.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaEntradaReportVencimentosView> resumoNotaVencimentoSSubReport(Set<Integer> ids) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select distinct tipp.dtVencimento as dtVencimento ");
		hql.append(" ,nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append(" ,tipp.vlTitulo as vlTitulo ");
		hql.append(" from ItemNotaFornecedor as info ");
		hql.append(" inner join info.notaFornecedor as nofo ");
		hql.append(" inner join nofo.titulosNotasFornecedores as tino ");
		hql.append(" inner join tino.tituloPagar as tipa ");
		hql.append(" inner join tipa.titulosParcelasPagar as tipp ");
		hql.append(" where nofo.idNotaFornecedor in ( :ids ) ");
			parameters.put("ids", ids);
		hql.append(" order by tipp.dtVencimento ");
		return this.dao.namedQuery(NotaEntradaReportVencimentosView.class,hql.toString(),parameters);
	}	
	
	@SuppressWarnings("unchecked")
	public List<ComprasMensaisView> comprasMensaisView(ComprasMensaisFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// One parser instance serves all three ranges, and each time parser.hql() is appended
		// right after its parse call.
		HQLRangeParser parser = new HQLRangeParser();
		hql.append("select  prod.cdProduto as cdProduto, ");
		hql.append("	prod.nmProduto as nmProduto, ");
		hql.append("	sum(itnf.qtItem) as qtCompra , ");		
		hql.append("	month(nofo.dtRecebimento) as mes, ");
		hql.append("	year(nofo.dtRecebimento) as ano ");
		hql.append(" from ItemNotaFornecedor as itnf ");
		hql.append(" inner join itnf.notaFornecedor as nofo ");
		hql.append(" inner join nofo.emitente as forn ");
		hql.append(" inner join itnf.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" left join itnf.itemNaturezaOperacao inat ");
		hql.append(" where nofo.dtRecebimento between ? and ? ");
			params.add(filter.getDtRecebimentoInicio());
			params.add(filter.getDtRecebimentoFim());

		// An empty string is treated like null, so an empty code list adds no condition.
		if (filter.getCdsFornecedores() != null && !"".equals(filter.getCdsFornecedores())) {
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		} 
		if (filter.getCdsProdutos() != null && !"".equals(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos().toString(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		} 
		if (filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos().toString(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Items without an operation nature are kept; those with one must have operation C.
		hql.append(" and (inat is null or inat.dmOperacao = 'C') ");

		hql.append(" group by prod.cdProduto, ");
		hql.append("	 prod.nmProduto, ");
		hql.append("	 itnf.qtItem, ");
		hql.append("	 month(nofo.dtRecebimento), ");
		hql.append("	 year(nofo.dtRecebimento) ");
		
		hql.append(" order by prod.cdProduto, ");
		hql.append("	 prod.nmProduto, ");
		hql.append("	 month(nofo.dtRecebimento), ");
		hql.append("	 year(nofo.dtRecebimento) ");
		
		List<ComprasMensaisView> result = this.dao.query(ComprasMensaisView.class, hql.toString(), params.toArray());
		// Only the first row is read. Its product decides the zero rows to add, and those rows go
		// onto the end of the same list.
		Iterator iterator = result.iterator();
		if(iterator.hasNext()){
			ComprasMensaisView comprasMensaisView = (ComprasMensaisView) iterator.next();
			result.addAll(criaRegistrosParaDozeMeses(comprasMensaisView,filter));
		}
		return result;
	}

	/**
	 * Builds zero-quantity rows for one product: the start year gets months from the start month
	 * through 12. When the end falls in another year, that year gets months from the end month
	 * down to 1. Example: start month 10 and end month 3 of the next year give months 10, 11, 12,
	 * then 3, 2, 1. Years in between get no rows, and a same-year range still runs to month 12.
	 */
	private List<ComprasMensaisView> criaRegistrosParaDozeMeses(ComprasMensaisView comprasMensaisView,	ComprasMensaisFilter filter) {
		List<ComprasMensaisView> list = new ArrayList<ComprasMensaisView>();
		LocalDate dtInicio = filter.getDtRecebimentoInicio();
		LocalDate dtFim = filter.getDtRecebimentoFim();
		for(int i = dtInicio.getMonthOfYear(); i<=12 ; i++){
			ComprasMensaisView obj = new ComprasMensaisView();
			obj.setAno(dtInicio.getYear());
			obj.setCdProduto(comprasMensaisView.getCdProduto());
			obj.setNmProduto(comprasMensaisView.getNmProduto());
			obj.setMes(i);
			obj.setQtCompra(0D);
			list.add(obj);
		}
		if(dtFim.getYear() != dtInicio.getYear()){
			for(int i = dtFim.getMonthOfYear(); i>=1 ; i--){
				ComprasMensaisView obj = new ComprasMensaisView();
				obj.setAno(dtFim.getYear());
				obj.setCdProduto(comprasMensaisView.getCdProduto());
				obj.setNmProduto(comprasMensaisView.getNmProduto());
				obj.setMes(i);
				obj.setQtCompra(0D);
				list.add(obj);
			}
		}
		return list;
	}
}
