package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.CodigoUtilizado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportView;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;

/**
 * Business object for orders and their items. Each public getter loads an entity and forces the
 * lazy associations its callers read, so they can be used after the session is closed.
 */
public class PedidoBO extends BOTemplate {

	/**
	 * Builds the sales order report in HQL with positional parameters. Every "?" appended must be
	 * matched by a params.add in the same order, or the values bind to the wrong columns.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	private List<PedidoVendaReportView> queryBuscaPedidoVendas(final PedidoVendaReportFilter filter) throws AntaraException {

		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		hql.append("select pedi.idPedido as idPedido, ");
		hql.append(" itpe.idItemPedido as idItemPedido, ");
		hql.append(" clie as cliente, ");
		hql.append(" pais as pais, ");
		hql.append(" pedi.representante as representante, ");
		hql.append(" pedi.nrPedido as nrPedido, ");
		hql.append(" pedi.nrPedidoCliente as nrPedidoCliente, ");
		hql.append(" itpe.qtPedido as qtPedido, ");
		hql.append(" itpe.qtPedidoGer as qtPedidoGer, ");
		hql.append(" unme.cdUnidadeMedida as cdUnidadeMedida, ");
		hql.append(" unmeg.cdUnidadeMedida as cdUnidadeMedidaGer, ");
		hql.append(" itpe.txObservacao as txObservacao, ");
		hql.append(" itpe.dtEntrega as dtEntrega, ");
		hql.append(" arti.nmDetalheCaracteristica as artigo, ");
		hql.append(" cor.nmDetalheCaracteristica as cor ");
		hql.append(" from ItemPedido as itpe ");
		hql.append(" left join itpe.unidadeMedida as unme ");
		hql.append(" left join itpe.unidadeMedidaGer as unmeg ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join pedi.representante as repr ");
		hql.append(" inner join pedi.cliente as clie ");
		hql.append(" inner join clie.cidade as cida ");
		hql.append(" inner join cida.unidadeFederativa as unfe ");
		hql.append(" inner join unfe.pais as pais ");
		hql.append(" left join pedi.tipoPedido as tipe ");
		hql.append(" left join itpe.artigo as arti ");
		hql.append(" left join itpe.cor as cor ");
		// "1 = 1" lets each later filter start with "and" whatever other filters are present.
		hql.append(" where 1 =1 ");
		
		// The issue-date range is always applied. Both bounds are bound as given, so a null date
		// reaches the query as a null parameter.
		hql.append(" and pedi.dtEmissao between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa  = ? ");
			params.add(filter.getCliente().getCdPessoa());
		}

		if (filter.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa  = ? ");
			params.add(filter.getRepresentante().getCdPessoa());
		}

		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido  = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}

		// Compares against the situation's stored value, not the enum itself.
		if (filter.getSituacaoItemPedido() != null) {
			hql.append(" and itpe.dmSituacao = ?");
			params.add(filter.getSituacaoItemPedido().getValue());
		}
	
		// The article code goes through a range parser that writes its own HQL condition and adds
		// nothing to params, so it must not be counted as a positional parameter. An empty code is
		// treated like null.
		if (filter.getCdArtigo() != null && !"".equals(filter.getCdArtigo())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append(" and  ").append(parser.hql()).append(" ");
		}
		if (filter.getNumeroPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(filter.getNumeroPedido());
		}
		// Rows are grouped by country first, then by order number within a country.
		hql.append(" order by pais, pedi.nrPedido ");

		return this.dao.query(PedidoVendaReportView.class, hql.toString(), params.toArray());
	}

	/**
	 * Forces each row's lazy client, representative, country and list before the rows leave the
	 * session. It fills the given list in place and returns it.
	 */
	private List<PedidoVendaReportView> inicializaPedidoVendaReportView(final List<PedidoVendaReportView> result) throws AntaraException {
		for (final PedidoVendaReportView pedidoVendaReportView : result) {
			this.dao.initialize(pedidoVendaReportView.getCliente());
			this.dao.initialize(pedidoVendaReportView.getRepresentante());
			this.dao.initialize(pedidoVendaReportView.getPais());
			this.dao.initialize(pedidoVendaReportView.getList());
		}
		return result;
	}

	/**
	 * Carrega os roteiros do ItemPedido com suas matérias-primas.
	 * 
	 * @param idItemPedido id do ItemPedido.
	 * @return Roteiros do ItemPedido.
	 * @throws AntaraException Erro genérico.
	 */
	public List<RoteiroItemPedido> initializeRoteirosItensPedidosVinculaPedidoOp(final Integer idItemPedido) throws AntaraException {
		// load is used, so an unknown id surfaces when the proxy is first touched, not as a null
		// here.
		ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
		dao.initialize(itemPedido.getRoteirosItensPedidos());
		// The roteiros collection is initialized first, so each roteiro's raw-material list can
		// then be loaded.
		for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
			dao.initialize(roteiroItemPedido.getRoteirosItensMatPrimas());
		}
		return itemPedido.getRoteirosItensPedidos();
	}

	/**
	 * Carrega a matéria-prima do roteiro com seu roteiro e detalhes.
	 * 
	 * @param idRoteiroItemMateriaPrima id da RoteiroItemMateriaPrima.
	 * @return RoteiroItemMateriaPrima inicializada.
	 * @throws AntaraException Erro genérico.
	 */
	public RoteiroItemMateriaPrima initializeRoteiroItemMatPrimaVinculaPedidoOp(final Integer idRoteiroItemMateriaPrima) throws AntaraException {
		RoteiroItemMateriaPrima roteiroItemMateriaPrima = this.dao.load(RoteiroItemMateriaPrima.class, idRoteiroItemMateriaPrima);
		this.dao.initialize(roteiroItemMateriaPrima.getRoteiroItemPedido());
		initializeDetalhe(roteiroItemMateriaPrima.getClasse());
		initializeDetalhe(roteiroItemMateriaPrima.getSubTipo());
		initializeDetalhe(roteiroItemMateriaPrima.getTamanho());
		initializeDetalhe(roteiroItemMateriaPrima.getTipoPelo());
		return roteiroItemMateriaPrima;
	}

	/**
	 * Loads an order with almost its whole graph: header associations, every item with its
	 * details, roteiros, production-order links, movements, indexers, commissions and
	 * reservations. A new association read outside the session must also be initialized here.
	 */
	public Pedido getPedidoHaasById(final Integer id) throws AntaraException {
		Pedido result = this.dao.load(Pedido.class, id);
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getTipoPedido());
		this.dao.initialize(result.getCliente());
		this.dao.initialize(result.getComprador());
		this.dao.initialize(result.getClienteEntrega());
		this.dao.initialize(result.getClienteFaturamento());
		this.dao.initialize(result.getModalidadePagamento());
		this.dao.initialize(result.getRepresentante());
		this.dao.initialize(result.getTextoGeral());
		this.dao.initialize(result.getCondicaoPagamento());
        // The payment condition is optional, so its installments are only loaded when it is
        // present.
        if (result.getCondicaoPagamento() != null) {
            this.dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
        }
		this.dao.initialize(result.getIndiceEconomico());
		this.dao.initialize(result.getCompanhia());
		this.dao.initialize(result.getPedidosObservacoes());
		initializeDetalhe(result.getGrupoArtigo());
		for (ItemPedido itemPedido : result.getItensPedidos()) {
			initializeDetalhe(itemPedido.getArtigo());
			this.dao.initialize(itemPedido.getCodigoUtilizado());
			// Origin and children exist only when the item has a used code.
			if (itemPedido.getCodigoUtilizado() != null) {
				this.dao.initialize(itemPedido.getCodigoUtilizado().getCodigoUtilizadoOrigem());
				for (CodigoUtilizado codigoUtilizado : itemPedido.getCodigoUtilizado().getCodigoUtilizadoFilhos()) {
					this.dao.initialize(codigoUtilizado);
				}
			}
			initializeDetalhe(itemPedido.getEstadoPele());
			initializeDetalhe(itemPedido.getCor());
			// The parent detail is read through the color, so that color must not be null.
			if (itemPedido.getCor() != null){
                initializeDetalhe(itemPedido.getCor().getDetalheCaracteristicaPai());
			}
            // Guards the nested operation-nature access. The item nature itself is initialized
            // again further down.
            if(itemPedido.getItemNatureza() != null) {
                this.dao.initialize(itemPedido.getItemNatureza().getNaturezaOperacao());
            }
			inicializaReservaProducao(itemPedido);
			initializeDetalhe(itemPedido.getCorFundo());
			initializeDetalhe(itemPedido.getEspessuraFinal());
			initializeDetalhe(itemPedido.getTamanho());
			initializeDetalhe(itemPedido.getQualidade());
			initializeDetalhe(itemPedido.getTipoAcabado());
			initializeDetalhe(itemPedido.getGrupoAnimal());
			initializeDetalhe(itemPedido.getModulo());
			initializeDetalhe(itemPedido.getAnimalBase());
			initializeDetalhe(itemPedido.getPigmento());
			initializeDetalhe(itemPedido.getBrilho());
			initializeDetalhe(itemPedido.getFixacao());
			initializeDetalhe(itemPedido.getToque());
			initializeDetalhe(itemPedido.getTingimento());
			initializeProdutoDetalhe(itemPedido.getProduto());
			this.dao.initialize(itemPedido.getCartela());
			// initializeCartela is only called for a present card.
			if (itemPedido.getCartela() != null) {
				initializeCartela(itemPedido.getCartela());
			}
			// The order-type chain is walked without null checks past the item order type, so an
			// item order type with no order type would fail here.
			if (itemPedido.getItemOrderType() != null) {
				this.dao.initialize(itemPedido.getItemOrderType());
				this.dao.initialize(itemPedido.getItemOrderType().getOrderType());
				this.dao.initialize(itemPedido.getItemOrderType().getOrderType().getOfficialQuotation());
			}
			this.dao.initialize(itemPedido.getNotaCliente());
			if (itemPedido.getNotaCliente() != null) {
				this.dao.initialize(itemPedido.getNotaCliente().getPessoa());
				this.dao.initialize(itemPedido.getNotaCliente().getSerieNotaFiscal());
			}
			this.dao.initialize(itemPedido.getItemNatureza());
			this.dao.initialize(itemPedido.getProcedencia());
			this.dao.initialize(itemPedido.getToleranciaPedido());
			this.dao.initialize(itemPedido.getUnidadeMedidaGer());
			this.dao.initialize(itemPedido.getUnidadeMedida());
			this.dao.initialize(itemPedido.getModulacao());
			this.dao.initialize(itemPedido.getRoteiroProducao());
			this.dao.initialize(itemPedido.getPais());
			this.dao.initialize(itemPedido.getTamanhoAnimalBase());
			this.dao.initialize(itemPedido.getArtigoCliente());
			this.dao.initialize(itemPedido.getGrupoTamanhoPrima());
			for (RoteiroItemPedido roip : itemPedido.getRoteirosItensPedidos()) {
				this.dao.initialize(roip);
				for (MovimentoPedido movimentoPedido : roip.getMovimentosPedidos()) {
					this.dao.initialize(movimentoPedido);
				}
				// The production-order link list may be null on a roteiro, so it is checked before
				// the loop.
				if (roip.getPedidosOp() != null) {
					for (PedidoOp peop : roip.getPedidosOp()) {
						this.dao.initialize(peop);
						this.dao.initialize(peop.getOrdemProducao());
						// A link may have no production order. All of that order's associations
						// are loaded only when it exists.
						if (peop.getOrdemProducao() != null) {
							this.dao.initialize(peop.getOrdemProducao().getEmpresa());
							this.dao.initialize(peop.getOrdemProducao().getLetraAno());
							this.dao.initialize(peop.getOrdemProducao().getTipoOrdemProducao());
							this.dao.initialize(peop.getOrdemProducao().getUnidadeMedida());
							this.dao.initialize(peop.getOrdemProducao().getUnidadeMedidaGer());
							this.dao.initialize(peop.getOrdemProducao().getCliente());
							this.dao.initialize(peop.getOrdemProducao().getFaseProducaoInicial());
							this.dao.initialize(peop.getOrdemProducao().getFaseProducaoFinal());
							this.dao.initialize(peop.getOrdemProducao().getPais());
							this.dao.initialize(peop.getOrdemProducao().getFluxoOperacional());
							this.dao.initialize(peop.getOrdemProducao().getItemGrupoTamPrima());
							this.dao.initialize(peop.getOrdemProducao().getCaracteristicaPele());
							this.dao.initialize(peop.getOrdemProducao().getTipoProduto());
							initializeProdutoDetalhe(peop.getOrdemProducao().getProduto());
							this.dao.initialize(peop.getOrdemProducao().getTingimento());
							this.dao.initialize(peop.getOrdemProducao().getTonalidade());
							this.dao.initialize(peop.getOrdemProducao().getCompanhia());
							this.dao.initialize(peop.getOrdemProducao().getFtEspessuraItem());
							this.dao.initialize(peop.getOrdemProducao().getArtigo());
							this.dao.initialize(peop.getOrdemProducao().getEspessuraFinal());
						}
					}
				}
			}
			for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
				this.dao.initialize(movimentoPedido);
			}
			for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
				initializeProdutoDetalhe(modulacaoItemPedido.getProduto());
				initializeDetalhe(modulacaoItemPedido.getClasse());
				for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
					// Assumes every indexer row has a parameter. A null parameter throws here.
					this.dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
				this.dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
			}
			this.dao.initialize(itemPedido.getItensPedidosComissoes());
			for (ItemPedidoComissao itemPedidoComissao : itemPedido.getItensPedidosComissoes()) {
				this.dao.initialize(itemPedidoComissao.getPessoaRepresentante());
			}
			this.dao.initialize(itemPedido.getListaReservasPedidosProducoes());
			for (ReservaPedidoProducao reservaPedidoProducao : itemPedido.getListaReservasPedidosProducoes()) {
				this.dao.initialize(reservaPedidoProducao.getReservaItemProducao());
			}
			List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes = itemPedido.getItensPedidosComissoesRepresentantes();
			// Calls Hibernate directly instead of the DAO. Initializing the collection before the
			// emptiness check makes sure the check sees loaded contents.
			Hibernate.initialize(itensPedidosComissoesRepresentantes);

			if (CollectionsUtil.isNotEmpty(itensPedidosComissoesRepresentantes)) {
				for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itensPedidosComissoesRepresentantes) {
					Hibernate.initialize(itemPedidoComissaoRepresentante);

					Hibernate.initialize(itemPedidoComissaoRepresentante.getRepresentante());
					Hibernate.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao());

					List<ItemPedidoComissaoItem> itensPedidosComissoesItens = itemPedidoComissaoRepresentante.getItensPedidosComissoesItens();

					Hibernate.initialize(itensPedidosComissoesItens);
					for (ItemPedidoComissaoItem itemPedidoComissaoItem : itensPedidosComissoesItens) {
						Hibernate.initialize(itemPedidoComissaoItem);
					}
				}
			}
		}
		// Transport data is loaded after all items, as the last step before returning.
		initializePedidoTransporte(result);
		return result;

	}

	/**
	 * Loads a roteiro with its raw materials and movements. load is used, so a missing id fails
	 * when the proxy is first touched.
	 */
	public RoteiroItemPedido getRoip(final Integer id) {
		RoteiroItemPedido roip = this.dao.load(RoteiroItemPedido.class, id);
		this.dao.initialize(roip.getRoteirosItensMatPrimas());
		for (RoteiroItemMateriaPrima rimp : roip.getRoteirosItensMatPrimas()) {
			this.dao.initialize(rimp);
		}
		for (MovimentoPedido mope : roip.getMovimentosPedidos()) {
			this.dao.initialize(mope);
		}

		return roip;
	}

	/**
	 * Returns the distinct roteiros linked to the given volumes. distinct removes the duplicates
	 * the join creates when several volumes point to one roteiro.
	 */
	public List<RoteiroItemPedido> getRoteirosItensPedidoFromVolumes(final VolumeFilterDTO bean) {
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select distinct roit ");
		hql.append("from RoteiroItemPedido as roit ");
		hql.append("inner join roit.pedidosVolumes as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("where  1 = 1  ");

		// hugeInHQL adds the volume restriction and its named parameters, so this query uses named
		// parameters, not positional ones.
		HQLUtil.hugeInHQL(bean.getVolumes(), "volu", hql, params);
		return this.dao.namedQuery(hql.toString(), params);
	}
	
	/**
	 * Finds an order by number, client and company. The example must carry a client and a company,
	 * or building the parameters throws NullPointerException.
	 */
	public Pedido getPedidoByNrClienteEmpresa(final Pedido example) {
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select pedi from Pedido pedi ");
		// The inner join on items leaves out orders without items, and it can repeat the order
		// once per item. uniqueNamedQuery expects a single result.
		hql.append("inner join pedi.itensPedidos itpe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("where  pedi.nrPedido = :nrPedido ");
		hql.append("  and  clie.cdPessoa = :cdPessoa ");
		hql.append("  and  empr.cdEmpresa = :cdEmpresa ");
		params.put("nrPedido", example.getNrPedido());
		params.put("cdPessoa", example.getCliente().getCdPessoa());
		params.put("cdEmpresa", example.getEmpresa().getCdEmpresa());
		Pedido pedido = (Pedido) this.dao.uniqueNamedQuery(hql.toString(), params);
		// When nothing is found, null is returned and no associations are initialized.
		if (pedido != null) {
			this.dao.initialize(pedido.getCondicaoPagamento());
			this.dao.initialize(pedido.getCliente());
			this.dao.initialize(pedido.getClienteEntrega());
			this.dao.initialize(pedido.getRepresentante());
			this.dao.initialize(pedido.getTipoPedido());
			this.dao.initialize(pedido.getEmpresa());
			this.dao.initialize(pedido.getClienteFaturamento());
			this.dao.initialize(pedido.getModalidadePagamento());
			this.dao.initialize(pedido.getIndiceEconomico());
			this.dao.initialize(pedido.getItensPedidos());
			for (ItemPedido itemPedido : pedido.getItensPedidos()) {
				this.dao.initialize(itemPedido.getMovimentosPedidos());
				inicializaReservaProducao(itemPedido);
			}
			this.dao.initialize(pedido.getCompanhia());
			this.dao.initialize(pedido.getPedidosObservacoes());
		}
		return pedido;
	}
	
	@SuppressWarnings("unchecked")
	public List<PedidoOp> getPedidoOP(final OrdemProducao ordemProducao) {
		// Fetches every order-production link for one production order. Each link's roteiro is
		// dereferenced, so a link with no roteiro would throw.
		final DetachedCriteria criteria = DetachedCriteria.forClass(PedidoOp.class, "peop");
		criteria.add(Restrictions.eq("peop.ordemProducao", ordemProducao));
		final List<PedidoOp> result = (List<PedidoOp>) this.dao.findByDetachedCriteria(criteria);
		for (final PedidoOp pedidoOp : result) {
			this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido());
		}
		return result;
	}
	
	public RoteiroItemPedido getRoteiroItemPedidpById(final Integer idRoteiroItemPedido) {
		// get, not load, is used so a missing id returns null, which the next line turns into a
		// business error.
		final RoteiroItemPedido roteiroItemPedido = this.dao.get(RoteiroItemPedido.class, idRoteiroItemPedido);
		ifThrowRoteiroItemPedido(roteiroItemPedido);
		initializeRoteiroItem(roteiroItemPedido);
		return roteiroItemPedido;
	}

	/**
	 * Throws a BusinessRuntimeException with the "X_INFORMADO_NAO_EXISTE" message, naming the
	 * roteiro item, when the lookup returned null.
	 */
	private void ifThrowRoteiroItemPedido(final RoteiroItemPedido roteiroItemPedido) {
		if (roteiroItemPedido == null) {
			throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_INFORMADO_NAO_EXISTE"), new String[] { DefaultMessages.get("ROTEIRO_ITEM_PEDIDO") }));
		}
	}

}
