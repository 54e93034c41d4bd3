package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Builds the segment Q line: the payer's document, name and address for the same installment as
 * segment P.
 */
public class CobEscrituralCaixa240sicobDetalheQ extends RegistroPagCobEscritural {
    
    //campos utilizados para cálculos
    private Cidade cidade;
    private Pessoa cliente;    
    private Integer nrRegistroLote;
    private String cdEstadoIbge;
    private String nmEndereco;
    private String nmBairro;
    private String cep;
    private String complementoCep;
    private Integer cdPortador;
    
    /**
     * The address comes from the client's billing address when one exists, otherwise from the
     * client's own fields. Either way, cdEstadoIbge is set, so it is never left null. The portador
     * chain must be non-null.
     */
    public CobEscrituralCaixa240sicobDetalheQ(ContaCorrente contaCorrente, Pessoa cliente, Integer nrRegistroLote, RemessaCobranca remessaCobranca, Empresa empresa){
        this.nrRegistroLote = nrRegistroLote;
        this.cliente = cliente;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
        
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        if(enderecoCobranca != null){
            nmEndereco = enderecoCobranca.getTxEndereco();
            nmBairro = enderecoCobranca.getTxBairro();
            cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            complementoCep = enderecoCobranca.getComplementoCep();
            cidade = enderecoCobranca.getCidade();
            defineUnidadeFederativa();
        }else{
            nmEndereco = cliente.getNmEndereco();
            nmBairro = cliente.getNmBairro();
            cep = cliente.getPrimeirosCincoDigitosDmCep();
            complementoCep = cliente.getComplementoCep();
            cidade = cliente.getCidade();
            defineUnidadeFederativa();
        }
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        
        //001 a 003;  3   1   Num(3)  Cod. do Banco na Câmara de Compensação
        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");
        //004 a 007;  4   1   Num(4)  Número do Lote de Serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        //008;    8   1   Num(1)  Tipo do registro = Detalhe
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        //009 a 013;  5   1   Num(5)  Número seqüencial do registro no lote
        writer.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        //014;    14  1   Alf(1)  Código Utilizador do Segmento do Registro Detalhe = “Q”
        writer.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");        
        //015;    15  1   Alf(1)  Espaço
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");        
        //016 a 017;  2   1   Num(2)  Código de Movimento de Remessa
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 2), "");
        //018; 1 Tipo de inscrição do sacado
        String documentoSacado = String.valueOf(cliente.getDmCnpjCpf()).replaceAll("\\D", "");
        writer.appendColumn(EscrituralHelper.formatNumeric((documentoSacado.isEmpty() || documentoSacado.length() > 11) ? "2" : "1", 1), "");        
        //019 a 033; 15 CGC ou CPF
        writer.appendColumn(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 15), "");
        //034 a 073; 40    Nome do Sacado
        writer.appendColumn(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40), "");
        //074 a 113; 40    Endereço do Sacado
        writer.appendColumn(EscrituralHelper.formatText(nmEndereco, 40), "");
        //114 a 128; 15    Bairro do Sacado
        writer.appendColumn(EscrituralHelper.formatText(nmBairro, 15), "");        
        
        //129 a 133; 5 CEP e 134 a 136; 3 complemento do CEP
        if (cep == null || cep.isEmpty()){
            // The check reads the CEP of the address chosen above; without one, 00000 and 000
            // are written.
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 5), "0");
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 3), "0");
        }else{
            // Five and three positions, matching columns 129 to 133 and 134 to 136.
            writer.appendColumn(EscrituralHelper.formatText(cep, 5), "");
            writer.appendColumn(EscrituralHelper.formatText(complementoCep, 3), "");
        }
        
        //137 a 151; 15 Cidade do Sacado
        writer.appendColumn(EscrituralHelper.formatText((cidade != null ? cidade.getNmCidade() : " "), 15), "");
        //152 a 153; 2 UF do Sacado
        writer.appendColumn(EscrituralHelper.formatText(cdEstadoIbge, 2), "");
        //154; 1 Num(1)
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        //155 a 169; 15    CGC do Sacador Avalista
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        //170 a 209; 40
        writer.appendColumn(EscrituralHelper.formatText("", 40), "");
        //210 a 212; 3   Opcional
        writer.appendColumn(EscrituralHelper.formatText("", 3), "");
        //213 a 232; 20    Opcional 
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        //233 a 240; 8    Opcional
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");        

        return writer.toString();
    }   
    
    @Override
    public String getIdentificador() {
        return "DL";
    }

    /**
     * The state code prefers the IBGE state of the city's municipality, then the city's unidade
     * federativa code. It is an empty string when neither exists or the city is null, so the UF
     * column is still written.
     */
    private void defineUnidadeFederativa() {
        if(cidade != null){
            if(cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null){
                this.cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            }else{
                if(cidade.getUnidadeFederativa() != null){
                    this.cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
                }else{
                    this.cdEstadoIbge = "";
                }
            }
        }else{
            this.cdEstadoIbge = "";
        }
    }
}
