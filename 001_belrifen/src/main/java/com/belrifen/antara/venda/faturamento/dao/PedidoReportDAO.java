/*
 * Builds the HQL queries behind an order report. One main query returns a flat row per order item,
 * widened by its index values and modulations, with header, customer and characteristic names.
 * Five lookup queries then fetch detail rows for a set of order or item ids. The main query runs
 * through dao.namedQuery with named parameters taken from a PedidoFilter. Every lookup query runs
 * through sessionQueryHelperService.find with an empty parameter map, its id set passed separately
 * and a literal <set> placeholder left in the text. Each method builds a fresh StringBuffer and
 * map, so no query state is shared between calls.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.faturamento.report.PedidoItemRepView;
import com.belrifen.antara.venda.faturamento.report.PedidoItemSubRepView;
import com.belrifen.antara.venda.pedido.dto.PedidoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PedidoReportDAO {
	
	@Resource
	private DaoManager dao;
 
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
 
	/**
	 * Returns one row per item, and more per item when it has several index values or modulations.
	 * Rows are narrowed by whichever filter fields are non-null, and each selected column carries
	 * an alias. No filter field is required, so an empty filter returns every item that survives
	 * the inner joins.
	 */
	public List<PedidoItemRepView> reportQuery(PedidoFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		// Every key put here is paired with a :name appended in the same if-block, so the text and
		// the map stay in step. Adding a clause without its put, or a put without its clause,
		// leaves them out of step.
		Map<String, Object> params = new HashMap<String, Object>();

		//Dados que serão utilziados no relatório
		hql.append("select pedi.idPedido as idPedido ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,pedi.nrAno as nrAno ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,clen.nmFantasia as nmClienteEntrega ");
		hql.append("      ,repr.nmFantasia as nmRepresentante ");
		hql.append("      ,tege.nmTextoGeral as nmTextoGeral ");
		hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,grar.nmDetalheCaracteristica as nmGrupoArtigo ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,pedi.dtEmissao as dtEmissao ");
		hql.append("      ,pedi.vlIndEconomico as vlIndEconomico ");
		hql.append("      ,pedi.peTransfIcms as peTransfIcms  ");
		hql.append("      ,pedi.peDesconto as peDesconto ");
		hql.append("      ,pedi.peImposto as peImposto ");
		hql.append("      ,pedi.peFrete as peFrete ");
		hql.append("      ,pedi.dmSituacao as dmSituacao ");
		hql.append("      ,pedi.dmLiberacaoComercial as dmLiberacaoComercial ");
		hql.append("      ,pedi.dtLiberacaoComercial as dtLiberacaoComercial ");
		hql.append("      ,pedi.txUsuarioLibComercial as txUsuarioLibComercial ");
		hql.append("      ,pedi.dmLiberacaoFinanceira as dmLiberacaoFinanceira ");
		hql.append("      ,pedi.dtLiberacaoFinanceira as dtLiberacaoFinanceira ");
		hql.append("      ,pedi.txUsuarioLibFinanceira as txUsuarioLibFinanceira ");
		hql.append("      ,pedi.txObsLibFinanceira as txObsLibFinanceira ");
		hql.append("      ,itpe.idItemPedido as idItemPedido ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,itpe.dmSituacao as dmSituacaoItem ");
		hql.append("      ,itpe.qtPedido as qtPedido ");
		hql.append("      ,itpe.qtPedidoGer as qtPedidoGer ");
		hql.append("      ,itpe.dtEntrega as dtEntrega ");
		hql.append("      ,itpe.dmForro as dmForro ");
		hql.append("      ,itpe.dmInspecaoFabrica as dmInspecaoFabrica ");
		hql.append("      ,itpe.dmLiberacaoIndustrial as dmLiberacaoIndustrial ");
		hql.append("      ,itpe.txUsuarioLibIndustrial as txUsuarioLibIndustrial ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,taab.nmTamanhoAnimalBase as nmTamanhoAnimalBase ");
		hql.append("      ,itpe.txArtigoCliente as txArtigoCliente ");
		hql.append("      ,proc.nmProcedencia as nmProcedencia ");
		hql.append("      ,grtp.nmGrupoTamanhoPrima as nmGrupoTamanhoPrima ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,cofu.nmDetalheCaracteristica as nmCorFundo ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,qual.nmDetalheCaracteristica as nmQualidade ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,gran.nmDetalheCaracteristica as nmGrupoAnimal ");
		hql.append("      ,modu.nmDetalheCaracteristica as nmModulo ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pigm.nmDetalheCaracteristica as nmPigmento ");
		hql.append("      ,bril.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,fixa.nmDetalheCaracteristica as nmFixacao ");
		hql.append("      ,toqu.nmDetalheCaracteristica as nmToque ");
		hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
		hql.append("      ,itpe.txObservacao as txObservacaoItem ");
		hql.append("      ,itpe.dtLiberacaoIndustrial as dtLiberacaoIndustrial ");
		hql.append("      ,moip.idModulacaoItemPedido as idModulacaoItemPedido ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,moip.peModulacao as peModulacao ");
		hql.append("      ,moip.vlModulacao as vlModulacao ");
		hql.append("      ,itpx.vlUnitario as vlUnitario ");
		//EndereÃ§o de cobranÃ§a
		hql.append("      ,clie.nmEndereco as nmEndereco ");
		hql.append("      ,clie.nmBairro as nmBairro ");
		hql.append("      ,clie.txEmail as txEmail ");
		hql.append("      ,clie.dmCep as dmCep ");
		hql.append("      ,cope.txContatoPessoa as txContatoPessoa ");
		hql.append("      ,cope.txTelefone as txTelefone ");
		hql.append("      ,cida.nmCidade as nmCidade ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("      ,petr.dmSiglaFrete as dmSiglaFrete ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		// This join and the next one run over collections, so rows multiply per item: two index
		// records and three modulations give six rows for that item. Only the contact and
		// transport joins further down are cut back to a single record.
		hql.append("left join itpe.itensPedidosIdx as itpx ");
		hql.append("left join itpe.modulacoesItensPedidos as moip ");
		hql.append("left join pedi.empresa as empr ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("left join pedi.cliente as clie ");
		hql.append("left join pedi.clienteEntrega as clen ");
		hql.append("left join pedi.modalidadePagamento ");
		hql.append("left join pedi.representante as repr ");
		hql.append("left join pedi.textoGeral as tege ");
		hql.append("left join pedi.condicaoPagamento as copa ");
		hql.append("left join pedi.indiceEconomico as inec ");
		hql.append("left join pedi.companhia as comp ");
		hql.append("left join itpe.unidadeMedida as unme ");
		hql.append("left join itpe.unidadeMedidaGer as unmg ");
		hql.append("left join pedi.grupoArtigo as grar ");
		hql.append("left join itpe.estadoPele as espe ");
		hql.append("left join itpe.pais as pais ");
		hql.append("left join itpe.tamanhoAnimalBase as taab ");
		hql.append("left join itpe.procedencia as proc ");
		hql.append("left join itpe.grupoTamanhoPrima as grtp ");
		hql.append("left join itpe.cor as cor ");
		hql.append("left join itpe.corFundo as cofu ");
		hql.append("left join itpe.espessuraFinal as esfi ");
		hql.append("left join itpe.artigo as arti ");
		hql.append("left join itpe.tamanho as tama ");
		hql.append("left join itpe.qualidade as qual ");
		hql.append("left join itpe.tipoAcabado as tiac ");
		hql.append("left join itpe.grupoAnimal as gran ");
		hql.append("left join itpe.modulo as modu ");
		hql.append("left join itpe.animalBase as anba ");
		hql.append("left join itpe.pigmento as pigm ");
		hql.append("left join itpe.brilho as bril ");
		hql.append("left join itpe.fixacao as fixa ");
		hql.append("left join itpe.toque as toqu ");
		hql.append("left join itpe.tingimento as ting ");
		hql.append("left join moip.classe as clas ");
		// The contacts collection would multiply rows as well; the where clause keeps only the
		// client's contact with the lowest id.
		hql.append("left join clie.contatosPessoas as cope ");
		// This is an inner join from a left-joined client, so items whose order has no client, or
		// whose client has no city, drop out of the report entirely.
		hql.append("inner join clie.cidade as cida ");
		hql.append("left join cida.unidadeFederativa as unfe ");
		// Transport is a collection too; only the transport record with the lowest id is kept below,
		// so it does not multiply the item rows again.
		hql.append("left join pedi.pedidosTransportes as petr ");
		// An always-true condition, so that every optional filter below can start with "and"
		// whether or not an earlier one was added.
		hql.append("where 1 = 1 ");

		// The final year is read only when the initial year is set. With both set, HQL between is
		// inclusive at both ends. With only the initial year, the match is exact. A final year
		// given alone is ignored.
		if (filter.getNrAnoInicial() != null) {
			params.put("nrAnoInicial", filter.getNrAnoInicial());
			if (filter.getNrAnoFinal() != null) {
				hql.append(" and pedi.nrAno between :nrAnoInicial and :nrAnoFinal ");
				params.put("nrAnoFinal", filter.getNrAnoFinal());
			} else {
				hql.append(" and pedi.nrAno = :nrAnoInicial ");
			}
		}
		// A null contact is accepted, so clients with no contacts keep their rows. Otherwise only
		// the contact whose id equals the client's minimum id passes, which leaves one contact per
		// client.
		hql.append("   and (cope is null or cope.idContatoPessoa = (select min(cope1.idContatoPessoa) ");
		hql.append("                                                       from ContatoPessoa as cope1  ");
		hql.append("                                                       where cope1.pessoa = clie )) ");
		// Same rule for transport records. Orders without any transport keep their rows, and
		// orders with several keep only the record with the lowest id. The full list comes from
		// createPedidoTransporteQuery.
		hql.append("   and (petr is null or petr.idPedidoTransporte = (select min(petr1.idPedidoTransporte) ");
		hql.append("                                                       from PedidoTransporte as petr1  ");
		hql.append("                                                       where petr1.pedido = pedi )) ");

		// Same pattern as the year filter. The final emission date is used only alongside the
		// initial one, giving an inclusive range; the initial date alone must match exactly.
		if (filter.getDtEmissaoInicial() != null) {
			params.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
			if (filter.getDtEmissaoFinal() != null) {
				hql.append(" and pedi.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
				params.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
			} else {
				hql.append(" and pedi.dtEmissao = :dtEmissaoInicial ");
			}
		}
		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = :nrPedido ");
			params.put("nrPedido", filter.getNrPedido());
		}
		// The representative, order type, client, company, firm and economic index filters compare
		// by the key read from the filter's object. Only that key goes into the map, so the object
		// itself only needs its id field set.
		if (filter.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa = :cdRepresentante ");
			params.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
		}
		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = :idTipoPedido ");
			params.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
		}
		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ");
			params.put("cdCliente", filter.getCliente().getCdPessoa());
		}
		if (filter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = :idCompanhia ");
			params.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
		}
		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getDmSituacao() != null) {
			hql.append(" and pedi.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacao());
		}
		if (filter.getIndiceEconomico() != null) {
			hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
			params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		// The type code sorts first, then year with newest first, then order number and item
		// sequence. Modulation id sorts last, so the several rows of one item stay together in a
		// stable order.
		hql.append(" order by tipe.cdSigla, pedi.nrAno DESC, pedi.nrPedido, itpe.sqItemPedido, moip.idModulacaoItemPedido ");

		List<PedidoItemRepView> result = dao.namedQuery(PedidoItemRepView.class, hql.toString(), params);
		return result;
	}

	/**
	 * Returns every transport record for the given orders, unlike the main query, which keeps only
	 * the lowest-id record per order. Rows are sorted by order id and then transport id.
	 */
	public List<PedidoItemSubRepView> createPedidoTransporteQuery(Set<Integer> idsPedidos) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pedi.idPedido as idPedido ");
		hql.append("      ,petr.idPedidoTransporte as idPedidoTransporte ");
		hql.append("      ,tran.nmFantasia as nmTransportadora ");
		hql.append("      ,segu.nmSeguradora as nmSeguradora ");
		hql.append("      ,tifr.nmTipoFrete as nmTipoFrete ");
		hql.append("      ,petr.dmViaTransporte as dmViaTransporte ");
		hql.append("      ,petr.txOrigem as txOrigem ");
		hql.append("      ,petr.txDestino as txDestino ");
		hql.append("      ,petr.txEspecie as txEspecie ");
		hql.append("      ,petr.txMarca as txMarca ");
		hql.append("from PedidoTransporte as petr ");
		// Although this is a left join, the where clause tests pedi.idPedido, so transport records
		// without an order are never returned.
		hql.append("left join petr.pedido as pedi ");
		hql.append("left join petr.transportadora as tran ");
		hql.append("left join petr.seguradora as segu ");
		hql.append("left join petr.tipoFrete as tifr ");
		// The <set> placeholder is left as literal text; the id set travels as the last argument
		// to find.
		hql.append("where pedi.idPedido in (<set>) ");
		hql.append("order by pedi.idPedido, petr.idPedidoTransporte ");

		List<PedidoItemSubRepView> result = sessionQueryHelperService
				.find(PedidoItemSubRepView.class, hql.toString(), params, idsPedidos);

		return result;
	}

	/**
	 * Returns the production route steps of the given items, with manufacturing company, start and
	 * end phases, thickness item, final detail and production order type. Each optional link is
	 * left-joined, so a missing link leaves its column null instead of dropping the step.
	 */
	public List<PedidoItemSubRepView> createRoteiroItemPedidoQuery(Set<Integer> idsItensPedidos) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("      ,roip.idRoteiroItemPedido as idRoteiroItemPedido ");
		hql.append("      ,roip.sqRoteiroItemPedido as sqRoteiroItemPedido ");
		hql.append("      ,emfa.nmFantasia as nmEmpresaFabricacao ");
		hql.append("      ,fapi.nmFaseProducao as nmFaseProducaoInicial ");
		hql.append("      ,fapf.nmFaseProducao as nmFaseProducaoFinal ");
		hql.append("      ,ftei.idFtEspessuraItem as idFtEspessuraItem ");
		hql.append("      ,defi.nmDetalheCaracteristica as nmDetalheFinal ");
		hql.append("      ,roip.txDocumento as txDocumento ");
		hql.append("      ,roip.dmViaTransporte as dmViaTransporte ");
		hql.append("      ,roip.dtRecebimento as dtRecebimento ");
		hql.append("      ,roip.dtEntrega as dtEntrega ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("from RoteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join roip.empresaFabricacao as emfa ");
		hql.append("left join roip.faseProducaoInicial as fapi ");
		hql.append("left join roip.faseProducaoFinal as fapf ");
		hql.append("left join roip.ftEspessuraItem as ftei ");
		hql.append("left join ftei.detalheFinal as defi ");
		hql.append("left join roip.tipoOrdemProducao as tiop ");
		hql.append("where itpe.idItemPedido in (<set>) ");
		// Sorting by item first keeps each item's steps together. Within an item, steps follow
		// record id before their sequence number, so the sequence only breaks ties between equal
		// ids.
		hql.append("order by itpe.idItemPedido, roip.idRoteiroItemPedido, roip.sqRoteiroItemPedido ");

		List<PedidoItemSubRepView> result = sessionQueryHelperService
				.find(PedidoItemSubRepView.class, hql.toString(), params, idsItensPedidos);

		return result;
	}

	/**
	 * Returns the indexed unit values of the given items, each with the name and abbreviation of
	 * its economic index.
	 */
	public List<PedidoItemSubRepView> createItemPedidoIdxQuery(Set<Integer> idsItensPedidos) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("      ,itpx.idItemPedidoIdx as idItemPedidoIdx ");
		hql.append("      ,itpx.vlUnitario as vlUnitario ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,inec.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico ");
		hql.append("from ItemPedidoIdx as itpx ");
		// All three joins are inner, so an index record lacking an item, an indexer parameter or
		// an economic index on that parameter is left out.
		hql.append("inner join itpx.itemPedido as itpe ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("where itpe.idItemPedido in (<set>) ");
		hql.append("order by itpe.idItemPedido, itpx.idItemPedidoIdx ");

		List<PedidoItemSubRepView> result = sessionQueryHelperService
				.find(PedidoItemSubRepView.class, hql.toString(), params, idsItensPedidos);

		return result;
	}

	/**
	 * Returns the loading address for the given items, taken from the manufacturing company of
	 * each route step. An item with several steps yields several rows, and an item with no route
	 * step yields none.
	 */
	public List<PedidoItemSubRepView> createLocalCarregamentoQuery(Set<Integer> idsItensPedidos) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itpe.idItemPedido as idItemPedido ");
		// The company's txEndereco is aliased as nmEndereco, the same name the client address uses
		// elsewhere in this class.
		hql.append("      ,empr.txEndereco as nmEndereco ");
		hql.append("      ,empr.dmCep as dmCep ");
		hql.append("      ,cida.nmCidade as nmCidade ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("from RoteiroItemPedido as roip ");
		hql.append("left join roip.empresaFabricacao as empr ");
		hql.append("left join empr.cidade as cida ");
		hql.append("left join cida.unidadeFederativa as unfe ");
		// The inner join, together with the where on itpe, limits rows to route steps that belong
		// to one of the requested items.
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("where itpe.idItemPedido in (<set>) ");
		// Only the item id is sorted, so the relative order of several addresses for one item is
		// not fixed by this query.
		hql.append("order by itpe.idItemPedido ");

		List<PedidoItemSubRepView> result = sessionQueryHelperService.find(PedidoItemSubRepView.class, hql.toString(),
				params, idsItensPedidos);

		return result;
	}

	/**
	 * Returns up to three addresses per order: the client's own address, the delivery client's
	 * address, and the client's separate billing-address record. Each carries its own aliases, so
	 * the three can sit side by side in one row.
	 */
	public List<PedidoItemSubRepView> createLocalEntregaCobrancaQuery(Set<Integer> idsPedidos) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pedi.idPedido as idPedido ");
		// EndereÃ§o de cobranÃ§a
		hql.append("      ,clie.nmEndereco as nmEndereco ");
		hql.append("      ,clie.dmCep as dmCep ");
		hql.append("      ,cida.nmCidade as nmCidade ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		// EndereÃ§o de entrega
		hql.append("      ,clen.nmEndereco as nmEnderecoEntrega ");
		hql.append("      ,clen.dmCep as dmCepEntrega ");
		hql.append("      ,cide.nmCidade as nmCidadeEntrega ");
		hql.append("      ,unfa.cdUnidadeFederativa as cdUnidadeFederativaEntrega ");
		// EndereÃ§o de cobranÃ§a da tabela
		hql.append("      ,enco.txEndereco as nmEnderecoCobranca ");
		hql.append("      ,enco.dmCep as dmCepCobranca ");
		hql.append("      ,cido.nmCidade as nmCidadeCobranca ");
		hql.append("      ,unfo.cdUnidadeFederativa as cdUnidadeFederativaCobranca ");
		hql.append("from Pedido as pedi ");
		// An inner join, so orders without a client are not returned. Every other join is left,
		// and a missing delivery client or billing record only leaves its columns null.
		hql.append("inner join pedi.cliente as clie ");
		hql.append("left join pedi.clienteEntrega as clen ");
		hql.append("left join clen.enderecoEntrega as enen ");
		// EndereÃ§o de cobranÃ§a
		hql.append("left join clie.cidade as cida ");
		hql.append("left join clen.cidade as cide ");
		hql.append("left join cida.unidadeFederativa as unfe ");
		hql.append("left join cide.unidadeFederativa as unfa ");
		// EndereÃ§o de cobranÃ§a da tabela
		hql.append("left join clie.enderecoCobranca as enco ");
		hql.append("left join enco.cidade as cido ");
		hql.append("left join cido.unidadeFederativa as unfo ");
		hql.append("where pedi.idPedido in (<set>) ");
		hql.append("order by pedi.idPedido ");

		List<PedidoItemSubRepView> result = sessionQueryHelperService.find(PedidoItemSubRepView.class,
				hql.toString(), params, idsPedidos);

		return result;
	}

}
