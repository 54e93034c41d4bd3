package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Report filter bean; every setter fires a property change named after its field, so a bound form
 * or listener sees each edit. Unset fields stay null.
 */
public class MovimentacaoCustoProdutoSemBatchFilter implements Serializable {

    private Empresa empresa;

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;
    private Volume volume;
    private Batch batchOrigem;
    private Produto produto;
    private LocalizacaoEstoque localizacaoEstoque;
    private EntradaSaida sentidoMovimento;

    /**
     * Built with this as the event source, so listeners receive the filter itself. The support
     * object is Serializable and is written out together with its serializable listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here hear every property of this filter; a null listener is ignored by
     * PropertyChangeSupport.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * Get the value of empresa
     *
     * @return the value of empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Set the value of empresa
     *
     * @param empresa new value of empresa
     */
    public void setEmpresa(Empresa empresa) {
        // The old value is captured before assignment so the event carries both values; no event
        // fires when old and new are equal or both are null.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The property name string must match the field name exactly, or listeners keyed on
        // "empresa" will not hear the change.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }

    /**
     * Get the value of dtInicial
     *
     * @return the value of dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Set the value of dtInicial
     *
     * @param dtInicial new value of dtInicial
     */
    public void setDtInicial(LocalDate dtInicial) {
        // Nothing here checks that dtInicial comes before dtFinal; either date may be null or
        // later than the other.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);

    }

    /**
     * Get the value of dtFinal
     *
     * @return the value of dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * Set the value of dtFinal
     *
     * @param dtFinal new value of dtFinal
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);

    }

    /**
     * Get the value of produto
     *
     * @return the value of produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * Set the value of produto
     *
     * @param produto new value of produto
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);

    }

    /**
     * Get the value of localizacaoEstoque
     *
     * @return the value of localizacaoEstoque
     */
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    /**
     * Set the value of localizacaoEstoque
     *
     * @param localizacaoEstoque new value of localizacaoEstoque
     */
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        // Every event name in this class matches its getter's property name, which keeps bean
        // binding by name working; keep them in step when renaming a field.
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);

    }

    /**
     * Get the value of sentidoMovimento
     *
     * @return the value of sentidoMovimento
     */
    public EntradaSaida getSentidoMovimento() {
        return sentidoMovimento;
    }

    /**
     * Set the value of sentidoMovimento
     *
     * @param sentidoMovimento new value of sentidoMovimento
     */
    public void setSentidoMovimento(EntradaSaida sentidoMovimento) {
        Object oldValue = this.sentidoMovimento;
        this.sentidoMovimento = sentidoMovimento;
        changeSupport.firePropertyChange("sentidoMovimento", oldValue, sentidoMovimento);

    }

    /**
     * Get the value of ordemProducao
     *
     * @return the value of ordemProducao
     */
    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Set the value of ordemProducao
     *
     * @param ordemProducao new value of ordemProducao
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);

    }

    /**
     * Get the value of loteExpediente
     *
     * @return the value of loteExpediente
     */
    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    /**
     * Set the value of loteExpediente
     *
     * @param loteExpediente new value of loteExpediente
     */
    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);

    }

    /**
     * Get the value of volume
     *
     * @return the value of volume
     */
    public Volume getVolume() {
        return volume;
    }

    /**
     * Set the value of volume
     *
     * @param volume new value of volume
     */
    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);

    }

    /**
     * Get the value of batchOrigem
     *
     * @return the value of batchOrigem
     */
    public Batch getBatchOrigem() {
        return batchOrigem;
    }

    /**
     * Set the value of batchOrigem
     *
     * @param batchOrigem new value of batchOrigem
     */
    public void setBatchOrigem(Batch batchOrigem) {
        Object oldValue = this.batchOrigem;
        this.batchOrigem = batchOrigem;
        // Same old-value capture and firing rule as the other setters; a repeated equal Batch
        // raises no event, since equality is decided by Batch.equals.
        changeSupport.firePropertyChange("batchOrigem", oldValue, batchOrigem);

    }

}
