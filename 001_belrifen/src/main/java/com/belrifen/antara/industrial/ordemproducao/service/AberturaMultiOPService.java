/*
 * Keeps a multi-OP opening record in step with the production-order openings it creates. Saving
 * cancels the openings produced earlier when the record already has an id, then has
 * geradorAberturaOP build new openings from the record and opens each one through aberturaOPFacade
 * before the record itself is saved. Deleting cancels the same openings and then removes the
 * record. Cancelling covers both the production orders still listed on the record and those the
 * DAO reports as removed from it. Save and delete are both marked @AntaraTransactional, and each
 * writes its steps to the same log object.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.CancelamentoLiberacaoMateriaPrimaOpService;
import com.belrifen.antara.industrial.ordemproducao.dao.AberturaMultiOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AberturaMultiOPService {
    @Resource
    protected AberturaMultiOPDAO aberturaMultiOPDAO;

    @Resource
    protected GeradorAberturaOP geradorAberturaOP;

    @Resource
    protected AberturaOPFacade aberturaOPFacade;

    @Resource
    protected CancelamentoLiberacaoMateriaPrimaOpService cancelamentoLiberacaoMateriaPrimaOpService;

    @Resource
    protected DaoManager dao;

    public List<AberturaMultiOP> getByExample(AberturaMultiOP example) {
        return aberturaMultiOPDAO.queryByExample(example);
    }

    public AberturaMultiOP load(Integer idAberturaMultiOP) {
        return aberturaMultiOPDAO.load(idAberturaMultiOP);
    }

    @AntaraTransactional
    public void save(AberturaMultiOP abertura, LogProgramacaoProducao logProgramacaoProducao) {
        // A non-null id means the record was saved before, so the openings it produced then are
        // cancelled before new ones are built; a new record skips this step.
        if (abertura.getIdAberturaMultiOP() != null) {
            cancelarAberturasOPs(abertura, logProgramacaoProducao);
        }

        List<AberturaOP> aberturasOP = geradorAberturaOP.gerar(abertura);
        for (AberturaOP aberturaOP : aberturasOP) {
            // Each generated opening is opened with the caller's log; the second argument is
            // passed as null.
            aberturaOPFacade.abrirOP(aberturaOP, null, logProgramacaoProducao);
        }

        // The record is saved only after every opening has been opened, so an exception thrown by
        // abrirOP stops the method before this save.
        aberturaMultiOPDAO.save(abertura);
    }

    @AntaraTransactional
    public void delete(AberturaMultiOP abertura, LogProgramacaoProducao logProgramacaoProducao) {
        // The openings are cancelled while the record still exists, and only then is the record
        // itself deleted.
        cancelarAberturasOPs(abertura, logProgramacaoProducao);
        aberturaMultiOPDAO.delete(abertura);
    }

    private void cancelarAberturasOPs(AberturaMultiOP abertura, LogProgramacaoProducao logProgramacaoProducao) {
        /* recupera aberturasOP das ordens de produção da multi abertura */
        for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : abertura.getOrdensProducao()) {
            // Each order is reloaded by its id and placed back on the link, so getAberturaOP below
            // reads the order loaded through the DaoManager.
            OrdemProducao ordemProducao = dao.load(OrdemProducao.class, aberturaMultiOPOrdemProducao.getOrdemProducao().getIdOrdemProducao());
            aberturaMultiOPOrdemProducao.setOrdemProducao(ordemProducao);

            AberturaOP aberturaOP = ordemProducao.getAberturaOP();
            // Orders that have no opening are skipped.
            if (aberturaOP != null) {
                /* cancela a abertura */
                cancelamentoLiberacaoMateriaPrimaOpService.execute(aberturaOP, logProgramacaoProducao);
            }
        }

        /* recupera aberturasOP das ordens de produção removidas da multi abertura */
        List<OrdemProducao> ordensProducaoNaoInclusas = aberturaMultiOPDAO.queryOrdensProducaoRemovidas(abertura);
        // Orders the DAO reports as no longer part of the record also have their openings
        // cancelled, so dropping an order from the record on save releases its opening as well.
        for (OrdemProducao ordemProducao : ordensProducaoNaoInclusas) {
            /* cancela a abertura */
            AberturaOP aberturaOP = ordemProducao.getAberturaOP();
            cancelamentoLiberacaoMateriaPrimaOpService.execute(aberturaOP, logProgramacaoProducao);
        }
    }

    public boolean aberturaMultiOPExists(OrdemProducao ordemProducao) {
        return aberturaMultiOPDAO.aberturaMultiOPExists(ordemProducao);
    }
}
