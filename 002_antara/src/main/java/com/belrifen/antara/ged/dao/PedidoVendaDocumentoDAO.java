/*
 * Reads and saves the links between sales orders and GED documents. findDocumentoGedByPedido finds
 * the documents that relate to an order through its client, the client's country, the item
 * products, their groups or their article detail. It returns only the newest version of each. load
 * fetches an order's link rows by id and hands them to PedidoVendaDocumentoInitializer to load
 * their associations.
 */
package com.belrifen.antara.ged.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.ged.domain.DocumentoGedVersao;
import com.belrifen.antara.ged.domain.PedidoVendaDocumento;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class PedidoVendaDocumentoDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * This overload saves the order itself, not a link row.
	 */
	public void save(Pedido pedido) {
		dao.save(pedido);
	}

	@SuppressWarnings("unchecked")
	public List<DocumentoGedVersao> findDocumentoGedByPedido(Pedido pedido) {
		
		HQLBuilder hql = new HQLBuilder();
		
		// The left joins repeat a version once per related row, so distinct keeps each version a
		// single time.
		hql.append( "select distinct dogv ");
		hql.append( "from DocumentoGedVersao dogv ");
		hql.append( "left join dogv.documentoGed doge ");
		hql.append( "left join doge.pessoasRelacionadas pere ");
		hql.append( "left join doge.paisesRelacionados pare ");
		hql.append( "left join doge.produtosRelacionados prre ");
		hql.append( "left join doge.gruposPessoasRelacionados gpre ");
		hql.append( "left join doge.gruposProdutosRelacionados grpr ");
		hql.append( "left join doge.artigosRelacionados arre ");
		// A document matches when any single relation ties it to the order; two relations on one
		// document still return it once.
		hql.append( "where exists ( ");
		hql.append( "	select 1 ");
		hql.append( "	from Pedido pedi ");
		hql.append( "	inner join pedi.cliente clie ");
		hql.append( "	inner join clie.cidade cida ");
		hql.append( "	inner join cida.unidadeFederativa unfe ");
		hql.append( "	inner join unfe.pais pais ");
		hql.append( "	inner join pedi.itensPedidos itpe ");
		hql.append( "	inner join itpe.produto prod ");
		hql.append( "    inner join clie.tiposPessoas tipe ");
		hql.append( "    inner join tipe.grupoPessoa grpe ");
		hql.append( "    inner join prod.grupoProduto gpit ");
		// The with clause limits product details to the ARTIGO characteristic, so ipar holds only
		// article values; a product without one leaves ipar null and matches no arre.
		hql.append( "    left join prod.produtosDetalhes part with part.caracteristica.idCaracteristica = :idCaracteristicaArtigo",
												CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append( "    left join part.detalheCaracteristica ipar ");
		// The order id is bound as a named parameter together with the clause text.
		hql.append( "	where pedi.idPedido = :idPedidoParam ", pedido.getIdPedido());
		hql.append( "	and (pere = clie ");
		hql.append( "	or pais = pare ");
		hql.append( "	or prod = prre ");
		hql.append( "    or grpe = gpre ");
		hql.append( "    or gpit = grpr ");
		hql.append( "    or ipar = arre ");
		hql.append( ")) ");
		// Only the highest nrVersao per document passes; a document with versions 1, 2 and 3
		// returns version 3 alone.
		hql.append( "and dogv.nrVersao = ( ");
		hql.append( "	select max(hemi.nrVersao) from DocumentoGedVersao hemi ");
		hql.append( "	where hemi.documentoGed = doge ");
		hql.append( ") ");

		return (List<DocumentoGedVersao>) this.dao.namedQuery( 
				hql.toString(), hql.toNamedParameters() );
	}

	@SuppressWarnings("unchecked")
	public List<PedidoVendaDocumento> load(Integer idPedido) {
		
		final DetachedCriteria criteria = DetachedCriteria.forClass(PedidoVendaDocumento.class);
		// Filters on the order id through the pedidoVenda association path.
		criteria.add( Restrictions.eq("pedidoVenda.id", idPedido) );
		
		final List<PedidoVendaDocumento> result = this.dao.findByDetachedCriteria(criteria);	
		
		// Association loading happens here, and an empty result is skipped.
		PedidoVendaDocumentoInitializer.initializeList(result);
		
		return result;
	}

	public void save(PedidoVendaDocumento documento) {
		this.dao.save(documento);
	}

}
