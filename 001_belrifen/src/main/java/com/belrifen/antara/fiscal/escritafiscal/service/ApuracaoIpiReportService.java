/*
 * Builds the IPI apuração report for a filter period. It loads fiscal-book items, groups them by
 * their ordenacao value, splits the groups into entry and exit totals, and then fills the credit,
 * debit and balance statement rows read through ApuracaoIpiReportDAO. The statement steps share
 * values only through the ValorApuracao rows: the credit and debit passes write codes 8 and 13,
 * and setSaldoIpi later reads these to compute balance codes 14 to 17. When the filter's
 * consolidado flag is NAO, the rows these passes touch are written back through
 * EscritaFiscalReportBO.upDateValorApuracao, so building the report also updates stored values.
 */
package com.belrifen.antara.fiscal.escritafiscal.service;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SaldoEntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalReportBO;
import com.belrifen.antara.fiscal.escritafiscal.dao.ApuracaoIpiReportDAO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.escritafiscal.dto.ApuracaoIpiReportDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ApuracaoIpiReportService {

    @Resource
    private ApuracaoIpiReportDAO reportDAO;

    @Resource
    private EscritaFiscalReportBO escritaFiscalReportBO;

    public ApuracaoIpiReportDTO reportQueryApuracaoIpi(EscritaFiscalFilter escritaFiscalFilter) {

        // 1 - Busca Entrada e Saida Itens de Escrita
        List<ItemEscritaFiscal> listItemEscritaFiscal = escritaFiscalReportBO.queryApuracaoItemEscritaFiscal(escritaFiscalFilter);
        // Keeps a separate list of the ungrouped items for the main listing, because the next step
        // reassigns listItemEscritaFiscal to the grouped result.
        List<ItemEscritaFiscal> list = new ArrayList<>();
        list.addAll(listItemEscritaFiscal);

        // 2 - Agrupa Por CFOP
        listItemEscritaFiscal = agrupaIpiPorCfop(listItemEscritaFiscal);

        // 3 - Separa Entrada e Saidas
        Map<String, List<Apuracao>> mapEntradaSaida = separaEntradaSaida(listItemEscritaFiscal);
        // These keys must match the ones written in separaEntradaSaida; a mismatch would yield
        // null lists here.
        List<Apuracao> listTotaisEntradas = mapEntradaSaida.get("listTotaisEntradas");
        List<Apuracao> listTotaisSaidas = mapEntradaSaida.get("listTotaisSaidas");

        // 4 - queryValorApuracaoIpi
        List<ValorApuracao> listDemoCreditos = queryValorApuracaoIpi(escritaFiscalFilter, DebitoCredito.CREDITO,
                SaldoEntradaSaida.ENTRADAS);
        List<ValorApuracao> listDemoDebitos = queryValorApuracaoIpi(escritaFiscalFilter, DebitoCredito.DEBITO,
                SaldoEntradaSaida.SAIDAS);
        // No DebitoCredito is passed for the balance rows; setSaldoIpi splits them by each row's
        // own dmDebitoCredito instead.
        List<ValorApuracao> listDemoSaldos = queryValorApuracaoIpi(escritaFiscalFilter, null, SaldoEntradaSaida.SALDOS);

        // 5 - monta Demonstrativo
        listDemoCreditos = montaDemonstrativoIpi(listDemoCreditos, listTotaisEntradas, escritaFiscalFilter);
        listDemoDebitos = montaDemonstrativoIpi(listDemoDebitos, listTotaisSaidas, escritaFiscalFilter);
        // Must run after both montaDemonstrativoIpi calls, because setSaldoIpi reads code 8 from
        // the credit rows and code 13 from the debit rows that those calls have just set.
        listDemoSaldos = setSaldoIpi(listDemoCreditos, listDemoDebitos, listDemoSaldos, escritaFiscalFilter);

        ApuracaoIpiReportDTO reportDTO = new ApuracaoIpiReportDTO();

        reportDTO.setListaPrincipal(list);// Lista principal, sem agrupamento
        reportDTO.setListTotaisEntradas(listTotaisEntradas);
        reportDTO.setListTotaisSaidas(listTotaisSaidas);
        reportDTO.setListDemonstrativoCreditos(listDemoCreditos);
        reportDTO.setListDemonstrativoDebitos(listDemoDebitos);
        reportDTO.setListDemonstrativoSaldos(listDemoSaldos);

        return reportDTO;
    }

    /**
     * Passes the filter's emission date range, consolidado flag and logged company to the DAO,
     * together with the requested debit/credit kind and row type.
     */
    private List<ValorApuracao> queryValorApuracaoIpi(EscritaFiscalFilter filter, DebitoCredito debitoCredito,
            SaldoEntradaSaida dmTipoDCS) throws AntaraException {
        return reportDAO.queryValorApuracaoIpi(filter.getDtEmissaoDe(), filter.getDtEmissaoAte(), filter.getConsolidado(),
                debitoCredito, dmTipoDCS, filter.getCdEmpresaLogada());
    }

    /**
     * debitoTotal sums every code-13 debit row, creditoTotal takes the code-8 credit row (the last
     * one if there are several), and creditos/debitos add up the balance rows outside codes 14 to
     * 17 by their own debit/credit mark. If the credit side is larger, code 17 gets the surplus
     * and 16 gets zero; otherwise 16 gets the shortfall and 17 gets zero. Example: creditoTotal
     * 155, creditos 10, debitoTotal 120, debitos 5 gives 165 > 125, so 15 = 155, 14 = 120, 16 = 0,
     * 17 = 40.
     */
    private List<ValorApuracao> setSaldoIpi(List<ValorApuracao> listDemoCreditos, List<ValorApuracao> listDemoDebitos,
            List<ValorApuracao> listDemoSaldos, EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {
        Double debitoTotal = 0D;
        Double creditoTotal = 0D;

        for (ValorApuracao valorApuracao : listDemoDebitos) {
            if (13 == valorApuracao.getCdTextoApuracao().intValue()) {
                debitoTotal += valorApuracao.getVlApuracao();
            }
        }

        for (ValorApuracao valorApuracao : listDemoCreditos) {
            if (8 == valorApuracao.getCdTextoApuracao().intValue()) {
                creditoTotal = valorApuracao.getVlApuracao();
            }
        }

        Double debitos = 0D;
        Double creditos = 0D;

        for (ValorApuracao valorApuracao : listDemoSaldos) {
            // Rows 14 to 17 are skipped because they are overwritten below; counting them would
            // feed their old values into the new totals.
            if (!eResultados(valorApuracao)) {
                if (DebitoCredito.CREDITO.equals(DebitoCredito.value((valorApuracao.getDmDebitoCredito())))) {
                    creditos += valorApuracao.getVlApuracao();
                } else {
                    debitos += valorApuracao.getVlApuracao();
                }
            }
        }

        // Montar...
        for (ValorApuracao valorApuracao : listDemoSaldos) {
            // Equal totals take the else branch, where both 16 and 17 come out as zero.
            if (creditoSuperior(creditoTotal, creditos, debitos, debitoTotal)) {

                if (15 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(creditoTotal);
                } else if (14 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(debitoTotal);
                } else if (16 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(0D);
                } else if (17 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(creditoTotal + creditos - (debitoTotal + debitos));
                }
            } else {
                if (14 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(debitoTotal);
                } else if (15 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(creditoTotal);
                } else if (16 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(debitoTotal + debitos - (creditoTotal + creditos));
                } else if (17 == valorApuracao.getCdTextoApuracao().intValue()) {
                    valorApuracao.setVlApuracao(0D);
                }

            }

            // For any other consolidado value the results are returned without calling
            // upDateValorApuracao.
            if (SimNao.NAO == escritaFiscalFilter.getConsolidado()) {
                escritaFiscalReportBO.upDateValorApuracao(valorApuracao);
            }
        }

        // Sorted by cdTextoApuracao so the balance rows come out in code order whatever order the
        // DAO returned.
        CollectionsUtil.sortByFields(listDemoSaldos, "cdTextoApuracao");

        return listDemoSaldos;
    }

    /**
     * Compares the full credit side (code 8 plus credit balance rows) against the full debit side
     * (code 13 plus debit balance rows); the comparison is strict.
     */
    private boolean creditoSuperior(Double creditoTotal, Double creditos, Double debitos, Double debitoTotal) {
        return ((creditoTotal + creditos) > (debitoTotal + debitos));
    }

    /**
     * True for codes 14 to 17, the rows setSaldoIpi computes rather than sums.
     */
    private boolean eResultados(ValorApuracao valorApuracao) {
        return (14 == valorApuracao.getCdTextoApuracao().intValue()) || (15 == valorApuracao.getCdTextoApuracao().intValue())
                || (16 == valorApuracao.getCdTextoApuracao().intValue()) || (17 == valorApuracao.getCdTextoApuracao().intValue());
    }

    /**
     * Called once with the credit rows and entry totals and once with the debit rows and exit
     * totals, so listDemoCreditos holds whichever list is passed. Only codes 1, 2, 3, 6, 7, 8, 9
     * and 13 are overwritten from calculaValores. Rows with any other code keep their loaded value
     * but are still persisted when the report is not consolidated.
     */
    private List<ValorApuracao> montaDemonstrativoIpi(List<ValorApuracao> listDemoCreditos, List<Apuracao> listTotaisApuracoes,
            EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {
        HashMap<Integer, Double> resultados = calculaValores(listTotaisApuracoes, escritaFiscalFilter, listDemoCreditos);

        // Passar resultados para coluna
        for (ValorApuracao valorApuracao : listDemoCreditos) {
            switch (valorApuracao.getCdTextoApuracao()) {
            case 1:
                valorApuracao.setVlApuracao(resultados.get(1));
                break;
            case 2:
                valorApuracao.setVlApuracao(resultados.get(2));
                break;
            case 3:
                valorApuracao.setVlApuracao(resultados.get(3));
                break;
            case 6:
                valorApuracao.setVlApuracao(resultados.get(6));
                break;
            case 7:// SALDO CREDOR DO PERIODO ANTERIOR
                valorApuracao.setVlApuracao(resultados.get(7));
                break;
            case 8:// SOMA DOS ITENS LANCADOS A CREDITO
                valorApuracao.setVlApuracao(resultados.get(8));
                break;
            case 9:
                valorApuracao.setVlApuracao(resultados.get(9));
                break;
            case 13:
                valorApuracao.setVlApuracao(resultados.get(13));
                break;
            default:
                break;
            }

            if (SimNao.NAO.equals(escritaFiscalFilter.getConsolidado())) {
                escritaFiscalReportBO.upDateValorApuracao(valorApuracao);
            }
        }
        return listDemoCreditos;
    }

    /**
     * Builds a map from code to value out of the statement rows and the grouped totals. Codes 5,
     * 10, 11 and 12 are read from the rows first, so their loaded values feed the sums. Every key
     * is filled on each call, but a row list only receives the codes it contains.
     */
    private HashMap<Integer, Double> calculaValores(List<Apuracao> listTotaisApuracoes, EscritaFiscalFilter escritaFiscalFilter,
            List<ValorApuracao> listDemoCreditos) throws AntaraException {
        HashMap<Integer, Double> map = new HashMap<>();

        Double entradaMercadoNacional = 0D;
        Double entradaMercadoExterno = 0D;
        Double subTotal = 0D;
        // Evaluated on every call, so the previous-period lookup runs for both the credit pass and
        // the debit pass.
        Double saldoMesPassado = getSaldoCredorPeriodoAnteriorIpi(escritaFiscalFilter, listDemoCreditos);
        // The lookup gives null when the previous period has balance rows but none with code 17;
        // null is treated as zero here.
        saldoMesPassado = (saldoMesPassado == null) ? 0D : saldoMesPassado;
        Double totalEntrada = 0D;
        Double saidaMercadoNacional = 0D;
        Double saidaMercadoExterno = 0D;
        Double totalSaida = 0D;
        Double ressarcimentoCredito = 0D;
        Double outrosDebitos = 0D;

        Double vlTextoApuracao5 = 0D;
        for (ValorApuracao valorApuracao : listDemoCreditos) {
            switch (valorApuracao.getCdTextoApuracao()) {
            case 5:
                vlTextoApuracao5 += valorApuracao.getVlApuracao();
                subTotal += valorApuracao.getVlApuracao();
                break;

            case 10:
                ressarcimentoCredito += valorApuracao.getVlApuracao();
                break;

            case 11:
                ressarcimentoCredito += valorApuracao.getVlApuracao();
                break;

            case 12:
                outrosDebitos += valorApuracao.getVlApuracao();
                break;

            }
        }

        // Primeiro digito do CFOP define entrada/saida e mercado
        for (Apuracao apuracao : listTotaisApuracoes) {
            // Takes the first character of the nature-of-operation code. For example, 5102 gives
            // "5", a national exit, and 3101 gives "3", a foreign entry. First digits 0, 4, 8 and
            // 9 fall to default and are ignored, and a first character that is not a digit makes
            // parseInt throw NumberFormatException.
            String cfop = (apuracao.getCdNaturezaOperacao() + "").substring(0, 1);

            switch (Integer.parseInt(cfop)) {
            case 1:
                // Entradas
                entradaMercadoNacional = entradaMercadoNacional + apuracao.getValor();
                break;
            case 2:// Entradas
                entradaMercadoNacional = entradaMercadoNacional + apuracao.getValor();
                break;
            case 3:// Entradas
                entradaMercadoExterno = entradaMercadoExterno + apuracao.getValor();
                break;
            case 5:// Saidas
                saidaMercadoNacional = saidaMercadoNacional + apuracao.getValor();
                break;
            case 6:// Saidas
                saidaMercadoNacional = saidaMercadoNacional + apuracao.getValor();
                break;
            case 7:// Saidas
                saidaMercadoExterno = saidaMercadoExterno + apuracao.getValor();
                break;

            default:
                break;
            }
        }

        // Example: code-5 rows totalling 5 with national entries of 100 and foreign entries of 20
        // give subTotal 125, and a previous balance of 30 makes totalEntrada 155. On the exit
        // side, 80 national, 10 foreign, 3 from code 12 and 2 from codes 10 and 11 give totalSaida
        // 95.
        subTotal = subTotal + (entradaMercadoNacional + entradaMercadoExterno);
        totalSaida = (saidaMercadoNacional + saidaMercadoExterno + outrosDebitos);
        totalSaida = totalSaida + ressarcimentoCredito;
        totalEntrada = totalEntrada + (subTotal + saldoMesPassado); // subTotal + saldoMesPassado

        // Utilizar o mapa para passar os resultados...
        map.put(1, entradaMercadoNacional);
        map.put(2, entradaMercadoExterno);
        map.put(6, subTotal);
        map.put(7, saldoMesPassado);// SALDO CREDOR DO PERIODO ANTERIOR
        map.put(8, totalEntrada); // SOMA DOS ITENS LANCADOS A CREDITO
        // Code 2 receives the foreign entry value, code 3 the foreign exit value, and code 9
        // receives only national exits.
        map.put(3, saidaMercadoExterno);
        map.put(9, saidaMercadoNacional);
        map.put(13, totalSaida);

        return map;
    }

    /**
     * If the DAO yields a previous period and that period has balance rows, their code-17 value is
     * used. Otherwise the code-7 row of the passed list is used, and failing that the result is
     * zero.
     */
    private Double getSaldoCredorPeriodoAnteriorIpi(EscritaFiscalFilter escritaFiscalFilter, List<ValorApuracao> listDemoCreditos)
            throws AntaraException {
        List<ValorApuracao> list = null;

        // Preparar datas...
        PeriodoApuracao periodoApuracao = reportDAO.preperaDatasPeriodoAnteriorIpi(escritaFiscalFilter);

        if (periodoApuracao != null) {
            list = reportDAO.queryValorApuracaoIpi(periodoApuracao.getDtInicialApuracao(), periodoApuracao.getDtFinalApuracao(),
                    escritaFiscalFilter.getConsolidado(), null, SaldoEntradaSaida.SALDOS, escritaFiscalFilter.getCdEmpresaLogada());
        }

        if (list != null && list.size() > 0) {
            return setSaldoCredorIpi(list);
        }

        // Pesquisar na listDemoCreditos...
        for (ValorApuracao valorApuracaoMesAnterior : listDemoCreditos) {
            if (7 == valorApuracaoMesAnterior.getCdTextoApuracao().intValue()) {
                return valorApuracaoMesAnterior.getVlApuracao();
            }
        }
        return new Double(0D);
    }

    /**
     * Returns the first code-17 value, or null when no row has that code.
     */
    private Double setSaldoCredorIpi(List<ValorApuracao> list) {
        for (ValorApuracao valorApuracaoMesAnterior : list) {
            if (17 == valorApuracaoMesAnterior.getCdTextoApuracao().intValue()) {
                return valorApuracaoMesAnterior.getVlApuracao();
            }
        }
        return null;
    }

    /**
     * Any dmTipo other than exactly "ENTRADAS", null included, is counted as an exit.
     */
    private Map<String, List<Apuracao>> separaEntradaSaida(List<ItemEscritaFiscal> listItemEscritaFiscal) {
        Map<String, List<Apuracao>> mapRetorno = new HashMap<>();

        List<Apuracao> listaEntradas = new ArrayList<>();
        List<Apuracao> listaSaidas = new ArrayList<>();
        for (ItemEscritaFiscal itemEscritaFiscal : listItemEscritaFiscal) {

            Apuracao apuracao = montaApuracao(itemEscritaFiscal);

            if ("ENTRADAS".equals(apuracao.getDmTipo())) {
                listaEntradas.add(apuracao);
            } else {
                listaSaidas.add(apuracao);
            }
        }

        mapRetorno.put("listTotaisEntradas", listaEntradas);
        mapRetorno.put("listTotaisSaidas", listaSaidas);

        return mapRetorno;
    }

    /**
     * setValor receives the IPI amount, which calculaValores sums by the first CFOP digit. The
     * ordenacao string is stored as the CFOP code and also passed to defineCfop for the label.
     */
    private Apuracao montaApuracao(ItemEscritaFiscal itemEscritaFiscal) {
        Apuracao apuracao = new Apuracao();

        apuracao.setCdNaturezaOperacao(itemEscritaFiscal.getCdNaturezaOperacao());
        apuracao.setDmTipo(itemEscritaFiscal.getDmTipo());

        apuracao.setCodigoCfop(itemEscritaFiscal.getOrdenacao());
        apuracao.setCfop(defineCfop(itemEscritaFiscal.getOrdenacao()));
        apuracao.setValorContabil(itemEscritaFiscal.getVlContabil());
        apuracao.setValorBase(itemEscritaFiscal.getVlBaseIpi());
        apuracao.setValor(itemEscritaFiscal.getVlIpi());
        apuracao.setValorBaseIsentas(itemEscritaFiscal.getVlBaseIsentasIpi());
        apuracao.setValorBaseOutras(itemEscritaFiscal.getVlBaseOutrasIpi());

        return apuracao;
    }

    /**
     * Merges items that share an ordenacao value: the first item of each key goes through
     * BeanUtils.cloneBean, and later items of that key are added into the stored result by
     * somaValoresIpi. The result follows HashMap iteration order, so the groups come back in no
     * fixed order.
     */
    private List<ItemEscritaFiscal> agrupaIpiPorCfop(List<ItemEscritaFiscal> listItemEscritaFiscal) {
        HashMap<String, ItemEscritaFiscal> mapAgrupamento = new HashMap<>();

        for (ItemEscritaFiscal itemEscritaFiscal : listItemEscritaFiscal) {

            // Montar key
            itemEscritaFiscal.getOrdenacao();
            String key = montaKey(itemEscritaFiscal);

            ItemEscritaFiscal itemEscritaFiscalTemp = mapAgrupamento.get(key);

            if (itemEscritaFiscalTemp != null) {
                mapAgrupamento.put(key, somaValoresIpi(itemEscritaFiscal, itemEscritaFiscalTemp));
            } else {
                itemEscritaFiscalTemp = BeanUtils.cloneBean(itemEscritaFiscal);
                mapAgrupamento.put(key, itemEscritaFiscalTemp);
            }
        }

        return new ArrayList<ItemEscritaFiscal>(mapAgrupamento.values());
    }

    /**
     * Adds the five value fields of the incoming item into the accumulator and returns it; all
     * other fields keep the first item's values.
     */
    private ItemEscritaFiscal somaValoresIpi(ItemEscritaFiscal itemEscritaFiscal, ItemEscritaFiscal itemEscritaFiscalTemp) {

        itemEscritaFiscalTemp.setVlContabil(itemEscritaFiscalTemp.getVlContabil() + itemEscritaFiscal.getVlContabil());
        itemEscritaFiscalTemp.setVlBaseIpi(itemEscritaFiscalTemp.getVlBaseIpi() + itemEscritaFiscal.getVlBaseIpi());
        itemEscritaFiscalTemp.setVlIpi(itemEscritaFiscalTemp.getVlIpi() + itemEscritaFiscal.getVlIpi());

        itemEscritaFiscalTemp.setVlBaseIsentasIpi(itemEscritaFiscalTemp.getVlBaseIsentasIpi() + itemEscritaFiscal.getVlBaseIsentasIpi());
        itemEscritaFiscalTemp.setVlBaseOutrasIpi(itemEscritaFiscalTemp.getVlBaseOutrasIpi() + itemEscritaFiscal.getVlBaseOutrasIpi());

        return itemEscritaFiscalTemp;
    }

    private String montaKey(ItemEscritaFiscal itemEscritaFiscal) {
        return itemEscritaFiscal.getOrdenacao();
    }

    /**
     * Parses the grouping code as an integer; for example, "5000" gives "PARA O ESTADO". Any other
     * number gives an empty label, and a non-numeric string throws NumberFormatException.
     */
    private String defineCfop(String numero) {
        switch (new Integer(numero)) {
        case 1000:
            return "DO ESTADO";
        case 2000:
            return "DE OUTROS ESTADOS";
        case 3000:
            return "DO EXTERIOR";
        case 5000:
            return "PARA O ESTADO";
        case 6000:
            return "PARA OUTROS ESTADOS";
        case 7000:
            return "PARA O EXTERIOR";
        default:
            return "";
        }
    }

}
