package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.PedidoCutoverReportView;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoInvoiceExportacaoDTO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class PedidoBO extends BOTemplate {
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Builds one index row per currency returned by the conversion, copying its indexer, index
	 * value and converted amount. A null modulation value is converted as zero, and a null
	 * conversion result yields an empty list, never null.
	 */
	public List<ModulacaoItemPedidoIdx> createModulacaoItemPedidoIdx(
			final Empresa empresa,
			final IndiceEconomico indiceSeleciondo,
			final Double vlModulacaoAtual,
			final LocalDate dtCriacao) {

		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(
				empresa,
				indiceSeleciondo,
				vlModulacaoAtual != null? vlModulacaoAtual : 0D,
				dtCriacao);

		List<ModulacaoItemPedidoIdx> result = new ArrayList<ModulacaoItemPedidoIdx>();

		if(valoresConvertidos != null) {
			for(ValorIndiceConvertido valorConvertido : valoresConvertidos) {
				ModulacaoItemPedidoIdx modulacaoItemPedidoIdx = new ModulacaoItemPedidoIdx();
				modulacaoItemPedidoIdx.setParametroIndexador(valorConvertido.getParametroIndexador());
				modulacaoItemPedidoIdx.setVlIndEconomico(valorConvertido.getVlIndiceEconomico());
				modulacaoItemPedidoIdx.setVlModulacao(valorConvertido.getValor());
				result.add(modulacaoItemPedidoIdx);
			}
		}

		return result;
	}

	@AntaraTransactional
	public void atualizacaoModulacaoItemPedidoIdx(Pedido pedido) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select mitp from ModulacaoItemPedido as mitp ");
		hql.append("inner join mitp.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		// Only modulations with no index rows are selected, so the loop below recomputes nothing
		// that already has values; a null pedido widens the scan to every order.
		hql.append("where  mitp.modulacoesItensPedidosIdx is empty ");

		if(pedido != null){
			hql.append(" and pedi.idPedido = ? ");

			params.add(pedido.getIdPedido());
		}

		List<ModulacaoItemPedido> query = dao.query(hql.toString(), params.toArray());
		for(ModulacaoItemPedido modulacao: query){

			// The query guarantees an empty collection, but it may still be null on the entity, so
			// a fresh list is set before rows are added; the clear branch keeps the same
			// collection instance otherwise.
			if(validateCollection(modulacao.getModulacoesItensPedidosIdx())){
				modulacao.setModulacoesItensPedidosIdx(new ArrayList<ModulacaoItemPedidoIdx>());
			} else{
				modulacao.getModulacoesItensPedidosIdx().clear();
			}

			Pedido pedidoModulacao = modulacao.getItemPedido().getPedido();

			List<ModulacaoItemPedidoIdx> modulacaoItemPedidoIdx = createModulacaoItemPedidoIdx(
					pedidoModulacao.getEmpresa(),
					getIndice(pedidoModulacao),
					modulacao.getVlModulacaoDEVESERTIRADA(),
					pedidoModulacao.getDtEmissao());

			for(ModulacaoItemPedidoIdx modulacaoItemPedidoIdx2: modulacaoItemPedidoIdx){
				modulacaoItemPedidoIdx2.setModulacaoItemPedido(modulacao);
				// Rows generated here are stamped as system-created rather than by a user.
				modulacaoItemPedidoIdx2.setUsuarioStamp("sistema");

				modulacao.getModulacoesItensPedidosIdx().add(modulacaoItemPedidoIdx2);
			}
			dao.save(modulacao);
		}
	}

	private IndiceEconomico getIndice(Pedido pedido) {
		if(pedido.getIndiceEconomico() != null){
			return pedido.getIndiceEconomico();
		}

		return indiceEconomicoBO.get(pedido.getEmpresa());
	}

	private boolean validateCollection(Collection<?> collection){
		return (collection != null && collection.size() > 0);
	}

	/**
	 * Each DTO is handled independently: an AntaraException marks only that order's report line
	 * with the error and the loop continues. The status starts as the import message and is
	 * replaced by the order's situation meaning only after the save succeeds, so a failed line
	 * keeps the import status. Other exception types propagate and end the whole run.
	 */
	public List<PedidoCutoverReportView> savePedidosCutover(List<PedidoCutoverDTO> pedidoCutoverDTOs) {
		List<PedidoCutoverReportView> result = new ArrayList<PedidoCutoverReportView>();

		if(pedidoCutoverDTOs != null && pedidoCutoverDTOs.size() > 0){
			for(PedidoCutoverDTO dto: pedidoCutoverDTOs){
				PedidoCutoverReportView newPedidoCutoverReportView = new PedidoCutoverReportView();

				try {
					newPedidoCutoverReportView.setSituacaoPedido(DefaultMessages.get("IMPORTACAO"));
					// A null nrPedido throws NullPointerException here, which the catch does not
					// handle.
					newPedidoCutoverReportView.setNrPedido(dto.getNrPedido().toString());

					Pedido newPedido = new Pedido();

					BeanUtils.copy(dto, newPedido);

					dao.save(newPedido);

					newPedidoCutoverReportView.setSituacaoPedido(DomainFactory.situacaoPedido().getDomainOption(dto.getDmSituacao()).getMeaning().toString() );
				} catch (AntaraException e) {
					newPedidoCutoverReportView.setMsgErro(DefaultMessages.get("ERRO") + " - " + e.getMessage());
				}

				result.add(newPedidoCutoverReportView);
			}
		}

		return result ;
	}

	@SuppressWarnings("unchecked")
	public List<ItemPedido> getItemPedidoInitialized(ItemPedido example) {
		List<ItemPedido> result = dao.queryByExample(ItemPedido.class, example);

		if(CollectionsUtil.isNotEmpty(result)){
			for (ItemPedido itemPedido : result) {
				dao.initialize(itemPedido.getPedido().getCliente());
				dao.initialize(itemPedido.getPedido().getEmpresa());
				dao.initialize(itemPedido.getPedido().getItensPedidos());

				if(CollectionsUtil.isNotEmpty(itemPedido.getRoteirosItensPedidos())) {
					for(RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
						dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					}
				}

				if(CollectionsUtil.isNotEmpty(itemPedido.getPedido().getItensPedidos())) {
					for(ItemPedido item : itemPedido.getPedido().getItensPedidos()) {
						dao.initialize(item.getMovimentosPedidos());
					}
				}

				inicializaReservaProducao(itemPedido);
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public ItemPedido getItemPedidoByNrPedidoIntegracao(String nrPedidoIntegracao) {
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setNrPedidoIntegracao(nrPedidoIntegracao);
		List<ItemPedido> result = getItemPedidoInitialized(itemPedido);

		if(CollectionsUtil.isNotEmpty(result)){
			// Only the first match is returned when several items share the integration number.
			return result.get(0);
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public ItemPedido getItemPedidoByNr(Integer nrPedido, Integer seqItemPedido) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("where 1=1 ");

		hql.append("and itpe.sqItemPedido =:sequencia ");
		params.put("sequencia", seqItemPedido);

		hql.append("and pedi.nrPedido =:nrPedido ");
		params.put("nrPedido", nrPedido);

		return (ItemPedido) dao.uniqueNamedQuery(hql.toString(), params);
	}

	public List<MovimentoPedido> buscaMovimentosPorItemPedido(Integer idItemPedido){
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();

		hql.append("select mope ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("where  1 = 1  ");
		hql.append("and itpe.idItemPedido = :idItem  ");

		params.put("idItem", idItemPedido);

		return dao.namedQuery(hql.toString(), params);
	}

	@IntegrationPoint(value="LiberacaoIndustrial", methodAlias="saveRoteiroItemPedido")
	@AntaraTransactional
	public void saveRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) throws AntaraException{
		dao.save(roteiroItemPedido);

		// Flagging a routing for industrial release also releases its item, dated today and
		// attributed to the routing's stamp user.
		if("S".equals(roteiroItemPedido.getDmLiberacaoIndustrial())){
			roteiroItemPedido.getItemPedido().setDmLiberacaoIndustrial("S");
			roteiroItemPedido.getItemPedido().setDtLiberacaoIndustrial(new LocalDate());
			roteiroItemPedido.getItemPedido().setTxUsuarioLibIndustrial(roteiroItemPedido.getUsuarioStamp());
			dao.save(roteiroItemPedido.getItemPedido());
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pedido saveFromIntegration(Pedido pedido) throws AntaraException {
		// The query returns one past the highest sqItemPedido already stored for this integration
		// number, or 1 when none exists; items without a sequence are numbered upward from there
		// in iteration order, e.g. stored max 4 gives new items 5, 6, 7. Items that already carry
		// a sequence keep it and do not advance the counter.
		Integer sqItemPedido = getMaiorSqItemPedidoByNrPedidoIntegracao(pedido.getNrPedidoIntegracao());

		for (ItemPedido item : pedido.getItensPedidos()) {
			if (item.getSqItemPedido() == null) {
				item.setSqItemPedido(sqItemPedido);
				sqItemPedido++;
			}
		}

		return save(pedido);
	}

	/**
	 * Returns max(sqItemPedido) + 1 across every order sharing the integration number, so
	 * sequences continue across orders rather than per order. Two concurrent saves for the same
	 * number can read the same maximum.
	 */
	private Integer getMaiorSqItemPedidoByNrPedidoIntegracao(String nrPedidoIntegracao) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select max(itpe.sqItemPedido) ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("where pedi.nrPedidoIntegracao = ? ");

		params.add(nrPedidoIntegracao);

		Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		if (nr != null) {
			return nr.intValue() + 1;
		}

		return new Integer(1);
	}

	/**
	 * Verificar se sim ou não RoteiroItemPedido possui POP (Vinculada)
	 *
	 * @param idItemPedido
	 * */
	public Boolean verificaVinculoPedidoOP(Integer idItemPedido) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(peop) ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.roteiroItemPedido roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("where itpe.idItemPedido = :idItemPedidoParam ", idItemPedido);

		Long value = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return value != null && value > 0;
	}

	public List<RoteiroItemPedido> geraRoteirosItensPedidos(ItemPedido itemPedido, ParametroPedido parametroPedido, ParametroIndustrial parametroIndustrial) {
		// Uses the order parameters' automatic commercial and financial release flags as the
		// defaults.
		return geraRoteirosItensPedidos(itemPedido, parametroPedido, parametroIndustrial, parametroPedido.getDmLiberaComercialAutomatico(), parametroPedido.getDmLiberaFinanceiroAutomatico());
	}

	/**
	 * Sums the open value per item as (ordered − fulfilled) × unit price, treating a missing
	 * fulfilled quantity as 0; e.g. 10 ordered, 4 fulfilled at 2.5 gives 15. Only orders and items
	 * in situation '0' count, and an empty result gives 0.
	 */
	public Double valorSaldoPedidos(PesquisaSaldoPedidosFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sum( ");
		hql.append("(itpe.qtPedido * itpx.vlUnitario) - ");
		hql.append("(coalesce(roit.qtAtendidaPedido, 0.0) * itpx.vlUnitario)) ");
		hql.append("from ItemPedidoIdx as itpx ");

		hql.append("inner join itpx.itemPedido as itpe ");

		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.empresa as empr ");

		hql.append("inner join itpx.parametroIndexador.indiceEconomico as inec ");

		hql.append("inner join pedi.cliente clie ");

		// Left join keeps items without routing; when several routings exist, the item's ordered
		// quantity is counted once per routing.
		hql.append("left join itpe.roteirosItensPedidos as roit ");

		hql.append("where pedi.dmSituacao = '0' ");
		hql.append(" and itpe.dmSituacao = '0' ");

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		// The filter's economic index is required; a null index throws before the query runs.
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			// With a company filter, items with routings count only when the routing's
			// manufacturing plant is that same company.
			hql.append(" and (roit is null or roit.empresaFabricacao.cdEmpresa = :cdEmpresa) ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", filter.getCliente().getCdPessoa());
		}

		if (StringUtils.isNotBlank(filter.getDmLiberacaoComercial())) {
			hql.append(" and pedi.dmLiberacaoComercial = :dmLiberacaoComercial ");
			parameters.put("dmLiberacaoComercial", filter.getDmLiberacaoComercial());
		}

		if(filter.getPedidoParaExcluirDoSaldo() != null) {
			hql.append(" and pedi.idPedido <> :idPedidoParaExcluirDoSaldo");
			parameters.put("idPedidoParaExcluirDoSaldo", filter.getPedidoParaExcluirDoSaldo().getIdPedido());
		}

		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

		return result != null ? result.doubleValue() : 0D;
	}

	@SuppressWarnings("unchecked")
	public List<ItemPedido> getItensPedidosComLiberacaoIndustrialByPedido(Pedido pedido) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itpe ");
		hql.append("from ItemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");

		hql.append("where pedi.idPedido = ? ");
		params.add(pedido.getIdPedido());

		hql.append("and itpe.dmLiberacaoIndustrial  = 'S' ");
		// Items in situations '3' and '9' are excluded even when industrially released.
		hql.append("and (itpe.dmSituacao != '3' and itpe.dmSituacao != '9') ");

		List<ItemPedido> listItensPedidos = dao.query(hql.toString(), params.toArray());
		return listItensPedidos;
	}

	public Pedido getPedidoByNrPedidoEmpresa(Empresa empresa, TipoPedido tipoPedido, Integer nrPedido) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select pedi ");
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		hql.append(" and pedi.nrPedido = ? ");
		params.add(nrPedido);

		hql.append(" and tipe.idTipoPedido = ? ");
		params.add(tipoPedido.getIdTipoPedido());

		return (Pedido) dao.uniqueResult(hql.toString(), params.toArray());
	}

	public boolean possuiOpVinculada(ItemPedido itemPedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(op) ");
		hql.append(" from OrdemProducao op ");
		hql.append(" inner join op.pedidosOp peop ");
		hql.append(" inner join peop.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe ");
		hql.append(" where itpe.idItemPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	public boolean possuiOpVinculada(Pedido pedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(op) ");
		hql.append(" from OrdemProducao op ");
		hql.append(" inner join op.pedidosOp peop ");
		hql.append(" inner join peop.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe ");
		hql.append(" inner join itpe.pedido pedi ");
		hql.append(" where pedi.idPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), pedido.getIdPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	public boolean possuiRomaneioVinculado(ItemPedido itemPedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(r) ");
		hql.append(" from Romaneio r ");
		hql.append(" inner join r.romaneiosItens ri ");
		hql.append(" inner join ri.itemPedido it ");
		hql.append(" where it.idItemPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	public boolean possuiRomaneioVinculado(Pedido pedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(r) ");
		hql.append(" from Romaneio r ");
		hql.append(" inner join r.romaneiosItens ri ");
		hql.append(" inner join ri.itemPedido it ");
		hql.append(" inner join it.pedido pedi ");
		hql.append(" where pedi.idPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), pedido.getIdPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	public boolean existePedidoNrPedidoClienteItem(String nrPedidoCliente) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select count(item) ");
		hql.append("from ItemPedido as item ");
		hql.append("where  1 = 1  ");
		hql.append("and item.nrPedidoCliente = :nrPedidoCliente ");

		params.put("nrPedidoCliente", nrPedidoCliente);

		Number count =  (Number) dao.uniqueNamedQuery(hql.toString(), params);

		// count is assumed non-null; count queries return a row even when nothing matches.
		return count.longValue() > 0;
	}

	public Pedido getSemInitialize(Integer idPedido) {
		// Loads without initializing, so the returned order may be a lazy proxy that fails outside
		// a session.
		return dao.load(Pedido.class, idPedido);
	}

	public Pedido carregarConsultaPedido(Integer idPedido) {
		Pedido pedido = get(idPedido);

		List<MovimentoInvoiceExportacaoDTO> invoices = pesquisaInvoicesPorMovimentoPedido(pedido);

		// Without invoices the order is returned as loaded, skipping the nested matching.
		if(CollectionsUtil.isEmpty(invoices)) {
			return pedido;
		}

		for(ItemPedido itemPedido : pedido.getItensPedidos()) {
			for(MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
				for(MovimentoInvoiceExportacaoDTO invoice : invoices) {
					// Every invoice for the order is matched against every movement by id, so one
					// movement can receive several invoices.
					if(invoice.getIdMovimentoPedido().equals(movimentoPedido.getIdMovimentoPedido())) {
						movimentoPedido.addMovimentoInvoiceExportacaoDTO(invoice);
					}
				}
			}
		}

		return pedido;
	}

	public List<MovimentoInvoiceExportacaoDTO> pesquisaInvoicesPorMovimentoPedido(Pedido pedido) {
		HQLBuilder hql = new HQLBuilder();
		// distinct avoids repeating an invoice reached through multiple notes or note items for
		// the same movement; results are ordered by movement and display number.
		hql.append("select distinct invo.nrInvoice as nrInvoice ");
		hql.append(", invo.nrInvoiceExibicao as nrInvoiceExibicao ");
		hql.append(", mope.idMovimentoPedido as idMovimentoPedido ");

		hql.append("from InvoiceExportacao invo ");
		hql.append("inner join invo.notasFiscais nofi ");
		hql.append("inner join nofi.notaCliente nocl ");
		hql.append("inner join nocl.itensNotasClientes itno ");
		hql.append("inner join itno.movimentosPedidos mope ");
		hql.append("inner join mope.itemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("where pedi.idPedido = :idPedido ", pedido.getIdPedido());
		hql.append("order by mope.idMovimentoPedido, invo.nrInvoiceExibicao ");

		return dao.namedQuery(MovimentoInvoiceExportacaoDTO.class, hql.toString(), hql.toNamedParameters());
	}
}
