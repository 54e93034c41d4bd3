/*
 * Stores and reads proforma records through the injected DaoManager, and fully loads the lazy
 * Hibernate graph of each entity it returns. That graph covers the bank, text, company, the linked
 * order item, and that item's order with its customer, indices, payment condition, every order
 * item and product, plus each proforma item's references. Lookups by order join Proforma to
 * itemPedido and then to pedido. The two report queries flatten a single proforma id into
 * ProformaView rows: one reads the proforma's own items, the other reads every item of the order.
 * A separate query lists an order's export addresses.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.Proforma;
import com.belrifen.antara.venda.exportacao.domain.ProformaItem;
import com.belrifen.antara.venda.exportacao.dto.ProformaEnderecoExportacaoView;
import com.belrifen.antara.venda.exportacao.dto.ProformaView;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraRepository
public class ProformaDAO {

	@Resource private DaoManager dao;

	@SuppressWarnings("unchecked")
	public Proforma save(Proforma bean) {
		dao.save(bean);
		// Flushing sends the pending SQL at once, so database errors for this bean surface in this
		// call rather than later in the session.
		dao.flush();
		return bean;
	}

	/**
	 * Finds the proforma with status 'A' whose order item belongs to the given order. The pedido
	 * must not be null, since its id is read directly, and at most one active proforma per order
	 * is expected here.
	 */
	public Proforma buscaProforma(Pedido pedido) {
		final StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select pg ");
		hql.append(" from Proforma pg ");
		hql.append(" inner join pg.itemPedido ip ");
		hql.append(" inner join ip.pedido pe ");
		hql.append(" where pg.dmStatus = 'A' ");
		hql.append(" and pe.idPedido = ? ");
		params.add(pedido.getIdPedido());

		Proforma uniqueResult = (Proforma) dao.uniqueResult(hql.toString(), params.toArray());
		// With no match the result is null, and it is returned without initialization.
		if(uniqueResult != null){
			initialize(uniqueResult);
		}
		return uniqueResult;
	}


	/**
	 * Results come back newest first, by dtEmissao descending. Each one is initialized, and its
	 * customer is copied from the linked order so callers can read it from the proforma directly.
	 */
	public List<Proforma> query(Proforma example) {
		List <Proforma> proformasFound = dao.queryByExample(Proforma.class, example, new String[] { "dtEmissao DESC"});

		if (!proformasFound.isEmpty()){
			for (Proforma proforma : proformasFound) {
				initialize(proforma);
				proforma.setCliente(proforma.getItemPedido().getPedido().getCliente());
			}
		}
		return proformasFound;
	}

	/**
	 * Reloads by id only, ignoring the rest of the selection. It then initializes the proforma and
	 * copies the customer from the linked order, as query does, so the id must exist.
	 */
	public Proforma load(Proforma selection) {
		Proforma proforma = dao.get(Proforma.class, selection.getIdProforma());
		initialize(proforma);
		proforma.setCliente(proforma.getItemPedido().getPedido().getCliente());
		return proforma;
	}

	/**
	 * Forces loading of every association listed here. The chains are dereferenced without null
	 * checks, so the proforma, its itemPedido, the order, the order's customer and each order
	 * item's produto must be present, or a NullPointerException follows.
	 */
	public void initialize(Proforma proforma){
		Hibernate.initialize(proforma);
		Hibernate.initialize(proforma.getBancoExportacao());
		Hibernate.initialize(proforma.getTexto());
		Hibernate.initialize(proforma.getEmpresa());

		Hibernate.initialize(proforma.getItemPedido());
		Hibernate.initialize(proforma.getItemPedido().getPedido());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getIndiceEconomico());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getCliente());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getTextoGeral());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getCliente().getIndiceEconomico());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getCliente().getIndiceEconomicoFinanceiro());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getTipoPedido());
		Hibernate.initialize(proforma.getItemPedido().getPedido().getCondicaoPagamento());

		Hibernate.initialize(proforma.getItemPedido().getPedido().getItensPedidos());
		// Every item of the whole order is loaded, not only the one linked to the proforma,
		// together with each item's product and that product's superior product.
		if (CollectionsUtil.isNotEmpty(proforma.getItemPedido().getPedido().getItensPedidos())){
			for (ItemPedido itemPedido : proforma.getItemPedido().getPedido().getItensPedidos()) {
				Hibernate.initialize(itemPedido);
				Hibernate.initialize(itemPedido.getProduto());
				Hibernate.initialize(itemPedido.getProduto().getProdutoSuperior());
			}
		}

		// The proforma items are optional, so a null or empty collection skips this block. Each
		// item's own references and its back link to the proforma are loaded.
		if (null != proforma.getProformaItens() && CollectionsUtil.isNotEmpty(proforma.getProformaItens())) {
			for (ProformaItem proformaItem : proforma.getProformaItens()) {
				
				Hibernate.initialize(proformaItem.getArtigo());
				Hibernate.initialize(proformaItem.getCor());	
				Hibernate.initialize(proformaItem.getEspessura());
				Hibernate.initialize(proformaItem.getProduto());
				Hibernate.initialize(proformaItem.getUnidadeMedida());
				Hibernate.initialize(proformaItem.getProforma());
			}
		}
	}

	public void delete(Proforma bean) {
		dao.delete(bean);
	}
	
	/**
	 * Counts proformas for the order whose status is anything but 'C'. This is wider than
	 * buscaProforma, which accepts only 'A': an order with one 'A' and one 'C' proforma gives a
	 * count of 1 and returns true.
	 */
	public boolean pedidoJaUtilizado(Pedido pedido) {
		final StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(pg) "); 
		hql.append(" from Proforma pg "); 
		hql.append(" inner join pg.itemPedido ip "); 
		hql.append(" inner join ip.pedido pe "); 
		hql.append(" where pg.dmStatus <> 'C' "); 
		hql.append(" and pe.idPedido = ? "); 
		params.add(pedido.getIdPedido());		

		Number count =  (Number)dao.uniqueResult(hql.toString(), params.toArray());
		// A null count is treated as unused. Otherwise any positive count means the order already
		// has a proforma.
		return count == null ? false : count.doubleValue() > 0;
	}
	
	/**
	 * Builds report rows from the proforma's own items. The inner join on unidadeMedida drops
	 * items that have no unit; all other links are left joins.
	 */
	public List<ProformaView> queryReport(Proforma proforma) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		hql.append("select prgo.nrProforma as nrProforma ");
		hql.append("      ,prgo.dtEmissao as dtEmissao ");
		// The product name falls back through the hierarchy. For a product P whose superior S has
		// no superior of its own, prsu2 is null and S's name is used; with no superior at all, P's
		// own name is used.
		hql.append("      ,coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) as  nmProdutoSuperior ");
		hql.append("      ,itpr.txArtigoCliente as txArtigo ");
		hql.append("      ,itpr.txCorCliente as txCorCliente ");
		hql.append(" \t  ,cor.nmDetalheCaracteristica as txCor ");
		hql.append("      ,itpr.quantidade as quantidade ");
		hql.append("      ,itprUnme.txUnidadeMedidaExportacao as cdUnidadeMedida ");
		hql.append("      ,itpr.vlVenda as vlItem ");
		hql.append("      ,inec.nmSiglaIndiceEconomico as moeda ");		
		hql.append("      ,itpr.dtEntrega as dtEmbarque "); 
		hql.append("      ,itpr.dtPrimeiraConfirmacao as dtExFactory1Confirm ");
		hql.append("      ,prgo.localDestino as localDestino ");
		hql.append("      ,prgo.dtEmbarque as ultimaDataEmbarque ");
		hql.append("      ,copa.nmCondicaoPagamento as paymentTerms ");
		hql.append("      ,baex.txTextoGeral as paymentTo ");
		hql.append("      ,peob.txObservacao as specialInstructions ");
		hql.append("      ,prgo.observacao as observacoesComplementares ");
		hql.append("      ,peob.txObservacao as specialInstructions ");
		hql.append("      ,prgo.observacao as observacoesComplementares ");
		hql.append("      ,petr.dmViaTransporte as shipment ");
		hql.append("      ,petr.dmSiglaFrete as incoterms ");		
		hql.append("      ,prgo.dmStatus as dmStatus ");
		hql.append("      ,itpr.nrPedidoCliente as nrPedidoCliente ");
		hql.append("from ProformaItem itpr ");
		hql.append("inner join itpr.unidadeMedida as itprUnme ");		
		hql.append("left join itpr.proforma prgo ");
		hql.append("left join prgo.itemPedido itpe ");		
		hql.append("left join itpr.produto prod ");
		hql.append("left join itpr.cor cor ");
		hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = 60 ");
		hql.append("left join prde.detalheCaracteristica clas ");
		hql.append("left join prod.produtoSuperior prsu ");
		hql.append("left join itpe.pedido pedi ");		
		hql.append("left join pedi.observacao peob ");
		hql.append("left join prsu.produtoSuperior as prsu2 ");
		hql.append("left join pedi.indiceEconomico inec ");
		hql.append("left join itpe.itensPedidosIdx idx ");
		hql.append("left join idx.parametroIndexador pain ");
		hql.append("left join pain.indiceEconomico inecIdx ");
		hql.append("left join pedi.condicaoPagamento copa ");
		hql.append("left join prgo.bancoExportacao baex ");		
		hql.append("left join pedi.pedidosTransportes petr ");
		// Although the joins are left joins, this equality excludes rows where either index is
		// null. Only rows whose order currency matches an indexer's currency survive, and the
		// moeda column relies on that match.
		hql.append("where inec = inecIdx ");
		hql.append("and prgo.idProforma = :idProforma ");		
		hql.append("order by coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) ");
		hql.append("        ,itpr.txArtigoCliente ");
		hql.append("        ,itpr.txCorCliente ");

		// The proforma must carry an id; it is bound as the only named parameter.
		parameters.put("idProforma", proforma.getIdProforma());

		return dao.namedQuery(ProformaView.class, hql.toString(), parameters);
	}
	
	@SuppressWarnings("unchecked")
	public List<ProformaEnderecoExportacaoView> buscaEnderecosExportacoes(Pedido pedido) {
	    Map<String, Object> parameters = new HashMap<String, Object>();
	    final StringBuffer hql = new StringBuffer();
	    hql.append(" select enex.dmTipoEndereco as tipoEndereco ");
	    hql.append("       ,enex.nmInvoiceEndereco as endereco ");
	    hql.append("       ,enex.nmAddress1 as nmAddress1 ");
	    hql.append("       ,enex.nmAddress2 as nmAddress2 ");
	    hql.append("       ,enex.nmAddress3 as nmAddress3 ");
	    hql.append("       ,enex.nmAddress4 as nmAddress4 ");
	    hql.append("       ,enex.nmContato as nmContato ");
	    hql.append("       ,enex.txTelefone as txTelefone ");
	    hql.append("       ,enex.txFax as txFax ");
	    hql.append(" from Pedido pedi ");
	    hql.append(" inner join pedi.enderecosExportacoes enex ");
	    // The always-true condition lets the optional filter be appended with a leading "and".
	    hql.append(" where 1=1 ");

	    // A null pedido adds no filter, so addresses of every order are returned.
	    if (pedido != null) {
	      hql.append(" and pedi.idPedido = :idPedido ");
	      parameters.put("idPedido", pedido.getIdPedido());
	    }

	    return dao.namedQuery(ProformaEnderecoExportacaoView.class, hql.toString(), parameters);
	}
	
	/**
	 * Unlike queryReport, rows come from the order's items. The path goes from the proforma's
	 * order item (itpe1) to its order and then to all of that order's itensPedidos (itpe), so one
	 * row appears per order item.
	 */
	public List<ProformaView> queryReportDigitado(Proforma proforma) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		hql.append(" select  prgo.nrProforma as nrProforma ");
		hql.append("        ,prgo.dtEmissao as dtEmissao ");
		hql.append(" \t    ,coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) as  nmProdutoSuperior ");
		// The customer's article text wins, and the article's characteristic name is used when
		// that text is null.
		hql.append(" \t    ,coalesce(itpe.txArtigoCliente, arti.nmDetalheCaracteristica) as txArtigo ");
		hql.append(" \t    ,itpe.txCorCliente as txCorCliente ");
		hql.append(" \t    ,cor.nmDetalheCaracteristica as txCor ");
		hql.append("        ,pedi.nrPedido as nrPedido  ");
		hql.append(" \t    ,espe.nmDetalheCaracteristica as txEspessura ");
		hql.append(" \t    ,clas.nmDetalheCaracteristica as txClasse ");
 		hql.append(" \t    ,itpe.qtPedido as quantidade ");		
		hql.append(" \t    ,unme.txUnidadeMedidaExportacao as cdUnidadeMedida ");
		// The item value is computed rather than stored. For example, qtPedido 10 and vlUnitario
		// 2.5 give vlItem 25, and a missing indexer row makes it null.
		hql.append(" \t    ,(itpe.qtPedido * idx.vlUnitario) as vlItem "); 
		hql.append(" \t    ,inec.nmSiglaIndiceEconomico as moeda ");
		hql.append(" \t    ,itpe.dtEntrega as dtEmbarque ");
		hql.append(" \t    ,prgo.localDestino as localDestino ");
		hql.append(" \t    ,prgo.dtEmbarque as ultimaDataEmbarque ");
		hql.append(" \t    ,copa.nmCondicaoPagamento as paymentTerms ");
		hql.append(" \t    ,baex.txTextoGeral as paymentTo ");
		hql.append(" \t    ,peob.txObservacao as specialInstructions ");
		hql.append(" \t    ,prgo.observacao as observacoesComplementares ");
		hql.append(" \t    ,peob.txObservacao as specialInstructions ");
		hql.append(" \t    ,prgo.observacao as observacoesComplementares ");
		hql.append(" \t    ,petr.dmViaTransporte as shipment ");
		hql.append(" \t    ,petr.dmSiglaFrete as incoterms ");		
		hql.append("        ,prgo.dmStatus as dmStatus ");
		hql.append("        ,txt.txTextoGeral as txTexto ");
		hql.append("        ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append(" from Proforma prgo ");
		hql.append(" left join prgo.itemPedido itpe1 ");
		hql.append(" left join itpe1.pedido pedi ");
		hql.append(" left join pedi.observacao peob ");		
		hql.append(" left join pedi.itensPedidos itpe ");
		hql.append(" left join itpe.artigo arti ");		
		hql.append(" left join itpe.cor cor ");
		hql.append(" left join itpe.espessuraFinal espe ");
		hql.append(" left join itpe.unidadeMedida unme ");
		hql.append(" left join itpe.produto prod ");
		hql.append(" left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = 60 ");
		hql.append(" left join prde.detalheCaracteristica clas ");
		hql.append(" left join prod.produtoSuperior prsu ");
		hql.append(" left join pedi.indiceEconomico inec ");
		hql.append(" left join prsu.produtoSuperior as prsu2 ");
		hql.append(" left join itpe.itensPedidosIdx idx ");
		hql.append(" left join idx.parametroIndexador pain ");
		hql.append(" left join pain.indiceEconomico inecIdx ");
		hql.append(" left join pedi.condicaoPagamento copa ");
		hql.append(" left join prgo.bancoExportacao baex ");		
		hql.append(" left join pedi.pedidosTransportes petr ");
		hql.append(" left join itpe.itemPedidoExtension as itpeext ");
		hql.append(" left join prgo.texto as txt");
		// As in queryReport, this equality keeps only indexer rows whose currency equals the
		// order's currency.
		hql.append(" where inec = inecIdx ");
		hql.append(" and prgo.idProforma = :idProforma ");	
		parameters.put("idProforma", proforma.getIdProforma());
		hql.append(" order by coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) ");
		hql.append("         ,coalesce(itpe.txArtigoCliente, arti.nmDetalheCaracteristica) ");
		// The sort uses the same fallbacks as the selected columns, so colour text falls back to
		// the colour characteristic name.
		hql.append("         ,coalesce(itpe.txCorCliente, cor.nmDetalheCaracteristica) ");		

		return dao.namedQuery(ProformaView.class, hql.toString(), parameters);
	}

	/**
	 * Loads every proforma whose linked order id is in the given set, and initializes each one
	 * before returning it.
	 */
	public List<Proforma> buscaProformasFromIdsPedidos(Set<Integer> idsPedidos) {
		final StringBuffer hql = new StringBuffer();
		hql.append(" select distinct prgo ");
		hql.append(" from Proforma prgo ");
		hql.append(" inner join prgo.itemPedido itpe ");
		hql.append(" inner join itpe.pedido pedi ");
		hql.append(" where 1=1 ");

		HQLRangeParser parser = new HQLRangeParser();
		// The range parser builds the condition on pedi.idPedido from the id set; hql() returns
		// that fragment, which is appended after the always-true clause.
		parser.parse("pedi.idPedido", idsPedidos, true);

		hql.append(" and ").append(parser.hql());

		List<Proforma> query = dao.query(hql.toString());

		// An empty result skips initialization and is returned as is.
		if (CollectionsUtil.isNotEmpty(query)) {
			for (Proforma proforma : query) {
				initialize(proforma);
			}
		}

		return query;
	}
}
