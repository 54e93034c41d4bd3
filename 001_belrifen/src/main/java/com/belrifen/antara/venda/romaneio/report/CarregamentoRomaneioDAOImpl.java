/*
 * Builds and runs HQL report queries that pair each volume loaded on a romaneio with the
 * PedidoVolume allocations of that same volume, plus one Criteria lookup that lists the romaneio
 * numbers holding a given volume. The three report methods share one shape: a StringBuffer of
 * select and join text, a params list whose order must match the ? placeholders as they appear in
 * the text, optional filters taken from CarregamentoFilterDTO, and a call to the inherited query
 * method. Each then passes every row's product and its details to initialize. The analytic method
 * returns one row per allocation, the synthetic one groups and sums quantities, and the packing
 * list turns four product characteristics into columns.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoRomaneioReportView;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Holds no fields of its own; each method builds a fresh buffer and parameter list, so calls share
 * nothing declared in this class.
 */
@AntaraRepository
public class CarregamentoRomaneioDAOImpl extends HibernateDaoManager implements CarregamentoRomaneioDAO {

	/**
	 * Returns one row per PedidoVolume allocation of each volume on a romaneio. Rows are ordered
	 * by romaneio number, client name, order, item, route item, volume year and number, product
	 * name and packaging. dtInicial and dtFinal are always bound, so a null date makes the between
	 * test match no row; any other filter left null or blank is left out of the text.
	 */
	@Override
	public List<CarregamentoRomaneioReportView> reportQueryAnaliticoRomaneio(CarregamentoFilterDTO carregamentoFilterDTO) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select roma.nrRomaneio as nrRomaneio ");
		hql.append("     , roma.dtEmissao as dtEmissao ");
		hql.append("     , trdr.cdPessoa as cdTransportador ");
		hql.append("     , trdr.nmFantasia as nmFantasiaTransportador ");
		hql.append("     , func.cdPessoa as cdFuncionario ");
		hql.append("     , func.nmFantasia as nmFantasiaFuncionario ");
		hql.append("     , uafc.cdUnidadeFederativa as cdUnidadeFederativaMotorista ");
		hql.append("     , roma.placa as placa ");
		hql.append("     , clie.cdPessoa as cdCliente ");
		hql.append("     , clie.nmFantasia as nmCliente ");
		hql.append("     , clie.nmEndereco as nmEnderecoCliente ");// Cliente - Endereço
		hql.append("     , clie.nmBairro as nmBairroCliente ");// Cliente - Bairro
		hql.append("     , clie.dmCnpjCpf as dmCnpjCpfCliente ");
		hql.append("     , clie.nrInscricaoEstadual as nrInscricaoEstadual ");// Cliente. Incrição estadual
		hql.append("     , unfe.cdUnidadeFederativa as cdUnidadeFederativa ");// Cliente - Unidade Federativa
		hql.append("     , cida.cdCidade as cdCidade ");// Cliente - Cidade
		hql.append("     , cida.nmCidade as nmCidade ");
		hql.append("     , cida.dmCep as dmCep ");
		hql.append("     , pedi.nrPedido as nrPedido ");
		hql.append("     , tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("     , itpe.idItemPedido as idItemPedido ");
		hql.append("     , itpe.sqItemPedido as sqItemPedido ");
		hql.append("     , roit.sqRoteiroItemPedido as sqRoteiroItemPedido ");// Item do pedido
		hql.append("     , volu.nrVolume as nrVolume ");
		hql.append("     , volu.nrAno as nrAno ");
		hql.append("     , voba.nrBatch as nrBatch ");
		hql.append("     , voba.nrAno as nrAnoBatch ");
		hql.append("     , prod as produto ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append("	 , unme.idUnidadeMedida as idUnidadeMedidaPrincipal ");
		hql.append("	 , unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
		hql.append("     , pevo.qtPrincipal as qtPrincipal ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append("     , pevo.qtGerencial as qtGerencial ");//PedidoVolume, quantidade do produto alocada para este volume 
		hql.append("     , emba.nmEmbalagem as nmEmbalagem ");
		hql.append("     , roma.vlPesoLiquido as vlPesoLiquido "); // Romaneio, Peso líquido total
		hql.append("     , roma.vlPesoBruto as vlPesoBruto "); // Romaneio, Peso bruto total
		hql.append("     , pedi.idPedido as idPedido ");
		hql.append("     , roma.idRomaneio as idRomaneio ");
		// RomaneioVolume and PedidoVolume are listed side by side with no join path between them;
		// the where clause below is what ties them together, through the Volume reached from
		// pevo.volumeBatch.volume.
		hql.append("from RomaneioVolume as rovo ");
		hql.append("    ,PedidoVolume as pevo ");
		// Every join in this chain is inner except the carrier, so a romaneio whose driver has no
		// city drops out of the report entirely, as does an order without a type, a client or a
		// client city.
		hql.append("inner join rovo.romaneioItem as ritm ");
		hql.append("inner join ritm.romaneio as roma ");
		hql.append("inner join roma.funcionario as func ");// Funcionario (Motorista)
		hql.append("inner join func.cidade as fcce ");// Motorista - Cidade
		hql.append("inner join fcce.unidadeFederativa as uafc ");
		// Left join keeps romaneios without a carrier; their cdTransportador and
		// nmFantasiaTransportador come back null.
		hql.append("left join roma.transportador as trdr ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join volu.embalagem as emba ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");// Item do pedido
		hql.append("inner join roit.itemPedido as itpe ");// Item do pedido
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join clie.cidade as cida ");// Cliente - Cidade
		hql.append("inner join cida.unidadeFederativa as unfe ");// Cliente - Unidade Federativa
		// Matches a romaneio volume to the allocations of the same volume; without it every
		// RomaneioVolume would pair with every PedidoVolume row. A volume allocated to three order
		// items yields three rows here.
		hql.append("where rovo.volume = volu ");

		// When getEfetivado() is null, romaneios are returned whatever their dmEfetivado. Each
		// condition appends its ? and its parameter together, so the list stays in placeholder
		// order.
		if (carregamentoFilterDTO.getEfetivado() != null) {
			hql.append("and roma.dmEfetivado = ? ");
			params.add(carregamentoFilterDTO.getEfetivado().getValue());
		}

		// Any non-null situation, an empty string included, is bound as given and compared for
		// equality.
		if (carregamentoFilterDTO.getDmSituacao() != null) {
			hql.append("and roma.dmSituacao = ? ");
			params.add(carregamentoFilterDTO.getDmSituacao());
		}

		// Unconditional date window; HQL between includes both ends, so a romaneio issued exactly
		// at dtFinal is kept.
		hql.append("and roma.dtEmissao between ? and ? ");
		params.add(carregamentoFilterDTO.getDtInicial());
		params.add(carregamentoFilterDTO.getDtFinal());

		// The carrier codes go through HQLRangeParser on trdr.cdPessoa and its condition is
		// appended as text; nothing is added to params for it here, so the positional parameters
		// after it do not shift.
		if (StringUtils.isNotBlank(carregamentoFilterDTO.getCdsTransportadores())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("trdr.cdPessoa", carregamentoFilterDTO.getCdsTransportadores(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		// A chosen Romaneio entity takes precedence over the number list: when getRomaneio() is
		// set, nrRomaneios is ignored even if it is filled.
		if (carregamentoFilterDTO.getRomaneio() != null) {
			hql.append("and roma.idRomaneio = ? ");
			params.add(carregamentoFilterDTO.getRomaneio().getIdRomaneio());
		} else if (StringUtils.isNotBlank(carregamentoFilterDTO.getNrRomaneios())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("roma.nrRomaneio", carregamentoFilterDTO.getNrRomaneios(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		// Client codes use the same parser on clie.cdPessoa; of the three reports, only this one
		// and the synthetic one can filter by client.
		if (StringUtils.isNotBlank(carregamentoFilterDTO.getCdsClientes())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("clie.cdPessoa", carregamentoFilterDTO.getCdsClientes(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}
		hql.append(" order by roma.nrRomaneio ");
		hql.append("     , clie.nmFantasia ");
		hql.append("     , pedi.nrPedido ");
		hql.append("     , itpe.sqItemPedido ");
		hql.append("     , roit.sqRoteiroItemPedido ");
		hql.append("     , volu.nrAno ");
		hql.append("     , volu.nrVolume ");
		hql.append("     , prod.nmProduto ");
		hql.append("     , emba.nmEmbalagem ");
		// The view class, the finished text and the parameters, in the order they were added, are
		// passed together to the inherited query; the select aliases are the names each row's
		// columns carry.
		List<CarregamentoRomaneioReportView> query = query(CarregamentoRomaneioReportView.class, hql.toString(), params.toArray());

		// Each row's product is passed to initialize, then every detail's characteristic and
		// detail value, so that code reading those properties after this method finds them loaded.
		// prod is selected whole through an inner join, so getProduto() is not null-checked before
		// the details are read.
		for (CarregamentoRomaneioReportView carregamentoRomaneioReportView : query) {
			initialize(carregamentoRomaneioReportView.getProduto());

			if(CollectionsUtil.isNotEmpty(carregamentoRomaneioReportView.getProduto().getProdutosDetalhes())) {
				for(ProdutoDetalhe produtoDetalhe : carregamentoRomaneioReportView.getProduto().getProdutosDetalhes()) {
					initialize(produtoDetalhe.getCaracteristica());
					initialize(produtoDetalhe.getDetalheCaracteristica());
				}
			}

		}

		return query;
	}

	/**
	 * Applies the same joins and filters as the analytic query, but groups the rows so
	 * PedidoVolume quantities are summed over the other columns. It adds the volume id, the
	 * per-volume weights from RomaneioVolume, the product code, and the measure-unit, packaging
	 * and order ids, and leaves out the batch columns. No order by is appended, so rows come back
	 * in no defined order.
	 */
	@Override
	public List<CarregamentoRomaneioReportView> reportQuerySinteticoRomaneio(
			CarregamentoFilterDTO carregamentoFilterDTO) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select roma.nrRomaneio as nrRomaneio ");
		hql.append(", roma.dtEmissao as dtEmissao ");
		hql.append(", trdr.cdPessoa as cdTransportador ");
		hql.append(", trdr.nmFantasia as nmFantasiaTransportador ");
		hql.append(", func.cdPessoa as cdFuncionario ");
		hql.append(", func.nmFantasia as nmFantasiaFuncionario ");
		hql.append(", uafc.cdUnidadeFederativa as cdUnidadeFederativaMotorista ");
		hql.append(", roma.placa as placa ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", clie.nmEndereco as nmEnderecoCliente ");// Cliente - Endereço
		hql.append(", clie.nmBairro as nmBairroCliente ");// Cliente - Bairro
		hql.append(", clie.dmCnpjCpf as dmCnpjCpfCliente ");
		hql.append(", clie.nrInscricaoEstadual as nrInscricaoEstadual ");// Cliente. Incrição estadual
		hql.append(", unfe.cdUnidadeFederativa as cdUnidadeFederativa ");// Cliente - Unidade Federativa
		hql.append(", cida.cdCidade as cdCidade ");// Cliente - Cidade
		hql.append(", cida.nmCidade as nmCidade ");
		hql.append(", cida.dmCep as dmCep ");
		hql.append(", pedi.nrPedido as nrPedido ");
		hql.append(", tipe.nmTipoPedido as nmTipoPedido ");
		hql.append(", itpe.idItemPedido as idItemPedido ");
		hql.append(", itpe.sqItemPedido as sqItemPedido ");
		hql.append(", roit.sqRoteiroItemPedido as sqRoteiroItemPedido ");// Item do pedido
		hql.append(", volu.nrVolume as nrVolume ");
		hql.append(", volu.nrAno as nrAno ");
		hql.append(", prod as produto ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append(", emba.nmEmbalagem as nmEmbalagem ");
		// Only these two select items are aggregates; every other select item is repeated in the
		// group by list below.
		hql.append(", sum(pevo.qtPrincipal) as qtPrincipal ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append(", sum(pevo.qtGerencial) as qtGerencial ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append(", roma.vlPesoLiquido as vlPesoLiquido "); // Romaneio, Peso líquido total
		hql.append(", roma.vlPesoBruto as vlPesoBruto "); // Romaneio, Peso bruto total
		hql.append(", roma.idRomaneio as idRomaneio "); // Romaneio, Id do Romaneio
		hql.append(", volu.idVolume as idVolume "); // Volume, Id do volume
		hql.append(", rovo.vlPesoLiquido as vlPesoLiquidoVolume "); // RomaneioVolume, Peso líquido do volume
		hql.append(", rovo.vlPesoBruto as vlPesoBrutoVolume "); // RomaneioVolume, Peso bruto do volume
		hql.append(", prod.cdProduto as cdProduto "); // Produto, Código do produto
		hql.append(", unme.idUnidadeMedida as idUnidadeMedidaPrincipal "); // Unidade de medida principal
		hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaGerencial "); // Unidade de medida secundária
		hql.append(", emba.idEmbalagem as idEmbalagem "); // Embalagem do volume
		hql.append(", pedi.idPedido as idPedido "); // Pedido, Id do pedido
		hql.append("from RomaneioVolume as rovo ");
		hql.append(",PedidoVolume as pevo ");
		hql.append("inner join rovo.romaneioItem as ritm ");
		hql.append("inner join ritm.romaneio as roma ");
		hql.append("inner join roma.funcionario as func ");// Funcionario (Motorista)
		hql.append("inner join func.cidade as fcce ");// Motorista - Cidade
		hql.append("inner join fcce.unidadeFederativa as uafc ");
		hql.append("left join roma.transportador as trdr ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join volu.embalagem as emba ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");// Item do pedido
		hql.append("inner join roit.itemPedido as itpe ");// Item do pedido
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join clie.cidade as cida ");// Cliente - Cidade
		hql.append("inner join cida.unidadeFederativa as unfe ");// Cliente - Unidade Federativa
		hql.append("where rovo.volume = volu ");

		// Qual efetivado
		if (carregamentoFilterDTO.getEfetivado() != null) {
			hql.append("and roma.dmEfetivado = ? ");
			params.add(carregamentoFilterDTO.getEfetivado().getValue());
		}

		// Qual situacao
		if (carregamentoFilterDTO.getDmSituacao() != null) {
			hql.append("and roma.dmSituacao = ? ");
			params.add(carregamentoFilterDTO.getDmSituacao());
		}

		hql.append("and roma.dtEmissao between ? and ? ");
		params.add(carregamentoFilterDTO.getDtInicial());
		params.add(carregamentoFilterDTO.getDtFinal());

		if (StringUtils.isNotBlank(carregamentoFilterDTO.getCdsTransportadores())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("trdr.cdPessoa", carregamentoFilterDTO.getCdsTransportadores(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		if (carregamentoFilterDTO.getRomaneio() != null) {
			hql.append("and roma.idRomaneio = ? ");
			params.add(carregamentoFilterDTO.getRomaneio().getIdRomaneio());
		} else if (StringUtils.isNotBlank(carregamentoFilterDTO.getNrRomaneios())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("roma.nrRomaneio", carregamentoFilterDTO.getNrRomaneios(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(carregamentoFilterDTO.getCdsClientes())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("clie.cdPessoa", carregamentoFilterDTO.getCdsClientes(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		// Every non-aggregated select item must also appear in this list. When a column is added
		// to the select above, the same expression has to be added here too, or the database
		// rejects the grouped query.
		hql.append("group by roma.nrRomaneio ");
		hql.append(", roma.dtEmissao ");
		hql.append(", trdr.cdPessoa ");
		hql.append(", trdr.nmFantasia ");
		hql.append(", func.cdPessoa ");
		hql.append(", func.nmFantasia ");
		hql.append(", uafc.cdUnidadeFederativa ");
		hql.append(", roma.placa ");
		hql.append(", clie.cdPessoa ");
		hql.append(", clie.nmFantasia ");
		hql.append(", clie.nmEndereco ");// Cliente - Endereço
		hql.append(", clie.nmBairro ");// Cliente - Bairro
		hql.append(", clie.dmCnpjCpf ");
		hql.append(", clie.nrInscricaoEstadual ");// Cliente. Incrição estadual
		hql.append(", unfe.cdUnidadeFederativa ");// Cliente - Unidade Federativa
		hql.append(", cida.cdCidade ");// Cliente - Cidade
		hql.append(", cida.nmCidade ");
		hql.append(", cida.dmCep ");
		hql.append(", pedi.nrPedido ");
		hql.append(", tipe.nmTipoPedido ");
		hql.append(", itpe.idItemPedido ");
		hql.append(", itpe.sqItemPedido ");
		hql.append(", roit.sqRoteiroItemPedido ");// Item do pedido
		hql.append(", volu.nrVolume ");
		hql.append(", volu.nrAno ");
		// prod is selected as a whole entity, so createGroupByForBean supplies the grouping text
		// for Produto under the prod alias rather than a single column.
		hql.append(",").append(createGroupByForBean(Produto.class, "prod"));
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmg.cdUnidadeMedida ");
		// Because the raw quantities are grouping keys too, the sums only merge rows whose
		// quantities match. Two rows of 5 and 5, with all other keys equal, become one row with
		// qtPrincipal 10, while rows of 5 and 3 stay separate.
		hql.append(", pevo.qtPrincipal ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append(", pevo.qtGerencial ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append(", emba.nmEmbalagem ");
		hql.append(", roma.vlPesoLiquido "); // Romaneio, Peso líquido total
		hql.append(", roma.vlPesoBruto "); // Romaneio, Peso bruto total
		hql.append(", roma.idRomaneio  "); // Romaneio, Id do Romaneio
		hql.append(", volu.idVolume  "); // Volume, Id do volume
		hql.append(", rovo.vlPesoLiquido "); // RomaneioVolume, Peso líquido do volume
		hql.append(", rovo.vlPesoBruto "); // RomaneioVolume, Peso bruto do volume
		hql.append(", prod.cdProduto  "); // Produto, Código do produto
		hql.append(", unme.idUnidadeMedida  "); // Unidade de medida principal
		hql.append(", unmg.idUnidadeMedida  "); // Unidade de medida secundária
		hql.append(", emba.idEmbalagem  "); // Embalagem do volume
		hql.append(", pedi.idPedido  "); // Pedido, Id do pedido

		List<CarregamentoRomaneioReportView> query = query(CarregamentoRomaneioReportView.class, hql.toString(), params.toArray());

		// Same loading pass as the analytic report; grouping still leaves each row carrying one
		// whole Produto.
		for (CarregamentoRomaneioReportView carregamentoRomaneioReportView : query) {
			initialize(carregamentoRomaneioReportView.getProduto());

			if(CollectionsUtil.isNotEmpty(carregamentoRomaneioReportView.getProduto().getProdutosDetalhes())) {
				for(ProdutoDetalhe produtoDetalhe : carregamentoRomaneioReportView.getProduto().getProdutosDetalhes()) {
					initialize(produtoDetalhe.getCaracteristica());
					initialize(produtoDetalhe.getDetalheCaracteristica());
				}
			}
		}

		return query;

	}

	/**
	 * Método que verifica se o volume pertence a algum Romaneio.
	 */
	@Override
	public String verificaExistenciaVolumeEmCarregamento(Volume volume) {
		// Returns the matching romaneio numbers joined by commas, or an empty string when no
		// romaneio holds the volume, so a caller can test the result for emptiness. With romaneios
		// 12 and 15 found, the result is "12,15".
		String result = "";
		DetachedCriteria criteria = DetachedCriteria.forClass(Romaneio.class, "roma");
		criteria.createAlias("roma.romaneiosItens", "roit");
		criteria.createAlias("roit.romaneiosVolumes", "rovo");
		criteria.add(Restrictions.eq("rovo.volume", volume));
		// Romaneios whose dmSituacao is "4" or "9" are left out; both ne restrictions apply
		// together.
		criteria.add(Restrictions.ne("roma.dmSituacao", "4"));
		criteria.add(Restrictions.ne("roma.dmSituacao", "9"));

		List<Romaneio> list = findByDetachedCriteria(criteria);

		// Concatena todos os nrs de romaneio.
		for (Iterator<Romaneio> iterator = list.iterator(); iterator.hasNext();) {
			Romaneio romaneio = iterator.next();
			result += romaneio.getNrRomaneio();

			if (iterator.hasNext()) {
				result += ",";
			}
		}
		return result;
	}

	/**
	 * Returns volume-level rows for the packing list: volume and batch numbers, quantities,
	 * romaneio and volume weights, order and client references, and the product's article, colour,
	 * thickness and class names. Only romaneios whose dmEfetivado is 'S' are included. There is no
	 * client filter and no Romaneio-entity filter, so nrRomaneios is the only way to narrow the
	 * rows by romaneio.
	 */
	@Override
	public List<CarregamentoRomaneioReportView> reportQueryPackingList(CarregamentoFilterDTO carregamentoFilterDTO) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select volu.nrVolume as nrVolume ");
		hql.append("     , volu.nrAno as nrAno ");
		hql.append("     , volu.idVolume as idVolume ");
		hql.append("     , voba.nrBatch as nrBatch ");
		hql.append("     , voba.nrAno as nrAnoBatch ");
		hql.append("     , pevo.qtPrincipal as qtPrincipal ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append("     , pevo.qtGerencial as qtGerencial ");//PedidoVolume, quantidade do produto alocada para este volume
		hql.append("     , roma.vlPesoLiquido as vlPesoLiquido "); // Romaneio, Peso líquido total
		hql.append("     , roma.vlPesoBruto as vlPesoBruto "); // Romaneio, Peso bruto total
		hql.append("     , decaArti.nmDetalheCaracteristica as nmArtigo "); // Detalhe do produto Artigo.	
		hql.append("     , decaCor.nmDetalheCaracteristica as nmCor "); // Detalhe do produto Cor.	
		hql.append("     , decaEspess.nmDetalheCaracteristica as nmEspessura "); // Detalhe do produto Espessura.	
		hql.append("     , decaClasse.nmDetalheCaracteristica as nmClasse "); // Detalhe do produto Classe.	
		hql.append("     , unme.idUnidadeMedida as idUnidadeMedidaPrincipal "); // Id Unidade de Medida Principal
		hql.append("     , unmg.idUnidadeMedida as idUnidadeMedidaGerencial "); // Id Unidade de Medida Secundária
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal "); // Cod Unidade de Medida Principal
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial "); // Cod Unidade de Medida Secundária
		hql.append("	 , pedi.nrPedido as nrPedido "); // # Pedido
		hql.append("     , itpe.idItemPedido as idItemPedido "); // id Item do Pedido	
		hql.append("     , itpe.nrPedidoCliente as nrPedidoCliente "); // # Pedido Cliente		
		hql.append("     , itpe.txArtigoCliente as nmArtigoCliente "); // Nome Artigo Cliente		
		hql.append("     , itpe.txCorCliente as nmCorCliente "); // Nome Cor Cliente		
		hql.append("	 , itpe.sqItemPedido as sqItemPedido ");
		hql.append("	 , rovo.vlPesoLiquido as vlPesoLiquidoVolume ");
		hql.append("	 , rovo.vlPesoBruto as vlPesoBrutoVolume ");
		hql.append("from RomaneioVolume as rovo ");
		hql.append("    ,PedidoVolume as pevo ");
		hql.append("inner join rovo.romaneioItem as ritm ");
		hql.append("inner join ritm.romaneio as roma ");
		hql.append("inner join roma.funcionario as func ");// Funcionario (Motorista)
		hql.append("inner join func.cidade as fcce ");// Motorista - Cidade
		hql.append("inner join fcce.unidadeFederativa as uafc ");
		hql.append("left join roma.transportador as trdr ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.produto as prod ");
		// Each characteristic is a separate left join on produtosDetalhes, restricted by its
		// characteristic id in the with clause, so a product without that characteristic still
		// returns a row with the name null. A product holding two details of the same
		// characteristic would produce one row per detail.
		hql.append(" left join prod.produtosDetalhes prdeArti with prdeArti.caracteristica.idCaracteristica = ? ");
		hql.append(" left join prdeArti.detalheCaracteristica decaArti ");
		// This ? sits in the from clause, ahead of the date placeholders in the where clause. Each
		// characteristic id is therefore added right after its join, keeping params in text order:
		// article, colour, thickness, class, then dtInicial and dtFinal.
		params.add(CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeCor with prdeCor.caracteristica.idCaracteristica = ? ");
		hql.append(" left join prdeCor.detalheCaracteristica decaCor ");
		params.add(CaracteristicaEnum.COR.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.idCaracteristica = ? ");
		hql.append(" left join prdeEspe.detalheCaracteristica decaEspess ");
		params.add(CaracteristicaEnum.ESPESSURA.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeClasse with prdeClasse.caracteristica.idCaracteristica = ? ");
		hql.append(" left join prdeClasse.detalheCaracteristica decaClasse ");
		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join volu.embalagem as emba ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");// Item do pedido
		hql.append("inner join roit.itemPedido as itpe ");// Item do pedido
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join clie.cidade as cida ");// Cliente - Cidade
		hql.append("inner join cida.unidadeFederativa as unfe ");// Cliente - Unidade Federativa
		hql.append("where rovo.volume = volu ");

		// The effected flag is written into the text rather than bound, so getEfetivado() from the
		// filter is not consulted here.
		hql.append("and roma.dmEfetivado = 'S' ");
		hql.append("and roma.dtEmissao between ? and ? ");
		params.add(carregamentoFilterDTO.getDtInicial());
		params.add(carregamentoFilterDTO.getDtFinal());

		// Here a blank situation means no filter. The analytic and synthetic queries would instead
		// bind an empty string and keep only romaneios whose dmSituacao is empty.
		if(StringUtils.isNotBlank(carregamentoFilterDTO.getDmSituacao())) {
			hql.append("and roma.dmSituacao = ? ");
			params.add(carregamentoFilterDTO.getDmSituacao());
		}

		if (StringUtils.isNotBlank(carregamentoFilterDTO.getCdsTransportadores())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("trdr.cdPessoa", carregamentoFilterDTO.getCdsTransportadores(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		// The number list is applied through HQLRangeParser on roma.nrRomaneio as in the other
		// reports; carrier and number filters add text only, so params end with the dates or the
		// situation.
		if (StringUtils.isNotBlank(carregamentoFilterDTO.getNrRomaneios())) {
			HQLRangeParser range = new HQLRangeParser();
			range.parse("roma.nrRomaneio", carregamentoFilterDTO.getNrRomaneios(), true);
			hql.append(" and ").append(range.hql()).append(" ");
		}

		hql.append(" order by roma.nrRomaneio ");
		hql.append("     , clie.nmFantasia ");
		hql.append("     , pedi.nrPedido ");
		hql.append("     , itpe.sqItemPedido ");
		hql.append("     , roit.sqRoteiroItemPedido ");
		hql.append("     , volu.nrAno ");
		hql.append("     , volu.nrVolume ");
		hql.append("     , prod.nmProduto ");
		hql.append("     , emba.nmEmbalagem ");
		List<CarregamentoRomaneioReportView> query = query(CarregamentoRomaneioReportView.class, hql.toString(), params.toArray());

		// The select list has no produto alias, so getProduto() can be null here; the null check
		// below skips the detail walk in that case.
		for (CarregamentoRomaneioReportView carregamentoRomaneioReportView : query) {
			initialize(carregamentoRomaneioReportView.getProduto());

			if(carregamentoRomaneioReportView.getProduto() != null
					&& CollectionsUtil.isNotEmpty(carregamentoRomaneioReportView.getProduto().getProdutosDetalhes())) {
				for(ProdutoDetalhe produtoDetalhe : carregamentoRomaneioReportView.getProduto().getProdutosDetalhes()) {
					initialize(produtoDetalhe.getCaracteristica());
					initialize(produtoDetalhe.getDetalheCaracteristica());
				}
			}
		}

		return query;
	}

}
