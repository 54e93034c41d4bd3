/*
 * Searches romaneios for the release screen from a filter. Each optional criterion that is set
 * appends one condition and adds its values to the positional list, so conditions and parameters
 * have to stay in the same order. The emission-date range is always applied. Grouping by the
 * romaneio's own columns returns each romaneio once despite the joins. Before returning, each
 * result has its client, delivery sheets (with sheet and series) and items initialized.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.materiais.recebimento.domain.LiberacaoRomaneioFilter;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class LiberacaoRomaneioDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<Romaneio> queryRomaneioLiberacao(LiberacaoRomaneioFilter filter) {
		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append( "select roma  ");
			hql.append( "from Romaneio as roma " );
			// These outer joins let romaneios without client notes, items or orders through. A
			// criterion on nocl, itpe or pedi still drops them, because the comparison with null
			// fails.
			hql.append( "left join roma.romaneiosNotasClientes as ronc " );
				hql.append( "left join ronc.notaCliente nocl " );
			hql.append( "inner join roma.romaneiosItens roit " );
				hql.append( "left join roit.itemPedido itpe " );
					hql.append( "left join itpe.pedido pedi " );
		// Always true, so that every optional condition below can begin with "and".
		hql.append( "where 1 = 1 " );

		if(filter.getDmEfetivado() != null) {
		    hql.append(  " and roma.dmEfetivado = ? ");
		    param.add(filter.getDmEfetivado().getValue());
		}

		if (filter.getNrRomaneio() != null) {
			hql.append("and roma.nrRomaneio = ? ");
			param.add(filter.getNrRomaneio());
		}

		if (filter.getDmSituacaoRomaneio() != null){
			hql.append("and roma.dmSituacao = ? ");
			param.add(filter.getDmSituacaoRomaneio());
		}

		// Only "L" (date set) and "N" (date empty) act; null or any other value adds no condition.
		if ("L".equals(filter.getDmTipoLiberacaoComercial())) {
			hql.append("and roma.dtLiberacaoComercial is not null ");
		}

		if ("N".equals(filter.getDmTipoLiberacaoComercial())) {
			hql.append("and roma.dtLiberacaoComercial is null ");
		}

		if ("L".equals(filter.getDmTipoLiberacaoFinanceira())) {
			hql.append("and roma.dtLiberacaoFinanceira is not null ");
		}

		if ("N".equals(filter.getDmTipoLiberacaoFinanceira())) {
			hql.append("and roma.dtLiberacaoFinanceira is null ");
		}

		// A range is applied only when both ends are set; a single bound is ignored. The same
		// holds for the next two ranges.
		if ((filter.getDtLiberacaoComercialInicial() != null) &&
			(filter.getDtLiberacaoComercialFinal() != null)) {
			hql.append("and roma.dtLiberacaoComercial between ? and ? ");
			param.add(filter.getDtLiberacaoComercialInicial());
			param.add(filter.getDtLiberacaoComercialFinal());
		}

		if ((filter.getDtLiberacaoFinanceiraInicial() != null) &&
			(filter.getDtLiberacaoFinanceiraFinal() != null)) {
			hql.append("and roma.dtLiberacaoFinanceira between ? and ? ");
			param.add(filter.getDtLiberacaoFinanceiraInicial());
			param.add(filter.getDtLiberacaoFinanceiraFinal());
		}

		if ((filter.getDtEntregaPrevistaInicial() != null) &&
			(filter.getDtEntregaPrevistaFinal() != null)) {
			// The expected-delivery range is compared with dtEnvioPeles.
			hql.append("and roma.dtEnvioPeles between ? and ? ");
			param.add(filter.getDtEntregaPrevistaInicial());
			param.add(filter.getDtEntregaPrevistaFinal());
		}

		if (filter.getCliente() != null) {
			hql.append("and roma.cliente = ? ");
			param.add(filter.getCliente());
		}

		if (filter.getCompanhia() != null) {
			hql.append("and pedi.companhia = ? ");
			param.add(filter.getCompanhia());
		}

		if (filter.getNrPedido() != null) {
			hql.append("and pedi.nrPedido = ? ");
			param.add(filter.getNrPedido());
		}

		if (filter.getTipoPedido() != null) {
			hql.append(" and pedi.tipoPedido = ? ");
			param.add(filter.getTipoPedido());
		}

		if ((filter.getNrPedidoCliente() != null) && (!filter.getNrPedidoCliente().isEmpty())) {
			hql.append("and itpe.nrPedidoCliente = ? ");
			param.add(filter.getNrPedidoCliente());
		}

		if (filter.getNrNotaFiscalCliente() != null) {
			hql.append("and nocl.nrNotaFiscalCliente = ? ");
			param.add(filter.getNrNotaFiscalCliente());
		}

		// Applied unconditionally, so both emission dates are always bound as parameters.
		hql.append("and roma.dtEmissao between ? and ? ");
		param.add(filter.getDtInicial());
		param.add(filter.getDtFinal());

		// The group by list comes from dao.createGroupByForBean for Romaneio under the alias roma,
		// which folds the rows multiplied by the joins.
		hql.append("group by ");
		hql.append(dao.createGroupByForBean(Romaneio.class, "roma") );

		hql.append("order by roma.nrRomaneio ");

		List<Romaneio> carregamentos = dao.query(hql.toString(), param.toArray());

		// Initializes each result's client, delivery sheets with their sheet and series, and
		// items; the inner loop needs the sheets collection loaded first.
		for (Romaneio  romaneio : carregamentos) {
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getDeliveriesSheetsRomaneios());
			for (DeliverySheetRomaneio deliverySheetRomaneio : romaneio.getDeliveriesSheetsRomaneios()) {
				dao.initialize(deliverySheetRomaneio);
				dao.initialize(deliverySheetRomaneio.getDeliverySheet());
				dao.initialize(deliverySheetRomaneio.getDeliverySheet().getSerieNotaFiscal());
			}

			dao.initialize(romaneio.getRomaneiosItens());
		}

		return carregamentos;
	}

}
