/*
 * Stores and reads the divergences recorded against supplier invoices (DivergenciaNotaFornecedor)
 * through the injected DaoManager. clearDivergencias and saveDivergencias work on a
 * NotaFornecedor's own divergence list and flush at once, so their effect reaches the database
 * before the caller goes on. queryDivergencias turns a filter into HQL with positional parameters,
 * and load reads one record by id. Both force-load the lazy associations that the returned objects
 * expose. divergenciaExists counts how many rows already pair a given divergence with a given
 * note.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.enums.SolucaoDivergenciaEnum;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaEmpresa;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedorFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DivergenciaNotaFornecedorDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Empties the note's divergence list. A null list is replaced with an empty one and the method
	 * returns without deleting or flushing. Otherwise each row is deleted, the list is cleared and
	 * the session is flushed.
	 */
	public void clearDivergencias (NotaFornecedor notaFornecedor) {
		if ( notaFornecedor.getDivergenciasNotasFornecedores() == null ) {
			notaFornecedor.setDivergenciasNotasFornecedores(new ArrayList<DivergenciaNotaFornecedor>());
			return;
		}
		for (DivergenciaNotaFornecedor divergenciaNotaFornecedor : notaFornecedor.getDivergenciasNotasFornecedores()) {
			dao.delete(divergenciaNotaFornecedor);
		}
		// The list is cleared only after the loop, because removing entries while iterating would
		// throw ConcurrentModificationException. Clearing it also stops the note from still
		// pointing at the rows just deleted.
		notaFornecedor.getDivergenciasNotasFornecedores().clear();
		dao.flush();
	}
	
	/**
	 * Saves only the note and flushes at once; it makes no separate save call for each divergence
	 * in its list.
	 */
	public void saveDivergencias (NotaFornecedor notaFornecedor) {
		dao.save(notaFornecedor);
		dao.flush();
	}
	
	/**
	 * Does not flush, so the write reaches the database at the next flush of the session.
	 */
	public void save (DivergenciaNotaFornecedor divergenciaNotaFornecedor) {
		dao.save(divergenciaNotaFornecedor);
	}
	
	public List<DivergenciaNotaFornecedor> queryDivergencias(DivergenciaNotaFornecedorFilter filter) {
		
		// Each placeholder is appended together with its value, which keeps the order of params
		// matching the order of the ? marks in the HQL.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select distinct dinf ");
		
		hql.append("from DivergenciaNotaFornecedor dinf ");
		// Theta join with DivergUsuarioAntara restricts results to divergences linked to some
		// user; a divergence with no user link never appears, and distinct keeps one with several
		// links from being returned more than once.
		hql.append("    ,DivergUsuarioAntara diua ");
		hql.append("inner join fetch dinf.notaFornecedor nofo ");
		hql.append("inner join fetch nofo.emitente as emit ");
		hql.append("inner join fetch nofo.empresa as empr ");
		hql.append("left join fetch emit.enderecoEntrega ");
		hql.append("left join fetch emit.enderecoCobranca ");
		hql.append("left join fetch emit.dadoRepresentante ");
		hql.append("left join fetch emit.complementoPessoa ");
		hql.append("inner join fetch dinf.divergencia as dive ");		
		hql.append("where dive = diua.divergencia ");
		
		// The date range is applied only when both bounds are set, so a single bound is ignored.
		// HQL between includes both end dates.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
		    hql.append("and dinf.dtDivergencia between ? and ? ");
		    params.add(filter.getDtInicial());
		    params.add(filter.getDtFinal());
		}
		
        if (filter.getEmpresaLogada() != null ) {
            hql.append("  and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresaLogada().getCdEmpresa());
        }
        
        if (filter.getUsuario() != null) {
            hql.append("  and diua.usuarioAntara.idUsuario = ? ");
            params.add(filter.getUsuario().getIdUsuario());
        }
		
		// filtro pelo fornecedor
		if (filter.getFornecedor() != null) {
			hql.append("and emit.cdPessoa = ? ");
			params.add(filter.getFornecedor().getCdPessoa());
		}
		
		// filtro pela situação de parecer/solução
		if (filter.getSolucaoDivergenciaEnum() != null) {			
			// PARECER_COMPRA keeps blocking divergences (dmBloqueia 'S') that have no opinion yet.
			// SOLUCAO keeps blocking ones that have an opinion but no solution. DIVERGENCIA keeps
			// any divergence without a solution, blocking or not. Any other enum value adds no
			// condition.
			if (SolucaoDivergenciaEnum.PARECER_COMPRA.equals(filter.getSolucaoDivergenciaEnum())) {
				hql.append(" and dive.dmBloqueia = 'S' ");
				hql.append(" and dinf.dtParecer is null ");
			} else if (SolucaoDivergenciaEnum.SOLUCAO.equals(filter.getSolucaoDivergenciaEnum())) {
				hql.append(" and dive.dmBloqueia = 'S' ");
				hql.append(" and (dinf.dtParecer is not null and dinf.dtSolucao is null) ");
			} else if (SolucaoDivergenciaEnum.DIVERGENCIA.equals(filter.getSolucaoDivergenciaEnum())) {
				hql.append(" and dinf.dtSolucao is null ");
			}					
		}
		
		// outros filtros de divergencia
		if (filter.getDivergenciaNotaFornecedor() != null) {
				
			if (filter.getDivergenciaNotaFornecedor().getNotaFornecedor() != null) {
				hql.append("and nofo.idNotaFornecedor = ? ");
				params.add(filter.getDivergenciaNotaFornecedor().getNotaFornecedor().getIdNotaFornecedor());
			}
			
			if (filter.getDivergenciaNotaFornecedor().getDivergencia() != null) {
				hql.append("and dive.idDivergencia = ? ");
				params.add(filter.getDivergenciaNotaFornecedor().getDivergencia().getIdDivergencia());
			}
			
			if (filter.getDivergenciaNotaFornecedor().getDtDivergencia() != null) {
				hql.append("and dinf.dtDivergencia = ? ");
				params.add(filter.getDivergenciaNotaFornecedor().getDtDivergencia());
			}
			
			if (filter.getDivergenciaNotaFornecedor().getDtParecer() != null) {
				hql.append("and dinf.dtParecer = ? ");
				params.add(filter.getDivergenciaNotaFornecedor().getDtParecer());
			}
			
			if (filter.getDivergenciaNotaFornecedor().getTxParecer() != null) {
				// The text is bound exactly as given, with no wildcards added. A value without %
				// therefore only matches equal text.
				hql.append("and dinf.txParecer like ? ");
				params.add(filter.getDivergenciaNotaFornecedor().getTxParecer());
			}
			
			if (filter.getDivergenciaNotaFornecedor().getTxDivergencia() != null) {
				hql.append("and dinf.txDivergencia like ? ");
				params.add(filter.getDivergenciaNotaFornecedor().getTxDivergencia());
			}
			
		}		
		
		List<DivergenciaNotaFornecedor> result = dao.query(hql.toString(), params.toArray());
		
		// For each result, forces the emitter and, for every DivergenciaEmpresa of its divergence,
		// the divergence and the company to load. Iterating getDivergenciasEmpresas also loads
		// that collection.
		for (DivergenciaNotaFornecedor diverg : result) {
			dao.initialize(diverg.getNotaFornecedor().getEmitente());
			
			for(DivergenciaEmpresa divergenciaEmpresa : diverg.getDivergencia().getDivergenciasEmpresas()){
				dao.initialize(divergenciaEmpresa.getDivergencia());
				dao.initialize(divergenciaEmpresa.getEmpresa());
			}
		}
		
		return result;
	}
	
	/**
	 * Reads by id, then loads the divergence's company links, the note's items together with each
	 * item's note, and finally the note and its emitter.
	 */
	public DivergenciaNotaFornecedor load(Integer id) {
		DivergenciaNotaFornecedor result = dao.get(DivergenciaNotaFornecedor.class, id);
		
		for(DivergenciaEmpresa divergenciaEmpresa : result.getDivergencia().getDivergenciasEmpresas()){
			dao.initialize(divergenciaEmpresa.getDivergencia());
			dao.initialize(divergenciaEmpresa.getEmpresa());
		}
		for(ItemNotaFornecedor itemNotaFornecedor : result.getNotaFornecedor().getItensNotasFornecedores()){
			dao.initialize(itemNotaFornecedor.getNotaFornecedor());
		}
		
		dao.initialize(result.getNotaFornecedor());
		dao.initialize(result.getNotaFornecedor().getEmitente());
		
		return result;
	}

	/**
	 * Counts the rows that match both the divergence and the note, bound as entity parameters. If
	 * one such row already exists the count is 1 and the method returns true.
	 */
	public boolean divergenciaExists(DivergenciaNotaFornecedor divergenciaNotaFornecedor) {
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select count(dinf) ");
		hql.append("from DivergenciaNotaFornecedor dinf ");
		hql.append("inner join dinf.notaFornecedor nofo ");
		hql.append("inner join dinf.divergencia dive ");
		hql.append("where dive = ? ");
		
		params.add(divergenciaNotaFornecedor.getDivergencia());
		
		hql.append("      and nofo = ? ");
		params.add(divergenciaNotaFornecedor.getNotaFornecedor());
		
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return result > 0;
	}
	
}
