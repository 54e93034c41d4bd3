/*
 * Lists the movements of one sale-order item, each joined to its company, order, order type,
 * customer, optional invoice and units, as MovimentoPedidoVendaView rows through the injected
 * DaoManager. The single query always filters by the item id, and optionally by movement type and
 * by movement date.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoVendaView;
import com.belrifen.antara.venda.pedido.domain.PesquisaItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * DAO para o subformulário de itens do pedido.
 */
@AntaraService
public class MovimentoPedidoFaturadoDAO
{
	
	/**
	 * Injected by the container; it runs the named-parameter query.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Método para pesquisar a lista de MovimentoPedido de um item de um pedido.
	 * 
	 * @return List retorna lista de movimentos do item
	 * que atenderem ao filtro.
	 * @throws PersistenceMechanismException 
	 * @throws AntaraException 
	 */
	public List<MovimentoPedidoVendaView> pesquisaMovimentosPedidosFaturados( PesquisaItemPedido pesquisaItemPedido ) throws PersistenceMechanismException, AntaraException
	{
		// Text and named values are built together; every ":name" appended must have a matching
		// key put in params.
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select mope.idMovimentoPedido as mopeIdMovimentoPedido ");
		hql.append("      ,pedi.nrAno as pediNrAno ");
		hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,mope.sqMovimentoPedido as mopeSqMovimentoPedido ");
		hql.append("      ,mope.dtMovimento as mopeDtMovimento ");
		hql.append("      ,mope.dmTipoMovimentoPedido as dmTipoMovimentoPedido ");
		hql.append("      ,mope.qtMovimento as mopeQtMovimento ");
		hql.append("      ,mope.qtMovimentoGer as mopeQtMovimentoGer ");
		hql.append("      ,nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente ");
		hql.append("      ,emfa.nmFantasia as emfaNmFantasia ");
		hql.append("      ,mope.txObservacao as mopeTxObservacao ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.empresa as emfa ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		// Left joins keep movements that have no invoice item or units; those columns then come
		// back null.
		hql.append("left  join mope.itemNotaCliente as itnc ");
		hql.append("left  join itnc.notaCliente as nocl ");
		hql.append("left  join itpe.unidadeMedida as unme ");
		hql.append("left  join itpe.unidadeMedidaGer as unmg ");
		hql.append("where itpe.idItemPedido = :idItemPedido ");
		
		params.put("idItemPedido", pesquisaItemPedido.getIdItemPedido() );
		
		// The type filter is added only when the list is neither null nor empty; otherwise every
		// movement type is returned.
		if( !((pesquisaItemPedido.getDmTipoMovimentoPedidoList() == null) || ("".equals(pesquisaItemPedido.getDmTipoMovimentoPedidoList())) ) )
		{
			hql.append("  and mope.dmTipoMovimentoPedido in (:dmTipoMovimentoPedido) ");
			params.put("dmTipoMovimentoPedido", pesquisaItemPedido.getDmTipoMovimentoPedidoList() );
		}
		
		// With only the start date, the filter matches movements on exactly that date. With both
		// dates, it matches the inclusive range. With only the end date, no date condition is
		// added.
		if( pesquisaItemPedido.getDtEmissaoInicial() != null )
		{
			params.put("dtEmissaoInicial", pesquisaItemPedido.getDtEmissaoInicial() );
			if( pesquisaItemPedido.getDtEmissaoFinal() != null )
			{
				hql.append("  and mope.dtMovimento between :dtEmissaoInicial and :dtEmissaoFinal ");
				params.put("dtEmissaoFinal", pesquisaItemPedido.getDtEmissaoFinal() );
			}
			else
			{
				hql.append("  and mope.dtMovimento = :dtEmissaoInicial ");
			}
		}
		
	    return dao.namedQuery(MovimentoPedidoVendaView.class,hql.toString(),params);
	}
	
}
