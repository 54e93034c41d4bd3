/*
 * Builds and runs read-only HQL queries for sales-order reports through the injected DaoManager:
 * order summaries, proforma rows, modulations, credit limits, order and receivable balances,
 * routes, printouts, export data and invoice addresses. Most methods follow one pattern. A
 * StringBuffer starts with a fixed select and joins, then gets one optional "and" clause per
 * filled filter field. Each value is pushed into a positional list or a named map in step with its
 * clause, and both go to dao.query or dao.namedQuery mapped onto a view class. Several methods
 * restrict by sets of ids instead of a filter, and searchComandaVendaCompleto runs two such
 * follow-ups itself to attach financial balances and printable observations. The only shared state
 * is the two injected collaborators.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.VencerVencido;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.materiais.compras.report.PedidoCompraSubReportView;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoView;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaAgrolatinaReportView;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaCampeloReportView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaLimiteCreditoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaModulacaoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaProformaInvoiceView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaReportFilter;
import com.belrifen.antara.venda.pedido.report.ComandaVendaRoteiroView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaValorPedidoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaView;
import com.belrifen.antara.venda.pedido.report.ResumoComandaVendaPressuposto;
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
 * Repository whose methods only read. None of them writes or changes entities, and nothing is kept
 * between calls.
 */
@AntaraRepository
public class ComandaVendaDAO {

	/**
	 * Every query here goes through this gateway. query binds positional '?' values from an array
	 * in order, namedQuery binds ':name' values from a map, and both also get the view class whose
	 * properties receive the 'as' aliases.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Used only by searchComandaVendaCompleto, to fetch the filter company's index and to convert
	 * stored balances into the filter's index.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	// ---------------------------------------
	// Relatorio Resumo de Pedidos Completo
	// ---------------------------------------
	@SuppressWarnings("unchecked")
	public List<ComandaVendaView> searchComandaVendaCompleto(ComandaVendaReportFilter comandaVendaReportFilter) throws AntaraException {

		// Positional values. Each one must be added in the same order as its '?' appears in hql,
		// because dao.query binds them by position.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// The aliases are the ComandaVendaView properties that receive each column. Joins start
		// from the item, so there is one row per item, or one per price row when an item has
		// several ItemPedidoIdx rows and no index filter narrows the left join. Items in situation
		// '9' are excluded.
		hql.append("select pedi.idPedido as pediIdPedido ").append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ")
				.append("      ,pedi.nrPedido as pediNrPedido ").append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ")
				.append("      ,clie.nmFantasia as clieNmFantasia ").append("      ,prep.nmFantasia as prepNmFantasia ")
				.append("      ,przo.nmZonaVenda as przoNmZonaVenda ").append("      ,peob.txObservacao as pediTxObservacao ")
				.append("      ,copa.nmCondicaoPagamento as copaNmCondicaoPagamento ")
				.append("      ,mopa.nmModalidadePagamento as mopaNmModalidadePagamento ")
				.append("      ,pind.nmIndiceEconomico as pindNmIndiceEconomico ").append("      ,comp.nmCompanhia as compNmCompanhia ")
				.append("      ,clzo.nmZonaVenda as clzoNmZonaVenda ").append("      ,pedi.dtEmissao as pediDtEmissao ")
				.append("      ,pedi.vlIndEconomico as pediVlIndEconomico ").append("      ,pedi.dmSituacao as pediDmSituacao ")
				.append("      ,pedi.dmTipoPedido as pediDmTipoPedido ").append("      ,pedi.dmPedidoAlterado as pediDmPedidoAlterado ")
				.append("      ,pedi.peImposto as pediPeImposto ").append("      ,petr.dmSiglaFrete as petrDmSiglaFrete ")
				.append("      ,itpe.idItemPedido as itpeIdItemPedido ").append("      ,itpe.sqItemPedido as itpeSqItemPedido ")
				.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ").append("      ,itpe.qtPedido as itpeQtPedido ")
				.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ").append("      ,itpe.dtEntrega as itpeDtEntrega ")
				.append("      ,itpe.dtConfirmacaoPedido as itpeDtConfirmacaoPedido ")
				.append("	  ,itpe.dtEntregaOriginal as itpeDtEntregaOriginal ")
				.append("	  ,tole.vlToleranciaPedido as vlToleranciaPedido ")
				.append("	  ,tole.nmToleranciaPedido as nmTolerancia ")
				.append("      ,unme.idUnidadeMedida as unmeIdUnidadeMedida ").append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ")
				.append("      ,ipai.nmPais as ipaiNmPais ").append("      ,taab.nmTamanhoAnimalBase as taabNmTamanhoAnimalBase ")
				.append("      ,itpe.txArtigoCliente as itpeTxArtigoCliente ").append("      ,itpe.txCorCliente as itpeTxCorCliente ")
				.append("      ,icor.cdDetalheCaracteristica as icorCdDetalheCaracteristica ")
				.append("      ,icor.nmDetalheCaracteristica as icorNmDetalheCaracteristica ")
				.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ")
				.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ")
				.append("      ,tiac.cdDetalheCaracteristica as tiacCdDetalheCaracteristica ")
				.append("      ,tiac.nmDetalheCaracteristica as tiacNmDetalheCaracteristica ")
				.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ")
				.append("      ,pigm.nmDetalheCaracteristica as pigmNmDetalheCaracteristica ")
				.append("      ,bril.nmDetalheCaracteristica as brilNmDetalheCaracteristica ")
				.append("      ,fixa.nmDetalheCaracteristica as fixaNmDetalheCaracteristica ")
				.append("      ,esfi.nmDetalheCaracteristica as esfiNmDetalheCaracteristica ")
				.append("      ,qual.cdDetalheCaracteristica as qualCdDetalheCaracteristica ")
				.append("      ,qual.nmDetalheCaracteristica as qualNmDetalheCaracteristica ")
				.append("      ,itpe.txObservacao as itpeTxObservacao ")
				.append("      ,itpe.dtLiberacaoIndustrial as itpeDtLiberacaoIndustrial ")
				.append("      ,tama.cdDetalheCaracteristica as tamaCdDetalheCaracteristica ")
				.append("      ,modu.cdModulacao as moduCdModulacao ").append("      ,itpx.vlUnitario as itpxVlUnitario ")
				.append("      ,itpx.idItemPedidoIdx as itpxIdItemPedidoIdx ")
				.append("      ,tama.nmDetalheCaracteristica as tamaNmDetalheCaracteristica ").append("      ,taab.qtPele as taabQtPele ")
				.append("      ,umta.idUnidadeMedida as umtaIdUnidadeMedida ").append("      ,umta.cdUnidadeMedida as umtaCdUnidadeMedida ")
				.append("      ,umeg.cdUnidadeMedida as umegCdUnidadeMedida ").append("      ,cart.txObservacao as cartTxObservacao ")
				.append("      ,clie.txObs as clieTxObs ").append("      ,clie.dmSituacaoFinanceira as clieDmSituacaoFinanceira ")
				.append("      ,tege.txTextoGeral as tegeTxTextoGeral ").append("      ,tran.nmRazaoSocial as tranNmRazaoSocial ")
				.append("	  ,tifr.cdTipoFrete as cdTipoFrete ").append("      ,tifr.nmTipoFrete as nmTipoFrete ")
				.append("      ,clfa.nmRazaoSocial as clfaNmRazaoSocial ").append("      ,clfa.dmCep as clfaDmCep ")
				.append("      ,clfa.nrCaixaPostal as clfaNrCaixaPostal ").append("      ,clfa.nmBairro as clfaNmBairro ")
				.append("      ,clfa.txComplemento as clfaTxComplemento ").append("      ,enco.txEndereco as encoTxEndereco ")
				.append("      ,clfa.nmEndereco as clfaNmEndereco ").append("      ,cfci.nmCidade as cfciNmCidade ")
				.append("      ,cfpa.nmPais as cfpaNmPais ").append("      ,clen.nmRazaoSocial as clenNmRazaoSocial ")
				.append("      ,clen.nmEndereco as clenNmEndereco ").append("      ,clen.dmCep as clenDmCep ")
				.append("      ,clen.txComplemento as clenTxComplemento ").append("      ,cepa.nmPais as cepaNmPais ")
				.append("      ,clie.cdPessoa as clieCdPessoa ").append("      ,ceci.nmCidade as ceciNmCidade ")
				.append("      ,arti as artigo ").append("      ,itpe.txObservacaoInterna as txObservacaoInterna ")
				.append("      ,cout.nmCodigoUtilizado as nmCodigoUtilizado ").append("	  ,pedi.nrAno as pediNrAno ")
				.append("	  ,pedi.nrAno as nrAno ").append("      ,prod.cdProduto as cdProduto ")
				.append("      ,prod.nmProduto as nmProduto ").append("	  ,pcomp.nmFantasia as nmComprador ")
				.append("	  ,pcomp.cdPessoa as cdComprador ").append("	  ,itpe.dmInspecaoFabrica as dmInspecaoFabrica ").append("from ItemPedido as itpe ")
				.append(" inner join itpe.produto prod ").append("inner join itpe.pedido as pedi  ")
				.append("inner join pedi.empresa as empr ").append("left join pedi.observacao as peob  ")
				.append("left join itpe.itensPedidosIdx as itpx  ").append("left join itpx.parametroIndexador as itpi ")
				.append("left join itpi.indiceEconomico as itie ").append("left join pedi.pedidosTransportes as petr  ")
				.append("left join petr.tipoFrete as tifr ").append("left join pedi.tipoPedido as tipe ").append("left join pedi.cliente as clie ")
				.append("left join clie.zonaVenda as clzo ").append("left join itpe.codigoUtilizado as cout ")
				.append("left join pedi.representante as prep ").append("left join prep.zonaVenda as przo ")
				.append("left join pedi.condicaoPagamento as copa ").append("left join pedi.modalidadePagamento as mopa ")
				.append("left join pedi.indiceEconomico as pind ").append("left join pedi.companhia as comp ")
				.append("left join itpe.unidadeMedida as unme ").append("left join itpe.unidadeMedidaGer as umeg ")
				.append("left join itpe.pais as ipai ").append("left join itpe.tamanhoAnimalBase as taab ")
				.append("left join taab.unidadeMedida as umta ").append("left join itpe.cor as icor ")
				.append("left join itpe.artigo as arti ").append("left join itpe.tipoAcabado as tiac ")
				.append("left join itpe.animalBase as anba ").append("left join itpe.pigmento as pigm ")
				.append("left join itpe.brilho as bril ").append("left join itpe.fixacao as fixa ").append("left join itpe.modulacao modu ")
				.append("left join itpe.tamanho as tama ").append("left join itpe.espessuraFinal as esfi ")
				.append("left join itpe.qualidade as qual ").append("left join itpe.cartela as cart ")
				.append("left join petr.transportadora as tran ").append("left join pedi.textoGeral as tege ")
				.append("left join pedi.clienteFaturamento as clfa ").append("left join clfa.enderecoCobranca as enco ")
				.append("left join clfa.cidade as cfci ").append("left join cfci.unidadeFederativa as cfun ")
				.append("left join cfun.pais as cfpa ").append("left join pedi.clienteEntrega as clen ")
				.append("left join clen.cidade as ceci ").append("left join ceci.unidadeFederativa as ceun ")
				.append("left join ceun.pais as cepa ").append("left join pedi.comprador as pcomp    ")
				.append("left join itpe.toleranciaPedido as tole  ").append("where itpe.dmSituacao <> '9' ");

		// Each filter block below is optional and independent. A null field adds neither text nor
		// value, so an empty filter returns every non-'9' item of every company.
		if (comandaVendaReportFilter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(comandaVendaReportFilter.getEmpresa().getCdEmpresa());
		}
		// The index filter acts on the item price's index (itie), not on the order's own index
		// (pind), so it also decides which price row each item contributes.
		if (comandaVendaReportFilter.getIndiceEconomico() != null) {
			hql.append(" and itie.idIndiceEconomico = ? ");
			params.add(comandaVendaReportFilter.getIndiceEconomico().getIdIndiceEconomico());
		}
		// The start date is pushed before it is known which clause follows. The order of '?' still
		// holds, because both possible clauses begin with the start date and nothing else is
		// appended in between.
		if (comandaVendaReportFilter.getDtInicial() != null) {
			params.add(comandaVendaReportFilter.getDtInicial());
			if (comandaVendaReportFilter.getDtFinal() != null) {
				params.add(comandaVendaReportFilter.getDtFinal());

				// TipoData picks the column: EMISSAO compares the order's issue date, ENTREGA the
				// item's delivery date. between is inclusive, so the same day as start and end
				// keeps that day's rows.
				switch (comandaVendaReportFilter.getTipoData()) {
				case EMISSAO: {
					hql.append(" and pedi.dtEmissao between ? and ? ");
					break;
				}
				case ENTREGA: {
					hql.append(" and itpe.dtEntrega between ? and ? ");
					break;
				}
				}

			}
			else {

				// With only a start date, the filter becomes an exact match on that day, not an
				// open-ended range.
				switch (comandaVendaReportFilter.getTipoData()) {
				case EMISSAO: {
					hql.append(" and pedi.dtEmissao = ? ");
					break;
				}
				case ENTREGA: {
					hql.append(" and itpe.dtEntrega = ? ");
					break;
				}
				}
			}
		}
		// Compares nrPedido only; the order year nrAno is not part of this condition.
		if (comandaVendaReportFilter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(comandaVendaReportFilter.getNrPedido());
		}
		// Representative, order type, client, zone and company are matched by their keys, so only
		// the identifier of each filter object has to be filled.
		if (comandaVendaReportFilter.getRepresentante() != null) {
			hql.append(" and prep.cdPessoa = ? ");
			params.add(comandaVendaReportFilter.getRepresentante().getCdPessoa());
		}
		if (comandaVendaReportFilter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(comandaVendaReportFilter.getTipoPedido().getIdTipoPedido());
		}
		if (comandaVendaReportFilter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			params.add(comandaVendaReportFilter.getCliente().getCdPessoa());

		}
		// This is the client's zone (clzo), not the representative's zone (przo), although both
		// zone names are selected.
		if (comandaVendaReportFilter.getZonaVenda() != null) {
			hql.append(" and clzo.idZonaVenda = ? ");
			params.add(comandaVendaReportFilter.getZonaVenda().getIdZonaVenda());

		}
		if (comandaVendaReportFilter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = ? ");
			params.add(comandaVendaReportFilter.getCompanhia().getIdCompanhia());

		}

		// A single order and an id range may both be given. They are combined with 'and', so a row
		// must satisfy both.
		if (comandaVendaReportFilter.getPedido() != null) {
			hql.append(" and pedi.idPedido = ? ");
			params.add(comandaVendaReportFilter.getPedido().getIdPedido());
		}

		// The id text is parsed against pedi.idPedido, and the parser's output is pasted straight
		// into hql. Nothing is added to params here, so the positional order is unaffected. A null
		// or empty text skips the clause.
		if (comandaVendaReportFilter.getIdsPedidos() != null && !comandaVendaReportFilter.getIdsPedidos().equals("")) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.idPedido", comandaVendaReportFilter.getIdsPedidos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Sorting by order type, year descending, number and item sequence keeps the items of each
		// order together, with the newest year first within a type.
		hql.append(" order by pedi.tipoPedido, pedi.nrAno DESC, pedi.nrPedido, itpe.sqItemPedido ");
		List<ComandaVendaView> listComandasVenda = dao.query(ComandaVendaView.class, hql.toString(), params.toArray());

		// The enrichment below runs only when the main query returned rows. A null or empty result
		// is returned as it came.
		if (listComandasVenda != null && listComandasVenda.size() > 0) {

			// The set keeps each client once. For example, 30 item rows from 4 clients give 4 ids
			// for the follow-up query.
			Set<Integer> idClientes = new HashSet<Integer>();
			for (ComandaVendaView comanda : listComandasVenda) {
				idClientes.add(comanda.getClieCdPessoa());
			}

			hql = new StringBuffer();
			HashMap<String, Object> params2 = new HashMap<String, Object>();
			List<InformacaoGerencial> listInformacoes;

			// Loads the management records of those clients for every company. The match to the
			// filter's company is made later in memory, not in this query.
			hql.append("select inge from InformacaoGerencial inge ").append("inner join inge.pessoa pess ").append("where 1=1 ");
			List<Integer> list = new ArrayList<Integer>();
			list.addAll(idClientes);
			// The client id list goes to HQLUtil.hugeInHQL together with the builder and a
			// named-parameter map, which is why this follow-up uses namedQuery instead of
			// positional values.
			HQLUtil.hugeInHQL(list, "pess.cdPessoa", hql, params2);
			listInformacoes = dao.namedQuery(hql.toString(), params2);
			// Taken once, so every conversion in the loop uses the same day. When the filter has
			// no company, indiceEmpresa stays null, but then no balance is set at all, because the
			// match below also requires a company.
			LocalDate dataAtual = new LocalDate();
			IndiceEconomico indiceEmpresa = comandaVendaReportFilter.getEmpresa() != null ? indiceEconomicoBO.get(comandaVendaReportFilter.getEmpresa()) : null; // busca índice econômico da empresa

			// For each row, the first management record with the same client and the filter's
			// company sets the balance, and break ends the search. Rows without such a record keep
			// whatever balance the view already had.
			for (ComandaVendaView comanda : listComandasVenda) {
				for (InformacaoGerencial informacao : listInformacoes) {
					if (informacao.getPessoa().getCdPessoa().equals(comanda.getClieCdPessoa())
							&& comandaVendaReportFilter.getEmpresa() != null
							&& informacao.getEmpresa().getCdEmpresa().equals(comandaVendaReportFilter.getEmpresa().getCdEmpresa())) {

						// The balance starts as the record's stored balance, or 0.0 when missing. It is
						// converted only when the filter names an economic index that differs from the
						// record's index. Otherwise the row keeps the stored balance.
						Double vlSaldoFinanceiro = informacao.getVlSaldoFinanceiro() != null ? informacao.getVlSaldoFinanceiro()
								.doubleValue() : 0D;

						// equals compares the filter's IndiceEconomico object with the record's
						// index. The conversion uses today's date and the company index, so the
						// same report can show different converted values on different days.
						if (comandaVendaReportFilter.getIndiceEconomico() != null
								&& !comandaVendaReportFilter.getIndiceEconomico().equals(informacao.getIndiceEconomico())) {

							vlSaldoFinanceiro = indiceEconomicoBO.converteValor(dataAtual, indiceEmpresa, informacao.getIndiceEconomico(),
									comandaVendaReportFilter.getIndiceEconomico(), vlSaldoFinanceiro);

						}

						// The balance is written on every item row of that client, so a client
						// with three items shows the same balance three times.
						comanda.setVlSaldoFinanceiro(vlSaldoFinanceiro);

						break;
					}
				}
			}

			/*
			 * Anexa as Observacoes importantes do Pedido:
			 * PEDIDO_OBSERVACAO
			 */
			Set<Integer> idPedidoSet = new HashSet<Integer>();
			// Order ids are gathered the same way as client ids, once per order.
			for (ComandaVendaView comanda : listComandasVenda) {
				idPedidoSet.add(comanda.getPediIdPedido());
			}

			hql = new StringBuffer();
			HashMap<String, Object> params3 = new HashMap<String, Object>();
			List<PedidoObservacao> listPedidoObservacao;

			// Only observations flagged dmImprimir = 'S' are loaded, and the id list appended next
			// limits them to the orders in the result.
			hql.append("select peob from PedidoObservacao peob ").append("left join peob.pedido pedi ").append("where peob.dmImprimir = 'S' ");
			List<Integer> listIdPedidos = new ArrayList<Integer>();
			listIdPedidos.addAll(idPedidoSet);
			HQLUtil.hugeInHQL(listIdPedidos, "pedi.idPedido", hql, params3);
			listPedidoObservacao = dao.namedQuery(hql.toString(), params3);

			// Each row gets every printable observation of its order, so two items of one order
			// with one observation both receive it. The list is created on first use, and rows of
			// orders with no printable observation keep a null list.
			for (ComandaVendaView comanda : listComandasVenda) {
				for (PedidoObservacao pedidoObservacao : listPedidoObservacao) {
					// intValue on both sides compares the numbers rather than the Integer objects.
					if (comanda.getPediIdPedido().intValue() == pedidoObservacao.getPedido().getIdPedido().intValue()) {
						if (comanda.getPedidosObservacoes() == null) {
							comanda.setPedidosObservacoes(new ArrayList<PedidoObservacao>());
						}
						comanda.getPedidosObservacoes().add(pedidoObservacao);
					}
				}
			}
		}

		return listComandasVenda;
	}

	/**
	 * Feeds ComandaVendaProformaInvoiceView with one row per distinct set of grouped values.
	 * Unlike searchComandaVendaCompleto, it excludes no items by situation.
	 */
	public List<ComandaVendaProformaInvoiceView> searchComandasProformaInvoice(ComandaVendaReportFilter filter) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select \t  ");
		hql.append("	 pedi.nrPedido as nrPedido ");
		hql.append("	,pedi.dtEmissao as dtEmissao ");
		hql.append("	,clie.cdPessoa as cdCliente ");
		hql.append("	,clie.nmFantasia as nmCliente ");
		hql.append("	,item.nrPedidoCliente as nrPedidoCliente ");
		hql.append("	,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("	,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("	,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("	,espe.nmDetalheCaracteristica as espessuraFinal ");
		hql.append("	,item.qtPedido as quantidadeFat ");
		hql.append("	,itix.vlUnitario as vlPrecoVenda ");
		hql.append("	,item.dtEntrega as dtEntrega ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	,unme.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("	,pedi.dmTipoMoeda as nmTipoMoeda ");
		hql.append("	,tege.txTextoGeral as textoGeral ");
		// The item total is computed in the query from each price row. For example, 40 units at
		// 12.5 give 500. With no index filter, an item priced in two indexes yields two totals.
		hql.append("	,(itix.vlUnitario * item.qtPedido) as vlPedido ");
		hql.append("	,deca.nmDetalheCaracteristica as nmClasse ");

		hql.append("from Pedido as pedi ");
		hql.append("inner join pedi.itensPedidos as item ");
		hql.append("left join pedi.cliente as clie ");
		hql.append("left join pedi.companhia as comp ");
		hql.append("left join clie.zonaVenda as clzo ");
		hql.append("left join pedi.empresa as empr ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("left join pedi.textoGeral as tege ");
		hql.append("left join pedi.representante as prep ");
		// From here on, inner joins drop items without an artigo, product detail, cor, espessura,
		// price row or unit, so the proforma lists only fully described items.
		hql.append("inner join item.artigo as arti ");
		hql.append("inner join item.produto as prod ");
		hql.append("inner join prod.produtosDetalhes as prde ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join deca.caracteristica as cara ");
		hql.append("inner join item.cor as cor ");
		hql.append("inner join item.espessuraFinal as espe ");
		hql.append("inner join item.itensPedidosIdx as itix ");
		hql.append("inner join item.unidadeMedida as unme ");
		hql.append("left join itix.parametroIndexador as paid ");
		hql.append("inner join paid.indiceEconomico as idec ");
		hql.append("where 1=1 ");

		// Always applied. Among the product's details, only the one whose characteristic is CLASSE
		// survives, and its name becomes nmClasse. A product with no class detail is left out.
		hql.append(" and cara.idCaracteristica = ? ");
		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());

		// The optional filters mirror those of searchComandaVendaCompleto clause for clause, with
		// item in place of itpe and idec as the price's index.
		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getIndiceEconomico() != null) {
			hql.append(" and idec.idIndiceEconomico = ? ");
			params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		if (filter.getDtInicial() != null) {
			params.add(filter.getDtInicial());
			if (filter.getDtFinal() != null) {
				params.add(filter.getDtFinal());
				switch (filter.getTipoData()) {
				case EMISSAO: {
					hql.append(" and pedi.dtEmissao between ? and ? ");
					break;
				}
				case ENTREGA: {
					hql.append(" and item.dtEntrega between ? and ? ");
					break;
				}
				}

			}
			else {

				switch (filter.getTipoData()) {
				case EMISSAO: {
					hql.append(" and pedi.dtEmissao = ? ");
					break;
				}
				case ENTREGA: {
					hql.append(" and item.dtEntrega = ? ");
					break;
				}
				}
			}
		}
		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(filter.getNrPedido());
		}
		if (filter.getRepresentante() != null) {
			hql.append(" and prep.cdPessoa = ? ");
			params.add(filter.getRepresentante().getCdPessoa());
		}
		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}
		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			params.add(filter.getCliente().getCdPessoa());

		}
		if (filter.getZonaVenda() != null) {
			hql.append(" and clzo.idZonaVenda = ? ");
			params.add(filter.getZonaVenda().getIdZonaVenda());

		}
		if (filter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = ? ");
			params.add(filter.getCompanhia().getIdCompanhia());

		}

		if (filter.getPedido() != null) {
			hql.append(" and pedi.idPedido = ? ");
			params.add(filter.getPedido().getIdPedido());
		}
		if (filter.getIdsPedidos() != null && !filter.getIdsPedidos().equals("")) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.idPedido", filter.getIdsPedidos(), true);
			hql.append(" and ").append(parser.toString()).append(" ");
		}

		// Every selected column except the computed vlPedido is listed here. Rows that differ only
		// through the joins collapse into one, and so do lines of an order whose values are all
		// equal.
		hql.append("group by pedi.nrPedido ");
		hql.append("		,pedi.dtEmissao ");
		hql.append("		,clie.cdPessoa ");
		hql.append("		,clie.nmFantasia ");
		hql.append("		,item.nrPedidoCliente ");
		hql.append("		,arti.cdDetalheCaracteristica ");
		hql.append("		,arti.nmDetalheCaracteristica ");
		hql.append("		,cor.nmDetalheCaracteristica ");
		hql.append("		,espe.nmDetalheCaracteristica ");
		hql.append("		,item.qtPedido ");
		hql.append("		,itix.vlUnitario ");
		hql.append("		,item.dtEntrega ");
		hql.append("		,unme.cdUnidadeMedida ");
		hql.append("		,unme.nmUnidadeMedida ");
		hql.append("		,pedi.dmTipoMoeda ");
		hql.append("		,tege.txTextoGeral ");
		hql.append("		,deca.nmDetalheCaracteristica ");
		// Ordered by order number, then issue date and client code.
		hql.append("order by  pedi.nrPedido, pedi.dtEmissao, clie.cdPessoa ");

		List<ComandaVendaProformaInvoiceView> resultado = dao.query(ComandaVendaProformaInvoiceView.class, hql.toString(), params.toArray());

		return resultado;
	}

	/**
	 * Returns the modulation lines of the given items with size, quality, class and value, ready
	 * to be matched to rows of the main report by item id.
	 */
	public List<ComandaVendaModulacaoView> searchComandasVendaModulacoes(Set<Integer> setIdItemPedido) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<ComandaVendaModulacaoView> listComandasVenda;

		// The where clause keeps only ModulacaoItemPedidoIdx rows whose index equals the order's
		// own index. Each modulation comes with its value in that index and not in other indexes
		// it may also be stored in.
		hql.append("select itpe.idItemPedido as itpeIdItemPedido ")
				.append("      ,tama.cdDetalheCaracteristica as tamaCdDetalheCaracteristica ")
				.append("      ,qual.cdDetalheCaracteristica as qualCdDetalheCaracteristica ")
				.append("      ,moip.idModulacaoItemPedido as moipIdModulacaoItemPedido ")
				.append("      ,moip.peModulacao as moipPeModulacao ").append("      ,mipx.vlModulacao as moipVlModulacao ")
				.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ")
				.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ")
				.append("      ,modu.cdModulacao as moduCdModulacao ").append("from ModulacaoItemPedidoIdx as mipx ")
				.append("inner join mipx.modulacaoItemPedido as moip ").append("left  join moip.itemPedido as itpe ")
				.append("left  join itpe.tamanho as tama ").append("left  join itpe.qualidade as qual ")
				.append("left  join itpe.modulacao as modu ").append("left  join moip.classe as clas ")
				.append("where mipx.parametroIndexador.indiceEconomico = itpe.pedido.indiceEconomico ");

		// The set is copied into a list because hugeInHQL takes a List, and the restriction is
		// written into hql and params.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdItemPedido), "itpe.idItemPedido", hql, params);

		// Within an item, classes follow their nrOrdem, so they print in the configured class
		// order.
		hql.append("order by itpe.idItemPedido, clas.nrOrdem ");

		listComandasVenda = dao.namedQuery(ComandaVendaModulacaoView.class, hql.toString(), params);

		return listComandasVenda;
	}

	/**
	 * Adds up, per client, the credit limits of management records flagged dmLimiteValor = 'S' in
	 * any of the given companies. For example, 1000 in one company and 500 in another give 1500.
	 * Clients without a flagged record are absent from the result.
	 */
	public List<ComandaVendaLimiteCreditoView> searchLimiteCredito(Set<Integer> setCdEmpresas, Set<Integer> setCdClientes) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<ComandaVendaLimiteCreditoView> listComandasVendasLimitesCreditos;

		hql.append("select clie.cdPessoa as cdPessoa ").append("      ,sum(inge.vlLimiteCredito) as sumVlLimiteCredito ")
				.append("from InformacaoGerencial as inge ").append("inner join inge.empresa as empr ")
				.append("inner join inge.pessoa as clie ").append("where inge.dmLimiteValor = 'S' ")
				.append("  and empr.cdEmpresa in ( :setCdEmpresas ) ");

		// The whole company set is bound to :setCdEmpresas, so the 'in' list takes each of its
		// values.
		params.put("setCdEmpresas", setCdEmpresas);

		HQLUtil.hugeInHQL(new ArrayList<Integer>(setCdClientes), "clie.cdPessoa", hql, params);

		hql.append("group by clie.cdPessoa ").append("order by clie.cdPessoa ");

		listComandasVendasLimitesCreditos = dao.namedQuery(ComandaVendaLimiteCreditoView.class, hql.toString(), params);

		return listComandasVendasLimitesCreditos;
	}

	/**
	 * Returns whole ItemPedidoIdx entities rather than a view, with the item, order, client and
	 * the client's location loaded by the same query.
	 */
	public List<ItemPedidoIdx> searchResumoComandaVenda(ComandaVendaReportFilter comandaVendaReportFilter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		// The fetch of city, state and country is inner, so clients without a city are excluded,
		// while the zone is a left fetch and clients without one stay. tipe and repr are plain
		// inner joins used only to filter, so orders without a type or representative never
		// appear.
		hql.append("select itpx ").append("from ItemPedidoIdx as itpx ").append("inner join fetch itpx.itemPedido as itpe ")
				.append("inner join fetch itpe.pedido as pedi ").append("inner join fetch pedi.cliente as clie ")
				.append("inner join fetch clie.cidade as cida ").append("inner join fetch cida.unidadeFederativa as unfe ")
				.append("inner join fetch unfe.pais as pais ").append("left  join fetch clie.zonaVenda as zove ")
				.append("inner join       pedi.tipoPedido as tipe ").append("inner join       pedi.representante as repr ")
				.append("left  join       pedi.companhia as comp ").append("left  join       pedi.indiceEconomico as inec ")
				.append("where 1 = 1 ");

		// Dates apply only when both ends are given, and a lone start date is ignored, unlike in
		// searchComandaVendaCompleto. The values are pushed after the clause, which keeps the
		// order because the clause is the last text appended before them.
		if (comandaVendaReportFilter.getDtInicial() != null && comandaVendaReportFilter.getDtFinal() != null) {

			switch (comandaVendaReportFilter.getTipoData()) {
			case EMISSAO: {
				hql.append(" and pedi.dtEmissao between ? and ? ");
				break;
			}
			case ENTREGA: {
				hql.append(" and itpe.dtEntrega between ? and ? ");
				break;
			}
			}
			params.add(comandaVendaReportFilter.getDtInicial());
			params.add(comandaVendaReportFilter.getDtFinal());
		}

		if (comandaVendaReportFilter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(comandaVendaReportFilter.getNrPedido());
		}
		// Representative, order type, zone, company and index are compared as entities. The
		// filter's objects are bound themselves, and Hibernate matches them by identifier.
		if (comandaVendaReportFilter.getRepresentante() != null) {
			hql.append(" and repr = ? ");
			params.add(comandaVendaReportFilter.getRepresentante());
		}
		if (comandaVendaReportFilter.getTipoPedido() != null) {
			hql.append(" and tipe = ? ");
			params.add(comandaVendaReportFilter.getTipoPedido());
		}
		if (comandaVendaReportFilter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			params.add(comandaVendaReportFilter.getCliente().getCdPessoa());
		}
		if (comandaVendaReportFilter.getZonaVenda() != null) {
			hql.append(" and zove = ? ");
			params.add(comandaVendaReportFilter.getZonaVenda());
		}
		if (comandaVendaReportFilter.getCompanhia() != null) {
			hql.append(" and comp = ? ");
			params.add(comandaVendaReportFilter.getCompanhia());
		}

		// Unlike the optional clauses, this one is unconditional. The filter must carry an
		// empresa, because getCdEmpresa is called on it without a check.
		hql.append(" and pedi.empresa.cdEmpresa = ? ");
		params.add(comandaVendaReportFilter.getEmpresa().getCdEmpresa());

		if (comandaVendaReportFilter.getIndiceEconomico() != null) {
			hql.append(" and itpx.parametroIndexador.indiceEconomico = ? ");
			params.add(comandaVendaReportFilter.getIndiceEconomico());
		}

		// Ordered by issue date, then by the client zone's name.
		hql.append(" order by pedi.dtEmissao, zove.nmZonaVenda ");

		List<ItemPedidoIdx> result = dao.query(hql.toString(), params.toArray());

		// Zone and country were fetched with the query. These calls make sure both are loaded on
		// every returned entity, so they can be read later without more loading.
		if (result != null && result.size() > 0) {
			for (ItemPedidoIdx itemPedidoIdx : result) {
				dao.initialize(itemPedidoIdx.getItemPedido().getPedido().getCliente().getZonaVenda());
				dao.initialize(itemPedidoIdx.getItemPedido().getPedido().getCliente().getCidade().getUnidadeFederativa().getPais());
			}
		}

		return result;
	}

	/**
	 * Reads the monthly lines of the sales budget with year, month, country, quantity, unit price,
	 * unit and index. Filtering is by whole years, not by exact dates.
	 */
	public List<ResumoComandaVendaPressuposto> searchResumoComandaVendaPressuposto(ComandaVendaReportFilter comandaVendaReportFilter)
			throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		// All joins are inner, so a month line shows only when its budget has module, size,
		// article, animal base, skin state and zone filled, even though most of these are not
		// selected.
		hql.append("select prve.nrAno as prveNrAno ").append("     , mipv.nrMes as mipvNrMes ").append("     , pais.idPais as paisIdPais ")
				.append("     , mipv.qtPressuposto as mipvQtPressuposto ").append("     , unme.idUnidadeMedida as unmeIdUnidadeMedida ")
				.append("     , itpv.vlUnitario as itpvVlUnitario ").append("     , inec.idIndiceEconomico as inecIdIndiceEconomico ")
				.append("     , unme.cdUnidadeMedida as unmeCdUnidadeMedida ").append("     , unme.nmUnidadeMedida as unmeNmUnidadeMedida ")
				.append("from MesItemPresVenda as mipv ").append("inner join mipv.itemPresVenda as itpv ")
				.append("inner join itpv.clientePresVenda as clpv ").append("inner join clpv.pressupostoVenda as prve ")
				.append("inner join clpv.pessoa as pess ").append("inner join pess.cidade as cida ")
				.append("inner join cida.unidadeFederativa as unfe ").append("inner join unfe.pais as pais ")
				.append("inner join clpv.unidadeMedida as unme ").append("inner join prve.indiceEconomico as inec ")
				.append("inner join itpv.modulo as modu ").append("inner join itpv.tamanho as tama ").append("inner join clpv.artigo as arti ")
				.append("inner join clpv.animalBase as anba ").append("inner join prve.estadoPele as espe ")
				.append("inner join prve.zonaVenda as zove ").append("where prve.empresa.cdEmpresa = ? ");

		// The company is required, because getEmpresa is read without a check.
		params.add(comandaVendaReportFilter.getEmpresa().getCdEmpresa());

		// Only the years of the two dates are compared, and inclusively. A range from March of one
		// year to January of the next covers both years in full.
		if (comandaVendaReportFilter.getDtInicial() != null && comandaVendaReportFilter.getDtFinal() != null) {
			hql.append(" and prve.nrAno between ? and ? ");
			params.add(comandaVendaReportFilter.getDtInicial().getYear());
			params.add(comandaVendaReportFilter.getDtFinal().getYear());
		}

		if (comandaVendaReportFilter.getIndiceEconomico() != null) {
			hql.append("  and prve.indiceEconomico = ? ");
			params.add(comandaVendaReportFilter.getIndiceEconomico());
		}

		if (comandaVendaReportFilter.getCliente() != null) {
			hql.append("  and pess.cdPessoa = ? ");
			params.add(comandaVendaReportFilter.getCliente().getCdPessoa());
		}

		// The zone clause is appended whether or not a zone is chosen. A chosen zone's id goes to
		// the parser as text, and an absent zone passes an empty string instead. The parser's
		// output is appended in both cases.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("zove.idZonaVenda",
				comandaVendaReportFilter.getZonaVenda() == null ? "" : comandaVendaReportFilter.getZonaVenda().getIdZonaVenda().toString(),
				true);
		hql.append(" and ").append(parser.hql()).append(" ");

		// Ordering by year is added only when a client is given. Otherwise the rows come in no set
		// order.
		if (comandaVendaReportFilter.getCliente() != null) {
			hql.append("order by prve.nrAno");
		}

		return dao.query(ResumoComandaVendaPressuposto.class, hql.toString(), params.toArray());
	}

	/**
	 * Totals the active items (itpe.dmSituacao '0') of each given order priced in one index. For
	 * example, 10 units at 2.5 plus 4 units at 5 give 45 for that order. Orders with no such item
	 * are absent.
	 */
	public List<ComandaVendaValorPedidoView> searchValorPedidoAtual(Set<Integer> setIdPedidos, Integer idIndiceEconomico) {

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<ComandaVendaValorPedidoView> listComandasVendasValoresPedidos;

		hql.append("select pedi.idPedido as pediIdPedido ").append("      ,inec.idIndiceEconomico as inecIdIndiceEconomico ")
				.append("      ,sum(itpe.qtPedido * itpi.vlUnitario) as vlTotal ").append("from ItemPedidoIdx as itpi ")
				.append("inner join itpi.parametroIndexador as pain ").append("inner join pain.indiceEconomico as inec ")
				.append("inner join itpi.itemPedido as itpe ").append("inner join itpe.pedido as pedi ").append("where itpe.dmSituacao = '0' ")
				.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");

		params.put("idIndiceEconomico", idIndiceEconomico);

		HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdPedidos), "pedi.idPedido", hql, params);

		// One total per order. The index is fixed by the parameter and appears in the grouping so
		// it can be selected.
		hql.append(" group by pedi.idPedido, inec.idIndiceEconomico ").append(" order by pedi.idPedido, inec.idIndiceEconomico ");

		listComandasVendasValoresPedidos = dao.namedQuery(ComandaVendaValorPedidoView.class, hql.toString(), params);

		return listComandasVendasValoresPedidos;
	}

	/**
	 * Per client, totals the ordered and the served value of active, commercially released orders
	 * (dmLiberacaoComercial 'S') in the given companies and index. An item of 100 units at 3 with
	 * 40 served on its route gives vlTotal 300 and vlAtendido 120.
	 */
	public List<ComandaVendaValorPedidoView> searchSaldoPedidosPorCliente(Integer cdEmpresa, Set<Integer> setCdEmpresas,
			Set<Integer> setCdClientes, Integer idIndiceEconomico) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<ComandaVendaValorPedidoView> listComandasVendasValoresSaldosPedidosPorCliente;

		hql.append("select clie.cdPessoa as clieCdPessoa ").append("      ,inec.idIndiceEconomico as inecIdIndiceEconomico ")
				.append("      ,sum(itpe.qtPedido * itpx.vlUnitario) as vlTotal ")
				.append("      ,sum(roip.qtAtendidaPedido * itpx.vlUnitario) as vlAtendido ").append("from ItemPedidoIdx as itpx ")
				.append("inner join itpx.itemPedido as itpe ").append("inner join itpe.pedido as pedi ").append("inner join pedi.cliente as clie ")
				.append("inner join pedi.empresa as empr ").append("inner join itpx.parametroIndexador as pain ")
				.append("inner join pain.indiceEconomico as inec ").append("left join itpe.roteirosItensPedidos as roip ")
				.append("left join roip.empresaFabricacao as emfa ").append("where pedi.dmSituacao = '0' ").append("  and itpe.dmSituacao = '0' ")
				.append("  and pedi.dmLiberacaoComercial = 'S' ").append("  and empr.cdEmpresa in ( :setCdEmpresas )");

		params.put("setCdEmpresas", setCdEmpresas);
		// Items with no route are kept and add nothing to vlAtendido. Route rows of a
		// manufacturing company other than cdEmpresa are dropped, so cdEmpresa decides which
		// factory's routes count.
		hql.append("  and (roip is null or emfa.cdEmpresa = :cdEmpresa) ");

		params.put("cdEmpresa", cdEmpresa);
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");

		params.put("idIndiceEconomico", idIndiceEconomico);

		HQLUtil.hugeInHQL(new ArrayList<Integer>(setCdClientes), "clie.cdPessoa", hql, params);

		hql.append(" group by clie.cdPessoa, inec.idIndiceEconomico ").append(" order by clie.cdPessoa, inec.idIndiceEconomico ");

		listComandasVendasValoresSaldosPedidosPorCliente = dao.namedQuery(ComandaVendaValorPedidoView.class, hql.toString(), params);

		return listComandasVendasValoresSaldosPedidosPorCliente;

	}

	/**
	 * Per client, sums the open amount, title value minus received value, of receivable parcels in
	 * the given index and companies. Only titles whose launch is effective (dmLancamentoEfetivado
	 * 'S') count.
	 */
	public List<ComandaVendaValorPedidoView> searchSaldoTitulos(Set<Integer> setCdEmpresas, Set<Integer> setCdClientes,
			Integer idIndiceEconomico, VencerVencido vencerVencido) {

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<ComandaVendaValorPedidoView> listComandasVendasValoresSaldosTitulosPorCliente;

		hql.append("select clie.cdPessoa as clieCdPessoa ").append("      ,inec.idIndiceEconomico as inecIdIndiceEconomico ")
				.append("      ,sum(tpri.vlTitulo - tpri.vlRecebido) as vlTotal ").append("from TituloParcelaRecebIdx as tpri ")
				.append("inner join tpri.parametroIndexador as pain ").append("inner join pain.indiceEconomico as inec ")
				.append("inner join tpri.tituloParcelaReceber as tipr ").append("inner join tipr.tituloReceber as tire ")
				.append("inner join tire.cliente as clie ").append("inner join tire.empresa as empr ")
				.append("where tire.dmLancamentoEfetivado = 'S' ")
				.append("  and ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dtPagamento) or (tipr.dmSituacao <> '2')) ");

		// With this date, a parcel counts unless it is in situation '2' with a payment date up to
		// today. A parcel in '2' paid after today is still counted as open.
		params.put("dtPagamento", new LocalDate());

		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");

		params.put("idIndiceEconomico", idIndiceEconomico);

		hql.append("  and empr.cdEmpresa in ( :setCdEmpresas )");
		params.put("setCdEmpresas", setCdEmpresas);

		// vencerVencido must not be null, since equals is called on it. A_VENCER keeps parcels due
		// today or later, and VENCIDO keeps those due before today, so a parcel due today is
		// A_VENCER. Any other value adds no due-date clause.
		if (vencerVencido.equals(VencerVencido.A_VENCER)) {
			hql.append("  and tipr.dtVencimento >= :dtVencimento ");
		}
		else if (vencerVencido.equals(VencerVencido.VENCIDO)) {
			hql.append("  and tipr.dtVencimento < :dtVencimento ");
		}

		params.put("dtVencimento", new LocalDate());

		HQLUtil.hugeInHQL(new ArrayList<Integer>(setCdClientes), "clie.cdPessoa", hql, params);

		hql.append(" group by clie.cdPessoa, inec.idIndiceEconomico ").append(" order by clie.cdPessoa, inec.idIndiceEconomico ");
		listComandasVendasValoresSaldosTitulosPorCliente = dao.namedQuery(ComandaVendaValorPedidoView.class, hql.toString(), params);

		return listComandasVendasValoresSaldosTitulosPorCliente;
	}
	
	/**
	 * Baseado em uma Collection de idItemPedido, este serviço busca todos os roteiros vinculados à esses itens
	 */
	public List<ComandaVendaRoteiroView> searchRoteirosFromItensPedidos(Set<Integer> idsItensPedidos) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Each row carries the item id, the route's sequence and both route quantities. No order
		// by is added, so rows of one item may come in any order.
		hql.append("select itpe.idItemPedido as idItemPedido, ");
		hql.append("roip.sqRoteiroItemPedido as sqRoteiroItemPedido, ");
		hql.append("roip.qtRoteiro as qtRoteiro, ");
		hql.append("roip.qtRoteiroGer as qtRoteiroGer ");
		hql.append("from RoteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("where 1 = 1 ");
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql, parameters);
		return dao.namedQuery(ComandaVendaRoteiroView.class, hql.toString(), parameters);
	}

	/**
	 * Builds order printout rows: company header data, client and delivery client, payment,
	 * carrier, and one grouped row per item line. Phone and fax are then added by
	 * adicionaTelefonePessoas.
	 */
	public List<PedidoVendaAgrolatinaReportView> queryPedidoVendaAgrolatina(ComandaVendaReportFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select ");
		hql.append("	empr.cdEmpresa  as cdEmpresa, ");
		hql.append("	empr.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("	empr.txEndereco as txEndereco, ");
		hql.append("	empr.nrEndereco as nrEndereco, ");
		hql.append("	empr.nmBairro as nmBairro, ");
		hql.append("	empr.dmCep as dmCep, ");
		hql.append("	emci.nmCidade as nmCidade, ");
		hql.append("	emuf.cdUnidadeFederativa as cdUF, ");
		hql.append("	empa.nmPais as nmPais, ");
		hql.append("	empr.nrTelefone as nrTelefone, ");
		hql.append("	empr.nrFax as nrFax, ");
		hql.append("	empr.txEmail as txEmail, ");
		hql.append("	empr.nrCnpjCpf as nrCnpjCpf, ");
		hql.append("	empr.nrInscricaoEstadual as nrInscrEst, ");
		hql.append("	tipe.nmTipoPedido as nmTipoPedido,	 ");
		hql.append("	pedi.nrPedido as nrPedido, ");
		hql.append(" 	pedi.dtEmissao as dtEmissao, ");
		hql.append("	clie.cdPessoa as cdCliente,	 ");
		hql.append("	clie.nmRazaoSocial as nmRazaoSocialCliente, ");
		hql.append("    clie.nmFantasia as nmFantasiaCliente, ");
		hql.append(" 	clie.nmEndereco as nmEnderecoCliente, ");
		// Joins number and complement only when a complement exists. For example, number 120 with
		// complement 'Sala 3' gives '120 - Sala 3', and with no complement just '120'.
		hql.append(" 	(case when clie.txComplemento is not null then concat(clie.nrEndereco,' - ',clie.txComplemento) else clie.nrEndereco end) as nmNrComplementoCliente, ");
		hql.append(" 	clie.nrEndereco as nrEnderecoCliente, ");
		hql.append(" 	clie.dmCnpjCpf as dmCnpjCpfCliente, ");
		hql.append(" 	clie.nmBairro as nmBairroCliente, ");
		hql.append(" 	clie.nrInscricaoEstadual as nrInscCliente, ");
		hql.append(" 	clie.dmCep as dmCepCliente, ");
		hql.append(" 	cida.nmCidade as nmCidadeCliente, ");
		hql.append(" 	unfe.cdUnidadeFederativa as cdUFCliente, 	 ");
		hql.append("	copa.nmCondicaoPagamento as nmCondicaoPagamento, ");
		hql.append("	repr.cdPessoa as idRepresentante, ");
		hql.append("	repr.nmRazaoSocial as nmRazaoSocialRepresentante,	 ");
		hql.append("	moda.nmModalidadePagamento as nmFormaPagamento, ");
		hql.append("	tran.cdPessoa as cdPessoaTransp, ");
		hql.append("	concat(tran.cdPessoa,' - ',tran.nmFantasia) as nmRazaoSocialTransp, ");
		hql.append("	petr.dmViaTransporte as dmViaTransporte, ");
		hql.append("	tifr.nmTipoFrete as nmTitoFrete, ");
		hql.append("	cien.nmCidade as nmCidadeEntrega, ");
		hql.append("	itpe.sqItemPedido as sqItemPedido, ");
		hql.append("	prod.cdProduto as cdProduto, ");
		hql.append("	prod.nmProduto as nmProduto,	 ");
		hql.append("	cor.cdDetalheCaracteristica as cdCor, ");
		hql.append("	cor.nmDetalheCaracteristica as nmCor, ");
		hql.append("	unme.cdUnidadeMedida as cdUnidadeMedida, ");
		hql.append("	unme.nmUnidadeMedida as nmUnidadeMedida, ");
		hql.append("	itpe.qtPedido as qtPedido, ");
		hql.append("	itpeIdx.vlUnitario as vlUnitario, ");
		hql.append("	itpe.nrPedidoCliente as nrPedidoCliente, ");
		hql.append("	pedi.nrPedidoCliente as nrPedidoClientePedido, ");
		hql.append("	itpe.dtEntrega as dtEntrega, ");
		hql.append("	esfi.nmDetalheCaracteristica as nmEspessura,	 ");
		hql.append("	tole.nmToleranciaPedido as nmToleranciaPedido, ");
		hql.append("	tole.cdToleranciaPedido as cdToleranciaPedido, ");
		hql.append("	itpe.txObservacao as txObservacaoItemPedido, ");
		hql.append("	peob.txObservacao as txObservacao, ");
		hql.append("	clen.cdPessoa as cdClienteEntrega,	 	 ");
		hql.append("	clen.nmFantasia as nmClienteEntrega, ");
		hql.append(" 	clen.nmRazaoSocial as nmRazaoSocialClienteEntrega, ");
		hql.append(" 	clen.nmEndereco as nmEnderecoClienteEntrega, ");
		hql.append(" 	concat(clen.nrEndereco,' - ',clen.txComplemento) as nmNrComplementoClienteEntrega, ");
		hql.append(" 	clen.nmBairro as nmBairroClienteEntrega, ");
		hql.append(" 	clen.dmCnpjCpf as dmCnpjCpfClienteEntrega, 	 ");
		hql.append(" 	clen.nrInscricaoEstadual as nrInscClienteEntrega, ");
		hql.append(" 	clen.dmCep as dmCepClienteEntrega, ");
		hql.append(" 	cice.nmCidade as nmCidadeClienteEntrega, ");
		hql.append(" 	ufce.cdUnidadeFederativa as cdUFClienteEntrega,	 ");
		hql.append("	pedi.peTransfIcms as peTranfIcms, ");
		hql.append("	pedi.peImposto as peImposto, ");
		hql.append("	moed.nmMoeda as nmMoeda, ");
		hql.append("	clco.txContatoPessoa as nmContatoCliente, ");
		hql.append("	clco.txEmail as txEmailContatoCliente, ");

		hql.append("	comp.nmRazaoSocial as nmComprador, ");
		hql.append("	comp.txEmail as txEmailComprador ");

		// Item, price row, parameter and index are inner joins, so only items with a price row
		// appear. Everything else is left-joined and may come back empty.
		hql.append("from       Pedido                     as pedi    ");
		hql.append("inner join pedi.itensPedidos          as itpe    ");
		hql.append("inner join itpe.itensPedidosIdx       as itpeIdx ");
		hql.append("inner join itpeIdx.parametroIndexador as pain    ");
		hql.append("inner join pain.indiceEconomico       as inec    ");
		hql.append(" left join pedi.empresa               as empr    ");
		hql.append(" left join empr.cidade                as emci    ");
		hql.append(" left join emci.unidadeFederativa     as emuf    ");
		hql.append(" left join emuf.pais                  as empa    ");
		hql.append(" left join pedi.clienteEntrega        as clen    ");
		hql.append(" left join inec.moeda                 as moed    ");
		hql.append(" left join pedi.companhia             as comp    ");
		hql.append(" left join itpe.unidadeMedida         as unme    ");
		hql.append(" left join itpe.unidadeMedidaGer      as unmeGer ");
		hql.append(" left join pedi.modalidadePagamento   as moda    ");
		hql.append(" left join itpe.produto               as prod    ");
		hql.append(" left join itpe.espessuraFinal        as esfi    ");
		hql.append(" left join itpe.cor                   as cor     ");
		hql.append(" left join pedi.cliente               as clie    ");
		hql.append(" left join pedi.observacao            as peob    ");
		hql.append(" left join prod.produtosDetalhes      as prde    ");
		hql.append(" left join prde.detalheCaracteristica as prca    ");

		hql.append(" left join clie.cidade                as cida    ");
		hql.append(" left join cida.unidadeFederativa     as unfe    ");

		hql.append(" left join clen.cidade                as cice    ");
		hql.append(" left join cice.unidadeFederativa     as ufce    ");

		hql.append(" left join pedi.pedidosTransportes    as petr    ");
		hql.append(" left join petr.tipoFrete             as tifr    ");
		hql.append(" left join petr.transportadora        as tran    ");
		hql.append(" left join pedi.empresa               as empr    ");
		hql.append(" left join pedi.tipoPedido            as tipe    ");
		hql.append(" left join pedi.condicaoPagamento     as copa    ");
		hql.append(" left join tran.enderecoEntrega       as enen    ");
		hql.append(" left join enen.cidade                as cien    ");
		hql.append(" left join pedi.representante         as repr    ");
		// Client phones, delivery-client phones and product details are joined but not selected.
		// They multiply rows, and the group by below folds them back into one row per distinct set
		// of selected values.
		hql.append(" left join clie.telefonesPessoas      as tepe    ");
		hql.append(" left join clen.telefonesPessoas      as tece    ");
		hql.append(" left join pedi.textoGeral            as tege    ");
		hql.append(" left join itpe.toleranciaPedido      as tole    ");
		hql.append(" left join pedi.comprador             as comp    ");
		hql.append(" left join pedi.clienteContato        as clco    ");

		hql.append(" where 1 = 1  ");

		if (filter.getIndiceEconomico() != null) {
			hql.append("and inec.idIndiceEconomico = ? ");
			params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		// The company is mandatory here as well, since getEmpresa is read without a check.
		hql.append("and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		// A specific order takes precedence, and the order number is used only when no Pedido is
		// set.
		if (filter.getPedido() != null) {
			hql.append("and pedi.idPedido = ? ");
			params.add(filter.getPedido().getIdPedido());
		}
		else if (filter.getNrPedido() != null) {
			hql.append("and pedi.nrPedido = ? ");
			params.add(filter.getNrPedido());
		}
		
		// The range text, when present, is parsed against pedi.idPedido and appended, with nothing
		// added to params.
		if (filter.getIdsPedidos() != null && !filter.getIdsPedidos().equals("")) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.idPedido", filter.getIdsPedidos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append("group by ");
		hql.append("	empr.cdEmpresa, ");
		hql.append("	empr.nmRazaoSocial, ");
		hql.append("	empr.txEndereco, ");
		hql.append("	empr.nrEndereco , ");
		hql.append("	empr.nmBairro, ");
		hql.append("	empr.dmCep, ");
		hql.append("	emci.nmCidade, ");
		hql.append("	emuf.cdUnidadeFederativa, ");
		hql.append("	empa.nmPais, ");
		hql.append("	empr.nrTelefone, ");
		hql.append("	empr.nrFax, ");
		hql.append("	empr.txEmail, ");
		hql.append("	empr.nrCnpjCpf, ");
		hql.append("	empr.nrInscricaoEstadual, ");
		hql.append("	tipe.nmTipoPedido,	 ");
		hql.append("	pedi.nrPedido, ");
		hql.append(" 	pedi.dtEmissao, ");
		hql.append("	clie.cdPessoa ,	 ");
		hql.append("	clie.nmRazaoSocial, ");
		hql.append("	clie.nmFantasia, ");
		hql.append(" 	clie.nmEndereco, ");
		hql.append(" 	clie.nrEndereco, ");
		hql.append(" 	clie.txComplemento, ");
		hql.append(" 	clie.dmCnpjCpf, ");
		hql.append(" 	clie.nmBairro, ");
		hql.append(" 	clie.nrInscricaoEstadual, ");
		hql.append(" 	clie.dmCep, ");
		hql.append(" 	cida.nmCidade, ");
		hql.append(" 	unfe.cdUnidadeFederativa, 	 ");
		hql.append("	copa.nmCondicaoPagamento, ");
		hql.append("	repr.cdPessoa, ");
		hql.append("	repr.nmRazaoSocial,	 ");
		hql.append("	moda.nmModalidadePagamento, ");
		hql.append("	tran.cdPessoa, ");
		hql.append("	tran.nmFantasia, ");
		hql.append("	petr.dmViaTransporte, ");
		hql.append("	petr.dmSiglaFrete, ");
		hql.append("	tifr.nmTipoFrete, ");
		hql.append("	cien.nmCidade, ");
		hql.append("	itpe.sqItemPedido, ");
		hql.append("	prod.cdProduto, ");
		hql.append("	prod.nmProduto,	 ");
		hql.append("	cor.cdDetalheCaracteristica, ");
		hql.append("	cor.nmDetalheCaracteristica, ");
		hql.append("	unme.cdUnidadeMedida, ");
		hql.append("	unme.nmUnidadeMedida, ");
		hql.append("	itpe.qtPedido, ");
		hql.append("	itpeIdx.vlUnitario, ");
		hql.append("	itpe.nrPedidoCliente, ");
		hql.append("	pedi.nrPedidoCliente, ");
		hql.append("	itpe.dtEntrega, ");
		hql.append("	esfi.nmDetalheCaracteristica,	 ");
		hql.append("	tole.nmToleranciaPedido, ");
		hql.append("	tole.cdToleranciaPedido, ");
		hql.append("	itpe.txObservacao, ");
		hql.append("	peob.txObservacao, ");
		hql.append("	clen.cdPessoa,	 	 ");
		hql.append("	clen.nmFantasia, ");
		hql.append(" 	clen.nmRazaoSocial, ");
		hql.append(" 	clen.nmEndereco, ");
		hql.append(" 	clen.nrEndereco, ");
		hql.append(" 	clen.txComplemento, ");
		hql.append(" 	clen.nmBairro, ");
		hql.append(" 	clen.dmCnpjCpf, 	 ");
		hql.append(" 	clen.nrInscricaoEstadual, ");
		hql.append(" 	clen.dmCep, ");
		hql.append(" 	cice.nmCidade, ");
		hql.append(" 	ufce.cdUnidadeFederativa,	 ");
		hql.append("	pedi.peTransfIcms, ");
		hql.append("	pedi.peImposto, ");
		hql.append("	moed.nmMoeda, ");
		hql.append("	clco.txContatoPessoa, ");
		hql.append("	clco.txEmail, ");

		hql.append("	comp.nmRazaoSocial, ");
		hql.append("	comp.txEmail ");

		// Rows are sorted by item sequence only. With several orders in the range, lines of
		// different orders with the same sequence end up next to each other.
		hql.append("order by itpe.sqItemPedido ");

		List<PedidoVendaAgrolatinaReportView> view = dao.query(PedidoVendaAgrolatinaReportView.class, hql.toString(), params.toArray());

		// Phone lookups run after the main query, on the same list.
		view = adicionaTelefonePessoas(view);

		return view;

	}

	/*
	 * Busca telefones do cliente
	 */
	private List<PedidoVendaAgrolatinaReportView> adicionaTelefonePessoas(List<PedidoVendaAgrolatinaReportView> view) {
		// For each row, looks up the client's phone and fax and the representative's phone, one
		// query per lookup, so a row with both client and representative costs three queries. The
		// list is changed in place and returned.
		for (PedidoVendaAgrolatinaReportView item : view) {
			if (item.getCdCliente() != null) {
				// 'T' and 'F' are the dmTipoTelefone codes geraTelefoneFax compares against. A
				// client without such a number gets an empty string, not null.
				item.setTxTelefone(geraTelefoneFax(item.getCdCliente(), "T"));
				item.setTxFax(geraTelefoneFax(item.getCdCliente(), "F"));
			}
			if (item.getIdRepresentante() != null) {
				item.setTxTelefoneRep(geraTelefoneFax(item.getIdRepresentante(), "T"));
			}

		}
		return view;

	}

	// ------------------------------------------------------------------------
	// Telefones das pessoas
	// ------------------------------------------------------------------------
	private String geraTelefoneFax(Integer cdPessoa, String tipo) {
		// Returns the first phone of cdPessoa whose dmTipoTelefone equals tipo and whose number is
		// not null, or an empty string when there is none. No order by is used, so the database
		// order decides which one comes first.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select tepe.dmTipoTelefone as dmTipoTelefone, ").append("       tepe.txTelefone     as txTelefone      ")
				.append("from TelefonePessoa        as tepe            ").append("inner join tepe.pessoa     as pess            ")
				.append("where pess.cdPessoa = ? ");

		params.add(cdPessoa);

		// The aliases fill TelefonePessoa instances with only the type and the number.
		List<TelefonePessoa> fones = dao.query(TelefonePessoa.class, hql.toString(), params.toArray());
		String result = "";

		PedidoCompraSubReportView sub = null;

		for (TelefonePessoa view : fones) {

			// Numbers of any other type are skipped.
			if (!view.getDmTipoTelefone().equals(tipo)) {
				continue;
			}
			// The number passes through a PedidoCompraSubReportView and is read back. A null
			// number leaves result unchanged, and the loop moves on to the next phone.
			sub = new PedidoCompraSubReportView();
			sub.setTepeTxTelefone(view.getTxTelefone());
			if (sub.getTepeTxTelefone() != null) {
				result = sub.getTepeTxTelefone();
				break;
			}
		}

		return result;

	}

	/**
	 * Builds order printout rows for PedidoVendaCampeloReportView, including IPI data from the
	 * product's fiscal classification and the item's nature. There is no group by, so each item
	 * appears once per combination of client phone and modulation. For example, two phones and
	 * three modulations give six rows for that item.
	 */
	public List<PedidoVendaCampeloReportView> queryPedidoVenda(ComandaVendaReportFilter comandaVendaReportFilter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select pedi.nrPedido as nrPedido, ");
		hql.append("pedi.idPedido as idPedido,  ");
		hql.append("itpe.idItemPedido as idItemPedido,  ");
		hql.append("itpe.sqItemPedido as sqItemPedido,  ");
		hql.append("pedi.dtEmissao as dtEmissao,  ");
		hql.append("tipe.nmTipoPedido as nmTipoPedido,  ");
		hql.append("clie.cdPessoa as cdPessoaCliente ,");
		hql.append("clie.nmRazaoSocial as nmRazaoSocialCliente,  ");
		hql.append("clie.nmEndereco as nmEnderecoCliente,  ");
		hql.append("clie.dmCnpjCpf as dmCnpjCpfCliente,  ");
		hql.append("clie.nmBairro as nmBairroCliente,  ");
		hql.append("clie.nrInscricaoEstadual as nrInscCliente,  ");
		hql.append("clie.dmCep as dmCepCliente,  ");
		hql.append("clie.txEmail as txEmail,  ");
		hql.append("cida.nmCidade as nmCidadeCliente,  ");
		hql.append("unfe.cdUnidadeFederativa as cdUFCliente,  ");
		hql.append("copa.nmCondicaoPagamento as nmCondicaoCliente,  ");
		hql.append("tran.nmRazaoSocial as nmRazaoSocialTransp,  ");
		hql.append("tran.cdPessoa as cdPessoaTransp,  ");
		hql.append("petr.dmViaTransporte as dmViaTransporte,  ");
		hql.append("tranCida.nmCidade as nmCidadeEntrega,  ");
		hql.append("repr.nmRazaoSocial as nmRazaoSocialRepresentante, ");
		hql.append("petr.dmSiglaFrete as nmTitoFrete, ");
		hql.append("tege.txTextoGeral as txTextoGeral, ");
		hql.append("peob.txObservacao as txObservacao, ");
		hql.append("prod.cdProduto as cdProduto, ");
		hql.append("prod.nmProduto as nmProduto, ");
		hql.append("cor.cdDetalheCaracteristica as cdCor, ");
		hql.append("cor.nmDetalheCaracteristica as nmCor, ");
		hql.append("unmeGer.cdUnidadeMedida as cdUnidadeMedidaGer, ");
		hql.append("unme.cdUnidadeMedida as cdUnidadeMedida, ");
		hql.append("itpe.qtPedidoGer as qtPedidoGer, ");
		hql.append("itpe.qtPedido as qtPedido, ");
		hql.append("itpe.dtEntrega as dtEntrega, ");
		hql.append("esfi.nmDetalheCaracteristica as nmEspessura, ");
		hql.append("itpeIdx.vlUnitario as vlUnitario, ");
		hql.append("modu.peModulacao as peModulacao, ");
		hql.append("modu.qtModulacaoGer as qtModulacaoGer, ");
		hql.append("clas.nmDetalheCaracteristica as nmClasse, ");
		hql.append("tepe.txTelefone as txTelefone, ");
		hql.append("tepe.dmTipoTelefone as dmTipoTelefone, ");
		hql.append("itpe.nrPedidoCliente as nrPedidoCliente, ");
		hql.append("itpe.dtConfirmacaoPedido as dtConfirmadaItemPedido, ");
		hql.append("pedi.nrPedidoCliente as pediNrPedidoCliente, ");
		hql.append("mopr.cdProduto as cdProdutoMod, ");
		hql.append("mopr.nmProduto as nmProdutoMod, ");

		hql.append("comp.nmCompanhia as nmCompanhia, ");

		hql.append("itpe.txObservacao as txObservacaoItemPedido, ");
		hql.append("pedi.nrAno as nrAno ");

		hql.append(", pedi.txMarca as txMarca ");

		hql.append(",itpe.qtdPar as qtdPar ");

		hql.append(",inec.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico ");
		hql.append(",repe.nmFantasia as nmResponsavelPedido ");

		hql.append(",clfis.peIpi as peIPi ");
		hql.append(",itna.dmIpi as dmIpi ");
		hql.append(",itna.dmCreditaIpi as dmCreditaIpi ");
		// Only the price chain (item, price row, parameter, index) is inner-joined. The rest is
		// left-joined and may be empty on a row.
		hql.append("from Pedido as pedi ");
		hql.append("inner join pedi.itensPedidos as itpe ");
		hql.append("inner join itpe.itensPedidosIdx as itpeIdx ");
		hql.append("inner join itpeIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");

		hql.append("left join pedi.companhia as comp ");
		hql.append("left join pedi.observacao as peob ");
		hql.append("left join itpe.unidadeMedida as unme ");
		hql.append("left join itpe.unidadeMedidaGer as unmeGer ");
		hql.append("left join itpe.produto as prod ");
		hql.append("left join itpe.espessuraFinal as esfi ");
		hql.append("left join itpe.cor as cor ");
		hql.append("left join pedi.cliente as clie ");
		hql.append("left join clie.zonaVenda as clzo ");
		hql.append("left join clie.cidade as cida ");
		hql.append("left join cida.unidadeFederativa as unfe ");
		hql.append("left join pedi.pedidosTransportes as petr ");
		hql.append("left join petr.tipoFrete as tifr ");
		hql.append("left join petr.transportadora as tran ");
		hql.append("left join tran.cidade as tranCida ");
		hql.append("left join pedi.empresa as empr ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("left join pedi.condicaoPagamento as copa ");
		hql.append("left join tran.enderecoEntrega as enen ");
		hql.append("left join enen.cidade as cien ");
		hql.append("left join pedi.representante as repr ");
		hql.append("left join pedi.responsavelPedido repe ");
		hql.append("left join clie.telefonesPessoas as tepe ");
		hql.append("left join pedi.textoGeral as tege ");
		hql.append("left join itpe.modulacoesItensPedidos as modu ");
		hql.append("left join modu.classe as clas ");
		hql.append("left join modu.produto as mopr ");
		hql.append("left join prod.classificacaoFiscal as clfis ");
		hql.append("left join itpe.itemNatureza itna ");
		hql.append("where 1 = 1 ");

		if (comandaVendaReportFilter.getIndiceEconomico() != null) {
			hql.append("and inec.idIndiceEconomico = ? ");
			params.add(comandaVendaReportFilter.getIndiceEconomico().getIdIndiceEconomico());
		}
		// The company is required, since getEmpresa is read without a check.
		hql.append("and empr.cdEmpresa = ? ");
		params.add(comandaVendaReportFilter.getEmpresa().getCdEmpresa());

		// A specific order wins over an order number, as in queryPedidoVendaAgrolatina.
		if (comandaVendaReportFilter.getPedido() != null) {
			hql.append("and pedi.idPedido = ? ");
			params.add(comandaVendaReportFilter.getPedido().getIdPedido());
		}
		else if (comandaVendaReportFilter.getNrPedido() != null) {
			hql.append("and pedi.nrPedido = ? ");
			params.add(comandaVendaReportFilter.getNrPedido());
		}
		// The date handling matches searchComandaVendaCompleto: inclusive range with both dates,
		// exact day with only the start date.
		if (comandaVendaReportFilter.getDtInicial() != null) {
			params.add(comandaVendaReportFilter.getDtInicial());
			if (comandaVendaReportFilter.getDtFinal() != null) {
				params.add(comandaVendaReportFilter.getDtFinal());
				switch (comandaVendaReportFilter.getTipoData()) {
				case EMISSAO: {
					hql.append(" and pedi.dtEmissao between ? and ? ");
					break;
				}
				case ENTREGA: {
					hql.append(" and itpe.dtEntrega between ? and ? ");
					break;
				}
				}

			}
			else {

				switch (comandaVendaReportFilter.getTipoData()) {
				case EMISSAO: {
					hql.append(" and pedi.dtEmissao = ? ");
					break;
				}
				case ENTREGA: {
					hql.append(" and itpe.dtEntrega = ? ");
					break;
				}
				}
			}
		}
		if (comandaVendaReportFilter.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa = ? ");
			params.add(comandaVendaReportFilter.getRepresentante().getCdPessoa());
		}
		if (comandaVendaReportFilter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(comandaVendaReportFilter.getTipoPedido().getIdTipoPedido());
		}
		if (comandaVendaReportFilter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			params.add(comandaVendaReportFilter.getCliente().getCdPessoa());

		}
		if (comandaVendaReportFilter.getZonaVenda() != null) {
			hql.append(" and clzo.idZonaVenda = ? ");
			params.add(comandaVendaReportFilter.getZonaVenda().getIdZonaVenda());

		}
		if (comandaVendaReportFilter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = ? ");
			params.add(comandaVendaReportFilter.getCompanhia().getIdCompanhia());

		}
		
		if (comandaVendaReportFilter.getIdsPedidos() != null && !comandaVendaReportFilter.getIdsPedidos().equals("")) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.idPedido", comandaVendaReportFilter.getIdsPedidos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Sorted by order number and item sequence, so the phone and modulation rows of one item
		// stay together.
		hql.append("order by pedi.nrPedido, itpe.sqItemPedido ");

		return dao.query(PedidoVendaCampeloReportView.class, hql.toString(), params.toArray());
	}

	/**
	 * Loads the invoice addresses stored for the given orders. An order can have several of them,
	 * told apart by dmTipoEndereco, and rows are sorted by address id, then type.
	 */
	@SuppressWarnings("unchecked")
	public List<EnderecoExportacaoBase> pesquisaListaDeEnderecos(Set<Integer> idsPedidos) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		List<EnderecoExportacaoBase> resultList;
		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.idPedido as idPedido ");
		hql.append(",inep.dmTipoEndereco as dmTipoEndereco ");
		hql.append(",inep.nmInvoiceEndereco as nmInvoiceEndereco ");
		hql.append(",inep.nmAddress1 as nmAddress1 ");
		hql.append(",inep.nmAddress2 as nmAddress2 ");
		hql.append(",inep.nmAddress3 as nmAddress3 ");
		hql.append(",inep.nmAddress4 as nmAddress4 ");
		hql.append(",inep.nmContato as nmContato ");
		hql.append(",inep.txTelefone as txTelefone ");
		hql.append(",inep.txFax as txFax ");
		hql.append("from InvoiceEnderecoPedido inep ");
		hql.append("inner join inep.pedido pedi ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsPedidos), "pedi.idPedido", hql, parameters);
		hql.append("order by inep.idInvoiceEndereco, inep.dmTipoEndereco ");
		resultList = dao.namedQuery(EnderecoExportacaoBase.class, hql.toString(), parameters);
		return resultList;
	}

	@SuppressWarnings("unchecked")
	public List<ComandaVendaView> consultaPedidoExportacao(ComandaVendaReportFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.idPedido as pediIdPedido ");
		hql.append(", itpe.idItemPedido as itpeIdItemPedido ");
		hql.append(", pedi.nrPedido as pediNrPedido ");
		hql.append(", pedi.nrAno as pediNrAno ");
		hql.append(", pedi.dtEmissao as pediDtEmissao ");
		hql.append(", clie.dmCnpjCpf as dmCnpjCpfCliente ");
		hql.append(", clie.nrInscricaoEstadual as nrInscCliente ");
		hql.append(", clie.nmRazaoSocial as clenNmRazaoSocial ");
		hql.append(", clie.nmEndereco as txEndereco ");
		hql.append(", clie.nrEndereco as nrEndereco ");
		hql.append(", clie.nmBairro as nmBairroCliente ");
		hql.append(", clie.dmCep as clenDmCep ");
		hql.append(", cida.nmCidade as nmCidade ");
		hql.append(", unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append(", pais.nmPais as nmPais ");
		hql.append(", tepe.txTelefone as txTelefone ");
		hql.append(", cope.txContatoPessoa as txContato ");
		hql.append(", itpe.sqItemPedido as itpeSqItemPedido ");
		hql.append(", itpe.qtPedido as itpeQtPedido ");
		hql.append(", unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		// coalesce turns a missing item observation into empty text, so a standard description
		// 'ABC' with no observation stays 'ABC'.
		hql.append(", (prem.txDescricaoPadraoEn || '' || coalesce(itpe.txObservacao, '')) as txDescricaoProduto ");
		hql.append(", espe.nmDetalheCaracteristica as esfiNmDetalheCaracteristica ");
		hql.append(", cor.nmDetalheCaracteristica as icorNmDetalheCaracteristica ");
		hql.append(", inec.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico ");
		hql.append(", itpi.vlUnitario as itpxVlUnitario ");
		hql.append(", copa.nmCondicaoPagamento as copaNmCondicaoPagamento ");
		hql.append(", petr.dmSiglaFrete as petrDmSiglaFrete ");
		hql.append(", tifr.cdTipoFrete as cdTipoFrete ");
		hql.append(", tifr.nmTipoFrete as nmTipoFrete ");
		hql.append(", petr.txOrigem as txOrigem ");
		hql.append(", petr.txDestino as txDestino ");
		hql.append(", pedi.txMarca as txMarca ");
		hql.append(", pedi.txHTS6 as txHTS6 ");
		hql.append(", pedi.txImporterOfRecord as txImportador ");
		hql.append(", peob.txObservacao as pediTxObservacao ");
		hql.append(", itpe.nrPedidoCliente as itpeNrPedidoCliente ");
		hql.append(", itpe.dtEntrega  as itpeDtEntrega ");
		hql.append(", tipe.nmTipoPedido as tipeNmTipoPedido ");

		// The whole Produto entity is selected so it can be initialized after the query.
		hql.append(", prod as produto ");
		hql.append(", prod.cdProduto as cdProduto ");

		hql.append(", petr.dmViaTransporte as dmViaTransporte ");
		hql.append(", cien.nmCidade as nmCidadeEntrega ");
		hql.append(", comp.nmCompanhia as nmCompanhia ");
		hql.append(", petr.dmSiglaFrete as nmTitoFrete ");
		hql.append(", repr.nmRazaoSocial as nmRazaoSocialRepresentante ");
		hql.append(", concat(tran.cdPessoa,' - ',tran.nmFantasia) as nmRazaoSocialTransp ");
		hql.append(", copa.nmCondicaoPagamento as nmCondicaoCliente ");
		hql.append("      ,mopa.nmModalidadePagamento as mopaNmModalidadePagamento ");
		hql.append("      ,tole.vlToleranciaPedido as vlToleranciaPedido ");
		hql.append("      ,itpe.txObservacao as itpeTxObservacao ");
		hql.append("      ,prem.txDescricaoPadraoEn as premTxDescricaoPadraoEn ");
		hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");

		// Thickness, color, product, order type, payment condition, company, unit and the client's
		// city chain are inner joins, so items missing any of them are left out.
		hql.append("from ItemPedidoIdx itpi ");
		hql.append("inner join itpi.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join itpi.itemPedido itpe ");
		hql.append("inner join itpe.espessuraFinal espe ");
		hql.append("inner join itpe.cor cor ");
		hql.append("inner join itpe.produto prod ");
		hql.append("left join prod.produtosEmpresas prem ");
		hql.append("left join prem.empresa pemp ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("left join pedi.representante as repr ");
		hql.append("left join pedi.companhia as comp ");
		hql.append("left join pedi.observacao as peob ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.condicaoPagamento copa ");
		hql.append("left join pedi.pedidosTransportes petr ");
		hql.append("left join petr.transportadora tran ");
		hql.append("left join tran.enderecoEntrega as enen ");
		hql.append("left join enen.cidade as cien ");
		hql.append("left join petr.tipoFrete tifr ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("inner join itpe.unidadeMedida unme ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join clie.cidade cida ");
		hql.append("inner join cida.unidadeFederativa unfe ");
		hql.append("inner join unfe.pais pais ");
		hql.append("left join clie.contatosPessoas cope ");
		hql.append("left join clie.telefonesPessoas tepe ");
		hql.append("left join pedi.modalidadePagamento as mopa ");
		hql.append(" left join itpe.toleranciaPedido as tole ");

		hql.append("where 1=1 ");
		// Order and company filters are optional, and no date filter is offered here.
		if (filter.getPedido() != null) {
			hql.append("and pedi.idPedido = :idPedido ");
			parameters.put("idPedido", filter.getPedido().getIdPedido());
		}
		if (filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		if (StringUtils.isNotEmpty(filter.getIdsPedidos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.idPedido", filter.getIdsPedidos(), true);
			hql.append(" and " + parser.hql() + " ");
		}
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		// The index is mandatory, since getIndiceEconomico is read without a check, so every row
		// is a price in one index. In the next condition, a product with company-specific records
		// keeps only the order's company's record, while a product with none still passes through
		// the left join.
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Verificacao de idProdutoEmpresa 
		hql.append("and (pemp is null or (pemp is not null and pemp.cdEmpresa = empr.cdEmpresa)) ");

		// Verificacao contato principal do cliente/idContatoPessoa MIN
		hql.append("and (cope is null or (cope is not null and cope.idContatoPessoa = (select min( cope2.idContatoPessoa ) ");
		// The subquery picks the client's lowest idContatoPessoa, so contacts 7 and 12 leave only
		// 7. A client with no contact keeps its row with an empty contact.
		hql.append("					from ContatoPessoa cope2 ");
		hql.append("					inner join cope2.pessoa pess ");
		hql.append("					where pess.cdPessoa = clie.cdPessoa ))) ");

		// Verificacao telefone principal do cliente/idTelefonePessoa MIN
		hql.append("and (tepe is null or (tepe is not null and tepe.idTelefonePessoa = (select min( tepe2.idTelefonePessoa ) ");
		// The same rule applies to phones: only the lowest idTelefonePessoa of the client stays,
		// which stops several phones from multiplying the rows.
		hql.append("					from TelefonePessoa tepe2 ");
		hql.append("					inner join tepe2.pessoa pess2 ");
		hql.append("					where pess2.cdPessoa = clie.cdPessoa ))) ");

		// Named parameters are used here, matching the ':name' placeholders.
		List<ComandaVendaView> result = dao.namedQuery(ComandaVendaView.class, hql.toString(), parameters);
		
		// ProdutoInitializer loads each returned product's associations. The loop runs only when
		// the result has rows.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (ComandaVendaView view : result) {
				ProdutoInitializer.initialize(view.getProduto());
			}
		}
		
		return result;
	}

	/**
	 * Lists, for the given orders, the client invoice numbers reached from each stock movement
	 * through its invoice item and its route. An order appears once per movement, so the same
	 * number can repeat.
	 */
	public List<NotaClientePedidoView> queryNotasPedidos(Set<Integer> idsPedidos) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// idPedido, nrNotaCliente/nrNotaFiscalCliente
		hql.append(" select pedi.idPedido as idPedido ");
		hql.append("      , nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append(" from MovimentoPedido mope              ");
		hql.append(" inner join mope.itemNotaCliente itnc   ");
		hql.append(" inner join itnc.notaCliente nocl       ");
		hql.append(" inner join mope.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe        ");
		hql.append(" inner join itpe.pedido pedi            ");

		hql.append(" where 1=1 ");
		HQLRangeParser parser = new HQLRangeParser();
		// Here the parser receives the id set itself rather than text, and its output is embedded
		// directly, so the parameter map stays empty.
		parser.parse("pedi.idPedido", idsPedidos, true);
		hql.append(" and ").append(parser.hql());

		List<NotaClientePedidoView> result = dao.namedQuery(NotaClientePedidoView.class, hql.toString(), parameters);

		return result;
	}

	/**
	 * Loads one item with its order, order type and company fetched, then loads its commissions.
	 * The id must exist, because the result of uniqueResult is used without a null check.
	 */
	public ItemPedido getItemPedido(Integer idItemPedido) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select itpe ");
		hql.append(" from ItemPedido itpe ");
		hql.append(" inner join fetch itpe.pedido as pedi ");
		hql.append(" inner join fetch pedi.tipoPedido as tipe ");
		hql.append(" inner join fetch pedi.empresa as empr ");
		hql.append(" where itpe.idItemPedido = ? ");

		ItemPedido itemPedido = (ItemPedido) dao.uniqueResult(hql.toString(), idItemPedido);

		// Order, company and type were already fetched. The commission collection is the part
		// these calls actually load.
		dao.initialize(itemPedido.getPedido().getEmpresa());
		dao.initialize(itemPedido.getPedido().getTipoPedido());
		dao.initialize(itemPedido.getItensPedidosComissoes());

		return itemPedido;
	}
}
