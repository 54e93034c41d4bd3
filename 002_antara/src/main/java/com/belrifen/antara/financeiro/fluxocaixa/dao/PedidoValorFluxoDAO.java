/*
 * Reads and updates cash-flow values tied to order items for three kinds of orders: sales,
 * purchases and leather purchases. Each query method builds an HQL select with HQLBuilder and
 * filters by a movement date range, by an optional item status, and by a value status of '0' or
 * '1'. It then maps the rows into its own view type. The two write methods change the status of
 * one ValorFluxo by id, which takes that value out of what the queries return. Queries and writes
 * share only the injected DaoManager.
 */
package com.belrifen.antara.financeiro.fluxocaixa.dao;

import com.belrifen.antara.enums.SituacaoPedidoEnum;
import com.belrifen.antara.financeiro.domain.PedidoValorFluxoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.PedidoCompraCouroValorFluxoView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.PedidoCompraValorFluxoView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.PedidoValorFluxoView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.PedidoVendaValorFluxoView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PedidoValorFluxoDAO {

	@Resource
	private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<? extends PedidoValorFluxoView> queryPedidoVenda(PedidoValorFluxoFilter filter){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select pedi.nrPedido as nrPedido ");
		hql.append("		,itpe.sqItemPedido as sqItemPedido ");
		hql.append("		,clie.nmFantasia as nmCliente ");
		hql.append("		,pedi.dmSituacao as dmSituacaoPedido ");
		hql.append("		,itpe.dmSituacao as dmSituacaoItemPedido ");
		hql.append("		,mope.dmTipoMovimentoPedido as tipoMovimentoPedido ");
		hql.append("		,mope.dtMovimento as dtMovimentoPedido ");
		hql.append("		,vafl.nrDocumento as nrDocumentoFluxo ");
		hql.append("		,vafl.dtPrevisto as dtPrevistaFluxo ");
		hql.append("		,vafl.idValoresFluxo as idValorFluxo ");
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.cliente clie ");
		hql.append(" inner join pedi.itensPedidos itpe ");
		hql.append(" inner join itpe.movimentosPedidos mope ");
		hql.append(" inner join itpe.valoresFluxos vafl ");
		// Each date travels with its fragment and is bound later through toNamedParameters(). With
		// between, both the start and end dates are inclusive.
		hql.append(" where mope.dtMovimento between :dtInicial ", filter.getDtInicial());
		hql.append("						and :dtFinal", filter.getDtFinal());
		// Calling equals on the enum constant keeps a null status from throwing. For any status
		// other than FECHADO, including null, items of every situation stay in.
		if (SituacaoPedidoEnum.FECHADO.equals(filter.getStatusPedido())){
			hql.append(" and itpe.dmSituacao <> '0' ");
		}
		// Only values in situation '0' or '1' are listed. The "2" and "3" written by baixarFluxo
		// and cancelarFluxo therefore drop a value from all three queries.
		hql.append(" and vafl.dmSituacao in ('0', '1') ");
		return dao.namedQuery(PedidoVendaValorFluxoView.class, hql.toString(), hql.toNamedParameters());
	}
	
	
	@SuppressWarnings("unchecked")
	public List<? extends PedidoValorFluxoView> queryPedidoCompra(PedidoValorFluxoFilter filter){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select peco.nrPedidoCompra as nrPedidoCompra ");
		hql.append("		,itpc.sqItemPedidoCompra as sqItemPedidoCompra ");
		hql.append("		,forn.nmFantasia as nmFornecedor ");
		hql.append("		,peco.dmSituacao as dmSituacaoPedidoCompra ");
		hql.append("		,itpc.dmSituacao as dmSituacaoItemPedidoCompra ");
		hql.append("		,mopc.dmTipoMovimento as tipoMovimentoCompra ");
		hql.append("		,mopc.dtMovimento as dtMovimentoPedido ");
		hql.append("		,vafl.nrDocumento as nrDocumentoFluxo ");
		hql.append("		,vafl.dtPrevisto as dtPrevistaFluxo ");
		hql.append("		,vafl.idValoresFluxo as idValorFluxo ");
		hql.append(" from ValorFluxoItemPedidoCompra vfpc ");
		hql.append(" inner join vfpc.itemPedidoCompra itpc ");
		hql.append(" inner join itpc.pedidoCompra peco ");
		hql.append(" inner join peco.pessoaFornecedor forn ");
		hql.append(" inner join itpc.movtosPedidosCompras mopc ");
		hql.append(" inner join vfpc.valorFluxo vafl ");
		hql.append(" where mopc.dtMovimento between :dtInicial ", filter.getDtInicial());
		hql.append("						and :dtFinal", filter.getDtFinal());
		
		if (SituacaoPedidoEnum.FECHADO.equals(filter.getStatusPedido())){
			hql.append(" and itpc.dmSituacao <> '0' ");
		}
		hql.append(" and vafl.dmSituacao in ('0', '1') ");
		
		return dao.namedQuery(PedidoCompraValorFluxoView.class, hql.toString(), hql.toNamedParameters());
	}
	
	@SuppressWarnings("unchecked")
	public List<? extends PedidoValorFluxoView> queryPedidoCompraCouro(PedidoValorFluxoFilter filter){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("		,ipcc.sqItemPedidoCompraCouro as sqItemPedidoCompraCouro ");
		hql.append("		,forn.nmFantasia as nmFornecedor ");
		hql.append("		,pecc.dmSituacao as dmSituacaoPedidoCompraCouro ");
		hql.append("		,ipcc.dmSituacao as dmSituacaoItemPedidoCompraCouro ");
		hql.append("		,mpcc.dmTipoMovimento as tipoMovimentoCompraCouro ");
		hql.append("		,mpcc.dtMovimento as dtMovimentoPedido ");
		hql.append("		,vafl.nrDocumento as nrDocumentoFluxo ");
		hql.append("		,vafl.dtPrevisto as dtPrevistaFluxo ");
		hql.append("		,vafl.idValoresFluxo as idValorFluxo ");
		hql.append(" from PedidoCompraCouro pecc ");
		hql.append(" inner join pecc.fornecedor forn ");
		hql.append(" inner join pecc.itensPedidosComprasCouros ipcc ");
		hql.append(" inner join ipcc.movimentosPedidosComprasCouros mpcc ");
		hql.append(" inner join ipcc.itensPedidosComprasCourosValoresFluxos vafl ");
		hql.append(" where mpcc.dtMovimento between :dtInicial ", filter.getDtInicial());
		hql.append("						and :dtFinal", filter.getDtFinal());
		
		if (SituacaoPedidoEnum.FECHADO.equals(filter.getStatusPedido())){
			hql.append(" and ipcc.dmSituacao <> '0' ");
		}
		hql.append(" and vafl.dmSituacao in ('0', '1') ");
		
		return dao.namedQuery(PedidoCompraCouroValorFluxoView.class, hql.toString(), hql.toNamedParameters());
	}
	
	
	/**
	 * Loads the ValorFluxo by id, sets its situation to "2" and saves it. No other field is
	 * touched. From then on the value falls outside the '0'/'1' filter of the queries above.
	 */
	public void baixarFluxo(Integer idValorFluxo){
		ValorFluxo vaflu = dao.load(ValorFluxo.class, idValorFluxo);
		vaflu.setDmSituacao("2");
		dao.save(vaflu);
	}
	
	/**
	 * Does the same steps as baixarFluxo, but writes situation "3".
	 */
	public void cancelarFluxo(Integer idValorFluxo){
		ValorFluxo vaflu = dao.load(ValorFluxo.class, idValorFluxo);
		vaflu.setDmSituacao("3");
		dao.save(vaflu);
	}
}
