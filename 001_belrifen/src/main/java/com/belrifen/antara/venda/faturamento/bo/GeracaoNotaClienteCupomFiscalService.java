/*
 * Finds open tax coupons in a date range and payment condition, then creates and saves a client
 * invoice for each one and links it back to the coupon. getCuponsFiscais runs the HQL query and
 * hands the result to initializeCupons, which replaces each coupon's person and representative
 * with fully fetched entities and loads its lazy associations. geraNotasAndSave then takes such a
 * list. For each coupon it has the builder produce a NotaCliente, saves that note through
 * NotaClienteBO, sets it on the coupon, and saves and flushes the coupon.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaClienteCupomFiscalFilter;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeracaoNotaClienteCupomFiscalService {

	@Resource
	private DaoManager dao;

	@Resource
	private NotaClienteBO notaClienteBO;

	@Resource
	private PessoaBO pessoaBO;

	@Resource
	protected CupomFiscalToNotaClienteBuilder cupomFiscalToNotaClienteBuilder;

	
	/**
	 * Every coupon in the list is handled in one transaction, joined if one is already open, with
	 * a 3600-second timeout. The note is saved before the coupon that references it, and the flush
	 * after each coupon sends the pending writes to the database one coupon at a time.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 3600)
	public void geraNotasAndSave(List<CupomFiscal> list, GeracaoNotaClienteCupomFiscalFilter filter) {
		for (CupomFiscal cupom : list) {

			cupom.setNotaCliente(saveNota(cupomFiscalToNotaClienteBuilder.buildNotaCliente(cupom, filter)));
			dao.save(cupom);
			dao.flush();
		}

	}

	private NotaCliente saveNota(NotaCliente notaCliente) {
		// Passes the note's own receivable and economic index with the flag true, and returns the
		// same instance it was given.
		notaClienteBO.save(notaCliente, notaCliente.getTituloReceber(), notaCliente.getIndiceEconomico(), true);
		return notaCliente;
	}

	/**
	 * The filter must carry a payment condition, or getIdCondicaoPagamento fails. Parameters are
	 * positional, so the order of params.add must match the order of the question marks.
	 */
	public List<CupomFiscal> getCuponsFiscais(GeracaoNotaClienteCupomFiscalFilter filter) {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select cufi ");
		hql.append(" from CupomFiscal cufi ");
		hql.append(" where cufi.dmStatus = '0' ");
		// Excluding coupons that already have a note means a coupon processed by geraNotasAndSave
		// is not returned by a later call.
		hql.append(" and cufi.notaCliente is null");
		
		hql.append(" and cufi.condicaoPagamento.idCondicaoPagamento = ? ");
		params.add(filter.getCondicaoPagamento().getIdCondicaoPagamento());
		
		// HQL between includes both ends, so coupons issued exactly on the initial or final date
		// are included.
		hql.append(" and (cufi.dtEmissao between ? and ? ) ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		return initializeCupons(dao.query(hql.toString(), params.toArray()));
	}

	private List<CupomFiscal> initializeCupons(List<CupomFiscal> list) {
		for (CupomFiscal cupom : list) {
			// Needs both a person and a representative on each coupon; a null one throws on
			// getCdPessoa.
			cupom.setPessoa(pessoaBO.get(cupom.getPessoa().getCdPessoa()));
			cupom.setRepresentante(pessoaBO.get(cupom.getRepresentante().getCdPessoa()));
			dao.initialize(cupom.getCondicaoPagamento());
			dao.initialize(cupom.getItensCuponsFiscais());
		}
		return list;

	}

}
