/*
 * Service facade over cost-type (TipoCDV) and cost-group (GrupoCDV) records. Most methods pass
 * straight to the DAOs for get, save, delete and query by example. Two methods do more: one lists
 * the current versions of the company's active groups, and the other loads a production order with
 * the associations needed to display its cost. Only the methods annotated with AntaraTransactional
 * declare a transaction.
 */
package com.belrifen.antara.industrial.custo.facade;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.dao.GrupoCDVDAO;
import com.belrifen.antara.industrial.custo.dao.TipoCDVDAO;
import com.belrifen.antara.industrial.custo.domain.GrupoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.custo.domain.TipoCDV;
import com.belrifen.antara.industrial.custo.report.GrupoCDVReportView;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAOImpl;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FormacaoPrecoVendaFacade {

    @Resource
    private TipoCDVDAO tipoCDVDAO;

    @Resource
    private GrupoCDVDAO grupoCDVDAO;

    @Resource
    private OrdemProducaoDAOImpl ordemProducaoDAO;

    public TipoCDV getTipoCDV(Integer idTipoCDV) {
        return tipoCDVDAO.get(idTipoCDV);
    }

    /**
     * TipoCDV uses saveOrUpdate, while GrupoCDV below uses save inside a declared transaction.
     */
    public void save(TipoCDV tipoCDV) {
        tipoCDVDAO.saveOrUpdate(tipoCDV);
    }

    public void delete(TipoCDV bean) {
        tipoCDVDAO.delete(bean);
    }

    public List<TipoCDV> queryByExampleTipoCDV(TipoCDV bean) {
        return tipoCDVDAO.findByExample(bean);
    }

    public List<GrupoCDV> queryByExampleGrupoCDV(GrupoCDV bean) {
        return grupoCDVDAO.findByExample(bean);
    }

    @AntaraTransactional(readOnly = true)
    public GrupoCDV getGrupoCDV(Integer idGrupoCDV) {
        return grupoCDVDAO.get(idGrupoCDV);
    }

    @AntaraTransactional
    public void save(GrupoCDV grupoCDV) {
        grupoCDVDAO.save(grupoCDV);
    }

    public void delete(GrupoCDV bean) {
        grupoCDVDAO.delete(bean);
    }

    @AntaraTransactional(readOnly = true)
    public List<GrupoCDVVersao> getGruposCDVVersao(Empresa empresaLogada) {
        // Limited to the given company; the result keeps the order in which the DAO returns the
        // groups.
        List<GrupoCDV> gruposCDV = grupoCDVDAO.findAll(empresaLogada);
        List<GrupoCDVVersao> result = new ArrayList<>();
        for (GrupoCDV grupoCDV : gruposCDV) {
            GrupoCDVVersao versaoAtual = grupoCDV.getGrupoCDVVersaoAtual();
            // A group is kept only when it has a current version and its situation is ATIVO; the
            // constant is compared first, so a null situation is skipped.
            if (versaoAtual != null && AtivoInativo.ATIVO.equals(grupoCDV.getDmSituacao())) {
                result.add(versaoAtual);
            }
        }
        return result;
    }

    @AntaraTransactional(readOnly = true)
    public OrdemProducao getOrdemProducaoComCusto(Integer idOrdemProducao) {
        OrdemProducao ordemProducao = ordemProducaoDAO.get(OrdemProducao.class, idOrdemProducao);
        // Unit of measure, color, article and final thickness are loaded while the read-only
        // transaction is open, so callers can read them after the method returns.
        ordemProducaoDAO.initialize(ordemProducao.getUnidadeMedidaGer());
        DetalheInitializer.initializeDetalhe(ordemProducao.getCor());
        DetalheInitializer.initializeDetalhe(ordemProducao.getArtigo());
        DetalheInitializer.initializeDetalhe(ordemProducao.getEspessuraFinal());
        return ordemProducao;
    }

    public List<GrupoCDVReportView> executeReportQuery(GrupoCDV grupoCDV) {
        // Returns report rows for the given group as built by the DAO's report query.
        return grupoCDVDAO.queryForReport(grupoCDV);
    }

}
