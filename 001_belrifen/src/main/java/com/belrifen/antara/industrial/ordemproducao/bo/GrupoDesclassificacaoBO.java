/*
 * Manages GrupoDesclassificacao records through an injected DaoManager: load by id or code, query
 * by example, save with a code-uniqueness check, and delete only when no MotivoDesclassificacao
 * still points at the group. The uniqueness check counts other rows with the same code and
 * excludes the record's own id, so re-saving an existing group does not clash with itself.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoDesclassificacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class GrupoDesclassificacaoBO {

    @Resource private DaoManager dao;

    public GrupoDesclassificacao get(Integer id) throws AntaraException{
        return dao.load(GrupoDesclassificacao.class, id);
    }

    public GrupoDesclassificacao getByCd(String cdGrupoDesclassificacao) throws AntaraException{
        DetachedCriteria criteria = DetachedCriteria.forClass(GrupoDesclassificacao.class);
        criteria.add(Restrictions.eq("cdGrupoDesclassificacao", cdGrupoDesclassificacao));
        // The code lookup expects at most one row per code, which validaUnicidade keeps true on
        // save.
        return (GrupoDesclassificacao)dao.uniqueResultByDetachedCriteria(criteria);
    }

    public List<GrupoDesclassificacao> queryByExample(GrupoDesclassificacao example) throws AntaraException{
        return (List<GrupoDesclassificacao>)dao.queryByExample(GrupoDesclassificacao.class, example);
    }

    public void save(GrupoDesclassificacao bean){
        // Runs before dao.save, so a duplicate code throws CODIGO_JA_UTILIZADO and nothing is
        // written.
        validaUnicidade(bean);
        dao.save(bean);
    }

    private void validaUnicidade(GrupoDesclassificacao bean) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select count(grde) ");
        hql.append("from GrupoDesclassificacao as grde ");
        hql.append("where grde.cdGrupoDesclassificacao = :cdParam ", bean.getCdGrupoDesclassificacao());
        hql.append("and grde.idGrupoDesclassificacao <> :idParam ", bean.getIdGrupoDesclassificacao());
        Number result = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        // Counts other rows carrying this code. Example: group 7 saved with a code used only by
        // group 7 counts 0 and passes. If group 9 also has that code, the count is 1 and the save
        // fails.
        if (result.intValue() > 0) {
            throw new BusinessRuleException("CODIGO_JA_UTILIZADO", true);
        }
    }

    public void delete(GrupoDesclassificacao obj) throws AntaraException {
        if(validaDelete(obj)){
            dao.delete(obj);
        } else {
            throw new AntaraException(DefaultMessages.get("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO"));
        }
    }

    /**
     * Returns true when no group has this code. Unlike validaUnicidade, it excludes no id, so a
     * saved group's own code reports false.
     */
    public boolean uniqueCode(String cdGrupoDesclassificacao){
        GrupoDesclassificacao bean = new GrupoDesclassificacao();
        bean.setCdGrupoDesclassificacao(cdGrupoDesclassificacao);
        List<GrupoDesclassificacao> result = dao.queryByExample(GrupoDesclassificacao.class, bean);
        return result.isEmpty();
    }

    private boolean validaDelete(GrupoDesclassificacao obj){
        StringBuffer hql = new StringBuffer(); 
        hql.append("select count(mtde) ");
        hql.append(" from MotivoDesclassificacao mtde ");
        hql.append(" inner join mtde.grupoDesclassificacao as grde ");
        hql.append(" where grde.idGrupoDesclassificacao = ? ");

        Long result = (Long)dao.uniqueResult(hql.toString(), obj.getIdGrupoDesclassificacao());
        // A null or zero count means no motivo references the group, so the delete may proceed;
        // otherwise delete throws.
        return result == null || result.intValue() == 0;
    }
}
