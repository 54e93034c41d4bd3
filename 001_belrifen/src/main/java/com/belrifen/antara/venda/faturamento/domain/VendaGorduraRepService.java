/*
 * Builds one net sales-versus-returns report. Sales and return invoice lines come from
 * VendaGorduraDAO and are enriched with freight and driver-commission rows. They are converted to
 * a single unit of measure, totalled, and rolled up by product, CFOP and product class.
 * reportManager drives the flow. calculaTotalizaOrdena does the per-note work on each list and
 * appends one closing row whose client name is the localized TOTAL message, and every later
 * roll-up relies on that marker row to tell detail lines from totals. The conversion-factor calls
 * on FatorConversaoBO run first, before any list is processed.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.financeiro.dao.TituloReceberComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.dao.VendaGorduraDAO;
import com.belrifen.antara.venda.faturamento.report.VendaGorduraDTO;
import com.belrifen.antara.venda.faturamento.report.VendaGorduraFilter;
import com.belrifen.antara.venda.faturamento.report.VendaGorduraSubView;
import com.belrifen.antara.venda.faturamento.report.VendaGorduraView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Injected service whose fields are all collaborators; each report call keeps its working lists in
 * local variables and passes them between the private methods.
 */
@AntaraService
public class VendaGorduraRepService {

    /**
     * Source of the sales lines, the return lines and the freight and driver-commission rows
     * matched to them.
     */
    @Resource
    private VendaGorduraDAO vendaGorduraDAO;

    /**
     * Bound by bean name; reportManager primes its factor table, and permiteConversao and
     * calculaTotalizaOrdena then query it for every note.
     */
    @Resource(name = "FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Supplies the company's kilogram unit when the filter names no unit of measure.
     */
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    /**
     * Used only by updateRepresentantes to find title commissions for notes that have no
     * representative name.
     */
    @Resource
    private TituloReceberComissaoRepresentanteDAO tituloReceberComissaoRepresentanteDAO;

    /**
     * Runs the steps in a fixed order: factors, sales, returns, grand total, then the three
     * roll-ups, which need the TOTAL marker rows the earlier steps append.
     */
    public List<VendaGorduraView> reportManager(VendaGorduraFilter filter) {
        // These two factor calls must come first and in this order, since every later
        // permiteConversao and converteValores call reads the same BO.
        this.fatorConversaoBO.pesquisaFatoresConversoes();
        this.fatorConversaoBO.fatoresConversoesToHashMap();

        List<VendaGorduraDTO> notasCliente = vendaGorduraDAO.consultaVendas(filter);
        // Only sales get representative names filled in; return lines keep whatever the DAO
        // returned.
        updateRepresentantes(notasCliente);

        // Commission rows are fetched for the notes just loaded, so this call must follow
        // consultaVendas; calculaTotalizaOrdena later matches them to notes by invoice number.
        List<VendaGorduraDTO> comissaoCliente = vendaGorduraDAO.consultaComissaoMotoristas(notasCliente, filter);
        // calculaTotalizaOrdena mutates and returns the very list it receives, so vendas and
        // notasCliente are one list: unconvertible notes removed, the rest sorted, and a TOTAL row
        // appended.
        List<VendaGorduraDTO> vendas = calculaTotalizaOrdena(notasCliente, comissaoCliente, filter, "V");

        List<VendaGorduraDTO> notasDevolucoes = vendaGorduraDAO.consultaDevolucoes(filter);
        List<VendaGorduraDTO> comissaoDevoluc = vendaGorduraDAO.consultaComissaoMotoristas(notasDevolucoes, filter);
        // Same processing with tipo "D", which titles each line and the total as DEVOLUCOES;
        // notasDevolucoes and devolucoes are the same list object afterwards.
        List<VendaGorduraDTO> devolucoes = calculaTotalizaOrdena(notasDevolucoes, comissaoDevoluc, filter, "D");

        // Net figures: the sales TOTAL row minus the returns TOTAL row.
        List<VendaGorduraDTO> totalGeral = geraTotalGeral(vendas, devolucoes);

        // Each roll-up reads both processed lists, including their TOTAL rows, so all three must
        // run after both calculaTotalizaOrdena calls.
        List<VendaGorduraSubView> subProduto = geraSubTotalProduto(vendas, devolucoes, filter);
        List<VendaGorduraSubView> subCfop = geraSubTotalCfop(vendas, devolucoes, filter);
        List<VendaGorduraSubView> subClasse = geraSubTotalClasse(vendas, devolucoes, filter);

        VendaGorduraView view = new VendaGorduraView();
        view.setSubVendas(vendas);
        // notasDevolucoes already holds the processed, sorted list with its TOTAL row, because it
        // is the same object as devolucoes.
        view.setSubDevolucoes(notasDevolucoes);
        view.setTotalGeral(totalGeral);
        view.setSubProduto(subProduto);
        view.setSubCfop(subCfop);
        view.setSubClasse(subClasse);

        // The report layer receives a list of exactly one view.
        List<VendaGorduraView> vendasLiquidas = new ArrayList<VendaGorduraView>();
        vendasLiquidas.add(view);

        return vendasLiquidas;
    }


    // Preenche o representante a partir das comissoes do titulo quando a nota nao o possui.
    private void updateRepresentantes(List<VendaGorduraDTO> dtos) {
        // Only a null name counts as missing; notes whose name is already a string, even an empty
        // one, are not queried.
        List<VendaGorduraDTO> dtosSemRepresentante = dtos.stream()
                .filter(dto -> dto.getNmRepresentante() == null)
                .collect(Collectors.toList());

        for (VendaGorduraDTO dto : dtosSemRepresentante) {
            // One query per note without a representative, keyed by the note's id.
            List<TituloReceberComissaoRepresentante> comissoes = tituloReceberComissaoRepresentanteDAO
                    .queryComissoesFromTituloNotaCliente(dto.getIdNotaCliente());

            // Distinct company names are joined with ", ". For example, commissions for X, Y and X
            // again give "X, Y". With no commissions the joined result is an empty string, not
            // null, and each commission must carry a representative.
            String nmRepresentante = comissoes.stream()
                    .map(c -> c.getRepresentante().getNmRazaoSocial())
                    .distinct()
                    .collect(Collectors.joining(", "));

            dto.setNmRepresentante(nmRepresentante);
        }
    }

    /**
     * Rolls both lists up by product class (nmTipo) into one row per class. Sales fill the plain
     * fields and returns fill the *Dev fields of the same row, and a final pass derives the net
     * gross and net liquid values for every class.
     */
    private List<VendaGorduraSubView> geraSubTotalClasse(List<VendaGorduraDTO> vendas, List<VendaGorduraDTO> devolucoes,
                                                         VendaGorduraFilter filter) {
        List<VendaGorduraSubView> total = new ArrayList<VendaGorduraSubView>();
        Map<String, VendaGorduraSubView> hashMap = null;
        VendaGorduraSubView hs = null;
        hashMap = new HashMap<String, VendaGorduraSubView>();
        for (VendaGorduraDTO item : vendas) {
            // Skips the TOTAL row appended by calculaTotalizaOrdena, so only detail lines are
            // grouped.
            if (!DefaultMessages.get("TOTAL").equals(item.getNmCliente())) {

                // HashMap accepts a null key, so lines with no class all fall into one group whose
                // title ends in "null".
                String concat = item.getNmTipo();

                if ((hs = hashMap.get(concat)) == null) {
                    hs = new VendaGorduraSubView();

                    hs.setNmTituloReport(DefaultMessages.get("CLASSE") + " " + item.getNmTipo());
                    hs.setNmProduto(DefaultMessages.get("TOTAL_VENDA_BRUTA_S_DEV"));
                    hs.setNmProdutoDev(DefaultMessages.get("DEVOLUCOES"));
                    hs.setQtItemGer(DecimalUtil.roundDouble(item.getQtItemGer(), 3));
                    hs.setVlTotal(DecimalUtil.roundDouble(item.getVlTotalBruto(), 2));

                    // A null liquid value is overwritten with zero on the sale DTO itself, and
                    // only when that line opens its group; later lines are summed as they come.
                    if (item.getVlTotalLiquido() == null) {
                        item.setVlTotalLiquido(new Double(0));
                    }
                    hs.setVlTotalLiquido(DecimalUtil.roundDouble(item.getVlTotalLiquido(), 2));

                    // The average unit value is recomputed after each line and only while the
                    // accumulated quantity is positive, which keeps a zero or null quantity out of
                    // the division.
                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }

                    hashMap.put(concat, hs);
                } else {
                    hs.setNmProduto(DefaultMessages.get("TOTAL_VENDA_BRUTA_S_DEV"));
                    hs.setNmProdutoDev(DefaultMessages.get("DEVOLUCOES"));
                    hs.setQtItemGer(DecimalUtil.somar(hs.getQtItemGer(), item.getQtItemGer(), 3));
                    hs.setVlTotal(DecimalUtil.somar(hs.getVlTotal(), item.getVlTotalBruto(), 2));
                    hs.setVlTotalLiquido(DecimalUtil.somar(hs.getVlTotalLiquido(), item.getVlTotalLiquido(), 2));

                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }

                    hashMap.put(concat, hs);
                }
            }
        }

        // Returns reuse the group object created by sales for the same class, so a class with both
        // ends up as one row. A class with only returns gets a new object whose sales fields stay
        // unset.
        for (VendaGorduraDTO item : devolucoes) {
            if (!DefaultMessages.get("TOTAL").equals(item.getNmCliente())) {
                String concat = item.getNmTipo();
                if ((hs = hashMap.get(concat)) == null) {
                    hs = new VendaGorduraSubView();

                    hs.setNmTituloReport(DefaultMessages.get("CLASSE") + " " + item.getNmTipo());

                    hs.setNmProdutoDev(DefaultMessages.get("DEVOLUCOES"));
                    hs.setQtItemGerDev(DecimalUtil.roundDouble(item.getQtItemGer(), 3));
                    hs.setVlTotalDev(DecimalUtil.roundDouble(item.getVlTotalBruto(), 2));
                    hs.setVlTotalLiqDev(DecimalUtil.roundDouble(item.getVlTotalLiquido(), 2));

                    if (hs.getQtItemGerDev() != null && hs.getQtItemGerDev() > new Double(0)) {
                        hs.setVlMedioDev(DecimalUtil.dividir(hs.getVlTotalDev(), hs.getQtItemGerDev(), 2));
                    }

                    hashMap.put(concat, hs);
                } else {
                    hs.setNmTituloReport(DefaultMessages.get("CLASSE") + " " + item.getNmTipo());

                    hs.setNmProdutoDev(DefaultMessages.get("DEVOLUCOES"));
                    hs.setQtItemGerDev(DecimalUtil.somar(hs.getQtItemGerDev(), item.getQtItemGer(), 3));
                    hs.setVlTotalDev(DecimalUtil.somar(hs.getVlTotalDev(), item.getVlTotalBruto(), 2));
                    hs.setVlTotalLiqDev(DecimalUtil.somar(hs.getVlTotalLiqDev(), item.getVlTotalLiquido(), 2));

                    if (hs.getQtItemGerDev() != null && hs.getQtItemGerDev() > new Double(0)) {
                        hs.setVlMedioDev(DecimalUtil.dividir(hs.getVlTotalDev(), hs.getQtItemGerDev(), 2));
                    }

                    hashMap.put(concat, hs);
                }
            }
        }

        // Rows follow HashMap iteration order and the list is never sorted, so classes come out in
        // no fixed order.
        for (String key : hashMap.keySet()) {
            hs = hashMap.get(key);

            hs.setNmProdutoTotBru(DefaultMessages.get("TOTAL_VENDAS") + " " + DefaultMessages.get("BRUTO") + " - " + DefaultMessages.get("DEVOLUCOES"));
            // Net gross quantity and value. For example, sales of 100 kg worth 500.00 and returns
            // of 10 kg worth 50.00 give 90 kg, 450.00 and an average of 5.00.
            hs.setQtItemGerTotBru(DecimalUtil.subtrair(hs.getQtItemGer(), hs.getQtItemGerDev(), 3));
            hs.setVlTotalTotBru(DecimalUtil.subtrair(hs.getVlTotal(), hs.getVlTotalDev(), 2));
            if (hs.getQtItemGerTotBru() != null && hs.getQtItemGerTotBru() > new Double(0)) {
                hs.setVlMedioTotBru(DecimalUtil.dividir(hs.getVlTotalTotBru(), hs.getQtItemGerTotBru(), 2));
            }

            hs.setNmProdutoTotLiq(DefaultMessages.get("TOTAL_VENDAS") + " " + DefaultMessages.get("LIQUIDA") + " - " + DefaultMessages.get("DEVOLUCOES"));
            // The net liquid average is divided by the net gross quantity, because no separate
            // liquid quantity is kept.
            hs.setVlTotalTotLiq(DecimalUtil.subtrair(hs.getVlTotalLiquido(), hs.getVlTotalLiqDev(), 2));
            if (hs.getQtItemGerTotBru() != null && hs.getQtItemGerTotBru() > new Double(0)) {
                hs.setVlMedioTotLiq(DecimalUtil.dividir(hs.getVlTotalTotLiq(), hs.getQtItemGerTotBru(), 2));
            }

            total.add(hs);
        }

        return total;
    }

    /**
     * Gera SubTotal CFOP
     */
    private List<VendaGorduraSubView> geraSubTotalCfop(List<VendaGorduraDTO> vendas, List<VendaGorduraDTO> devolucoes,
                                                       VendaGorduraFilter filter) {
        // Sales and returns are grouped into separate rows per CFOP, sorted together, and followed
        // by the sales TOTAL row, the returns TOTAL row and a final net row.
        List<VendaGorduraSubView> total = new ArrayList<VendaGorduraSubView>();
        Map<String, VendaGorduraSubView> hashMap = null;
        VendaGorduraSubView hs = null;
        hashMap = new HashMap<String, VendaGorduraSubView>();
        for (VendaGorduraDTO item : vendas) {
            if (!DefaultMessages.get("TOTAL").equals(item.getNmCliente())) {
                // nrCfop must be non-null on every detail line, since toString is called on it
                // directly.
                String concat = item.getNrCfop().toString();

                if ((hs = hashMap.get(concat)) == null) {
                    hs = new VendaGorduraSubView();

                    hs.setNmProduto(item.getNrCfop().toString());
                    hs.setNmTituloReport(DefaultMessages.get("CFOP"));
                    hs.setNrCfop(item.getNrCfop());
                    hs.setQtItemGer(DecimalUtil.roundDouble(item.getQtItemGer(), 3));
                    hs.setVlTotal(DecimalUtil.roundDouble(item.getVlTotalBruto(), 2));

                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }
                    hashMap.put(concat, hs);
                } else {
                    hs.setQtItemGer(DecimalUtil.somar(hs.getQtItemGer(), item.getQtItemGer(), 3));
                    hs.setVlTotal(DecimalUtil.somar(hs.getVlTotal(), item.getVlTotalBruto(), 2));

                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }
                    hashMap.put(concat, hs);
                }
            }
        }

        /**
         * Adiciona o total de CFOP com vendas
         */
        for (String key : hashMap.keySet()) {
            hs = hashMap.get(key);
            total.add(hs);
        }

        // A fresh map keeps returns apart from sales, so a CFOP used by both appears as two
        // separate rows.
        hashMap = new HashMap<String, VendaGorduraSubView>();
        for (VendaGorduraDTO item : devolucoes) {
            if (!DefaultMessages.get("TOTAL").equals(item.getNmCliente())) {
                String concat = item.getNrCfop().toString();

                if ((hs = hashMap.get(concat)) == null) {
                    hs = new VendaGorduraSubView();

                    hs.setNmProduto(item.getNrCfop().toString());
                    hs.setNmTituloReport(DefaultMessages.get("CFOP"));
                    hs.setNrCfop(item.getNrCfop());
                    hs.setQtItemGer(DecimalUtil.roundDouble(item.getQtItemGer(), 3));
                    hs.setVlTotal(DecimalUtil.roundDouble(item.getVlTotalBruto(), 2));

                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }
                    hashMap.put(concat, hs);
                } else {
                    hs.setQtItemGer(DecimalUtil.somar(hs.getQtItemGer(), item.getQtItemGer(), 3));
                    hs.setVlTotal(DecimalUtil.somar(hs.getVlTotal(), item.getVlTotalBruto(), 2));

                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }
                    hashMap.put(concat, hs);
                }
            }
        }

        /**
         * Adiciona o total de CFOP com devolucoes
         */
        for (String key : hashMap.keySet()) {
            hs = hashMap.get(key);
            total.add(hs);
        }

        /**
         * Ordenando a lista pelo nCfop
         */
        Collections.sort(total, new Comparator<VendaGorduraSubView>() {
            @Override
            public int compare(VendaGorduraSubView o1, VendaGorduraSubView o2) {
                // CFOPs compare as text. Collections.sort is stable, so for a CFOP in both lists
                // the sales row, added first, stays ahead of the returns row. The TOTAL rows are
                // appended only after this sort, so their unset CFOP is never compared.
                String a = o1.getNrCfop().toString();
                String b = o2.getNrCfop().toString();

                return a.compareTo(b);
            }
        });

        // Running net totals built only from the two TOTAL rows, not from the grouped lines.
        Double totalKilos = new Double(0);
        Double totalVlBruto = new Double(0);

        /**
         * Adicionando o campo total de VENDAS em cada COMPONENTE
         */
        for (VendaGorduraDTO venda : vendas) {
            // Only the TOTAL row of the sales list passes this test; it is copied as a summary
            // line labelled TOTAL_VENDAS.
            if (DefaultMessages.get("TOTAL").equals(venda.getNmCliente())) {
                hs = new VendaGorduraSubView();
                hs.setNmProduto(DefaultMessages.get("TOTAL_VENDAS"));
                hs.setNmTituloReport(DefaultMessages.get("CFOP"));
                hs.setQtItemGer(DecimalUtil.roundDouble(venda.getQtItemGer(), 3));
                hs.setVlTotal(DecimalUtil.roundDouble(venda.getVlTotalBruto(), 2));

                if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                    hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                }

                totalKilos = DecimalUtil.somar(totalKilos, hs.getQtItemGer(), 3);
                totalVlBruto = DecimalUtil.somar(totalVlBruto, hs.getVlTotal(), 2);

                total.add(total.size(), hs);
            }
        }

        /**
         * Adicionando o campo total DEVOLUCOES em cada COMPONENTE
         */
        for (VendaGorduraDTO devolucao : devolucoes) {
            if (DefaultMessages.get("TOTAL").equals(devolucao.getNmCliente())) {
                hs = new VendaGorduraSubView();
                hs.setNmProduto(DefaultMessages.get("DEVOLUCOES"));
                hs.setNmTituloReport(DefaultMessages.get("CFOP"));
                hs.setQtItemGer(DecimalUtil.roundDouble(devolucao.getQtItemGer(), 3));
                hs.setVlTotal(DecimalUtil.roundDouble(devolucao.getVlTotalBruto(), 2));

                if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                    hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                }

                // Returns are subtracted. For example, sales of 1000 kg worth 20000.00 and returns
                // of 100 kg worth 2000.00 leave 900 kg and 18000.00 for the final row.
                totalKilos = DecimalUtil.subtrair(totalKilos, hs.getQtItemGer(), 3);
                totalVlBruto = DecimalUtil.subtrair(totalVlBruto, hs.getVlTotal(), 2);

                total.add(total.size(), hs);
            }
        }

        hs = new VendaGorduraSubView();

        hs.setNmProduto(DefaultMessages.get("TOTAL"));
        hs.setNmTituloReport(DefaultMessages.get("CFOP"));
        hs.setQtItemGer(totalKilos);
        hs.setVlTotal(totalVlBruto);

        // When returns outweigh sales the net quantity is not positive, so the final row gets no
        // average.
        if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
            hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
        }

        total.add(total.size(), hs);

        return total;
    }

    private List<VendaGorduraSubView> geraSubTotalProduto(List<VendaGorduraDTO> vendas, List<VendaGorduraDTO> devolucoes,
                                                          VendaGorduraFilter filter) {
        // Rolls up sales by product name only, sorted by name. Returns contribute just through
        // their TOTAL row, which lowers the closing net kilos and value.
        Map<String, VendaGorduraSubView> hashMap = new HashMap<String, VendaGorduraSubView>();
        VendaGorduraSubView hs = null;

        /**
         * Realizando a quebra por produto do campo vendas
         */
        for (VendaGorduraDTO item : vendas) {
            // Detail lines only; the TOTAL row is handled after the sort.
            if (!DefaultMessages.get("TOTAL").equals(item.getNmCliente())) {

                String concat = item.getNmProduto();

                if ((hs = hashMap.get(concat)) == null) {
                    hs = new VendaGorduraSubView();

                    hs.setNmProduto(item.getNmProduto());
                    hs.setNmTipo(item.getNmTipo());
                    hs.setQtItemGer(DecimalUtil.roundDouble(item.getQtItemGer(), 3));
                    // A null gross value becomes zero on the sale DTO before rounding, so later
                    // lines can add to it.
                    if (item.getVlTotalBruto() == null) {
                        item.setVlTotalBruto(new Double(0));
                    }
                    hs.setVlTotal(DecimalUtil.roundDouble(item.getVlTotalBruto(), 2));
                    if (hs.getQtItemGer() != null) {
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    }

                    hashMap.put(concat, hs);
                } else {
                    hs.setVlTotal(DecimalUtil.somar(hs.getVlTotal(), item.getVlTotalBruto(), 2));

                    // If the accumulated quantity is null or not positive, it is replaced by this
                    // line's quantity rather than added to, and the average keeps its previous
                    // value. For example, a first line of 0 kg followed by one of 5 kg leaves 5
                    // kg.
                    if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                        hs.setQtItemGer(DecimalUtil.somar(hs.getQtItemGer(), item.getQtItemGer(), 3));
                        hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                    } else {
                        hs.setQtItemGer(DecimalUtil.roundDouble(item.getQtItemGer(), 3));
                    }

                    hashMap.put(concat, hs);
                }
            }
        }

        List<VendaGorduraSubView> total = new ArrayList<VendaGorduraSubView>();

        /**
         * Adicionando o sub total por produto de VENDAS
         */
        for (String key : hashMap.keySet()) {
            // The PRODUTO title is set on every grouped row here, after grouping, instead of when
            // each row is created.
            hs = hashMap.get(key);
            hs.setNmTituloReport(DefaultMessages.get("PRODUTO"));
            total.add(hs);
        }

        /**
         * Ordenando a lista pelo produto
         */
        Collections.sort(total, new Comparator<VendaGorduraSubView>() {
            @Override
            public int compare(VendaGorduraSubView o1, VendaGorduraSubView o2) {
                // nmProduto must be non-null on every grouped row. The sort runs before the
                // summary rows are added, so those stay at the end.
                String a = o1.getNmProduto();
                String b = o2.getNmProduto();

                return a.compareTo(b);
            }
        });

        Double totalKilos = new Double(0);
        Double totalVlBruto = new Double(0);

        /**
         * Adicionando o campo total de VENDAS em cada COMPONENTE
         */
        for (VendaGorduraDTO venda : vendas) {
            if (DefaultMessages.get("TOTAL").equals(venda.getNmCliente())) {
                hs = new VendaGorduraSubView();
                hs.setNmTituloReport(DefaultMessages.get("PRODUTO"));
                hs.setNmProduto(DefaultMessages.get("TOTAL_VENDAS"));
                hs.setQtItemGer(DecimalUtil.roundDouble(venda.getQtItemGer(), 3));
                hs.setVlTotal(DecimalUtil.roundDouble(venda.getVlTotalBruto(), 2));

                if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                    hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                }

                // Net kilos and value start from the sales TOTAL row and are reduced by the
                // returns TOTAL row below.
                totalKilos = DecimalUtil.somar(totalKilos, hs.getQtItemGer(), 3);
                totalVlBruto = DecimalUtil.somar(totalVlBruto, hs.getVlTotal(), 2);

                total.add(total.size(), hs);
            }
        }

        /**
         * Adicionando o campo total DEVOLUCOES em cada COMPONENTE
         */
        for (VendaGorduraDTO devolucao : devolucoes) {
            if (DefaultMessages.get("TOTAL").equals(devolucao.getNmCliente())) {
                hs = new VendaGorduraSubView();
                hs.setNmTituloReport(DefaultMessages.get("PRODUTO"));
                hs.setNmProduto(DefaultMessages.get("DEVOLUCOES"));
                hs.setQtItemGer(DecimalUtil.roundDouble(devolucao.getQtItemGer(), 3));
                hs.setVlTotal(DecimalUtil.roundDouble(devolucao.getVlTotalBruto(), 2));

                if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
                    hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
                }

                // Same subtraction as in the CFOP roll-up, so both closing rows report equal net
                // kilos and value.
                totalKilos = DecimalUtil.subtrair(totalKilos, hs.getQtItemGer(), 3);
                totalVlBruto = DecimalUtil.subtrair(totalVlBruto, hs.getVlTotal(), 2);

                total.add(total.size(), hs);
            }
        }

        hs = new VendaGorduraSubView();

        hs.setNmTituloReport(DefaultMessages.get("PRODUTO"));
        // The label of the closing row is built from three messages joined with single spaces.
        hs.setNmProduto(DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("KG") + " " + DefaultMessages.get("VENDAS"));
        hs.setQtItemGer(totalKilos);
        hs.setVlTotal(totalVlBruto);

        if (hs.getQtItemGer() != null && hs.getQtItemGer() > new Double(0)) {
            hs.setVlMedio(DecimalUtil.dividir(hs.getVlTotal(), hs.getQtItemGer(), 2));
        }
        total.add(total.size(), hs);

        return total;
    }

    /**
     * Produces a one-row grand total by taking each list's TOTAL marker row: sales fields are
     * added and the matching return fields subtracted.
     */
    private List<VendaGorduraDTO> geraTotalGeral(List<VendaGorduraDTO> vendas, List<VendaGorduraDTO> devolucoes) {
        Double totalKilos = new Double(0);
        Double totalVlBruto = new Double(0);
        Double totalVlIcms = new Double(0);
        Double totalVlPisCofins = new Double(0);
        Double totalVlComRepr = new Double(0);
        Double totalVlFrete = new Double(0);
        Double totalVlComMoto = new Double(0);
        Double totalVlLiquido = new Double(0);

        for (VendaGorduraDTO venda : vendas) {
            // Relies on calculaTotalizaOrdena appending exactly one TOTAL row per list; any
            // further row with that client name would be added in as well.
            if (DefaultMessages.get("TOTAL").equals(venda.getNmCliente())) {
                totalKilos = DecimalUtil.somar(totalKilos, venda.getQtItemGer(), 3);
                totalVlBruto = DecimalUtil.somar(totalVlBruto, venda.getVlTotalBruto(), 2);
                totalVlIcms = DecimalUtil.somar(totalVlIcms, venda.getVlIcms(), 2);
                totalVlPisCofins = DecimalUtil.somar(totalVlPisCofins, venda.getVlPisCofins(), 2);
                totalVlComRepr = DecimalUtil.somar(totalVlComRepr, venda.getVlComissaoRepresentante(), 2);
                totalVlFrete = DecimalUtil.somar(totalVlFrete, venda.getVlFrete(), 2);
                totalVlComMoto = DecimalUtil.somar(totalVlComMoto, venda.getVlComissaoMotorista(), 2);
                totalVlLiquido = DecimalUtil.somar(totalVlLiquido, venda.getVlTotalLiquido(), 2);
            }
        }

        for (VendaGorduraDTO devolucoe : devolucoes) {
            if (DefaultMessages.get("TOTAL").equals(devolucoe.getNmCliente())) {
                totalKilos = DecimalUtil.subtrair(totalKilos, devolucoe.getQtItemGer(), 3);
                totalVlBruto = DecimalUtil.subtrair(totalVlBruto, devolucoe.getVlTotalBruto(), 2);
                totalVlIcms = DecimalUtil.subtrair(totalVlIcms, devolucoe.getVlIcms(), 2);
                totalVlPisCofins = DecimalUtil.subtrair(totalVlPisCofins, devolucoe.getVlPisCofins(), 2);
                totalVlComRepr = DecimalUtil.subtrair(totalVlComRepr, devolucoe.getVlComissaoRepresentante(), 2);
                totalVlFrete = DecimalUtil.subtrair(totalVlFrete, devolucoe.getVlFrete(), 2);
                totalVlComMoto = DecimalUtil.subtrair(totalVlComMoto, devolucoe.getVlComissaoMotorista(), 2);
                totalVlLiquido = DecimalUtil.subtrair(totalVlLiquido, devolucoe.getVlTotalLiquido(), 2);
            }
        }

        VendaGorduraDTO tot = new VendaGorduraDTO();

        tot.setTitulo(DefaultMessages.get("TOTAL_GERAL"));
        tot.setQtItemGer(totalKilos);
        // The unit value is set only for positive net kilos. For example, 900 kg and 18000.00 give
        // 20.00, while a net of zero or less leaves it unset.
        if (totalKilos != null && totalKilos > new Double(0)) {
            tot.setVlUnitario(DecimalUtil.dividir(totalVlBruto, totalKilos, 2));
        }
        tot.setVlTotalBruto(totalVlBruto);
        tot.setVlIcms(totalVlIcms);
        // The ICMS ratio is derived from net gross and net ICMS with the same DecimalUtil.relacao
        // call used per note.
        tot.setPeIcms(DecimalUtil.relacao(tot.getVlTotalBruto(), tot.getVlIcms(), 2));
        tot.setVlPisCofins(totalVlPisCofins);
        tot.setVlComissaoRepresentante(totalVlComRepr);
        tot.setVlFrete(totalVlFrete);
        tot.setVlComissaoMotorista(totalVlComMoto);
        tot.setVlTotalLiquido(totalVlLiquido);

        List<VendaGorduraDTO> totalGeral = new ArrayList<VendaGorduraDTO>();
        totalGeral.add(tot);

        return totalGeral;
    }

    /**
     * Enriches, converts, totals and sorts one list of notes in place and returns that same list.
     * Notes whose unit cannot be converted to the target unit are removed, and a TOTAL row is
     * appended last. tipo "D" marks returns; any other value marks sales.
     */
    private List<VendaGorduraDTO> calculaTotalizaOrdena(List<VendaGorduraDTO> notas, List<VendaGorduraDTO> comissao,
                                                        VendaGorduraFilter filter, String tipo) {
        Integer unidadeMedida = null;
        // With no unit on the filter, the company's kilogram unit is used, which requires
        // filter.getEmpresa() to be set.
        if (filter.getUniMed() == null) {
            unidadeMedida = parametroIndustrialBO.getSemInitialize(filter.getEmpresa().getCdEmpresa()).getUnidadeMedidaKg().getIdUnidadeMedida();
        } else {
            unidadeMedida = filter.getUniMed().getIdUnidadeMedida();
        }

        Double totalKilos = new Double(0);
        Double totalVlBruto = new Double(0);
        Double totalVlIcms = new Double(0);
        Double totalVlPisCofins = new Double(0);
        Double totalVlComRepr = new Double(0);
        Double totalVlFrete = new Double(0);
        Double totalVlComMoto = new Double(0);
        Double totalVlLiquido = new Double(0);

        // Sized for the case where every note is dropped; count tracks how many slots are filled.
        Integer[] indices = new Integer[notas.size()];
        Integer count = 0;

        for (VendaGorduraDTO nota : notas) {
            // Notes that fail this check skip all enrichment and totals and are removed after the
            // loop.
            if (this.permiteConversao(nota.getIdUniMedGer(), unidadeMedida)) {
                // Each note scans the whole commission list and matches rows by nrNota alone.
                for (VendaGorduraDTO com : comissao) {
                    if (nota.getNrNota().equals(com.getNrNota())) {
                        // Driver names are merged according to StrUtil.validateString. For
                        // example, a note with driver "A" and matching rows "A" then "B" keeps "A"
                        // and then becomes "A, B".
                        if (!StrUtil.validateString(nota.getNmMotorista())) {
                            if (StrUtil.validateString(com.getNmMotorista())) {
                                nota.setNmMotorista(com.getNmMotorista());
                            }
                        } else {
                            if ((StrUtil.validateString(com.getNmMotorista())) && (!com.getNmMotorista().equals(nota.getNmMotorista()))) {
                                nota.setNmMotorista(nota.getNmMotorista() + ", " + com.getNmMotorista());
                            }
                        }

                        // idDespExport 1 adds the realized value to freight, and 2 adds it to
                        // driver commission. Rows with any other code contribute only a driver
                        // name.
                        if (new Integer(1).equals(com.getIdDespExport())) {
                            if (nota.getVlFrete() == null) {
                                nota.setVlFrete(DecimalUtil.roundDouble(com.getVlRealizado(), 2));
                            } else {
                                nota.setVlFrete(DecimalUtil.somar(nota.getVlFrete(), com.getVlRealizado(), 2));
                            }
                        } else {
                            if (new Integer(2).equals(com.getIdDespExport())) {
                                if (nota.getVlComissaoMotorista() == null) {
                                    nota.setVlComissaoMotorista(DecimalUtil.roundDouble(com.getVlRealizado(), 2));
                                } else {
                                    nota.setVlComissaoMotorista(DecimalUtil.somar(nota.getVlComissaoMotorista(), com.getVlRealizado(), 2));
                                }
                            }
                        }
                    }
                }
                // The converted quantity overwrites the DAO quantity, rounded to 3 places, and
                // every later figure and total uses it.
                nota.setQtItemGer(DecimalUtil.roundDouble(fatorConversaoBO.converteValores(nota.getIdUniMedGer(), unidadeMedida, nota.getQtItemGer()), 3));
                // The unit price is recomputed from vlItem only when the units actually differ and
                // the quantity is positive; same-unit notes keep the DAO's price.
                if ((!unidadeMedida.equals(nota.getIdUniMedGer()) && nota.getQtItemGer() != null) && nota.getQtItemGer() > new Double(0)) {
                    nota.setVlUnitario(DecimalUtil.dividir(nota.getVlItem(), nota.getQtItemGer(), 2));
                }

                if ("D".equals(tipo)) {
                    nota.setTitulo(DefaultMessages.get("DEVOLUCOES"));
                } else {
                    nota.setTitulo(DefaultMessages.get("VENDA"));
                }
                // With a null vlItem the gross value is left as the DAO returned it.
                if (nota.getVlItem() != null) {
                    nota.setVlTotalBruto(this.geraTotalBruto(nota));
                }
                if ((nota.getVlTotalBruto() != null) && (nota.getVlIcms() != null)) {
                    nota.setPeIcms(DecimalUtil.relacao(nota.getVlTotalBruto(), nota.getVlIcms(), 2));
                }
                // PIS and COFINS default to zero on the DTO, so their sum always has two operands.
                if (nota.getVlCofins() == null) {
                    nota.setVlCofins(new Double(0));
                }
                if (nota.getVlPis() == null) {
                    nota.setVlPis(new Double(0));
                }
                nota.setVlPisCofins(DecimalUtil.somar(nota.getVlCofins(), nota.getVlPis(), 2));

                // Must come after the gross value, the PIS/COFINS sum and the commission merge,
                // since geraTotalLiquido reads all of them.
                nota.setVlTotalLiquido(this.geraTotalLiquido(nota));

                // The quantity is summed with the two-argument somar, while the money totals pass
                // scale 2.
                totalKilos = DecimalUtil.somar(totalKilos, nota.getQtItemGer());
                totalVlBruto = DecimalUtil.somar(totalVlBruto, nota.getVlTotalBruto(), 2);
                totalVlIcms = DecimalUtil.somar(totalVlIcms, nota.getVlIcms(), 2);
                totalVlPisCofins = DecimalUtil.somar(totalVlPisCofins, nota.getVlPisCofins(), 2);
                totalVlComRepr = DecimalUtil.somar(totalVlComRepr, nota.getVlComissaoRepresentante(), 2);
                totalVlFrete = DecimalUtil.somar(totalVlFrete, nota.getVlFrete(), 2);
                totalVlComMoto = DecimalUtil.somar(totalVlComMoto, nota.getVlComissaoMotorista(), 2);
                totalVlLiquido = DecimalUtil.somar(totalVlLiquido, nota.getVlTotalLiquido(), 2);

            } else {
                // indexOf returns the first element equal to the note; positions are recorded in
                // ascending order because the loop walks the list forwards.
                indices[count] = notas.indexOf(nota);
                count++;
            }
        }

        // Remove as notas sem conversao de unidade, do fim para o inicio para manter os indices validos
        if (count > 0) {
            // For example, indices [1, 3] remove position 3 and then 1. Removing 1 first would
            // shift the second note down to position 2.
            for (int j = count - 1; j >= 0; j--) {
                // intValue makes Java pick List.remove(int), which removes by position, instead of
                // remove(Object), which would search for an Integer element.
                notas.remove(indices[j].intValue());
            }
        }

        /**
         * Ordenando a lista pela data de emissao, numero da nota.
         */
        Collections.sort(notas, new Comparator<VendaGorduraDTO>() {
            @Override
            public int compare(VendaGorduraDTO o1, VendaGorduraDTO o2) {
                // The key is the issue date's text followed by the note number, so dtEmissao must
                // be non-null on every remaining note.
                String a = o1.getDtEmissao().toString() + o1.getNrNota();
                String b = o2.getDtEmissao().toString() + o2.getNrNota();

                return a.compareTo(b);
            }
        });


        // This closing row carries the TOTAL message as client name; geraTotalGeral and the
        // roll-ups find it by that name, and the roll-ups skip it when grouping.
        VendaGorduraDTO tot = new VendaGorduraDTO();
        if ("D".equals(tipo)) {
            tot.setTitulo(DefaultMessages.get("DEVOLUCOES"));
        } else {
            tot.setTitulo(DefaultMessages.get("VENDA"));
        }
        tot.setNmCliente(DefaultMessages.get("TOTAL"));
        tot.setQtItemGer(totalKilos);
        tot.setVlTotalBruto(totalVlBruto);
        if (tot.getQtItemGer() != null && tot.getQtItemGer() > new Double(0)) {
            tot.setVlUnitario(DecimalUtil.dividir(tot.getVlTotalBruto(), tot.getQtItemGer(), 2));
        }
        tot.setVlIcms(totalVlIcms);
        tot.setPeIcms(DecimalUtil.relacao(tot.getVlTotalBruto(), tot.getVlIcms(), 2));
        tot.setVlPisCofins(totalVlPisCofins);
        tot.setVlComissaoRepresentante(totalVlComRepr);
        tot.setVlFrete(totalVlFrete);
        tot.setVlComissaoMotorista(totalVlComMoto);
        tot.setVlTotalLiquido(totalVlLiquido);
        // Appended after the sort, so it is always the last element.
        notas.add(notas.size(), tot);

        return notas;
    }

    /**
     * Returns true only when both ids are non-null and either equal or linked by a factor in the
     * BO's loaded map; a null id on either side always gives false.
     */
    private boolean permiteConversao(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
        if (idUnidadeMedidaEntrada != null && idUnidadeMedidaSaida != null) {
            if (idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)) {
                return true;
            } else {
                if (fatorConversaoBO.existeFatorConversaoHashMap(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
                    return true;
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Starts from vlItem and adds each non-null charge. For example, an item of 1000.00 with 50.00
     * note freight and 10.00 insurance gives 1060.00; the discount/increase value is added as it
     * is, not subtracted.
     */
    private Double geraTotalBruto(VendaGorduraDTO nota) {
        Double total = nota.getVlItem();

        if (nota.getVlFreteNota() != null) {
            total = DecimalUtil.somar(total, nota.getVlFreteNota(), 2);
        }

        if (nota.getVlSeguro() != null) {
            total = DecimalUtil.somar(total, nota.getVlSeguro(), 2);
        }

        if (nota.getVlDespesasAcessorias() != null) {
            total = DecimalUtil.somar(total, nota.getVlDespesasAcessorias(), 2);
        }

        if (nota.getVlDescontoAcrescimo() != null) {
            total = DecimalUtil.somar(total, nota.getVlDescontoAcrescimo(), 2);
        }

        return total;
    }

    /**
     * Starts at zero and subtracts each non-null deduction from the gross value. For example,
     * 1060.00 gross, 127.20 ICMS, 98.05 PIS/COFINS, 20.00 driver commission and 30.00 freight give
     * 784.75. The representative commission is not deducted.
     */
    private Double geraTotalLiquido(VendaGorduraDTO nota) {
        Double total = new Double(0);

        if (nota.getVlTotalBruto() != null) {
            total = DecimalUtil.somar(total, nota.getVlTotalBruto(), 2);
        }
        if (nota.getVlIcms() != null) {
            total = DecimalUtil.subtrair(total, nota.getVlIcms(), 2);
        }
        if (nota.getVlPisCofins() != null) {
            total = DecimalUtil.subtrair(total, nota.getVlPisCofins(), 2);
        }
        if (nota.getVlComissaoMotorista() != null) {
            total = DecimalUtil.subtrair(total, nota.getVlComissaoMotorista(), 2);
        }
        if (nota.getVlFrete() != null) {
            total = DecimalUtil.subtrair(total, nota.getVlFrete(), 2);
        }

        return total;
    }
}
