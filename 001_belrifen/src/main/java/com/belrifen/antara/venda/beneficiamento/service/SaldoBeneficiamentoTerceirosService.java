/*
 * Builds a month's analytic balance report of movements with outside processors (beneficiadores),
 * with "S" rows counted as sends (remessa) and "E" rows as returns (retorno), giving one block of
 * rows per processor and one totals object per processor. reportManagerAnalitico drives the flow.
 * It reads the month's movements and the earlier balance from the DAO, converts both to the
 * filter's units through the shared FatorConversaoBO, then has criaAnalitico build the day,
 * opening balance, total, closing balance and average rows and totalizoAnalitico sum them. Rows
 * are grouped by keys from montaChave and ordered by a two-digit ordem text. After the view is
 * built, the rows get their processor order and receive charge values and observation texts from
 * value index lookups.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.beneficiamento.bo.SaldoBeneficiamentoTerceirosDAO;
import com.belrifen.antara.venda.beneficiamento.domain.SaldoBeneficiamentoTerceirosFilter;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.report.SaldoBeneficiamentoTerceirosAnaliticoCross;
import com.belrifen.antara.venda.beneficiamento.report.SaldoBeneficiamentoTerceirosAnaliticoTotais;
import com.belrifen.antara.venda.beneficiamento.report.SaldoBeneficiamentoTerceirosAnaliticoView;
import com.belrifen.antara.venda.beneficiamento.report.SaldoBeneficiamentoTerceirosView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Report rows are SaldoBeneficiamentoTerceirosAnaliticoCross objects told apart by their two-digit
 * ordem: "00" opening balance, "01" to "31" the days of the month, "32" the month total, "33"
 * closing balance, "34" a blank spacer and "35" per-day averages. Sorting compares ordem as text,
 * which matches numeric order only because every code has exactly two digits.
 */
@AntaraService
public class SaldoBeneficiamentoTerceirosService {

    /**
     * Source of the month's movements, of the balance before the period and of the value index
     * entries used for charges and observation texts.
     */
    @Resource
    private SaldoBeneficiamentoTerceirosDAO saldoBeneficiamentoTerceirosDAO;
    /**
     * Stateful conversion helper; reportManagerAnalitico loads and indexes its factors on each run
     * before converteUnidades consults existeFatorConversao and converteValores.
     */
    @Resource
    FatorConversaoBO fatorConversao;

    /**
     * Returns a list with a single view element holding every processor's rows and totals, or an
     * empty list when neither the month nor the earlier period has movements. Along the way the
     * filter's beneficiador code list (possibly empty), target units, dates, company, economic
     * index and cdsEstadosPeles are all read.
     */
    public List<SaldoBeneficiamentoTerceirosAnaliticoView> reportManagerAnalitico(SaldoBeneficiamentoTerceirosFilter filter) {
        List<SaldoBeneficiamentoTerceirosAnaliticoView> view = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoView>();
        List<SaldoBeneficiamentoTerceirosView> query = saldoBeneficiamentoTerceirosDAO.newQuery(filter);
        // The opening balance is read first, so the early return below can check both lists
        // before the conversion factors are loaded.
        List<SaldoBeneficiamentoTerceirosView> saldoIni = saldoBeneficiamentoTerceirosDAO.querySaldoAnterior(filter);

        // If only one list is empty the report still runs; a processor with an opening balance but
        // no movement this month gets filler day rows and a "32" total whose amounts are 0.0.
        if (CollectionsUtil.isEmpty(query) && CollectionsUtil.isEmpty(saldoIni)) {
            return Collections.emptyList();
        }

        // The factors are loaded and indexed here, before the month's movements and the opening
        // balance go through converteUnidades on the next step.
        fatorConversao.pesquisaFatoresConversoes();
        fatorConversao.fatoresConversoesToHashMap();

        // converteUnidades changes the row objects in place; a row whose units cannot be converted
        // keeps its date but gets 0.0 amounts, so it still counts as a movement day in diasUteis
        // below.
        query = converteUnidades(query, filter);
        saldoIni = converteUnidades(saldoIni, filter);
        // A shallow copy that shares the same converted row objects, handed to the grouping
        // methods together with query.
        List<SaldoBeneficiamentoTerceirosView> subQuery = new ArrayList<SaldoBeneficiamentoTerceirosView>(query);
        // Distinct movement dates in the whole converted month, across all processors; e.g. rows
        // on the 3rd, the 3rd and the 5th give 2.0. It becomes the day count written on every "32"
        // row and the divisor of the "35" averages.
        Double diasComMovimento = diasUteis(filter, query);

        // criaAnalitico returns all rows in display order; totalizoAnalitico then walks that same
        // list and relies on each name's "00" row coming before its "32" row so the closing
        // balance can include the opening one.
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross = criaAnalitico(query, subQuery, saldoIni, filter, diasComMovimento);
        List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totais = totalizoAnalitico(cross, filter, diasComMovimento);

        // montaView receives the cross and totais lists before montaOrdenacaoPorFornecedor assigns
        // ordemBeneficiador and reorders totais in place, and before the charge and observation
        // fields are filled below.
        view = montaView(cross, totais, filter);
        montaOrdenacaoPorFornecedor(cross, totais, filter);

        // Makes one or more DAO lookups per row, using the filter's company, economic index, final
        // and initial dates and cdsEstadosPeles.
        alimentaDadosValorBeneficiamento(cross, filter);

        // Gets the rows only after updateObservacao has set their observation fields in the step
        // above.
        new AgrupaObservacaoSalgadoVerdeBeneficiador().populaTxObservacaoVerdeSalgadoPorBeneficiador(cross);

        return view;
    }

    private List<SaldoBeneficiamentoTerceirosAnaliticoView> montaView(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross,
                                                                      List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totais,
                                                                      SaldoBeneficiamentoTerceirosFilter filter) {
        List<SaldoBeneficiamentoTerceirosAnaliticoView> view = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoView>();
        SaldoBeneficiamentoTerceirosAnaliticoView apoio = new SaldoBeneficiamentoTerceirosAnaliticoView();
        // Joda prints "MMMMM/YYYY" as the full month name in the default locale, a slash and the
        // year of dtFinal; the processor and client labels are the filter's raw strings.
        apoio.setMes(filter.getDtFinal().toString(DateTimeFormat.forPattern("MMMMM/YYYY")));
        apoio.setNmBeneficiador(filter.getBeneficiador());
        apoio.setNmCliente(filter.getCliente());
        apoio.setCross(cross);
        apoio.setTotais(totais);
        view.add(apoio);
        return view;
    }

    /**
     * Splits the filter's beneficiador list and builds one block of rows per listed code, in list
     * order, each block holding its sorted "00", day and "32" rows followed by its "33", "34" and
     * "35" rows. With no codes it builds a single block for all processors together.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> criaAnalitico(List<SaldoBeneficiamentoTerceirosView> query, List<SaldoBeneficiamentoTerceirosView> subQuery, List<SaldoBeneficiamentoTerceirosView> saldoIni, SaldoBeneficiamentoTerceirosFilter filter, Double diasComMovimento) {
        Integer size = query.size();
        String[] ids = new String[size];
        List<SaldoBeneficiamentoTerceirosView> registrosInicial;
        List<SaldoBeneficiamentoTerceirosView> registrosMes;
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoInicial;
        // size becomes the split array's length, which is the filter text's length plus one; the
        // loop below stops earlier at the first empty slot, e.g. "12,7" gives five slots and two
        // passes.
        ids = separaBeneficiadores(filter);
        size = ids.length;
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();

        for (int i = 0; i < size; i++) {
            if (ids == null || "TODOS".equals(ids[0])) {
                saldoInicial = saldoInicialAnaliticoComFiltro(saldoIni, filter);
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoMes = agrupaAnaliticoSemFiltro(query, subQuery, saldoInicial, filter, diasComMovimento, "TODOS");
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoFinal = saldoFinalAnaliticoComFiltro(saldoMes);
                saldoMes.addAll(saldoFinal);
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> tituloMedias = tituloMediasAnaliticoComFiltro(saldoMes);
                saldoMes.addAll(tituloMedias);
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> medias = mediasAnaliticoComFiltro(saldoMes);
                saldoMes.addAll(medias);
                cross.addAll(saldoMes);
                break;
            } else if ("".equals(ids[i])) {
                // Trailing slots of the split array hold empty strings, so reaching one means
                // every listed code has been handled.
                break;
            } else {
                // Codes match by exact text against the row's pebeCdPessoa, so a code written with
                // spaces in the filter picks up no rows.
                registrosInicial = new ArrayList<SaldoBeneficiamentoTerceirosView>();
                for (SaldoBeneficiamentoTerceirosView si : saldoIni) {
                    if (ids[i].equals(si.getPebeCdPessoa().toString())) {
                        registrosInicial.add(si);
                    }
                }
                saldoInicial = saldoInicialAnaliticoComFiltro(registrosInicial, filter);

                registrosMes = new ArrayList<SaldoBeneficiamentoTerceirosView>();
                for (SaldoBeneficiamentoTerceirosView item : query) {
                    if (ids[i].equals(item.getPebeCdPessoa().toString())) {
                        registrosMes.add(item);
                    }
                }
                // Each processor gets its own grouping pass, so the day fill, the "32" total and
                // the sort only see that processor's rows.
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoMes = agrupaAnaliticoComFiltro(registrosMes, subQuery, saldoInicial, filter, diasComMovimento);

                // Closing balance, spacer and averages are computed from the sorted block and
                // appended after it, so they come out as "33", "34", "35" without another sort;
                // the averages step reads the "32" row inside saldoMes.
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoFinal = saldoFinalAnaliticoComFiltro(saldoMes);
                saldoMes.addAll(saldoFinal);
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> tituloMedias = tituloMediasAnaliticoComFiltro(saldoMes);
                saldoMes.addAll(tituloMedias);
                List<SaldoBeneficiamentoTerceirosAnaliticoCross> medias = mediasAnaliticoComFiltro(saldoMes);
                saldoMes.addAll(medias);
                cross.addAll(saldoMes);
            }
        }
        return cross;
    }

    /**
     * Groups one processor's movements into one row per date: the key is the padded empty name
     * plus the date, so every row of the same day merges. "S" items fill the remessa fields and
     * "E" items the retorno fields, both taken from the item's pcRemessa and qtRemessa. The result
     * is completed with filler days, the "32" total and the opening balance rows, then sorted by
     * ordem.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> agrupaAnaliticoComFiltro(List<SaldoBeneficiamentoTerceirosView> query, List<SaldoBeneficiamentoTerceirosView> subQuery, List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoInicial, SaldoBeneficiamentoTerceirosFilter filter, Double dias) {
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        String beneficiador = "";
        String codigoBeneficiador = "";
        String codigoProduto = "";
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hashView = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosView item : query) {
            // Example: two "S" items on the same day with pcRemessa 40 and 60 and qtRemessa 120
            // and 150 merge into one row with pcRemessa 100 and qtRemessa 270.
            concat = montaChave(item.getDtMovimento(), "");
            if ((hashView = hashMap.get(concat)) == null) {
                hashView = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                hashView.setBeneficiador(item.getPebeNmFantasia());
                hashView.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hashView.setCdProduto(item.getCdProduto());
                hashView.setDataCalculo(item.getDtMovimento());
                hashView.setData(item.getDtMovimento().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
                hashView.setDiaSemana(montaDiaSemana(item.getDtMovimento()));
                hashView.setOrdem(item.getDtMovimento().toString(DateTimeFormat.forPattern("dd")));
                // For a new date the first item decides which side is filled; the other side stays
                // null until an item of that type arrives, and any other type code creates the day
                // row without filling either side.
                if ("S".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        hashView.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    }
                    if (item.getQtRemessa() != null) {
                        hashView.setQtRemessa(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                    }
                } else if ("E".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        hashView.setPcRetorno(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    }
                    if (item.getQtRemessa() != null) {
                        hashView.setQtRetorno(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                    }
                }
                // The average is quantity over count, with 4 as dividir's last argument, and is
                // set only when both are positive, e.g. 120 over 40 gives 3.0; otherwise it starts
                // at 0.0.
                if (hashView.getQtRemessa() != null && hashView.getQtRemessa() > 0 && hashView.getPcRemessa() != null && hashView.getPcRemessa() > 0) {
                    hashView.setMediaRemessa(DecimalUtil.dividir(hashView.getQtRemessa(), hashView.getPcRemessa(), 4));
                } else {
                    hashView.setMediaRemessa(0.0);
                }

                if (hashView.getQtRetorno() != null && hashView.getQtRetorno() > 0 && hashView.getPcRetorno() != null && hashView.getPcRetorno() > 0) {
                    hashView.setMediaRetorno(DecimalUtil.dividir(hashView.getQtRetorno(), hashView.getPcRetorno(), 4));
                } else {
                    hashView.setMediaRetorno(0.0);
                }
                hashMap.put(concat, hashView);
            } else {
                // Later items of the same date add to the side matching their type; a side that is
                // still null starts from the item's value instead.
                if ("S".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        if (hashView.getPcRemessa() == null) {
                            hashView.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                        } else {
                            hashView.setPcRemessa(DecimalUtil.somar(hashView.getPcRemessa(), item.getPcRemessa(), 3));
                        }
                    }
                    if (item.getQtRemessa() != null) {
                        if (hashView.getQtRemessa() == null) {
                            hashView.setQtRemessa(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                        } else {
                            hashView.setQtRemessa(DecimalUtil.somar(hashView.getQtRemessa(), item.getQtRemessa(), 3));
                        }
                    }
                } else if ("E".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        if (hashView.getPcRetorno() == null) {
                            hashView.setPcRetorno(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                        } else {
                            hashView.setPcRetorno(DecimalUtil.somar(hashView.getPcRetorno(), item.getPcRemessa(), 3));
                        }
                    }
                    if (item.getQtRemessa() != null) {
                        if (hashView.getQtRetorno() == null) {
                            hashView.setQtRetorno(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                        } else {
                            hashView.setQtRetorno(DecimalUtil.somar(hashView.getQtRetorno(), item.getQtRemessa(), 3));
                        }
                    }
                }

                // Averages are recomputed from the running sums after each addition and left as
                // they were while a side is empty, e.g. after the 60/150 item the remessa average
                // becomes 270 over 100, 2.7.
                if (hashView.getQtRemessa() != null && hashView.getQtRemessa() > 0 && hashView.getPcRemessa() != null && hashView.getPcRemessa() > 0) {
                    hashView.setMediaRemessa(DecimalUtil.dividir(hashView.getQtRemessa(), hashView.getPcRemessa(), 4));
                }

                if (hashView.getQtRetorno() != null && hashView.getQtRetorno() > 0 && hashView.getPcRetorno() != null && hashView.getPcRetorno() > 0) {
                    hashView.setMediaRetorno(DecimalUtil.dividir(hashView.getQtRetorno(), hashView.getPcRetorno(), 4));
                }
                hashMap.put(concat, hashView);
            }
        }
        // The identity used for filler days comes from the last map entry visited; with no
        // movement it comes from the last opening balance row, and with neither it stays as empty
        // strings.
        if (CollectionsUtil.isNotEmpty(hashMap.values())) {
            for (String key : hashMap.keySet()) {
                hashView = hashMap.get(key);
                beneficiador = hashView.getBeneficiador();
                codigoBeneficiador = hashView.getPebeCdPessoa();
                codigoProduto = hashView.getCdProduto();
                cross.add(hashView);
            }
        } else {
            for (SaldoBeneficiamentoTerceirosAnaliticoCross view : saldoInicial) {
                beneficiador = view.getBeneficiador();
                codigoBeneficiador = view.getPebeCdPessoa();
                codigoProduto = view.getCdProduto();
            }
        }

        // totaliza runs before the opening balance rows are added, so the "32" row sums only days;
        // then the "00" rows join and the sort by ordem puts them first and the total last.
        cross = completaDiasAnaliticoComFiltro(cross, filter, beneficiador, codigoBeneficiador, codigoProduto);
        cross.addAll(totaliza(cross, dias));
        cross.addAll(saldoInicial);
        cross = ordenaDiasAnalitico(cross);

        return cross;
    }

    /**
     * Same grouping as agrupaAnaliticoComFiltro but over every processor at once: the key is the
     * padded processor name plus the date, so different processors on one day stay apart while one
     * processor's rows of a day merge.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> agrupaAnaliticoSemFiltro(List<SaldoBeneficiamentoTerceirosView> query, List<SaldoBeneficiamentoTerceirosView> subQuery, List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoInicial, SaldoBeneficiamentoTerceirosFilter filter, Double dias, String bene) {
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        String beneficiador = "";
        String codigoBeneficiador = "";
        String codigoProduto = "";
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hashView = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosView item : query) {
            // Keying by pebeNmFantasia means two codes sharing one name are merged into a single
            // row per day.
            concat = montaChave(item.getDtMovimento(), item.getPebeNmFantasia());
            if ((hashView = hashMap.get(concat)) == null) {
                hashView = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                hashView.setBeneficiador(item.getPebeNmFantasia());
                hashView.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hashView.setCdProduto(item.getCdProduto());
                hashView.setDataCalculo(item.getDtMovimento());
                hashView.setData(item.getDtMovimento().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
                hashView.setDiaSemana(montaDiaSemana(item.getDtMovimento()));
                hashView.setOrdem(item.getDtMovimento().toString(DateTimeFormat.forPattern("dd")));
                if ("S".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        hashView.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    }
                    if (item.getQtRemessa() != null) {
                        hashView.setQtRemessa(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                    }
                } else if ("E".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        hashView.setPcRetorno(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    }
                    if (item.getQtRemessa() != null) {
                        hashView.setQtRetorno(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                    }
                }
                if (hashView.getQtRemessa() != null && hashView.getQtRemessa() > 0 && hashView.getPcRemessa() != null && hashView.getPcRemessa() > 0) {
                    hashView.setMediaRemessa(DecimalUtil.dividir(hashView.getQtRemessa(), hashView.getPcRemessa(), 4));
                } else {
                    hashView.setMediaRemessa(0.0);
                }

                if (hashView.getQtRetorno() != null && hashView.getQtRetorno() > 0 && hashView.getPcRetorno() != null && hashView.getPcRetorno() > 0) {
                    hashView.setMediaRetorno(DecimalUtil.dividir(hashView.getQtRetorno(), hashView.getPcRetorno(), 4));
                } else {
                    hashView.setMediaRetorno(0.0);
                }
                hashMap.put(concat, hashView);
            } else {
                if ("S".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        if (hashView.getPcRemessa() == null) {
                            hashView.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                        } else {
                            hashView.setPcRemessa(DecimalUtil.somar(hashView.getPcRemessa(), item.getPcRemessa(), 3));
                        }
                    }
                    if (item.getQtRemessa() != null) {
                        if (hashView.getQtRemessa() == null) {
                            hashView.setQtRemessa(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                        } else {
                            hashView.setQtRemessa(DecimalUtil.somar(hashView.getQtRemessa(), item.getQtRemessa(), 3));
                        }
                    }
                } else if ("E".equals(item.getDmTipoMovimento())) {
                    if (item.getPcRemessa() != null) {
                        if (hashView.getPcRetorno() == null) {
                            hashView.setPcRetorno(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                        } else {
                            hashView.setPcRetorno(DecimalUtil.somar(hashView.getPcRetorno(), item.getPcRemessa(), 3));
                        }
                    }
                    if (item.getQtRemessa() != null) {
                        if (hashView.getQtRetorno() == null) {
                            hashView.setQtRetorno(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                        } else {
                            hashView.setQtRetorno(DecimalUtil.somar(hashView.getQtRetorno(), item.getQtRemessa(), 3));
                        }
                    }
                }

                if (hashView.getQtRemessa() != null && hashView.getQtRemessa() > 0 && hashView.getPcRemessa() != null && hashView.getPcRemessa() > 0) {
                    hashView.setMediaRemessa(DecimalUtil.dividir(hashView.getQtRemessa(), hashView.getPcRemessa(), 4));
                }

                if (hashView.getQtRetorno() != null && hashView.getQtRetorno() > 0 && hashView.getPcRetorno() != null && hashView.getPcRetorno() > 0) {
                    hashView.setMediaRetorno(DecimalUtil.dividir(hashView.getQtRetorno(), hashView.getPcRetorno(), 4));
                }
                hashMap.put(concat, hashView);
            }
        }
        // Every grouped row goes into the result; the identity of the last one visited is kept for
        // the filler days.
        for (String key : hashMap.keySet()) {
            hashView = hashMap.get(key);
            beneficiador = hashView.getBeneficiador();
            codigoBeneficiador = hashView.getPebeCdPessoa();
            codigoProduto = hashView.getCdProduto();
            cross.add(hashView);
        }
        // With no movement rows at all the filler identity is taken from the first opening balance
        // row.
        if (!StrUtil.validateString(beneficiador) && saldoInicial.get(0) != null) {
            beneficiador = saldoInicial.get(0).getBeneficiador();
            codigoBeneficiador = saldoInicial.get(0).getPebeCdPessoa();
            codigoProduto = saldoInicial.get(0).getCdProduto();
        }
        // A filler is added only for a day on which no processor moved, and every filler takes the
        // single identity chosen above, so later per-name steps group them under that name.
        cross = completaDiasAnaliticoComFiltro(cross, filter, beneficiador, codigoBeneficiador, codigoProduto);
        cross.addAll(totaliza(cross, dias));
        cross.addAll(saldoInicial);
        cross = ordenaDiasAnalitico(cross);
        return cross;
    }

    /**
     * Reduces the earlier period's rows to one "00" row per processor name whose pcRemessa holds
     * sends minus returns; only pcRemessa is read, so the earlier qtRemessa never reaches the
     * report. Example: "S" items of 100 and 20 and an "E" item of 30 for one name give 90.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoInicialAnaliticoComFiltro(List<SaldoBeneficiamentoTerceirosView> dados, SaldoBeneficiamentoTerceirosFilter filter) {
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hc = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosView item : dados) {
            concat = montaChave(null, item.getPebeNmFantasia());
            if ((hc = hashMap.get(concat)) == null) {
                hc = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                // Starting at 0.0 means the null branches below are not taken for a new row: the
                // first item is added to or subtracted from zero, so a first "E" item of 30 yields
                // -30.
                hc.setPcRemessa(0.0);
                hc.setOrdem("00");
                // ordem "00" sorts this row ahead of every day row; its caption is the
                // SALDO_INICIAL message.
                hc.setDiaSemana(DefaultMessages.get("SALDO_INICIAL"));
                hc.setBeneficiador(item.getPebeNmFantasia());
                hc.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hc.setCdProduto(item.getCdProduto());
                if ("S".equals(item.getDmTipoMovimento())) {
                    if (hc.getPcRemessa() == null) {
                        hc.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    } else {
                        hc.setPcRemessa(DecimalUtil.somar(hc.getPcRemessa(), item.getPcRemessa(), 3));
                    }
                } else if ("E".equals(item.getDmTipoMovimento())) {
                    if (hc.getPcRemessa() == null) {
                        hc.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    } else {
                        hc.setPcRemessa(DecimalUtil.subtrair(hc.getPcRemessa(), item.getPcRemessa(), 3));
                    }
                }
                hashMap.put(concat, hc);
            } else {
                if ("S".equals(item.getDmTipoMovimento())) {
                    if (hc.getPcRemessa() == null) {
                        hc.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    } else {
                        hc.setPcRemessa(DecimalUtil.somar(hc.getPcRemessa(), item.getPcRemessa(), 3));
                    }
                } else if ("E".equals(item.getDmTipoMovimento())) {
                    if (hc.getPcRemessa() == null) {
                        hc.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    } else {
                        hc.setPcRemessa(DecimalUtil.subtrair(hc.getPcRemessa(), item.getPcRemessa(), 3));
                    }
                }
                hashMap.put(concat, hc);
            }
        }
        // The order here follows HashMap iteration; callers sort by ordem, and that stable sort
        // leaves rows with equal codes in this order.
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoInicial = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        for (String key : hashMap.keySet()) {
            hc = hashMap.get(key);
            saldoInicial.add(hc);
        }
        return saldoInicial;
    }

    /**
     * Builds one "33" row per name from a block: the "00" row's pcRemessa plus the "32" row's
     * pcRemessa minus its pcRetorno, while day, spacer and other rows add nothing. Example:
     * opening 90, month sends 100 and returns 60 give 130.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoFinalAnaliticoComFiltro(List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoMes) {
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hc = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosAnaliticoCross item : saldoMes) {
            concat = montaChave(null, item.getBeneficiador());
            if ((hc = hashMap.get(concat)) == null) {
                hc = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                hc.setPcRemessa(0.0);
                hc.setOrdem("33");
                hc.setDiaSemana(DefaultMessages.get("SALDO_FINAL"));
                hc.setBeneficiador(item.getBeneficiador());
                hc.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hc.setCdProduto(item.getCdProduto());
                hc.setPcRemessa(0.0);
                // Every row of the block creates or updates the entry for its name, so a name
                // appears here even without a "00" or "32" row and then stays at 0.0.
                if ("00".equals(item.getOrdem())) {
                    hc.setPcRemessa(DecimalUtil.somar(3, hc.getPcRemessa(), item.getPcRemessa()));
                } else if ("32".equals(item.getOrdem())) {
                    hc.setPcRemessa(DecimalUtil.somar(3, hc.getPcRemessa(), DecimalUtil.subtrair(3, item.getPcRemessa(), item.getPcRetorno())));
                }
                hashMap.put(concat, hc);
            } else {
                if ("00".equals(item.getOrdem())) {
                    hc.setPcRemessa(DecimalUtil.somar(3, hc.getPcRemessa(), item.getPcRemessa()));
                } else if ("32".equals(item.getOrdem())) {
                    hc.setPcRemessa(DecimalUtil.somar(3, hc.getPcRemessa(), DecimalUtil.subtrair(3, item.getPcRemessa(), item.getPcRetorno())));
                }
                hashMap.put(concat, hc);
            }
        }
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoFinal = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        for (String key : hashMap.keySet()) {
            hc = hashMap.get(key);
            saldoFinal.add(hc);
        }
        return saldoFinal;
    }

    /**
     * Adds one empty "34" row per name, with zero counts and a single-space caption, between the
     * closing balance and the averages; later rows of an already seen name change nothing.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> tituloMediasAnaliticoComFiltro(List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoMes) {
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hc = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosAnaliticoCross item : saldoMes) {
            concat = montaChave(null, item.getBeneficiador());
            if ((hc = hashMap.get(concat)) == null) {
                hc = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                hc.setPcRemessa(0.0);
                hc.setOrdem("34");
                hc.setDiaSemana(" ");
                hc.setBeneficiador(item.getBeneficiador());
                hc.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hc.setCdProduto(item.getCdProduto());
                hc.setPcRemessa(0.0);
                hc.setPcRetorno(0.0);
                hashMap.put(concat, hc);
            } else {
                hashMap.put(concat, hc);
            }
        }
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoFinal = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        for (String key : hashMap.keySet()) {
            hc = hashMap.get(key);
            saldoFinal.add(hc);
        }
        return saldoFinal;
    }

    /**
     * Adds one "35" row per name holding the month's counts divided by the day count written on
     * that name's "32" row. Example: a "32" row with data "4", pcRemessa 100 and pcRetorno 60
     * gives 25 and 15.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> mediasAnaliticoComFiltro(List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoMes) {
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hc = null;
        String concat = null;
        // The day count and the pieces are taken per key, from the "32" row kept for that key,
        // before the division below.
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> totaisPorChave = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        Integer dias = 0;
        for (SaldoBeneficiamentoTerceirosAnaliticoCross item : saldoMes) {
            concat = montaChave(null, item.getBeneficiador());
            if ((hc = hashMap.get(concat)) == null) {
                hc = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                hc.setPcRemessa(0.0);
                hc.setOrdem("35");
                hc.setDiaSemana("M\ufffddia Dia");
                hc.setBeneficiador(item.getBeneficiador());
                hc.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hc.setCdProduto(item.getCdProduto());
                hc.setPcRemessa(0.0);
                hc.setPcRetorno(0.0);
                // Only a "32" row is remembered per name; if a name had several, the last one seen
                // is used for the division.
                if ("32".equals(item.getOrdem())) {
                    dias = new Integer(item.getDiaSemana());
                    totaisPorChave.put(concat, item);
                }
                hashMap.put(concat, hc);
            } else {
                if ("32".equals(item.getOrdem())) {
                    dias = new Integer(item.getData());
                    totaisPorChave.put(concat, item);
                }
                hashMap.put(concat, hc);
            }
        }
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> saldoFinal = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        for (String key : hashMap.keySet()) {
            hc = hashMap.get(key);
            SaldoBeneficiamentoTerceirosAnaliticoCross total = totaisPorChave.get(key);
            // The day count is read back from the text totaliza wrote with the "#,##0" format, and
            // 0 is passed as dividir's last argument; with no "32" row, zero days or a
            // non-positive count, that side stays 0.0.
            dias = total != null ? new Integer(total.getData()) : 0;
            Double pcRemessa = total != null ? total.getPcRemessa() : null;
            Double pcRetorno = total != null ? total.getPcRetorno() : null;
            if (dias > 0) {
                if (pcRemessa != null && pcRemessa > 0.0) {
                    hc.setPcRemessa(DecimalUtil.dividir(pcRemessa, dias, 0));
                }
                if (pcRetorno != null && pcRetorno > 0.0) {
                    hc.setPcRetorno(DecimalUtil.dividir(pcRetorno, dias, 0));
                }
            }
            saldoFinal.add(hc);
        }
        return saldoFinal;
    }

    /**
     * Walks every report row and builds one totals object per processor name, plus grand totals
     * across all names that are copied onto each object at the end. "00" rows feed the opening
     * balance, "32" rows the closing balance, and day and "34" spacer rows feed the counts,
     * quantities and averages; "33" and "35" rows add nothing.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totalizoAnalitico(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross, SaldoBeneficiamentoTerceirosFilter filter, Double diasComMovimento) {
        Double totalSaldoInicial = 0.0;
        Double totalPcRemessas = 0.0;
        Double totalKgRemessas = 0.0;
        Double totalMdRemessas = 0.0;
        Double totalPcRetornos = 0.0;
        Double totalKgRetornos = 0.0;
        Double totalMdRetornos = 0.0;
        Double totalSaldoFinal = 0.0;

        Map<String, SaldoBeneficiamentoTerceirosAnaliticoTotais> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoTotais>();
        SaldoBeneficiamentoTerceirosAnaliticoTotais hash = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosAnaliticoCross item : cross) {
            concat = montaChave(null, item.getBeneficiador());
            if ((hash = hashMap.get(concat)) == null) {
                hash = new SaldoBeneficiamentoTerceirosAnaliticoTotais();
                hash.setNmTotBeneficiador(item.getBeneficiador());
                hash.setCdTotBeneficiador(item.getPebeCdPessoa());
                hash.setOrdemBeneficiador(item.getOrdemBeneficiador());

                // For a name's first row, an opening balance is pcRemessa minus pcRetorno using
                // whichever sides are present, e.g. 90 with a null pcRetorno gives 90.
                if ("00".equals(item.getOrdem())) {
                    Double saldo = 0.0;
                    if (item.getPcRemessa() != null && item.getPcRetorno() != null) {
                        saldo = DecimalUtil.subtrair(item.getPcRemessa(), item.getPcRetorno(), 3);
                    } else if (item.getPcRemessa() != null) {
                        saldo = DecimalUtil.roundDouble(item.getPcRemessa(), 3);
                    } else if (item.getPcRetorno() != null) {
                        saldo = DecimalUtil.subtrair(0.0, item.getPcRetorno(), 3);
                    }
                    hash.setQtTotSaldoInicial(saldo);
                    totalSaldoInicial += saldo;

                } else if ("32".equals(item.getOrdem())) {
                    // A closing balance is opening plus the "32" row's sends minus its returns,
                    // e.g. 90 + 100 - 60 = 130; the opening value is there because the sort by
                    // ordem put the name's "00" row first.
                    Double remessas = DecimalUtil.somar(hash.getQtTotSaldoInicial(), item.getPcRemessa(), 3);
                    Double saldo = DecimalUtil.subtrair(remessas, item.getPcRetorno(), 3);
                    hash.setQtTotSaldoFinal(saldo);
                    totalSaldoFinal += hash.getQtTotSaldoFinal();

                } else if (!"33".equals(item.getOrdem()) && !"35".equals(item.getOrdem())) {
                    if (item.getPcRemessa() != null) {
                        hash.setQtTotRemessas(item.getPcRemessa());
                        totalPcRemessas += item.getPcRemessa();
                    }
                    if (item.getQtRemessa() != null) {
                        hash.setKgTotRemessas(item.getQtRemessa());
                        totalKgRemessas += item.getQtRemessa();
                    }
                    // Per-name averages are Kg totals over Pc totals; the grand averages are
                    // recomputed after every contributing row from the running grand sums, e.g.
                    // 270 over 100 gives 2.7.
                    if (hash.getQtTotRemessas() != null && hash.getQtTotRemessas() > 0 && hash.getKgTotRemessas() != null && hash.getKgTotRemessas() > 0) {
                        hash.setMdTotRemessas(DecimalUtil.dividir(hash.getKgTotRemessas(), hash.getQtTotRemessas(), 3));
                    }
                    if (item.getPcRetorno() != null) {
                        hash.setQtTotRetornos(item.getPcRetorno());
                        totalPcRetornos += item.getPcRetorno();
                    }
                    if (item.getQtRetorno() != null) {
                        hash.setKgTotRetornos(item.getQtRetorno());
                        totalKgRetornos += item.getQtRetorno();
                    }
                    if (hash.getQtTotRetornos() != null && hash.getQtTotRetornos() > 0 && hash.getKgTotRetornos() != null && hash.getKgTotRetornos() > 0) {
                        hash.setMdTotRetornos(DecimalUtil.dividir(hash.getKgTotRetornos(), hash.getQtTotRetornos(), 3));
                    }
                    if (totalPcRemessas > 0 && totalKgRemessas > 0) {
                        totalMdRemessas = DecimalUtil.dividir(totalKgRemessas, totalPcRemessas, 3);
                    }
                    if (totalPcRetornos > 0 && totalKgRetornos > 0) {
                        totalMdRetornos = DecimalUtil.dividir(totalKgRetornos, totalPcRetornos, 3);
                    }
                }
                if (hash != null) {
                    hashMap.put(concat, hash);
                }
            } else {
                // For a name already seen, a further "00" row adds its balance to the stored
                // opening balance and to the grand opening total.
                if ("00".equals(item.getOrdem())) {
                    Double saldo = DecimalUtil.subtrair(item.getPcRemessa(), item.getPcRetorno(), 3);
                    hash.setQtTotSaldoInicial(DecimalUtil.somar(hash.getQtTotSaldoInicial(), saldo, 3));
                    totalSaldoInicial += saldo;
                } else if ("32".equals(item.getOrdem())) {
                    if (hash.getQtTotSaldoFinal() != null) {
                        if (hash.getQtTotSaldoInicial() != null) {
                            if (item.getPcRemessa() != null && item.getPcRetorno() != null) {
                                Double remessas = DecimalUtil.somar(hash.getQtTotSaldoInicial(), item.getPcRemessa(), 3);
                                Double saldo = DecimalUtil.subtrair(remessas, item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.somar(saldo, hash.getQtTotSaldoFinal(), 3));
                            } else if (item.getPcRemessa() == null) {
                                Double remessas = DecimalUtil.roundDouble(hash.getQtTotSaldoInicial(), 3);
                                Double saldo = DecimalUtil.subtrair(remessas, item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.somar(saldo, hash.getQtTotSaldoFinal(), 3));
                            } else if (item.getPcRetorno() == null) {
                                Double saldo = DecimalUtil.somar(hash.getQtTotSaldoInicial(), item.getPcRemessa(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.somar(saldo, hash.getQtTotSaldoFinal(), 3));
                            }
                        } else {
                            if (item.getPcRemessa() != null && item.getPcRetorno() != null) {
                                Double remessas = DecimalUtil.roundDouble(item.getPcRetorno(), 3);
                                Double saldo = DecimalUtil.subtrair(remessas, item.getPcRemessa(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.somar(saldo, hash.getQtTotSaldoFinal(), 3));
                            } else if (item.getPcRemessa() == null) {
                                Double saldo = DecimalUtil.roundDouble(item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.subtrair(hash.getQtTotSaldoFinal(), saldo, 3));
                            } else if (item.getPcRetorno() == null) {
                                Double saldo = DecimalUtil.roundDouble(item.getPcRemessa(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.somar(saldo, hash.getQtTotSaldoFinal(), 3));
                            }
                        }
                    } else {
                        if (hash.getQtTotSaldoInicial() != null) {
                            if (item.getPcRemessa() != null && item.getPcRetorno() != null) {
                                Double remessas = DecimalUtil.somar(hash.getQtTotSaldoInicial(), item.getPcRemessa(), 3);
                                Double saldo = DecimalUtil.subtrair(remessas, item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.roundDouble(saldo, 3));
                            } else if (item.getPcRemessa() == null && item.getPcRetorno() != null) {
                                Double remessas = DecimalUtil.roundDouble(hash.getQtTotSaldoInicial(), 3);
                                Double saldo = DecimalUtil.subtrair(remessas, item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.roundDouble(saldo, 3));
                            } else if (item.getPcRetorno() == null && item.getPcRemessa() != null) {
                                Double saldo = DecimalUtil.somar(hash.getQtTotSaldoInicial(), item.getPcRemessa(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.roundDouble(saldo, 3));
                            }
                        } else {
                            if (item.getPcRemessa() != null && item.getPcRetorno() != null) {
                                Double remessa = DecimalUtil.roundDouble(item.getPcRemessa(), 3);
                                Double saldo = DecimalUtil.subtrair(remessa, item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.roundDouble(saldo, 3));
                            } else if (item.getPcRemessa() == null && item.getPcRetorno() != null) {
                                Double saldo = DecimalUtil.subtrair(0.0, item.getPcRetorno(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.roundDouble(saldo, 3));
                            } else if (item.getPcRetorno() == null && item.getPcRemessa() != null) {
                                Double saldo = DecimalUtil.roundDouble(item.getPcRemessa(), 3);
                                hash.setQtTotSaldoFinal(DecimalUtil.roundDouble(saldo, 3));
                            }
                        }
                    }
                    // The grand closing total takes the name's whole stored closing balance each
                    // time a "32" row is processed here.
                    if (hash.getQtTotSaldoFinal() != null) {
                        totalSaldoFinal += hash.getQtTotSaldoFinal();
                    }
                } else if (!"33".equals(item.getOrdem()) && !"35".equals(item.getOrdem())) {
                    if (item.getPcRemessa() != null) {
                        if (hash.getQtTotRemessas() == null) {
                            hash.setQtTotRemessas(item.getPcRemessa());
                        } else {
                            hash.setQtTotRemessas(DecimalUtil.somar(hash.getQtTotRemessas(), item.getPcRemessa(), 3));
                        }
                        totalPcRemessas += item.getPcRemessa();
                    }
                    if (item.getQtRemessa() != null) {
                        if (hash.getKgTotRemessas() == null) {
                            hash.setKgTotRemessas(item.getQtRemessa());
                        } else {
                            hash.setKgTotRemessas(DecimalUtil.somar(hash.getKgTotRemessas(), item.getQtRemessa(), 3));
                        }
                        totalKgRemessas += item.getQtRemessa();
                    }
                    if (item.getPcRetorno() != null) {
                        if (hash.getQtTotRetornos() == null) {
                            hash.setQtTotRetornos(item.getPcRetorno());
                        } else {
                            hash.setQtTotRetornos(DecimalUtil.somar(hash.getQtTotRetornos(), item.getPcRetorno(), 3));
                        }
                        totalPcRetornos += item.getPcRetorno();
                    }
                    if (item.getQtRetorno() != null) {
                        if (hash.getKgTotRetornos() == null) {
                            hash.setKgTotRetornos(item.getQtRetorno());
                        } else {
                            hash.setKgTotRetornos(DecimalUtil.somar(hash.getKgTotRetornos(), item.getQtRetorno(), 3));
                        }
                        totalKgRetornos += item.getQtRetorno();
                    }
                    if (hash.getQtTotRemessas() != null && hash.getQtTotRemessas() > 0 && hash.getKgTotRemessas() != null && hash.getKgTotRemessas() > 0) {
                        hash.setMdTotRemessas(DecimalUtil.dividir(hash.getKgTotRemessas(), hash.getQtTotRemessas(), 3));
                    }
                    if (hash.getQtTotRetornos() != null && hash.getQtTotRetornos() > 0 && hash.getKgTotRetornos() != null && hash.getKgTotRetornos() > 0) {
                        hash.setMdTotRetornos(DecimalUtil.dividir(hash.getKgTotRetornos(), hash.getQtTotRetornos(), 3));
                    }
                    if (totalPcRemessas > 0 && totalKgRemessas > 0) {
                        totalMdRemessas = DecimalUtil.dividir(totalKgRemessas, totalPcRemessas, 3);
                    }
                    if (totalPcRetornos > 0 && totalKgRetornos > 0) {
                        totalMdRetornos = DecimalUtil.dividir(totalKgRetornos, totalPcRetornos, 3);
                    }
                }
                hashMap.put(concat, hash);
            }
        }
        // Grand totals are the same on every object; the list order follows the HashMap and is set
        // later by montaOrdenacaoPorFornecedor when codes were given.
        List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totais = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoTotais>();
        for (String key : hashMap.keySet()) {
            hash = hashMap.get(key);
            hash.setTotalQtSaldoInicial(totalSaldoInicial);
            hash.setTotalPcRemessas(totalPcRemessas);
            hash.setTotalKgRemessas(totalKgRemessas);
            hash.setTotalMdRemessas(totalMdRemessas);
            hash.setTotalPcRetornos(totalPcRetornos);
            hash.setTotalKgRetornos(totalKgRetornos);
            hash.setTotalMdRetornos(totalMdRetornos);
            hash.setTotalQtSaldoFinal(totalSaldoFinal);
            totais.add(hash);
        }

        return totais;
    }

    private String[] separaBeneficiadores(SaldoBeneficiamentoTerceirosFilter filter) {
        int controle = filter.getBeneficiador().length() + 1;
        int ponteiro = 0;
        String cdBen = filter.getBeneficiador() + ",";
        String id = "";
        String[] ids = new String[controle];
        for (int i = 0; i < controle; i++) {
            ids[i] = "";
        }
        for (int i = 0; i < controle; i++) {
            id = cdBen.substring(i, i + 1);
            if (!"".equals(id)) {
                // Two commas in a row leave an empty slot between codes, and criaAnalitico stops
                // at the first empty slot, so codes after it get no block.
                if (",".equals(id)) {
                    ponteiro++;
                    id = "";
                } else {
                    ids[ponteiro] = ids[ponteiro] + id;
                }
            }
        }
        if ("".equals(ids[0])) {
            ids[0] = "TODOS";
        }
        return ids;
    }

    /**
     * Adds a filler row, with null amounts and no dataCalculo, for each day from 1 to the day of
     * month of filter.getData() that no row in the list has as its dataCalculo day. Fillers take
     * year and month from filter.getData(), their weekday from the month of filter.getDtInicial(),
     * and the identity passed in. Example: with filter.getData() on the 5th and movements on days
     * 2 and 4, fillers are added for days 1, 3 and 5.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> completaDiasAnaliticoComFiltro(List<SaldoBeneficiamentoTerceirosAnaliticoCross> view, SaldoBeneficiamentoTerceirosFilter filter, String nmBeneficiador, String codigoBeneficiador, String codigoProduto) {
        Integer dia = filter.getData().getDayOfMonth();
        Integer controle = 0;
        for (int i = 1; i <= dia; i++) {
            for (SaldoBeneficiamentoTerceirosAnaliticoCross conta : view) {
                if (conta.getDataCalculo() != null) {
                    // Fillers added earlier have no dataCalculo, so only rows built from movements
                    // are counted here.
                    if (conta.getDataCalculo().getDayOfMonth() == i) {
                        controle++;
                    }
                }
            }
            if (controle == 0) {
                SaldoBeneficiamentoTerceirosAnaliticoCross completa = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                String aux = "" + i;
                if (aux.length() == 1) {
                    i = Integer.parseInt("0" + i);
                }
                aux = new LocalDate(filter.getData().getYear(),
                        filter.getData().getMonthOfYear(), i).
                        toString(DateTimeFormat.forPattern("dd/MM/YYYY"));
                completa.setData(aux);
                completa.setDiaSemana(montaDiaSemana(new LocalDate(filter.getDtInicial().getYear(),
                        filter.getDtInicial().getMonthOfYear(), i)));
                // ordem is the two-digit day cut from the formatted date, e.g. "03", so fillers
                // sort among the movement days, which use the same "dd" form.
                completa.setOrdem(completa.getData().substring(0, 2));
                completa.setBeneficiador(nmBeneficiador);
                completa.setPebeCdPessoa(codigoBeneficiador);
                completa.setCdProduto(codigoProduto);
                completa.setPcRemessa(null);
                completa.setQtRemessa(null);
                completa.setPcRetorno(null);
                completa.setQtRetorno(null);
                completa.setMediaRemessa(null);
                completa.setMediaRetorno(null);
                view.add(completa);
            } else {
                controle = 0;
            }
        }
        return view;
    }

    /**
     * Sums the given rows into one "32" row per processor name: counts and quantities of both
     * sides, with averages of quantity over count recomputed after each row. Rows with null
     * amounts, such as fillers, leave the sums unchanged. Example: days with 40/120 and 60/150
     * sent give 100 and 270 with an average of 2.7.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> totaliza(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross, Double dias) {
        DecimalFormat formatInteger = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.getDefault()));
        Map<String, SaldoBeneficiamentoTerceirosAnaliticoCross> hashMap = new HashMap<String, SaldoBeneficiamentoTerceirosAnaliticoCross>();
        SaldoBeneficiamentoTerceirosAnaliticoCross hc = null;
        String concat = null;
        for (SaldoBeneficiamentoTerceirosAnaliticoCross item : cross) {
            concat = montaChave(null, item.getBeneficiador());
            if ((hc = hashMap.get(concat)) == null) {
                hc = new SaldoBeneficiamentoTerceirosAnaliticoCross();
                hc.setOrdem("32");
                hc.setBeneficiador(item.getBeneficiador());
                hc.setPebeCdPessoa("" + item.getPebeCdPessoa());
                hc.setCdProduto(item.getCdProduto());
                // Starting every amount at 0.0 keeps the total non-null even when no row of the
                // name has an amount.
                hc.setPcRemessa(0.0);
                hc.setQtRemessa(0.0);
                hc.setMediaRemessa(0.0);
                hc.setPcRetorno(0.0);
                hc.setQtRetorno(0.0);
                hc.setMediaRetorno(0.0);
                // data holds the month's distinct movement day count formatted with the default
                // locale's grouping; mediasAnaliticoComFiltro reads it back as its divisor, and it
                // is the same count for every name.
                hc.setData(formatInteger.format(dias));
                hc.setDiaSemana(DefaultMessages.get("TOTAL"));
                if (item.getPcRemessa() != null) {
                    hc.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                }
                if (item.getQtRemessa() != null) {
                    hc.setQtRemessa(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                }
                if (item.getPcRemessa() != null && hc.getPcRemessa() > 0 && item.getQtRemessa() != null && hc.getQtRemessa() > 0) {
                    hc.setMediaRemessa(DecimalUtil.dividir(hc.getQtRemessa(), hc.getPcRemessa(), 3));
                }
                if (item.getPcRetorno() != null) {
                    hc.setPcRetorno(DecimalUtil.roundDouble(item.getPcRetorno(), 3));
                }
                if (item.getQtRetorno() != null) {
                    hc.setQtRetorno(DecimalUtil.roundDouble(item.getQtRetorno(), 3));
                }
                if (hc.getPcRetorno() != null && hc.getPcRetorno() > 0 && hc.getQtRetorno() != null && hc.getQtRetorno() > 0) {
                    hc.setMediaRetorno(DecimalUtil.dividir(hc.getQtRetorno(), hc.getPcRetorno(), 3));
                }
                hashMap.put(concat, hc);
            } else {
                if (item.getPcRemessa() != null) {
                    if (hc.getPcRemessa() != null) {
                        hc.setPcRemessa(DecimalUtil.somar(hc.getPcRemessa(), item.getPcRemessa(), 3));
                    } else {
                        hc.setPcRemessa(DecimalUtil.roundDouble(item.getPcRemessa(), 3));
                    }
                }
                if (item.getQtRemessa() != null) {
                    if (hc.getQtRemessa() != null) {
                        hc.setQtRemessa(DecimalUtil.somar(hc.getQtRemessa(), item.getQtRemessa(), 3));
                    } else {
                        hc.setQtRemessa(DecimalUtil.roundDouble(item.getQtRemessa(), 3));
                    }
                }
                if (hc.getPcRemessa() != null && hc.getPcRemessa() > 0 && hc.getQtRemessa() != null && hc.getQtRemessa() > 0) {
                    hc.setMediaRemessa(DecimalUtil.dividir(hc.getQtRemessa(), hc.getPcRemessa(), 3));
                }
                if (item.getPcRetorno() != null) {
                    if (hc.getPcRetorno() != null) {
                        hc.setPcRetorno(DecimalUtil.somar(hc.getPcRetorno(), item.getPcRetorno(), 3));
                    } else {
                        hc.setPcRetorno(DecimalUtil.roundDouble(item.getPcRetorno(), 3));
                    }
                }
                if (item.getQtRetorno() != null) {
                    if (hc.getQtRetorno() != null) {
                        hc.setQtRetorno(DecimalUtil.somar(hc.getQtRetorno(), item.getQtRetorno(), 3));
                    } else {
                        hc.setQtRetorno(DecimalUtil.roundDouble(item.getQtRetorno(), 3));
                    }
                }
                if (hc.getPcRetorno() != null && hc.getPcRetorno() > 0 && hc.getQtRetorno() != null && hc.getQtRetorno() > 0) {
                    hc.setMediaRetorno(DecimalUtil.dividir(hc.getQtRetorno(), hc.getPcRetorno(), 3));
                }
                hashMap.put(concat, hc);
            }
        }
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> tot = new ArrayList<SaldoBeneficiamentoTerceirosAnaliticoCross>();
        for (String key : hashMap.keySet()) {
            hc = hashMap.get(key);
            tot.add(hc);
        }
        return tot;
    }

    /**
     * Stable sort by the two-digit ordem text; rows with equal codes, such as several processors
     * on one day, keep their incoming order.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> ordenaDiasAnalitico(List<SaldoBeneficiamentoTerceirosAnaliticoCross> view) {
        Collections.sort(view, new Comparator<SaldoBeneficiamentoTerceirosAnaliticoCross>() {
            @Override
            public int compare(SaldoBeneficiamentoTerceirosAnaliticoCross o1,
                               SaldoBeneficiamentoTerceirosAnaliticoCross o2) {
                return o1.getOrdem().compareTo(o2.getOrdem());
            }
        });
        return view;
    }

    /**
     * Grouping key: the name passed through StrUtil.lpad to width 30 with spaces, followed by the
     * date as dd/MM/YYYY when one is given. Callers pass an empty name to group by date only, or a
     * null date to group by name only.
     */
    private String montaChave(LocalDate date, String nome) {
        if (date == null) {
            return StrUtil.lpad(nome, 30, " ");
        }
        return StrUtil.lpad(nome, 30, " ") + date.toString(DateTimeFormat.forPattern("dd/MM/YYYY"));
    }

    /**
     * Counts distinct movement dates through a set, so several rows on one date count once; an
     * empty list gives 0.0.
     */
    private Double diasUteis(SaldoBeneficiamentoTerceirosFilter filter, List<SaldoBeneficiamentoTerceirosView> query) {
        if (CollectionsUtil.isEmpty(query)) {
            return 0.0;
        }
        Set<LocalDate> setDatas = new HashSet<LocalDate>();
        for (SaldoBeneficiamentoTerceirosView item : query) {
            setDatas.add(item.getDtMovimento());
        }
        return new Double(setDatas.size());
    }

    private String montaDiaSemana(LocalDate data) {
        int diaSemana = data.getDayOfWeek() + 1; // getDayOfWeek vai de 1 (segunda) a 7 (domingo); soma-se 1 para o formato em que domingo é 1
        if (diaSemana == 8) { // domingo (7 + 1) passa a ser 1
            diaSemana = 1;
        }
        String concat = "";
        // The weekday number picks a message key through DateUtils.diaSemanaPorExtenso, and
        // DefaultMessages supplies the text for it.
        concat = DefaultMessages.get(DateUtils.diaSemanaPorExtenso(diaSemana));
        return concat;
    }

    /**
     * Converts each row's pcRemessa from its idUniMedGer to the filter's general unit and its
     * qtRemessa from its idUniMedPri to the filter's primary unit, writing back into the same row
     * objects. A row is converted only when both unit pairs are convertible; otherwise both
     * amounts become 0.0, while a null qtRemessa on a convertible row stays null.
     */
    private List<SaldoBeneficiamentoTerceirosView> converteUnidades(List<SaldoBeneficiamentoTerceirosView> list, SaldoBeneficiamentoTerceirosFilter filter) {
        for (SaldoBeneficiamentoTerceirosView l : list) {
            if (permiteConversao(l.getIdUniMedGer(), filter.getUniMedGer().getIdUnidadeMedida()) && permiteConversao(l.getIdUniMedPri(), filter.getUniMedPri().getIdUnidadeMedida())) {
                l.setPcRemessa(fatorConversao.converteValores(l.getIdUniMedGer(), filter.getUniMedGer().getIdUnidadeMedida(), l.getPcRemessa()));
                if (l.getQtRemessa() != null) {
                    l.setQtRemessa(fatorConversao.converteValores(l.getIdUniMedPri(), filter.getUniMedPri().getIdUnidadeMedida(), l.getQtRemessa()));
                }
            } else {
                l.setPcRemessa(0.0);
                l.setQtRemessa(0.0);
            }
        }
        return list;
    }

    /**
     * A pair is convertible when both units are equal or the loaded factor table has an entry from
     * entrada to saida.
     */
    private boolean permiteConversao(Integer entrada, Integer saida) {
        if (entrada.equals(saida))
            return true;
        if (fatorConversao.existeFatorConversao(entrada, saida))
            return true;
        return false;
    }

    /**
     * When codes were given, writes each code's 1-based position in the filter list as
     * ordemBeneficiador on its rows and its totals, then sorts totais by that text. Example:
     * "12,7" gives "1" to code 12 and "2" to code 7. With an empty list nothing changes.
     */
    private void montaOrdenacaoPorFornecedor(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross,
                                             List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totais,
                                             SaldoBeneficiamentoTerceirosFilter filter) {

        if (filter.getBeneficiador() != null && !"".equals(filter.getBeneficiador())) {
            String codigos = filter.getBeneficiador();
            // String.split drops trailing empty strings, so "12,7," still yields two codes.
            String[] arrayCodigos = codigos.split(",");

            for (int i = 0; i < arrayCodigos.length; i++) {

                String codigo = arrayCodigos[i];
                Integer ordem = i + 1;

                for (SaldoBeneficiamentoTerceirosAnaliticoCross bean : cross) {

                    // Rows are matched by the exact text of pebeCdPessoa, the same match used when
                    // the blocks were built.
                    if (bean.getPebeCdPessoa().equals(codigo)) {
                        bean.setOrdemBeneficiador(ordem.toString());
                    }
                }

                for (SaldoBeneficiamentoTerceirosAnaliticoTotais bean : totais) {

                    if (bean.getCdTotBeneficiador().equals(codigo)) {
                        bean.setOrdemBeneficiador(ordem.toString());
                    }
                }

                // The sort runs after every code's pass; the order left in totais comes from the
                // last pass, when every listed code has its position.
                Collections.sort(totais, new Comparator<SaldoBeneficiamentoTerceirosAnaliticoTotais>() {
                    @Override
                    public int compare(SaldoBeneficiamentoTerceirosAnaliticoTotais o1, SaldoBeneficiamentoTerceirosAnaliticoTotais o2) {
                        return o1.getOrdemBeneficiador().compareTo(o2.getOrdemBeneficiador());
                    }
                });
            }
        }
    }

    /**
     * For each row, fetches its processor's value index entries to build observation texts; for
     * rows whose getIsNegrito() is false and that have a qtRemessa, it copies the send amounts
     * into the charge fields and computes the charge from the entry for the row's product.
     */
    private void alimentaDadosValorBeneficiamento(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross, SaldoBeneficiamentoTerceirosFilter filter) {

        for (SaldoBeneficiamentoTerceirosAnaliticoCross bean : cross) {

            List<ValorBeneficiamentoIdx> valores = null;

            // Rows with an empty processor code, such as fillers of a block with no identity, skip
            // the observation lookup.
            if (StringUtils.isNotEmpty(bean.getPebeCdPessoa())) {

                // This lookup uses the filter's final date and cdsEstadosPeles; the charge lookups
                // below call a different overload without the state codes.
                valores = saldoBeneficiamentoTerceirosDAO
                        .getValorBeneficiamentoPorFornecedorIdx(filter.getEmpresa().getCdEmpresa(),
                                filter.getIndiceEmpresa().getIdIndiceEconomico(),
                                new Integer(bean.getPebeCdPessoa()),
                                filter.getDtFinal(), filter.getCdsEstadosPeles()
                        );
            }

            if (CollectionsUtil.isNotEmpty(valores)) {
                updateObservacao(bean, valores);
            }

            // Day rows with a send and the "32" totals, whose qtRemessa starts at 0.0, reach this
            // branch when getIsNegrito() is false.
            if (!bean.getIsNegrito() && bean.getQtRemessa() != null) {

                bean.setPcRetornoCobranca(bean.getPcRemessa());
                bean.setQtRetornoCobranca(bean.getQtRemessa());

                // Entries valid on the row's own date are looked up first; when none come back,
                // the filter's initial date is tried.
                valores = saldoBeneficiamentoTerceirosDAO.getValorBeneficiamentoPorFornecedorIdx(
                        filter.getEmpresa().getCdEmpresa(),
                        filter.getIndiceEmpresa().getIdIndiceEconomico(),
                        new Integer(bean.getPebeCdPessoa()),
                        bean.getDataCalculo());

                if (CollectionsUtil.isEmpty(valores) && StringUtils.isNotEmpty(bean.getPebeCdPessoa())) {

                    valores = saldoBeneficiamentoTerceirosDAO
                            .getValorBeneficiamentoPorFornecedorIdx(filter.getEmpresa().getCdEmpresa(),
                                    filter.getIndiceEmpresa().getIdIndiceEconomico(),
                                    new Integer(bean.getPebeCdPessoa()),
                                    filter.getDtInicial());
                }

                // Each entry for the row's product sets valorCobranca to qtRemessa times
                // vlBeneficiamento, with 2 as multiplicar's first argument, so if several entries
                // match the last one wins. Example: 270 times 1.5 gives 405.
                for (ValorBeneficiamentoIdx idx : valores) {
                    ValorBeneficiamento vabe = idx.getValorBeneficiamento();

                    if (vabe.getProduto().getCdProduto().equals(bean.getCdProduto())) {
                        bean.setValorCobranca(DecimalUtil.multiplicar(2, bean.getQtRemessa(), idx.getVlBeneficiamento()));
                    }
                }
            }
        }
    }

    /**
     * Builds a condition text for each entry: the index's acronym, the value formatted as
     * #,##0.000 with the default locale's symbols, " P/KG", and "-" plus the payment condition
     * name when the supplier has one. Example: a value of 1.5 prints as "1,500" in a locale with a
     * comma decimal separator.
     */
    private void updateObservacao(SaldoBeneficiamentoTerceirosAnaliticoCross bean, List<ValorBeneficiamentoIdx> valores) {
        for (ValorBeneficiamentoIdx idx : valores) {
            ValorBeneficiamento vabe = idx.getValorBeneficiamento();

            DecimalFormat format = new DecimalFormat("#,##0.000", new DecimalFormatSymbols(Locale.getDefault()));
            String txCondicao = idx.getParametroIndexador().getIndiceEconomico().getNmSiglaIndiceEconomico()
                    + " " + format.format(idx.getVlBeneficiamento())
                    + " P/KG"
                    + (vabe.getPessoaFornecedor().getCondicaoPagamento() != null
                    ? "-" + vabe.getPessoaFornecedor().getCondicaoPagamento().getNmCondicaoPagamento()
                    : "");

            // The detail name of the entry's getEstadoPeleInicial picks the field: "VERDE",
            // "SALGADO" or "SEMI ACABADO", each with its own prefix; any other name sets nothing,
            // and a later entry with the same name overwrites an earlier one.
            if ("VERDE".equals(vabe.getEstadoPeleInicial().getNmDetalheCaracteristica())) {
                bean.setTxObservacaoVerde("CUSTO VERDE: " + txCondicao);
            } else if ("SALGADO".equals(vabe.getEstadoPeleInicial().getNmDetalheCaracteristica())) {
                bean.setTxObservacaoSalgado("CUSTO SALGADO: " + txCondicao);
            } else if ("SEMI ACABADO".equals(vabe.getEstadoPeleInicial().getNmDetalheCaracteristica())) {
                bean.setTxObservacaoSemiAcabado("SEMI ACABADO: " + txCondicao);
            }
        }
    }
}
