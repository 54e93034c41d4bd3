/*
 * Accumulates one market's summary from crosstab rows. The constructor seeds market type,
 * quantity, total value and the first article name from one row. Each later addValues call adds
 * another row's value and quantity unless that article name was already counted. After every
 * accepted row the unit value is recomputed from the running total and quantity. compareTo orders
 * summaries by market type followed by the market name padded on the left to 25 characters.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashSet;

import org.apache.commons.lang.StringUtils;

/**
 * Classe utilizada para salvar o resumo da view MediaVendaMensalCrossTab
 * Contem o valor total, quantidade total (sem considerar unidade, que em tese deve ser igual)
 * e o valor unitario em funcao da quantidade e do valor total.
 * 
 * @see MediaVendaMensalCrossTab
 * @see MediaVendaMensalView
 *
 */
public class MediaVendaMensalResumoView implements Serializable,
        Comparable<MediaVendaMensalResumoView> {
    private String nmMercado;
    private String tipoMercado;
    private Double qtGer;
    private Double valorTotal;
    private Double valorUnitario;

    /**
     * Article names already summed; addValues skips any row whose name is in this set, so an
     * article met twice in the crosstab counts once.
     */
    private HashSet<String> nmsArtigos = new HashSet<String>();

    public MediaVendaMensalResumoView(MediaVendaMensalCrossTab crossView,
            String nmMercado) {
        this.nmMercado = nmMercado;
        this.tipoMercado = crossView.getPais();
        this.qtGer = crossView.getQtPeca();
        this.valorTotal = crossView.getVlTotalArtigo();
        this.nmsArtigos.add(crossView.getNmArtigo());
        // The unit value is computed only for a positive quantity; with a null or non-positive
        // one, valorUnitario stays null for this summary.
        this.updateValorUnitario(this.qtGer, this.valorTotal);
    }

    public MediaVendaMensalResumoView() {
    }
    
    public String getNmMercado() {
        return nmMercado;
    }

    public void setNmMercado(String nmMercado) {
        this.nmMercado = nmMercado;
    }

    public String getTipoMercado() {
        return tipoMercado;
    }

    public void setTipoMercado(String tipoMercado) {
        this.tipoMercado = tipoMercado;
    }

    public Double getQtGer() {
        return qtGer;
    }

    public void setQtGer(Double qtGer) {
        this.qtGer = qtGer;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Double getValorUnitario() {
        return this.valorUnitario;
    }

    public void setValorUnitario(Double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    /**
     * Adds the row's value and quantity, passing 2 as the last argument to DecimalUtil.somar, then
     * recomputes the unit value. A row whose article name is already in nmsArtigos changes
     * nothing.
     */
    public void addValues(MediaVendaMensalCrossTab crossView) {
        if (!this.nmsArtigos.contains(crossView.getNmArtigo())) {
            this.setValorTotal(DecimalUtil.somar(this.getValorTotal(),
                    crossView.getVlTotalArtigo(), 2));
            this.setQtGer(DecimalUtil.somar(this.getQtGer(),
                    crossView.getQtPeca(), 2));
            this.updateValorUnitario(this.getQtGer(), this.getValorTotal());
            this.nmsArtigos.add(crossView.getNmArtigo());
        }
    }

    /**
     * Only a positive quantity triggers the division, so a zero or negative running quantity keeps
     * whatever unit value was computed before.
     */
    private void updateValorUnitario(Double qtGer, Double valorTotal) {
        if (qtGer != null && qtGer > 0) {
            this.valorUnitario = DecimalUtil.dividir(valorTotal, qtGer, 2);
        }
    }

	@Override
	public int compareTo(MediaVendaMensalResumoView o) {
		// Left padding with spaces makes shorter market names sort first within one type. 'Sul'
		// gets 22 leading spaces and 'Nordeste' 17, so at the 18th character a space meets 'N' and
		// 'Sul' comes first. Both tipoMercado values must be non-null, since concat is called on
		// them.
		String currentValue = this.getTipoMercado().concat(StringUtils.leftPad(this.getNmMercado(), 25));
		return currentValue.compareTo(o.getTipoMercado().concat(StringUtils.leftPad(o.getNmMercado(), 25)));
	}

}
