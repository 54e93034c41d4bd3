/*
 * Builds and runs two report queries over order movements (MovimentoPedido) for one company and
 * one economic index, narrowing them by whichever optional fields of a
 * MovimentoPedidoFaturadoFilter are set. queryMovimentoPedidoFaturado appends each condition with
 * a positional placeholder and keeps a parallel parameter list, then walks the returned views and
 * initializes the associations they reference. queryMovimentoItemPedidoRepresentante builds its
 * query with named parameters, computes unit and total values in the select, and sorts the rows.
 * Both prefer the item's commission representative over the order's representative through
 * coalesce.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.TipoMovimentoPedido;
import com.belrifen.antara.enums.TipoRelatorioMovimentoPedidoFaturado;
import com.belrifen.antara.enums.TipoRelatorioValorMovimentoOrigem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoItemPedidoRepresentanteRepView;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoFaturadoFilter;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoFaturadoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class MovimentoPedidoFaturadoRepDAO {
	/**
	 * Injected data access object that runs both queries and initializes the returned objects.
	 */
	@Resource private DaoManager dao;

	/**
	 * Returns one view per joined row. Because itensPedidosComissoes is a left-joined collection,
	 * a movement whose item has several commission entries yields one row per entry. The filter's
	 * empresa and indiceEconomico are dereferenced unconditionally, so both must be set.
	 */
	public List<MovimentoPedidoFaturadoView> queryMovimentoPedidoFaturado(
			MovimentoPedidoFaturadoFilter filter) {

		StringBuffer hql = new StringBuffer();
		// Holds positional values in the exact order their ? placeholders are appended. Every
		// optional condition below adds its text and its value together, which keeps the two
		// aligned.
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select"
			+ " art as artigo "
			+ "\t  ,pedi.cliente as cliente "
			+ "\t  ,cor as cor "
			+ "\t  ,itpe.dmSituacao as dmSituacao "				
			+ "\t  ,pedi.dtEmissao as dtEmissao "
			+ "\t  ,mope.dtMovimento as dtMovimento "
			+ "\t  ,nocl.nrNotaFiscalCliente as nrNotaFiscal "
			+ "      ,nocl.idNotaCliente as idNotaFiscal "
			+ "\t  ,incl.txItem as txItemNotaFiscal "				
			+ "\t  ,pedi.nrPedido as nrPedido "
			+ "\t  ,pedi.nrPedidoCliente as nrPedidoAgente "
			+ "\t  ,itpe.nrPedidoCliente as nrPedidoCliente "				
			+ "\t  ,incl.qtPeles as qtPeles "
			+ "\t  ,mope.qtMovimento as qtMovimentoPedido "
			+ "\t  ,mope.qtMovimentoGer as qtMovimentoPedidoPeles "				
			+ "\t  ,mope.dmTipoMovimentoPedido as dmTipoMovimentoPedido "
			+ "\t  ,itpe.qtPedido as qtPedido "
			+ "\t  ,coalesce(irep, repr) as representante "
			+ "\t  ,incl.sqItemNotaCliente as sqNotaFiscal "
			+ "\t  ,itpe.sqItemPedido as sqPedido "
			+ "\t  ,pedi.tipoPedido as tipoPedido "
			+ "\t  ,itpe.unidadeMedida as unidadeMedida "
			+ "\t  ,itpx.vlUnitario as vlUnitario "
			+ "\t  ,incl as itemNotaCliente "
			+ "\t  ,inec as indiceEconomico "
			+ "from MovimentoPedido as mope "
			+ "inner join mope.itemPedido as itpe "
			+ "inner join itpe.pedido as pedi "
			+ "left join mope.itemNotaCliente incl "
			+ "left join incl.notaCliente nocl "
			+ "left join itpe.itensPedidosIdx as itpx "
			+ "left join itpx.parametroIndexador pain "
			+ "left join pain.indiceEconomico inec "
			+ "left join pedi.representante as repr "
			+ "left join itpe.itensPedidosComissoes as itpc "
			+ "left join itpc.pessoaRepresentante irep "
			+ "left join pedi.tipoPedido as tipe "
			+ "left join pedi.cliente as clie "
			+ "left join pedi.companhia as comp "
			+ "left join itpe.produto as prod "
			+ "left join itpe.artigo as art "
			+ "left join itpe.cor as cor "
			+ "where pedi.empresa.cdEmpresa = ? ");

		params.add(filter.getEmpresa().getCdEmpresa());

		// Only a representative report valued from the invoice is restricted to the single
		// FATURADO movement type. Every other combination of report type and value origin takes
		// types '4' and '5' as literals and adds no parameter.
		if (TipoRelatorioMovimentoPedidoFaturado.REPRESENTANTE.equals(filter.getTipoRelatorio())
				&& TipoRelatorioValorMovimentoOrigem.VALOR_NOTA_FISCAL.equals(filter.getTipoRelatorioValorMovimentoOrigem())) {
			hql.append("  and (mope.dmTipoMovimentoPedido = ?)");
			params.add(TipoMovimentoPedido.FATURADO.getValue());
		} else {
			hql.append("  and (mope.dmTipoMovimentoPedido = '4' or mope.dmTipoMovimentoPedido = '5')");
		}
		
		// inec comes from a chain of left joins, but this equality still drops any row without an
		// order-item index tied to the requested economic index.
		hql.append(" and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// The period applies only when both ends are given. A filter with just one date is not
		// restricted by date at all.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and mope.dtMovimento between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		}

		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(filter.getNrPedido());
		}

		// isNotBlank skips null, empty and whitespace-only values, so a blank agent number adds no
		// condition.
		if (StringUtils.isNotBlank(filter.getNrPedidoAgente())) {
			hql.append(" and pedi.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoAgente());
		}
		
		if (StringUtils.isNotBlank(filter.getNrPedidoCliente())) {
			hql.append(" and itpe.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoCliente());
		}		

		// Matches the same coalesced representative that the select returns, so an item's
		// commission representative takes precedence over the order's.
		if (filter.getRepresentante() != null) {
			hql.append(" and coalesce(irep.cdPessoa, repr.cdPessoa) = ? ");
			params.add(filter.getRepresentante().getCdPessoa());
		}

		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			params.add(filter.getCliente().getCdPessoa());
		}

		if (filter.getArtigo() != null) {
			hql.append(" and art.idDetalheCaracteristica = ? ");
			params.add(filter.getArtigo().getIdDetalheCaracteristica());
		}

		if (filter.getCor() != null) {
			hql.append(" and cor.idDetalheCaracteristica = ? ");
			params.add(filter.getCor().getIdDetalheCaracteristica());
		}

		if (filter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = ? ");
			params.add(filter.getCompanhia().getIdCompanhia());
		}

		List<MovimentoPedidoFaturadoView> result = dao.query(MovimentoPedidoFaturadoView.class, hql.toString(), params.toArray());

		// Passes each association a caller reads from the view to dao.initialize before the list
		// is returned.
		for (MovimentoPedidoFaturadoView view : result) {
			dao.initialize(view.getRepresentante());
			dao.initialize(view.getTipoPedido());
			dao.initialize(view.getCliente());
			dao.initialize(view.getArtigo());
			dao.initialize(view.getCor());
			dao.initialize(view.getUnidadeMedida());
			// itemNotaCliente comes from a left join and is null for movements with no invoice
			// item. Its note and its index chain are touched only when it is present.
			if(view.getItemNotaCliente() != null){
				dao.initialize(view.getItemNotaCliente().getNotaCliente());
				for (ItemNotaClienteIdx itemNotaIdx : view.getItemNotaCliente().getItensNotasClientesIdx()) {
					dao.initialize(itemNotaIdx.getParametroIndexador());
					dao.initialize(itemNotaIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}

		return result;
	}

	/**
	 * Inner joins require an order-item index, both units, the order, company, order type and
	 * client; invoice data is left joined. Empresa and indiceEconomico are dereferenced. dtInicial
	 * and dtFinal are bound unconditionally, so the filter should carry both dates.
	 */
	public List<MovimentoItemPedidoRepresentanteRepView> queryMovimentoItemPedidoRepresentante(MovimentoPedidoFaturadoFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select pedi.nrPedido as nrPedido ");
		hql.append(", itpe.idItemPedido as idItemPedido "); 
		hql.append(", itpe.sqItemPedido as sqItemPedido ");
		hql.append(", pedi.nrPedidoCliente as nrPedidoAgente ");
		hql.append(", itpe.qtPedido as qtPedido ");
		hql.append(", itpe.dmSituacao as dmStatusItemPedido ");
		hql.append(", mope.dtMovimento as dtMovimento ");
		hql.append(", mope.dmTipoMovimentoPedido as dmTipoMovimentoPedido ");
		hql.append(", mope.qtMovimento as qtMovimento ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		// The movement's unit value is the invoice item's indexed value divided by its quantity,
		// with a missing value counted as zero. For example, vlItem 1200.0 over qtItem 40 gives
		// 30.0.
		hql.append(", (coalesce(iidx.vlItem, 0.0)/itnc.qtItem) as vlUnitarioMovimento ");
		hql.append(", mope.qtMovimentoGer as qtMovimentoGer ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaCliente ");
		hql.append(", itnc.sqItemNotaCliente as sqItemNotaCliente ");
		hql.append(", coalesce(iidx.vlItem, 0.0) as vlItemNotaCliente ");
		// For example, an indexed unit price of 2.5 with qtPedido 100 gives 250.0.
		hql.append(", (coalesce(ipidx.vlUnitario, 0.0) * itpe.qtPedido) as vlItemPedido "); //VALOR TOTAL DO ITEM DO PEDIDO
		hql.append(", itnc.txItem as txItemNotaCliente ");
		hql.append(", coalesce(irep.cdPessoa, repr.cdPessoa) as cdRepresentante ");
		hql.append(", coalesce(irep.nmRazaoSocial, repr.nmRazaoSocial) as nmRepresentante ");
			
		hql.append("from MovimentoPedido mope ");
		hql.append("inner join mope.itemPedido itpe ");
		hql.append("inner join itpe.itensPedidosIdx ipidx ");
		hql.append("inner join ipidx.parametroIndexador ipain ");
		hql.append("inner join ipain.indiceEconomico iinec ");
		hql.append("left join itpe.cor cor ");
		hql.append("left join itpe.artigo arti ");
		hql.append("inner join itpe.unidadeMedida unme ");
		hql.append("inner join itpe.unidadeMedidaGer unmg ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("left join pedi.companhia comp ");
		hql.append("left join pedi.representante repr ");		
		hql.append("left join itpe.itensPedidosComissoes as itpc ");
		hql.append("left join itpc.pessoaRepresentante irep ");
		hql.append("left join mope.itemNotaCliente itnc ");
		hql.append("left join itnc.itensNotasClientesIdx iidx ");
		hql.append("left join iidx.parametroIndexador pain ");
		hql.append("left join pain.indiceEconomico inec ");
		hql.append("left join itnc.notaCliente nocl ");		
		// 1=1 lets every following condition start with "and".
		hql.append("where 1=1 ");
	    hql.append("and mope.dmTipoMovimentoPedido in ('4', '5') "); // FAT e DEV FAT
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());		
		// Ties the invoice item's index to the order item's index, so both value columns use the
		// requested economic index. Rows whose invoice item has no index in it are excluded.
		hql.append("and inec.idIndiceEconomico = iinec.idIndiceEconomico ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append(" and mope.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = :nrPedido ");
			parameters.put("nrPedido", filter.getNrPedido());
		}

		if (StringUtils.isNotBlank(filter.getNrPedidoAgente())) {
			hql.append(" and pedi.nrPedidoCliente = :nrAgente ");
			parameters.put("nrAgente", filter.getNrPedidoAgente());
		}
		
		if (StringUtils.isNotBlank(filter.getNrPedidoCliente())) {
			hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente ");
			parameters.put("nrPedidoCliente", filter.getNrPedidoCliente());
		}		

		if (filter.getRepresentante() != null) {
			// The commission representative of the item wins over the order's representative, the
			// same order used for the selected cdRepresentante.
			hql.append(" and coalesce(irep.cdPessoa, repr.cdPessoa) = :cdRepresentante ");
			parameters.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
		}

		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = :idTipoPedido ");
			parameters.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
		}

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", filter.getCliente().getCdPessoa());
		}

		if (filter.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}

		if (filter.getCor() != null) {
			hql.append(" and cor.idDetalheCaracteristica = :idCor ");
			parameters.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}

		if (filter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = :idCompanhia ");
			parameters.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
		}
		// Sorts by the order's own representative, not the coalesced one, and then by order item,
		// so the rows of one item stay together.
		hql.append("order by repr.cdPessoa, itpe.idItemPedido ");

		// The map keys match the :name placeholders appended above.
		return dao.namedQuery(MovimentoItemPedidoRepresentanteRepView.class, hql.toString(), parameters);
	}
}
