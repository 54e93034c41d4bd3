/*
 * Turns one entry or exit fiscal-book item into a C170 line. Either constructor reads the item,
 * its item nature and the SpedFiscalFilter once and stores ready-to-write values in the fields.
 * The private helpers choose the ICMS, IPI, PIS and COFINS rates and bases from the nature flags
 * and the tax amounts. toString then writes every field as a column through a SpedHelper
 * LineWriter, in a fixed order. The object holds no other state, so a constructor must run in full
 * before toString.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

/**
 * Registro C170
 */
public class ItemNotaFiscal implements Registro {
    private String numItem;
    private String codItem;
    private String descrCompl;
    private Double qtd;
    private String unid;
    private String indMov;
    private Double vlItem;
    private Integer codNat;
    private Integer cfop;
    private Double vlDesc;

    private String cstIcms;
    private String aliqIcms;
    private Double vlBcIcms;
    private Double vlIcms;

    private String cstIpi;
    private String aliqIpi;
    private String vlBcIpi;
    private String vlIpi;

    private String cstPis;
    private Double aliqPis;
    private Double vlBasePis;
    private Double vlPis;

    private String cstCofins;
    private Double aliqCofins;
    private Double vlBaseCofins;
    private Double vlCofins;

    /**
     * Both constructors replace this default with SpedHelper.getCdContaContabil, so the initial
     * REGISTRO_FACULTATIVO only shows if that assignment is removed.
     */
    private String codContaContabil = REGISTRO_FACULTATIVO;
    /**
     * Nothing in this class changes this value; toString writes it right after the three
     * REGISTRO_FACULTATIVO columns that follow vlIcms.
     */
    private String indApuracao = "0";

    /**
     * Entry-item constructor. Unlike the exit constructor, it takes the ICMS rate from the item's
     * getPeIcmsSped and always copies the ICMS base and value. It gets the PIS and COFINS rates
     * from the nature, falling back to ParametroVenda.
     */
    public ItemNotaFiscal(final ItemEntradaEscrita itemEntradaEscrita, SpedFiscalFilter spedFiscalFilter, boolean possuiEstoque) {
        numItem = String.valueOf(itemEntradaEscrita.getSqItemEntradaEscrita());
        codItem = itemEntradaEscrita.getProduto().getCdProduto();
        descrCompl = itemEntradaEscrita.getTxObservacao();
        // A zero quantity is written as 1 (0 becomes 1, 3.5 stays 3.5); getQtItemNota must not be
        // null because doubleValue is called on it.
        qtd = itemEntradaEscrita.getQtItemNota().doubleValue() != 0 ? itemEntradaEscrita.getQtItemNota() : new Double(1);
        unid = itemEntradaEscrita.getUnidadeMedida().getCdUnidadeMedida();
        vlItem = itemEntradaEscrita.getVlMercadoriaBrutoSped();
        // The discount is stored as an absolute value, so -12.5 becomes 12.5. The comparison below
        // unboxes it, so getVlDesconto must not return null.
        vlDesc = itemEntradaEscrita.getVlDesconto(spedFiscalFilter.getIndiceEmpresa());
        if (vlDesc < 0D) {
            vlDesc = vlDesc * -1D;
        }
        // "0" when the caller says the item has stock, "1" otherwise.
        indMov = possuiEstoque ? "0" : "1";

        ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
        // The CFOP comes from the nature's operation code and codNat from the nature id; toString
        // passes both to SpedHelper.format with 4.
        cfop = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        codNat = itemNatureza.getIdItemNatureza();

        cstIcms = SpedHelper.getSituacaoTributariaIcms(itemEntradaEscrita.getProduto(), itemNatureza);
        // printAliqIcms writes a zero rate instead of the item's rate when the nature's dmIcms is
        // "2".
        aliqIcms = printAliqIcms(itemNatureza.getDmIcms(), itemEntradaEscrita.getPeIcmsSped());
        vlBcIcms = itemEntradaEscrita.getVlBaseIcmsTributado();
        vlIcms = SpedHelper.getValorIcms(itemEntradaEscrita.getVlIcmsTributado(), itemNatureza);

        // Without an IPI tax situation on the nature, cstIpi stays null and that column is written
        // from null.
        if(itemNatureza.getSituacaoTribIPI() != null) {
            cstIpi = itemNatureza.getSituacaoTribIPI().getValue();
        }

        // The IPI base, rate and value are formatted here as strings, unlike the ICMS, PIS and
        // COFINS amounts, which toString formats. The base is filled only when dmIpi is "1"; the
        // rate is null when dmIpi is "2".
        vlBcIpi = printVlBcIpi(itemNatureza.getDmIpi(), itemEntradaEscrita.getVlBaseIpi());
        aliqIpi = printAliqIpi(itemNatureza.getDmIpi(), itemEntradaEscrita.getClassificacaoFiscal().getPeIpi(), itemEntradaEscrita.getVlIPIDestacado());
        vlIpi = SpedHelper.formatDecimal(itemEntradaEscrita.getVlIPIDestacado());
        cstPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        vlBasePis = itemEntradaEscrita.getVlBasePis();
        vlPis = itemEntradaEscrita.getVlPis();
        // Runs after vlPis is set because getPercentualPis uses it to decide whether the rate is
        // zero.
        aliqPis = getPercentualPis(itemNatureza, spedFiscalFilter.getParametroVenda(), vlPis);

        cstCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
        vlBaseCofins = itemEntradaEscrita.getVlBaseCofins();
        vlCofins = itemEntradaEscrita.getVlCofins();
        aliqCofins = getPercentualCofins(itemNatureza, spedFiscalFilter.getParametroVenda(), vlCofins);

        codContaContabil = SpedHelper.getCdContaContabil(itemEntradaEscrita, spedFiscalFilter.getParametroSped());

    }

    /**
     * A null COFINS value or one equal to 0.0 gives rate 0. Otherwise the nature's rate wins, and
     * the ParametroVenda rate is used only when the nature or its rate is null. For example, value
     * 15.2 with a null nature rate and a parameter rate of 7.6 gives 7.6; parametroVenda must then
     * be non-null.
     */
    private Double getPercentualCofins(ItemNatureza itemNatureza, ParametroVenda parametroVenda, Double vlCofins) {
        if(vlCofins == null || vlCofins.equals(new Double(0)))
            return new Double(0);

        if(itemNatureza != null && itemNatureza.getPeCofins() != null)
            return itemNatureza.getPeCofins();

        return parametroVenda.getPeCofins();
    }

    /**
     * Same choice as getPercentualCofins, for PIS: zero when vlPis is null or 0.0, else the
     * nature's rate, else the ParametroVenda rate.
     */
    private Double getPercentualPis(ItemNatureza itemNatureza, ParametroVenda parametroVenda, Double vlPis) {
        if(vlPis == null || vlPis.equals(new Double(0)))
            return new Double(0);

        if(itemNatureza != null && itemNatureza.getPePis() != null)
            return itemNatureza.getPePis();

        return parametroVenda.getPePis();

    }

    /**
     * Exit-item constructor. Its ICMS rate comes from the nature's getPeIcms. The ICMS base and
     * value are zeroed unless tax was charged. The PIS and COFINS rates are read from the item
     * itself, not from the nature or ParametroVenda.
     */
    public ItemNotaFiscal(final ItemSaidaEscrita itemSaidaEscrita, SpedFiscalFilter spedFiscalFilter, boolean possuiEstoque) {
        numItem = String.valueOf(itemSaidaEscrita.getSqItemSaidaEscrita());
        codItem = itemSaidaEscrita.getProduto().getCdProduto();
        descrCompl = itemSaidaEscrita.getTxObservacao();
        qtd = itemSaidaEscrita.getQtItemNota().doubleValue() != 0 ? itemSaidaEscrita.getQtItemNota() : new Double(1);
        unid = itemSaidaEscrita.getUnidadeMedida().getCdUnidadeMedida();
        vlItem = itemSaidaEscrita.getVlMercadoriaBrutoSped();
        vlDesc = itemSaidaEscrita.getVlDesconto(spedFiscalFilter.getIndiceEmpresa());
        if (vlDesc < 0D) {
            vlDesc = vlDesc * -1D;
        }
        indMov = possuiEstoque ? "0" : "1";

        ItemNatureza itemNatureza = itemSaidaEscrita.getItemNatureza();
        cfop = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        codNat = itemNatureza.getIdItemNatureza();

        cstIcms = SpedHelper.getSituacaoTributariaIcms(itemSaidaEscrita.getProduto(), itemNatureza);
        aliqIcms = printAliqIcms(itemNatureza.getDmIcms(), itemNatureza.getPeIcms());
        // With vlIcmsTributado null, 0 or negative, both the base and the ICMS value become 0,
        // even if the item has a base.
        if( itemSaidaEscrita.getVlIcmsTributado() != null && itemSaidaEscrita.getVlIcmsTributado() > 0 ) {
            vlBcIcms = itemSaidaEscrita.getVlBaseIcmsTributado();
            vlIcms = SpedHelper.getValorIcms(itemSaidaEscrita.getVlIcmsTributado(), itemNatureza);
        } else {
            vlBcIcms = 0D;
            vlIcms = 0D;
        }

        if(itemNatureza.getSituacaoTribIPI() != null) {
            cstIpi = itemNatureza.getSituacaoTribIPI().getValue();
        }

        vlBcIpi = printVlBcIpi(itemNatureza.getDmIpi(), itemSaidaEscrita.getVlBaseIpi());
        aliqIpi = printAliqIpi(itemNatureza.getDmIpi(), itemSaidaEscrita.getClassificacaoFiscal().getPeIpi(), itemSaidaEscrita.getVlIPIDestacado());
        vlIpi = SpedHelper.formatDecimal(itemSaidaEscrita.getVlIPIDestacado());
        cstPis = SpedHelper.getSituacaoTributariaPis(itemSaidaEscrita);
		vlBasePis = itemSaidaEscrita.getVlBasePis();
		vlPis = itemSaidaEscrita.getVlPis();
        // Only an exact zero forces rate 0; a null vlPis keeps the item's getPePis, whereas the
        // entry path returns 0 for null.
        if (vlPis != null && vlPis.doubleValue() == 0) {
            aliqPis = 0D;
        } else {
			aliqPis = itemSaidaEscrita.getPePis();
        }

        cstCofins = SpedHelper.getSituacaoTributariaCofins(itemSaidaEscrita);
        vlBaseCofins = itemSaidaEscrita.getVlBaseCofins();
        vlCofins = itemSaidaEscrita.getVlCofins();
		// Same rule as PIS: exact zero gives rate 0, and null keeps the item's getPeCofins.
		if (vlCofins != null && vlCofins.doubleValue() == 0) {
			aliqCofins = 0D;
		} else {
			aliqCofins = itemSaidaEscrita.getPeCofins();
		}
        codContaContabil = SpedHelper.getCdContaContabil(itemSaidaEscrita, spedFiscalFilter.getParametroSped());
    }

    /**
     * Column order is fixed by the C170 layout this writer follows. REGISTRO_FACULTATIVO fills
     * each position with no captured value. Null fields such as cstIpi, vlBcIpi or aliqIpi are
     * passed straight to appendColumn.
     */
    @Override
    public String toString() {
        LineWriter camposGerais = SpedHelper.createWriter();
        camposGerais.appendColumn(getIdentificador()).appendColumn(numItem).appendColumn(codItem).appendColumn(descrCompl)
                .appendColumn(SpedHelper.formatDecimal(qtd)).appendColumn(unid).appendColumn(SpedHelper.formatDecimal(vlItem))
                .appendColumn(SpedHelper.formatDecimal(vlDesc)).appendColumn(indMov).appendColumn(cstIcms)
                .appendColumn(SpedHelper.format(cfop,4)).appendColumn(SpedHelper.format(codNat,4)).appendColumn(SpedHelper.formatDecimal(vlBcIcms))
                .appendColumn(aliqIcms).appendColumn(SpedHelper.formatDecimal(vlIcms)).appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO).appendColumn(REGISTRO_FACULTATIVO).appendColumn(indApuracao).appendColumn(cstIpi)
                .appendColumn(REGISTRO_FACULTATIVO).appendColumn(vlBcIpi).appendColumn(aliqIpi).appendColumn(vlIpi)
                .appendColumn(cstPis).appendColumn(SpedHelper.formatDecimal(vlBasePis)).appendColumn(SpedHelper.formatDecimal(aliqPis))
                .appendColumn(REGISTRO_FACULTATIVO).appendColumn(REGISTRO_FACULTATIVO).appendColumn(SpedHelper.formatDecimal(vlPis)).appendColumn(cstCofins)
                .appendColumn(SpedHelper.formatDecimal(vlBaseCofins)).appendColumn(SpedHelper.formatDecimal(aliqCofins)).appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO).appendColumn(SpedHelper.formatDecimal(vlCofins)).appendColumn(codContaContabil);
        return camposGerais.toString();
    }

    /**
     * The peIcms parameter is overwritten locally; with dmIcms "2", a rate of 18.0 is written as
     * zero.
     */
    private String printAliqIcms(String dmIcms, Double peIcms) {
        if("2".equals(dmIcms))
            peIcms = Double.valueOf(0);
        return SpedHelper.formatDecimal(peIcms);
    }

    /**
     * Three cases, in order: dmIpi "2" gives null; a null or 0.0 IPI value gives a formatted zero;
     * otherwise the classification's peIpi is formatted.
     */
    private String printAliqIpi(String dmIpi, Double peIpi, Double vlIpi) {
        if("2".equals(dmIpi))
            return null;
        if(vlIpi == null || vlIpi.equals(Double.valueOf(0)))
            return SpedHelper.formatDecimal(Double.valueOf(0));
        return SpedHelper.formatDecimal(peIpi);
    }

    /**
     * The base is written only for dmIpi "1"; any other flag, including null, gives null.
     */
    private String printVlBcIpi(String dmIpi, Double vlIpi) {
        if("1".equals(dmIpi))
            return SpedHelper.formatDecimal(vlIpi);
        return null;
    }

    @Override
    public String getIdentificador() {
        return "C170";
    }
}
