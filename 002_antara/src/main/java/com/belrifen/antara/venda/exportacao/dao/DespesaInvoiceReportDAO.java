/*
 * Runs the HQL queries behind the export-invoice expense report. getDespesasInvoice returns
 * expense rows filtered by company, emission period and optional criteria. getTotalizadoresNotaRaw
 * returns note item values tied to one economic index for invoices in the period.
 * getNotasInvoiceValorIndice links one expense's notes to index values by date. Each query is
 * built with HQLBuilder, whose parameter values are bound by name through toNamedParameters.
 */
package com.belrifen.antara.venda.exportacao.dao;

import com.belrifen.antara.enums.TipoRelatorioDespesaInvoiceEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.venda.exportacao.domain.DespesaInvoiceFilter;
import com.belrifen.antara.venda.exportacao.domain.DespesaInvoiceView;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.NotaInvoiceDespesasView;
import com.belrifen.antara.venda.exportacao.domain.NotaInvoiceValorIndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class DespesaInvoiceReportDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	/**
	 * Empresa, dtInicial and dtFinal are always applied. Report type, clients, frete, product
	 * groups and invoice list narrow the result only when they are set.
	 */
	public List<DespesaInvoiceView> getDespesasInvoice(final DespesaInvoiceFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select dein.idDespesaInvoiceExportacao as idDespesaInvoice ");
		hql.append("         ,ingo.nrInvoice as nrInvoice ");
		hql.append("         ,ingo.idInvoiceExportacao as idInvoiceExportacao ");
		hql.append("         ,ingo.dtEmissao as dtEmissao ");
		hql.append("         ,tdex.nmTipoDespesaExportacao as nmTipoDespesaExportacao ");
		hql.append("         ,dein.vlPrevisto as vlPrevisto ");
		hql.append("         ,dein.vlRealizado as vlRealizado ");
		hql.append("         ,dein.dtPrevista as dtPrevista ");
		hql.append("         ,dein.dtRealizada as dtRealizada ");
		hql.append("		 ,dein.nrNota as notaObservacao ");
		hql.append("		 ,ingo.dmSiglaFrete as dmSiglaFrete ");
		hql.append("		 ,ingo.dmViaTransporte as dmViaTransporte ");
		hql.append(" 	   	 ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
		hql.append(" 	   	 ,clie.nmFantasia as nmCliente ");
		hql.append("from DespesaInvoiceExportacao as dein ");
		hql.append("inner join dein.tipoDespesaExportacao tdex ");
		hql.append("inner join dein.invoiceExportacao as ingo ");
		hql.append("inner join ingo.empresa as empr ");
		hql.append("left join ingo.condicaoPagamento copa ");
		hql.append("left join ingo.cliente as clie ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// The between clause is split over two appends so each bound can carry its own parameter.
		// HQL between includes both ends.
		hql.append("and ingo.dtEmissao between :dtInicial ", filter.getDtInicial());
		hql.append("and :dtFinal ", filter.getDtFinal());
		 // The constant is on the left, so a null report type makes no call on null and simply
		 // adds no filter.
		 if (TipoRelatorioDespesaInvoiceEnum.SOMENTE_NAO_REALIZADO.equals(filter.getDmTipoRelatorio())) {
			hql.append("and dein.dtRealizada is null ");
		}
		if (null != filter.getCdsClientes()) {
			HQLRangeParser parser = new HQLRangeParser();
			// The client codes are turned into an HQL condition on clie.cdPessoa, which the next
			// line inserts as text.
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (null != filter.getDmSiglaFrete()) {
			hql.append(" and ingo.dmSiglaFrete = :siglaFrete", filter.getDmSiglaFrete());
		}
		
		
		 // Group codes are resolved to GrupoProduto entities first. If none are found, no group
		 // condition is added and every group is included.
		 if (null != filter.getCdsGruposProdutos()){
		 	List<GrupoProduto> gruposFromCdGrupos = grupoProdutoBO.getListaGruposProdutos(filter.getCdsGruposProdutos());
		 	
		 	if(!gruposFromCdGrupos.isEmpty()) {
		 		// A set keeps each group id once in the IN list.
		 		Set<Integer> setListGruposProdutos = new HashSet<>();
		 		
		 		for(GrupoProduto rowGrupo: gruposFromCdGrupos) {
		 			setListGruposProdutos.add(rowGrupo.getCdGrupoProduto());
		 		}
		 		
		 		// only invoices having at least one item in the selected product groups
		 		hql.append(" and ingo.idInvoiceExportacao in ( ");
			 	// The subquery selects invoices that have at least one item whose product's group
			 	// is in the set.
			 	hql.append("              select aIngo.idInvoiceExportacao from InvoiceExportacao as aIngo ");
				hql.append("                  left join aIngo.itens as aIingo ");
				hql.append("                  left join aIingo.produto as aProd ");
				hql.append("                  left join aProd.grupoProduto as aGrpr ");
				hql.append("                     where aGrpr.cdGrupoProduto in ( :setListGruposProdutos ) ", setListGruposProdutos);
				hql.append("               ) ");	
				
		 	}
		    
		}
		
		
		// A null or empty invoice list adds no restriction. Otherwise only the listed invoice ids
		// are kept.
		if(null != filter.getInvoices() && !filter.getInvoices().isEmpty()) {
			Set<Integer> setListInvoicesExportacao = new HashSet<>();
			
			for(InvoiceExportacao inex : filter.getInvoices()) {
				setListInvoicesExportacao.add(inex.getIdInvoiceExportacao());
			}
			
			hql.append(" and ingo.idInvoiceExportacao in ( :setListInvoicesExportacao ) ", setListInvoicesExportacao);
		}
		
		
		// Ordering by invoice number then expense type keeps each invoice's expenses together for
		// the report.
		hql.append(" order by ingo.nrInvoice, tdex.nmTipoDespesaExportacao ");
		return dao.namedQuery(DespesaInvoiceView.class, hql.toString(),hql.toNamedParameters());
	}
	
	/**
	 * Gives one row per note item index entry whose indexing parameter points to the chosen
	 * economic index. Inner joins drop notes that lack items, unit or index entries.
	 */
	public List<NotaInvoiceDespesasView> getTotalizadoresNotaRaw(final DespesaInvoiceFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append("  inex.idInvoiceExportacao as idInvoice ");
		hql.append(", inex.nrInvoice as nrInvoice ");
		hql.append(", inex.dtEmissao as dtEmissaoInvoice ");
		hql.append(", nocl.idNotaCliente as idNotaCliente ");
		hql.append(", itnc.qtItem as qtItem ");
		// The whole unit-of-measure entity is selected, not a column, which is why each result is
		// passed to initialize afterwards.
		hql.append(", unme as qtItemUnidadeMedida ");
		hql.append(", nocl.qtPesoBruto as pesoBruroEmKg ");
		hql.append(", itnidx.vlItem as vlItemNota ");
		hql.append("from InvoiceExportacao as inex ");
		hql.append("inner join inex.notasFiscais as nofi ");
		hql.append("inner join nofi.notaCliente as nocl ");
		hql.append("inner join nocl.itensNotasClientes as itnc ");
		hql.append("inner join itnc.unidadeMedida as unme ");
		hql.append("inner join itnc.itensNotasClientesIdx as itnidx ");
		hql.append("inner join itnidx.parametroIndexador as parindx ");
		hql.append("inner join parindx.indiceEconomico as ineco ");
		// "1=1" lets every later condition start with "and".
		hql.append("where 1=1 ");
		hql.append("and inex.dtEmissao between :dtInicial ", filter.getDtInicial());
		hql.append("and :dtFinal ", filter.getDtFinal());
		hql.append("and inex.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// filter.getIndiceEconomico() must be non-null or the call throws.
		hql.append("and ineco.idIndiceEconomico= :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("order by inex.idInvoiceExportacao ASC ");
		List<NotaInvoiceDespesasView> result = dao.namedQuery(NotaInvoiceDespesasView.class,hql.toString(), hql.toNamedParameters());
		initializeNotaInvoiceDespesasView(result);
		return result;
	}
	
	/**
	 * Initializes the unit-of-measure entity held in each row.
	 */
	private void initializeNotaInvoiceDespesasView(List<NotaInvoiceDespesasView> result) {
		for (NotaInvoiceDespesasView notaInvoiceDespesasView : result) {
			dao.initialize(notaInvoiceDespesasView.getQtItemUnidadeMedida());
		}
	}
	
	/**
	 * Pairs each note of the expense's invoice with the ValorIndiceEconomico of the given index
	 * dated on the note's emission date. A note with no index value on that date gives no row.
	 */
	public List<NotaInvoiceValorIndiceEconomico> getNotasInvoiceValorIndice(DespesaInvoiceView despesaInvoiceView, IndiceEconomico indiceEconomico){
		
		HQLBuilder hql = new HQLBuilder();
		// The expense id is returned under the alias idInvoiceExportacao, so the view property of
		// that name receives it.
		hql.append("select  dein.idDespesaInvoiceExportacao as idInvoiceExportacao ");
		hql.append("\t \t,nocl.dtEmissao as dtEmissaoNotaCliente ");
		hql.append(" \t    ,inec.idIndiceEconomico as idIndiceEconomicoNota ");
		hql.append("\t\t,vaie.vlIndEconomico as vlIndEconomico ");
		hql.append("\t\t,noclIdx.vlNota as vlNota ");
		hql.append("        ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("        ,nocl.idNotaCliente as idNotaFiscalCliente ");
		// ValorIndiceEconomico is listed as a second root with no join path, and it is tied to the
		// notes only by the date condition below.
		hql.append("from DespesaInvoiceExportacao as dein, ValorIndiceEconomico as vaie ");
		hql.append("inner join dein.invoiceExportacao as ingo ");
		hql.append("inner join ingo.notasFiscais as nofi ");
		hql.append("inner join nofi.notaCliente as nocl ");
		hql.append("inner join nocl.notasClientesIdx as noclIdx ");
		hql.append("inner join nocl.indiceEconomico inec ");
		hql.append("inner join ingo.empresa as empr ");
		hql.append("inner join vaie.indiceEconomico as inecVaie ");
		hql.append("where dein.idDespesaInvoiceExportacao = :idDespesaInvoice ", despesaInvoiceView.getIdDespesaInvoice());
		hql.append(" and inecVaie.idIndiceEconomico = :idIndiceEconomico ", indiceEconomico.getIdIndiceEconomico());
		hql.append(" and nocl.dtEmissao = vaie.dtValorIndEconomico ");
		// Keeps only the note index entries whose parameter uses the note's own economic index, so
		// vlNota is in that index.
		hql.append(" and noclIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = inec.idIndiceEconomico");
		return dao.namedQuery(NotaInvoiceValorIndiceEconomico.class,
				hql.toString(),
				hql.toNamedParameters());
		
	}

}
