/*
 * Accumulates, for one product, purchase totals (purchases, IPI, ICMS, quantity, imported and
 * national portions) and derives a unit cost and an imported share from them. The DTO constructor
 * and addValores add a DTO into the running totals and then recompute vlCustoUnitario and
 * peImportado, so several DTOs for the same product can be folded into one summary. Setters
 * publish JavaBeans property change events through a shared PropertyChangeSupport, while
 * addValores writes fields directly and fires none. Instances sort by product code.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ResumoApuracaoParcelaImportacao implements Serializable, Comparable<ResumoApuracaoParcelaImportacao> {

    /**
     * The id, periodo and both stamp fields are set only through their setters; the DTO path fills
     * the product and the amounts only.
     */
    private Long idResumoApuracaoParcelaImportacao;
    private LocalDate periodo;
    private Produto produto;
    private Double quandidade;
    private Double vlIpi;
    private Double vlIcms;
    private Double vlCompras;
    private Double vlParcNacional;
    private Double vlParcImportado;
    private Double vlCustoUnitario;
    private Double peImportado;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Listeners registered here receive each setter's change; PropertyChangeSupport skips the
     * event when old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public ResumoApuracaoParcelaImportacao(){
    }
    
    public ResumoApuracaoParcelaImportacao(ResumoApuracaoParcelaImportacaoDTO resumoApuracaoParcelaImportacaoDTO){
        // The fields start null, so this first addValores passes null running totals to
        // DecimalUtil.somar.
        this.produto = resumoApuracaoParcelaImportacaoDTO.getProduto();
        addValores(resumoApuracaoParcelaImportacaoDTO);
    }

    public void addPropertyChangeListener(PropertyChangeListener e){
        changeSupport.addPropertyChangeListener(e);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener e){
        changeSupport.removePropertyChangeListener(e);
    }
    
    /**
     * @return the produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * @param produto the produto to set
     */
    public void setProduto(Produto produto) {
        // The old value is captured before assignment so the event carries both the previous and
        // the new product.
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * @return the vlCompras
     */
    public Double getVlCompras() {
        return vlCompras;
    }

    /**
     * @param vlCompras the vlCompras to set
     */
    public void setVlCompras(Double vlCompras) {
        Object oldValue = this.vlCompras;
        this.vlCompras = vlCompras;
        changeSupport.firePropertyChange("vlCompras", oldValue, vlCompras);
    }

    /**
     * @return the vlIcms
     */
    public Double getVlIcms() {
        return vlIcms;
    }

    /**
     * @param vlIcms the vlIcms to set
     */
    public void setVlIcms(Double vlIcms) {
        Object oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }

    /**
     * @return the vlIpi
     */
    public Double getVlIpi() {
        return vlIpi;
    }

    /**
     * @param vlIpi the vlIpi to set
     */
    public void setVlIpi(Double vlIpi) {
        Object oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
    }

    /**
     * @return the vlParcNacional
     */
    public Double getVlParcNacional() {
        return vlParcNacional;
    }

    /**
     * @param vlParcNacional the vlParcNacional to set
     */
    public void setVlParcNacional(Double vlParcNacional) {
        Object oldValue = this.vlParcNacional;
        this.vlParcNacional = vlParcNacional;
        changeSupport.firePropertyChange("vlParcNacional", oldValue, vlParcNacional);
    }

    /**
     * @return the vlParcImportado
     */
    public Double getVlParcImportado() {
        return vlParcImportado;
    }

    /**
     * @param vlParcImportado the vlParcImportado to set
     */
    public void setVlParcImportado(Double vlParcImportado) {
        Object oldValue = this.vlParcImportado;
        this.vlParcImportado = vlParcImportado;
        changeSupport.firePropertyChange("vlParcImportado", oldValue, vlParcImportado);
    }

    /**
     * @return the quandidade
     */
    public Double getQuandidade() {
        return quandidade;
    }

    /**
     * @param quandidade the quandidade to set
     */
    public void setQuandidade(Double quandidade) {
        Object oldValue = this.quandidade;
        this.quandidade = quandidade;
        changeSupport.firePropertyChange("quandidade", oldValue, quandidade);
    }

    /**
     * @return the peImportado
     */
    public Double getPeImportado() {
        // Holds a fraction, not a percentage, when set by addValores: the imported portion divided
        // by the net value.
        return peImportado;
    }

    /**
     * @return the vlCustoUnitario
     */
    public Double getVlCustoUnitario() {
        return vlCustoUnitario;
    }

    /**
     * @param periodo the periodo to set
     */
    public void setPeriodo(LocalDate periodo) {
        Object oldValue = this.periodo;
        this.periodo = periodo;
        changeSupport.firePropertyChange("periodo", oldValue, periodo);
    }

    /**
     * @return Returns the periodo.
     */
    public LocalDate getPeriodo() {
        return periodo;
    }

    /**
     * @param idResumoApuracaoParcelaImportacao the idResumoApuracaoParcelaImportacao to set
     */
    public void setIdResumoApuracaoParcelaImportacao(Long idResumoApuracaoParcelaImportacao) {
        Object oldValue = this.idResumoApuracaoParcelaImportacao;
        this.idResumoApuracaoParcelaImportacao = idResumoApuracaoParcelaImportacao;
        changeSupport.firePropertyChange("idResumoApuracaoParcelaImportacao", oldValue, idResumoApuracaoParcelaImportacao);
    }

    /**
     * @return Returns the idResumoApuracaoParcelaImportacao.
     */
    public Long getIdResumoApuracaoParcelaImportacao() {
        return idResumoApuracaoParcelaImportacao;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return Returns the usuarioStamp.
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return Returns the dataStamp.
     */
    public Date getDataStamp() {
        return dataStamp;
    }


    /**
     * @param vlCustoUnitario the vlCustoUnitario to set
     */
    public void setVlCustoUnitario(Double vlCustoUnitario) {
        // Overrides the derived unit cost until the next addValores recomputes it.
        Object oldValue = this.vlCustoUnitario;
        this.vlCustoUnitario = vlCustoUnitario;
        changeSupport.firePropertyChange("vlCustoUnitario", oldValue, vlCustoUnitario);
    }

    /**
     * Overrides the derived share until the next addValores recomputes it.
     */
    public void setPeImportado(Double peImportado) {
        Object oldValue = this.peImportado;
        this.peImportado = peImportado;
        changeSupport.firePropertyChange("peImportado", oldValue, peImportado);
    }
    
    public Double getValorLiquido(){
        // Net value = purchases − ICMS − IPI, with 3 passed to subtrair; e.g. 1000 − 180 − 50 =
        // 770.
        return DecimalUtil.subtrair(3,getVlCompras(),getVlIcms(),getVlIpi());
    }

    public Double getValorUnitario(){
        try {
            // Net value ÷ quantity with 4 passed, e.g. 770 ÷ 10 = 77; any exception thrown by the
            // division, whatever its cause, yields 0 instead of propagating.
            Double valorUnitario = DecimalUtil.dividir(getValorLiquido(),getQuandidade(),4);
            return valorUnitario;
        } catch (Exception e) {
            return 0d;
        }
    }

    @Override
    public int compareTo(ResumoApuracaoParcelaImportacao o) {
        // Both sides need a product with a non-null cdProduto.
        return this.getProduto().getCdProduto().compareTo(o.getProduto().getCdProduto());
    }

    private Double getPercentualReal() {
        // Imported portion ÷ net value, kept as a fraction: 308 ÷ 770 = 0.4, not 40. There is no
        // exception handling here, so a failure in dividir escapes addValores.
        return DecimalUtil.dividir(getVlParcImportado(),getValorLiquido(),4);
    }

    public void addValores(ResumoApuracaoParcelaImportacaoDTO resumoApuracaoParcelaImportacaoDTO) {
        // Each total adds the DTO's value with 8 passed to somar; the DTO's getQuantidade feeds
        // the quandidade field.
        this.vlCompras = DecimalUtil.somar(8, this.vlCompras, resumoApuracaoParcelaImportacaoDTO.getVlCompras());
        this.vlIpi = DecimalUtil.somar(8, this.vlIpi,resumoApuracaoParcelaImportacaoDTO.getVlIpi());
        this.vlIcms = DecimalUtil.somar(8, this.vlIcms,resumoApuracaoParcelaImportacaoDTO.getVlIcms());
        this.quandidade = DecimalUtil.somar(8, this.quandidade,resumoApuracaoParcelaImportacaoDTO.getQuantidade());
        this.vlParcImportado = DecimalUtil.somar(8, this.vlParcImportado,resumoApuracaoParcelaImportacaoDTO.getValorImportado());
        this.vlParcNacional = DecimalUtil.somar(8, this.vlParcNacional,resumoApuracaoParcelaImportacaoDTO.getValorNacional());
        // The derived values must follow the sums, because both read the just-updated totals; as
        // direct field writes, neither fires a change event.
        this.vlCustoUnitario = getValorUnitario();
        this.peImportado = getPercentualReal();
    }

}
