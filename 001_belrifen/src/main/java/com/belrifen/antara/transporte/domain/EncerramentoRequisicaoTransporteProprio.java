/*
 * Stores the cost and usage figures of a transport request closure as a JavaBean, linked back to
 * its EncerramentoRequisicaoTransporte. Every setter saves the value and then fires a
 * PropertyChangeEvent named after the field, through a single PropertyChangeSupport, so listeners
 * are notified of each edit. Every figure is a nullable Double or Integer that is stored exactly
 * as given. Totals, distances and consumption are held in fields of their own and are not computed
 * from the other fields here. Each setter fires only for its own field, so one edit never triggers
 * events for another field.
 */
package com.belrifen.antara.transporte.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class EncerramentoRequisicaoTransporteProprio implements Serializable
{
    /**
     * Same name as the identifier field of the parent class, but it is a separate value: setting
     * one never updates the other.
     */
    private Integer idEncerramentoRequisicaoTransporte;
    /**
     * Back reference to the parent. The parent's setEncerramentoRequisicaoTransporteProprio does
     * not fill this field, so both setters must be called to link the pair.
     */
    private EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte;
    private Double vlFreteTerceiro;
    private Double vlAdiantamento;
    private Double vlOutrosAdiantamentos;
    private Double vlDiaria;
    /**
     * Stored alone: setting qtdeDiarias to 3 and vlDiaria to 50.0 leaves this field unchanged
     * rather than making it 150.0.
     */
    private Double vlTotalDiarias;
    /**
     * The only count held as Integer here; the other figures are Double, so its events carry
     * Integer values.
     */
    private Integer qtdeDiarias;
    private Double vlAjudaCusto;
    /**
     * Kept apart from the parent's kmSaida and kmChegada; nothing here subtracts one from the
     * other.
     */
    private Double qtdeKmRodado;
    private Double vlCombustivelPago;
    private Double vlCombustivelPagar;
    private Double vlLubrificantes;
    private Double vlPneus;
    private Double vlNotasFiscais;
    private Double vlOutrasDespesas;
    private Double qtdeCombustivel;
    /**
     * Not derived from qtdeKmRodado and qtdeCombustivel; it holds whatever the caller sets.
     */
    private Double qtdeConsumoCombustivel;
    private Double vlPecas;
    private Double vlServico;
    private Double vlBorracharia;
    private Double vlTelefone;
    private Double vlTaxiOnibus;
    private Double vlCargaDescarga;
    /**
     * The Date field shares its mutable reference with callers, because neither the setter nor the
     * getter copies it.
     */
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Created with this bean as the event source, so each event reports this detail object, not
     * the parent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Listeners added here hear only this object's changes; the parent's listeners are kept
     * separately.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removal takes effect for later setter calls only.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public Integer getIdEncerramentoRequisicaoTransporte()
    {
        return idEncerramentoRequisicaoTransporte;
    }
    public void setIdEncerramentoRequisicaoTransporte(Integer idEncerramentoRequisicaoTransporte)
    {
        Object oldValue = this.idEncerramentoRequisicaoTransporte;
        this.idEncerramentoRequisicaoTransporte = idEncerramentoRequisicaoTransporte;

        // No event fires when old and new are equal non-null values, so repeating the same id is
        // silent.
        changeSupport.firePropertyChange("idEncerramentoRequisicaoTransporte", oldValue, idEncerramentoRequisicaoTransporte);
    }
    public EncerramentoRequisicaoTransporte getEncerramentoRequisicaoTransporte()
    {
        return encerramentoRequisicaoTransporte;
    }
    public void setEncerramentoRequisicaoTransporte(EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte)
    {
        Object oldValue = this.encerramentoRequisicaoTransporte;
        this.encerramentoRequisicaoTransporte = encerramentoRequisicaoTransporte;

        // A listener on the parent does not see this change, because only this object's own
        // listeners are notified.
        changeSupport.firePropertyChange("encerramentoRequisicaoTransporte", oldValue, encerramentoRequisicaoTransporte);
    }
    public Double getVlFreteTerceiro()
    {
        return vlFreteTerceiro;
    }
    public void setVlFreteTerceiro(Double vlFreteTerceiro)
    {
        Object oldValue = this.vlFreteTerceiro;
        this.vlFreteTerceiro = vlFreteTerceiro;

        // Fires even when both values are null, because PropertyChangeSupport suppresses only
        // equal non-null pairs.
        changeSupport.firePropertyChange("vlFreteTerceiro", oldValue, vlFreteTerceiro);
    }
    public Double getVlAdiantamento()
    {
        return vlAdiantamento;
    }
    public void setVlAdiantamento(Double vlAdiantamento)
    {
        Object oldValue = this.vlAdiantamento;
        this.vlAdiantamento = vlAdiantamento;

        // Listeners run on the calling thread before this setter returns, so a slow listener
        // delays the caller.
        changeSupport.firePropertyChange("vlAdiantamento", oldValue, vlAdiantamento);
    }
    public Double getVlOutrosAdiantamentos()
    {
        return vlOutrosAdiantamentos;
    }
    public void setVlOutrosAdiantamentos(Double vlOutrosAdiantamentos)
    {
        Object oldValue = this.vlOutrosAdiantamentos;
        this.vlOutrosAdiantamentos = vlOutrosAdiantamentos;

        changeSupport.firePropertyChange("vlOutrosAdiantamentos", oldValue, vlOutrosAdiantamentos);
    }
    public Double getVlDiaria()
    {
        return vlDiaria;
    }
    public void setVlDiaria(Double vlDiaria)
    {
        Object oldValue = this.vlDiaria;
        this.vlDiaria = vlDiaria;

        changeSupport.firePropertyChange("vlDiaria", oldValue, vlDiaria);
    }
    public Double getVlTotalDiarias()
    {
        return vlTotalDiarias;
    }
    public void setVlTotalDiarias(Double vlTotalDiarias)
    {
        Object oldValue = this.vlTotalDiarias;
        this.vlTotalDiarias = vlTotalDiarias;

        // Setting this total does not touch vlDiaria or qtdeDiarias, and those setters do not
        // touch it either.
        changeSupport.firePropertyChange("vlTotalDiarias", oldValue, vlTotalDiarias);
    }
    public Integer getQtdeDiarias()
    {
        return qtdeDiarias;
    }
    public void setQtdeDiarias(Integer qtdeDiarias)
    {
        Object oldValue = this.qtdeDiarias;
        this.qtdeDiarias = qtdeDiarias;

        // Integer.equals compares values, so 3 over 3 fires nothing, while null over 3 fires.
        changeSupport.firePropertyChange("qtdeDiarias", oldValue, qtdeDiarias);
    }
    public Double getVlAjudaCusto()
    {
        return vlAjudaCusto;
    }
    public void setVlAjudaCusto(Double vlAjudaCusto)
    {
        Object oldValue = this.vlAjudaCusto;
        this.vlAjudaCusto = vlAjudaCusto;

        changeSupport.firePropertyChange("vlAjudaCusto", oldValue, vlAjudaCusto);
    }
    public Double getQtdeKmRodado()
    {
        return qtdeKmRodado;
    }
    public void setQtdeKmRodado(Double qtdeKmRodado)
    {
        Object oldValue = this.qtdeKmRodado;
        this.qtdeKmRodado = qtdeKmRodado;

        // Any value is accepted, including negative distances, because the setter performs no
        // range check.
        changeSupport.firePropertyChange("qtdeKmRodado", oldValue, qtdeKmRodado);
    }
    public Double getVlCombustivelPago()
    {
        return vlCombustivelPago;
    }
    public void setVlCombustivelPago(Double vlCombustivelPago)
    {
        Object oldValue = this.vlCombustivelPago;
        this.vlCombustivelPago = vlCombustivelPago;

        // vlCombustivelPago and vlCombustivelPagar are separate fields, and neither is derived
        // from the other.
        changeSupport.firePropertyChange("vlCombustivelPago", oldValue, vlCombustivelPago);
    }
    public Double getVlCombustivelPagar()
    {
        return vlCombustivelPagar;
    }
    public void setVlCombustivelPagar(Double vlCombustivelPagar)
    {
        Object oldValue = this.vlCombustivelPagar;
        this.vlCombustivelPagar = vlCombustivelPagar;

        // Each of the two fuel amounts fires under its own property name, so a listener may need
        // to watch both.
        changeSupport.firePropertyChange("vlCombustivelPagar", oldValue, vlCombustivelPagar);
    }
    public Double getVlLubrificantes()
    {
        return vlLubrificantes;
    }
    public void setVlLubrificantes(Double vlLubrificantes)
    {
        Object oldValue = this.vlLubrificantes;
        this.vlLubrificantes = vlLubrificantes;

        changeSupport.firePropertyChange("vlLubrificantes", oldValue, vlLubrificantes);
    }
    public Double getVlPneus()
    {
        return vlPneus;
    }
    public void setVlPneus(Double vlPneus)
    {
        Object oldValue = this.vlPneus;
        this.vlPneus = vlPneus;

        changeSupport.firePropertyChange("vlPneus", oldValue, vlPneus);
    }
    public Double getVlNotasFiscais()
    {
        return vlNotasFiscais;
    }
    public void setVlNotasFiscais(Double vlNotasFiscais)
    {
        Object oldValue = this.vlNotasFiscais;
        this.vlNotasFiscais = vlNotasFiscais;

        // The event name must match the field exactly; a typo here would leave listeners for
        // "vlNotasFiscais" never notified.
        changeSupport.firePropertyChange("vlNotasFiscais", oldValue, vlNotasFiscais);
    }
    public Double getVlOutrasDespesas()
    {
        return vlOutrasDespesas;
    }
    public void setVlOutrasDespesas(Double vlOutrasDespesas)
    {
        Object oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;

        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }
    public Double getQtdeCombustivel()
    {
        return qtdeCombustivel;
    }
    public void setQtdeCombustivel(Double qtdeCombustivel)
    {
        Object oldValue = this.qtdeCombustivel;
        this.qtdeCombustivel = qtdeCombustivel;

        // Both fuel quantity fields are plain storage with no unit conversion applied.
        changeSupport.firePropertyChange("qtdeCombustivel", oldValue, qtdeCombustivel);
    }
    public Double getQtdeConsumoCombustivel()
    {
        return qtdeConsumoCombustivel;
    }
    public void setQtdeConsumoCombustivel(Double qtdeConsumoCombustivel)
    {
        Object oldValue = this.qtdeConsumoCombustivel;
        this.qtdeConsumoCombustivel = qtdeConsumoCombustivel;

        // As a Double, NaN over NaN counts as equal under Double.equals, so that pair fires no
        // event.
        changeSupport.firePropertyChange("qtdeConsumoCombustivel", oldValue, qtdeConsumoCombustivel);
    }
    public Double getVlPecas()
    {
        return vlPecas;
    }
    public void setVlPecas(Double vlPecas)
    {
        Object oldValue = this.vlPecas;
        this.vlPecas = vlPecas;

        changeSupport.firePropertyChange("vlPecas", oldValue, vlPecas);
    }
    public Double getVlServico()
    {
        return vlServico;
    }
    public void setVlServico(Double vlServico)
    {
        Object oldValue = this.vlServico;
        this.vlServico = vlServico;

        changeSupport.firePropertyChange("vlServico", oldValue, vlServico);
    }
    public Double getVlBorracharia()
    {
        return vlBorracharia;
    }
    public void setVlBorracharia(Double vlBorracharia)
    {
        Object oldValue = this.vlBorracharia;
        this.vlBorracharia = vlBorracharia;

        changeSupport.firePropertyChange("vlBorracharia", oldValue, vlBorracharia);
    }
    public Double getVlTelefone()
    {
        return vlTelefone;
    }
    public void setVlTelefone(Double vlTelefone)
    {
        Object oldValue = this.vlTelefone;
        this.vlTelefone = vlTelefone;

        changeSupport.firePropertyChange("vlTelefone", oldValue, vlTelefone);
    }
    public Double getVlTaxiOnibus()
    {
        return vlTaxiOnibus;
    }
    public void setVlTaxiOnibus(Double vlTaxiOnibus)
    {
        Object oldValue = this.vlTaxiOnibus;
        this.vlTaxiOnibus = vlTaxiOnibus;

        // Each expense field has its own setter and event, and changing one never fires events for
        // the others.
        changeSupport.firePropertyChange("vlTaxiOnibus", oldValue, vlTaxiOnibus);
    }
    public Double getVlCargaDescarga()
    {
        return vlCargaDescarga;
    }
    public void setVlCargaDescarga(Double vlCargaDescarga)
    {
        Object oldValue = this.vlCargaDescarga;
        this.vlCargaDescarga = vlCargaDescarga;

        // This is the last expense figure. No sum of the vl fields is kept in this class.
        changeSupport.firePropertyChange("vlCargaDescarga", oldValue, vlCargaDescarga);
    }
    public Date getDataStamp()
    {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp)
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;

        // Only the reference swap is reported; later changes made inside the same Date object fire
        // nothing.
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp)
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;

        // The stamp is fired like any other field, so listeners filtering by name can ignore audit
        // updates.
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
}
