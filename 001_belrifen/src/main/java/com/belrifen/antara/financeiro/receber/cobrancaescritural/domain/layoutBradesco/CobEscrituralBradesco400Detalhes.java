package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBradesco;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

/**
 * Builds the Bradesco 400-column detail records. Address, CEP and values are held in fields and
 * overwritten for each installment, so one instance must not be used by two threads at once.
 */
public class CobEscrituralBradesco400Detalhes {

    private IndiceEconomico indice;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;
    private Agencia agencia;
    private ContaCorrente contaCorrente;
    private Double vlTitulo;
    private String nmEndereco;
    private String cep;
    private String complementoCep;
    private Double vlDesconto;

    public CobEscrituralBradesco400Detalhes(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getRemessaCobranca(), parameters.getIndice(), parameters.getListTitulos());
    }

    public CobEscrituralBradesco400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber) {
        this.indice = indice;
        this.listTitulosReceber = listTitulosReceber;
        // The parameter set and the current account come from the remittance itself, not from the
        // parameter object passed to the header.
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();

        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.agencia = contaCorrente.getAgencia();
    }

    /**
     * Método para gerar os registros de detalhe do Arquivo de Cobrança Escritural no layout do Bradesco
     */
    public String builder() {
        StringBuilder builder = new StringBuilder();

        // DETALHES/REGISTROS
        Integer nrRegistroLote = 2;

        // Records are numbered from 2 and each one is ended by CRLF. An empty list returns an
        // empty string.
        for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            // These two calls must run before anything is appended, because the fields they set
            // are used further down the same record.
            this.setDadosCliente(cliente);
            atribuiValoresTitulos(parcelaReceber);

            builder.append(EscrituralHelper.formatNumeric("1", 1)); //Código de Registro 1 - Transação
            builder.append(EscrituralHelper.formatNumeric(parametro.getNrConvenioDetalhe(), 19)); //Nº Inscrição da Empresa / Beneficiário;
            builder.append(EscrituralHelper.formatNumeric("0", 1)); //Zeros. Fica zero, não conv. de conta
            builder.append(EscrituralHelper.formatNumeric(9, 3));  //Cedente Variação Completar com zeros a esquerda quando a extensão for menor que três posições.
            builder.append(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5)); //Agência sem o digito verificador
            builder.append(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 7)); //Nro Conta Corrente
            builder.append(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente(), 1)); //Digito verificador da conta corrente
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25)); //uso da empresa
            builder.append(EscrituralHelper.formatNumeric("000", 3)); //Campo não prenchido 000
            // 001 Multa (% no campo abaixo) Código N0-002-Juros(% no campo abaixo) Demais Zeros
            builder.append(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro() != null && parametro.getVlTaxaJuro() > 0 ? "2" : "0", 1)); //Código juros = 0 Sem juros, demais conforme comentarios do Layout
            // The raw rate is passed on here even when it is null, so what gets written depends on
            // formatNumeric's handling of null.
            builder.append(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro(), 4)); //Taxa de juros
            builder.append(EscrituralHelper.formatNumeric("0", 11)); //Valor por dia (quando o juros for 003)
            builder.append(EscrituralHelper.formatNumeric("0", 1)); //Campo não prenchido 000
            builder.append(EscrituralHelper.formatNumeric("0", 10)); //Data para cobrança de Juros Tipo = 0002. Segundo ou terceiro mes. Segundo regra acima informada

            builder.append(EscrituralHelper.formatText(" ", 1)); //Brancos
            builder.append(EscrituralHelper.formatNumeric(" ", 1)); //Filler 00 99 (0 Protestar com)
            builder.append(EscrituralHelper.formatText(" ", 10)); //Brancos

            builder.append(EscrituralHelper.formatText(" ", 1)); //Indicador de Rateio de Crédito
            builder.append(EscrituralHelper.formatNumeric(" ", 1)); //Indicador de e-mail
            builder.append(EscrituralHelper.formatText("", 2)); //Parcela de Pagamento do Título - Segundo campos numero do título e parcela
            builder.append(EscrituralHelper.formatNumeric("01", 2)); //Identificação da ocorrência

            // The title number and installment number are joined with a hyphen, for example
            // 4512-1, in a 10-column field.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "-" + parcelaReceber.getNrParcela(), 10));//Número do Título (Fatura) no caso de DM incluir série, ex 007A-1, DM - Confirmar DM
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6));//Data de vencimento da Parcela
            builder.append(EscrituralHelper.formatNumeric(vlTitulo, 13)); //Valor da Parcela
            builder.append(EscrituralHelper.formatNumeric("000", 3)); //Banco Encarregado Cobrança Zeros
            builder.append(EscrituralHelper.formatNumeric("00000", 5)); //Agência depositária Zeros
            builder.append(EscrituralHelper.formatNumeric("01", 2)); //Espécie (01 Duplicata e 08 Nota Promissória)
            builder.append(EscrituralHelper.formatText("N", 1)); //"N" - Não Aceite, "A" - Aceite

            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6)); //Data da Emissão
            builder.append(EscrituralHelper.formatNumeric(parametro.getCdInstrucao1() == null ? "00" : parametro.getCdInstrucao1(), 2)); //1a Instrução
            builder.append(EscrituralHelper.formatNumeric(parametro.getCdInstrucao2() == null ? "00" : parametro.getCdInstrucao2(), 2)); //2ª Instrução

            // The per-day late fee is worked out from the installment value; a null percentage
            // writes zero.
            builder.append(EscrituralHelper.formatNumeric(parametro.getPeJurosMoraDias() != null ? calculaValor(parametro.getPeJurosMoraDias()) : 0D, 13));//Valor de mora por dia
            builder.append(EscrituralHelper.formatNumeric("000000", 6)); //Data limite para o concessão do Desconto

            builder.append(EscrituralHelper.formatNumeric(vlDesconto, 13)); //Valor/Percentual a ser concedido

            builder.append(EscrituralHelper.formatNumeric("0", 13)); //Valor do IOF a ser recolhido
            builder.append(EscrituralHelper.formatNumeric("0", 13)); //Valor do abarimento concedido
            builder.append(EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(cliente.getDmCnpjCpf()) ? "01" : "02", 2)); //Código para Identificação do Cad. Tributário
            builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 14)); //Identif. Ins. (N°) do Cad. Sacado

            builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40)); //Nome do Pagador
            builder.append(EscrituralHelper.formatText(this.nmEndereco, 40)); //Endereço Completo

            builder.append(EscrituralHelper.formatText("", 12)); //Brancos
            builder.append(EscrituralHelper.formatNumeric(cep, 5)); //CEP
            builder.append(EscrituralHelper.formatNumeric(complementoCep, 3)); //Sufixo do CEP
            builder.append(EscrituralHelper.formatText("", 60)); //Sacador Avalista Brancos(60 posições)

            builder.append(EscrituralHelper.formatNumeric(nrRegistroLote, 6)); //Nº Seqüencial do Pagamento

            builder.append("\r\n");
            nrRegistroLote++;
        }

        return builder.toString();
    }

    /**
     * Applies the monthly percentage to the title value and divides by 30, rounding to two
     * decimals at each step. Example: a value of 300.00 at 3% gives 9.00, then 0.30 per day. A
     * zero or negative percentage gives 0.0.
     */
    private Double calculaValor(Double peJurosMoraDias) {
        if (peJurosMoraDias > 0) {
            Double vlDiario = DecimalUtil.multiplicar(this.vlTitulo, (peJurosMoraDias / 100), 2);
            return DecimalUtil.dividir(vlDiario, 30, 2);
        } else {
            return 0.0;
        }
    }

    /**
     * The billing address wins when present. Otherwise the main address is built as street, a
     * comma and the number, for example "Rua A, 10", with its own CEP parts.
     */
    private void setDadosCliente(Pessoa cliente) {
        final EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();

        if (enderecoCobranca != null) {
            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
        } else {
            this.nmEndereco = cliente.getNmEndereco() + ", " + cliente.getNrEndereco();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
        }
    }

    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        this.vlTitulo = parcelaReceber.getVlTitulo(indice);
        // The discount is always zero, so the discount field is always written as zeros.
        this.vlDesconto = 0.0d;
    }
}
