/*
 * Reads and writes the loading records (EfetivacaoCarregamento) of a Romaneio, whose key is the
 * romaneio id, and gathers the order, item and invoice data around them. Several queries start
 * from the romaneio's volumes and reach the orders through PedidoVolume, matching the two sides by
 * volume id. Others walk the same chain in the other direction, from order to romaneio. queryItens
 * is the heaviest path. It projects one row per romaneio volume and order volume and converts each
 * row's quantity into the sales unit through the injected converter. It then merges rows sharing a
 * volume, order item and product in agrupaResultados.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamento;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoItem;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;
import com.belrifen.antara.venda.romaneio.domain.InvoiceEfetivacaoCarregamentoDTO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class EfetivacaoCarregamentoDAO {

	@Resource
	private DaoManager dao;
	/**
	 * Used only by queryItens, to turn each row's managerial quantity into quantidadeVenda.
	 */
	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	public void save(EfetivacaoCarregamento efetivacao) {
		dao.save(efetivacao);
	}

	/**
	 * Returns null when no record has this romaneio id; otherwise initializes the carregamento,
	 * its transportador and the indice economico before returning the record.
	 */
	public EfetivacaoCarregamento getEfetivacao(Romaneio carregamento) {
		// The record's identifier is the romaneio id itself, so no query is needed.
		EfetivacaoCarregamento efetivacao = dao.get(EfetivacaoCarregamento.class, carregamento.getIdRomaneio());
		if(efetivacao==null)
			return efetivacao;

		dao.initialize(efetivacao.getCarregamento());
		dao.initialize(efetivacao.getCarregamento().getTransportador());
		dao.initialize(efetivacao.getIndiceEconomico());

		return efetivacao;
	}

	/**
	 * Suggests an economic index from the orders whose volumes are on the romaneio; returns null
	 * when no order is linked.
	 */
	public IndiceEconomico getSugestaoIndiceEconomico(Romaneio carregamento) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append(" select distinct inec ");
			hql.append(" from Romaneio roma ");
				hql.append(" inner join roma.romaneiosItens roit ");
					hql.append(" inner join roit.romaneiosVolumes rovo ");
						// The comma starts a separate root; the where clause ties it to the
						// romaneio by matching the batch volume id to the romaneio volume id.
						hql.append(" ,PedidoVolume pevo ");
							hql.append(" inner join pevo.volumeBatch voba ");
								hql.append(" inner join pevo.roteiroItemPedido roip ");
									hql.append(" inner join roip.itemPedido itpe ");
										hql.append(" inner join itpe.pedido pedi ");
											hql.append(" inner join pedi.indiceEconomico inec ");
			hql.append(" where voba.volume.id = rovo.volume.id ");
				hql.append(" and roma.id = ? "); params.add(carregamento.getIdRomaneio());
		// Only the first returned row is used and the query has no order by, so when the
		// romaneio's orders carry different indices the one suggested is whichever the database
		// returns first.
		List<IndiceEconomico> result = dao.query(hql.toString(), params.toArray(), 0, 1);
		if (result.size()>0)
			return result.get(0);
		return null;
	}


	/**
	 * Returns an empty list when the romaneio or the index is null. Each selected alias fills the
	 * EfetivacaoCarregamentoItem property of the same name.
	 */
	@SuppressWarnings("unchecked")
	public List<EfetivacaoCarregamentoItem> queryItens(Romaneio carregamento, IndiceEconomico indiceEconomico){

        if ((null == carregamento) || (null == indiceEconomico)) {
            return Collections.emptyList();
        }

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("  select  ");
			hql.append("  clie.cdPessoa as cdCliente "               );
			hql.append(", clie.nmRazaoSocial as nmCliente "          );
			hql.append(", prod.cdProduto as cdProduto "              );
			hql.append(", prod.nmProduto as nmProduto "              );
			hql.append(", pedi.nrPedido as nrPedido "                );
			hql.append(", itpe.sqItemPedido as sqItemPedido "        );
			hql.append(", ipum.dmTipoMedida as dmTipoMedidaPrincipalItemPedido "            );
			hql.append(", volu.id as idVolume "                      );
			hql.append(", volu.nrVolume as nrVolume "                );
			hql.append(", volu.nrAno as nrAnoVolume "                );
			hql.append(", unme.cdUnidadeMedida as cdUnidade "        );
			hql.append(", unme.idUnidadeMedida as idUnidadeMedida "  );
			hql.append(", ipug as unidadeMedidaGerencialVenda "      );
			hql.append(", ipum as unidadeMedidaVenda "               );
			hql.append(", ipum.cdUnidadeMedida as cdUnidadeMedidaVenda "    );
			hql.append(", ipum.idUnidadeMedida as idUnidadeMedidaVenda "    );
			hql.append(", unme.dmTipoMedida as dmTipoMedidaPrincipalVolume "          );
			hql.append(", unmg as unidadeGerencial "                 );
			hql.append(", unmg.cdUnidadeMedida as cdUnidadeGerencial "            );
			hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaGerencial "      );
			hql.append(", iidx.vlUnitario as vlUnitario "            );
			hql.append(", iidx.vlIndEconomico as vlIndiceEconomico " );
			hql.append(", pain.indiceEconomico.id as idIndiceEconomico "     );
			hql.append(", petr.dmSiglaFrete as dmSiglaFrete "        );
			hql.append(", rovo.vlComprimento as comprimento "        );
			hql.append(", rovo.vlLargura as largura "                );
			hql.append(", rovo.vlAltura as altura "                  );
			hql.append(", pevo.qtPrincipal as quantidade "           );
			hql.append(", pevo.qtGerencial as quantidadeGerencial "  );
			// Sums the gross weight of all PesoVolume rows of the volume; a volume with none gets
			// a null peso.
			hql.append(", (select sum(psvo.pesoBruto)  from PesoVolume psvo  where psvo.volume.id = volu.id) as peso ");
			hql.append(", copa.nmCondicaoPagamento as nmCondicaoPagamento ");
			hql.append(", itna.dmIpi as dmIpi ");
			hql.append(", clfi.peIpi as peIpi ");
			hql.append(", prod2.cdProduto as cdProdutoBatch ");
			hql.append(", prod2.nmProduto as nmProdutoBatch ");
		hql.append("from Romaneio roma ");
			hql.append("inner join roma.romaneiosItens roit ");
				hql.append("inner join roit.romaneiosVolumes rovo ");
					hql.append("inner join rovo.unidadeMedida unme ");
					hql.append("inner join rovo.unidadeMedidaGer unmg ");
					// Order volumes are joined by the same volume-id match as in
					// getSugestaoIndiceEconomico, not through a path from the romaneio.
					hql.append(",PedidoVolume pevo ");
						hql.append("inner join pevo.volumeBatch voba ");
							hql.append("inner join voba.produto prod2 ");

							hql.append("inner join voba.volume volu ");
								hql.append("inner join pevo.roteiroItemPedido roip ");
									hql.append("inner join roip.itemPedido itpe ");
										// Outer joins here and on classificacaoFiscal keep items
										// with no nature or fiscal class, leaving dmIpi or peIpi
										// null.
										hql.append("left join itpe.itemNatureza itna ");
											hql.append("inner join itpe.itensPedidosIdx iidx ");
												hql.append("inner join iidx.parametroIndexador pain ");
											hql.append("inner join itpe.produto prod ");
												hql.append("left join prod.classificacaoFiscal clfi ");
											hql.append("inner join itpe.pedido pedi ");
												hql.append("inner join pedi.condicaoPagamento copa ");
												hql.append("inner join itpe.unidadeMedidaGer ipug ");
												hql.append("inner join itpe.unidadeMedida ipum ");

												hql.append("inner join pedi.cliente clie ");
												// A pedido with several transportes is joined only
												// to the one with the lowest id, so its rows are not
												// repeated per transporte.
												hql.append("left join pedi.pedidosTransportes petr ");
		hql.append("where voba.volume.id = rovo.volume.id ");
           // Rows come only from romaneios whose category is 'C'; a romaneio of any other category
           // yields an empty list.
           hql.append("and roma.dmCategoriaRomaneio = 'C' ");
           // The null branch keeps orders with no transporte at all, whose dmSiglaFrete is then
           // null.
           hql.append("and (petr.id is null or petr.id = (select min(petr2.id) from pedi.pedidosTransportes petr2)) ");
		hql.append("and roma.id = ? "); params.add(carregamento.getIdRomaneio());

        // Items whose indexing parameter uses another index are dropped, so a romaneio mixing
        // indices is read one index at a time.
        hql.append("and pain.indiceEconomico.id = ? "); params.add(indiceEconomico.getIdIndiceEconomico());
        hql.append(" order by volu.id ");

		List<EfetivacaoCarregamentoItem> result = dao.query(EfetivacaoCarregamentoItem.class, hql.toString(), params.toArray());

		for( EfetivacaoCarregamentoItem item : result){
		    // Runs before the conversion below, so the conversion reads the managerial quantity as
		    // it stands after inverterQuantidades.
		    if(item.getDmTipoMedidaPrincipalItemPedido().equals(item.getDmTipoMedidaPrincipalVolume()))
		        item.inverterQuantidades();

		    // Converts the managerial quantity from the volume's managerial unit to the item's
		    // sales unit, passing the item's managerial sales unit as well. This is done per row,
		    // before grouping, so grouped rows add already converted values.
		    item.setQuantidadeVenda(
                this.conversorUnidadeMedidaService.converteValorPrimeiraUnidadeConversivel(item.getUnidadeGerencial(),
                        item.getQuantidadeGerencial(),
                        item.getUnidadeMedidaVenda(),
                        item.getUnidadeMedidaGerencialVenda()).doubleValue());
		}

		// Grouping comes last so that quantities from duplicate rows are summed after conversion.
		result = agrupaResultados(result);
		return result;
	}

	/**
	 * Retorna o resultado dos itens com os registros repetidos agrupados em um único registro.
	 * Percorre a lista resultante e gera uma chave para cada item: NrVolume+NrPedido+sqPedido+Produto+ProdutoBatch.
	 * Acumula as quantidades dos itens com a mesma chave
	 */
	private List<EfetivacaoCarregamentoItem> agrupaResultados( List<EfetivacaoCarregamentoItem> result ){
		Map<String, EfetivacaoCarregamentoItem> map = new HashMap<String, EfetivacaoCarregamentoItem>();
		for ( EfetivacaoCarregamentoItem item : result ){
			// Example: volume 15, order 200, item 3, product "A1", batch "B2" give
			// "15-200-3-A1-B2". A null volume, order, item number or product code throws
			// NullPointerException, while a null batch code turns into the text "null".
			String key =  ((item.getNrVolume().toString().concat("-")) +
					(item.getNrPedido().toString().concat("-")) +
					(item.getSqItemPedido().toString().concat("-")) +
					(item.getCdProduto().concat("-"))+
						(item.getCdProdutoBatch()));
			// The first row with a key is kept; later rows only add their three quantities to it.
			// For example, 2 and 3 become 5, and the first row's price, sizes and weight stand.
			if(map.containsKey(key)){
				EfetivacaoCarregamentoItem itemTemp = map.get(key);
				itemTemp.setQuantidade(itemTemp.getQuantidade()+item.getQuantidade());
				itemTemp.setQuantidadeGerencial(itemTemp.getQuantidadeGerencial()+item.getQuantidadeGerencial());
				itemTemp.setQuantidadeVenda(itemTemp.getQuantidadeVenda()+item.getQuantidadeVenda());
			} else
				map.put(key, item);
		}

		// The list follows HashMap iteration order, not the order of the query.
		result = new ArrayList<EfetivacaoCarregamentoItem>(map.values());
		return result;
	}

	/**
	 * Reads the view of the record whose id is the romaneio id, only when its situation is NORMAL.
	 * dmIncotermFinal is exposed under the name dmSiglaFrete.
	 */
	public EfetivacaoCarregamentoView getEfetivacaoView(Romaneio romaneio) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select efca.valorFrete as valorFrete ");
		hql.append("		,efca.valorSeguro as valorSeguro ");
		hql.append("		,efca.descricaoDesconto as descricaoDesconto ");
		hql.append("		,efca.valorDesconto as valorDesconto ");
		hql.append("		,efca.descricaoAcrescimo as descricaoAcrescimo ");
		hql.append("		,efca.valorAcrescimo as valorAcrescimo ");
		hql.append("		,efca.indiceEconomico as indiceEconomico ");
		hql.append("		,efca.dmMetodoCalculo as dmMetodoCalculo ");
		hql.append("		,efca.volumeTotal as volumeTotal ");
		hql.append("		,efca.dmIncotermFinal as dmSiglaFrete ");
		hql.append(" from EfetivacaoCarregamento efca ");
		// Each append that takes a value binds it to the named parameter in that fragment;
		// toNamedParameters hands all of them to the query.
		hql.append(" where efca.dmSituacao = :situacao ", NormalCancelado.NORMAL);
		hql.append(" and efca.id = :idRomaneio ", romaneio.getIdRomaneio() );
		return (EfetivacaoCarregamentoView) dao.uniqueNamedQuery(EfetivacaoCarregamentoView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Lists the observations of every order with a volume on the romaneio. The text is rewritten
	 * as order, item and note, e.g. order 200, item 3, note "X" gives "200-3 - X". There is no
	 * distinct, so a note repeats once for each item and volume path that reaches the romaneio.
	 */
	public List<PedidoObservacao> getPedidosObservacoes(Romaneio romaneio) {

		HQLBuilder hql = new HQLBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select pedi.nrPedido || '-' || itpe.sqItemPedido || ' - ' || peob.nmObservacao as nmObservacao ");
		hql.append(", peob.dtObservacao as dtObservacao ");
		hql.append(", peob.usuarioStamp as usuarioStamp ");
		hql.append(", peob.tipoObservacao as tipoObservacao ");
		hql.append("from PedidoObservacao peob ");
			hql.append("inner join peob.pedido pedi ");
				hql.append("inner join pedi.itensPedidos itpe ");
					hql.append("inner join itpe.roteirosItensPedidos roip ");
						hql.append("inner join roip.pedidosVolumes pevo ");
							hql.append("inner join pevo.volumeBatch voba ");
								hql.append("inner join voba.volume volu ");
									hql.append("inner join volu.romaneiosVolumes rovo ");
										hql.append("inner join rovo.romaneioItem roit ");
											hql.append("inner join roit.romaneio roma ");
												hql.append("where roma.idRomaneio = ? "); params.add(romaneio.getIdRomaneio());

		List<PedidoObservacao> result = dao.query(PedidoObservacao.class, hql.toString(), params.toArray());

		// Turns a null result from the query into an empty list.
		if(result == null)
			return Collections.emptyList();

		return result;
	}

	/**
	 * Returns the NORMAL loading records of every romaneio that has a volume on any of the given
	 * client notes.
	 */
	public List<EfetivacaoCarregamentoView> pesquisaEfetivacoesCarregamentos(Set<Integer> idsNotasClientes) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select efca.valorFrete as valorFrete ");
		hql.append(", efca.valorSeguro as valorSeguro ");
		hql.append(", efca.descricaoDesconto as descricaoDesconto ");
		hql.append(", efca.valorDesconto as valorDesconto ");
		hql.append(", efca.descricaoAcrescimo as descricaoAcrescimo ");
		hql.append(", efca.valorAcrescimo as valorAcrescimo ");
		hql.append(", efca.indiceEconomico as indiceEconomico ");
		hql.append(", efca.dmMetodoCalculo as dmMetodoCalculo ");
		hql.append(", efca.volumeTotal as volumeTotal ");
		hql.append(", efca.dmIncotermFinal as dmSiglaFrete ");
		hql.append("from EfetivacaoCarregamento efca ");
			hql.append("inner join efca.carregamento carre ");
				hql.append("where carre.idRomaneio in ( select roma.idRomaneio from NotaCliente nocl ");
					hql.append("		                    inner join nocl.romaneiosVolumes rovo ");
					hql.append("		                    inner join rovo.romaneioItem roit ");
					hql.append("		                    inner join roit.romaneio roma  ");
					hql.append("		                    where nocl.idNotaCliente in ( :idNotasClientes )) ", idsNotasClientes);
			hql.append("and efca.dmSituacao = :situacao ", NormalCancelado.NORMAL);

		return dao.namedQuery(EfetivacaoCarregamentoView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * The path fans out through items, routes and volumes; distinct returns each order once.
	 */
	@SuppressWarnings("unchecked")
	public List<Pedido> getPedidos(Romaneio romaneio) {

		HQLBuilder hql = new HQLBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select distinct pedi ");
		hql.append("from Pedido pedi  ");
			hql.append("inner join pedi.itensPedidos itpe ");
				hql.append("inner join itpe.roteirosItensPedidos roip ");
					hql.append("inner join roip.pedidosVolumes pevo ");
						hql.append("inner join pevo.volumeBatch voba ");
							hql.append("inner join voba.volume volu ");
								hql.append("inner join volu.romaneiosVolumes rovo ");
									hql.append("inner join rovo.romaneioItem roit ");
										hql.append("inner join roit.romaneio roma ");
											hql.append("where roma.idRomaneio = ? "); params.add(romaneio.getIdRomaneio());

		List<Pedido> result = dao.query(hql.toString(),  params.toArray());

		if(result == null)
			return Collections.emptyList();

		return result;
	}

	/**
	 * Returns the loading records of the romaneios reached from the invoice through its fiscal
	 * notes, client notes and romaneio volumes, limited to records in the invoice's economic
	 * index. This query has no condition on dmSituacao.
	 */
	@SuppressWarnings("unchecked")
	public List<InvoiceEfetivacaoCarregamentoDTO> buscaEfetivacoesPorInvoice(InvoiceExportacao invoiceExportacao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append( "select efca.indiceEconomico as indiceEconomico "                                        );
		hql.append(        ", efca.valorTotalMercadorias as valorTotalMercadorias "                          );
		hql.append(        ", efca.valorFrete as valorFrete "                                                );
		hql.append(        ", efca.valorSeguro as valorSeguro "                                              );
		hql.append(        ", efca.dmMetodoCalculo as metodoDeCalculo "                                      );
		hql.append(       "from EfetivacaoCarregamento efca "                                                );
		hql.append(      "inner join efca.carregamento carre "                                               );
		hql.append(      "where carre.idRomaneio in (select roit.romaneio.idRomaneio "                      );
		hql.append(                                  "from InvoiceExportacao inex "                          );
		hql.append(                                 "inner join inex.notasFiscais nofi "                     );
		hql.append(                                 "inner join nofi.notaCliente nocl "                      );
		hql.append(                                 "inner join nocl.romaneiosVolumes rovo "                 );
		hql.append(                                 "inner join rovo.romaneioItem roit "                     );
		hql.append(                                 "where inex.idInvoiceExportacao = :idInvoiceExportacao ) ",
				                                        invoiceExportacao.getIdInvoiceExportacao()        );
		// An invoice without an economic index throws NullPointerException here.
		hql.append("and efca.indiceEconomico.id = :idIndiceEconomico ",
				                                        invoiceExportacao.getIndiceEconomico().getIdIndiceEconomico() );
		


		return dao.namedQuery(InvoiceEfetivacaoCarregamentoDTO.class, hql.toString(), hql.toNamedParameters());
	}
}
