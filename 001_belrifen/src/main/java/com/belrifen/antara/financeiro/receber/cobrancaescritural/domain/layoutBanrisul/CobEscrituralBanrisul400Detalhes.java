/*
 * Builds the detail records of a Banrisul 400-column remittance file, one fixed-width line per
 * receivable instalment in the given list, each ended by CRLF. All text is built once in the
 * constructor and stored; toString only returns it. Values come from the instalment, its title,
 * the client and the collection parameters, with client address data read through
 * CobEscrituralDadosCobranca. The protest instruction and protest-days fields share one gate,
 * podeUsarNrDiasProtesto, so they are either both filled or both blank. The interest rate field
 * comes from getPeJuros.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBanrisul;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CobEscrituralDadosCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class CobEscrituralBanrisul400Detalhes {

    /**
     * All detail lines joined in order; an empty instalment list leaves it as an empty string.
     */
    private String transacao;

    public CobEscrituralBanrisul400Detalhes(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getRemessaCobranca(), parameters.getIndice(), parameters.getListTitulos(), parameters.getEmpresa(), parameters.getParametro());
    }

    /**
     * Does the whole build here, so the list and parametro must be non-null before construction.
     */
    public CobEscrituralBanrisul400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa, ParametroCobrancaEscritural parametro) {
        StringBuilder builder = new StringBuilder();
        // Starts at 2 because sequence 1 is used by the header record; the third instalment gets
        // 000004.
        int seq = 2;

        for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            CobEscrituralDadosCobranca dadosCobranca = new CobEscrituralDadosCobranca(cliente);

            // Read again for every instalment, but the value is the same each time. It is appended
            // at 51 without width formatting, so its length is not adjusted here.
            String cdCarteira = parametro.getCarteiraCobranca().getCdCarteiraCobranca();

            builder.append("1"); // Cód Registro
            builder.append(EscrituralHelper.formatText(" ", 16)); // Identificação do Sacado
            builder.append(EscrituralHelper.formatNumeric(parametro.getContaCorrente().getAgencia().getCdAgencia(), 4)); // Nro Agencia Cedente
            builder.append(EscrituralHelper.formatNumeric(parametro.getNrConvenio(), 9)); // Código Cedente

            builder.append(EscrituralHelper.formatText(" ", 7)); // campo reservado
            // Joins the title id and the instalment id, e.g. title 123, instalment 4 gives
            // "123-4", formatted to 25 columns.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25)); //Nº de controle no sistema do cedente
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTxNossoNumero(), 10));// Nosso Número
            builder.append(EscrituralHelper.formatText(" ", 32)); // campo reservado
            builder.append(EscrituralHelper.formatText(" ", 3)); // campo reservado

            builder.append(cdCarteira); //Carteira de Cobrança
            builder.append("01"); //Código da ocorrência
            // Title number, a slash and the trimmed instalment number, e.g. "55/2", formatted to
            // 10 columns.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber() + "/" + parcelaReceber.getNrParcelaReceber().trim(), 10)); // Nº do documento
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6)); //Data de vencimento do título (ddmmaa)
            // Uses the balance computed with the given index, not the original title amount.
            builder.append(EscrituralHelper.formatNumeric(parcelaReceber.getVlSaldo(indice), 13)); //Valor do título
            builder.append("041"); //Nº do banco cobrador(041)
            builder.append(EscrituralHelper.formatText(" ", 5)); //Brancos

            builder.append("06"); //Código da espécie
            builder.append("A"); //Aceite
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6)); //Data de emissão

            // Gives "09" only when podeUsarNrDiasProtesto passes; otherwise a single blank is
            // formatted to 2 columns.
            builder.append(EscrituralHelper.formatText(verificaNrDiasProtesto(parametro, cdCarteira), 2));//Instrução de protesto ("09" quando permitido)
            builder.append(EscrituralHelper.formatText(" ", 2)); // Brancos

            builder.append(EscrituralHelper.formatText(verificaJurosMoraDia(parametro, cdCarteira), 1));//Código juros moras. 1- Valor por dia, 2- Taxa mensal e 3 - Isenta.
            // getPeJuros already returns a 12-column numeric string, so it is appended as is.
            builder.append(getPeJuros(parametro, cdCarteira));//Taxa de juros
            builder.append(EscrituralHelper.formatText(" ", 6));//Brancos

            builder.append(EscrituralHelper.formatText(" ", 13));//Desconto ate a data limite- Desconto
            builder.append(EscrituralHelper.formatText(" ", 5));//Brancos

            builder.append(EscrituralHelper.formatText(" ", 2));//Valor do IOF
            builder.append(EscrituralHelper.formatText(" ", 6));//Valor do abatimento
            builder.append(EscrituralHelper.formatText(" ", 13));//Valor do abatimento

            // Only "F" maps to "01"; any other value, including null, maps to "02".
            builder.append("F".equals(cliente.getDmIdentificaPessoa()) ? "01" : "02"); //Código inscrição Pessoa CPF ou CNPJ
            builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 14));// CPF ou CNPJ
            builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 35));//Nome do pagador (razão social)

            builder.append(EscrituralHelper.formatText(" ", 5));//Brancos
            builder.append(EscrituralHelper.formatText(dadosCobranca.getNmEndereco(), 40));//Nome do pagador (Endereço)

            builder.append(EscrituralHelper.formatText(" ", 7));//Brancos
            builder.append(EscrituralHelper.formatText(" ", 3));

            builder.append("  ");//Brancos
            builder.append(EscrituralHelper.formatNumeric(dadosCobranca.getCep(), 5));//CEP
            builder.append(EscrituralHelper.formatNumeric(dadosCobranca.getComplementoCep(), 3));//Complemento CEP
            builder.append(EscrituralHelper.formatText(dadosCobranca.getCidade().getNmCidade(), 15));//Cidade
            builder.append(EscrituralHelper.formatText(dadosCobranca.getCdEstadoIbge(), 2));//Unidade da federação
            builder.append(EscrituralHelper.formatText(" ", 4));//Brancos
            builder.append(EscrituralHelper.formatText(" ", 2));
            builder.append(EscrituralHelper.formatText(" ", 12));

            // Days with zero padding, e.g. "5" becomes "05", or a blank when the gate at 111
            // fails.
            builder.append(EscrituralHelper.formatText(getNrDiasProtesto(parametro, cdCarteira), 2));
            builder.append(EscrituralHelper.formatText(" ", 23));
            // Post-increment writes the current number first, then advances for the next
            // instalment.
            builder.append(EscrituralHelper.formatNumeric(seq++, 6));
            builder.append("\r\n");
        }

        this.transacao = builder.toString();
    }

    private String verificaNrDiasProtesto(ParametroCobrancaEscritural parametro, String cdCarteira) {
        if (podeUsarNrDiasProtesto(parametro, cdCarteira)) {
            return "09";
        } else return " ";
    }

    /**
     * The checks short-circuit, so a blank value is never parsed. For a valid portfolio, "2" gives
     * false and "10" gives true; a non-numeric value makes new Integer throw
     * NumberFormatException.
     */
    private boolean podeUsarNrDiasProtesto(ParametroCobrancaEscritural parametro, String cdCarteira) {
        return ehCarteiraValida(cdCarteira) && StringUtils.isNotBlank(parametro.getNrDiasProtesto()) && new Integer(parametro.getNrDiasProtesto()) >= 3;
    }

    /**
     * Uses the same gate as verificaNrDiasProtesto. leftPad only pads, so "10" stays "10" and "7"
     * becomes "07".
     */
    private String getNrDiasProtesto(ParametroCobrancaEscritural parametro, String cdCarteira) {
        if (podeUsarNrDiasProtesto(parametro, cdCarteira)) {
            return StringUtils.leftPad(parametro.getNrDiasProtesto(), 2, "0");
        } else return " ";
    }

    /**
     * Rebuilt on each call. Portfolios N, R, S and X block protest; any other code, including
     * null, is accepted.
     */
    private boolean ehCarteiraValida(String cdCarteira) {
        Set<String> setCarteirasNaoPermitidas = new HashSet<>();
        setCarteirasNaoPermitidas.add("N");
        setCarteirasNaoPermitidas.add("R");
        setCarteirasNaoPermitidas.add("S");
        setCarteirasNaoPermitidas.add("X");

        return !setCarteirasNaoPermitidas.contains(cdCarteira);
    }

    /**
     * Ignores both arguments and always returns "1".
     */
    private String verificaJurosMoraDia(ParametroCobrancaEscritural parametro, String cdCarteira) {
        return "1"; // Tipo Juros de mora: 1 (valor/dia), 2 (taxa mensal), 3 (isento)
    }

    private String getPeJuros(ParametroCobrancaEscritural parametro, String cdCarteira) {
        // A null rate becomes 0.0. Otherwise the Optional always holds the rate, so its orElse is
        // never used.
        Double peJuros = parametro.getVlTaxaJuro() == null ? 0.0 : Optional.of(parametro.getVlTaxaJuro()).orElse(0.0);
        // The rate is passed to DecimalUtil.arredondar with scale 2, then formatted to 12 numeric
        // columns.
        return EscrituralHelper.formatNumeric(DecimalUtil.arredondar(peJuros, 2), 12);
    }

    @Override
    public String toString() {
        return this.transacao;
    }
}
