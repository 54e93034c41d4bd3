/*
 * Builds the detail lines of an Itaú 400-position remittance, one line per receivable installment,
 * each ending in CRLF. builder walks the installment list. For each installment it first loads the
 * client's address into instance fields through setDadosCliente, which also sets the state code,
 * and loads the balance into vlTitulo, then writes the columns. Those fields therefore hold only
 * the current installment's data and must be refreshed before each line. The company, agency,
 * account and charging parameters come from the remittance in the constructor, and lines are
 * numbered from 2 upward in the last column.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

//ITAU
public class CobEscrituralItau400Detalhes {

    private IndiceEconomico indice;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;
    private Empresa empresa;
    private Agencia agencia;
    /**
     * Balance of the installment being written. atribuiValoresTitulos sets it, and both the value
     * column and calculaValorMoraDia read it.
     */
    private Double vlTitulo;
    /**
     * This field and the address fields below are overwritten for every installment; cidade may
     * stay null when the address has no city.
     */
    private Cidade cidade;
    private String cdEstadoIbge;
    private String nmEndereco;
    private String nmBairro;
    private String cep;
    private String complementoCep;
    private ContaCorrente contaCorrente;

    /**
     * Unpacks the parameter bundle and delegates to the four-argument constructor.
     */
    public CobEscrituralItau400Detalhes(StringCobrancaEscrituralParameters parameters){
        this(parameters.getRemessaCobranca(), parameters.getIndice(), parameters.getListTitulos(), parameters.getEmpresa());
    }

    /**
     * The agency is read from the remittance's account, so that account must be set on the
     * remittance before construction.
     */
    public CobEscrituralItau400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa){
        this.indice = indice;
        this.listTitulosReceber = listTitulosReceber;
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.empresa = empresa;
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.agencia = contaCorrente.getAgencia();
    }

    public String builder() {

        // The widths appended for one installment add up to 400 positions before the CRLF, so
        // changing any width shifts every later column.
        StringBuilder builder = new StringBuilder();
        // Starts at 2 because the 400-position header writes sequence 000001. It rises by one per
        // installment, so three installments get 000002, 000003 and 000004.
        Integer nrRegistroLote = 2;

        // An empty list leaves the builder empty and returns an empty string.
        for ( TituloParcelaReceber parcelaReceber : this.listTitulosReceber ) {

            //Setar dados do cliente
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            setDadosCliente(cliente);

            //Setar valores Titulos
            atribuiValoresTitulos(parcelaReceber);

            //escrever
            builder.append(EscrituralHelper.formatNumeric("1", 1));
            builder.append(EscrituralHelper.formatNumeric("02", 2));
            builder.append(EscrituralHelper.formatNumeric(this.empresa.getNrCnpjCpf(), 14));
            builder.append(EscrituralHelper.formatNumeric(this.agencia.getCodigoAgenciaFormatado(), 4));
            builder.append(EscrituralHelper.formatNumeric("00", 2));
            builder.append(EscrituralHelper.formatNumeric(this.contaCorrente.getNrContaCorrenteFormatado(), 5));
            builder.append(EscrituralHelper.formatNumeric(this.contaCorrente.getDigitoVerificadorContaCorrente(), 1));
            builder.append(EscrituralHelper.formatText("", 4));
            builder.append(EscrituralHelper.formatNumeric("", 4));
            // Identifier made of the title id and the installment id joined by a dash; for
            // example, title 123 and installment 7 give "123-7" in a 25-character column.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25));
            builder.append(EscrituralHelper.formatNumeric("00000000", 8));
            builder.append(EscrituralHelper.formatNumeric("0000000000000", 13));
            builder.append(EscrituralHelper.formatNumeric("112", 3));
            builder.append(EscrituralHelper.formatText("", 21));
            builder.append(EscrituralHelper.formatText("1", 1));
            builder.append(EscrituralHelper.formatNumeric("01", 2));
            // The same dash joining, this time of the title number and the installment number,
            // fitted into only 10 characters.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "-" + parcelaReceber.getNrParcela(), 10));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6));
            // Writes the balance set by atribuiValoresTitulos for this installment, with 2
            // decimals in a 13-wide column.
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(vlTitulo, 13,2));
            builder.append(EscrituralHelper.formatNumeric("341", 3));
            builder.append(EscrituralHelper.formatNumeric("00000", 5));
            builder.append(EscrituralHelper.formatText("01", 2));
            builder.append(EscrituralHelper.formatText("N", 1));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6));
            // A missing instruction code is written as empty text instead of causing a failure.
            builder.append(EscrituralHelper.formatText(this.parametro.getCdInstrucao1() != null ? this.parametro.getCdInstrucao1():"", 2));
            builder.append(EscrituralHelper.formatText(this.parametro.getCdInstrucao2() != null ? this.parametro.getCdInstrucao2():"", 2));
            // Depends on vlTitulo already holding this installment's balance, which is why
            // atribuiValoresTitulos runs before the columns are written.
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(calculaValorMoraDia(), 13, 2));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtCobrarJuros(), 6));
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(parcelaReceber.getVlDesconto(), 13, 2));
            builder.append(EscrituralHelper.formatNumeric("", 13)); //valor do IOF
            builder.append(EscrituralHelper.formatNumeric("", 13)); //Valor abatimento
            // An identification of "F" maps to "01"; any other value, null included, maps to "02".
            builder.append(EscrituralHelper.formatNumeric(getDmInscricao(cliente.getDmIdentificaPessoa()),2));
            builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(),14));
            builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 30));
            builder.append(EscrituralHelper.formatText("",10));
            builder.append(EscrituralHelper.formatText(this.nmEndereco,40));
            builder.append(EscrituralHelper.formatText(this.nmBairro,12));

            // With no CEP, both the five-digit and the three-digit columns are zero-filled and
            // complementoCep is not used.
            if (cep == null || cep.isEmpty()){
                builder.append(EscrituralHelper.formatNumeric(0, 5));
                builder.append(EscrituralHelper.formatNumeric(0, 3));
            } else {
                builder.append(EscrituralHelper.formatNumeric(this.cep, 5));
                builder.append(EscrituralHelper.formatNumeric(this.complementoCep, 3));
            }

            // A null city writes a blank city column.
            builder.append(EscrituralHelper.formatText(cidade != null ? cidade.getNmCidade():" ", 15));
            builder.append(EscrituralHelper.formatText(this.cdEstadoIbge,2));
            builder.append(EscrituralHelper.formatText(this.empresa.getNmRazaoSocial(), 30));
            builder.append(EscrituralHelper.formatText(" ", 4));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtCobrarJuros(), 6));
            builder.append(EscrituralHelper.formatNumeric(this.parametro.getNrDiasProtesto(), 2));
            builder.append(EscrituralHelper.formatText(" ", 1));
            // Sequence of this line, 2 for the first installment.
            builder.append(EscrituralHelper.formatNumeric(nrRegistroLote, 6));
            builder.append("\r\n");

            nrRegistroLote++;
        }

        return builder.toString();

    }

    /**
     * 1° - Multiplicar o valor do título pelo percentual de juros de mora
     * 2° - Dividir o resultado por 30
     *
     * @return Double
     */
    private Double calculaValorMoraDia(){
        // Multiplies the balance by the monthly percentage, then divides by 30, with 2 passed to
        // each DecimalUtil step. For example, a balance of 1000.00 at 3 percent gives 30.00, and
        // then 1.00 per day.
        Double vlMensal = DecimalUtil.multiplicar(vlTitulo, (this.parametro.getPeJurosMoraDias().doubleValue() / 100.0), 2);
        return DecimalUtil.dividir(vlMensal, 30, 2);
    }

    /**
     * The billing address wins when present; otherwise the client's own address fields are used.
     * Both paths set the state code afterwards, so it matches the chosen city.
     */
    private void setDadosCliente(Pessoa cliente){
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        if ( enderecoCobranca != null) {
            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.nmBairro = enderecoCobranca.getTxBairro();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
            this.cidade = enderecoCobranca.getCidade();
            defineUnidadeFederativa();
        } else {
            this.nmEndereco = cliente.getNmEndereco();
            this.nmBairro = cliente.getNmBairro();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
            this.cidade = cliente.getCidade();
            defineUnidadeFederativa();
        }
    }

    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        // The balance is taken through the economic index given to the constructor.
        vlTitulo = parcelaReceber.getVlSaldo(this.indice);
    }

    /**
     * Prefers the IBGE state code of the city's municipality, then the federative unit code. It
     * stores an empty string when neither is present or when the city is null.
     */
    private void defineUnidadeFederativa(){
        if ( cidade != null ) {
            if ( cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null ) {
                cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if (cidade.getUnidadeFederativa() != null){
                cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            }else {
                cdEstadoIbge = "";
            }
        } else {
            cdEstadoIbge = "";
        }
    }

    private String getDmInscricao(String dmIdentificacao){
        return "F".equals(dmIdentificacao) ? "01" : "02";
    }

}
