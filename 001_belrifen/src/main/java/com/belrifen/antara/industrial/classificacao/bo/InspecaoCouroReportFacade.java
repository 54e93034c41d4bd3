/*
 * Builds report rows for inspections grouped by lote expediente, choosing between a simple and a
 * detailed shape by the DTO's report type. The simple path reads encerramento and desclassificação
 * items and gives each a cost from DAO lookups. It then passes per-lote item ids to a DAO cost
 * update, merges rows per lote, class and size, sorts them and stamps lote totals onto every row.
 * The detailed path uses encerramento items only and builds one InspecaoCouroView per lote with
 * defects and extra total and percentage cells. The injected DAO is the only state held; many
 * steps change the item objects in place, so the order of calls matters.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.SimplesDetalhado;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.classificacao.dao.InspecaoCouroDAO;
import com.belrifen.antara.industrial.classificacao.domain.EncerramentosEDesclassificacoesPorLoteExpediente;
import com.belrifen.antara.industrial.classificacao.dto.InspecaoCouroDTO;
import com.belrifen.antara.industrial.classificacao.dto.InspecaoCouroItemView;
import com.belrifen.antara.industrial.classificacao.dto.InspecaoCouroReportView;
import com.belrifen.antara.industrial.classificacao.dto.InspecaoCouroView;
import com.belrifen.antara.industrial.classificacao.dto.OpDefeitoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class InspecaoCouroReportFacade {

    /**
     * Injected by the container; every query and the simple report's cost update go through this
     * DAO.
     */
    @Resource
    protected InspecaoCouroDAO inspecaoCouroDAO;

    /**
     * Any report type other than SIMPLES, null included, falls through to the detailed report,
     * since the check is an identity comparison with SIMPLES.
     */
    public List <? extends InspecaoCouroReportView> reportList(final InspecaoCouroDTO dto) {
        if (SimplesDetalhado.SIMPLES == dto.getTipoRelatorio()) {
            return reportSimples(dto);
        }
        return reportDetalhado(dto);
    }

    private List <InspecaoCouroItemView> reportSimples(final InspecaoCouroDTO dto) {
        List <InspecaoCouroItemView> inspecoesItens = getInspecoesItens(dto);
        Map <Integer, List <InspecaoCouroItemView>> inspecoesItensPorLoteExpediente = getInspecoesItensPorLoteExpediente(inspecoesItens);
        // Built from the ungrouped items, so the id of every encerramento and desclassificação
        // item is collected before grouping merges rows.
        Map <Integer, EncerramentosEDesclassificacoesPorLoteExpediente> encerramentosEDesclassificacoesPorLoteExpedientes = getEncerramentosEDesclassificacoesPorLoteExpedientes(inspecoesItensPorLoteExpediente);
        // The beans handed to the DAO here are the same objects whose material and production
        // costs are read later in updateTotaisLoteExpedienteToItens.
        inspecaoCouroDAO.updateCustoSaidasOPsFromLotesExpedientes(encerramentosEDesclassificacoesPorLoteExpedientes, dto.getDmTipoValorCusto());
        // Returns a new list of merged rows, so the per-lote map built earlier no longer describes
        // these rows.
        inspecoesItens = groupByLoteExpedienteTamanhoClasse(inspecoesItens);
        removerZerosNegativos(inspecoesItens);
        Map <Integer, Double> totaisPorLoteExpediente = getQtTotalPorLoteExpediente(inspecoesItens);
        // Rebuilt from the merged rows so that each row's report list holds its lote's merged
        // rows, not the raw ones.
        inspecoesItensPorLoteExpediente = getInspecoesItensPorLoteExpediente(inspecoesItens);
        // The per-lote lists were built before this sort, so only the returned top-level list ends
        // up ordered.
        orderByLoteExpedienteClasseTamanho(inspecoesItens);
        updateTotaisLoteExpedienteToItens(inspecoesItens, inspecoesItensPorLoteExpediente, totaisPorLoteExpediente, encerramentosEDesclassificacoesPorLoteExpedientes);
        return inspecoesItens;
    }

    /**
     * Items keep their input order inside each lote's list; an item with a null lote id goes under
     * the null key, which HashMap allows.
     */
    protected Map <Integer, List <InspecaoCouroItemView>> getInspecoesItensPorLoteExpediente(final List <InspecaoCouroItemView> inspecoesCouroItemView) {
        Map <Integer, List <InspecaoCouroItemView>> inspecoesPorLote = new HashMap <>();
        for (InspecaoCouroItemView inspecaoCouroItemView : inspecoesCouroItemView) {
            List <InspecaoCouroItemView> inspecoes = inspecoesPorLote.get(inspecaoCouroItemView.getIdLoteExpediente());
            if (inspecoes == null) {
                inspecoes = new ArrayList <>();
            }
            inspecoes.add(inspecaoCouroItemView);
            inspecoesPorLote.put(inspecaoCouroItemView.getIdLoteExpediente(), inspecoes);
        }
        return inspecoesPorLote;
    }

    /**
     * Sums qtMovimento per lote through DecimalUtil.somar with 6 as its first argument; rows of
     * 10.5 and 4.5 in lote 7 give 7 → 15.0.
     */
    private Map <Integer, Double> getQtTotalPorLoteExpediente(final List <InspecaoCouroItemView> inspecoesItens) {
        Map <Integer, Double> totaisPorLoteExpediente = new HashMap <>();
        for (InspecaoCouroItemView item : inspecoesItens) {
            Double qtTotal = totaisPorLoteExpediente.get(item.getIdLoteExpediente());
            if (qtTotal == null) {
                qtTotal = 0d;
            }
            qtTotal = DecimalUtil.somar(6, qtTotal, item.getQtMovimento());
            totaisPorLoteExpediente.put(item.getIdLoteExpediente(), qtTotal);
        }
        return totaisPorLoteExpediente;
    }

    /**
     * For each item, a lote's bean gets the encerramento item id when isFromItemEncerramento is
     * true and the desclassificação item id otherwise, so a lote mixing both kinds fills both id
     * lists.
     */
    protected Map <Integer, EncerramentosEDesclassificacoesPorLoteExpediente> getEncerramentosEDesclassificacoesPorLoteExpedientes(final Map <Integer, List <InspecaoCouroItemView>> inspecoesItensPorLoteExpediente) {
        Map <Integer, EncerramentosEDesclassificacoesPorLoteExpediente> result = new HashMap <>();
        for (Integer idLoteExpediente : inspecoesItensPorLoteExpediente.keySet()) {
            EncerramentosEDesclassificacoesPorLoteExpediente bean = result.get(idLoteExpediente);
            if (bean == null) {
                bean = new EncerramentosEDesclassificacoesPorLoteExpediente();
                bean.setIdLoteExpediente(idLoteExpediente);
            }
            List <InspecaoCouroItemView> inspecoesItens = inspecoesItensPorLoteExpediente.get(idLoteExpediente);
            for (InspecaoCouroItemView inspecaoCouroItemView : inspecoesItens) {
                if (inspecaoCouroItemView.isFromItemEncerramento()) {
                    bean.addIdItemEncerramentoOP(inspecaoCouroItemView.getIdItemEncerramentoOP());
                } else {
                    bean.addIdItemDesclassificacaoOP(inspecaoCouroItemView.getIdItemDesclassificacaoOP());
                }
            }
            result.put(idLoteExpediente, bean);
        }
        return result;
    }

    /**
     * Totals getVlCustoAsDouble over each lote's items through DecimalUtil.somar with 4 as its
     * first argument; a lote with costs 1.25 and 2.75 maps to 4.0.
     */
    protected Map <Integer, Double> getCustoTotalPecasPorLoteExpediente(final Map <Integer, List <InspecaoCouroItemView>> inspecoesItensPorLoteExpediente) {
        Map <Integer, Double> custoPecasPorLote = new HashMap <>();
        for (Integer idLoteExpediente : inspecoesItensPorLoteExpediente.keySet()) {
            Double custoTotal = 0d;
            for (InspecaoCouroItemView item : inspecoesItensPorLoteExpediente.get(idLoteExpediente)) {
                custoTotal = DecimalUtil.somar(4, custoTotal, item.getVlCustoAsDouble());
            }
            custoPecasPorLote.put(idLoteExpediente, custoTotal);
        }
        return custoPecasPorLote;
    }

    /**
     * Every row of a lote receives the same list object as its report list, plus the lote's
     * quantity total. A lote with no cost bean gets zero material and production cost instead of
     * null.
     */
    private void updateTotaisLoteExpedienteToItens(final List <InspecaoCouroItemView> inspecoesItens, final Map <Integer, List <InspecaoCouroItemView>> inspecoesItensPorLoteExpediente, final Map <Integer, Double> totaisPorLoteExpediente, final Map <Integer, EncerramentosEDesclassificacoesPorLoteExpediente> encerramentosEDesclassificacoesPorLoteExpedientes) {
        for (InspecaoCouroItemView item : inspecoesItens) {
            item.setReportList(inspecoesItensPorLoteExpediente.get(item.getIdLoteExpediente()));
            item.setQtMovimentoTotal(totaisPorLoteExpediente.get(item.getIdLoteExpediente()));
            EncerramentosEDesclassificacoesPorLoteExpediente encerramentosEDesclassificacoesPorLoteExpediente = encerramentosEDesclassificacoesPorLoteExpedientes.get(item.getIdLoteExpediente());
            if (encerramentosEDesclassificacoesPorLoteExpediente == null) {
                item.setVlCustoTotalMateriaPrima(0d);
                item.setVlCustoTotalProducao(0d);
            } else {
                item.setVlCustoTotalMateriaPrima(encerramentosEDesclassificacoesPorLoteExpediente.getVlCustoMateriaPrima());
                item.setVlCustoTotalProducao(encerramentosEDesclassificacoesPorLoteExpediente.getVlCustoProducao());
            }
        }
    }

    /**
     * The key joins lote id, class code and size code, for example "12-A-3". The first item with a
     * key becomes that group's row, and later ones are merged into it with somar, so input items
     * are changed. The output is in HashMap order, so callers sort afterwards.
     */
    protected List <InspecaoCouroItemView> groupByLoteExpedienteTamanhoClasse(final List <InspecaoCouroItemView> inspecoesItens) {
        Map <String, InspecaoCouroItemView> inspecoesAgrupadas = new HashMap <>();
        for (InspecaoCouroItemView inspecao : inspecoesItens) {
            String key = inspecao.getIdLoteExpediente() + "-" + inspecao.getCdClasse() + "-" + inspecao.getCdTamanho();
            InspecaoCouroItemView inspecaoAgrupada = inspecoesAgrupadas.get(key);
            if (inspecaoAgrupada != null) {
                inspecaoAgrupada.somar(inspecao);
            } else {
                inspecoesAgrupadas.put(key, inspecao);
            }
        }
        return new ArrayList <>(inspecoesAgrupadas.values());
    }

    /**
     * Only costs strictly between -0.01 and 0 become zero: -0.004 turns into 0, while -0.01, -0.5
     * and every non-negative cost stay as they are.
     */
    protected void removerZerosNegativos(final List <InspecaoCouroItemView> inspecoesItens) {
        for (InspecaoCouroItemView inspecaoCouroItemView : inspecoesItens) {
            if (inspecaoCouroItemView.getVlCustoAsDouble() < 0 && inspecaoCouroItemView.getVlCustoAsDouble() > -0.01) {
                inspecaoCouroItemView.setVlCusto(new BigDecimal("0"));
            }
        }
    }

    /**
     * Orders by expediente date, expediente number, lote id, class name and size name. Each of
     * these fields must be non-null, or compareTo throws NullPointerException.
     */
    private void orderByLoteExpedienteClasseTamanho(final List <InspecaoCouroItemView> inspecoesItens) {
        Collections.sort(inspecoesItens, new Comparator <InspecaoCouroItemView>() {
            @Override
            public int compare(final InspecaoCouroItemView o1, final InspecaoCouroItemView o2) {
                int result = o1.getDtExpediente().compareTo(o2.getDtExpediente());
                if (result == 0) {
                    result = o1.getNrExpediente().compareTo(o2.getNrExpediente());
                    if (result == 0) {
                        result = o1.getIdLoteExpediente().compareTo(o2.getIdLoteExpediente());
                        if (result == 0) {
                            result = o1.getNmClasse().compareTo(o2.getNmClasse());
                            if (result == 0) {
                                result = o1.getNmTamanho().compareTo(o2.getNmTamanho());
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    /**
     * Works on encerramento items only, because getInspecoesItens adds desclassificações just for
     * SIMPLES. An empty query gives an empty map and so an empty report.
     */
    private List <InspecaoCouroView> reportDetalhado(final InspecaoCouroDTO dto) {
        List <InspecaoCouroItemView> todasInspecoesItens = getInspecoesItens(dto);
        Map <Integer, List <InspecaoCouroItemView>> inspecoesItensPorLoteExpediente = getInspecoesItensPorLoteExpediente(todasInspecoesItens);
        List <InspecaoCouroView> inspecoes = createInspecoesCouroViewFromInspecoesCouroItemView(inspecoesItensPorLoteExpediente);
        updateDefeitosToInspecoesCouroView(inspecoesItensPorLoteExpediente.keySet(), inspecoes);
        // Must run after the views are built, because the totals come from the class and
        // class-size lists filled there.
        putTotaisOnItens(inspecoes);
        orderInspecoesByLoteExpediente(inspecoes);
        return inspecoes;
    }

    /**
     * Desclassificação items are appended to the list the DAO returned for encerramentos, so that
     * list must accept addAll. An empty result returns an immutable empty list before any cost
     * query runs. Otherwise each item's cost is set from two DAO lookups keyed by the collected
     * ids.
     */
    private List <InspecaoCouroItemView> getInspecoesItens(InspecaoCouroDTO dto) {
        List <InspecaoCouroItemView> todasInspecoesItens = inspecaoCouroDAO.queryEncerramentos(dto);
        if (SimplesDetalhado.SIMPLES == dto.getTipoRelatorio()) {
            todasInspecoesItens.addAll(inspecaoCouroDAO.queryDesclassificacoes(dto));
        }
        if (CollectionsUtil.isEmpty(todasInspecoesItens)) {
            return Collections.emptyList();
        }
        Set <Integer> idsItensEncerramentoOPs = new HashSet <>();
        Set <Integer> idsItensDesclassificacoesOPs = new HashSet <>();
        extractIdsItensEncerramentosAndDesclassificacoesOPs(todasInspecoesItens, idsItensEncerramentoOPs, idsItensDesclassificacoesOPs);
        updateCustosToInspecoesItens(todasInspecoesItens, idsItensEncerramentoOPs, idsItensDesclassificacoesOPs, dto.getDmTipoValorCusto());
        return todasInspecoesItens;
    }

    /**
     * The first item of each lote seeds the view through InspecaoCouroView.getFrom. Every item,
     * that first one included, is then added to both the per-class and the per-class-and-size
     * collections. Each lote list holds at least one item, because the map is built from existing
     * items.
     */
    private List <InspecaoCouroView> createInspecoesCouroViewFromInspecoesCouroItemView(final Map <Integer, List <InspecaoCouroItemView>> inspecoesPorLote) {
        List <InspecaoCouroView> inspecoes = new ArrayList <>();
        for (Integer idLoteExpediente : inspecoesPorLote.keySet()) {
            InspecaoCouroView inspecao = null;
            for (InspecaoCouroItemView item : inspecoesPorLote.get(idLoteExpediente)) {
                if (inspecao == null) {
                    inspecao = InspecaoCouroView.getFrom(item);
                }
                inspecao.addItemInspecaoClasse(item);
                inspecao.addItemInspecaoClasseTamanho(item);
            }
            inspecoes.add(inspecao);
        }
        return inspecoes;
    }

    /**
     * Per inspection, class totals are refreshed before they are read. Column totals come first
     * because createTotalColumn prefixes the existing class-size names with "0000". Row totals are
     * computed after the column cells are appended, so they also sum those cells.
     */
    private void putTotaisOnItens(final List <InspecaoCouroView> inspecoes) {
        for (InspecaoCouroView inspecao : inspecoes) {
            inspecao.refreshQtMovimentoTotalClasse();
            List <InspecaoCouroItemView> itensInspecoesClasse = inspecao.getItensInspecoesClasse();
            for (InspecaoCouroItemView itemClasse : itensInspecoesClasse) {
                itemClasse.setReportList(itensInspecoesClasse);
                itemClasse.setQtMovimentoTotal(inspecao.getQtMovimentoTotalClasse());
            }
            List <InspecaoCouroItemView> itensInspecoesClasseTamanho = inspecao.getItensInspecoesClasseTamanho();
            for (InspecaoCouroItemView itemTamanho : itensInspecoesClasseTamanho) {
                itemTamanho.setReportList(itensInspecoesClasseTamanho);
            }
            List <InspecaoCouroItemView> createTotalColumn = createTotalColumn(inspecao);
            inspecao.getItensInspecoesClasseTamanho().addAll(createTotalColumn);
            List <InspecaoCouroItemView> createTotalRow = createTotalRow(inspecao);
            inspecao.getItensInspecoesClasseTamanho().addAll(createTotalRow);
            // The row cell built from the column cells, with class and size both "8888"+TOTAL,
            // holds the grand total: size totals 30 and 90 give 120. DefaultMessages.get("TOTAL")
            // must return the same text on every call for this match to succeed.
            String strTotal = "8888" + DefaultMessages.get("TOTAL");
            InspecaoCouroItemView total = null;
            for (InspecaoCouroItemView itemTamanho : createTotalRow) {
                if (strTotal.equals(itemTamanho.getNmClasse()) && strTotal.equals(itemTamanho.getNmTamanho())) {
                    total = itemTamanho;
                    break;
                }
            }
            // Percentages are taken from the per-size column totals against that grand total.
            List <InspecaoCouroItemView> createPercentageRow = createPercentageRow(createTotalColumn, total);
            inspecao.getItensInspecoesClasseTamanho().addAll(createPercentageRow);
        }
    }

    /**
     * For each per-size total, the cell value is qtMovimento * 100 / grand total via
     * DecimalUtil.dividir with 2 as its last argument; a size total of 30 against 120 gives 3000 /
     * 120 = 25.00. The "9999%" class places these cells after the totals, and a closing cell in
     * the total column is fixed at 100. The total argument must be non-null.
     */
    private List <InspecaoCouroItemView> createPercentageRow(List <InspecaoCouroItemView> createTotalRow, InspecaoCouroItemView total) {
        List <InspecaoCouroItemView> result = new ArrayList <>();
        for (InspecaoCouroItemView inspecaoCouroItemView : createTotalRow) {
            InspecaoCouroItemView totalView = new InspecaoCouroItemView();
            totalView.setNmClasse("9999%");
            totalView.setNmTamanho(inspecaoCouroItemView.getNmTamanho());
            Double dividendo = DecimalUtil.multiplicar(inspecaoCouroItemView.getQtMovimento(), 100);
            Double divisor = total.getQtMovimento();
            totalView.setIdLoteExpediente(inspecaoCouroItemView.getIdLoteExpediente());
            totalView.setQtMovimento(DecimalUtil.dividir(dividendo, divisor, 2));
            result.add(totalView);
        }
        InspecaoCouroItemView totalView = new InspecaoCouroItemView();
        totalView.setNmClasse("9999%");
        totalView.setNmTamanho("8888" + DefaultMessages.get("TOTAL"));
        totalView.setQtMovimento(100d);
        totalView.setIdLoteExpediente(total.getIdLoteExpediente());
        result.add(totalView);
        return result;
    }

    /**
     * Sums quantities per class name across sizes into one cell whose size is "8888"+TOTAL; class
     * "0000A" with 10 and 20 gives 30. Because it runs after the column totals are appended, it
     * also produces the "8888"+TOTAL class cell, which is the grand total.
     */
    private List <InspecaoCouroItemView> createTotalRow(final InspecaoCouroView inspecao) {
        Map <String, InspecaoCouroItemView> mapTotalRow = new HashMap <String, InspecaoCouroItemView>();
        InspecaoCouroItemView aux = null;
        for (InspecaoCouroItemView itemTamanho : inspecao.getItensInspecoesClasseTamanho()) {
            String key = itemTamanho.getNmClasse();
            if ((aux = mapTotalRow.get(key)) == null) {
                aux = new InspecaoCouroItemView();
                aux.setQtMovimento(itemTamanho.getQtMovimento());
                aux.setNmClasse(itemTamanho.getNmClasse());
                aux.setIdLoteExpediente(itemTamanho.getIdLoteExpediente());
                aux.setNmTamanho("8888" + DefaultMessages.get("TOTAL"));
            } else {
                aux.setQtMovimento(DecimalUtil.somar(4, aux.getQtMovimento(), itemTamanho.getQtMovimento()));
            }
            mapTotalRow.put(key, aux);
        }
        return new ArrayList <>(mapTotalRow.values());
    }

    /**
     * Renames every class-size item in place, then sums quantities per size across classes into
     * cells of the "8888"+TOTAL class. Size 3 with 10 in class A and 20 in class B gives 30. It
     * must run only once per inspection, or the names get prefixed again.
     */
    private List <InspecaoCouroItemView> createTotalColumn(final InspecaoCouroView inspecao) {
        Map <String, InspecaoCouroItemView> mapTotalColumn = new HashMap <>();
        InspecaoCouroItemView aux = null;
        for (InspecaoCouroItemView itemTamanho : inspecao.getItensInspecoesClasseTamanho()) {
            // prefixes "0000", "8888" and "9999" place items, totals and percentages in that order
            itemTamanho.setNmClasse("0000" + itemTamanho.getNmClasse());
            itemTamanho.setNmTamanho("0000" + itemTamanho.getNmTamanho());
            // Key made from the size name, so items of every class with the same size share a key.
            String key = itemTamanho.getNmTamanho();
            if ((aux = mapTotalColumn.get(key)) == null) {
                aux = new InspecaoCouroItemView();
                aux.setQtMovimento(itemTamanho.getQtMovimento());
                aux.setNmClasse("8888" + DefaultMessages.get("TOTAL"));
                aux.setNmTamanho(itemTamanho.getNmTamanho());
                aux.setIdLoteExpediente(itemTamanho.getIdLoteExpediente());
            } else {
                aux.setQtMovimento(DecimalUtil.somar(4, aux.getQtMovimento(), itemTamanho.getQtMovimento()));
            }
            mapTotalColumn.put(key, aux);
        }
        return new ArrayList <>(mapTotalColumn.values());
    }

    /**
     * Each item takes the vlCusto of the DAO row matching its encerramento or desclassificação
     * item id, depending on isFromItemEncerramento. An id with no matching row gets cost zero
     * rather than null.
     */
    protected void updateCustosToInspecoesItens(final List <InspecaoCouroItemView> inspecoesItens, final Set <Integer> idsItensEncerramentosOPs, final Set <Integer> idsItensDesclassificacoesOPs, final TipoValorCusto tipoValorCusto) {
        Map <Integer, InspecaoCouroItemView> custosPorItemEncerramento = inspecaoCouroDAO.queryCustosItensEncerramentos(idsItensEncerramentosOPs, tipoValorCusto);
        Map <Integer, InspecaoCouroItemView> custosPorItemDesclassificacao = inspecaoCouroDAO.queryCustosItensDesclassificacoes(idsItensDesclassificacoesOPs, tipoValorCusto);
        for (InspecaoCouroItemView inspecaoItem : inspecoesItens) {
            if (inspecaoItem.isFromItemEncerramento()) {
                InspecaoCouroItemView custoInspecao = custosPorItemEncerramento.get(inspecaoItem.getIdItemEncerramentoOP());
                if (custoInspecao != null) {
                    inspecaoItem.setVlCusto(custoInspecao.getVlCusto());
                } else {
                    inspecaoItem.setVlCusto(new BigDecimal("0"));
                }
            } else {
                InspecaoCouroItemView custoInspecao = custosPorItemDesclassificacao.get(inspecaoItem.getIdItemDesclassificacaoOP());
                if (custoInspecao != null) {
                    inspecaoItem.setVlCusto(custoInspecao.getVlCusto());
                } else {
                    inspecaoItem.setVlCusto(new BigDecimal("0"));
                }
            }
        }
    }

    /**
     * Fills the two caller-supplied sets in place; repeated ids collapse, so each id is passed to
     * the cost queries once.
     */
    protected void extractIdsItensEncerramentosAndDesclassificacoesOPs(final List <InspecaoCouroItemView> inspecoesItens, final Set <Integer> idsItensEncerramentos, final Set <Integer> idsItensDesclassificacoes) {
        for (InspecaoCouroItemView view : inspecoesItens) {
            if (view.isFromItemEncerramento()) {
                idsItensEncerramentos.add(view.getIdItemEncerramentoOP());
            } else {
                idsItensDesclassificacoes.add(view.getIdItemDesclassificacaoOP());
            }
        }
    }

    /**
     * One DAO query covers all lotes, and a lote without defects gets an empty list rather than
     * null.
     */
    protected void updateDefeitosToInspecoesCouroView(final Collection <Integer> idsLotesExpedientes, final List <InspecaoCouroView> inspecoes) {
        Map <Integer, List <OpDefeitoView>> defeitosPorLoteExpediente = inspecaoCouroDAO.queryOpsDefeitos(idsLotesExpedientes);
        for (InspecaoCouroView inspecao : inspecoes) {
            List <OpDefeitoView> defeitos = defeitosPorLoteExpediente.get(inspecao.getIdLoteExpediente());
            if (defeitos == null) {
                defeitos = new ArrayList <>();
            }
            inspecao.setDefeitosOps(defeitos);
        }
    }

    /**
     * Uses the same leading keys as the simple report's sort (date, number, then lote id) but no
     * class or size, since each view covers a whole lote.
     */
    private void orderInspecoesByLoteExpediente(final List <InspecaoCouroView> inspecoes) {
        Collections.sort(inspecoes, new Comparator <InspecaoCouroView>() {
            @Override
            public int compare(final InspecaoCouroView o1, final InspecaoCouroView o2) {
                int result = o1.getDtExpediente().compareTo(o2.getDtExpediente());
                if (result == 0) {
                    result = o1.getNrExpediente().compareTo(o2.getNrExpediente());
                    if (result == 0) {
                        result = o1.getIdLoteExpediente().compareTo(o2.getIdLoteExpediente());
                    }
                }
                return result;
            }
        });
    }
}
