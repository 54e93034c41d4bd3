/*
 * Builds HQL text for romaneio reports in a StringBuffer and runs it through the query helpers
 * inherited from HibernateDaoManager. queryDeliveryNoteReport and buscaRomaneios take a
 * CarregamentoRomaneioFilter and append the same set of optional conditions. Each condition adds
 * its named value to a HashMap, which is passed with the text to namedQuery together with the
 * result class. buscaVolumesRomaneio instead binds a single positional value through query. Every
 * condition is appended after the fixed joins and before the group by, so the order of appends
 * matters.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.romaneio.domain.CarregamentoRomaneioFilter;
import com.belrifen.antara.venda.romaneio.domain.CarregamentoRomaneioView;
import com.belrifen.antara.venda.romaneio.dto.RomaneioPackingDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Data Access Object utilizado para realizar as operações
 * relacionadas ao romaneio
 */
@AntaraRepository
public class CarregamentoRomaneioReportDAO extends HibernateDaoManager {
	
	/**
	 * Lists one row per order item, romaneio item and volume batch, with the item price taken from
	 * the chosen economic index. Each alias in the select is the name under which the column
	 * reaches namedQuery along with CarregamentoRomaneioView.class.
	 */
	@SuppressWarnings("unchecked")
	public List<CarregamentoRomaneioView> queryDeliveryNoteReport(CarregamentoRomaneioFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<>();
		
			hql.append("select pedi.nrPedido as nrPedido ");
			hql.append(",tipe.nmTipoPedido as tipoPedido ");
			hql.append(",pedi.idPedido as idPedido ");
			hql.append(",itpe.sqItemPedido as sqItemPedido ");
			hql.append(",pedi.nrPedidoCliente as nrPedidoCliente ");
			hql.append(",roit.sqRomaneioItem as sqItem ");
			hql.append(",prod.cdProduto as cdProduto ");
			hql.append(",decaArti.nmDetalheCaracteristica as nmArtigo ");
			hql.append(",decaCor.nmDetalheCaracteristica as nmCor ");
			hql.append(",decaClasse.nmDetalheCaracteristica as nmClasse ");
			hql.append(",clie.nmRazaoSocial as nmCliente ");
			hql.append(",repr.nmRazaoSocial as nmRepresentante ");
			hql.append(",repr.nmEndereco as nmEnderecoRepresentante ");
			hql.append(",repr.nrEndereco as nrEnderecoRepresentante ");
			hql.append(",repr.nmBairro as nmBairroRepresentante ");
			hql.append(",cida.nmCidade as nmCidadeRepresentante ");
			hql.append(",roma.nrRomaneio as nrRomaneio ");
			hql.append(",roma.dtEmissao as dtRomaneio ");
			hql.append(",iidx.vlUnitario as vlUnitario ");
			hql.append(",cast(pevo.qtPrincipal as double) as qtPrincipal ");
			hql.append(",pevo.qtGerencial as qtGerencial ");
			hql.append(",voba.idBatch as idVolumeBatch ");
			hql.append("from RomaneioVolume rovo ");
			hql.append("inner join rovo.volume volu ");
			hql.append("inner join rovo.romaneioItem roit ");
			hql.append("inner join roit.romaneio roma ");
			// The comma starts a second root, PedidoVolume, which forms a cross product with
			// RomaneioVolume. The condition `vovo.idVolume = volu.idVolume` in the where clause
			// keeps only pairs that refer to the same volume; without it every romaneio volume
			// would match every order volume.
			hql.append(", PedidoVolume pevo ");
			hql.append("inner join pevo.volumeBatch voba ");
			hql.append("inner join voba.produto prod ");
			// produtosDetalhes is joined three times so that each copy can be narrowed by the
			// where clause to one characteristic: artigo, cor or classe. Because those aliases are
			// tested in the where clause, a product lacking any of the three details yields no row
			// despite the left joins.
			hql.append("left join prod.produtosDetalhes prdeArti ");
			hql.append("left join prdeArti.detalheCaracteristica decaArti ");
			hql.append("left join prdeArti.caracteristica caraArti ");
			hql.append("left join prod.produtosDetalhes prdeCor ");
			hql.append("left join prdeCor.detalheCaracteristica decaCor ");
			hql.append("left join prdeCor.caracteristica caraCor ");
			hql.append("left join prod.produtosDetalhes prdeClasse ");
			hql.append("left join prdeClasse.detalheCaracteristica decaClasse ");
			hql.append("left join prdeClasse.caracteristica caraClasse ");
			hql.append("inner join voba.volume vovo ");
			hql.append("inner join pevo.roteiroItemPedido ripe ");
			hql.append("inner join ripe.itemPedido itpe ");
			hql.append("inner join itpe.itensPedidosIdx iidx ");
			hql.append("inner join iidx.parametroIndexador pain ");
			hql.append("inner join pain.indiceEconomico inec ");
			hql.append("inner join itpe.pedido pedi ");
			hql.append("left join pedi.representante repr ");
			hql.append("left join pedi.comprador comp ");
			hql.append("left join repr.cidade cida ");
			hql.append("left join pedi.tipoPedido tipe ");
			hql.append("inner join pedi.cliente clie ");
			// The always-true `1=1` lets every later condition begin with "and", whichever
			// optional ones are present.
			hql.append("where 1=1 ");
			hql.append("and vovo.idVolume = volu.idVolume ");
			hql.append("and caraArti.idCaracteristica = :idArtigo  ");
			parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			hql.append("and caraCor.idCaracteristica = :idCor ");
			parameters.put("idCor", CaracteristicaEnum.COR.getIdCaracteristica());
			hql.append("and caraClasse.idCaracteristica = :idClasse ");
			parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
			
			// When the filter index equals the company index, orders with no index of their own
			// also match. For example, with company index 1, filter 1 accepts orders with null or
			// 1, while filter 2 accepts only 2. A non-null filter index requires
			// getIndiceEconomicoEmpresa to be non-null, or the comparison throws.
			IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
			if ( indiceFiltro != null ) {
				if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
					hql.append(" and (pedi.indiceEconomico is null or pedi.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
				}else {
					hql.append(" and pedi.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
				}	
				parameters.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());	
			}

			// This condition is unconditional, so filter.getIndiceEconomico() must never be null.
			// It restricts the joined item index rows to one index, which keeps a single
			// vlUnitario per item instead of one per index.
			hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
			
			// The date range is applied only when both ends are set; a single bound on its own is
			// ignored.
			if ( filter.getDtInicial() != null && filter.getDtFinal() != null ) {
				hql.append("and roma.dtEmissao between :dtInicial and :dtFinal ");
				parameters.put("dtInicial", filter.getDtInicial());
				parameters.put("dtFinal", filter.getDtFinal());	
			}
			if ( filter.getCliente() != null ) {
				hql.append("and clie.cdPessoa = :cdCliente ");
				parameters.put("cdCliente", filter.getCliente().getCdPessoa());
			}
			
			if ( filter.getRomaneio() != null ) {
				hql.append("and roma.nrRomaneio = :nrRomaneio ");
				parameters.put("nrRomaneio", filter.getRomaneio().getNrRomaneio());
			}
			
			if( filter.getNrPedido() != null) {
				hql.append("and pedi.nrPedido = :nrPedido ");
				parameters.put("nrPedido", filter.getNrPedido());
			}
						
			if ( filter.getNrSequencia() != null ) {
				hql.append("and roit.sqRomaneioItem = :nrSequencia ");
				parameters.put("nrSequencia", filter.getNrSequencia());
			}
			
			if (filter.getTipoPedido() != null) {
				hql.append("and tipe.idTipoPedido = :idTipoPedido ");
				parameters.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
			}
			
			// An empty situation or the value "X" adds no condition, so romaneios of every
			// situation are returned.
			if ( StringUtils.isNotEmpty(filter.getDmSituacaoRomaneio()) && !"X".equals(filter.getDmSituacaoRomaneio())) {
				hql.append("and roma.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", filter.getDmSituacaoRomaneio());
			}
						
			// The group by repeats every selected column and adds the order-by columns, since the
			// ordering needs them. With no aggregate in the select, this only merges rows that are
			// identical in all these columns.
			hql.append("group by pedi.nrPedido ");
			hql.append(",tipe.nmTipoPedido ");
			hql.append(",pedi.idPedido ");
			hql.append(",itpe.sqItemPedido ");
			hql.append(",pedi.nrPedidoCliente ");
			hql.append(",roit.sqRomaneioItem ");
			hql.append(",prod.cdProduto  ");
			hql.append(",decaArti.nmDetalheCaracteristica ");
			hql.append(",decaCor.nmDetalheCaracteristica  ");
			hql.append(",decaClasse.nmDetalheCaracteristica  ");
			hql.append(",clie.nmRazaoSocial  ");
			hql.append(",repr.nmRazaoSocial  ");
			hql.append(",repr.nmEndereco ");
			hql.append(",repr.nrEndereco ");
			hql.append(",repr.nmBairro  ");
			hql.append(",cida.nmCidade  ");
			hql.append(",roma.nrRomaneio ");
			hql.append(",roma.dtEmissao  ");
			hql.append(",iidx.vlUnitario  ");
			hql.append(",pevo.qtPrincipal  ");
			hql.append(",pevo.qtGerencial  ");
			hql.append(",voba.idBatch ");
			hql.append(",roma.idRomaneio ");
			hql.append(",clie.nmFantasia ");
			hql.append(",pedi.nrPedido ");
			hql.append(",prod.nmProduto   ");
			hql.append("order by roma.idRomaneio, clie.nmFantasia, pedi.nrPedido, prod.nmProduto   ");			
			return namedQuery(CarregamentoRomaneioView.class, hql.toString(), parameters);		
	}


		/**
		 * Returns the ids of the volumes in every item of the romaneio with the given number. The
		 * `?` placeholder is bound to nrRomaneio by position through query.
		 */
		public List<Integer> buscaVolumesRomaneio(Integer nrRomaneio) {
			StringBuffer hql = new StringBuffer();
			hql.append( " select volu.idVolume ");
			hql.append("from RomaneioVolume as rovo " );
			hql.append("inner join rovo.romaneioItem as roit ");
			hql.append("inner join roit.romaneio as roma ");
			hql.append("inner join rovo.volume as volu ");
			hql.append( " where roma.nrRomaneio = ? ");
			return query(hql.toString(), nrRomaneio);
		}

		/**
		 * Builds packing-list rows that total quantities and weights per product, client, order,
		 * romaneio item, units and price, mapped to RomaneioPackingDTO.class. It applies the same
		 * optional filter conditions as queryDeliveryNoteReport, in the same order.
		 */
		public List<RomaneioPackingDTO> buscaRomaneios(CarregamentoRomaneioFilter filter) {
			HashMap<String, Object> parameters = new HashMap<>();
			StringBuffer hql = new StringBuffer();
			hql.append("select distinct prod                    as produto            ");
			hql.append("               ,clie.nmFantasia         as nmCliente          ");
			hql.append("               ,clie.cdPessoa           as cdCliente          ");
			hql.append("               ,clie.nmEndereco         as txEnderecoCliente  ");
			hql.append("               ,empr.cdLetraEmpresa     as cdLetraEmpresa     ");
			hql.append("               ,itpe.nrPedidoCliente    as nrPedidoCliente    ");
			hql.append("               ,pedi.nrPedido           as nrPedido           ");
			// The quantities and weights summed here come from the romaneio volume (rovo), not
			// from the order volume, so they reflect what was loaded.
			hql.append("               ,sum(rovo.qtGerencial)   as qtGerencial        ");
			hql.append("               ,unmeg.cdUnidadeMedida   as cdUnidadeMedidaGer ");
			hql.append("               ,sum(rovo.qtItem)        as qtPrincipal        ");
			hql.append("               ,unme.cdUnidadeMedida    as cdUnidadeMedida    ");
			hql.append("               ,sum(rovo.vlPesoLiquido) as pesoLiquido        ");
			hql.append("               ,sum(rovo.vlPesoBruto)   as pesoBruto          ");
			hql.append("               ,pedi.nrAno              as nrAnoPedido        ");
			hql.append("               ,tipe.nmTipoPedido       as tipoPedido         ");
			hql.append("               ,roma.nrRomaneio         as nrRomaneio         ");
			hql.append("               ,roma.dtEmissao          as dtEmissao          ");
			hql.append("               ,roma.nrRomaneio         as nrRomaneio         ");
			hql.append("               ,roit.sqRomaneioItem     as sqItem             ");
			hql.append("               ,iidx.vlUnitario         as vlUnitario         ");
			// PedidoVolume and RomaneioVolume are two comma-separated roots. Every join below
			// hangs from one of them, and the where clause ties them together.
			hql.append("from PedidoVolume                       as pevo,              ");
			hql.append("     RomaneioVolume                     as rovo               ");
			hql.append("left join pevo.volumeBatch              as batch              ");
			hql.append("left join batch.volume                  as volu               ");
			hql.append("left join rovo.volume                   as volu2              ");
			hql.append("left join rovo.romaneioItem             as roit               ");
			hql.append("left join roit.produto                  as prod               ");
			hql.append("left join roit.romaneio                 as roma               ");
			hql.append("left join pevo.roteiroItemPedido        as rtit               ");
			hql.append("left join rtit.itemPedido               as itpe               ");
			hql.append("left join itpe.itensPedidosIdx          as iidx               ");
			hql.append("left join iidx.parametroIndexador       as pain               ");
			hql.append("left join pain.indiceEconomico          as inec               ");
			hql.append("left join itpe.pedido                   as pedi               ");
		    hql.append("left join pedi.tipoPedido               as tipe               ");
			hql.append("left join pedi.cliente                  as clie               ");
			hql.append("left join roma.empresa                  as empr               ");
			hql.append("left join rovo.unidadeMedida            as unme               ");
			hql.append("left join rovo.unidadeMedidaGer         as unmeg              ");
			// The condition `volu = volu2` pairs each romaneio volume with the order volume whose
			// batch points to the same volume. Without it, the sums would add up every combination
			// of the two tables.
			hql.append("where volu = volu2 ");
			
			
			// Index filter rule: if the filter index is the company index, orders with no index
			// also pass; otherwise the order index must equal the filter index.
			IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
			if ( indiceFiltro != null ) {
				if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
					hql.append(" and (pedi.indiceEconomico is null or pedi.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
				}else {
					hql.append(" and pedi.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
				}	
				parameters.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());	
			}

			// Always applied, so filter.getIndiceEconomico() must be set. Because this tests inec,
			// rows whose left-joined index chain is missing are dropped, which keeps one price per
			// item.
			hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
			
			// The dates count only when both are present.
			if ( filter.getDtInicial() != null && filter.getDtFinal() != null ) {
				hql.append("and roma.dtEmissao between :dtInicial and :dtFinal ");
				parameters.put("dtInicial", filter.getDtInicial());
				parameters.put("dtFinal", filter.getDtFinal());	
			}
			// Client, romaneio, order number, sequence and order type each add a condition only
			// when set on the filter.
			if ( filter.getCliente() != null ) {
				hql.append("and clie.cdPessoa = :cdCliente ");
				parameters.put("cdCliente", filter.getCliente().getCdPessoa());
			}
			
			if ( filter.getRomaneio() != null ) {
				hql.append("and roma.nrRomaneio = :nrRomaneio ");
				parameters.put("nrRomaneio", filter.getRomaneio().getNrRomaneio());
			}
			
			if( filter.getNrPedido() != null) {
				hql.append("and pedi.nrPedido = :nrPedido ");
				parameters.put("nrPedido", filter.getNrPedido());
			}
			
								
			if ( filter.getNrSequencia() != null ) {
				hql.append("and roit.sqRomaneioItem = :nrSequencia ");
				parameters.put("nrSequencia", filter.getNrSequencia());
			}
			
			if (filter.getTipoPedido() != null) {
				hql.append("and tipe.idTipoPedido = :idTipoPedido ");
				parameters.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
			}
			
			// "X" is treated like an empty value, so no situation condition is added.
			if ( StringUtils.isNotEmpty(filter.getDmSituacaoRomaneio()) && !"X".equals(filter.getDmSituacaoRomaneio())) {
				hql.append("and roma.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", filter.getDmSituacaoRomaneio());
			}
			
			// The whole Produto entity is selected, so the group by begins with the column list
			// that createGroupByForBean builds for Produto under the alias prod.
			hql.append("group by "+ createGroupByForBean(Produto.class, "prod"));
			
			// The remaining non-aggregated select columns follow. The sums cover all joined rows
			// that share every one of these values.
			hql.append(", clie.nmFantasia ");
			hql.append(", clie.cdPessoa ");
			hql.append(", clie.nmEndereco ");
			hql.append(", empr.cdLetraEmpresa ");
			hql.append(", itpe.nrPedidoCliente");
			hql.append(", pedi.nrPedido ");
			hql.append(", unmeg.cdUnidadeMedida ");
			hql.append(", unme.cdUnidadeMedida ");
			hql.append(", pedi.nrAno ");
			hql.append(", tipe.nmTipoPedido ");
			hql.append(", roma.nrRomaneio ");
			hql.append(", roma.dtEmissao ");
			hql.append(", roma.nrRomaneio");
			hql.append(", roit.sqRomaneioItem ");
			hql.append(", iidx.vlUnitario ");
			return namedQuery(RomaneioPackingDTO.class, hql.toString(), parameters);		

		}

}
