/*
 * Renders segment B detail records, one per installment in the dto, carrying the supplier's
 * registration type and number, address, city, postal code, state, due date and amount, joined
 * through LineWriterPagCobEscritural. The bank, batch and sequence columns come from the dto as in
 * segment A, and the identifier is the same DL.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PagForRegisterDetalheB extends RegistroPagCobEscritural {

    private List<TituloParcelaPagar> listTitulosPagar;
    private SegmentoDetalheDTO dto;

    public PagForRegisterDetalheB(SegmentoDetalheDTO mediator){
        this.dto = mediator;
        this.listTitulosPagar = mediator.titulos();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(dto.portador().getCdPortador());
        for(TituloParcelaPagar parcelaPagar : this.listTitulosPagar) {

            // Amount is the installment balance in the dto's index, the same figure segment A
            // sends for this installment.
            Double vlPagamento = parcelaPagar.getSaldoTitulo(dto.indice());
            Pessoa fornecedor = parcelaPagar.getTituloPagar().getFornecedor();
            writer.appendColumn(EscrituralHelper.formatNumeric(dto.portador().getCdPortador(), 3), ""); //COD BANCO
            writer.appendColumn(this.dto.getLote(), "");                               // este lote
            writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");               // tipo registro (3)
            // Also drawn from dto.nextIndex(), so segment A and B records built from one dto share
            // one sequence in rendering order.
            writer.appendColumn(EscrituralHelper.formatNumeric(this.dto.nextIndex(), 5), "");  //incremented
            writer.appendColumn(EscrituralHelper.formatText("B", 1), "B");                  // segmento B
            writer.appendColumn(EscrituralHelper.formatText("",3), "") ;   // cod cam
            writer.appendColumn(EscrituralHelper.formatText(getTipoInscricao(fornecedor),1),""); // tipo inscricao
            // Number comes straight from getDmCnpjCpf in a 14-wide numeric field; the type column
            // before it tells whether it belongs to a person or a company.
            writer.appendColumn(EscrituralHelper.formatNumeric(fornecedor.getDmCnpjCpf(), 14), "");  // num fornecedor

            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getNmEndereco(),30),"");
            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getNrEndereco(),5),"");
            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getTxComplemento(),15),"");
            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getNmBairro(),15),"");
            // The supplier needs a city with a state, or this chain throws NullPointerException.
            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getCidade().getNmCidade(),20),"");
            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getCidade().getDmCep(),5),"");
            // The CEP fills two fields: the value at width 5, then its last three characters, e.g.
            // '12345678' gives '678'.
            writer.appendColumn(EscrituralHelper.formatText(
                    StringUtils.right(fornecedor.getCidade().getDmCep(),3),3)
                    ,"");
            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getCidade().getUnidadeFederativa().getCdUnidadeFederativa(),2),"");
            writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaPagar.getDtVencimento(),8),"");  //vencimento

            writer.appendColumn(EscrituralHelper.formatNumeric(vlPagamento,15),"");
            // Four further 15-wide numeric fields are sent as zero.
            writer.appendColumn(EscrituralHelper.formatNumeric(0,15),"");
            writer.appendColumn(EscrituralHelper.formatNumeric(0,15),"");
            writer.appendColumn(EscrituralHelper.formatNumeric(0,15),"");
            writer.appendColumn(EscrituralHelper.formatNumeric(0,15),"");
            // The supplier's own title number goes in a 15-wide text field.
            writer.appendColumn(EscrituralHelper.formatText(parcelaPagar.getTituloPagar().getNrTituloFornecedor(),15),"");
            writer.appendColumn(EscrituralHelper.formatText("0",1),"");
            writer.appendColumn(EscrituralHelper.formatText("",6),"");
            writer.appendColumn(EscrituralHelper.formatText("",8),"");
            writer.addDelimitador();
        }
        return writer.toStringSemQuebraLinha();

    }

    /**
     * Returns '1' for a natural person, '2' for a legal entity, checked in that order, and '0'
     * when the person is neither.
     */
    public String getTipoInscricao(Pessoa pessoa) {
        if(pessoa.isFisica()){
            return "1";
        }else if(pessoa.isJuridica()){
            return "2";
        }else{
            return  "0";
        }
    }

    @Override
    public String getIdentificador() {
        return "DL";
    }


}
