/*
 * Holds one fiscal cost appropriation: its configuration instance, two batches, a management
 * structure, management and fiscal cost values, an absorption percentage, a document and the audit
 * stamp. Each plain setter records the old value, assigns the new one and fires a
 * PropertyChangeEvent through the shared changeSupport, so registered listeners see both values.
 * somarVlCustoFiscal accumulates into the fiscal value through that same setter.
 * toMovimentoCustoFiscal turns the appropriation into an inbound cost movement, copying its own
 * values and reading the cost type, generator and company from the configuration instance.
 */
package com.belrifen.antara.custo.apropriacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ApropriacaoCustoIntegradoFiscal implements Serializable {

    private Integer idApropriacaoCustoIntegradoFiscal;
    private InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal;
    private Batch batchApropriacao;
    private Batch batchCustoGerencial;
    private EstruturaGerencial estruturaGerencial;
    private Double vlCustoGerencial;
    private Double vlCustoFiscal;
    private Double peAbsorcaoVlConsumo;
    private Documento documento;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Built with this bean as the event source; PropertyChangeSupport skips firing when old and
     * new values are equal and non-null, so re-setting the same value notifies nobody.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdApropriacaoCustoIntegradoFiscal() {
        return idApropriacaoCustoIntegradoFiscal;
    }

    public void setIdApropriacaoCustoIntegradoFiscal(Integer idApropriacaoCustoIntegradoFiscal) {
        // The old value is read before the assignment so the event can carry both; firing after
        // the assignment means a listener that reads the bean already sees the new value.
        Object oldValue = this.idApropriacaoCustoIntegradoFiscal;
        this.idApropriacaoCustoIntegradoFiscal = idApropriacaoCustoIntegradoFiscal;
        changeSupport.firePropertyChange("idApropriacaoCustoIntegradoFiscal", oldValue, idApropriacaoCustoIntegradoFiscal);
    }

    public InstanciaConfiguracaoCustoIntegradoFiscal getInstanciaConfiguracaoCustoIntegradoFiscal() {
        return instanciaConfiguracaoCustoIntegradoFiscal;
    }

    public void setInstanciaConfiguracaoCustoIntegradoFiscal(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal) {
        Object oldValue = this.instanciaConfiguracaoCustoIntegradoFiscal;
        this.instanciaConfiguracaoCustoIntegradoFiscal = instanciaConfiguracaoCustoIntegradoFiscal;
        changeSupport.firePropertyChange("instanciaConfiguracaoCustoIntegradoFiscal", oldValue, instanciaConfiguracaoCustoIntegradoFiscal);
    }

    public Batch getBatchApropriacao() {
        return batchApropriacao;
    }

    public void setBatchApropriacao(Batch batchApropriacao) {
        Object oldValue = this.batchApropriacao;
        this.batchApropriacao = batchApropriacao;
        changeSupport.firePropertyChange("batchApropriacao", oldValue, batchApropriacao);
    }

    public Batch getBatchCustoGerencial() {
        return batchCustoGerencial;
    }

    public void setBatchCustoGerencial(Batch batchCustoGerencial) {
        Object oldValue = this.batchCustoGerencial;
        this.batchCustoGerencial = batchCustoGerencial;
        changeSupport.firePropertyChange("batchCustoGerencial", oldValue, batchCustoGerencial);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    public Double getVlCustoGerencial() {
        return vlCustoGerencial;
    }

    public void setVlCustoGerencial(final Double vlCustoGerencial) {
        Object oldValue = this.vlCustoGerencial;
        this.vlCustoGerencial = vlCustoGerencial;
        changeSupport.firePropertyChange("vlCustoGerencial", oldValue, vlCustoGerencial);
    }

    /**
     * A null argument leaves vlCustoGerencial unchanged and fires no event, unlike
     * setVlCustoGerencial(null), which clears it; non-null values are converted with doubleValue,
     * so digits beyond double precision are lost.
     */
    public void setVlCustoGerencialAsBigDecimal(final BigDecimal vlCustoGerencial){
        if (vlCustoGerencial != null){
            setVlCustoGerencial(vlCustoGerencial.doubleValue());
        }
    }

    public Double getVlCustoFiscal() {
        return vlCustoFiscal;
    }

    public void setVlCustoFiscal(Double vlCustoFiscal) {
        Object oldValue = this.vlCustoFiscal;
        this.vlCustoFiscal = vlCustoFiscal;
        changeSupport.firePropertyChange("vlCustoFiscal", oldValue, vlCustoFiscal);
    }

    public Double getPeAbsorcaoVlConsumo() {
        return peAbsorcaoVlConsumo;
    }

    public void setPeAbsorcaoVlConsumo(Double peAbsorcaoVlConsumo) {
        Object oldValue = this.peAbsorcaoVlConsumo;
        this.peAbsorcaoVlConsumo = peAbsorcaoVlConsumo;
        changeSupport.firePropertyChange("peAbsorcaoVlConsumo", oldValue, peAbsorcaoVlConsumo);
    }

    public Documento getDocumento() {
        return documento;
    }

    public void setDocumento(Documento documento) {
        Object oldValue = this.documento;
        this.documento = documento;
        changeSupport.firePropertyChange("documento", oldValue, documento);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void somarVlCustoFiscal(final Double vlSomar) {
        // The result goes through setVlCustoFiscal rather than the field, so listeners receive a
        // change event for every accumulation; how a null current value is treated depends on
        // DecimalUtil.somar.
        this.setVlCustoFiscal(DecimalUtil.somar(2, getVlCustoFiscal(), vlSomar));
    }

    /**
     * The movement always has direction ENTRADA, takes its amount from vlCustoFiscal rather than
     * vlCustoGerencial, and uses batchApropriacao rather than batchCustoGerencial.
     */
    public MovimentoCustoFiscal toMovimentoCustoFiscal() {
        try {
            MovimentoCustoFiscal movimentoCustoFiscal = new MovimentoCustoFiscal();
            movimentoCustoFiscal.setSentido(EntradaSaida.ENTRADA);
            // Back-reference from the movement to this appropriation.
            movimentoCustoFiscal.setApropriacao(this);
            movimentoCustoFiscal.setUsuarioStamp(this.getUsuarioStamp());
            movimentoCustoFiscal.setVlMovimento(this.getVlCustoFiscal());
            movimentoCustoFiscal.setBatch(this.getBatchApropriacao());
            movimentoCustoFiscal.setDocumento(this.getDocumento());
            // The instance, its configuration and its generator must all be non-null; otherwise
            // the resulting exception is caught below and the method returns null instead of a
            // partly filled movement, so callers must check for null.
            InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao = getInstanciaConfiguracaoCustoIntegradoFiscal();
            movimentoCustoFiscal.setTipoCustoIntegradoFiscal(instanciaConfiguracao.getConfiguracaoCustoIntegradoFiscal()
                    .getTipoCustoIntegradoFiscal());
            movimentoCustoFiscal.setGeradorCustoIntegradoFiscal(instanciaConfiguracao.getGeradorCustoIntegradoFiscal());
            // The company comes from the generator reached through the instance, not from any
            // field of this bean.
            movimentoCustoFiscal.setEmpresa(instanciaConfiguracao.getGeradorCustoIntegradoFiscal().getEmpresa());
            return movimentoCustoFiscal;
        } catch (Exception e) {
            return null;
        }
    }
}
