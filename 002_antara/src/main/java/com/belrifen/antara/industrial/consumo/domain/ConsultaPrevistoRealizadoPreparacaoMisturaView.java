/*
 * Holds one row of a planned-versus-actual comparison for a mixture preparation, with plain
 * setters filled by the caller and derived getters computed on each read. The formatted getters
 * turn the operation, article, colour and original product into display text. The percentage
 * getters compare actual against planned quantity and value. getProporcaoRateio gives this row's
 * share of the mixture's managerial quantity. getQtPrevista hides the planned quantity of
 * additional products, and getQtDiferenca reads it through that getter. Because of this, every
 * planned-quantity figure the class derives treats an additional product as having no plan.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.custo.domain.TipoProdutoPesagem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsultaPrevistoRealizadoPreparacaoMisturaView implements Serializable {

    private Integer idMisturaFormula;
    private Integer idMisturaItem;
    private Integer nrMistura;
    private Integer idMistura;
    private Operacao operacao;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private Integer sequencia;
    private Produto produtoOriginal;
    private TipoProdutoPesagem tipoProduto;
    private Double qtPrevista;
    private Double qtItem;
    private Double vlUnitarioPrevisto;
    private Double vlUnitarioReal;
    private Double vlPrevisto;
    private Double vlReal;
    private String mifoitDmOriginal;
    private OrdemProducao miopOrdemProducao;
    private Double qtGerencialOP;
    private Double qtGerencialOPTotalMistura;

    /**
     * Each formatted getter returns an empty string instead of null when the referenced object is
     * absent, so a display can show it directly.
     */
    public String getProdutoOriginalFormatted() {
        return null != getProdutoOriginal() ? getProdutoOriginal().toFormattedString() : "";
    }

    public String getCorFormatted() {
        return null != getCor() ? getCor().toFormattedString() : "";
    }

    public String getArtigoFormatted() {
        return null != getArtigo() ? getArtigo().toFormattedString() : "";
    }

    public String getOperacaoFromatted() {
        return null != getOperacao() ? getOperacao().toFormattedString() : "";
    }

    public OrdemProducao getMiopOrdemProducao() {
        return miopOrdemProducao;
    }

    public void setMiopOrdemProducao(OrdemProducao miopOrdemProducao) {
        this.miopOrdemProducao = miopOrdemProducao;
    }

    public Integer getIdMisturaFormula() {
        return idMisturaFormula;
    }

    public String getMifoitDmOriginal() {
        return mifoitDmOriginal;
    }

    public Integer getIdMistura() {
        return idMistura;
    }

    public void setIdMistura(Integer idMistura) {
        this.idMistura = idMistura;
    }

    public void setMifoitDmOriginal(String mifoitDmOriginal) {
        this.mifoitDmOriginal = mifoitDmOriginal;
    }

    public void setIdMisturaFormula(Integer idMisturaFormula) {
        this.idMisturaFormula = idMisturaFormula;
    }

    public Integer getNrMistura() {
        return nrMistura;
    }

    public void setNrMistura(Integer nrMistura) {
        this.nrMistura = nrMistura;
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        this.artigo = artigo;
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        this.cor = cor;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public Produto getProdutoOriginal() {
        return produtoOriginal;
    }

    public void setProdutoOriginal(Produto produtoOriginal) {
        this.produtoOriginal = produtoOriginal;
    }

    public TipoProdutoPesagem getTipoProduto() {
        return tipoProduto;
    }

    public void setTipoProduto(TipoProdutoPesagem tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    /**
     * An additional product has no planned quantity, so this reports 0 for it whatever was stored;
     * any other type, or a null type, returns the stored value unchanged.
     */
    public Double getQtPrevista() {
        if (getTipoProduto() != null && TipoProdutoPesagem.PRODUTO_ADICIONAL.equals(getTipoProduto())) {
            return 0d;
        }
        return qtPrevista;
    }

    public void setQtPrevista(Double qtPrevista) {
        this.qtPrevista = qtPrevista;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    /**
     * Gives the deviation of the actual quantity from the planned one as a percentage, using
     * DecimalUtil.dividir with scale argument 3. For example, item 12 against planned 10 gives (12
     * - 10) * 100 / 10 = 20.
     */
    public Double getQtDiferenca() {
        if (getQtItem() != null && getQtPrevista() != null) {
            Double diferencaQt = getQtItem() - getQtPrevista();
            Double previsto = getQtPrevista();

            // A planned quantity of zero or less returns null rather than dividing. This includes
            // every additional product, because getQtPrevista returns 0 for it.
            if (previsto > 0) {
                return DecimalUtil.dividir(diferencaQt * 100, previsto, 3);
            }
        }
        return null;
    }

    public Double getVlUnitarioPrevisto() {
        return vlUnitarioPrevisto;
    }

    public void setVlUnitarioPrevisto(Double vlUnitarioPrevisto) {
        this.vlUnitarioPrevisto = vlUnitarioPrevisto;
    }

    public Double getVlUnitarioReal() {
        return vlUnitarioReal;
    }

    public void setVlUnitarioReal(Double vlUnitarioReal) {
        this.vlUnitarioReal = vlUnitarioReal;
    }

    public Double getVlPrevisto() {
        return vlPrevisto;
    }

    public void setVlPrevisto(Double vlPrevisto) {
        this.vlPrevisto = vlPrevisto;
    }

    public Double getVlReal() {
        return vlReal;
    }

    public void setVlReal(Double vlReal) {
        this.vlReal = vlReal;
    }

    /**
     * Uses the same percentage rule as getQtDiferenca, applied to values. For example, a real
     * value of 90 against a planned 100 gives (90 - 100) * 100 / 100 = -10. Null is returned when
     * either value is missing or the planned value is not positive.
     */
    public Double getVlDiferenca() {
        if (null != getVlReal() && null != getVlPrevisto()) {
            Double diferencaVl = getVlReal() - getVlPrevisto();
            Double previsto = getVlPrevisto();

            if (previsto > 0) {
                return DecimalUtil.dividir(diferencaVl * 100, previsto, 3);
            }
        }
        return null;
    }

    public Integer getIdMisturaItem() {
        return idMisturaItem;
    }

    public void setIdMisturaItem(Integer idMisturaItem) {
        this.idMisturaItem = idMisturaItem;
    }

    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }

    public void setQtGerencialOP(Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }

    public Double getQtGerencialOPTotalMistura() {
        return qtGerencialOPTotalMistura;
    }

    public void setQtGerencialOPTotalMistura(Double qtGerencialOPTotalMistura) {
        this.qtGerencialOPTotalMistura = qtGerencialOPTotalMistura;
    }

    /**
     * Gives this row's share of the mixture total, for example 30 / 120 = 0.25, dividing with
     * scale argument 16 so small shares keep precision. A missing value, or a total of zero or
     * less, yields 0 instead of null, since the return type is a primitive.
     */
    public double getProporcaoRateio() {
        if (getQtGerencialOP() != null && getQtGerencialOPTotalMistura() != null && getQtGerencialOPTotalMistura() > 0) {
            return DecimalUtil.dividir(getQtGerencialOP(), getQtGerencialOPTotalMistura(), 16);
        }
        return 0d;
    }
}
