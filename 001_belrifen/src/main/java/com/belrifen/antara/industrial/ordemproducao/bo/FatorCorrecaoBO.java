/*
 * Reads, saves, looks up and deletes FatorCorrecao records through the inherited dao. Reads load
 * the record and then initialize its grupo animal detail, unidade de medida and empresa, so
 * callers can use those associations after the load. Saving a new record first runs an HQL check
 * that rejects any size range overlapping an existing one for the same animal group, size group
 * and company. Records that already have an id skip that check. A separate lookup finds the single
 * factor whose range contains a given size for a company and animal group.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.FatorCorrecao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FatorCorrecaoBO extends BOTemplate {

    public FatorCorrecao get(Integer id) throws AntaraException{
        FatorCorrecao result = dao.load(FatorCorrecao.class, id);
        initializeDetalhe(result.getGrupoAnimal());
        dao.initialize(result.getUnidadeMedida());
        dao.initialize(result.getEmpresa());
        return result;
    }

    public List<FatorCorrecao> queryByExample(FatorCorrecao example) throws AntaraException{
        List<FatorCorrecao> result = (List<FatorCorrecao>)dao.queryByExample(FatorCorrecao.class, example, new String[]{"idFatorCorrecao"});
        // Each returned record gets the same association initialization as get(Integer), so list
        // reads and single reads expose the same loaded fields.
        for (FatorCorrecao fator:result){
            initializeDetalhe(fator.getGrupoAnimal());
            dao.initialize(fator.getEmpresa());
            dao.initialize(fator.getUnidadeMedida());
        }
        return result;
    }

    public void save(FatorCorrecao fatorCorrecao) throws AntaraException {
        // The uniqueness check runs before dao.save, so a BusinessRuleException leaves nothing
        // saved.
        verificaUnicidade(fatorCorrecao);
        dao.save(fatorCorrecao);
    }

    private void verificaUnicidade(FatorCorrecao fatorCorrecao) throws AntaraException {
        // Only new records (null id) are checked; a record that already has an id goes straight to
        // save.
        if (fatorCorrecao.getIdFatorCorrecao() == null) {
            StringBuffer hql = new StringBuffer();
            ArrayList<Object> params = new ArrayList<Object>();
            hql.append("select faco from FatorCorrecao as faco ");
            hql.append("where faco.grupoAnimal.idDetalheCaracteristica = ? ");
            params.add(fatorCorrecao.getGrupoAnimal().getIdDetalheCaracteristica());
            hql.append("  and faco.dmGrupoTamanho = ? ");
            params.add(fatorCorrecao.getDmGrupoTamanho());
            hql.append("  and faco.empresa.cdEmpresa = ? ");
            params.add(fatorCorrecao.getEmpresa().getCdEmpresa());
            // The three OR branches match an existing range that contains the new start, one that
            // contains the new end, or one lying wholly inside the new range. Example: against an
            // existing 10–20, a new 15–25 matches the first branch, a new 5–30 matches the third,
            // and a new 21–25 matches none. Bounds are inclusive, so a new 20–25 is rejected.
            hql.append("  and ((faco.vlTamanhoInicial <= ? ");
            params.add(fatorCorrecao.getVlTamanhoInicial());
            hql.append("  and faco.vlTamanhoFinal >= ? )");
            params.add(fatorCorrecao.getVlTamanhoInicial());
            hql.append("  or (faco.vlTamanhoInicial <= ? ");
            params.add(fatorCorrecao.getVlTamanhoFinal());
            hql.append("  and faco.vlTamanhoFinal >= ? )");
            params.add(fatorCorrecao.getVlTamanhoFinal());
            hql.append("  or (faco.vlTamanhoInicial >= ? ");
            params.add(fatorCorrecao.getVlTamanhoInicial());
            hql.append("  and faco.vlTamanhoFinal <= ? ))");
            params.add(fatorCorrecao.getVlTamanhoFinal());
            List<FatorCorrecao> result = (List<FatorCorrecao>)dao.query(hql.toString(), params.toArray());
            if (result != null && result.size() > 0) {
                throw new BusinessRuleException("Fator Correcao com intervalos ja informada. Utilizar outra combinacao!");
            }
        }
    }

    /**
     * Finds the factor whose inclusive range holds pietagem, for example 12.5 against a 10–20
     * record, filtered by company and animal group only.
     */
    public FatorCorrecao get(Empresa empresaLogada, DetalheCaracteristica grupoAnimal, Double pietagem) throws AntaraException {
        DetachedCriteria crit = DetachedCriteria.forClass(FatorCorrecao.class);
        crit.add(Restrictions.eq("empresa", empresaLogada));
        crit.add(Restrictions.eq("grupoAnimal", grupoAnimal));
        crit.add(Restrictions.le("vlTamanhoInicial", pietagem));
        crit.add(Restrictions.ge("vlTamanhoFinal", pietagem));
        FatorCorrecao result = (FatorCorrecao)dao.uniqueResultByDetachedCriteria(crit);
        return result;
    }

    @AntaraTransactional
    public void delete(FatorCorrecao bean) {
        dao.delete(bean);
    }
}
