/*
 * Builds one C170 item line from any of three sources: an entry-book item, a supplier-invoice item
 * or an exit-book item, each with its own constructor. Each constructor copies identifiers,
 * quantity, values and tax codes into fields. ICMS and IPI amounts are formatted into strings at
 * build time by the print helpers, which blank a column according to the item nature's dm mode.
 * PIS and COFINS stay as Doubles until toString. The controller supplies the SPED parameters, and
 * the economic index used to convert amounts comes either from the caller (entry and supplier
 * items) or from the controller (exit items).
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ItemNotaFiscal implements Registro {

    private String numItem;
    private String codItem;
    private String descrCompl;
    private Double qtd;
    private String unid;
    private String indMov; /*0 - Sim; 1 - Não*/
    private Double vlItem;
    private Integer codNat;
    private Integer cfop;
    private Double vlDesc;
    private String cstIcms;
    private String cstIpi;
    private String cstPis;
    private String cstCofins;
    /**
     * These ICMS/IPI fields hold text that is already formatted, or null when the print helper
     * blanked the column.
     */
    private String vlBcIcms;
    private String aliqIcms;
    private String vlIcms;
    private String vlBcIpi;
    private String aliqIpi;
    private String vlIpi;
    private Double vlCofins;
    private Double vlPis;
    private Double aliqCofins;
    private Double aliqPis;
    private Double vlBcPis;
    private Double vlBcCofins;
    /**
     * Every constructor sets indApur to "0" and nrCEnq to "999".
     */
    private String indApur;
    private String nrCEnq;
    private String cdContacontabil;


    /**
     * Monetary amounts are read through the given index, while the tax bases and tax amounts come
     * straight from the item.
     */
    public ItemNotaFiscal(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEconomico, PisCofinsController pisCofinsController) {
        this.indApur = "0";
        this.nrCEnq = "999";
        this.numItem = String.valueOf(itemEntradaEscrita.getSqItemEntradaEscrita());
        this.codItem = itemEntradaEscrita.getProduto().getCdProduto();
        this.descrCompl = itemEntradaEscrita.getTxObservacao();
        // A zero quantity is written as 1. For example, a quantity of 0.0 becomes qtd 1.0, and a
        // quantity of 3.0 stays 3.0.
        this.qtd = itemEntradaEscrita.getQtItemNota() != 0.00 ? itemEntradaEscrita.getQtItemNota() : new Double(1);
        this.unid = itemEntradaEscrita.getUnidadeMedida().getCdUnidadeMedida();
        this.vlItem = itemEntradaEscrita.getVlMercadorias(indiceEconomico);
        this.vlDesc = itemEntradaEscrita.getVlDesconto(indiceEconomico);

        // The discount is stored as an absolute value, so -12.5 becomes 12.5.
        if (this.vlDesc < 0.0) {
            this.vlDesc = vlDesc * -1.00;
        }
        // "0" is used when the item nature has a stock operation and "1" when it has none,
        // matching the field's own legend.
        this.indMov = itemEntradaEscrita.getItemNatureza().getOperacaoEstoque() != null ? "0" : "1";

        this.cdContacontabil = SpedHelper.getCdContaContabil(itemEntradaEscrita, pisCofinsController.getParametroSped());
        this.cfop = itemEntradaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        this.codNat = itemEntradaEscrita.getItemNatureza().getIdItemNatureza();
        this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemEntradaEscrita.getProduto(), itemEntradaEscrita.getItemNatureza());
        // The nature's dmIcms value decides, inside each print helper, whether a column is
        // formatted or left null.
        this.vlBcIcms = printVlBcIcms(itemEntradaEscrita.getItemNatureza().getDmIcms(), itemEntradaEscrita.getVlBaseIcms());
        this.aliqIcms = printAliqIcms(itemEntradaEscrita.getItemNatureza().getDmIcms(), itemEntradaEscrita.getItemNatureza().getPeIcms());
        this.vlIcms = printVlIcms(itemEntradaEscrita.getItemNatureza().getDmIcms(), itemEntradaEscrita.getVlIcms());
        this.cstIpi = SpedHelper.getCdSituacaoTributariaIPI(itemEntradaEscrita.getItemNatureza());
        this.vlBcIpi = printVlBcIpi(itemEntradaEscrita.getItemNatureza().getDmIpi(), itemEntradaEscrita.getVlBaseIpi());
        this.aliqIpi = printAliqIpi(itemEntradaEscrita.getItemNatureza().getDmIpi(), itemEntradaEscrita.getClassificacaoFiscal().getPeIpi());
        this.vlIpi = printVlIpi(itemEntradaEscrita.getItemNatureza().getDmIpi(), itemEntradaEscrita.getVlIpi());
        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        this.vlBcPis = itemEntradaEscrita.getVlBasePis();
        this.vlPis = itemEntradaEscrita.getVlPis();
        // The rate is looked up only when the PIS base is non-zero; a zero base gives a rate of
        // 0.00 without calling SpedHelper. The COFINS line below follows the same rule.
        this.aliqPis = itemEntradaEscrita.getVlBasePis() != 0.00 ? SpedHelper.getPeAliquotaPis(pisCofinsController, itemEntradaEscrita).doubleValue() : 0.00;
        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
        this.vlBcCofins = itemEntradaEscrita.getVlBaseCofins();
        this.vlCofins = itemEntradaEscrita.getVlCofins();
        this.aliqCofins = itemEntradaEscrita.getVlBaseCofins() != 0.00 ? SpedHelper.getPeAliquotaCofins(pisCofinsController, itemEntradaEscrita).doubleValue() : 0.00;
    }

    /**
     * Item value, discount, IPI base, PIS and COFINS come from
     * getItemNotaFornecedorIdx(indiceEconomico), which is called once per value. ICMS amounts and
     * the IPI amount come from the item itself. There is no observation text here, so descrCompl
     * gets the optional-field constant.
     */
    public ItemNotaFiscal(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEconomico, PisCofinsController pisCofinsController) {
        this.indApur = "0";
        this.nrCEnq = "999";
        this.numItem = String.valueOf(itemNotaFornecedor.getSqItemNotaFornecedor());
        this.codItem = itemNotaFornecedor.getProduto().getCdProduto();
        this.descrCompl = REGISTRO_FACULTATIVO;
        this.qtd = itemNotaFornecedor.getQtItem() != 0.00 ? itemNotaFornecedor.getQtItem() : new Double(1);
        this.unid = itemNotaFornecedor.getUnidadeMedida().getCdUnidadeMedida();
        this.vlItem = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlItem();
        this.vlDesc = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlDescontoAcrescimo();

        if (this.vlDesc < 0.0) {
            this.vlDesc = this.vlDesc * -1.00;
        }

        this.indMov = itemNotaFornecedor.getItemNatureza().getOperacaoEstoque() != null ? "0" : "1";

        this.cdContacontabil = SpedHelper.getCdContaContabil(itemNotaFornecedor, pisCofinsController.getParametroSped());
        this.cfop = itemNotaFornecedor.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        this.codNat = itemNotaFornecedor.getItemNatureza().getIdItemNatureza();
        this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemNotaFornecedor.getProduto(), itemNotaFornecedor.getItemNatureza());
        this.vlBcIcms = printVlBcIcms(itemNotaFornecedor.getItemNatureza().getDmIcms(), itemNotaFornecedor.getVlBaseIcms());
        this.aliqIcms = printAliqIcms(itemNotaFornecedor.getItemNatureza().getDmIcms(), itemNotaFornecedor.getItemNatureza().getPeIcms());
        this.vlIcms = printVlIcms(itemNotaFornecedor.getItemNatureza().getDmIcms(), itemNotaFornecedor.getVlIcms());
        this.cstIpi = SpedHelper.getCdSituacaoTributariaIPI(itemNotaFornecedor.getItemNatureza());
        this.vlBcIpi = printVlBcIpi(itemNotaFornecedor.getItemNatureza().getDmIpi(), itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlBaseIpi());
        this.aliqIpi = printAliqIpi(itemNotaFornecedor.getItemNatureza().getDmIpi(), itemNotaFornecedor.getClassificacaoFiscal().getPeIpi());
        this.vlIpi = printVlIpi(itemNotaFornecedor.getItemNatureza().getDmIpi(), itemNotaFornecedor.getVlIpi());
        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemNotaFornecedor);
        // The base is read once into a local and used both for the field and for the zero test
        // that guards the rate lookup.
        Double vlBasePis = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlBasePis();
        this.vlBcPis = vlBasePis;
        this.vlPis = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlPis();
        this.aliqPis = vlBasePis != 0.00
                ? SpedHelper.getPeAliquotaPis(pisCofinsController, itemNotaFornecedor).doubleValue() : 0.00;
        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemNotaFornecedor);
        Double vlBaseCofins = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlBaseCofins();
        this.vlBcCofins = vlBaseCofins;
        this.vlCofins = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlCofins();
        this.aliqCofins = vlBaseCofins != 0.00
                ? SpedHelper.getPeAliquotaCofins(pisCofinsController, itemNotaFornecedor).doubleValue() : 0.00;
    }

    /**
     * The index comes from the controller rather than a parameter. The PIS and COFINS rates are
     * taken from the item's own pePis and peCofins, not from SpedHelper. The PIS and COFINS
     * amounts are converted through the index, but their bases are not.
     */
    public ItemNotaFiscal(ItemSaidaEscrita itemSaidaEscrita, PisCofinsController pisCofinsController) {
        this.indApur = "0";
        this.nrCEnq = "999";
        this.numItem = String.valueOf(itemSaidaEscrita.getSqItemSaidaEscrita());
        this.codItem = itemSaidaEscrita.getProduto().getCdProduto();
        this.descrCompl = itemSaidaEscrita.getTxObservacao();
        this.qtd = itemSaidaEscrita.getQtItemNota() != 0.00 ? itemSaidaEscrita.getQtItemNota() : new Double(1);
        this.unid = itemSaidaEscrita.getUnidadeMedida().getCdUnidadeMedida();
        IndiceEconomico indiceEconomico = pisCofinsController.getIndiceEconomico();
        this.vlItem = itemSaidaEscrita.getVlItem(indiceEconomico);
        this.vlDesc = itemSaidaEscrita.getVlDesconto(indiceEconomico);

        if (this.vlDesc < 0.0) {
            this.vlDesc = this.vlDesc * -1.00;
        }

        this.indMov = itemSaidaEscrita.getItemNatureza().getOperacaoEstoque() != null ? "0" : "1";

        this.cdContacontabil = SpedHelper.getCdContaContabil(itemSaidaEscrita, pisCofinsController.getParametroSped());
        this.cfop = itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        this.codNat = itemSaidaEscrita.getItemNatureza().getIdItemNatureza();
        this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemSaidaEscrita.getProduto(), itemSaidaEscrita.getItemNatureza());
        this.vlBcIcms = printVlBcIcms(itemSaidaEscrita.getItemNatureza().getDmIcms(), itemSaidaEscrita.getVlBaseIcms());
        this.aliqIcms = printAliqIcms(itemSaidaEscrita.getItemNatureza().getDmIcms(), itemSaidaEscrita.getItemNatureza().getPeIcms());
        this.vlIcms = printVlIcms(itemSaidaEscrita.getItemNatureza().getDmIcms(), itemSaidaEscrita.getVlIcms());
        this.cstIpi = SpedHelper.getCdSituacaoTributariaIPI(itemSaidaEscrita.getItemNatureza());
        this.vlBcIpi = printVlBcIpi(itemSaidaEscrita.getItemNatureza().getDmIpi(), itemSaidaEscrita.getVlBaseIpi());
        this.aliqIpi = printAliqIpi(itemSaidaEscrita.getItemNatureza().getDmIpi(), itemSaidaEscrita.getClassificacaoFiscal().getPeIpi());
        this.vlIpi = printVlIpi(itemSaidaEscrita.getItemNatureza().getDmIpi(), itemSaidaEscrita.getVlIpi());
        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemSaidaEscrita);
        this.vlBcPis = itemSaidaEscrita.getVlBasePis();
        // The rate is taken only when the base is non-zero; otherwise it is 0.00, so getPePis is
        // not called.
        this.aliqPis = itemSaidaEscrita.getVlBasePis() != 0.00 ? itemSaidaEscrita.getPePis().doubleValue() : 0.00;
        this.vlPis = itemSaidaEscrita.getVlPis(indiceEconomico);
        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemSaidaEscrita);
        this.vlBcCofins = itemSaidaEscrita.getVlBaseCofins();
        this.aliqCofins = itemSaidaEscrita.getVlBaseCofins() != 0.00 ? itemSaidaEscrita.getPeCofins().doubleValue() : 0.00;
        this.vlCofins = itemSaidaEscrita.getVlCofins(indiceEconomico);
    }

    @Override
    public String toString() {

        // The column order is fixed by this chain. The ICMS ST, PIS ST and COFINS ST columns are
        // always written with the optional-field constant. cfop and codNat are formatted with
        // width 4, and the PIS and COFINS rates use an explicit ',' and the four-decimal pattern
        // instead of the default formatDecimal.
        LineWriter writer = SpedHelper.createWriter();

        writer.appendColumn(this.getIdentificador())
                .appendColumn(this.numItem)
                .appendColumn(this.codItem)
                .appendColumn(this.descrCompl)
                .appendColumn(SpedHelper.formatDecimal(this.qtd))
                .appendColumn(this.unid)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(SpedHelper.formatDecimal(this.vlDesc))
                .appendColumn(this.indMov)
                .appendColumn(this.cstIcms)
                .appendColumn(SpedHelper.format(this.cfop, 4))
                .appendColumn(SpedHelper.format(this.codNat, 4))
                .appendColumn(this.vlBcIcms)
                .appendColumn(this.aliqIcms)
                .appendColumn(this.vlIcms)
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.010)VL_BC_ICMS_ST*/
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.010)ALIQ_ST*/
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.010)VL_ICMS_ST*/
                .appendColumn(this.indApur)
                .appendColumn(this.cstIpi)
                .appendColumn(this.nrCEnq)
                .appendColumn(this.vlBcIpi)
                .appendColumn(this.aliqIpi)
                .appendColumn(this.vlIpi)
                .appendColumn(this.cstPis)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis, ',', "#####0.0000"))
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.030)VL_BC_PIS_ST*/
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.030)ALIQ_PIS_ST*/
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cstCofins)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.aliqCofins, ',', "#####0.0000"))
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.032)VL_BC_COFINS_ST */
                .appendColumn(REGISTRO_FACULTATIVO) /* (E.032)ALIQ_COFINS_ST */
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.cdContacontabil);


        return writer.toString();
    }

    /**
     * Returns null only when dmIcms is "2". Any other value, null included, formats the amount.
     */
    private String printVlIcms(String dmIcms, Double vlIcms) {
        if ("2".equals(dmIcms)) {
            return null;
        }

        return SpedHelper.formatDecimal(vlIcms);
    }

    /**
     * Formats the amount only when dmIpi is exactly "1". Any other value, including null, returns
     * null, whereas printAliqIpi and printVlBcIpi return null only for "2".
     */
    private String printVlIpi(String dmIpi, Double vlIpi) {
        if ("1".equals(dmIpi)) {
            return SpedHelper.formatDecimal(vlIpi);
        }
        return null;
    }

    /**
     * Returns null when dmIcms is "2" and the formatted rate otherwise.
     */
    private String printAliqIcms(String dmIcms, Double peIcms) {
        if ("2".equals(dmIcms)) {
            return null;
        }

        return SpedHelper.formatDecimal(peIcms);
    }

    /**
     * Returns null when dmIpi is "2"; null and every other mode format the rate.
     */
    private String printAliqIpi(String dmIpi, Double peIpi) {
        if ("2".equals(dmIpi)) {
            return null;
        }

        return SpedHelper.formatDecimal(peIpi);
    }

    /**
     * The "1" branch and the fallback branch give the same result, so only "2" blanks the base.
     */
    private String printVlBcIcms(String dmIcms, Double vlIcms) {
        if ("1".equals(dmIcms)) {
            return SpedHelper.formatDecimal(vlIcms);
        } else if ("2".equals(dmIcms)) {
            return null;
        } else {
            return SpedHelper.formatDecimal(vlIcms);
        }
    }


    /**
     * As with the ICMS base, only a dmIpi of "2" gives null, and every other value formats the
     * base.
     */
    private String printVlBcIpi(String dmIpi, Double vlIpi) {
        if ("1".equals(dmIpi)) {
            return SpedHelper.formatDecimal(vlIpi);
        } else if ("2".equals(dmIpi)) {
            return null;
        } else {
            return SpedHelper.formatDecimal(vlIpi);
        }
    }

    /**
     * This fixed identifier is also the first column that toString writes.
     */
    @Override
    public String getIdentificador() {
        return "C170";
    }
}
