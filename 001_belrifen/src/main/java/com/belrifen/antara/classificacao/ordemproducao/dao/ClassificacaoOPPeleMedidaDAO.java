/*
 * Reads and writes skin measurement records through the injected DaoManager: saving, loading by
 * id, deleting, and several queries keyed on a production order. Two queries work on pending
 * records, returning the next skin to measure and the last one for cancellation. One query finds
 * the confirmed measurement of a pre-volume, and another computes the next skin sequence number.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPeleMedida;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.enums.SituacaoClassificacaoOPPeleMedicao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoOPPeleMedidaDAO {

	@Resource
	private DaoManager dao;
	
	public void save(ClassificacaoOPPeleMedida bean) {
		dao.save(bean);
	}
	
	public ClassificacaoOPPeleMedida findProximaPele(final Integer idOrdemProducao, final Long idModeloClassificacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> parameters = new ArrayList<>();
		
		hql.append("select copm ");
		hql.append("from ClassificacaoOPPeleMedida copm ");
		// Positional placeholders are bound in the order the parameters are added, so each append
		// and add pair must stay together and in this order.
		hql.append("where copm.ordemProducao.id = ? ");
		parameters.add(idOrdemProducao);
		// A measurement with no model matches any requested model.
		hql.append("and (copm.modeloClassificacao is null or copm.modeloClassificacao.id = ?) ");
		parameters.add(idModeloClassificacao);
		hql.append("and copm.dmSituacao = ? ");
		parameters.add(SituacaoClassificacaoOPPeleMedicao.PENDENTE);
		// Ordering by sequence makes the first element the lowest-numbered pending skin; only that
		// element is returned, or null when no pending skin is found.
		hql.append(" order by copm.sqPele ");
		
		List<ClassificacaoOPPeleMedida> result = this.dao.query(hql.toString(), parameters.toArray(), 0, 1);
		return result.isEmpty() ? null : result.get(0);
	}

	public ClassificacaoOPPeleMedida load(Integer id){
		return this.dao.load(ClassificacaoOPPeleMedida.class, id);
	}
	

	public ClassificacaoOPPeleMedida findByClassificacaoOPPelePreVolume(ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select copm ");
		hql.append("from ClassificacaoOPPeleMedida copm ");
		hql.append("inner join copm.classificacaoOPPelePreVolume coppv ");
		hql.append("where coppv.idClassificacaoOPPelePreVolume = :idParam ", classificacaoOPPelePreVolume.getIdClassificacaoOPPelePreVolume()); 
		hql.append("and copm.dmSituacao = :dmSituacaoParam ", SituacaoClassificacaoOPPeleMedicao.CONFIRMADA); 
		
		return (ClassificacaoOPPeleMedida) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	public Integer getProximaSequenciaByOP(OrdemProducao ordemProducao) {
		HQLBuilder hql = new HQLBuilder();
		// Example: non-cancelled sequences 1, 2 and 3 give 4, and no non-cancelled rows give 0 + 1
		// = 1. If 5 was the highest and is cancelled, with 1 to 4 still active, the next value is
		// 5 again.
		hql.append("select coalesce(max(copm.sqPele), 0) + 1 ");
		hql.append("from ClassificacaoOPPeleMedida copm ");
		hql.append("inner join copm.ordemProducao orpr " );
		hql.append("where orpr.idOrdemProducao = :idOrdemProducaoParam ", ordemProducao.getIdOrdemProducao());
		hql.append("and copm.dmSituacao != :dmSituacaoParam ", SituacaoClassificacaoOPPeleMedicao.CANCELADA);
		
		return ((Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters())).intValue();
	}

	public ClassificacaoOPPeleMedida findUltimaPeleMedidaByOPParaCancelamento(Integer idOrdemProducaoOrigem) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select copm ");
		hql.append("from ClassificacaoOPPeleMedida copm ");
		hql.append("inner join copm.ordemProducao orpr ");
		hql.append("where orpr.idOrdemProducao = :idOpParam ", idOrdemProducaoOrigem);
		hql.append("and copm.dmSituacao = :dmSituacaoParam ", SituacaoClassificacaoOPPeleMedicao.PENDENTE);
		// The correlated subquery picks the highest sequence among pending rows of the same order,
		// so with pending skins 4, 7 and 9 the row with 9 is returned.
		hql.append("and copm.sqPele = ( ");
		hql.append("\tselect max(copm1.sqPele) ");
		hql.append("\tfrom ClassificacaoOPPeleMedida copm1 ");
		hql.append("\twhere copm1.ordemProducao = orpr ");
		hql.append("\tand copm1.dmSituacao = copm.dmSituacao ");
		hql.append(") ");
		
		return (ClassificacaoOPPeleMedida) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	public void delete(ClassificacaoOPPeleMedida peleMedida) {
		this.dao.delete(peleMedida);
	}
}
