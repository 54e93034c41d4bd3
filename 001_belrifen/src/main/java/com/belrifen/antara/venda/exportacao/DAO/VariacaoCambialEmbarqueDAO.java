/*
 * Builds and runs HQL queries for exchange-rate variation on export shipments. It lists issued
 * customer notes whose receivable titles are in a foreign currency, reads the variations already
 * recorded, reads shipment tracking dates and reads index values for given dates, and it saves new
 * variation records. Each query method assembles an HQL string and usually a named-parameter map,
 * then passes both to the injected DaoManager, which maps the select aliases onto the requested
 * view or DTO class. Apart from that manager, no state is kept between calls.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.VariacaoCambialEmbarque;
import com.belrifen.antara.venda.exportacao.dto.ValorIndiceEconomicoView;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueDTO;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueFilter;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class VariacaoCambialEmbarqueDAO {
	
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Lists notes with dmSituacao '1' that are tied to an export invoice and to a receivable
	 * title, where the title is in the filter's foreign currency and still has at least one
	 * installment in situation '0'. dmAtualizado counts the variations already saved for the
	 * title, so 0 marks a title with no variation yet. filter.getEmpresa() and
	 * filter.getIndiceEconomicoEstrangeira() are dereferenced unconditionally, so both must be
	 * non-null.
	 */
	public List<VariacaoCambialEmbarqueView> findNotasClientesSemEmbarque(VariacaoCambialEmbarqueFilter filter){
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select nocl.idNotaCliente as idNotaCliente ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		// The nature-of-operation text comes only from item 1 of the note and joins the code and
		// the sequence with a dash. For example, code 5101 with sequence 2 gives "5101-2".
		hql.append("      ,(select (trim(str(naop.cdNaturezaOperacao)) || '-' || trim(str(itna.sqItemNatureza)) ) ");
		hql.append("	    from ItemNotaCliente incl inner join incl.itemNatureza as itna inner join itna.naturezaOperacao naop ");
		hql.append("        where incl.notaCliente = nocl and incl.sqItemNotaCliente = 1) as txNaturezaOperacao ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmRazaoSocial as nmCliente ");
		hql.append("      ,invo.idInvoiceExportacao as idInvoice ");
		hql.append("      ,invo.nrInvoice as nrInvoice ");
		hql.append("      ,invo.nrInvoiceExibicao as nrInvoiceExibicao ");
		hql.append("      ,invo.dtEmissao as dtEmissaoInvoice ");
		hql.append("      ,idx.vlIndEconomico as vlTaxaEmissao ");
		hql.append("      ,idx.vlNota as vlTotalMoeda ");
		hql.append("      ,inec.nmSiglaIndiceEconomico as nmMoeda ");
		hql.append("      ,tire.idTituloReceber as idTituloReceber ");
		hql.append("	  ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,(select count(vace) ");
		hql.append("	    from VariacaoCambialEmbarque vace inner join vace.tituloReceber as tire1 ");
		hql.append("        where tire1 = tire) as dmAtualizado ");
		hql.append("from NotaCliente nocl ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join nocl.indiceEconomico as inecNF ");
		hql.append("inner join nocl.titulosNotasClientes as tinc ");
		hql.append("inner join tinc.tituloReceber as tire ");
		hql.append("inner join tire.indiceEconomico inecTire ");
		hql.append("inner join nocl.notasClientesIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		// The invoice is a theta join, linked to the note only by the nofi.notaCliente = nocl
		// condition below. A note that appears on two invoices therefore yields two rows.
		hql.append(", InvoiceExportacao as invo ");
		hql.append("inner join invo.notasFiscais as nofi ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and nofi.notaCliente = nocl ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// The title currency and the indexer currency are bound to the same foreign index id. A
		// row qualifies only when the title and the note's index parameter use that same currency.
		hql.append(" and inecTire.idIndiceEconomico = :idIndiceEconomicoTitulo ");
		parameters.put("idIndiceEconomicoTitulo", filter.getIndiceEconomicoEstrangeira().getIdIndiceEconomico());
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomicoEstrangeira().getIdIndiceEconomico());
		// A non-null issue start date switches the filter to the note issue date. Otherwise rows
		// are filtered by shipment date. That date is the latest dtEmbarque already saved for the
		// title, or, when the title has none, the latest actual tracking date of the invoice. If
		// both are null, the coalesce yields null and the row is dropped.
		if(filter.getDtEmissaoInicial() != null) {
			hql.append(" and nocl.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
			parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
			parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
		} else {
			hql.append(" and coalesce( (select max(vace.dtEmbarque) from VariacaoCambialEmbarque vace ");
			hql.append("	     inner join vace.tituloReceber as tire1 ");
			hql.append("         where tire1 = tire), ");
			hql.append("    		   (select max(acee.dtReal) from AcompanhamentoEmbarqueExportacao acee ");
			hql.append("		 inner join acee.invoiceExportacao invo1 ");
			hql.append("         where invo1 = invo) ");
			hql.append("	) between :dtEmbarqueInicial and :dtEmbarqueFinal ");
			parameters.put("dtEmbarqueInicial", filter.getDtEmbarqueInicial());
			parameters.put("dtEmbarqueFinal", filter.getDtEmbarqueFinal());
		}
		
		// Keeps only titles that still have an installment in situation '0'.
		hql.append(" and exists (select tipr from TituloParcelaReceber tipr ");
		hql.append("			 inner join tipr.tituloReceber tire2 ");
		hql.append("			 where tire2.idTituloReceber = tire.idTituloReceber ");
		hql.append("			 and tipr.dmSituacao = '0') ");
		// The customer restriction is added only for a non-empty list. A null or empty list leaves
		// all customers in scope.
		if(CollectionsUtil.isNotEmpty(filter.getClientes())) {
			hql.append("  and clie in (:clientes) ");
			parameters.put("clientes", filter.getClientes());
		}
		return dao.namedQuery(VariacaoCambialEmbarqueView.class, hql.toString(), parameters);
	}
	
	
	
	
	
	/**
	 * Loads the variation entities of the given titles. The "1=1" lets the parser's clause be
	 * appended after a fixed " and ". The query runs with no parameter map, so the parser's hql()
	 * text is used as it stands.
	 */
	public List<VariacaoCambialEmbarque> findVariacaoCambialEmbarqueByTituloReceber(Set<Integer> idsTitulo){
		StringBuilder hql = new StringBuilder();
		hql.append("select vace ");
		hql.append("from VariacaoCambialEmbarque vace ");
		hql.append("inner join vace.tituloReceber tire ");
		hql.append("where 1=1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("tire.idTituloReceber", idsTitulo, true);
		
		hql.append(" and ").append(parser.hql());
		return dao.query(hql.toString());
	}
	
	/**
	 * Delegates persistence of the entity to the shared DaoManager.
	 */
	public void save(VariacaoCambialEmbarque variacaoCambialEmbarque) {
		dao.save(variacaoCambialEmbarque);
	}
	
	/**
	 * Lists saved variations joined back to their note, customer, invoice and indexer data. It
	 * filters by the note's national currency and the indexer's foreign currency. An exact
	 * filter.getDtEmbarque() wins when set. Otherwise the dtInicial and dtFinal arguments bound
	 * the shipment date, and the filter's own date fields are not used.
	 */
	public List<VariacaoCambialEmbarqueView> findVariacaoCambialEmbarque(VariacaoCambialEmbarqueFilter filter, LocalDate dtInicial, LocalDate dtFinal){
		
		Map<String, Object> parameters = new HashMap<>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select nocl.dtEmissao as dtEmissao ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,(select (trim(str(naop.cdNaturezaOperacao)) || '-' || trim(str(itna.sqItemNatureza)) ) ");
		hql.append("	    from ItemNotaCliente incl inner join incl.itemNatureza as itna inner join itna.naturezaOperacao naop ");
		hql.append("        where incl.notaCliente = nocl and incl.sqItemNotaCliente = 1) as txNaturezaOperacao ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmRazaoSocial as nmCliente ");
		hql.append("      ,invo.nrInvoice as nrInvoice ");
		hql.append("      ,invo.dtEmissao as dtEmissaoInvoice ");
		hql.append("      ,idx.vlIndEconomico as vlTaxaEmissao ");
		hql.append("      ,idx.vlNota as vlTotalMoeda ");
		hql.append("      ,inec.nmSiglaIndiceEconomico as nmMoeda ");
		hql.append("      ,vace.vlIndEconomico as vlIndEconomico ");
		hql.append("      ,vace.dtEmbarque as dtEmbarque ");
		hql.append("	  ,empr.cdEmpresa as cdEmpresa ");
		hql.append("from NotaCliente nocl ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join nocl.indiceEconomico as inecNF ");
		hql.append("inner join nocl.titulosNotasClientes as tinc ");
		hql.append("inner join tinc.tituloReceber as tire ");
		hql.append("inner join nocl.notasClientesIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append(", InvoiceExportacao as invo ");
		hql.append("inner join invo.notasFiscais as nofi ");
		// Variations are theta-joined to the note's title through tireVCE = tire. Each variation
		// gives its own row, so a title with two saved variations appears twice.
		hql.append(", VariacaoCambialEmbarque as vace ");
		hql.append("inner join vace.tituloReceber as tireVCE ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and nofi.notaCliente = nocl ");
		hql.append("  and tireVCE = tire ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());		
		hql.append("  and inecNF.idIndiceEconomico = :idIndiceEconomicoNacional ");
		parameters.put("idIndiceEconomicoNacional", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomicoEstrangeira().getIdIndiceEconomico());
		
		if(filter.getDtEmbarque() == null) {
			hql.append("  and vace.dtEmbarque between :dtEmissaoInicial and :dtEmissaoFinal ");
			parameters.put("dtEmissaoInicial", dtInicial);
			parameters.put("dtEmissaoFinal", dtFinal);
		}else {
			hql.append("  and vace.dtEmbarque = :dtEmbarque ");
			parameters.put("dtEmbarque", filter.getDtEmbarque());
		}
		
		return dao.namedQuery(VariacaoCambialEmbarqueView.class, hql.toString(), parameters);
		
	}

	/**
	 * Returns the shipment date, rate, observation and title id of every variation for the given
	 * titles. HQLUtil.hugeInHQL receives the buffer to add the id restriction to, which is why the
	 * where clause starts with "1=1" and an empty parameter map is passed.
	 */
	public List<VariacaoCambialEmbarqueDTO> pesquisaVariacoesCambiais(Set<Integer> idsTitulosReceber){
		
		StringBuffer hql = new StringBuffer();
		hql.append("select vace.dtEmbarque as dtEmbarque ");
		hql.append(", vace.vlIndEconomico as vlIndEconomico ");
		hql.append(", vace.txObservacao as txObservacao ");		
		hql.append(", tire.idTituloReceber as idTituloReceber ");
		hql.append("from VariacaoCambialEmbarque vace ");
		hql.append("inner join vace.tituloReceber as tire ");
		hql.append("where 1=1");
		HQLUtil.hugeInHQL(new ArrayList<>(idsTitulosReceber), "tire.idTituloReceber", hql);
		return dao.namedQuery(VariacaoCambialEmbarqueDTO.class, hql.toString(), new HashMap<String, Object>());
	}
	
	/**
	 * Returns each actual tracking date together with its invoice id for the given invoices. An
	 * invoice with several tracking records yields several rows. The id restriction is added by
	 * HQLUtil.hugeInHQL, so the parameter map stays empty.
	 */
	public List<VariacaoCambialEmbarqueDTO> pesquisaAcompanhamentosEmbarques(Set<Integer> idsInvoices, VariacaoCambialEmbarqueFilter filter){
		
		HashMap<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select acee.dtReal as dtRealAcompanhamento ");
		hql.append(", invo.idInvoiceExportacao as idInvoiceExportacao ");
		hql.append("from AcompanhamentoEmbarqueExportacao acee ");
		hql.append("inner join acee.invoiceExportacao invo ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(new ArrayList<>(idsInvoices), "invo.idInvoiceExportacao", hql);
		return dao.namedQuery(VariacaoCambialEmbarqueDTO.class, hql.toString(), parameters);
	}
	
	/**
	 * Reads the values of index idIndice on the listed dates. HQLBuilder records idIndice for
	 * :idIndiceEconomico, and toNamedParameters() hands it to the query. The date restriction
	 * comes from HQLRangeParser and is joined with " and ".
	 */
	public List<ValorIndiceEconomicoView> getValoresIndices(Integer idIndice, List<LocalDate> datasReais) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select vaie.vlIndEconomico as vlIndice ");
		hql.append(", vaie.dtValorIndEconomico as dtIndice ");
		hql.append(" from ValorIndiceEconomico vaie ");
		
		hql.append(" where vaie.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ", idIndice);
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("vaie.dtValorIndEconomico", datasReais, false);
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(ValorIndiceEconomicoView.class, hql.toString(), hql.toNamedParameters());
	}
	
	
}
