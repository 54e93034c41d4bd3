/*
 * Builds and runs the on-time delivery report query, adding up delivered movement quantity per
 * ordered item line within a delivery-date window for one company. The fixed clauses always apply,
 * and each optional filter adds one condition only when it is set. The service above calls it with
 * the report filter and gets back view rows built from the selected aliases.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.OnTimeDeliveryView;
import com.belrifen.antara.venda.pedido.relatorio.OnTimeDeliveryRepFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class OnTimeDeliveryDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<OnTimeDeliveryView> queryReport( OnTimeDeliveryRepFilter filter ){
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select ");
		// The aliases must match the properties of OnTimeDeliveryView, which the rows are mapped
		// into.
		hql.append(" sum( mope.qtMovimento )  as qtEntregaAtual    ");
		hql.append(" ,itpe.qtPedido       as poQuantity            ");
		hql.append(" ,pecom.nmRazaoSocial as nmShipToPartyCustomer ");
		hql.append(" ,clien.nmRazaoSocial as nmSalesOrderCustomer  ");
		hql.append(" ,itpe.dtEntrega      as dtEntrega             ");
		hql.append("from MovimentoPedido            mope   ");
		hql.append(" inner join mope.empresa as emp ");
		hql.append("inner join mope.itemPedido      itpe   ");
		hql.append("inner join itpe.pedido          pedi   ");
		// These are left joins, so an order with no delivery client or buyer still appears, with
		// that name empty; when the buyer or customer filter below is set, such rows drop out
		// because the condition cannot match them.
		hql.append("left  join pedi.clienteEntrega  clien  ");
		hql.append("left  join pedi.comprador       pecom  ");
		hql.append("inner join itpe.artigo          arti   ");
		hql.append("inner join itpe.cor             cor    ");
		hql.append("inner join itpe.espessuraFinal  espf   ");
		hql.append("inner join itpe.produto         prod   ");
		hql.append(" where 1=1 ");
		// Only movements of these three types are summed; other movement types never count toward
		// the delivered quantity.
		hql.append(" and ( mope.dmTipoMovimentoPedido in ('4', '5', '6') ) ");
		// The date range is split over two appends, each registering its own named parameter, so
		// dtInicial and dtFinal both need values.
		hql.append("and itpe.dtEntrega between :dtInicial  ",filter.getDtInicial());
		hql.append("and :dtFinal ",filter.getDtFinal());
		hql.append(" and emp.cdEmpresa = :cdEmpresa ",filter.getEmpresa().getCdEmpresa());
		
		// A null filter field means no restriction on that attribute.
		if ( filter.getBuyer() != null ){
			hql.append( "and pecom.cdPessoa = :cdPecom ", filter.getBuyer().getCdPessoa() );
		}

		if ( filter.getSalesOrderCustomer() != null ){
			hql.append( "and clien.cdPessoa = :cdClien ", filter.getSalesOrderCustomer().getCdPessoa() );
		}
		
		if ( filter.getArtigo() != null ){
			hql.append( "and arti.idDetalheCaracteristica = :idArtigo ", filter.getArtigo().getIdDetalheCaracteristica() );
		}
		
		if ( filter.getCor() != null ){
			hql.append( "and cor.idDetalheCaracteristica = :idCor ", filter.getCor().getIdDetalheCaracteristica() );
		}
		
		if ( filter.getEspessura() != null ){
			hql.append( "and espf.idDetalheCaracteristica = :idEspesFinal ", filter.getEspessura().getIdDetalheCaracteristica() );
		}
		
		if ( filter.getProduto() != null ){
			hql.append( "and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto() );
		}
		
		// Every non-aggregated column in the select must be listed here for the sum to be valid.
		hql.append(" group by itpe.qtPedido        ");
		hql.append(" \t\t ,pecom.nmRazaoSocial  ");
		hql.append(" \t\t ,clien.nmRazaoSocial  ");
		hql.append(" \t\t ,itpe.dtEntrega       ");

		return dao.namedQuery(OnTimeDeliveryView.class, hql.toString(), hql.toNamedParameters() );
	}

}
