/*
 * Assembles the PIS/COFINS assessment report and recalculates the stored assessment lines along
 * the way. reportQuery runs in one transaction: it fetches entry and exit sums from the DAO,
 * merges them into the DTO list, groups per-company totals, joins the period notes, and then
 * computes the PIS lines followed by the COFINS lines. The computation takes the ValorApuracao
 * entities of the exact period and fills the totals lines from the DTO. It then derives credit,
 * debit and balance lines per company, adds each line to the DTO and saves it, so running the
 * report writes to the database. A Comparator orders assessment lines by debit/credit flag and
 * text code.
 */
package com.belrifen.antara.fiscal.report;

import com.belrifen.antara.enums.PisCofins;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.dto.ApuracaoPisCofinsDTO;
import com.belrifen.antara.fiscal.dto.ApuracaoPisCofinsFilter;
import com.belrifen.antara.fiscal.dto.ApuracaoPisCofinsView;
import com.belrifen.antara.fiscal.dto.ValorApuracaoView;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Serviços relativos ao relatório Apuração Pis Cofins.
 */
@AntaraService
public class ApuracaoPisCofinsReportService {

    @Resource
    private DaoManager dao;
    @Resource
    private ImpostoBO impostoBO;
    @Resource
    private ApuracaoPisCofinsReportDAO reportDAO;

    
    /**
     * Query dos dados do relatório
     *
     * @param filter
     * @return ApuracaoPisCofinsDTO
     */
    @AntaraTransactional
    public ApuracaoPisCofinsDTO reportQuery(ApuracaoPisCofinsFilter filter) {
        List<ApuracaoPisCofinsView> entradas = reportDAO.queryEntradas(filter);
        List<ApuracaoPisCofinsView> saidas = reportDAO.querySaidas(filter);

        ApuracaoPisCofinsDTO dto = new ApuracaoPisCofinsDTO();
        // The combined list holds entry rows and exit rows together; the split totals below come
        // from the separate lists.
        dto.setList(CollectionsUtil.union(new Collection[]{entradas, saidas}));

        // Totals are grouped by each row's getKeyGrupoCFOPEmpresa key, separately for entries and
        // exits.
        dto.setTotaisEntradas(ApuracaoPisCofinsView.groupBy(entradas, entrada -> entrada.getKeyGrupoCFOPEmpresa(), true));
        dto.setTotaisSaidas(ApuracaoPisCofinsView.groupBy(saidas, saida -> saida.getKeyGrupoCFOPEmpresa(), true));
        dto.setTxObservacaoPeriodoApuracao(buscaObservacoesPeriodosApuracao(filter));

        // Runs after the totals are set on dto, because the first pass reads them through
        // getVlTotalEntrada and getVlTotalSaida; PIS and COFINS each get their own lines and sums.
        calculaEInsereValoresApuracoes(PisCofins.PIS, dto, filter);
        calculaEInsereValoresApuracoes(PisCofins.COFINS, dto, filter);
        return dto;
    }

    /**
     * Pesquisa observações dos períodos de apuração PIS e COFINS
     *
     * @param filter
     * @return
     */
    private String buscaObservacoesPeriodosApuracao(ApuracaoPisCofinsFilter filter) {
        Imposto pis = getImposto(TipoImpostoEnum.PIS);
        Imposto cofins = getImposto(TipoImpostoEnum.COFINS);
        // Both taxes go into one query; an empty result joins to an empty string, and several
        // notes join one per line.
        List<String> observacoes = reportDAO.queryObservacoesPeriodoApuracao(filter, Arrays.asList(pis, cofins));
        return StringUtils.join(observacoes, "\n");
    }
    
    /**
     * Resgata o imposto passado por parametro
     *
     * @param tipoImpostoEnum
     * @return
     */
    private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) {
        return impostoBO.get(tipoImpostoEnum);
    }

    /**
     * Calcula a apuração do pis e cofins e insere os valores no dto.
     *
     * @param pisCofins
     * @param dto
     * @param filter
     */
    private void calculaEInsereValoresApuracoes(PisCofins pisCofins, ApuracaoPisCofinsDTO dto, ApuracaoPisCofinsFilter filter) {
        // Any value other than PIS selects COFINS.
        Imposto imposto;
        if (pisCofins == PisCofins.PIS) {
            imposto = getImposto(TipoImpostoEnum.PIS);
        } else {
            imposto = getImposto(TipoImpostoEnum.COFINS);
        }
        List<ValorApuracao> valoresApuracoes = reportDAO.findValoresApuracoes(filter, imposto);

        // Per-company sums keyed by company code, so lines of different companies in the same list
        // never mix.
        Map<Integer, Double> mapTotalCreditoEmpresa = new HashMap<>();
        Map<Integer, Double> mapTotalDebitoEmpresa = new HashMap<>();
        boolean inited = false;
        // Loops exactly twice: inited is false on the first pass, and the break after the second
        // ends it. Pass two needs the complete sums built by pass one.
        while (true) {
            /**
             * Realiza duas interações, a primeira somente calcula \ popula os mapas, a segunda opera de
             * acordo com textos de cada apuração efetuada.
             */
            for (ValorApuracao valorApuracao : valoresApuracoes) {
                Integer cdEmpresa = valorApuracao.getEmpresa().getCdEmpresa();

                // Pass one fills text codes 1 and 3 from the dto totals, then adds each line to
                // its company's credit or debit sum.
                if (!inited) {
                    // A null text code throws NullPointerException here through unboxing.
                    switch (valorApuracao.getCdTextoApuracao()) {   
                        case 1: // Total das entradas
                            valorApuracao.setVlApuracao(dto.getVlTotalEntrada(pisCofins, cdEmpresa));
                            break;
                        case 3: // Total das saídas
                            valorApuracao.setVlApuracao(dto.getVlTotalSaida(pisCofins, cdEmpresa));
                            break;
                        default:
                            break;
                    }

                    /**
                     * Calcular total de créditos e de débitos para serem utilizados nos cálculos de cada empresa
                     */
                    if ((valorApuracao.getCdTextoApuracao().intValue() != 2) && (valorApuracao.getCdTextoApuracao().intValue() != 4) 
                            && (valorApuracao.getCdTextoApuracao().intValue() != 5) && (valorApuracao.getCdTextoApuracao().intValue() != 6)) {
                        if ("C".equals(valorApuracao.getDmDebitoCredito())) {
                            // A company with no credit yet starts from zero; DecimalUtil.somar
                            // then adds the line's value.
                            Double totalCredito = mapTotalCreditoEmpresa.containsKey(cdEmpresa) ? mapTotalCreditoEmpresa.get(cdEmpresa) : 0D;
                            totalCredito = DecimalUtil.somar(totalCredito, valorApuracao.getVlApuracao());
                            mapTotalCreditoEmpresa.put(cdEmpresa, totalCredito);
                        } else if ("D".equals(valorApuracao.getDmDebitoCredito())) {
                            Double totalDebito = mapTotalDebitoEmpresa.containsKey(cdEmpresa) ? mapTotalDebitoEmpresa.get(cdEmpresa) : 0D;
                            totalDebito = DecimalUtil.somar(totalDebito, valorApuracao.getVlApuracao());
                            mapTotalDebitoEmpresa.put(cdEmpresa, totalDebito);
                        }
                    }
                } else {
                    // In pass two, a company with no lines of one kind reads zero for that sum.
                    Double totalCredito = mapTotalCreditoEmpresa.containsKey(cdEmpresa) ? mapTotalCreditoEmpresa.get(cdEmpresa) : 0D;
                    Double totalDebito = mapTotalDebitoEmpresa.containsKey(cdEmpresa) ? mapTotalDebitoEmpresa.get(cdEmpresa) : 0D;

                    switch (valorApuracao.getCdTextoApuracao()) {
                        case 2: // Total de Créditos
                            valorApuracao.setVlApuracao(totalCredito);
                            break;
                        case 4: // Total de Débitos
                            valorApuracao.setVlApuracao(totalDebito);
                            break;
                        case 5: // (-) Saldo de Crédito do Período (ou a Compensar)
                            // Example: credits 100 and debits 30 give 70 here and 0 for code 6;
                            // the max keeps at most one of the two balances above zero.
                            valorApuracao.setVlApuracao(Math.max(totalCredito - totalDebito, 0D));
                            break;
                        case 6: // (-) Saldo de Débito do Período
                            valorApuracao.setVlApuracao(Math.max(totalDebito - totalCredito, 0D));
                            break;
                        case 7: // (-) Saldo Credor do Período Anterior 
                                // Code 7 takes the code 5 credit balance of the latest earlier
                                // period for this company and the line's own tax, or zero when
                                // there is none.
                                Double saldoCredorPeriodoAnterior = buscaValorApuracaoCredorPeriodoAnterior(filter, cdEmpresa, valorApuracao.getImposto());
                                valorApuracao.setVlApuracao(saldoCredorPeriodoAnterior);
                            break;
                        case 8: // (-) Saldo Devedor do Período Anterior
                                // Code 8 likewise takes the earlier period's code 6 debit balance.
                                Double saldoDevedorPeriodoAnterior = buscaValorApuracaoDevedorPeriodoAnterior(filter, cdEmpresa, valorApuracao.getImposto());
                                valorApuracao.setVlApuracao(saldoDevedorPeriodoAnterior);
                            break;
                        default:
                            break;
                    }
                    // Every line, whatever its code, is added to the report for this tax and
                    // saved, so the recalculated values are written back within reportQuery's
                    // transaction.
                    dto.addValorApuracaoDemonstrativo(pisCofins, valorApuracao);
                    dao.save(valorApuracao);
                }
            }
            if (inited) {
                break;
            }
            inited = true;
        }
    }

    /**
     * Busca o valor referente ao texto 5 - " (-) Saldo de Crédito "
     * do período de apuração anterior, referente ao imposto passado por parâmetro.
     *
     * @param filter
     * @param cdEmpresa
     * @param imposto
     * @return Double vlApuracao
     */
    private Double buscaValorApuracaoCredorPeriodoAnterior(ApuracaoPisCofinsFilter filter, Integer cdEmpresa, Imposto imposto) {
        return reportDAO.buscaValorApuracaoCredorPeriodoAnterior(filter, cdEmpresa, imposto);
    }

    /**
     * Busca o valor referente ao texto 6 - " (-) Saldo de Débito "
     * do período de apuração anterior, referente ao imposto passado por parâmetro
     *
     * @param filter
     * @param cdEmpresa
     * @param imposto
     * @return Double vlApuracao
     */
    private Double buscaValorApuracaoDevedorPeriodoAnterior(ApuracaoPisCofinsFilter filter, Integer cdEmpresa, Imposto imposto) {
        return reportDAO.buscaValorApuracaoDevedorPeriodoAnterior(filter, cdEmpresa, imposto);
    }

    /**
     * Same ordering as the public ValorApuracaoPisCofinsOrder class: lines sort by their
     * debit/credit flag, then by a rank where codes 1 and 3 come first, codes 2 and 4 come last,
     * and other codes sort by their own number.
     */
    class ValorApuracaoPisCofinsOrder implements Comparator<ValorApuracaoView> {

        private Map<Integer, Integer> orders;

        public ValorApuracaoPisCofinsOrder() {
            this.orders = new HashMap<>();
            this.orders.put(1, 1);
            this.orders.put(3, 1);
            this.orders.put(2, Integer.MAX_VALUE);
            this.orders.put(4, Integer.MAX_VALUE);
        }

        @Override
        public int compare(ValorApuracaoView o1, ValorApuracaoView o2) {
            int compared = o1.getDmDebitoCredito().compareTo(o2.getDmDebitoCredito());

            if (compared == 0) {
                Integer i1 = (this.orders.containsKey(o1.getCdTextoApuracao())) ? this.orders.get(o1.getCdTextoApuracao()) : o1.getCdTextoApuracao();
                Integer i2 = (this.orders.containsKey(o2.getCdTextoApuracao())) ? this.orders.get(o2.getCdTextoApuracao()) : o2.getCdTextoApuracao();
                compared = i1.compareTo(i2);
            }

            return compared;
        }

    }

}
