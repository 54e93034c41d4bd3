/*
 * Builds one detail line of segment P for a receivable instalment in a collection remittance. The
 * constructor takes the account, agency, portador code, parameters and the document id from the
 * RemessaCobranca and the TituloParcelaReceber. toString recomputes the instalment balance and
 * then appends forty-two columns in a fixed order through LineWriterPagCobEscritural; every branch
 * appends exactly one value per column, and the widths add up to 240. Several columns depend on
 * the bank, checked through IdentificaPortador, or on isRemessaComBoleto, which changes the nosso
 * número, the carteira and the document and print type columns.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.BoletoBancoBrasil;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCnab240DetalheP extends RegistroPagCobEscritural {

    /**
     * Position of this line inside the batch, set by the caller and written in 5 columns.
     */
    private Integer             nrRegistroLote;
    /**
     * Not set by the constructor; atribuiValoresTitulos fills it at the start of every toString,
     * so it holds the balance at the time the line is written.
     */
    private Double              vlTitulo;
    private Agencia             agencia;
    private IndiceEconomico     indice;
    private ContaCorrente       contaCorrente;
    private RemessaCobranca     remessaCobranca;
    private TituloParcelaReceber parcelaReceber;
    private ParametroCobrancaEscritural parametro;
    private Integer             cdPortador;
    /**
     * Each record gets its own instance, used only to compute the Banco do Brasil nosso número
     * when a boleto goes with the remittance.
     */
    private BoletoBancoBrasil   boletoBancoBrasil = new BoletoBancoBrasil();
    private String              nrConvenioBoleto;
    /**
     * The instalment id as text, passed to the Banco do Brasil nosso número calculation.
     */
    private String              nrDocumento;
    /**
     * Must not be null: every toString unboxes it in the carteira branch, so a null throws
     * NullPointerException there.
     */
    private Boolean isRemessaComBoleto;


    /**
     * Reads every value at once, so a null remessa account, agency, portador,
     * ParametroCobrancaEscritural or instalment id throws NullPointerException during
     * construction.
     */
    public CobEscrituralCnab240DetalheP(RemessaCobranca remessaCobranca, IndiceEconomico indice,
            TituloParcelaReceber parcelaReceber,Integer nrRegistroLote,Boolean isRemessaComBoleto){
        this.nrRegistroLote = nrRegistroLote;
        this.indice = indice;
        this.parcelaReceber = parcelaReceber;
        this.remessaCobranca = remessaCobranca;
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.agencia = remessaCobranca.getContaCorrente().getAgencia();
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.cdPortador = remessaCobranca.getContaCorrente().getAgencia().getPortador().getCdPortador();
        this.nrConvenioBoleto = parametro.getNrConvenioBoleto();
        this.nrDocumento = parcelaReceber.getIdTituloParcelaReceber().toString();
        this.isRemessaComBoleto = isRemessaComBoleto;

    }

    @Override
    public String toString() {

        LineWriterPagCobEscritural lineWriter = new LineWriterPagCobEscritural(cdPortador);
        // Must run before column 21 is written, because vlTitulo is set only here; each call to
        // toString reads the balance again with the same indice.
        atribuiValoresTitulos(parcelaReceber);

        lineWriter.appendColumn(EscrituralHelper.formatNumeric(cdPortador,3), "");                                    //1  - Código do Banco na Compensação
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("0001",4), "");                                                                //2  - Lote de Serviço
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("3",1), "3");                                                                          //3  - Tipo de Registro
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote,5), "3");                                                     //4  - Nr.Sequencial do Registro no Lote
        lineWriter.appendColumn(EscrituralHelper.formatText("P",1),"P");                                                                             //5 - Código Segmento do Registro Detalhe
        lineWriter.appendColumn(EscrituralHelper.formatText("",1),"");                                                                                //6 - Reservado (uso Banco)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("01",2), "");                                                                          //7 - Código de Movimento Remessa (01)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(),5), "");                                   //8 - Agência Mantenedora da Conta
        lineWriter.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1), "");                                            //9 - Dígito Verif. Ag.Mantenedora da Conta
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(),12), "");                          //10 - Número da Conta Corrente
        lineWriter.appendColumn(EscrituralHelper.formatText(contaCorrente.getDigitoVerificadorContaCorrente(), 1), "");                        //11 - Dígito Verificador da Conta
        lineWriter.appendColumn(EscrituralHelper.formatText("",1), "");                                                                          //12 - na 03 vale 'X')
        // The order of checks matters: Votorantim comes first, and Banco do Brasil with boleto is
        // tested before plain Banco do Brasil, otherwise the boleto branch could never run. Any
        // other bank gets a 12-zero literal written as text into the 20-wide column.
        if (IdentificaPortador.isVotorantim(contaCorrente)){
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(parcelaReceber.getNrTituloBanco(), 20), "");                                  //13 - Nosso Número
        }else if (IdentificaPortador.isBancoBrasil(contaCorrente) && isRemessaComBoleto) {
            // Built from the agreement number in the parameters and the instalment id, e.g.
            // convenio plus document "910".
            String nossoNr = boletoBancoBrasil.calculaNossoNumeroComDigito(nrConvenioBoleto, nrDocumento);
            lineWriter.appendColumn(EscrituralHelper.formatText(nossoNr, 20), "");
        }else if (IdentificaPortador.isBancoBrasil(contaCorrente)){
            // Banco do Brasil without a boleto sends twenty zeros.
            lineWriter.appendColumn(EscrituralHelper.formatText("00000000000000000000",20), "0");
        } else {lineWriter.appendColumn(EscrituralHelper.formatText("000000000000", 20), "");}                                                     //13 - Nosso Número
        // Only Banrisul without a boleto takes the carteira from cdCarteiraCobranca; every other
        // case, Banrisul with a boleto included, uses the carteira type value. Column 15 is 1 in
        // both branches. This isBanrisul overload takes the portador code, while the later checks
        // pass the account.
        if (!isRemessaComBoleto && IdentificaPortador.isBanrisul(cdPortador)){
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getCdCarteiraCobranca(),1), "");     //14 - Código da Carteira("1"- Simples) ("0"-Rápida com Registro) ("3" -Eletrônica c/Registro)
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(1,1), "");                                                               //15 - Cadastramento (01-Com Cadastro)
        }else{
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(),1), "");     //14 - Código da Carteira("1"- Simples) ("0"-Rápida com Registro) ("3" -Eletrônica c/Registro)
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(1,1), "");
        }                                                                                                                                 //15 - Cadastramento (01-Com Cadastro)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(1,1), "");                                                                           //16 - Cadastramento Distribuição(1 - Cobrança Simples)
        // With a boleto, columns 17 and 18 are both "2"; without one, both are "1".
        if (isRemessaComBoleto){lineWriter.appendColumn(EscrituralHelper.formatText("2", 1), "");                                // 17 - Tipo Documento ('1' - Tradicional; '2' - Etrônica)
        } else {lineWriter.appendColumn(EscrituralHelper.formatText("1", 1), "");}                                                                // 17 - Tipo Documento ('1' - Tradicional; '2' - Etrônica)
        if (isRemessaComBoleto){lineWriter.appendColumn(EscrituralHelper.formatText("2", 1), "");                                // 18 - Identificação da Impressão ('1' - Banco; '2' - Empresa)
        } else{lineWriter.appendColumn(EscrituralHelper.formatText("1", 1), ""); }                                                        // 18 - Identificação da Impressão ('1' - Banco; '2' - Empresa)
        // Joins the title number and the instalment number with a slash, e.g. title 1234 and
        // instalment 2 give "1234/2", placed in 15 columns.
        lineWriter.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "/" + parcelaReceber.getNrParcela(),15), "");                                                       //19 - Número do Documento do cliente
        lineWriter.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");                                      //20 - Data de Vencimento do Título
        // The balance computed by atribuiValoresTitulos at the start of this call.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(vlTitulo, 15), "");                                                           //21 - Valor Nominal do Título
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 5), "");                                                             //22 - Agência encarregada de receber.
        lineWriter.appendColumn(EscrituralHelper.formatText("", 1), "");                                                                              //23 - 0 se CNPJ 1 se CPF (da agencia cobradora)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getTxEspecieTitulo(), 2), "");                           //24 - Espécie do Título
        // Writes "A" only when dmAceite is SimNao.SIM; any other value, null included, gives "N".
        lineWriter.appendColumn(EscrituralHelper.formatText(remessaCobranca.getDmAceite() == SimNao.SIM ? "A" : "N", 1), "");       //25 - Visto aceite
        lineWriter.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getTituloReceber().getDtEmissao(), 8), "");         //26 - Data de Emissão do Título
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");                                                                //27 - Código do Juros de Mora
        // Votorantim uses the due date here; the other banks use dtCobrarJuros.
        lineWriter.appendColumn(EscrituralHelper.formatLocalDate(IdentificaPortador.isVotorantim(contaCorrente) ? parcelaReceber.getDtVencimento() : parcelaReceber.getDtCobrarJuros(), 8), "");                         //28 - Data Juros de Mora
        // The rate comes from the collection parameters, not from the instalment.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro(), 15), "");        //29 - Juros de Mora por Dia/Taxa
        // Columns 30 to 34 are written empty, so no discount, IOF or abatimento value is sent.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 1), "");                                                        //30 - Código do Desconto 1º - "1" - Valor Fixo At Data Informada
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 8), "");                                                     //31 - Data de Desconto 1
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 15), "");                                                //32 - Valor/Percentual a ser Concedido
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 15), "");                                                        //33 - Valor do IOF a ser Recolhido
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("",15), "");                                                   //34 - Valor do Abatimento
        // Title id and instalment id joined by a hyphen, e.g. 55 and 910 give "55-910", placed in
        // 25 columns.
        lineWriter.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" +
                parcelaReceber.getIdTituloParcelaReceber(), 25), "");                                                               //35 - Identificador título empresa
        // Banco do Brasil gets protest code 2 and every other bank gets 1.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(IdentificaPortador.isBancoBrasil(contaCorrente) ? 2 : 1, 1),
                "");                                                                             //36 - Código Protesto
        // Taken from the parameters for every bank.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(parametro.getNrDiasProtesto(), 2), "");                                                                    //37 - Número de Dias Protesto "0" Não protestar e "5" a "45"
        // Banrisul gets a blank here; all other banks get numeric 1.
        if(IdentificaPortador.isBanrisul(contaCorrente)) {
            lineWriter.appendColumn(EscrituralHelper.formatText("", 1), "");                                                                   //38 - Código Baixa/Devolução ("1" - Baixar/Devolver) ("2" Não baixar/Não deolver)
        }else {lineWriter.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");}
        // Banrisul gets three blanks, Banco do Brasil gets numeric 0 in 3 columns, and the others
        // get nrDiaMes from the parameters written as text.
        if(IdentificaPortador.isBanrisul(contaCorrente)) {
            lineWriter.appendColumn(EscrituralHelper.formatText("", 3), "");                                                                 //39 - Número de Dias de Baixa/devolução
        }
        else if (IdentificaPortador.isBancoBrasil(contaCorrente)){                                                                                                               //39 - Número de Dias de Baixa/devolução
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(0, 3), "");
        }else{lineWriter.appendColumn(EscrituralHelper.formatText(parametro.getNrDiaMes(), 3), "");}
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(9, 2), "09");                                                                  //40 - Código da Moeda ("09" -Real)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(0, 10), "");                                                                           //41 - Número do Contrato de Operação de Crédito
        lineWriter.appendColumn(EscrituralHelper.formatText("", 1), "");                                                                              //42 - Brancos

        return lineWriter.toString();
    }


    /**
     * Its only effect is setting vlTitulo; the balance depends on the indice field given to the
     * constructor.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        this.vlTitulo = parcelaReceber.getVlSaldo(indice);
    }


    /**
     * Returns the same tag as segments Q and Y04.
     */
    @Override
    public String getIdentificador() {
        return "DL";
    }

}
