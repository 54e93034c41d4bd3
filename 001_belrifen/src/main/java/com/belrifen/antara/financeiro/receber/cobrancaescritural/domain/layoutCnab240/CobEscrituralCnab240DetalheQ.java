/*
 * Builds the segment Q detail line with the payer's identity and address for one remittance
 * instalment. The constructor settles the address once. It takes street, district, CEP, CEP suffix
 * and city from the payer's EnderecoCobranca when there is one, and otherwise from the Pessoa's
 * own fields. It then derives the state code from the chosen city. toString writes CPF/CNPJ, name
 * and that address into columns whose widths add up to 240, and leaves the guarantor columns
 * empty.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCnab240DetalheQ extends RegistroPagCobEscritural {

    /**
     * Kept because toString reads the document number and the name when the line is written, while
     * the address values are captured in the constructor.
     */
    private Pessoa						cliente;
    private Integer             		nrRegistroLote;
    /**
     * Set only by defineUnidadeFederativa; an empty string when no state can be found.
     */
    private String                      cdEstadoIbge;
    private String                      nmEndereco;
    private String                      nmBairro;
    private String                      cep;
    private String                      complementoCep;
    private Cidade                      cidade;
    private Integer                     cdPortador;

    /**
     * Needs a non-null cliente and a remessa whose account, agency and portador are present, or it
     * throws NullPointerException.
     */
    public CobEscrituralCnab240DetalheQ(Pessoa cliente,
                                        Integer nrRegistroLote,
                                        RemessaCobranca remessaCobranca,
                                        Empresa empresa) {

        this.nrRegistroLote = nrRegistroLote;
        this.cliente = cliente;
        this.cdPortador = remessaCobranca.getContaCorrente().getAgencia().getPortador().getCdPortador();
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        // A billing address replaces the payer's own address fields as a whole; the two sources
        // are never mixed.
        if(enderecoCobranca != null){
            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.nmBairro = enderecoCobranca.getTxBairro();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
            this.cidade = enderecoCobranca.getCidade();
            // Must come after cidade is set, because it reads that field.
            defineUnidadeFederativa();
        }else{
            this.nmEndereco = cliente.getNmEndereco();
            // Appends the number after a space only when it is non-null and not blank, e.g. "Rua
            // A" and "120" give "Rua A 120", while "  " leaves "Rua A".
            if(cliente.getNrEndereco() != null && (!cliente.getNrEndereco().trim().equals(""))){
                this.nmEndereco += " "+cliente.getNrEndereco();
            }
            this.nmBairro = cliente.getNmBairro();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
            this.cidade = cliente.getCidade();
            defineUnidadeFederativa();
        }

    }

    @Override
    public String toString() {

        LineWriterPagCobEscritural lineWriter = new LineWriterPagCobEscritural(cdPortador);

        lineWriter.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");                                 // 1 - Código do Banco (03)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");                                                  //2  - Lote de Serviço
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("3",1), "3");                                                            //3  - Tipo de Registro
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");                        // 4  - Nr.Sequencial do Registro no Lote
        lineWriter.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");                                    //5 - Código Segmento do Registro Detalhe
        lineWriter.appendColumn(EscrituralHelper.formatText("",1), "");                                                  //6 - Reservado (uso Banco)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(1,2), "");                                          //7 - Código de Movimento
        // A document that isCPF accepts gives "1"; anything else, including a value it rejects,
        // gives "2".
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(cliente.getDmCnpjCpf()) ? "1" : "2", 1), "");                                       //8 - Tipo de inscrição (1-CPF, 2 CNPJ)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 15), ""); //9  - Número de Inscrição (CPF/CNPJ)
        lineWriter.appendColumn(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40), "");               //10  - Nome
        lineWriter.appendColumn(EscrituralHelper.formatText(nmEndereco,40), "");                      //  -Endereço sem(,) Logradouro
        lineWriter.appendColumn(EscrituralHelper.formatText(nmBairro,15), "");                                                 //11 - Bairro
        // Only cep is checked: when it is null or empty, both CEP columns are written as numeric
        // zero; otherwise cep and complementoCep go out as stored.
        if (cep == null || cep.isEmpty()){
            lineWriter.appendColumn(EscrituralHelper.formatNumeric((0),5), "0");                                       //12 - CEP
            lineWriter.appendColumn(EscrituralHelper.formatNumeric(0, 3), "0");                                 //13 - Sufixo do CEP
        }else{
            lineWriter.appendColumn(EscrituralHelper.formatText(cep,5), "");                                       //12 - CEP
            lineWriter.appendColumn(EscrituralHelper.formatText(complementoCep, 3), "");                                 //13 - Sufixo do CEP
        }
        // A null city gives a single blank in the 15-wide column.
        lineWriter.appendColumn(EscrituralHelper.formatText((cidade != null) ? cidade.getNmCidade() : " ", 15), "");  //14 - Municipio
        lineWriter.appendColumn(EscrituralHelper.formatText(cdEstadoIbge, 2), "");                                  //15 - Unidade Federação
        // Columns 16 to 19 for the guarantor are left empty, so no guarantor is sent.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("",1), "");                                   //16  - Tipo de Inscrição do Sacador/Avalista
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 15), "");                           //17 - Número de Inscrição do Sacador/Avalista
        lineWriter.appendColumn(EscrituralHelper.formatText("",40), "");                                          //18 - Nome do Sacador/Avalista
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("",3), "");                                     //19 - Identificação do Código no Banco
        lineWriter.appendColumn(EscrituralHelper.formatText("",20), "");                                        //20 - Brancos
        lineWriter.appendColumn(EscrituralHelper.formatText("", 8), "");                                       //21 - Brancos

        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "DL";
    }

    /**
     * Uses the IBGE state code when the city has a municipioIbge with an estadoIbge. Otherwise it
     * uses the city's unidadeFederativa code, and failing both it uses an empty string, so the
     * field is always set afterwards.
     */
    private void defineUnidadeFederativa() {
        if(cidade != null){
            if((cidade.getMunicipioIbge() != null) && (cidade.getMunicipioIbge().getEstadoIbge() != null)) {
                this.cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if(cidade.getUnidadeFederativa() != null) {
                this.cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            }else{
                this.cdEstadoIbge = "";
            }
        }else{
            this.cdEstadoIbge = "";
        }
    }
}
