/*
 * Produces per-product PEPS stock summaries for a company and period: opening balance, purchases,
 * consumptions and closing balance, each as quantity, managerial quantity and value.
 * resumoMovimentoPeps runs four HQL queries: opening balances at the previous month end, entries
 * "E" and exits "S" in the period, and closing balances at the period end. It then folds every row
 * into one DivergenciaConsumoPeps per product code, found by linear search or created on first
 * sight, and sorts the list by code. The two public reports differ only in the flag they pass: one
 * keeps only entries flagged with a divergence, the other keeps all of them and attaches the
 * individual movements.
 */
package com.belrifen.antara.materiais.peps.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.peps.domain.DivergenciaConsumoPeps;
import com.belrifen.antara.materiais.peps.domain.MovimentoPepsView;
import com.belrifen.antara.materiais.peps.domain.SaldoPepsView;
import com.belrifen.antara.materiais.peps.relatorio.EstoquePepsReportFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoPepsReportDAO {

    @Resource
    private DaoManager dao;

    /**
     * Builds the summary without individual movements and with closing balances read from the
     * product-level table. It then keeps only entries whose hasDivergenciaQtPrincipal returns
     * true, preserving the summary's product-code order.
     */
    public List<DivergenciaConsumoPeps> reportDivergenciaConsumoPeps(EstoquePepsReportFilter filter) throws AntaraException {
        List<DivergenciaConsumoPeps> divergencias = resumoMovimentoPeps(filter, false);

        List<DivergenciaConsumoPeps> divergenciasConsumosPeps = new ArrayList<DivergenciaConsumoPeps>();
        for (DivergenciaConsumoPeps divergencia : divergencias) {
            if (divergencia.hasDivergenciaQtPrincipal())
                divergenciasConsumosPeps.add(divergencia);
        }
        return divergenciasConsumosPeps;
    }


    /**
     * comMovimentos picks the closing-balance source and decides whether movements and closing
     * value are recorded. True sums lot balances at dataFinal, including value; false reads
     * product balances, which have no value. With a product in the filter, the movement queries
     * are narrowed in HQL, while balance rows are filtered in the loops below.
     */
    private List<DivergenciaConsumoPeps> resumoMovimentoPeps(EstoquePepsReportFilter filter, Boolean comMovimentos) {
        Produto produto = filter.getProduto();
        String strProduto = "";
        // flagProduto records whether a product filter is active; strProduto keeps that product's
        // code for matching balance rows.
        boolean flagProduto = false;
        if (produto != null) {
            strProduto = produto.getCdProduto();
            flagProduto = true;
        }
        Empresa empresa = filter.getEmpresa();

        LocalDate dataInicial = filter.getDtInicial();
        LocalDate dataFinal = filter.getDtFinal();
        LocalDate dataFinalMesAnterior = filter.getDtFinalMesAnterior();

        // Opening balances are taken at the previous month's end date, while purchases and
        // consumptions cover dataInicial to dataFinal inclusive.
        List<SaldoPepsView> saldosFinaisMesAnterior = saldosFinaisMesAnterior(empresa, dataFinalMesAnterior, "SALDO_INICIAL");
        List<MovimentoPepsView> comprasPeriodo = movimentosPeriodo(empresa, "E", dataInicial, dataFinal, produto);
        List<MovimentoPepsView> consumosPeriodo = movimentosPeriodo(empresa, "S", dataInicial, dataFinal, produto);

        List<SaldoPepsView> saldosFinaisMesAtual = new ArrayList<SaldoPepsView>();
        // Only the lot-level query selects a closing value, which is why
        // acumulaDivergenciaSaldoFinal adds vlSaldoFinal only when comMovimentos is true.
        if (comMovimentos)
            saldosFinaisMesAtual = saldosFinaisMesAnterior(empresa, dataFinal, "SALDO_FINAL");
        else
            saldosFinaisMesAtual = saldosFinaisMesAtual(empresa, dataFinal);

        DivergenciaConsumoPeps divergencia;
        List<DivergenciaConsumoPeps> divergencias = new ArrayList<DivergenciaConsumoPeps>();

        // The loops run in this order: opening, purchases, closing, consumptions. Whichever row
        // first meets a product supplies the name and units of its entry. Example: for product P,
        // opening 10, purchases 5 and 3, closing 14 and consumption 4 yield one entry with
        // qtSaldoInicial 10, qtCompra 8, qtSaldoFinal 14 and qtConsumo 4.
        for (SaldoPepsView saldoProdutoPepsView : saldosFinaisMesAnterior) {
            if (!flagProduto) {
                divergencia = retornaDivergencia(divergencias, saldoProdutoPepsView);

                acumulaDivergencia(saldoProdutoPepsView, divergencia);
            } else if (strProduto.equals(saldoProdutoPepsView.getCdProduto()) || "".equals(strProduto)) {
                divergencia = retornaDivergencia(divergencias, saldoProdutoPepsView);

                acumulaDivergencia(saldoProdutoPepsView, divergencia);
                break;
            }
        }

        // The query yields one row per movement id, so a product with several entries in the
        // period is summed here across rows. Movements are attached only for the detailed report.
        for (MovimentoPepsView movimentoCompraPepsView : comprasPeriodo) {
            divergencia = retornaDivergenciaMovimento(divergencias, movimentoCompraPepsView);
            divergencia.setQtCompra(movimentoCompraPepsView.getQtMovimento() + divergencia.getQtCompra());
            divergencia.setQtCompraGer(movimentoCompraPepsView.getQtMovimentoGer() + divergencia.getQtCompraGer());
            divergencia.setVlCompra(movimentoCompraPepsView.getVlMovimento() + divergencia.getVlCompra());

            if (comMovimentos)
                adicionaMovimentoDivergencia(movimentoCompraPepsView, divergencia);
        }

        // Closing rows are matched to entries the same way as opening rows, including the early
        // stop under a product filter.
        for (SaldoPepsView saldoProdutoPepsView : saldosFinaisMesAtual) {
            if (!flagProduto) {
                divergencia = retornaDivergencia(divergencias, saldoProdutoPepsView);

                acumulaDivergenciaSaldoFinal(saldoProdutoPepsView, divergencia, comMovimentos);

            } else if (strProduto.equals(saldoProdutoPepsView.getCdProduto()) || "".equals(strProduto)) {
                divergencia = retornaDivergencia(divergencias, saldoProdutoPepsView);

                acumulaDivergenciaSaldoFinal(saldoProdutoPepsView, divergencia, comMovimentos);

                break;
            }
        }

        // Consumptions mirror the purchase loop, adding into the consumption quantity, managerial
        // quantity and value.
        for (MovimentoPepsView consumo : consumosPeriodo) {
            divergencia = retornaDivergenciaMovimento(divergencias, consumo);
            divergencia.setQtConsumo(consumo.getQtMovimento() + divergencia.getQtConsumo());
            divergencia.setQtConsumoGer(consumo.getQtMovimentoGer() + divergencia.getQtConsumoGer());
            divergencia.setVlConsumo(consumo.getVlMovimento() + divergencia.getVlConsumo());

            if (comMovimentos)
                adicionaMovimentoDivergencia(consumo, divergencia);
        }

        // Entries were appended in first-seen order; this orders them by product code compared as
        // strings, so "10" sorts before "9".
        Collections.sort(divergencias, new Comparator<DivergenciaConsumoPeps>() {
            @Override
            public int compare(DivergenciaConsumoPeps divergencia1, DivergenciaConsumoPeps divergencia2) {
                return divergencia1.getCdProduto().compareTo(divergencia2.getCdProduto());
            }
        });

        return divergencias;
    }

    /**
     * criaDivergencia already sets an empty list, so the null branch matters only if the list is
     * set to null after creation.
     */
    private void adicionaMovimentoDivergencia(MovimentoPepsView movimentoCompraPepsView, DivergenciaConsumoPeps divergencia) {
        if (divergencia.getMovimentos() == null)
            divergencia.setMovimentos(new ArrayList<MovimentoPepsView>());

        divergencia.getMovimentos().add(movimentoCompraPepsView);
    }

    /**
     * Closing quantities are added with DecimalUtil.somar given 3. The value, given 2, is added
     * only when comMovimentos is true, because only the lot-level query selects vlSaldoFinal.
     */
    private void acumulaDivergenciaSaldoFinal(SaldoPepsView saldoProdutoPepsView, DivergenciaConsumoPeps divergencia, Boolean comMovimentos) {
        divergencia.setQtSaldoFinal(DecimalUtil.somar(3, saldoProdutoPepsView.getQtSaldoFinal(), divergencia.getQtSaldoFinal()));
        divergencia.setQtSaldoFinalGer(DecimalUtil.somar(3, saldoProdutoPepsView.getQtSaldoFinalGer(), divergencia.getQtSaldoFinalGer()));

        if (comMovimentos)
            divergencia.setVlSaldoFinal(DecimalUtil.somar(2, saldoProdutoPepsView.getVlSaldoFinal(), divergencia.getVlSaldoFinal()));
    }

    /**
     * Adds the row's opening quantity, managerial quantity and value to the entry, passing 3 for
     * the quantities and 2 for the value, so several rows for one code accumulate.
     */
    private void acumulaDivergencia(SaldoPepsView saldoProdutoPepsView, DivergenciaConsumoPeps divergencia) {
        divergencia.setQtSaldoInicial(DecimalUtil.somar(3, saldoProdutoPepsView.getQtSaldoInicial(), divergencia.getQtSaldoInicial()));
        divergencia.setQtSaldoInicialGer(DecimalUtil.somar(3, saldoProdutoPepsView.getQtSaldoInicialGer(), divergencia.getQtSaldoInicialGer()));
        divergencia.setVlSaldoInicial(DecimalUtil.somar(2, saldoProdutoPepsView.getVlSaldoInicial(), divergencia.getVlSaldoInicial()));
    }

    /**
     * Returns the entry for the row's product code. If none exists yet, it creates one from the
     * row's name and units and appends it, so the list is both searched and grown here.
     */
    private DivergenciaConsumoPeps retornaDivergencia(List<DivergenciaConsumoPeps> divergencias, SaldoPepsView saldoProdutoPepsView) {
        DivergenciaConsumoPeps divergencia = verificaExistenciaDivergencia(divergencias, saldoProdutoPepsView.getCdProduto());

        if (divergencia == null) {
            divergencia = criaDivergencia(saldoProdutoPepsView.getCdProduto(), saldoProdutoPepsView.getNmProduto(), saldoProdutoPepsView.getCdUnidadeMedida(), saldoProdutoPepsView.getCdUnidadeMedidaGer());
            divergencias.add(divergencia);
        }

        return divergencia;
    }

    /**
     * Same lookup-or-create as retornaDivergencia, taking the product fields from a movement row
     * instead of a balance row.
     */
    private DivergenciaConsumoPeps retornaDivergenciaMovimento(List<DivergenciaConsumoPeps> divergencias, MovimentoPepsView movimentoCompraPepsView) {
        DivergenciaConsumoPeps divergencia = verificaExistenciaDivergencia(divergencias, movimentoCompraPepsView.getCdProduto());

        if (divergencia == null) {
            divergencia = criaDivergencia(movimentoCompraPepsView.getCdProduto(), movimentoCompraPepsView.getNmProduto(), movimentoCompraPepsView.getCdUnidadeMedida(), movimentoCompraPepsView.getCdUnidadeMedidaGer());
            divergencias.add(divergencia);
        }

        return divergencia;
    }

    /**
     * Linear search by equals on each stored code, so cost grows with the number of products and
     * stored codes must be non-null. Returns null when nothing matches.
     */
    private DivergenciaConsumoPeps verificaExistenciaDivergencia(List<DivergenciaConsumoPeps> divergencias, String cdProduto) {
        for (DivergenciaConsumoPeps divergencia : divergencias) {
            if (divergencia.getCdProduto().equals(cdProduto))
                return divergencia;
        }

        return null;
    }

    /**
     * New entries carry only identifying fields and an empty movement list. Their totals start at
     * DivergenciaConsumoPeps's own defaults.
     */
    private DivergenciaConsumoPeps criaDivergencia(String cdProduto, String nmProduto, String cdUnidadeMedida, String cdUnidadeMedidaGer) {
        DivergenciaConsumoPeps divergenciaConsumoPeps = new DivergenciaConsumoPeps();
        divergenciaConsumoPeps.setCdProduto(cdProduto);
        divergenciaConsumoPeps.setNmProduto(nmProduto);
        divergenciaConsumoPeps.setCdUnidadeMedida(cdUnidadeMedida);
        divergenciaConsumoPeps.setCdUnidadeMedidaGer(cdUnidadeMedidaGer);
        divergenciaConsumoPeps.setMovimentos(new ArrayList<MovimentoPepsView>());

        return divergenciaConsumoPeps;
    }

    /**
     * Sums lot balances per product at dtSaldo. tipoSaldo "SALDO_FINAL" names the sums as closing
     * fields; any other value, such as "SALDO_INICIAL", names them as opening fields. This lets
     * one query fill either set of SaldoPepsView fields.
     */
    private List<SaldoPepsView> saldosFinaisMesAnterior(Empresa empresa, LocalDate dtSaldo, String tipoSaldo) {

        StringBuffer hql = new StringBuffer("");
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

        if ("SALDO_FINAL".equals(tipoSaldo)) {
            hql.append("      ,sum(slmp.qtSaldo) as qtSaldoFinal ");
            hql.append("      ,sum(slmp.qtSaldoGer) as qtSaldoFinalGer ");
            hql.append("      ,sum(slmp.vlSaldo) as vlSaldoFinal ");
        } else {
            hql.append("      ,sum(slmp.qtSaldo) as qtSaldoInicial ");
            hql.append("      ,sum(slmp.qtSaldoGer) as qtSaldoInicialGer ");
            hql.append("      ,sum(slmp.vlSaldo) as vlSaldoInicial ");
        }

        hql.append("from SaldoLoteMesPeps as slmp ");
        hql.append("inner join slmp.saldoProdutoMesPeps as spmp ");
        hql.append("inner join spmp.produto as prod ");
        hql.append("inner join spmp.empresa as empr ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmg ");

        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append("  and spmp.dtSaldo = :dtSaldo ");
        params.put("dtSaldo", dtSaldo);

        // Grouping by product code, name and both unit codes gives one summed row per combination,
        // adding up all lots of that product at the date.
        hql.append("group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida ,unmg.cdUnidadeMedida ");
        hql.append("order by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida  ");

        List<SaldoPepsView> result = dao.namedQuery(SaldoPepsView.class, hql.toString(), params);

        return result;
    }

    /**
     * dmTipoMovimento is "E" in the purchase call and "S" in the consumption call. Grouping
     * includes the movement id, lot id and supplier, so the sums are per movement rather than per
     * product. Aggregation by product happens in resumoMovimentoPeps.
     */
    private List<MovimentoPepsView> movimentosPeriodo(Empresa empresa, String dmTipoMovimento, LocalDate dataInicial, LocalDate dataFinal, Produto produto) {

        StringBuffer hql = new StringBuffer("");
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,sum(molp.qtMovimento) as qtMovimento ");
        hql.append("      ,sum(molp.qtMovimentoGer) as qtMovimentoGer ");
        hql.append("      ,sum(molp.vlMovimento) as vlMovimento ");
        hql.append("      ,molp.dtMovimento as dtMovimento ");
        hql.append("      ,molp.idMovimentoLotePeps as idMovimentoLotePeps ");
        hql.append("      ,forn.cdPessoa as cdPessoa ");
        hql.append("      ,loep.nrLoteFornecedor as nrLoteFornecedor ");
        hql.append("      ,molp.dmTipoMovimento as dmTipoMovimento ");
        hql.append("      ,forn.nmFantasia as nmFantasia ");
        hql.append("      ,loep.idLoteEntradaPeps as idLoteEntradaPeps ");
        hql.append("from MovimentoLotePeps as molp ");
        hql.append("inner join molp.loteEntradaPeps as loep ");
        hql.append("inner join loep.produto as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append("inner join loep.fornecedor as forn ");
        hql.append("inner join loep.empresa as empr ");
        hql.append("where molp.dmTipoMovimento = :dmTipoMovimento ");
        params.put("dmTipoMovimento", dmTipoMovimento);
        hql.append("  and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append("  and molp.dtMovimento between :dtInicial and :dtFinal ");
        params.put("dtInicial", dataInicial);
        params.put("dtFinal", dataFinal);

        // Only the movement queries narrow by product in HQL; the balance queries return every
        // product of the company.
        if (produto != null) {
            hql.append("  and prod.cdProduto = :cdProduto ");
            params.put("cdProduto", produto.getCdProduto());
        }

        hql.append("group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida, molp.dtMovimento, molp.idMovimentoLotePeps, forn.cdPessoa, loep.nrLoteFornecedor, molp.dmTipoMovimento, forn.nmFantasia, loep.idLoteEntradaPeps ");
        hql.append("order by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida, molp.dtMovimento, molp.idMovimentoLotePeps, forn.cdPessoa, loep.nrLoteFornecedor, molp.dmTipoMovimento, forn.nmFantasia, loep.idLoteEntradaPeps ");

        List<MovimentoPepsView> result = dao.namedQuery(MovimentoPepsView.class, hql.toString(), params);

        return result;
    }

    /**
     * Reads the product-level closing balance directly, with no grouping and no value column, so
     * vlSaldoFinal is left unset for the divergence report.
     */
    private List<SaldoPepsView> saldosFinaisMesAtual(Empresa empresa, LocalDate dtSaldo) {

        StringBuffer hql = new StringBuffer("");
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,spmp.qtSaldo as qtSaldoFinal ");
        hql.append("      ,spmp.qtSaldoGer as qtSaldoFinalGer ");
        hql.append("from SaldoProdutoMesPeps as spmp ");
        hql.append("inner join spmp.produto as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append("inner join spmp.empresa as empr ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append("  and spmp.dtSaldo = :dtSaldo ");
        params.put("dtSaldo", dtSaldo);
        hql.append("order by prod.cdProduto ");

        List<SaldoPepsView> result = dao.namedQuery(SaldoPepsView.class, hql.toString(), params);

        return result;
    }

    /**
     * Detailed variant that returns every product entry. Each carries its purchase and consumption
     * movements and a closing value summed from lot balances.
     */
    public List<DivergenciaConsumoPeps> reportMovimentoEstoquePeps(EstoquePepsReportFilter filter) throws AntaraException {
        return resumoMovimentoPeps(filter, true);
    }

}
