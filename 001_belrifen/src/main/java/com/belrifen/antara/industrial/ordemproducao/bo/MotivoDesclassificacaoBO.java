/*
 * Reads, searches, saves and deletes MotivoDesclassificacao records through the injected
 * DaoManager, and keeps version records in step when saving and deleting. Read methods run a query
 * and then ask the DAO to initialize the fase and grupo associations of the results, though not
 * every method initializes both. save checks that the name is free, gives a new record an id,
 * records a version stamped with the current time and saves again. delete removes the versions
 * before the record, and both write methods carry the transactional and integration annotations.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.service.VersaoServiceTemplate;
import com.belrifen.antara.industrial.ordemproducao.dao.MotivoDesclassificacaoVersaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacaoVersao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDateTime;

/**
 * MotivoDesclassificacao - BO
 * Grupo: Industrial
 */
public class MotivoDesclassificacaoBO {

    @Resource protected DaoManager dao;

    /**
     * Versioning service that save calls to update the motivo's version at a given time.
     */
    @Resource(name= "motivoDesclassificacaoVersaoService") protected VersaoServiceTemplate<MotivoDesclassificacao, MotivoDesclassificacaoVersao> motivoDesclassificacaoVersaoService;

    /**
     * Only delete uses this, to remove every version of the motivo.
     */
    @Resource protected MotivoDesclassificacaoVersaoDAO motivoDesclassificacaoVersaoDAO;

    /**
     * @param id
     * @return Retorna o Motivo de Desclassificação encontrado pelo id passado.
     * @throws AntaraException
     */
    public MotivoDesclassificacao get(Integer id) throws AntaraException {
        MotivoDesclassificacao motivoDesclassificacao = this.dao.get(MotivoDesclassificacao.class,id);
        // An unknown id yields null, so the associations are initialized only when a record was
        // found.
        if(motivoDesclassificacao != null) {
            dao.initialize(motivoDesclassificacao.getFaseDesclassificacao());
            dao.initialize(motivoDesclassificacao.getGrupoDesclassificacao());
        }
        return motivoDesclassificacao;
    }
    
    /**
     * @param id
     * @return Retorna o Motivo de Desclassificação encontrado pelo id passado e que
     * esteja ATIVO.
     * @throws AntaraException
     */
    public MotivoDesclassificacao getAtivo(Integer id) throws AntaraException {
    	DetachedCriteria criteria = DetachedCriteria.forClass(MotivoDesclassificacao.class);
    	criteria.add(Restrictions.idEq(id));
    	// A null dmSituacao counts as active. A record with no situation set is still returned,
    	// while a record set to any other value yields null.
    	criteria.add(Restrictions.or(Restrictions.eq("dmSituacao",AtivoInativo.ATIVO), 
    			Restrictions.isNull("dmSituacao")));
    	
        MotivoDesclassificacao motivoDesclassificacao = (MotivoDesclassificacao) dao.uniqueResultByDetachedCriteria(criteria);
        
        if(motivoDesclassificacao != null) {
            dao.initialize(motivoDesclassificacao.getFaseDesclassificacao());
            dao.initialize(motivoDesclassificacao.getGrupoDesclassificacao());
        }
        return motivoDesclassificacao;
    }
    
    public MotivoDesclassificacao getByCdIntegracao(String cdIntegracao) {
    	DetachedCriteria criteria = DetachedCriteria.forClass(MotivoDesclassificacao.class);
    	criteria.add(Restrictions.eq("cdIntegracao", cdIntegracao));
    	// The query expects at most one record per cdIntegracao, and only the grupo association is
    	// initialized here, not fase.
    	MotivoDesclassificacao motivoDesclassificacao = (MotivoDesclassificacao) dao.uniqueResultByDetachedCriteria(criteria);
        
        if(motivoDesclassificacao != null) {
            dao.initialize(motivoDesclassificacao.getGrupoDesclassificacao());
        }
        return motivoDesclassificacao;
    }

    /**
     * @return Retorna todos os Motivos de Desclassificação existentes.
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<MotivoDesclassificacao> list() throws AntaraException {
        List<MotivoDesclassificacao> list = this.dao.findAll(MotivoDesclassificacao.class);
        	
        // Only grupo is initialized for each item; fase stays as findAll loaded it.
        for (MotivoDesclassificacao motivoDesclassificacao : list) {
        	dao.initialize(motivoDesclassificacao.getGrupoDesclassificacao());
		}
                        
        return list;
    }

    @SuppressWarnings("unchecked")
    public List<MotivoDesclassificacao> queryByExample(MotivoDesclassificacao example) throws AntaraException {
        // The id property is named in the extra array argument of the example query, and both
        // grupo and fase are initialized for each result.
        List<MotivoDesclassificacao> list = this.dao.queryByExample(MotivoDesclassificacao.class,example,new String[]{"idMotivoDesclassificacao"});
    	for (MotivoDesclassificacao motivoDesclassificacao : list) {
			dao.initialize(motivoDesclassificacao.getGrupoDesclassificacao());
			dao.initialize(motivoDesclassificacao.getFaseDesclassificacao());
		}
        return list;
    }


    /**
     * Versions are deleted before the record itself, within the same transactional call, so no
     * version of a removed motivo is left behind.
     */
    @IntegrationPoint(value="MotivoDesclassificacaoIntegration",methodAlias="deleteMotivoDesclassificacao")
    @AntaraTransactional
    public void delete(MotivoDesclassificacao bean) {
    	//excluindo as versões do motivo de desclassificação
    	motivoDesclassificacaoVersaoDAO.deleteVersoes(bean);
    	
    	//excluindo
        this.dao.delete(bean);
    }


    @IntegrationPoint(value="MotivoDesclassificacaoIntegration",methodAlias="saveMotivoDesclassificacao")
    @AntaraTransactional
    public void save(MotivoDesclassificacao bean) {
    	// Validation runs first, so a duplicate name throws before anything is written.
    	validaUniqueMotivo(bean);
    	// A new record is saved first so that it exists before the version service sees it. An
    	// existing record skips this step.
    	if(bean.getIdMotivoDesclassificacao() == null) {
    		this.dao.save(bean);
    	}
    	//versionando o objeto
    	motivoDesclassificacaoVersaoService.updateVersao(bean,new LocalDateTime());
        //salvando o objeto com a versão criada anteriormente
        this.dao.save(bean);
    }


	/** 
	 * Faz um select count na entidade Motivo e valida se já não existe
	 * entidade cadastrada com o nome do passado. Caso exista, lança uma exceção.
	 * @param bean
	 */
	private void validaUniqueMotivo(MotivoDesclassificacao bean) {
		// Counts records with the same nmMotivoDesclassificacao and binds the name as a named
		// parameter.
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT COUNT(*) ")
			.append(" FROM MotivoDesclassificacao mode ")
			.append(" WHERE mode.nmMotivoDesclassificacao = :nmMotivoDesclassificacao ",
					bean.getNmMotivoDesclassificacao());
		
		// When editing, the record's own id is excluded. Saving id 5 with its own name unchanged
		// finds no match, but if id 7 already has that name the count is 1 and the save is
		// refused.
		if(bean.getIdMotivoDesclassificacao() != null){
			hql.append(" AND mode.id <> :id ", bean.getIdMotivoDesclassificacao());
		}
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
		if(count.intValue() > 0)
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE",true);
	}
	
	
	/**
	 * Returns the distinct motivos linked to the given ItemDesclassificacaoOP ids by joining each
	 * item to its motivoDesclassificacaoOP.
	 */
	public List<MotivoDesclassificacao> buscaMotivosPelosIdsDosItensDesclassificacoes(Set<Integer> idsItensDesclassificacoes){
		StringBuffer hql = new StringBuffer();
		
		hql.append("select distinct moti ");
		hql.append("from ItemDesclassificacaoOP item ");
		hql.append("inner join item.motivoDesclassificacaoOP moti ");
		// The always-true 1=1 gives a valid WHERE clause to which HQLUtil.hugeInHQL can append the
		// id restriction.
		hql.append("where 1=1 ");
	
		HQLUtil.hugeInHQL(new ArrayList<Object>(idsItensDesclassificacoes), "item.idItemDesclassificacaoOP", hql);
		
		// The query runs with an empty parameter map, so no named parameter is bound here.
		return (List<MotivoDesclassificacao>)dao.namedQuery(hql.toString(), new HashMap<String, Object>());
	}
}
