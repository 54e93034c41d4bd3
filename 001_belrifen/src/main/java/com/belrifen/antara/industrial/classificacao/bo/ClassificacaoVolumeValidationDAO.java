/*
 * Read-only Hibernate lookups used while validating volume classification. Each method builds a
 * DetachedCriteria over one mapped entity, filters it by a volume or session id, and passes it to
 * the inherited helpers, which run it. Two methods project a single column, and two return the
 * whole entity. No state is kept between calls, so they can be called in any order.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ClassificacaoVolumeValidationDAO extends HibernateDaoManager {

    /**
     * Projects only the statusClassificacao column, so the caller gets the enum value without
     * loading the whole session entity.
     */
    public StatusClassificacao getStatusClassificacaoFromSessao(Integer idSessaoClassificacaoVolume) {
        DetachedCriteria criteria = DetachedCriteria.forClass(SessaoClassificacaoVolume.class, "secl");
        criteria.add(Restrictions.eq("secl.idSessaoClassificacaoVolume", idSessaoClassificacaoVolume));
        criteria.setProjection(Projections.property("statusClassificacao"));
        return ((StatusClassificacao) uniqueResultByDetachedCriteria(criteria));
    }

    /**
     * Returns the product code of every VolumeBatch row that belongs to the volume. There is no
     * distinct projection, so a product that appears in several batch rows yields its code once
     * per row, and a volume with no batch rows yields an empty list.
     */
    public List<String> getCdsProdutosFromVolume(Volume volume) {
        DetachedCriteria criteria = DetachedCriteria.forClass(VolumeBatch.class, "voba");
        criteria.createAlias("voba.produto", "prod");
        criteria.add(Restrictions.eq("voba.volume", volume));
        criteria.setProjection(Projections.property("prod.cdProduto"));
        return findByDetachedCriteria(criteria);
    }

    /**
     * Matches on both the volume and the ABERTO status, so closed sessions that used the same
     * volume are ignored. The result goes through the unique-result helper, so callers treat it as
     * at most one open session per volume.
     */
    public SessaoClassificacaoVolume getSessaoAbertaUtilizandoVolume(Volume volume) {
        DetachedCriteria criteria = DetachedCriteria.forClass(SessaoClassificacaoVolume.class, "secl");
        criteria.add(Restrictions.eq("secl.volumeEmClassificacao", volume));
        criteria.add(Restrictions.eq("secl.statusClassificacao", StatusClassificacao.ABERTO));
        return (SessaoClassificacaoVolume) uniqueResultByDetachedCriteria(criteria);
    }

    /**
     * Works like getSessaoAbertaUtilizandoVolume but on PreVolume: only an ABERTO pre-volume
     * linked to this volume matches.
     */
    public PreVolume findPreVolumeAbertoComVolume(Volume volume) {
        DetachedCriteria criteria = DetachedCriteria.forClass(PreVolume.class, "prvo");
        criteria.add(Restrictions.eq("prvo.volume", volume));
        criteria.add(Restrictions.eq("prvo.statusClassificacao", StatusClassificacao.ABERTO));
        return ((PreVolume) uniqueResultByDetachedCriteria(criteria));
    }
}
