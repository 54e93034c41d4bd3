/*
 * Produces the batch header record (record type "1") of a payment remittance batch through
 * LineWriterPagCobEscritural. The constructors resolve everything toString needs up front. The
 * remittance's current account leads to the agency and then the bearer, and the company's city is
 * reduced to a municipality name and a state code. toString then emits the columns in a fixed
 * order, with getLote supplying the four-digit batch number. getPortador and getRemessaPagamento
 * expose the resolved bearer and remittance to callers.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class PagForRegisterLoteHeader extends RegistroPagCobEscritural{


    private Empresa empresa;
    private ContaCorrente contaCorrente;
    private Agencia agencia;
    private RemessaPagamento remessaPagamento;
    private String nmMunicipio;
    private String uf;
    private String nrConvenioBanco;
    private int loteCorrente;
    private Portador portador;
    private String formaLancamento;

    /**
     * Convenience constructor that unpacks the DTO shared with the detail and trailer records, so
     * all three use the same batch number, company and remittance.
     */
    public PagForRegisterLoteHeader(SegmentoDetalheDTO p_dto) {
        this(p_dto.loteCorrente(), p_dto.empresa(),p_dto.remessaPagamento(), p_dto.getParametroPagamentoEscritural(), p_dto.formaLancamento());
    }

    public PagForRegisterLoteHeader(int p_loteCorrente, Empresa p_empresa, RemessaPagamento p_remessa, ParametroPagamentoEscritural p_parametro, String p_formaLancamento) {
        loteCorrente = p_loteCorrente;
        empresa = p_empresa;
        formaLancamento = p_formaLancamento;
        // The chain runs remittance, then account, then agency, then bearer. A null account or
        // agency throws here at construction rather than later in toString.
        contaCorrente = p_remessa.getContaCorrente();
        agencia = contaCorrente.getAgencia();
        portador = agencia.getPortador();
        nrConvenioBanco = p_parametro.getNrContratoBanco();

        Cidade cidade = p_empresa.getCidade();
        MunicipioIbge municipioIbge = ((cidade != null)?p_empresa.getCidade().getMunicipioIbge():null);

        // The municipality name falls back from the IBGE name to the city's own name, then to ""
        // when the company has no city.
        nmMunicipio = (municipioIbge != null) ?municipioIbge.getNmMunicipioIbge(): ((cidade != null)? cidade.getNmCidade():"");
        if (cidade != null) {
            // The state code prefers the IBGE state when both the IBGE municipality and its state
            // exist, then the city's federative unit code, then "". For example, a city with no
            // IBGE link but with a federative unit yields the city's name and that unit's code.
            uf = (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) ? cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge() : ((cidade.getUnidadeFederativa() != null) ? cidade.getUnidadeFederativa().getCdUnidadeFederativa():"");
        } else {
            uf = "";
        }


        remessaPagamento = p_remessa;
    }

    @Override
    public String toString(){
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(),3),""); // Portador do pagamento - Exigência do Banco
        writer.appendColumn(getLote(),""); // Numero do lote
        writer.appendColumn(EscrituralHelper.formatNumeric("1",1),"1"); // Tipo do registro
        writer.appendColumn(EscrituralHelper.formatText("C",1),"C");
        // getTxComando1 is written twice: here as a 2-position number and again below as the
        // 40-position message text.
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaPagamento.getTxComando1(),2),"");
        writer.appendColumn(formaLancamento,""); // Forma de lancamento
        writer.appendColumn(EscrituralHelper.formatNumeric("040",3),""); // Numero da versao do leiaute do lote
        writer.appendColumn(EscrituralHelper.formatText(" ",1)," ");
        // The registration type is fixed at "2" whatever the length of the company number in the
        // next column.
        writer.appendColumn(EscrituralHelper.formatNumeric("2",1),""); // Tipo de inscricao da empresa (1 -CPF / 2- CNPJ)
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(),14),""); // Numero de inscrição (CPF / CPNJ )
        writer.appendColumn(EscrituralHelper.formatText(nrConvenioBanco,20),""); // CONVENIO/ LIDER
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(),5),""); // Codigo Agencia
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),""); // Digito verificador da agencia
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(),12),""); //8(12) Nº da Conta Cor
        writer.appendColumn(EscrituralHelper.formatText(contaCorrente.getDigitoVerificadorContaCorrente(),1),""); // Digito verificador da conta
        writer.appendColumn(" ",""); // Digito verificador
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(),30),""); // Nome da empresa
        writer.appendColumn(EscrituralHelper.formatText(remessaPagamento.getTxComando1(),40),""); // Mensagem (SR. FORNECEDOR DE VENCIM)
        writer.appendColumn(EscrituralHelper.formatText(this.empresa.getTxEndereco(),30),""); // Endereco da empresa
        writer.appendColumn(EscrituralHelper.formatNumeric(this.empresa.getNrEndereco(),5),""); // Numero
        writer.appendColumn(EscrituralHelper.formatText(empresa.getTxComplemento(),15),""); // Complemento
        writer.appendColumn(EscrituralHelper.formatText(nmMunicipio,20),""); // Cidade
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getDmCepFormatado(),5),""); // CEP
        writer.appendColumn(EscrituralHelper.formatText(empresa.getComplementoCep(),3),""); // Complemento cep
        writer.appendColumn(EscrituralHelper.formatText(uf,2),""); // Estado
        writer.appendColumn(EscrituralHelper.formatText(" ",8),""); // Referencia Aviso
        writer.appendColumn(EscrituralHelper.formatText(" ",10),"");
        return writer.toString();
    }

    /**
     * Left-pads the batch number with zeros to four characters, so 3 becomes "0003".
     * StringUtils.leftPad never truncates, so 12345 stays "12345".
     */
    public String getLote(){
        return org.apache.commons.lang.StringUtils.leftPad(String.valueOf(loteCorrente), 4, '0');
    }

    @Override
    public String getIdentificador() {
        return "HL";
    }

    public Portador getPortador() {
        return portador;
    }

    public RemessaPagamento getRemessaPagamento() {
        return remessaPagamento;
    }
}
