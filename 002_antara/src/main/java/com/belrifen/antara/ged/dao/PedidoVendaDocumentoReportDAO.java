/*
 * Builds and runs one HQL report query over order–document links, mapping each row into
 * PedidoVendaDocumentoReportView through the select aliases. The filter gives the delivery-date
 * range, an optional client and a status that may restrict rows to links not yet marked OK.
 */
package com.belrifen.antara.ged.dao;

import com.belrifen.antara.enums.StatusDocumentoReport;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoFilter;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoReportView;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PedidoVendaDocumentoReportDAO {

	@Resource
	private DaoManager dao;
	
	public List<PedidoVendaDocumentoReportView> reportList(PedidoVendaDocumentoFilter filter) {
		
		final HQLBuilder hql = new HQLBuilder();
		
		// Each alias has to match a property of PedidoVendaDocumentoReportView for the rows to be
		// mapped.
		hql.append( " select clie.nmFantasia as nmCliente ");
		hql.append( "	   ,peve.nrPedido as nrPedido ");
		hql.append( "	   ,peve.nrPedidoCliente as nrPedidoCliente ");
		hql.append( "	   ,peve.dtEmissao as dtEmissao ");
		// The delivery date shown is the latest dtEntrega among the order's items.
		hql.append( "	   ,(select max(itpe.dtEntrega) from ItemPedido itpe  ");
		hql.append( "		 inner join itpe.pedido pedi ");
		hql.append( "		 where pedi.idPedido = peve.idPedido) as dtEntrega");
		hql.append( "	   ,tido.nmTipoDocumento as nmTipoDocumento ");
		hql.append( "	   ,doge.cdDocumento as cdDocumento ");
		hql.append( "	   ,usco.nmUsuario as nmUsuarioConfirmacao ");
		hql.append( "	   ,pevd.dataConfirmacao as dtConfirmacao ");
		hql.append( "	   ,usok.nmUsuario as nmUsuarioOk ");
		hql.append( "	   ,pevd.dataOK as dtOk ");
		hql.append( "	   ,docu.dtValidade as dtValidade ");
		hql.append( " from PedidoVendaDocumento pevd ");
		hql.append( " inner join pevd.pedidoVenda peve ");
		hql.append( " inner join peve.cliente clie ");
		hql.append( " inner join pevd.documento docu ");
		hql.append( " inner join docu.documentoGed doge ");
		hql.append( " inner join doge.tipoDocumento tido ");
		// Left joins keep links that nobody has confirmed or marked OK, and their user names come
		// back null.
		hql.append( " left join pevd.usuarioConfirmacao usco ");
		hql.append( " left join pevd.usuarioOK usok ");
		// The range applies to the latest item delivery date and is inclusive at both ends; an
		// order with no items has a null maximum and is left out.
		hql.append( " where (select max(itpe.dtEntrega) from ItemPedido itpe  ");
		hql.append( "		 inner join itpe.pedido pedi ");
		hql.append( "		 where pedi.idPedido = peve.idPedido) between :dtInicial ", filter.getDtInicial());
		hql.append( "												  and :dtFinal ", filter.getDtFinal());
		// The client clause goes through appendNullable, which gets the client and a function that
		// extracts cdPessoa from it.
		hql.appendNullable( " and clie.cdPessoa = :cdCliente ", filter.getCliente(), (Pessoa clie) -> clie.getCdPessoa() );
		
		// Only NAO_OK adds a condition; any other status, including null, lists links whether or
		// not they are OK.
		if (StatusDocumentoReport.NAO_OK.equals(filter.getStatusDocumento())) {
			hql.append( " and pevd.dataOK is null " );
		}
		
		return dao.namedQuery(PedidoVendaDocumentoReportView.class, hql.toString(), hql.toNamedParameters() );
		
	}

}
