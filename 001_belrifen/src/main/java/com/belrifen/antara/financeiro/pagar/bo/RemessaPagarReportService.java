/*
 * Builds the accounts-payable remittance report by running two HQL queries over the same remessa
 * filter and projecting both into RemessaPagarReportView. One query reads remittances of payable
 * title installments and the other reads remittances of bank movements. reportRemessa is the only
 * public entry: it appends title rows first and bank rows second, then sorts the combined list by
 * a padded string key of account, remittance number and document number. Both queries share the
 * remittance date range, the optional remittance number and the optional portador restriction, and
 * differ in where the document number, dates and value come from.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.report.RemessaPagarReportFilter;
import com.belrifen.antara.financeiro.pagar.report.RemessaPagarReportView;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RemessaPagarReportService {

	@Resource
	private DaoManager dao;

	/**
	 * Returns a new mutable list; a remittance gets one row per linked title installment or bank
	 * movement, so one remittance can appear several times.
	 */
	public List<RemessaPagarReportView> reportRemessa(RemessaPagarReportFilter filter) throws AntaraException {

		List<RemessaPagarReportView> list = new ArrayList<RemessaPagarReportView>();
		list.addAll(this.buscaRemessasTitulos(filter));
		list.addAll(this.buscaRemessasBancarias(filter));

		Collections.sort(list, new Comparator<RemessaPagarReportView>() {
			@Override
			public int compare(RemessaPagarReportView o1, RemessaPagarReportView o2) {
				// Each part goes through StrUtil.lpad with widths 15, 10 and 10 and fill "0", so
				// the concatenated keys compare as plain strings in account, then remittance, then
				// document order; with left padding, account "123", remittance 7 and document "45"
				// give "000000000000123" + "0000000007" + "0000000045".
				String str1 = StrUtil.lpad(o1.getContaCorrente().getNrContaCorrente(), 15, "0") + StrUtil.lpad(o1.getNrRemessa().toString(), 10, "0") + StrUtil.lpad(o1.getNumeroDocumento(), 10, "0");
				String str2 = StrUtil.lpad(o2.getContaCorrente().getNrContaCorrente(), 15, "0") + StrUtil.lpad(o2.getNrRemessa().toString(), 10, "0") + StrUtil.lpad(o2.getNumeroDocumento(), 10, "0");

				return (str1.compareTo(str2));
			}
		});

		return (list);
	}

	/**
	 * Rows come from RemessaMovimentoBancario links; the bank movement supplies document number,
	 * issue date, supplier and value, the supplier account fills contaCorrenteForn, and
	 * dtVencimento is not selected, so it stays unset in these views. Every join is inner, so a
	 * movement lacking a supplier account or an operation type through its financial event yields
	 * no row.
	 */
	private List<RemessaPagarReportView> buscaRemessasBancarias(RemessaPagarReportFilter filter) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select  repa.idRemessaPagamento as idRemessaPagamento, ");
		hql.append("\t repa.dmSituacao as dmSituacao, ");
		hql.append("\t repa.nrRemessa as nrRemessa, ");
		hql.append("\t repa.vlRemessa as vlRemessa, ");
		hql.append("\t repa.contaCorrente as contaCorrente, ");
		hql.append("\t repa.dtRemessa as dtRemessa, ");
		hql.append("\t moba.empresa as empresa, ");
		hql.append("\t moba.txDocumento as numeroDocumento, ");
		hql.append("\t moba.dtMovimentoBancario as dtEmissao, ");
		hql.append("\t moba.fornecedor as fornecedor, ");
		hql.append("\t moba.vlMovimentoBancario as vlDocumento, ");
		hql.append("\t cocof as contaCorrenteForn, ");
		hql.append("\t port as portador, ");
		hql.append("\t tiob.dmPagamentoEscritural as dmPagamentoEscritural ");

		hql.append(" from RemessaMovimentoBancario as rema ");
		hql.append(" inner join rema.remessaPagamento as repa ");
		hql.append(" inner join rema.movimentoBancario as moba ");
		hql.append(" inner join repa.contaCorrente as coco ");
		hql.append(" inner join coco.agencia as agen ");
		hql.append(" inner join agen.portador as port ");
		hql.append(" inner join moba.contaCorrenteForn as cocof ");
		hql.append(" inner join moba.eventoFinanceiro as evfi ");
		hql.append(" inner join evfi.tipoOperacaoBco as tiob ");

		// Parameters are positional, so each value is added to params in the same order as its ?
		// is appended; the date range is always applied and between includes both ends.
		hql.append(" where repa.dtRemessa between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getNrRemessa() != null) {
			hql.append(" and repa.nrRemessa = ? ");
			params.add(filter.getNrRemessa());
		}

		if (filter.getNrTitulo() != null) {
			hql.append(" and moba.txDocumento = ? ");
			params.add(filter.getNrTitulo());
		}

		if (filter.getPortador() != null) {
			hql.append(" and port.cdPortador = ? ");
			params.add(filter.getPortador().getCdPortador());
		}

		return (this.dao.query(RemessaPagarReportView.class, hql.toString(), params.toArray()));
	}

	/**
	 * Rows come from RemessaTituloPagar links to title installments; the installment supplies due
	 * date and value, the title supplies document number, issue date and supplier, and
	 * contaCorrenteForn is not selected. The financial event is reached from the remittance here,
	 * not from the linked item as in the bank-movement query.
	 */
	private List<RemessaPagarReportView> buscaRemessasTitulos(RemessaPagarReportFilter filter) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select  repa.idRemessaPagamento as idRemessaPagamento, ");
		hql.append("\t repa.dmSituacao as dmSituacao, ");
		hql.append("\t repa.nrRemessa as nrRemessa, ");
		hql.append("\t repa.vlRemessa as vlRemessa, ");
		hql.append("\t repa.contaCorrente as contaCorrente, ");
		hql.append("\t repa.dtRemessa as dtRemessa, ");
		hql.append("\t tipa.empresa as empresa, ");
		hql.append("\t tipa.nrTituloFornecedor as numeroDocumento, ");
		hql.append("\t tipa.dtEmissao as dtEmissao, ");
		hql.append("\t tipa.fornecedor as fornecedor, ");
		hql.append("\t tipp.dtVencimento as dtVencimento, ");
		hql.append("\t tipp.vlTitulo as vlDocumento, ");
		hql.append("\t port as portador, ");
		hql.append("\t tiob.dmPagamentoEscritural as dmPagamentoEscritural ");

		hql.append(" from RemessaTituloPagar as rema ");
		hql.append(" inner join rema.remessaPagamento as repa ");
		hql.append(" inner join rema.tituloParcelaPagar as tipp ");
		hql.append(" inner join tipp.tituloPagar as tipa ");
		hql.append(" inner join repa.contaCorrente as coco ");
		hql.append(" inner join coco.agencia as agen ");
		hql.append(" inner join agen.portador as port ");
		hql.append(" inner join repa.eventoFinanceiro as evfi ");
		hql.append(" inner join evfi.tipoOperacaoBco as tiob ");

		hql.append(" where repa.dtRemessa between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getNrRemessa() != null) {
			hql.append(" and repa.nrRemessa = ? ");
			params.add(filter.getNrRemessa());
		}

		// The title-number filter matches the supplier title number here and the movement
		// document in the bank-movement query.
		if (filter.getNrTitulo() != null) {
			hql.append(" and tipa.nrTituloFornecedor = ? ");
			params.add(filter.getNrTitulo());
		}

		// Matches the portador of the branch of the remittance's own account, not anything stored
		// on the title.
		if (filter.getPortador() != null) {
			hql.append(" and port.cdPortador = ? ");
			params.add(filter.getPortador().getCdPortador());
		}

		return (this.dao.query(RemessaPagarReportView.class, hql.toString(), params.toArray()));
	}

}
