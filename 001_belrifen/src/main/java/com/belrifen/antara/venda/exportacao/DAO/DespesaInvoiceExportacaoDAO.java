/*
 * Persists and deletes export invoice expense entities through the injected DaoManager, and reads
 * them back with HQL queries. query returns one summary row per invoice that has expenses for a
 * company. buscaDespesasInvoices loads expense entities and forces their lazy associations to load
 * before returning them. The last two methods look up expenses by invoice and expense type, either
 * as a list or as a yes/no presence check.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.DespesaInvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.DespesaInvoiceExportacaoFormView;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraRepository
public class DespesaInvoiceExportacaoDAO {
	
	@Resource
	private DaoManager dao;

	public void delete(DespesaInvoiceExportacao despesaInvoice){
		dao.delete(despesaInvoice);
	}
	
	public void save(DespesaInvoiceExportacao despesaInvoice) {
		dao.save(despesaInvoice);		
	}
	
	@SuppressWarnings("unchecked")
	public List<DespesaInvoiceExportacaoFormView> query(InvoiceExportacao invoiceItem, Empresa empresa) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Because the query starts from the expense and joins to its invoice, it yields one row
		// per expense; distinct collapses these into one row per invoice.
		hql.append("select distinct inex.idInvoiceExportacao as idInvoiceItem ");
		hql.append("         ,inex.nrInvoice as nrInvoice ");
		hql.append(" \t\t ,inex.dtEmissao as dtEmissao ");		
		hql.append("         ,inex.dtEncerramento as dtEncerramento ");
		hql.append("         ,inex.dmStatus as dmStatus ");
		hql.append("from DespesaInvoiceExportacao dein ");
		hql.append("inner join dein.invoiceExportacao inex ");
		hql.append("inner join inex.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		
		// empresa is dereferenced unconditionally, so it must not be null.
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		// With a null invoiceItem, every invoice of the company that has at least one expense is
		// listed; otherwise at most that one invoice is returned.
		if(invoiceItem != null) {
			hql.append(" and inex.idInvoiceExportacao = :idInvoiceItem ");
			parameters.put("idInvoiceItem", invoiceItem.getIdInvoiceExportacao());			
		}
		
		hql.append(" order by inex.nrInvoice ");
		
		return dao.namedQuery(DespesaInvoiceExportacaoFormView.class, hql.toString(), parameters);		
	}

	@SuppressWarnings("unchecked")
	public List<DespesaInvoiceExportacao> buscaDespesasInvoices(Integer idInvoiceItem) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select dein ");
		hql.append("from DespesaInvoiceExportacao dein ");
		hql.append("inner join dein.invoiceExportacao inex ");
		// The always-true condition lets the optional filter below begin with "and". With a null
		// id, expenses of every invoice are returned.
		hql.append("where 1 = 1 ");
		
		if(idInvoiceItem != null) {
			
			// This is a positional parameter, so values must be added to params in the same order
			// as the question marks appear.
			hql.append(" and inex.idInvoiceExportacao = ? ");
			params.add(idInvoiceItem);					
		}
				
		List<DespesaInvoiceExportacao> query = dao.query(hql.toString(), params.toArray());
		// Each returned entity has its associations loaded here, so callers can read them without
		// further database access.
		if(CollectionsUtil.isNotEmpty(query)){
			for (DespesaInvoiceExportacao despesaInvoice : query) {
				initializeDespesaInvoice(despesaInvoice);
			}
		}
		
		return query;
	}
	
	/**
	 * Only the entity itself, its economic index, expense type and invoice are loaded; any other
	 * association stays lazy.
	 */
	private void initializeDespesaInvoice(DespesaInvoiceExportacao despesaInvoice) {
		Hibernate.initialize(despesaInvoice);
		Hibernate.initialize(despesaInvoice.getIndiceEconomico());
		Hibernate.initialize(despesaInvoice.getTipoDespesaExportacao());
		Hibernate.initialize(despesaInvoice.getInvoiceExportacao());
	}

	public List<DespesaInvoiceExportacao> buscaDespesasInvoicesPorDespesaExportacao(Integer idInvoice, Integer idDespesaExportacao) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select dein from DespesaInvoiceExportacao dein ");
		hql.append(" inner join dein.invoiceExportacao inex ");
		hql.append(" inner join dein.tipoDespesaExportacao tide ");
		// Both ids are bound as named parameters through HQLBuilder. Unlike buscaDespesasInvoices,
		// the returned entities are not initialized.
		hql.append(" where inex.idInvoiceExportacao = :idInvoice ", idInvoice);
		hql.append(" and tide.idTipoDespesaExportacao = :idTipoDespesaExportacao ", idDespesaExportacao);		

		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	public boolean invoicePossuiDespesa(Integer idInvoice, Integer idDespesaExportacao) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select count(dein) ");
		hql.append("from DespesaInvoiceExportacao dein ");
		hql.append(" inner join dein.tipoDespesaExportacao tide ");
		hql.append(" where dein.invoiceExportacao.idInvoiceExportacao = :idInvoice ", idInvoice);
		hql.append(" and tide.idTipoDespesaExportacao = :idTipoDespesaExportacao ", idDespesaExportacao);		

		// The count query returns a single Number. For example, a count of 2 gives true and a
		// count of 0 gives false.
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()); 
		
		return count.longValue() > 0;
	}	
}
