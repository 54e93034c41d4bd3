/*
 * Persists and queries links between romaneios and client notes, and lists order items priced by
 * an economic index for a report. getRomaneiosNotasClientes loads links by note or romaneio and
 * then initializes the whole graph the caller will read. getIdsItensPedidos chooses one of three
 * private HQL queries from the filter's search mode, and each maps rows into
 * VinculoItemPedidoNotaRomaneioView. vinculaRomaneiosNotaCliente reads the company's sales
 * parameters through the injected service, adds the note to each romaneio, and saves the links,
 * the romaneios and finally the note. existeVinculoRomaneioNotaCliente counts links with a
 * Criteria projection, so callers can skip a pair that is already linked.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioView;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteRomaneioFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class RomaneioNotaClienteDAOImpl extends HibernateDaoManager implements RomaneioNotaClienteDAO {

	/**
	 * Sales parameter service, used only by vinculaRomaneiosNotaCliente to decide whether linking
	 * changes the romaneio situation.
	 */
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	@SuppressWarnings("unchecked")
	@Override
	public List<RomaneioNotaCliente> getRomaneiosNotasClientes(NotaClienteRomaneioFilter bean) {

		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select ronc ");
		hql.append("from RomaneioNotaCliente as ronc ");
		hql.append("inner join ronc.romaneio as roma ");
		hql.append("inner join ronc.notaCliente as nocl ");
		// The always-true condition lets every optional filter below begin with "and".
		hql.append("where 1=1 ");

		// The note filter takes precedence: when both are set, the romaneio is ignored. When
		// neither is set, every link is returned.
		if (bean.getNotaClientePesquisa() != null) {
			hql.append("and nocl.idNotaCliente = :idNota ");
			parameters.put("idNota", bean.getNotaClientePesquisa().getIdNotaCliente());
		} else if (bean.getRomaneioPesquisa() != null) {
			hql.append("and roma.idRomaneio = :idRomaneio ");
			parameters.put("idRomaneio", bean.getRomaneioPesquisa().getIdRomaneio());
		}

		// Links come back in dataStamp order.
		hql.append("order by ronc.dataStamp ");

		List<RomaneioNotaCliente> result = (List<RomaneioNotaCliente>) namedQuery(hql.toString(), parameters);
		// Each association the caller walks is initialized parent first, because each loop
		// iterates a collection initialized just before it. Adding a new path the caller reads
		// needs its own initialize here.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (RomaneioNotaCliente romaneioNotaCliente : result) {
				initialize(romaneioNotaCliente);
				initialize(romaneioNotaCliente.getNotaCliente());
				initialize(romaneioNotaCliente.getNotaCliente().getNotasClientesIdx());
				initialize(romaneioNotaCliente.getNotaCliente().getPessoa());
				initialize(romaneioNotaCliente.getNotaCliente().getSerieNotaFiscal());
				initialize(romaneioNotaCliente.getNotaCliente().getEspecieNotaFiscal());
				initialize(romaneioNotaCliente.getNotaCliente().getItensNotasClientes());
				for (NotaClienteIdx notaIdx : romaneioNotaCliente.getNotaCliente().getNotasClientesIdx()) {
					initialize(notaIdx);
					initialize(notaIdx.getParametroIndexador());
					initialize(notaIdx.getParametroIndexador().getIndiceEconomico());
				}
				for (ItemNotaCliente itemNotaCliente : romaneioNotaCliente.getNotaCliente().getItensNotasClientes()) {
					initialize(itemNotaCliente);
					initialize(itemNotaCliente.getItensNotasClientesIdx());
					for (ItemNotaClienteIdx itemIdx : itemNotaCliente.getItensNotasClientesIdx()) {
						initialize(itemIdx);
						initialize(itemIdx.getParametroIndexador());
						initialize(itemIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
				initialize(romaneioNotaCliente.getRomaneio());
				initialize(romaneioNotaCliente.getRomaneio().getCliente());
				// Each romaneio item's index rows are initialized. The order item's index rows are
				// then walked through getItemPedido, together with their indexer parameter and
				// economic index.
				initialize(romaneioNotaCliente.getRomaneio().getRomaneiosItens());
				for (RomaneioItem romaneioItem : romaneioNotaCliente.getRomaneio().getRomaneiosItens()) {
					initialize(romaneioItem);
					initialize(romaneioItem.getRomaneiosItensIdx());
					for (ItemPedidoIdx itemPedidoIdx : romaneioItem.getItemPedido().getItensPedidosIdx()) {
						initialize(itemPedidoIdx);
						initialize(itemPedidoIdx.getParametroIndexador());
						initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}
		return result;

	}

	/** {@inheritDoc} */
	@AntaraTransactional
	@Override
	public void salvar(RomaneioNotaCliente bean) {
		// This save runs under AntaraTransactional; deletar carries no such annotation here.
		save(bean);
	}

	/** {@inheritDoc} */
	@Override
	public void deletar(RomaneioNotaCliente bean) {
		delete(bean);
	}

	/**
	 * Metodo que busca o id dos itens de pedidos com o indice economico informado
	 */
	@Override
	public List<VinculoItemPedidoNotaRomaneioView> getIdsItensPedidos(VinculoItemPedidoNotaRomaneioFilter filter) {

		List<VinculoItemPedidoNotaRomaneioView> result = new ArrayList<VinculoItemPedidoNotaRomaneioView>();

		// Precedence is client note, then romaneio, then order as the default, so a filter with
		// both flags set searches by note.
		if (filter.isPesquisaNotaCliente()) {

			result = getIdsItensPedidosFromNotaCliente(filter);

		} else if (filter.isPesquisaRomaneio()) {

			result = getIdsItensPedidosFromRomaneio(filter);

		} else {

			result = getIdsItensPedidosFromPedido(filter);

		}

		return result;
	}

	/**
	 * Busca os itens do pedido a partir do pedido
	 */
	@SuppressWarnings({ "unchecked" })
	private List<VinculoItemPedidoNotaRomaneioView> getIdsItensPedidosFromPedido(VinculoItemPedidoNotaRomaneioFilter filter) {

		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		// The three query builders share this select list and its aliases, which name the values
		// returned in VinculoItemPedidoNotaRomaneioView. A column added in one builder must also
		// be added to its group by.
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append(", itpe.sqItemPedido as sqItem ");
		hql.append(", pedi.nrPedido as nrPedido  ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", itpe.qtPedido as qtPrincipalItem ");
		// The item value is quantity times the unit price of the index row, e.g. qtPedido 10 and
		// vlUnitario 2.5 give vlItem 25.
		hql.append(", (itpe.qtPedido*iidx.vlUnitario) as vlItem ");
		hql.append(", itpe.qtPedidoGer as qtGerencialItem ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");

		hql.append("from ItemPedido as itpe ");
		// The inner join to the index rows drops order items that have none. An item with rows for
		// several indices still yields only rows matching the chosen index.
		hql.append("inner join itpe.itensPedidosIdx as iidx ");
		hql.append("inner join itpe.unidadeMedida as unme ");
		hql.append("inner join itpe.unidadeMedidaGer as unmeg ");
		hql.append("inner join iidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itpe.produto as prod ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.empresa as empr ");
		hql.append("inner join pedi.cliente as clie ");

		// The economic index, dates and company are read from the filter without null checks, so
		// the filter must carry all of them.
		hql.append("where inec.idIndiceEconomico = :idIndice ");
		parameters.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

		// "between" includes both ends of the order emission date range.
		hql.append("and pedi.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		if (filter.getPedido() != null) {
			hql.append("and pedi.idPedido = :idPedido ");
			parameters.put("idPedido", filter.getPedido().getIdPedido());
		}

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// When a client code is set, the filter's list of client codes is handed to
		// HQLUtil.hugeInHQL to restrict clie.cdPessoa. It appends to the same buffer and parameter
		// map.
		if (StringUtils.isNotEmpty(filter.getCdCliente())) {
			HQLUtil.hugeInHQL(filter.getCdsClientes(), "clie.cdPessoa", hql, parameters);
		}

		// Every non-aggregate select expression, including the computed product, is repeated here,
		// which collapses duplicate rows from the joins into one per item and value.
		hql.append("group by itpe.idItemPedido ");
		hql.append(", itpe.sqItemPedido ");
		hql.append(", pedi.nrPedido ");
		hql.append(", prod.cdProduto  ");
		hql.append(", prod.nmProduto ");
		hql.append(", itpe.qtPedido  ");
		hql.append(", (itpe.qtPedido*iidx.vlUnitario)  ");
		hql.append(", itpe.qtPedidoGer  ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida ");
		hql.append(", unmeg.cdUnidadeMedida  ");
		hql.append(", clie.cdPessoa ");
		hql.append(", clie.nmFantasia ");

		// Rows are returned as VinculoItemPedidoNotaRomaneioView built from the aliased columns.
		return namedQuery(VinculoItemPedidoNotaRomaneioView.class, hql.toString(),
				parameters);

	}

	/**
	 * Busca os itens do pedido a partir do romaneio
	 */
	@SuppressWarnings({ "unchecked" })
	private List<VinculoItemPedidoNotaRomaneioView> getIdsItensPedidosFromRomaneio(VinculoItemPedidoNotaRomaneioFilter filter) {

		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append(", itpe.sqItemPedido as sqItem ");
		hql.append(", pedi.nrPedido as nrPedido  ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", itpe.qtPedido as qtPrincipalItem ");
		hql.append(", (itpe.qtPedido*iidx.vlUnitario) as vlItem ");
		hql.append(", itpe.qtPedidoGer as qtGerencialItem ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");

		// Starts from romaneio items, so only order items already placed in a romaneio appear. The
		// company is taken from the romaneio rather than the order.
		hql.append("from RomaneioItem as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("inner join itpe.unidadeMedida as unme ");
		hql.append("inner join itpe.unidadeMedidaGer as unmeg ");
		hql.append("inner join itpe.itensPedidosIdx as iidx ");
		hql.append("inner join iidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itpe.produto as prod ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join roit.romaneio as roma ");
		hql.append("inner join roma.empresa as empr ");
		hql.append("inner join pedi.cliente as clie ");

		hql.append("where inec.idIndiceEconomico = :idIndice ");
		parameters.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

		// The date range applies to the romaneio's emission date, not the order's.
		hql.append("and roma.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// When a romaneio is given, only its items are listed. Otherwise every romaneio in the
		// range is included.
		if (filter.getRomaneio() != null) {
			hql.append("and roma.idRomaneio = :idRomaneio ");
			parameters.put("idRomaneio", filter.getRomaneio().getIdRomaneio());
		}

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getCdCliente())) {
			HQLUtil.hugeInHQL(filter.getCdsClientes(), "clie.cdPessoa", hql, parameters);
		}

		hql.append("group by itpe.idItemPedido  ");
		hql.append(", itpe.sqItemPedido ");
		hql.append(", pedi.nrPedido  ");
		hql.append(", prod.cdProduto ");
		hql.append(", prod.nmProduto ");
		hql.append(", itpe.qtPedido  ");
		hql.append(", (itpe.qtPedido*iidx.vlUnitario)  ");
		hql.append(", itpe.qtPedidoGer  ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida ");
		hql.append(", unmeg.cdUnidadeMedida  ");
		hql.append(", clie.cdPessoa ");
		hql.append(", clie.nmFantasia ");

		return namedQuery(VinculoItemPedidoNotaRomaneioView.class, hql.toString(),
				parameters);

	}

	/**
	 * Busca os itens do pedido a partir da nota de cliente
	 */
	@SuppressWarnings({ "unchecked" })
	private List<VinculoItemPedidoNotaRomaneioView> getIdsItensPedidosFromNotaCliente(VinculoItemPedidoNotaRomaneioFilter filter) {

		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append(", itpe.sqItemPedido as sqItem ");
		hql.append(", pedi.nrPedido as nrPedido  ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", itpe.qtPedido as qtPrincipalItem ");
		hql.append(", (itpe.qtPedido*iidx.vlUnitario) as vlItem ");
		hql.append(", itpe.qtPedidoGer as qtGerencialItem ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");

		// Starts from note items and reaches order items through movimentosPedidos, so only
		// invoiced order items appear. The company comes from the note.
		hql.append("from ItemNotaCliente as itnc  ");
		hql.append("inner join itnc.movimentosPedidos as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("inner join itpe.unidadeMedida as unme ");
		hql.append("inner join itpe.unidadeMedidaGer as unmeg ");
		hql.append("inner join itpe.itensPedidosIdx as iidx ");
		hql.append("inner join iidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itpe.produto as prod ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join pedi.cliente as clie ");

		hql.append("where inec.idIndiceEconomico = :idIndice ");
		parameters.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

		// The date range applies to the note's emission date.
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// Without a specific note, every note emitted in the range is included.
		if (filter.getNotaCliente() != null) {
			hql.append("and nocl.idNotaCliente = :idNotaCliente ");
			parameters.put("idNotaCliente", filter.getNotaCliente().getIdNotaCliente());
		}

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getCdCliente())) {
			HQLUtil.hugeInHQL(filter.getCdsClientes(), "clie.cdPessoa", hql, parameters);
		}

		hql.append("group by itpe.idItemPedido ");
		hql.append(", itpe.sqItemPedido ");
		hql.append(", pedi.nrPedido ");
		hql.append(", prod.cdProduto  ");
		hql.append(", prod.nmProduto ");
		hql.append(", itpe.qtPedido  ");
		hql.append(", (itpe.qtPedido*iidx.vlUnitario)  ");
		hql.append(", itpe.qtPedidoGer  ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida ");
		hql.append(", unmeg.cdUnidadeMedida  ");
		hql.append(", clie.cdPessoa ");
		hql.append(", clie.nmFantasia ");

		return namedQuery(VinculoItemPedidoNotaRomaneioView.class, hql.toString(),
				parameters);

	}

	/** {@inheritDoc} */
	@Override
	public boolean existeVinculoRomaneioNotaCliente(RomaneioNotaCliente example) {

		// Matches on both the note and the romaneio entity, ignoring the example's own id, so a
		// pair is detected whether or not the example was saved.
		DetachedCriteria criteria = DetachedCriteria.forClass(RomaneioNotaCliente.class);
		criteria.add(Restrictions.eq("notaCliente", example.getNotaCliente()));
		criteria.add(Restrictions.eq("romaneio", example.getRomaneio()));
		criteria.setProjection(Projections.count("idRomaneioNotaCliente"));

		Number count = (Number) uniqueResultByDetachedCriteria(criteria);

		// True when at least one link already joins this note and romaneio.
		return count.intValue() > 0;
	}

	/** {@inheritDoc} */
	@Override
	public void vinculaRomaneiosNotaCliente(List<Romaneio> romaneios, NotaCliente notaCliente) {
		// Read once per call from the note's company and applied to every romaneio in the list.
		ParametroVenda parametroVenda = this.parametroVendaServer.get(notaCliente.getEmpresa());
		for (Romaneio romaneio : romaneios) {
			// When the parameter is SIM, each linked romaneio is set to situation '3'. Otherwise
			// its situation is left unchanged.
			if (SimNao.SIM.equals(parametroVenda.getDmFaturamentoAlteraSituacaoRomaneio())) {
				romaneio.setDmSituacao("3");
			}

			// The link is added to the romaneio first, so the save loop below sees it.
			romaneio.addNotaCliente(notaCliente);
			// Links are saved before their romaneio. An empty list saves only the note.
			this.saveRomaneioNotaCliente(romaneio);
			this.save(romaneio);
		}
		// The note is saved once, after all romaneios have been linked.
		this.save(notaCliente);
	}

	private void saveRomaneioNotaCliente(Romaneio romaneio) {
		// Saves every link held by the romaneio, including ones that were already there, not only
		// the one just added.
		for (RomaneioNotaCliente romaneioNotaCliente : romaneio.getRomaneiosNotasClientes()) {
			this.save(romaneioNotaCliente);
		}
	}

}
