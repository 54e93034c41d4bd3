/*
 * Provides loading, saving, deletion and search of LeatherNecessity. load and query eagerly load
 * the full object graph through a chain of helpers: need, then steps, then items, then periods.
 * Along the way they load the company, the forecast, each step's phase, and each item's supplier,
 * product, units and its thickness item chain up to the technical sheet. save and delete are
 * transactional, and delete removes the need's stock snapshots before the need itself.
 * pesquisaLeatherNecessity is a lighter listing query that returns selection views instead of full
 * entities.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySaldoEstoqueDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityFilter;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySelectionView;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessityService {

    @Resource
    private DaoManager                      dao;
    @Resource
    LeatherNecessitySaldoEstoqueDAO         leatherNecessitySaldoEstoqueDAO;

    /**
     * Load a LeatherNecessity
     */
    public LeatherNecessity load(Integer id) {
        LeatherNecessity found = dao.get(LeatherNecessity.class, id);
        initializeLeatherNecessity(found);
        return found;
    }

    /**
     * Save a LeatherNecessity
     *
     * @param leatherNecessity
     * @return
     */
    @AntaraTransactional
    public LeatherNecessity save(LeatherNecessity leatherNecessity) {
        dao.save(leatherNecessity);
        // Returns the same instance that was passed in, after it has been saved.
        return leatherNecessity;
    }

    /**
     * Delete a LeatherNecessity
     *
     * @param leatherNecessity
     */
    @AntaraTransactional
    public void delete(LeatherNecessity leatherNecessity) {
        // Snapshots are found by the need's id and deleted first, inside the same transaction as
        // the need.
        for (LeatherNecessitySaldoEstoqueProduto foto : leatherNecessitySaldoEstoqueDAO.buscaSaldoProdutosPorNecessity(leatherNecessity.getIdLeatherNecessity())) {
            dao.delete(foto);
        }
        dao.delete(leatherNecessity);
    }

    /**
     * Query LeatherNecessitys
     *
     * @param leatherNecessity
     * @return
     */
    public List<LeatherNecessity> query(LeatherNecessity leatherNecessity) {
        // Each matching need has its whole graph loaded, so the cost grows with the number of
        // steps, items and periods.
        List<LeatherNecessity> found = dao.queryByExample(LeatherNecessity.class, leatherNecessity);
        for (LeatherNecessity l : found) {
            initializeLeatherNecessity(l);
        }
        return found;
    }

    /**
     * Faz as inicializacoes do LeatherNecessity
     *
     * @param leatherNecessity
     */
    private void initializeLeatherNecessity(LeatherNecessity leatherNecessity) {
        dao.initialize(leatherNecessity.getEmpresa());
        dao.initialize(leatherNecessity.getSaleForecastVersion());
        if (null != leatherNecessity.getSaleForecastVersion()) {
            // The forecast is loaded only when a version is present.
            dao.initialize(leatherNecessity.getSaleForecastVersion().getSaleForecast());
            dao.initialize(leatherNecessity.getSaleForecastVersion());
        }
        // The steps collection is iterated without a null check, so it must be non-null.
        for (LeatherNecessityStep step : leatherNecessity.getLeatherNecessitySteps()) {
            initializaLeatherNecessityStep(step);
        }
    }

    /**
     * Inicializa o Step
     *
     * @param step
     */
    private void initializaLeatherNecessityStep(LeatherNecessityStep step) {
        // The step's phase is loaded before its items, and each item then loads its own periods.
        dao.initialize(step.getFaseProducao());
        for (LeatherNecessityItem item : step.getLeatherNecessityItems()) {
            initializaLeatherNecessityItem(item);
        }
    }

    /**
     * Inicializa o Item
     *
     * @param item
     */
    private void initializaLeatherNecessityItem(LeatherNecessityItem item) {
        dao.initialize(item.getFornecedor());
        dao.initialize(item.getProduto());
        dao.initialize(item.getSaleForecastItem());
        // The product is dereferenced without a check, so every item must have one.
        dao.initialize(item.getProduto().getUnidadeMedida());
        dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
        dao.initialize(item.getFtEspessuraItem());
        // The client is reached only through a present sale forecast item. Otherwise null is
        // passed to initialize.
        dao.initialize(item.getSaleForecastItem() == null ? null : item.getSaleForecastItem().getCliente());
        // The thickness item chain is walked only when a thickness item is set. Each link from
        // thickness down to the person and the article is dereferenced without a check, so each
        // link must be present.
        if (null != item.getFtEspessuraItem()) {
            dao.initialize(item.getFtEspessuraItem().getFtEspessura());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());
            dao.initialize(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo());
        }
        for (LeatherNecessityPeriod p : item.getLeatherNecessityPeriods()) {
            initializeLeatherNecessityPeriod(p);
        }
    }

    private void initializeLeatherNecessityPeriod(LeatherNecessityPeriod period) {
        dao.initialize(period);
    }

    /**
     * Lists needs for selection, optionally filtered by company and by forecast version, with the
     * newest id first.
     */
    public List<LeatherNecessitySelectionView> pesquisaLeatherNecessity(LeatherNecessityFilter filter) {

        HQLBuilder hql = new HQLBuilder();
        hql.append("select  ");
        hql.append("  ln.idLeatherNecessity as idLeatherNecessity ");
        hql.append(", sfv as saleForecastVersion ");
        hql.append(", sf.dtInicial as dtInicialForecast ");
        hql.append(", sf.dtFinal as dtFinalForecast ");
        hql.append(", empr as empresa ");
        hql.append("from LeatherNecessity as ln ");
        hql.append("inner join ln.saleForecastVersion as sfv ");
        hql.append("inner join ln.empresa as empr ");
        hql.append("inner join sfv.saleForecast as sf ");
        // The constant condition lets each optional filter be appended as a plain "and" clause.
        hql.append("where 1=1 ");

        if(null != filter.getEmpresa()){
            // Filters on the company code of the company given in the filter.
            hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        }

        if (null != filter.getSaleForecastVersion()) {
            // Filters on the id of the forecast version given in the filter.
            hql.append("and sfv.idSaleForecastVersion = :idSaleForecastVersion ", filter.getSaleForecastVersion().getIdSaleForecastVersion());
        }

        hql.append("order by ln.idLeatherNecessity DESC ");

        List<LeatherNecessitySelectionView> namedQuery = dao.namedQuery(LeatherNecessitySelectionView.class, hql.toString(), hql.toNamedParameters());

        for (LeatherNecessitySelectionView row : namedQuery) {
            // The inner joins guarantee a company and a version on each row. The formatted strings
            // are built here so that whatever they read is fetched while the rows are prepared.
            dao.initialize(row.getEmpresa());
            dao.initialize(row.getEmpresa().toFormattedString());
            dao.initialize(row.getSaleForecastVersion());
            dao.initialize(row.getSaleForecastVersion().toFormatedString());
        }

        return namedQuery;
    }
}
