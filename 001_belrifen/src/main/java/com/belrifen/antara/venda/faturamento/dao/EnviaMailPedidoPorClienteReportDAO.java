/*
 * Builds HQL queries for a report that mails each client's orders, and runs them through two
 * injected query services. reportPedidoPorClienteEnviaMail selects the order items of one emission
 * day for a company and economic index. The other methods take a set of client codes or item ids
 * and return per-client or per-item figures: ordered quantity in a period, overdue and upcoming
 * receivables, credit limit, open order value and price modulations. Each method builds its own
 * parameter map, so the class keeps no state between calls and the methods can be called in any
 * order. Every result is a list of a report view class, ordered by client code or item id.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.faturamento.report.EnviaMailPedidoPorClienteModulacaoRepView;
import com.belrifen.antara.venda.faturamento.report.EnviaMailPedidoPorClienteRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EnviaMailPedidoPorClienteReportDAO {

	/**
	 * Used only by the main item query; every set-based query goes through
	 * sessionQueryHelperService instead.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Receives the HQL with the literal <set> placeholder together with the Set argument, which is
	 * the only thing carrying those ids, since none of the named parameters holds them.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	

	/**
	 * Returns one row per order item of the company whose item index rows use the given economic
	 * index, with order, client, product and price columns, plus the quantity attended by the
	 * company's fabrication route. nrDiasRetroativo is added to today, so a negative value looks
	 * back: -1 selects orders issued the day before.
	 */
	public List<EnviaMailPedidoPorClienteRepView> reportPedidoPorClienteEnviaMail(Empresa empresa, IndiceEconomico indiceEconomico,  Integer nrDiasRetroativo) throws Exception {
		
		// Both bounds are the same day, so the range below covers exactly one emission date; with
		// nrDiasRetroativo = 0 only orders issued today match.
		LocalDate dtInicial = new LocalDate().plusDays(nrDiasRetroativo);
		LocalDate dtFinal = new LocalDate().plusDays(nrDiasRetroativo);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
	    
	    hql.append("select pedi.idPedido as idPedido ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,tipe.cdSigla as cdSigla ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoAgente ");
		hql.append("      ,pedi.dtEmissao as dtEmissao ");
		hql.append("      ,cast(peob.txObservacao as string) as txObservacaoPedi ");
		hql.append("      ,pedi.dmSituacao as dmSituacao ");
		hql.append("      ,pedi.peTransfIcms as peTransfIcms ");
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,pedi.peImposto as peImposto ");
		hql.append("      ,itpe.idItemPedido as idItemPedido ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,itpe.qtPedido as qtPedido ");
		hql.append("      ,itpe.dtEntrega as dtEntrega ");
		hql.append("      ,itpe.dtLiberacaoIndustrial as dtLiberacaoIndustrial ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,itpe.txArtigoCliente as txArtigoCliente ");
		hql.append("      ,itpe.txCorCliente as txCorCliente ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,itpe.txObservacao as txObservacaoItpe ");
		hql.append("      ,itpx.vlUnitario as vlUnitario ");
		hql.append("      ,itpx.idItemPedidoIdx as idItemPedidoIdx ");
		// Correlated subquery reusing :cdEmpresa, so the attended quantity is the one on the
		// item's route whose fabrication company is the same company that owns the order.
		hql.append("      ,(select roip.qtAtendidaPedido ");
		hql.append("	    from RoteiroItemPedido roip ");
		hql.append("	    inner join roip.empresaFabricacao emfa ");
		hql.append("	    where roip.itemPedido = itpe ");
		hql.append("	      and emfa.cdEmpresa = :cdEmpresa) as qtAtendidaPedido ");

		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.empresa as empr ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		// Left joins keep items whose order lacks an observation, unit, colour, article or other
		// optional detail; those columns then come back null.
		hql.append("left join pedi.observacao as peob ");
		hql.append("left join itpe.itensPedidosIdx as itpx ");
		hql.append("left join itpx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as painInec ");
		hql.append("left join pedi.representante as repr ");
		hql.append("left join pedi.indiceEconomico as inec ");
		hql.append("left join itpe.unidadeMedida as unme ");
		hql.append("left join itpe.cor as cor ");
		hql.append("left join itpe.artigo as arti ");
		hql.append("left join itpe.espessuraFinal as esfi ");
		hql.append("left join itpe.tipoAcabado as tiac ");
		
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", empresa.getCdEmpresa());

		// The condition is on the index reached through the item's index rows (painInec), so items
		// without an index row for this index are dropped despite the left joins, and an item with
		// several matching index rows yields one row per match. The selected inec columns come
		// from the order's own index and are not filtered.
		hql.append(" and painInec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		
		if (dtInicial != null) {
			params.put("dtInicial", dtInicial);
			if (dtFinal != null) {
				hql.append(" and pedi.dtEmissao between :dtInicial and :dtFinal ");
				params.put("dtFinal", dtFinal);
			} else {
				hql.append(" and pedi.dtEmissao = :dtInicial ");				
			}
		}
		
		// Sorting by client first, then article and order number, keeps each client's items
		// together; nrAno DESC puts the latest year first when number and type repeat.
		hql.append(" order by clie.cdPessoa, arti.cdDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
		
		List<EnviaMailPedidoPorClienteRepView> result =
			dao.namedQuery(EnviaMailPedidoPorClienteRepView.class, hql.toString(), params);
		
		return result;
	}

	
	/**
	 * Returns, for each given item id, its size, quality and modulation codes and each of its
	 * price modulations with class, paired with the unit value of the item's index row for the
	 * given economic index. Because of the left join, an item without modulations still returns
	 * its index rows with null modulation columns.
	 */
	public List<EnviaMailPedidoPorClienteModulacaoRepView> queryModulacoesPrecoPedido(Set<Integer> idsItensPedidos, Integer idIndiceEconomico) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();

		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("      ,tama.cdDetalheCaracteristica as cdTamanho ");
		hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
		hql.append("      ,moip.idModulacaoItemPedido as idModulacaoItemPedido ");
		hql.append("      ,moip.peModulacao as peModulacao ");
		hql.append("      ,moip.vlModulacao as vlModulacao ");
		hql.append("      ,itpi.vlUnitario as vlUnitario ");
		hql.append("      ,clas.cdDetalheCaracteristica as cdClasse ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,modu.cdModulacao as cdModulacao ");
		
		hql.append("from ItemPedidoIdx as itpi ");
		hql.append("left join itpi.itemPedido as itpe ");
		hql.append("left join itpi.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join itpe.modulacoesItensPedidos as moip ");
		hql.append("left join itpe.tamanho as tama ");
		hql.append("left join itpe.qualidade as qual ");
		hql.append("left join itpe.modulacao as modu ");
		hql.append("left join moip.classe as clas ");
		
		// <set> is not HQL; the ids reach the query only through idsItensPedidos, passed as the
		// last argument of find.
		hql.append("where itpe.idItemPedido in (<set>) ");
		
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		
		hql.append("order by itpe.idItemPedido ");
		
		List<EnviaMailPedidoPorClienteModulacaoRepView> result = 
			sessionQueryHelperService.find(EnviaMailPedidoPorClienteModulacaoRepView.class, hql.toString(), params, idsItensPedidos);
		return result;
	}

	/**
	 * Sums the ordered quantity per client over orders issued between dtInicial and dtFinal
	 * inclusive for one company, whatever their situation; the period is chosen by the caller.
	 * Clients with no order in the period are absent from the list rather than returned with zero.
	 */
	public List<EnviaMailPedidoPorClienteRepView> subP2FaturadoUltimos12MesesQuery(Set<Integer> cdsClientes, Integer cdEmpresa, LocalDate dtInicial, LocalDate dtFinal) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
	    StringBuffer hql = new StringBuffer();  
	    hql.append("select clie.cdPessoa as cdCliente ");
		hql.append("      ,sum(itpe.qtPedido) as qtTotalPedidoCliente ");
		
		// The where clause tests clie, pedi and empr, so rows where any of these joins is null are
		// excluded and the left joins act as inner joins here.
		hql.append("from ItemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.cliente as clie ");
		hql.append("left join pedi.empresa as empr ");
		
		hql.append("where clie.cdPessoa in (<set>) ");
		
		hql.append("  and pedi.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", dtInicial);
		params.put("dtFinal", dtFinal);
		
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		
		hql.append("group by clie.cdPessoa ");
		hql.append("order by clie.cdPessoa ");
		
		List<EnviaMailPedidoPorClienteRepView> result = 
			sessionQueryHelperService.find(EnviaMailPedidoPorClienteRepView.class, hql.toString(), params, cdsClientes);
		return result;
	}

	/**
	 * Returns, per client, the net balance of receivable movements on parcels already due: a debit
	 * adds and any other movement subtracts, so a debit of 100 and a credit of 30 give 70. Only
	 * effected titles and parcels whose movements are indexed by the given economic index count.
	 */
	public List<EnviaMailPedidoPorClienteRepView> titulosVencidos(Set<Integer> cdsClientes, Integer idIndiceEconomico) throws AntaraException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select clie.cdPessoa as cdCliente ");
		hql.append("      ,sum(CASE when mocl.dmDebitoCredito = 'D' THEN midx.vlLancamento ELSE - midx.vlLancamento END) as vlTitulosVencidos ");
		hql.append("from MovimentoClienteIdx as midx ");
		hql.append("inner join midx.movimentoCliente as mocl ");
		hql.append("inner join mocl.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("inner join tire.cliente as clie ");
		hql.append("inner join midx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where tire.dmLancamentoEfetivado = 'S' and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append("  and clie.cdPessoa in (<set>) ");
		// A parcel counts while its situation is not '2', or when it is '2' but its payment date
		// is after today, so a parcel paid today or earlier drops out.
		hql.append("  and ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dtPesquisa) or (tipr.dmSituacao <> '2')) ");
		// Strictly before today; a parcel due today falls in titulosVencer, which uses >= against
		// the same date, so the two results never share a parcel.
		hql.append("  and tipr.dtVencimento < :dtPesquisa ");
		params.put("dtPesquisa", new LocalDate());
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		hql.append("group by clie.cdPessoa ");
		hql.append("order by clie.cdPessoa ");
		
		List<EnviaMailPedidoPorClienteRepView> result = 
			sessionQueryHelperService.find(EnviaMailPedidoPorClienteRepView.class, hql.toString(), params, cdsClientes);
		return result;
	}

	/**
	 * Same aggregation and filters as titulosVencidos, restricted to parcels due today or later,
	 * giving the amount still to fall due per client.
	 */
	public List<EnviaMailPedidoPorClienteRepView> titulosVencer(Set<Integer> cdsClientes, Integer idIndiceEconomico) throws AntaraException {

		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select clie.cdPessoa as cdCliente ");
		hql.append("      ,sum(CASE when mocl.dmDebitoCredito = 'D' THEN midx.vlLancamento ELSE - midx.vlLancamento END) as vlTitulosVencer ");
		hql.append("from MovimentoClienteIdx as midx ");
		hql.append("inner join midx.movimentoCliente as mocl ");
		hql.append("inner join mocl.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("inner join tire.cliente as clie ");
		hql.append("inner join midx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where tire.dmLancamentoEfetivado = 'S' and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append("  and clie.cdPessoa in (<set>) ");
		hql.append("  and ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dtPesquisa) or (tipr.dmSituacao <> '2')) ");
		hql.append("  and tipr.dtVencimento >= :dtPesquisa ");
		params.put("dtPesquisa", new LocalDate());
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		hql.append("group by clie.cdPessoa ");
		hql.append("order by clie.cdPessoa ");
		
		List<EnviaMailPedidoPorClienteRepView> result = 
			sessionQueryHelperService.find(EnviaMailPedidoPorClienteRepView.class, hql.toString(), params, cdsClientes);
		return result;
	}


	/**
	 * Returns the credit limit of each given client in one company, only from management records
	 * flagged dmLimiteValor = 'S'. Clients without such a record are missing, and since there is
	 * no grouping a client with several records appears once per record.
	 */
	public List<EnviaMailPedidoPorClienteRepView> limiteCredito(Set<Integer> cdsClientes, Integer cdEmpresa) throws AntaraException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();

 		hql.append("select clie.cdPessoa as cdCliente "); 
 		hql.append("      ,inge.vlLimiteCredito as vlLimiteCredito ");
		
		hql.append("from InformacaoGerencial as inge ");
		hql.append("inner join inge.empresa as empr ");
		hql.append("inner join inge.pessoa as clie ");

		hql.append("where inge.dmLimiteValor = 'S' ");
		hql.append("  and clie.cdPessoa in (<set>) ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("order by clie.cdPessoa ");
		List<EnviaMailPedidoPorClienteRepView> result =
			sessionQueryHelperService.find(EnviaMailPedidoPorClienteRepView.class, hql.toString(), params, cdsClientes);
		
		return result;
	}


	/**
	 * Sums, per client, the value still to deliver on open, commercially released orders of the
	 * company: ordered quantity minus attended quantity, times the unit value of the item's index
	 * row for the given index. For example 10 ordered, 4 attended and a unit value of 2.5 give 15.
	 */
	public List<EnviaMailPedidoPorClienteRepView> valorSaldoPedidos(Set<Integer> cdsClientes, Integer cdEmpresa, Integer idIndiceEconomico) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		
		Map<String, Object> params = new HashMap<String, Object>();  
		hql.append("select clie.cdPessoa as cdCliente ");
		// coalesce makes an item without a route count its whole ordered quantity as open.
		hql.append("      ,sum((itpe.qtPedido - coalesce(roit.qtAtendidaPedido, 0)) * itpx.vlUnitario) as vlTotalPedidoCliente ");
		
		hql.append("from ItemPedidoIdx as itpx ");
		hql.append("inner join itpx.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join pedi.empresa as empr ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("left join itpe.roteirosItensPedidos as roit ");
		
		// Situation '0' is required on both the order and the item, so an open item on a closed
		// order does not count.
		hql.append("where pedi.dmSituacao = '0' ");
		hql.append("  and itpe.dmSituacao = '0' ");
		hql.append("  and pedi.dmLiberacaoComercial = 'S' ");
		hql.append("  and clie.cdPessoa in (<set>) ");
		
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// Keeps items with no route at all or with a route fabricated by the same company; an item
		// whose only route belongs to another fabrication company is left out of the sum.
		hql.append("  and (roit is null or roit.empresaFabricacao.cdEmpresa = :cdEmpresa) ");
		params.put("cdEmpresa", cdEmpresa);
		
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		
		hql.append("group by clie.cdPessoa ");
		hql.append("order by clie.cdPessoa ");
		
		List<EnviaMailPedidoPorClienteRepView> result = 
			sessionQueryHelperService.find(EnviaMailPedidoPorClienteRepView.class, hql.toString(), params, cdsClientes);
		return result;
	}
	
}
