/*
 * Builds and runs the queries behind a report of pre-accounting entries, with the injected
 * DaoManager as the only shared state. reportQuery assembles an HQL string and a named-parameter
 * map side by side: a fixed select with fetch joins and a date range, then one optional clause for
 * each filled filter field, then the ordering. It runs the query and walks the resulting object
 * graph through dao.initialize. getPessoasNotasFornecedores and getPessoasNotasClientes take a set
 * of origin ids and return, for each origin, the party names found on supplier or client invoice
 * items, as OrigemPreLancamentoDTO rows.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamentoDTO;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilRepFilter;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TodosLancamentosOuSomenteNaoExportados;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PreLancamentoContabilRepDAO {

    @Resource
    private DaoManager dao;
    
    /**
     * Returns whatever dao.namedQuery gives, null or empty included. Otherwise every entry comes
     * back after its associations have been passed through dao.initialize.
     */
    public List<PreLancamentoContabil> reportQuery(PreLancamentoContabilRepFilter filter) 
    		throws AntaraException {  	
    	
        // One parser serves all four range-style filters below. Each clause is read from hql()
        // right after its own parse call, so the clauses are appended in the order the filters are
        // checked.
        HQLRangeParser parser = new HQLRangeParser();
        
        StringBuffer hql = new StringBuffer();
        
        HashMap<String, Object> params = new HashMap<String, Object>();
     
        // distinct is needed because fetch-joining the managerial-entry collection repeats the
        // root row once per child. Without it, an entry with three managerial entries would appear
        // three times in the list.
        hql.append("select distinct prlc ");
        hql.append("from PreLancamentoContabil as prlc ");
		hql.append("inner join fetch prlc.origemPreLancamento as orpl ");
		// The left joins keep entries that have no managerial entries, suggestion, rate type or
		// posted entry. The inner joins drop any entry that lacks an origin, company, origin
		// system, account or standard history.
		hql.append("left  join fetch prlc.preLancamentosGerenciais as prlg ");
		hql.append("left  join fetch prlg.estruturaGerencial ");
		hql.append("inner join fetch orpl.empresa as empr  ");
		hql.append("left  join fetch empr.empresaImagem  ");
		hql.append("left  join fetch orpl.sugestaoContabil as suco ");
		hql.append("inner join fetch orpl.origemSistema as orsi ");
		hql.append("inner join fetch prlc.contaContabil as ctaCont ");
		hql.append("inner join fetch prlc.historicoPadrao as hist ");
		hql.append("left  join fetch prlc.tipoRateio as tira ");
		hql.append("left  join fetch prlc.lancamentoContabil as laco ");
		// Both date bounds are always bound, so the filter must supply dtInicial and dtFinal. The
		// between test includes both ends.
		hql.append("where orpl.dtOrigPreLanc between :dtLancDe and :dtLancAte ");
		
		params.put("dtLancDe", filter.getDtInicial());
		params.put("dtLancAte", filter.getDtFinal());
		
		// Each clause starts with " and " because the where clause above always exists. A null or
		// empty code string adds nothing.
		if(StringUtils.isNotEmpty(filter.getCdEmpresas())) {
			
			parser.parse("empr.cdEmpresa", filter.getCdEmpresas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getCdOrigensSistemas())) {
			
			parser.parse("orsi.cdOrigemSistema", filter.getCdOrigensSistemas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getCdContasContabeis())) {
			
			parser.parse("ctaCont.cdConta", filter.getCdContasContabeis(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(StringUtils.isNotEmpty(filter.getIdSugestoesContabeis())) {
			
			parser.parse("suco.idSugestaoContabil", filter.getIdSugestoesContabeis(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(filter.getOrigemContabil() != null) {
			
			hql.append("and orsi.origemContabil = :origemContabil ");
			
			params.put("origemContabil", filter.getOrigemContabil());
		}
		
		// The number filter applies only when nrLancamentoDe is set. With both bounds it is a
		// between test; with only the lower bound it is an exact match, so De 100 with Ate null
		// selects number 100 only. An Ate value without a De value is ignored.
		if(filter.getNrLancamentoDe() != null) {
			
			params.put("nrLancamentoDe", filter.getNrLancamentoDe());
			
			if(filter.getNrLancamentoAte() != null) {
				
				hql.append(" and orpl.nrOrigPreLanc between :nrLancamentoDe and :nrLancamentoAte ");
				
				params.put("nrLancamentoAte", filter.getNrLancamentoAte());
			}
			else {
				
				hql.append(" and orpl.nrOrigPreLanc = :nrLancamentoDe ");
			}
		}
		
		// Any other report type, null included, keeps already exported origins in the result.
		if(TodosLancamentosOuSomenteNaoExportados.SOMENTE_NAO_EXPORTADOS.equals(filter.getDmTipoRelatorio())) {
			
			hql.append(" and orpl.dtExportado is null ");
		}
		
		// A null or unmatched value keeps both effective and non-effective origins.
		if(SimNao.SIM.equals(filter.getDmEfetivado())){
			
			hql.append(" and orpl.dmLancamentoEfetivado = 'S' ");
		}
		else if(SimNao.NAO.equals(filter.getDmEfetivado())){
			
			hql.append(" and orpl.dmLancamentoEfetivado = 'N' ");
		}
		
		// The parentheses stop the optional or-branch from binding to the earlier and-clauses.
		// When the chosen index equals the company's own index, origins with no index also match.
		// With company index X, filtering by X returns origins tied to X plus those with no index,
		// while filtering by any other index returns only origins tied to that index.
		if(filter.getIndiceEconomicoFiltro() != null){
			
			IndiceEconomico indice = filter.getIndiceEconomicoFiltro(); 
			
			hql.append(" and (orpl.indiceEconomico.idIndiceEconomico = :indiceEconomico ");
			
			if(indice.equals(filter.getIndiceEmpresa())){
				hql.append(" or orpl.indiceEconomico is null ");
			}
			
			hql.append(" ) ");
			
			params.put("indiceEconomico", indice.getIdIndiceEconomico());
		}
		
		
		hql.append(" order by prlc.tpDebitoCredito ");
    	
        List<PreLancamentoContabil> result = dao.namedQuery(hql.toString(), params);
        
        if(result != null && result.size() > 0){
        	for(PreLancamentoContabil preLctoContabil : result){
        		
        		dao.initialize(preLctoContabil.getContaContabil());
				dao.initialize(preLctoContabil.getEmpresa());
				dao.initialize(preLctoContabil.getHistoricoPadrao());
				dao.initialize(preLctoContabil.getTipoRateio());
				dao.initialize(preLctoContabil.getLancamentoContabil());
				
				dao.initialize(preLctoContabil.getOrigemPreLancamento().getOrigemSistema());
				dao.initialize(preLctoContabil.getOrigemPreLancamento().getSugestaoContabil());
				dao.initialize(preLctoContabil.getOrigemPreLancamento().getEmpresa());
				
				// The managerial collection is initialized before the loop below iterates over it
				// and over each child's own index list.
				dao.initialize(preLctoContabil.getPreLancamentosGerenciais());
				
				// The accounting-index list is not among the fetch joins. Every element must have
				// a non-null getParametroIndexador(), or this loop throws NullPointerException.
				for(PreLancamentoContabilIdx idx : preLctoContabil.getPreLancamentosContabeisIdx()){
					
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
				
				for(PreLancamentoGerencial preLctoGerencial : preLctoContabil.getPreLancamentosGerenciais()){
					
					dao.initialize(preLctoGerencial.getPreLancamentosGerenciaisIdx());
					dao.initialize(preLctoGerencial.getEstruturaGerencial());
					
					for(PreLancamentoGerencialIdx preLctoGerencialIdx : preLctoGerencial.getPreLancamentosGerenciaisIdx()){
						
						dao.initialize(preLctoGerencialIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
        	}
        }
			
        return result;
    }
    
    
    /**
     * The group by collapses repeated origin-and-name pairs. An origin whose items all come from
     * one supplier yields one row, while items from invoices of two different emitters yield two
     * rows for that origin. The aliases carry the DTO property names the rows are shaped into.
     */
    public List<OrigemPreLancamentoDTO> getPessoasNotasFornecedores(Set<Integer> idsOrigensPreLancamentos){
		
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	
		params.put("idsOrigensPreLancamentos", idsOrigensPreLancamentos);
		
		StringBuffer hqlFornecedor = new StringBuffer();
		
		hqlFornecedor.append("select orpl.idOrigemPreLancamento as idOrigemPreLancamento ");
		hqlFornecedor.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
		hqlFornecedor.append("from ItemNotaFornecedor itnf ");
		hqlFornecedor.append(" inner join itnf.origemPreLancamento orpl ");
		hqlFornecedor.append(" inner join itnf.notaFornecedor nofo ");
		hqlFornecedor.append(" inner join nofo.emitente pess ");
		hqlFornecedor.append("where orpl.idOrigemPreLancamento in (:idsOrigensPreLancamentos) ");
		hqlFornecedor.append("group by orpl.idOrigemPreLancamento, pess.nmRazaoSocial ");
		
		
		return dao.namedQuery(OrigemPreLancamentoDTO.class, hqlFornecedor.toString(), params);
	}
	
	
	/**
	 * Same shape as the supplier query, but it reads client invoice items and takes the name from
	 * the invoice's pessoa rather than from an emitter.
	 */
	public List<OrigemPreLancamentoDTO> getPessoasNotasClientes(Set<Integer> idsOrigensPreLancamentos){
		
		HashMap<String, Object> params = new HashMap<String, Object>();
	    	
		params.put("idsOrigensPreLancamentos", idsOrigensPreLancamentos);
		
		StringBuffer hqlCliente = new StringBuffer();
		
		hqlCliente.append("select orpl.idOrigemPreLancamento as idOrigemPreLancamento ");
		hqlCliente.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
		hqlCliente.append("from ItemNotaCliente itnc ");
		hqlCliente.append(" inner join itnc.origemPreLancamento orpl ");
		hqlCliente.append(" inner join itnc.notaCliente nocl ");
		hqlCliente.append(" inner join nocl.pessoa pess ");
		hqlCliente.append("where orpl.idOrigemPreLancamento in (:idsOrigensPreLancamentos) ");
		hqlCliente.append("group by orpl.idOrigemPreLancamento, pess.nmRazaoSocial ");
		
		
		return dao.namedQuery(OrigemPreLancamentoDTO.class, hqlCliente.toString(), params);
	}
}
