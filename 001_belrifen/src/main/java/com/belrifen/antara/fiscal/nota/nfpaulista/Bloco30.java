/*
 * Builds record "30" of the note file, one line per note item, with product, NCM, unit, quantity,
 * prices and ICMS/IPI data. Item values are read for the given economic index. The ICMS situation
 * code is derived from the item's nature of operation. toString formats the numbers through
 * SpedHelper in fixed column order after the identifier.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;

public class Bloco30 implements Registro {

    private String cProd;

    private String xProd;

    private String NCM;

    private String uCom;

    private Double qCom;

    private Double vUnCom;

    private Double vProd;

    private String CST;

    private Double pICMS;

    private Double pIPI;

    private Double vIPI;

    /**
     * The unit of measure, the item nature and the index entry must exist. Product and fiscal
     * classification may be null.
     */
    public Bloco30(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico) {

        ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);

        String txItem = itemNotaCliente.getTxItem();

        this.cProd = itemNotaCliente.getProduto() != null ? itemNotaCliente.getProduto().getCdProduto() : null;
        // The description is cut to its first 120 characters; for example, a 150-character text
        // keeps characters 0 to 119.
        this.xProd = txItem != null ? txItem.length() > 120 ? txItem.substring(0, 120) : txItem : null;
        this.NCM = itemNotaCliente.getClassificacaoFiscal() != null ? itemNotaCliente.getClassificacaoFiscal().getNrNcm().toString() : null;
        this.uCom = itemNotaCliente.getUnidadeMedida().getCdUnidadeMedida();
        this.qCom = itemNotaCliente.getQtItem();
        this.vUnCom = itemNotaClienteIdx.getVlUnitario();
        this.vProd = itemNotaClienteIdx.getVlItem();
        this.CST = printCstIcms(itemNotaCliente.getItemNatureza());
        this.pICMS = itemNotaCliente.getItemNatureza().getPeIcms();
        // With no fiscal classification the IPI rate is zero rather than null.
        this.pIPI = itemNotaCliente.getClassificacaoFiscal() != null ? itemNotaCliente.getClassificacaoFiscal().getPeIpi() : new Double(0D);
        this.vIPI = getIpiItemNota(itemNotaCliente, indiceEconomico);

    }

    @Override
    public String getIdentificador() {
        return "30";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        writer.appendColumnSemSeparador(getIdentificador())
                .appendColumn(cProd)
                .appendColumn(SpedHelper.formatText(xProd))
                .appendColumn(SpedHelper.stringFixedLength(NCM,8))
                .appendColumn(uCom)
                .appendColumn(SpedHelper.formatDecimal(qCom, ',', "####0.0000"))
                .appendColumn(SpedHelper.formatDecimal(vUnCom, ',', "####0.0000"))
                .appendColumn(SpedHelper.formatDecimal(vProd))
                .appendColumn(CST)
                .appendColumn(SpedHelper.formatDecimal(pICMS))
                .appendColumn(SpedHelper.formatDecimal(pIPI))
                .appendColumn(SpedHelper.formatDecimal(vIPI));

        return writer.toStringSemSeparador();
    }

    /**
     * The first digit is "1" when the nature-of-operation code starts with 3 and "0" otherwise.
     * The last two digits are "00", "40" or "90" for dmIcms values "1", "2" or anything else,
     * including null. For example, code 3102 with dmIcms "2" gives "140".
     */
    private String printCstIcms(ItemNatureza itemNatureza){
        String cstIcms = "";
        if (itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().toString().startsWith("3")) {
            cstIcms = "1";
        } else {
            cstIcms = "0";
        }
        if ("1".equals(itemNatureza.getDmIcms())) {
            cstIcms += "00";
        } else if ("2".equals(itemNatureza.getDmIcms())) {
            cstIcms += "40";
        } else {
            cstIcms += "90";
        }
        return cstIcms ;
    }


    /**
     * When the item has no IPI tax entry for this index, the IPI amount is zero rather than null.
     */
    private Double getIpiItemNota(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico){
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IPI);

        if (itemNotaClienteImpostoIdx == null){
            return new Double(0D);
        }

        return itemNotaClienteImpostoIdx.getVlImposto();
    }

}
