/*
 * Builds and runs HQL queries over indexed client movements for a customer ledger report: balances
 * converted between indexes per client, the single movements of a period, and opening balances
 * before the start date. Each method appends fixed joins, then optional conditions taken from the
 * filter DTO, and puts a value in the parameter map for every :name it appends before passing both
 * to the injected DaoManager. Opening balances use one query text run twice, once for credits and
 * once for debits, and the two results are merged per client in populateRazaoClienteReport.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.RazaoClienteReportView;
import com.belrifen.antara.financeiro.receber.report.RazaoClienteFilterDTO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RazaoClienteReportDAO  {

	@Resource
	private DaoManager dao;
	
	/**
	 * Returns one row per client and person group with the balance up to dtFinal, each movement
	 * converted at the dtAtual index values from its own index into the presentation index; set
	 * holds the client codes to include and must not be null, because its toString is called.
	 */
	public List<RazaoClienteReportView> getSaldosAtualizados(RazaoClienteFilterDTO filter, Set<String> set) {
		        
        
        Map<String, Object> params = new HashMap<String,Object>();
		
		StringBuffer hql = new StringBuffer();
		
		
		hql.append("select clie.cdPessoa as cdPessoa "); 
		// Conversion example: a credit of 100 in an index worth 2.0 on dtAtual, shown in an index
		// worth 4.0, adds 100 * 2.0 / 4.0 = 50 with a minus sign, so -50; a debit adds +50.
		hql.append("	,sum(CASE WHEN mocl.dmDebitoCredito = 'C' "); 
		hql.append("        THEN -(mIdx.vlLancamento * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("        ELSE  (mIdx.vlLancamento * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("	 END) as saldoAtualizado ");
		hql.append(" from MovimentoClienteIdx as mIdx ");
		hql.append(" inner join mIdx.movimentoCliente as mocl "); 
		hql.append(" inner join mIdx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join mocl.tituloParcelaReceber as tpre "); 
		hql.append(" inner join tpre.tituloReceber as tire "); 
		hql.append(" inner join tire.cliente as clie "); 
		hql.append(" inner join tire.empresa as empr ");
		// The where condition on tipe.dmTipoPessoa drops rows without a matching person type, so
		// only clients with a type 'C' entry are counted.
		hql.append(" left  join clie.tiposPessoas as tipe "); 
	    hql.append(" inner join tipe.grupoPessoa as grpe, "); 
	    // Both index value entities are joined without an on clause and tied by the where
	    // conditions below to the value of a given index on dtAtual; a movement with no value for
	    // that date drops out of the sum.
	    hql.append("  ValorIndiceEconomico vaieTire, ");
	    hql.append("  ValorIndiceEconomico vaieAprese ");
	    hql.append(" where mocl.dmLancamentoEstornado = 'N' ");
	    hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
	    hql.append(" and tipe.dmTipoPessoa = 'C' ");
	    
	    // Only an upper bound is set, so the balance covers every movement up to and including
	    // dtFinal.
	    hql.append(" and mocl.dtLancamento <= :dtFinal ");
	    params.put("dtFinal", filter.getDtFinal());
	    
	            
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
        	// When the chosen index is the company index, titles with no index of their own also
        	// match; otherwise only titles explicitly in that index do. getIndiceEconomicoEmpresa
        	// must not be null here.
        	if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
        		hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
        	}else{
        		hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
        	}
           	params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }
	    
	    // Picks the indexed row of each movement: the company index for titles without an index,
	    // else the title's own index.
	    hql.append(" and ((tire.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresaLogada) ");
	    hql.append("   or (tire.indiceEconomico is not null and inec = tire.indiceEconomico)) ");
	    
	    hql.append(" and vaieTire.indiceEconomico = inec ");
	    hql.append(" and vaieTire.dtValorIndEconomico = :dtAtual ");
	    
	    hql.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
	    hql.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
	    params.put("dtAtual", filter.getDtAtual());
	    // getIndiceEconomico is read without a null check, so the presentation index must always
	    // be set.
	    params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
	    params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
	    
	    
	    // A null or empty group code means no group condition.
	    if (filter.getCdGrupoPessoa() != null && !"".equals(filter.getCdGrupoPessoa())){
	    	hql.append(" and grpe.cdGrupoPessoa = :cdGrupoPessoa ");
	    	params.put("cdGrupoPessoa", filter.getCdGrupoPessoa());
	    }
	    
	   
	    HQLRangeParser parser  =  new HQLRangeParser();
	    // The set's text form is cut down to a plain comma list, e.g. [12, 15] becomes 12,15,
	    // which the parser turns into the condition on clie.cdPessoa appended below.
	    parser.parse( "clie.cdPessoa",set.toString().replace("[", "").replace("]", "").replaceAll(" ", ""),true);
	     hql.append(" and ").append(parser.hql() ).append(" " );
	     
	     
	    // Grouping also by group code and name means a client in two groups yields two rows; rows
	    // come ordered by group code.
	    hql.append(" group by clie.cdPessoa ");
	    hql.append("	,grpe.cdGrupoPessoa ");
	    hql.append("	,grpe.nmGrupoPessoa "); 
	    hql.append(" order by grpe.cdGrupoPessoa ");
	  return this.dao.namedQuery(RazaoClienteReportView.class,hql.toString(),params);	    
	}
	
	/**
	 * Returns raw Object[] rows whose positions follow the select list: 0 client code, 1 title
	 * number, 2 installment number, 3 date, 4 debit/credit flag, 5 and 6 event code and name, 7
	 * note, 8 indexed amount.
	 */
	public List<Object[]> getMovimentos(RazaoClienteFilterDTO filter){	    

	    Map<String, Object> params = new HashMap<String,Object>();
				
		StringBuffer hql = new StringBuffer();
				
				hql.append(" select pess.cdPessoa ");
				hql.append("	,tire.nrTituloReceber "); 
				hql.append("	,tipr.nrParcelaReceber ");
				hql.append("	,mocl.dtLancamento ");
				hql.append("	,mocl.dmDebitoCredito ");
				hql.append("	,evfi.cdEventoFinanceiro ");
				hql.append("	,evfi.nmEventoFinanceiro ");
				hql.append("	,mocl.txObservacao ");
				hql.append("	,mIdx.vlLancamento ");
				hql.append(" from MovimentoClienteIdx as mIdx ");
				hql.append("    inner join mIdx.parametroIndexador pain ");
				hql.append("    inner join pain.indiceEconomico as inec ");
				hql.append("    inner join mIdx.movimentoCliente as mocl ");
				hql.append("	inner join mocl.eventoFinanceiro as evfi ");
				hql.append("	inner join mocl.tituloParcelaReceber as tipr ");
				hql.append("	inner join tipr.tituloReceber as tire ");
				hql.append("	inner join tire.cliente as pess ");  
				hql.append("	inner join tire.empresa as empr ");
				hql.append("	left join pess.tiposPessoas as tipe  ");
		        hql.append("	inner join tipe.grupoPessoa as grpe  ");
		        hql.append("where tire.dmLancamentoEfetivado = 'S' ");
		        hql.append(" and mocl.dmLancamentoEstornado = 'N' ");  
		        hql.append(" and tipe.dmTipoPessoa = 'C' ");
		        
		        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		        if (indiceFiltro != null) {
		        	if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
		        		hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
		        	}else{
		        		hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
		        	}
		           	params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		        }
		        
		        // Amounts are taken as stored in the presentation index, with no conversion as in
		        // getSaldosAtualizados.
		        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		        
		        // The condition is added when getEmpresas is not null, but the codes passed to the
		        // parser come from getCdsEmpresa.
		        if (filter.getEmpresas() != null){
		        	 HQLRangeParser parser  =  new HQLRangeParser();
		        	 
		       	     parser.parse( "empr.cdEmpresa",filter.getCdsEmpresa(),true);
		       	     hql.append(" and ").append(parser.hql() ).append(" " );
		        }
		        
		        
		        
				if (filter.getCdPessoa() != null){
					hql.append("	and pess.cdPessoa = :cdPessoa ");
					params.put("cdPessoa", filter.getCdPessoa());
				}
				
				
		        // Unlike getSaldosAtualizados, only null is checked, so an empty code still adds
		        // the condition.
		        if (filter.getCdGrupoPessoa() != null ){ 
		        	hql.append("	and grpe.cdGrupoPessoa = :cdGrupoPessoa ");   
					params.put("cdGrupoPessoa", filter.getCdGrupoPessoa());
		      	    
		        }
	     	    
		       
	            // The inclusive between range is applied only when both dates are set; with either
	            // missing, all dates are returned.
	            if (filter.getDtInicial() != null && filter.getDtFinal() != null){
	            	hql.append("	and mocl.dtLancamento between :dtInicial and :dtFinal ");
   					params.put("dtInicial", filter.getDtInicial());
   					params.put("dtFinal", filter.getDtFinal());
	            }
		        // Ordering by movement id after the date keeps movements of the same client and
		        // day in a fixed order.
		        hql.append(" order by pess.cdPessoa, mocl.dtLancamento, mocl.idMovimentoCliente ");
            
		  List<Object[]> list = this.dao.namedQuery(hql.toString(),params);
		  
		  return list;
	}
	
	/**
	 * Returns each client's opening balance: the sum of movements before dtInicial, credits
	 * negative and debits positive.
	 */
	public List<RazaoClienteReportView> getRazoesClienteByCd(RazaoClienteFilterDTO filter) throws AntaraException{
		
		 List<Object[]> resultCredito;
		 List<Object[]> resultDebito;
		 Map<String, Object> paramsCredito = new HashMap<String,Object>();
		 Map<String, Object> paramsDebito = new HashMap<String,Object>();
				
		StringBuffer hql = new StringBuffer();
				
				hql.append(" select pess.cdPessoa, pess.nmRazaoSocial, sum(mIdx.vlLancamento) ");
				hql.append(" from MovimentoClienteIdx as mIdx ");
				hql.append("    inner join mIdx.parametroIndexador pain ");
				hql.append("    inner join pain.indiceEconomico as inec ");
				hql.append("    inner join mIdx.movimentoCliente as mocl ");
				hql.append("	inner join mocl.tituloParcelaReceber as tipr ");
				hql.append("	inner join tipr.tituloReceber as tire ");
				hql.append("	inner join tire.empresa as empr ");
				hql.append("	inner join tire.cliente as pess ");   
				hql.append("	left join pess.tiposPessoas as tipe ");
		        hql.append("	inner join tipe.grupoPessoa as grpe ");
		        hql.append(" where tipe.dmTipoPessoa = 'C' ");
		        
		        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		        if (indiceFiltro != null) {
		        	if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
		        		hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
		        	}else{
		        		hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
		        	}
		           	// Both maps get every parameter, since the same query text runs once for each.
		           	paramsCredito.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		           	paramsDebito.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		        }
		        
		        
		        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		        paramsCredito.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		        paramsDebito.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		        
		        // With the date filter off, every movement counts toward the opening balance.
		        if (filter.getDtInicial() != null && filter.withDtInicialFilter()){
					hql.append(" and mocl.dtLancamento < :dtInicial ");
					paramsCredito.put("dtInicial", filter.getDtInicial());
					paramsDebito.put("dtInicial", filter.getDtInicial());
				}
		       
		        if (filter.getCdPessoa() != null){
					hql.append("	and pess.cdPessoa = :cdPessoa ");
					paramsCredito.put("cdPessoa", filter.getCdPessoa());
					paramsDebito.put("cdPessoa", filter.getCdPessoa());
				}
				
				
		        if (filter.getCdGrupoPessoa() != null  && filter.withGrupoPessoaFilter()){ 
		        	hql.append("	and grpe.cdGrupoPessoa = :cdGrupoPessoa ");   
		        	paramsCredito.put("cdGrupoPessoa", filter.getCdGrupoPessoa());
		        	paramsDebito.put("cdGrupoPessoa", filter.getCdGrupoPessoa());
		      	    
		        }
		        
		       
		        // Unlike getMovimentos, the company condition is always added and takes the
		        // empresas collection directly.
		        hql.append("	and empr in (:empresas) ");
				paramsCredito.put("empresas", filter.getEmpresas());
				paramsDebito.put("empresas", filter.getEmpresas());
				hql.append("	and tire.dmLancamentoEfetivado = 'S' ");
				hql.append("    and  mocl.dmLancamentoEstornado = 'N' ");
				// The only parameter that differs between the two maps: C in paramsCredito, D in
				// paramsDebito.
				hql.append("	and mocl.dmDebitoCredito = :dmDebitoCredito ");
				paramsCredito.put("dmDebitoCredito", "C");
				paramsDebito.put("dmDebitoCredito", "D");
		        
        
		        hql.append(" group by pess.cdPessoa, pess.nmRazaoSocial ");
		  // Two round trips with the same text; each row is client code, company name and summed
		  // amount.
		  resultCredito = this.dao.namedQuery(hql.toString(),paramsCredito);
		  resultDebito = this.dao.namedQuery(hql.toString(),paramsDebito);                     
		  return populateRazaoClienteReport(resultCredito, resultDebito);
	}

	// Credits lower the opening balance, debits raise it; both are merged per client code.
	private List<RazaoClienteReportView> populateRazaoClienteReport(List<Object[]> resultCredito , List<Object[]> resultDebito){
		
		RazaoClienteReportView razaoClienteReport;
		HashMap<String, RazaoClienteReportView> map = new HashMap<String, RazaoClienteReportView>();
		
		// Credits are read first, so every client with credits is already in the map when debits
		// are merged.
		for (Object [] object : resultCredito){
	  		razaoClienteReport = new RazaoClienteReportView();
	  		// The casts expect the code as Integer and the sum as Double; any other type throws
	  		// ClassCastException.
	  		razaoClienteReport.setCdPessoa((Integer) object[0]);
	  		razaoClienteReport.setNmRazaoSocial((String) object[1]);
	  		// Example: credits summing 300 start the client at -300; debits of 500 later make it
	  		// -300 + 500 = 200.
	  		Double saldoInicial= new Double(-((Double) object[2]).doubleValue());
	  		razaoClienteReport.setSaldoInicial(saldoInicial);
	  		// Credit and debit totals stay at zero here; only the opening and total balances are
	  		// filled.
	  		razaoClienteReport.setTotalCredito(new Double(0.0));
	  		razaoClienteReport.setTotalDebito(new Double(0.0));
	  		razaoClienteReport.setTotalSaldo(saldoInicial);
	  		map.put(razaoClienteReport.getCdPessoa().toString(), razaoClienteReport);
	  	}
	
	    for (Object [] object : resultDebito){
	  		razaoClienteReport = new RazaoClienteReportView();
	  		// A client with only debits gets a fresh entry with a positive balance; otherwise the
	  		// debit sum is added to the credit entry.
	  		if (map.get(((Integer)object[0]).toString()) == null){
	  			razaoClienteReport.setCdPessoa((Integer) object[0]);
	  			razaoClienteReport.setNmRazaoSocial((String) object[1]);
	  			Double saldoInicial = new Double(((Double) object[2]).doubleValue());
	  			razaoClienteReport.setSaldoInicial(saldoInicial);
	  			razaoClienteReport.setTotalCredito(new Double(0.0));
	  			razaoClienteReport.setTotalDebito(new Double(0.0));
	  			razaoClienteReport.setTotalSaldo(saldoInicial);  			
	  		}else{
	  			razaoClienteReport = map.get(((Integer)object[0]).toString());
	  			razaoClienteReport.setSaldoInicial(razaoClienteReport.getSaldoInicial() + (Double) object[2]);
	  			razaoClienteReport.setTotalSaldo(razaoClienteReport.getTotalSaldo()  + (Double) object[2]);
	  		}
	  	  map.put(razaoClienteReport.getCdPessoa().toString(), razaoClienteReport);
	  	}
		// Built from HashMap values, so the list order is not defined by client code.
		return new ArrayList<RazaoClienteReportView>(map.values());
	}
	
}
