/*
 * Persistence for operational operation groups. It covers save, delete, get, load and query by
 * example, plus Criteria checks for code uniqueness and operation linkage, and the next free code.
 * The private initialize walks a group's items, their operations and the operations' related
 * entities, so the full graph can be used outside the session. load always runs this walk;
 * getGrupoOperacaoOperacional runs it only when asked.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.domain.GrupoOperacaoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.GrupoOperacaoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class GrupoOperacaoOperacionalDAO {
	
	@Resource
	private DaoManager dao;
	
	public void save(GrupoOperacaoOperacional grupoOperacaoOperacional){
		dao.save(grupoOperacaoOperacional);
	}
	
	public void delete(GrupoOperacaoOperacional grupoOperacaoOperacional){
		dao.delete(grupoOperacaoOperacional);
	}
	
	public GrupoOperacaoOperacional get(Integer idGrupoOperacaoOperacional){
		return dao.get(GrupoOperacaoOperacional.class, idGrupoOperacaoOperacional);
	}
	
	public GrupoOperacaoOperacional load(GrupoOperacaoOperacional grupoOperacaoOperacional){
		// The entity is loaded by the id taken from the argument, and the related graph is then
		// loaded eagerly.
		GrupoOperacaoOperacional bean = dao.load(GrupoOperacaoOperacional.class, grupoOperacaoOperacional.getIdGrupoOperacaoOperacional());
		return initialize(bean);
	}
	
	public List<GrupoOperacaoOperacional> queryByExample(GrupoOperacaoOperacional example){
		return dao.queryByExample(GrupoOperacaoOperacional.class, example); 
	}
	
	/**
	 * Returns true when no other group uses the same code. When the group already has an id, that
	 * row is excluded, so editing a group does not clash with itself. For example, code 5 with id
	 * 3 counts the rows with code 5 and id other than 3, and returns true only for 0.
	 */
	public boolean validaCodigoExistente(GrupoOperacaoOperacional grupoOperacaoOperacional){
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoOperacaoOperacional.class);
		criteria.add(Restrictions.eq("cdGrupoOperacaoOperacional", grupoOperacaoOperacional.getCdGrupoOperacaoOperacional()));
		if(grupoOperacaoOperacional.getIdGrupoOperacaoOperacional() != null)
			criteria.add(Restrictions.ne("id", grupoOperacaoOperacional.getIdGrupoOperacaoOperacional()));
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		return count.intValue() == 0;
	}
	
	/**
	 * Returns true when the operation is not an item of any group other than this one. The same
	 * self-exclusion by id applies.
	 */
	public boolean validaVinculoOperacao(GrupoOperacaoOperacional grupoOperacaoOperacional, Operacao operacao){
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoOperacaoOperacional.class);
		criteria.createAlias("itens", "item");
		criteria.createAlias("item.operacao", "oper");
		
		if(grupoOperacaoOperacional.getIdGrupoOperacaoOperacional() != null)
			criteria.add(Restrictions.ne("id", grupoOperacaoOperacional.getIdGrupoOperacaoOperacional()));
		criteria.add(Restrictions.eq("oper.id", operacao.getIdOperacao()));
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		return count.intValue() == 0;
	}
	
	/**
	 * Gives the highest existing code plus one, or 1 when there are no groups and max returns
	 * null. For example, a max of 7 gives 8.
	 */
	public Integer getNextCdGrupoOperacaoOperacional(){
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoOperacaoOperacional.class);
		criteria.setProjection(Projections.max("cdGrupoOperacaoOperacional"));
		Number max = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		return max == null ? 1 : max.intValue() + 1;
	}
	
	/**
	 * Finds the group whose items include the operation, or null when there is none. The deep
	 * initialization runs only when a group was found and the flag is true.
	 */
	public GrupoOperacaoOperacional getGrupoOperacaoOperacional(Operacao operacao, boolean initialize){
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoOperacaoOperacional.class);
		criteria.createAlias("itens", "item");
		criteria.createAlias("item.operacao", "oper");
		criteria.add(Restrictions.eq("oper.id", operacao.getIdOperacao()));
		GrupoOperacaoOperacional grupoOperacaoOperacional = (GrupoOperacaoOperacional) dao.uniqueResultByDetachedCriteria(criteria);
		if(grupoOperacaoOperacional != null && initialize) {
			initialize(grupoOperacaoOperacional);
		}
		return grupoOperacaoOperacional;
	}
	
	private GrupoOperacaoOperacional initialize(GrupoOperacaoOperacional bean){
		//inicializa a entidade GrupoOperacaoOperacional a partir da sessão HIbernate
		dao.initialize(bean);
		
		//inicializa as entidades relacionadas
		List<GrupoOperacaoOperacionalItem> itens = bean.getItens();
		for(GrupoOperacaoOperacionalItem item : itens){
			dao.initialize(item);
			Operacao operacao = item.getOperacao();
			dao.initialize(operacao);
			dao.initialize(operacao.getTipoOperacao());
			dao.initialize(operacao.getOperacoesEmpresas());
			// Iterating the details collection loads it, so only each detail's associations need
			// explicit initialization.
			for(OperacaoDetalhe operacaoDetalhe : operacao.getOperacoesDetalhes()){
				dao.initialize(operacaoDetalhe.getAgrupamentoOperacaoInstrucao());
				dao.initialize(operacaoDetalhe.getOperacaoInstrucao());
				dao.initialize(operacaoDetalhe.getUnidadeMedida());
			}
			for(OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()){
				dao.initialize(operacaoEmpresa.getEmpresa());
				dao.initialize(operacaoEmpresa.getEmpresa().getCidade());
				dao.initialize(operacaoEmpresa.getEstruturaGerencial());
				// The management structure can be null, so its type is initialized only when it
				// exists.
				if(operacaoEmpresa.getEstruturaGerencial() != null){
					dao.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
				}
				dao.initialize(operacaoEmpresa.getOperacaoOrigem());
			}
		}
		
		return bean;
	}
}
