package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * E110 record. Every calculation value is indexed by its calculation code and its debit or credit
 * direction, and each column is read from that index.
 */
public class ApuracaoIcms implements Registro {

    private Map<ApuracaoIcmsKey, ValorApuracao> mapaValores = new HashMap<ApuracaoIcmsKey, ValorApuracao>();

    // valores apurados efetivos
    private Double vlTotDebitos;
    private Double vlTotCreditos;
    private TotaisAjusteApuracaoICMS totaisAjusteApuracaoICMS;
    private TotaisAjusteValorApuracao totaisAjusteValorApuracao;

    /**
     * Values with the same code and direction overwrite each other, so only the last one is kept
     * and they are not summed. This constructor leaves the totals null, and in that case toString
     * throws.
     */
    public ApuracaoIcms(List<ValorApuracao> valoresApuracao) {
        for (ValorApuracao valorApuracao : valoresApuracao) {
            ApuracaoIcmsKey key = new ApuracaoIcmsKey(valorApuracao.getTextoApuracao().getCdTextoApuracao(), valorApuracao.getDmDebitoCredito());
            this.mapaValores.put(key, valorApuracao);
        }

    }

    /**
     * The totals passed in feed the saldo apurado column, while the debit column is still read
     * from code 22 "D".
     */
    public ApuracaoIcms(List<ValorApuracao> valoresApuracao, Double vlTotCreditos, Double vlTotDebitos,
            TotaisAjusteApuracaoICMS totaisAjusteApuracaoICMS) {
        this(valoresApuracao);
        this.vlTotCreditos = vlTotCreditos;
        this.vlTotDebitos = vlTotDebitos;
        this.totaisAjusteApuracaoICMS = totaisAjusteApuracaoICMS;
        this.totaisAjusteValorApuracao = new TotaisAjusteValorApuracao(valoresApuracao);
    }

    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador());
        
        /*
         * COLUNA 02 - VL_TOT_DEBITOS : Informar o valor do total dos débitos por “Saídas” e prestações de serviços
         * com débito do imposto, inclusive (...)
         */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalDebitos()));
        
        /* COLUNA 03 - VL_AJ_DEBITOS : Informar o valor total dos ajustes a débito decorrentes do documento fiscal. */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalDebitosDeDocumentosFiscais()));
        
        /* COLUNA 04 - VL_TOT_AJ_DEBITOS : Informar o valor total dos “Ajustes a Débito” e “Estornos de Créditos”. */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalAjustesDebitos()));
        
        /* COLUNA 05 - VL_ESTORNOS_CRED : Informar o valor total dos Ajustes a Crédito e Estornos de Débitos. */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalAjustesEstornosCreditos()));
        
        /*
         * COLUNA 06 - VL_TOT_CREDITOS : "Informar o valor do total dos (...) compensáveis em função de créditos de
         * imposto do período
         */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalCreditosPorEntradaAquisicao()));
        
        /* COLUNA 07 - VL_AJ_CREDITOS : Informar o valor total dos ajustes a crédito decorrentes de documento fiscal. */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalCreditosDeDocumentosFiscais()));
        
        /*
         * COLUNA 08 - VL_TOT_AJ_CREDITOS : Informar o valor do total dos “Ajustes a Crédito” e “Estornos de Débitos“.
         */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalAjustesCreditos()));
        
        /* COLUNA 09 - VL_ESTORNOS_DEB : Informar o valor total dos “Estornos de Débitos” e “Ajustes a Crédito”. */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalAjustesEstornosDebitos()));
        
        /*
         * COLUNA 10 - VL_SLD_CREDOR_ANT : Informar o valor total do saldo credor do período imediatamente anterior.
         */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalSaldoCredorPeriodoAnterior()));
        
        /* COLUNA 11 - VL_SLD_APURADO : Informar o valor do Saldo Devedor apurado neste período. */
        writer.appendColumn(SpedHelper.formatDecimal(getSaldoApurado()));
        
        /*
         * COLUNA 12 - VL_TOT_DED. : Informar o valor total das deduções de ICMS próprio e ICMS-ST, outros débitos e
         * deduções, tais como DEC, ICMS recolhido, valores a recolher de ICMS inicialmente gerados com divergência do
         * estabelecimento e enviados ao fisco via Internet (conforme código “C”) e cujo pagamento tenha sido realizado
         * pelo próprio estabelecimento
         */
        writer.appendColumn(SpedHelper.formatDecimal(getValorTotalDeducoes()));
        
        /* COLUNA 13 - VL_ICMS_RECOLHER : Informar o valor total do ICMS que já foi ou deverá ser recolhido. */
        writer.appendColumn(SpedHelper.formatDecimal(Math.abs(getSaldoApurado())));
        
        /*
         * COLUNA 14 - VL_SLD_CREDOR_TRANSPORTAR : Informar o valor do saldo credor a ser transportado para o período
         * seguinte.
         */
        writer.appendColumn(SpedHelper.formatDecimal(getSaldoTransportar()));
        
        /* COLUNA 15 - DEB_ESP : Informar o valor dos débitos especiais quando houver. */
        writer.appendColumn(SpedHelper.formatDecimal(new Double(0)));
        
        return writer.toString();
    }

    /**
     * Code 22 marked "D". The double return type unboxes the value, so a null vlApuracao would
     * throw here.
     */
    private double getValorTotalDebitos() {
        return getValor(22, "D");
    }

    private Double getValorTotalDebitosDeDocumentosFiscais() {
        return this.totaisAjusteApuracaoICMS.getVlTotalAjusteDebito();
    }

    /**
     * Sum of codes 23 and 26, both marked "D", rounded to 2 places.
     */
    private Double getValorTotalAjustesDebitos() {
        /*
         * O valor total dos “Ajustes a Débito” e “Estornos de Créditos” é o somatório dos seguintes códigos de apuração
         * e linhas da apuração do ICMS: • 3 – Estorno de créditos do código 2 da tabela 5.1.1: • 3.1 – Crédito
         * extemporâneo do estabelecimento relativo a este ajuste (código 21);. • 3.2- Estorno de débitos do código 1 da
         * tabela 5.1.1: • 3.1 – Débito extemporâneo do estabelecimento relativo a este ajuste (código 20) • 10 – Estorno
         * de crédito • 11 – Outros débitos
         */
        return DecimalUtil.somar(2, getValor(23, "D"), getValor(26, "D"));
    }

    private Double getValorTotalAjustesEstornosCreditos() {
        /*
         * Informar o valor total dos Ajustes a Crédito e Estornos de Débitos (código da apuração 3.2; 3.1; 4; 5.1.1; e
         * 5.2) relativos a este ajuste.
         */
        return this.totaisAjusteValorApuracao.getValorTotalAjustesEstornosCreditos();
    }

    private Double getValorTotalCreditosPorEntradaAquisicao() {
        /*
         * O valor do total dos créditos do período é o somatório dos créditos por “Entradas” e prestações de serviços
         * (linha 7); “Outros Créditos” (linha 12) e Crédito extemporâneo do estabelecimento (linha 13) bem como “Ajuste
         * a Crédito” (código 1, 3.1, 4, 5.1) e o valor correspondente ao “Estorno de Débitos” (código 2, 3.2, 3.1e 5.2)
         * da apuração do ICMS
         */
        return getValor(12, "C");
    }

    private Double getValorTotalCreditosDeDocumentosFiscais() {
        return this.totaisAjusteApuracaoICMS.getVlTotalAjusteCredito();
    }

    /**
     * Sum of codes 13 to 18, all marked "C", rounded to 2 places.
     */
    private Double getValorTotalAjustesCreditos() {
        /*
         * Informar o valor do total dos “Ajustes a Crédito” e “Estornos de Débitos “(código da apuração 3.1; 4; 5.1;
         * 5.2).
         */
        return DecimalUtil.somar(2, getValor(13, "C"), getValor(14, "C"),
                getValor(15, "C"), getValor(16, "C"), getValor(17, "C"),
                getValor(18, "C"));
    }

    private Double getValorTotalAjustesEstornosDebitos() {
        /*
         * Informar o valor total dos “Estornos de Débitos” e “Ajustes a Crédito” (código da apuração 3.1 e 3.2; 5.1 e
         * 5.2) relativos a este ajuste.
         */
        return this.totaisAjusteValorApuracao.getValorTotalAjustesEstornosDebitos();
    }

    private Double getValorTotalSaldoCredorPeriodoAnterior() {
        return getValor(11, "C");
    }

    private Double getValorTotalDeducoes() {
        return new Double(0.00);
    }

    /**
     * These sums use the other overload of DecimalUtil.somar, with the scale 4 as the last
     * argument.
     */
    private Double getSomaAjustesDebitos() {
        return DecimalUtil.somar(getValorTotalDebitosDeDocumentosFiscais(), getValorTotalAjustesDebitos(), 4);
    }

    private Double getSomaAjustesCreditos() {
        return DecimalUtil.somar(getValorTotalCreditosDeDocumentosFiscais(), getValorTotalAjustesCreditos(), 4);
    }

    /**
     * The saldo credor is reported only when credits are larger than debits. For example, debits
     * of 100 and credits of 130 give -30, so 30 is written; debits of 130 and credits of 100 give
     * 0.
     */
    private Double getSaldoTransportar() {
        Double resultadoSubtracao;

        /*
         * Valor do saldo credor a ser transportado para o período seguinte. Para sociedades com apuração normal do ICMS
         * de acordo com um livro de apuração (LAPI) de modelo aprovado pela UF:
         * 
         * VL_SLD_CREDOR_TRANSPORTAR = Fórmula: (VL_TOT_DEBITOS + VL_AJ_DEBITOS+ VL_ESTORNOS_CRED+ VL_TOT_DED + DEB_ESP -
         * [( VL_TOT_CREDITOS + VL_AJ_CREDITOS + VL_ESTORNOS_DEB + VL_SLD_CREDOR_ANT) - 0 ]) Quando o resultado da
         * subtração for maior ou igual a zero, o saldo credor é zero; caso contrário, é o valor absoluto do resultado.
         */
        Double valorTotalDebitos = getValorTotalDebitos();
        Double somaAjustesDebitos = getSomaAjustesDebitos();
        Double ajustesEstornosCreditos = getValorTotalAjustesEstornosCreditos();
        Double totalDeducoes = getValorTotalDeducoes();
        Double creditosPorEntradaAquisicao = getValorTotalCreditosPorEntradaAquisicao();
        Double somaAjustesCreditos = getSomaAjustesCreditos();
        Double ajustesEstornosDebitos = getValorTotalAjustesEstornosDebitos();
        Double saldoCredorPeriodoAnterior = getValorTotalSaldoCredorPeriodoAnterior();
        Double totalCreditos = DecimalUtil.somar(2, creditosPorEntradaAquisicao, somaAjustesCreditos, ajustesEstornosDebitos,
                saldoCredorPeriodoAnterior);
        Double ajustes = DecimalUtil.somar(2, valorTotalDebitos, somaAjustesDebitos, ajustesEstornosCreditos, totalDeducoes);

        // calcular total
        resultadoSubtracao = DecimalUtil.subtrair(ajustes, totalCreditos, 2).doubleValue();

        if (resultadoSubtracao >= 0) {
            return new Double(0.00);
        } else {
            return Math.abs(resultadoSubtracao);
        }
    }

    public String getIdentificador() {
        return "E110";
    }

    /**
     * This uses the totals passed to the constructor, the code 11 credor balance, the debit-side
     * ajustes and the document credit ajustes. When debits are 150 and credits are 100, the saldo is 50; when
     * credits are larger or equal, it is 0.
     */
    private Double getSaldoApurado() {
        Double resultadoSubtracao;

        /*
         * Valor do Saldo Devedor apurado neste período. Para sociedades com apuração do ICMS de outra forma, ou quando
         * houver saldo credor anterior (SLD_CREDOR_ANT), além da regra da conta gráfica entre créditos e débitos do
         * período, deve ser considerada a formula abaixo: VL_SLD_APURADO = ( VL_TOT_DEBITOS + VL_AJ_DEBITOS+
         * VL_ESTORNOS_CRED+ VL_TOT_DED,) - ( VL_TOT_CREDITOS+ VL_AJ_CREDITOS + VL_ESTORNOS_DEB + SLD_CREDOR_ANT).
         * Quando não houver saldo devedor, o valor é zero.
         */

        Double debitosApurados = this.vlTotDebitos;
        Double ajustesDebitosDocumentos = (getValorTotalDebitosDeDocumentosFiscais() == null ? 0 : getValorTotalDebitosDeDocumentosFiscais());
        Double ajustesDebitos = DecimalUtil.somar(2, ajustesDebitosDocumentos, getValorTotalAjustesDebitos());
        Double ajustesEstornosCreditos = getValorTotalAjustesEstornosCreditos();
        Double deducoesIcmsProprioEsubstituicaoTributaria = new Double(0);
        Double creditosApurados = this.vlTotCreditos;
        // getValorTotalCreditosDeDocumentosFiscais is called twice; a null result counts as zero.
        Double ajustesCreditos = (getValorTotalCreditosDeDocumentosFiscais() == null ? 0 : getValorTotalCreditosDeDocumentosFiscais());
        Double ajustesEstornosDebitos = new Double(0);
        Double creditoDespesaEmitidaPelaPropriaEmpresa = new Double(0);
        Double saldoCredorPeriodoAnterior = getValor(11, "C");

        Double ajustes = DecimalUtil.somar(2, creditosApurados, ajustesCreditos, ajustesEstornosDebitos,
                creditoDespesaEmitidaPelaPropriaEmpresa, saldoCredorPeriodoAnterior);
        Double totalDebitos = DecimalUtil.somar(2, debitosApurados, ajustesDebitos, ajustesEstornosCreditos,
                deducoesIcmsProprioEsubstituicaoTributaria);

        // calcular total
        resultadoSubtracao = DecimalUtil.subtrair(ajustes, totalDebitos, 2).doubleValue();

        if (resultadoSubtracao >= 0) {
            return new Double(0.00);
        } else {
            return resultadoSubtracao * -1;
        }
    }

    /**
     * Returns 0 when the code and direction are missing. A stored value that is itself null is
     * passed on as null.
     */
    private Double getValor(int cdTextoApuracao, String dmDebitoCredito) {
        ApuracaoIcmsKey key = new ApuracaoIcmsKey(cdTextoApuracao, dmDebitoCredito);
        ValorApuracao valorApuracao = this.mapaValores.get(key);

        if (valorApuracao == null) {
            return new Double(0);
        } else {
            return valorApuracao.getVlApuracao();
        }
    }

    /**
     * Map key for code and direction. equals and hashCode must stay consistent for HashMap
     * lookups. A key with a null field equals nothing, not even itself.
     */
    public class ApuracaoIcmsKey implements Comparable<ApuracaoIcmsKey>, Serializable {

        private Integer cdTextoApuracao;
        private String dmDebitoCredito;

        public ApuracaoIcmsKey(Integer cdTextoApuracao, String dmDebitoCredito) {
            this.cdTextoApuracao = cdTextoApuracao;
            this.dmDebitoCredito = dmDebitoCredito;
        }

        public Integer getCdTextoApuracao() {
            return cdTextoApuracao;
        }

        public void setCdTextoApuracao(Integer cdTextoApuracao) {
            this.cdTextoApuracao = cdTextoApuracao;
        }

        public String getDmDebitoCredito() {
            return dmDebitoCredito;
        }

        public void setDmDebitoCredito(String dmDebitoCredito) {
            this.dmDebitoCredito = dmDebitoCredito;
        }

        @Override
        public int compareTo(ApuracaoIcmsKey obj) {
            if (this.cdTextoApuracao != null && this.dmDebitoCredito != null) {
                if ((this.getCdTextoApuracao().compareTo(obj.getCdTextoApuracao()) == 0)
                        && (this.getDmDebitoCredito().compareTo(obj.getDmDebitoCredito()) == 0)) {
                    return 0;
                }
            }

            return 1;
        }

        public boolean equals(Object obj) {
            if (obj instanceof ApuracaoIcmsKey) {
                ApuracaoIcmsKey key = (ApuracaoIcmsKey) obj;
                if (this.cdTextoApuracao != null && this.dmDebitoCredito != null) {
                    if ((this.getCdTextoApuracao().compareTo(key.getCdTextoApuracao()) == 0)
                            && (this.getDmDebitoCredito().compareTo(key.getDmDebitoCredito()) == 0)) {
                        return true;
                    }
                }
            }

            return false;
        }

        public int hashCode() {
            return (this.cdTextoApuracao == null ? 1 : this.cdTextoApuracao.hashCode()) + (this.dmDebitoCredito == null ? 1 : this.dmDebitoCredito.hashCode());
        }
    }

}
