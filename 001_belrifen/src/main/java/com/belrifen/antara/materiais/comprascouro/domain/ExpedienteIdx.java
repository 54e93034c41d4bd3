/*
 * Holds the indexed cost values attached to one Expediente, together with the ParametroIndexador
 * they are tied to: vlComissao, vlCustoBancario, vlImportacao, vlOutrasDespesas, vlTransporte,
 * vlTotal, vlIndEconomico and vlImposto, plus an audit date and user. Every setter saves the old
 * value, assigns the new one and fires a PropertyChangeEvent through a per-instance
 * PropertyChangeSupport, so bound views follow edits. Two derived readers combine the expense
 * fields, both treating null as zero: getVlAdicionalCusto sums five of them, and
 * getVlDespesaPorTipo picks one by TipoDespesaExpedienteEnum. Identity for equals and hashCode
 * rests only on idExpedienteIdx.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Configura valores de indexadores atrelados a um expediente, como exemplo, o valor de
 * uma comissão que depende da variação cambial.
 */
public class ExpedienteIdx implements Serializable, InterfaceIdx{

    private static final long serialVersionUID = 1L;
    /**
     * Key used by equals and hashCode. It stays null until assigned, and while it is null the
     * instance equals only itself.
     */
    private Integer idExpedienteIdx;
    private Expediente expediente;
    private ParametroIndexador parametroIndexador;
    private Double vlComissao;
    private Double vlCustoBancario;
    private Double vlImportacao;
    private Double vlOutrasDespesas;
    private Double vlTransporte;
    /**
     * Stored as set. No method in this class derives it from the individual expense values, and
     * getVlAdicionalCusto does not read it.
     */
    private Double vlTotal;
    private Double vlIndEconomico;   
    /**
     * Not used by getVlAdicionalCusto, getVlDespesaPorTipo or toString.
     */
    private Double vlImposto;   
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Each instance creates its own, with this object as the event source. Events carry the
     * property names written in the setters, so listeners depend on those exact strings.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdExpedienteIdx() {
        return idExpedienteIdx;
    }

    public void setIdExpedienteIdx(Integer idExpedienteIdx) {
        // The old value is saved before assigning so the event can report both values;
        // PropertyChangeSupport skips the event when they are equal and non-null.
        final Integer oldValue = this.idExpedienteIdx;
        this.idExpedienteIdx = idExpedienteIdx;
        this.changeSupport.firePropertyChange("idExpedienteIdx", oldValue, idExpedienteIdx);
    }

    public Expediente getExpediente() {
        return expediente;
    }

    public void setExpediente(Expediente expediente) {
        final Expediente oldValue = this.expediente;
        this.expediente = expediente;
        this.changeSupport.firePropertyChange("expediente", oldValue, expediente);
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        final ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public Double getVlComissao() {
        return vlComissao;
    }

    public void setVlComissao(Double vlComissao) {
        final Double oldValue = this.vlComissao;
        this.vlComissao = vlComissao;
        this.changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
    }

    public Double getVlCustoBancario() {
        return vlCustoBancario;
    }

    public void setVlCustoBancario(Double vlCustoBancario) {
        final Double oldValue = this.vlCustoBancario;
        this.vlCustoBancario = vlCustoBancario;
        this.changeSupport.firePropertyChange("vlCustoBancario", oldValue, vlCustoBancario);
    }

    public Double getVlImportacao() {
        return vlImportacao;
    }

    public void setVlImportacao(Double vlImportacao) {
        final Double oldValue = this.vlImportacao;
        this.vlImportacao = vlImportacao;
        this.changeSupport.firePropertyChange("vlImportacao", oldValue, vlImportacao);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        final Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        final Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        this.changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        final Double oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        this.changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    public Double getVlTransporte() {
        return vlTransporte;
    }

    public void setVlTransporte(Double vlTransporte) {
        final Double oldValue = this.vlTransporte;
        this.vlTransporte = vlTransporte;
        this.changeSupport.firePropertyChange("vlTransporte", oldValue, vlTransporte);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Hashcode baseado na implementação do hashcode de equals.
     *
     * @see Object#hashCode()
     * @return the hashcode of the object.
     */
    @Override
    public int hashCode() {
        // Mixes the class name with the id through BeanUtils, in line with equals, which also
        // compares only the id. Because the id feeds the hash, assign it before putting the object
        // into a hash-based collection.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idExpedienteIdx);
    }

    /**
     * Metodo utilizado para verificar se 2 objetos sao considerados iguais, baseado
     * na primary key.
     *
     * @param obj the object to compare.
     * @return true if equals.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ExpedienteIdx)) {
            return false;
        }
        final ExpedienteIdx castedObj = (ExpedienteIdx) obj;
        // Both ids must be non-null. Two unsaved instances with null ids are never equal, even if
        // every value matches, and an instance with an id never equals one without.
        if (this.getIdExpedienteIdx() != null && castedObj.getIdExpedienteIdx() != null) {
            return this.getIdExpedienteIdx().equals(castedObj.getIdExpedienteIdx());
        }
        return false;
    }

    /**
     * Returns a formated output string of the entity.
     *
     * @return The string representation.
     */
    @Override
    public String toString() {
        // Prints the id, the five expense fields, vlTotal, vlIndEconomico and the audit stamps;
        // vlImposto, expediente and parametroIndexador are left out.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[ExpedienteIdx:");
        buffer.append(" idExpedienteIdx: ");
        buffer.append(this.idExpedienteIdx);
        buffer.append(" vlComissao: ");
        buffer.append(this.vlComissao);
        buffer.append(" vlCustoBancario: ");
        buffer.append(this.vlCustoBancario);
        buffer.append(" vlImportacao: ");
        buffer.append(this.vlImportacao);
        buffer.append(" vlOutrasDespesas: ");
        buffer.append(this.vlOutrasDespesas);
        buffer.append(" vlTransporte: ");
        buffer.append(this.vlTransporte);
        buffer.append(" vlTotal: ");
        buffer.append(this.vlTotal);
        buffer.append(" vlIndEconomico: ");
        buffer.append(this.vlIndEconomico);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public Double getVlMovimento() {
        return null;
    }

    public Double getVlAdicionalCusto() {
        // Starts from zero and adds the five expense fields, each null counting as 0, so the
        // result is never null. For example, vlComissao 10.5 and vlTransporte 4.5 with the rest
        // null give 15.0. vlTotal, vlIndEconomico and vlImposto are not added.
        Double value = 0D;
        value += this.vlComissao != null ? this.vlComissao.doubleValue() : 0D;
        value += this.vlCustoBancario != null ? this.vlCustoBancario.doubleValue() : 0D;
        value += this.vlImportacao != null ? this.vlImportacao.doubleValue() : 0D;
        value += this.vlOutrasDespesas != null ? this.vlOutrasDespesas.doubleValue() : 0D;
        value += this.vlTransporte != null ? this.vlTransporte.doubleValue() : 0D;
        return value;
    }

    public Double getVlImposto() {
        return this.vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        final Object oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        this.changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
    }    

    public Double getVlDespesaPorTipo(TipoDespesaExpedienteEnum tipoDespesa) {
        Double result = 0D;
        // A null type returns 0 before reaching the switch, because switching on a null enum would
        // throw NullPointerException.
        if (tipoDespesa == null) {
            return 0D;
        }

        // Each case copies one expense field, and any constant without a case keeps the initial
        // 0D. For example, TRANSPORTES with vlTransporte 7.0 yields 7.0, and with vlTransporte
        // null it yields 0.
        switch (tipoDespesa) {
            case BANCARIA: result = this.getVlCustoBancario();
                break;
            case COMISSOES: result = this.getVlComissao();
                break;
            case IMPORTACAO: result = this.getVlImportacao();
                break;
            case OUTRAS: result = this.getVlOutrasDespesas();
                break;
            case TRANSPORTES: result = this.getVlTransporte();
                break;
        }
        // The field read in the switch may be null; this maps null to 0, so callers always get a
        // number.
        return result != null ? result.doubleValue() : 0D;
    }
}
