/*
 * Holds, for one product, a base amount (vlTotal), a percentage and the amount that percentage
 * yields (valor), and turns them into an InformacaoFCI. The constructors fill vlTotal from one or
 * two note views, or set every amount to zero for a bare product. setVlTotal and setPercentual
 * each recompute valor once both inputs are known, so they can be called in either order.
 * toInformacaoFCI then copies percentual, vlTotal and dmOrigemValor; dmStatus and the computed
 * valor stay on the view. Instances sort by product code.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.enums.CalculadoSalvoEnum;
import com.belrifen.antara.enums.OrigemValorEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeradorInformacaoFCIView implements Serializable, Comparable<GeradorInformacaoFCIView> {

    private Produto produto;

    private Double vlTotal;

    private Double percentual;

    private Double valor;

    private CalculadoSalvoEnum dmStatus;

    private OrigemValorEnum dmOrigemValor;

    public GeradorInformacaoFCIView() {
    }

    /**
     * Sums the values of both notes; the product is taken from the first non-null one.
     */
    public GeradorInformacaoFCIView(GeradorInformacaoFCINotaView notaView1, GeradorInformacaoFCINotaView notaView2) {
        // At least one note must be non-null, because a null notaView1 makes the product come from
        // notaView2.
        if (notaView1 != null) {
            this.produto = notaView1.getProduto();
        } else {
            this.produto = notaView2.getProduto();
        }
        // A missing note counts as 0, so notes worth 150 and null give vlTotal 150. percentual and
        // valor stay null here.
        this.vlTotal = DecimalUtil.somar(4, notaView1 == null ? 0d : notaView1.getValor(), notaView2 == null ? 0d : notaView2.getValor());
    }


    public GeradorInformacaoFCIView(GeradorInformacaoFCINotaView notaView) {
        this.produto = notaView.getProduto();
        // percentual stays null, so valor is computed only once setPercentual is called.
        this.vlTotal = notaView.getValor();
    }

    public GeradorInformacaoFCIView(Produto produto){
        this.produto = produto;
        this.vlTotal = 0d;
        this.percentual = 0d;
        this.valor = 0d;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
        calculaVlTotal();
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
        calculaVlTotal();
    }

    private void calculaVlTotal() {
        // Until both inputs are non-null, valor keeps whatever it held before. Example: vlTotal
        // 200 and percentual 40 give 200 × (40 ÷ 100) = 80, with dividir receiving 4 as its third
        // argument.
        if (getPercentual() != null && getVlTotal() != null) {
            Double valor = DecimalUtil.multiplicar(getVlTotal(), DecimalUtil.dividir(getPercentual(), 100d, 4));
            setValor(valor);
        }
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        // Writes valor directly; the next setVlTotal or setPercentual replaces it with the
        // recomputed amount.
        this.valor = valor;
    }

    public CalculadoSalvoEnum getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(CalculadoSalvoEnum dmStatus) {
        this.dmStatus = dmStatus;
    }

    @Override
    public int compareTo(GeradorInformacaoFCIView o) {
        // Both sides need a product with a non-null cdProduto.
        return this.getProduto().getCdProduto().compareTo(o.getProduto().getCdProduto());
    }

    public InformacaoFCI toInformacaoFCI(Empresa empresa, LocalDate periodo, String usuarioStamp) {
        InformacaoFCI informacaoFCI = new InformacaoFCI();
        informacaoFCI.setPercentual(getPercentual());
        // The record's valor takes vlTotal, the base amount, not this view's computed valor field.
        informacaoFCI.setValor(getVlTotal());
        informacaoFCI.setProduto(getProduto());
        // Moves the period to the last day of its month, e.g. day 10 of a 30-day month becomes day
        // 30; periodo must not be null.
        informacaoFCI.setPeriodo(periodo.dayOfMonth().withMaximumValue());
        informacaoFCI.setEmpresa(empresa);
        informacaoFCI.setDmOrigemValor(getDmOrigemValor());
        informacaoFCI.setUsuarioStamp(usuarioStamp);
        return informacaoFCI;
    }

    public OrigemValorEnum getDmOrigemValor() {
        return dmOrigemValor;
    }

    public void setDmOrigemValor(OrigemValorEnum dmOrigemValor) {
        this.dmOrigemValor = dmOrigemValor;
    }
}
