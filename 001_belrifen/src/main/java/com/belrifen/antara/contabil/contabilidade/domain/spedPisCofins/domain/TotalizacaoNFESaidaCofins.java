/*
 * Accumulates one C185 record of COFINS totals over output items and renders it as one line. The
 * constructor fixes the tax situation, CFOP, rate and account from a first item; the rate is the
 * item's own COFINS percentage. addItemNota then adds each item's value plus freight, positive
 * discount, base and COFINS, rounded to 4 places. The constructor adds no amounts, so every item
 * goes through addItemNota before toString.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TotalizacaoNFESaidaCofins implements Registro {

    private String cdSTCOfins;
    private String cdCfop;
    private Double vlItem = 0.00d;
    private Double vlDescCom = 0.00d;
    private Double vlBcCofins = 0.00d;
    private Double aliqCofins ;
    private Double vlCofins = 0.00d;
    private String cdContaAnalitica;

    public TotalizacaoNFESaidaCofins(ItemSaidaEscrita itemSaidaEscrita, PisCofinsController controller) {
        this.cdSTCOfins = SpedHelper.getSituacaoTributariaCofins(itemSaidaEscrita);
        this.cdCfop =itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString();
        // Unlike the entry totals, the rate is taken straight from the item, not through
        // SpedHelper and the controller.
        this.aliqCofins = itemSaidaEscrita.getPeCofins();
        this.cdContaAnalitica=SpedHelper.getCdContaContabil(itemSaidaEscrita ,controller.getParametroSped());
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // There is no participant column: identifier, situation, CFOP, value, discount, base,
        // rate, two optional-field columns, COFINS, account.
        writer.appendColumn(getIdentificador())
                .appendColumn(this.cdSTCOfins)
                .appendColumn(this.cdCfop)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(SpedHelper.formatDecimal(this.vlDescCom))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.aliqCofins))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.cdContaAnalitica);

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C185";
    }

    public void addItemNota(ItemSaidaEscrita itemSaidaEscrita, IndiceEconomico indiceEmpresa){
        // The discount is read at the company index and made positive, so -3.50 becomes 3.50 and
        // 2.00 stays 2.00.
        Double vlDesconto = itemSaidaEscrita.getVlDesconto(indiceEmpresa) >= 0d ? itemSaidaEscrita.getVlDesconto(indiceEmpresa):itemSaidaEscrita.getVlDesconto(indiceEmpresa)  * -1d;
        // Item value and freight are added in one call, with 4 as the leading scale argument. For
        // example, a held 10.00 plus an item of 100.00 and freight of 5.00 gives 115.00.
        this.vlItem = DecimalUtil.somar(4, this.vlItem, itemSaidaEscrita.getVlItem(indiceEmpresa),itemSaidaEscrita.getVlFrete(indiceEmpresa));
        this.vlDescCom = DecimalUtil.somar(this.vlDescCom, vlDesconto,4);
        this.vlBcCofins = DecimalUtil.somar(this.vlBcCofins,itemSaidaEscrita.getVlBaseCofins(),4);
        this.vlCofins = DecimalUtil.somar(this.vlCofins,itemSaidaEscrita.getVlCofins(),4);
    }
}
