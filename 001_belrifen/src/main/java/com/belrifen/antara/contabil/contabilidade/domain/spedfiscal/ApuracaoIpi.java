/*
 * Produces the E520 line of the IPI apuracao from a list of apuracao values indexed by text code
 * and debit/credit side. The constructor loads the map once, and toString then reads fixed
 * code/side pairs through getValor, sums some of the pairs, and writes eight columns in a fixed
 * order with the identifier first. Missing pairs count as zero, so the line keeps all its columns
 * even for an empty list.
 */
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

public class ApuracaoIpi implements Registro {
    
    // Códigos de apuração de outros débitos/créditos e estornos do IPI
    public static final int _4_ESTORNO_DE_DEBITOS = 4;
    /**
     * The same four codes appear as literals in AjusteApuracaoIPIFactory, so its E530 details
     * break down the two columns built from these constants.
     */
    public static final int _12_OUTROS_DEBITOS = 12;
    public static final int _5_OUTROS_CREDITOS = 5;
    public static final int _10_ESTORNO_DE_CREDITO = 10;

    private Map<ApuracaoIpiKey, ValorApuracao> mapaValores = new HashMap<ApuracaoIpiKey, ValorApuracao>();

    // valores apurados efetivos
    private Double vlTotDebitos;
    private Double vlTotCreditos;

    public ApuracaoIpi(List<ValorApuracao> valoresApuracaoIpi, Double vlTotCreditosIpi, Double vlTotDebitosIpi) {
        for (ValorApuracao valorApuracao : valoresApuracaoIpi) {
            ApuracaoIpiKey key = new ApuracaoIpiKey(valorApuracao.getTextoApuracao().getCdTextoApuracao(), valorApuracao.getDmDebitoCredito());
            // One value is kept per code/side pair; a later entry with the same pair replaces the
            // earlier one.
            this.mapaValores.put(key, valorApuracao);
        }
        this.vlTotCreditos = vlTotCreditosIpi;
        this.vlTotDebitos = vlTotDebitosIpi;
    }

    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The line is positional, so reordering these appendColumn calls shifts every later field.
        writer.appendColumn(getIdentificador());
        
        // Valor do saldo credor transferido do período anterior.
        writer.appendColumn(SpedHelper.formatDecimal(getValor(7, "C")));
        
        // Valor total dos débitos por “Saídas” e prestações com débito do imposto.
        writer.appendColumn(SpedHelper.formatDecimal(getDebitoIPI()));
        
        // Valor total dos créditos por “Entradas” e prestações com crédito do imposto.
        writer.appendColumn(SpedHelper.formatDecimal(getCreditoIPI()));
        
        // Valor total dos «Outros débitos» e «Estornos de Créditos»
        Double vlOutrosDebitos = DecimalUtil.somar(2, getValor(_12_OUTROS_DEBITOS, "D"), getValor(_10_ESTORNO_DE_CREDITO, "D"));
        // Example: 12/D of 30.00 and 10/D of 5.50 give 35.50; if either pair is missing it counts
        // as 0.
        writer.appendColumn(SpedHelper.formatDecimal(vlOutrosDebitos));
        
        // Valor total dos «Outros Créditos» e «Estornos de Débito»
        Double outrosCreditos = DecimalUtil.somar(2, getValor(_5_OUTROS_CREDITOS, "C"), getValor(_4_ESTORNO_DE_DEBITOS, "C"));
        writer.appendColumn(SpedHelper.formatDecimal(outrosCreditos));
        
        // Valor total das deduções.
        writer.appendColumn(SpedHelper.formatDecimal(getValor(17, "C")));
        
        // Valor do imposto a recolher ou saldo credor a transportar para o período seguinte.
        writer.appendColumn(SpedHelper.formatDecimal(getValor(16, "D")));
        return writer.toString();
    }

    private Double getDebitoIPI() {
        // Sum of codes 3 and 9 on the D side; with only 3/D present, e.g. 200.00, the column is
        // 200.00.
        return DecimalUtil.somar(2, getValor(3, "D"), getValor(9, "D"));
    }
    
    private Double getCreditoIPI() {
        // Credits column: codes 1 and 2 on the C side, each defaulting to zero when absent.
        return DecimalUtil.somar(2, getValor(1, "C"), getValor(2, "C"));
    }

    public String getIdentificador() {
        return "E520";
    }

    /**
     * Builds a lookup key for the pair; returns 0 for an absent pair, otherwise the stored
     * ValorApuracao amount.
     */
    private Double getValor(int cdTextoApuracao, String dmDebitoCredito) {
        ApuracaoIpiKey key = new ApuracaoIpiKey(cdTextoApuracao, dmDebitoCredito);
        ValorApuracao valorApuracao = this.mapaValores.get(key);

        if (valorApuracao == null) {
            return new Double(0);
        } else {
            return valorApuracao.getVlApuracao();
        }
    }

    /**
     * Composite map key of text code and side; equality needs both of this key's fields non-null
     * and equal to the other key's.
     */
    public class ApuracaoIpiKey implements Comparable<ApuracaoIpiKey>, Serializable {

        private Integer cdTextoApuracao;
        private String dmDebitoCredito;

        public ApuracaoIpiKey(Integer cdTextoApuracao, String dmDebitoCredito) {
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
        public int compareTo(ApuracaoIpiKey obj) {
            if (this.cdTextoApuracao != null && this.dmDebitoCredito != null) {
                if ((this.getCdTextoApuracao().compareTo(obj.getCdTextoApuracao()) == 0)
                        && (this.getDmDebitoCredito().compareTo(obj.getDmDebitoCredito()) == 0)) {
                    return 0;
                }
            }

            return 1;
        }

        public boolean equals(Object obj) {
            if (obj instanceof ApuracaoIpiKey) {
                ApuracaoIpiKey key = (ApuracaoIpiKey) obj;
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
            // The hash is the sum of the two parts, and a null field adds 1 instead of its hash;
            // (12, "D") gives 12 + 68 = 80 and (7, "C") gives 7 + 67 = 74.
            return (this.cdTextoApuracao == null ? 1 : this.cdTextoApuracao.hashCode()) + (this.dmDebitoCredito == null ? 1 : this.dmDebitoCredito.hashCode());
        }
    }

}
