/*
 * Holds a PressupostoVenda record: Empresa, ZonaVenda, an estadoPele characteristic, an
 * IndiceEconomico with its value, a year, a Companhia, stamps and the list of ClientePresVenda
 * rows that belong to it. Every setter swaps the field and then notifies registered
 * PropertyChangeListener objects with the old and new value. Equality and hashing depend only on
 * idPressupostoVenda. getNmZonaVenda flattens the zone name into a read-only property that carries
 * a lookup annotation.
 */
package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Definição do bean PressupostoVenda.
 */
public class PressupostoVenda implements Serializable {

    private Integer idPressupostoVenda;                         // Tipo Integer
    private Empresa empresa;                                    // Tipo Empresa
    private ZonaVenda zonaVenda;                               // Tipo ZonaVenda
    private DetalheCaracteristica estadoPele;                   // Tipo DetalheCaracteristica
    private IndiceEconomico indiceEconomico;                    // Tipo IndiceEconomico
    /**
     * Marks nrAno as a lookup filter with a maximum length of 4; the setter itself applies no
     * range or length check.
     */
    @LookupFilter(maxLenght = 4)
    private Integer nrAno;                                     // Tipo Integer
    /**
     * Stored boxed, so it stays null until a value is given, and callers that unbox it must handle
     * that case.
     */
    private Double vlIndEconomico;                             // Tipo Double
    private Companhia companhia;                                // Tipo Companhia
    /**
     * Held by reference: the setter keeps the list it is given and the getter returns that same
     * list, so rows added or removed in place change the bean without firing any event.
     */
    private List<ClientePresVenda> clientesPresVendas;          // Tipo Relacionamento
    private String usuarioStamp;                               // Tipo String
    private Date dataStamp;                                    // Tipo Date

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    /** Definição de getters e setters para os atributos (com notificação automática de alterações). */
    public Integer getIdPressupostoVenda() {
        return idPressupostoVenda;
    }
    public void setIdPressupostoVenda(Integer idPressupostoVenda) {
        Integer oldValue = this.idPressupostoVenda;
        this.idPressupostoVenda = idPressupostoVenda;
        changeSupport.firePropertyChange("idPressupostoVenda", oldValue, idPressupostoVenda);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public ZonaVenda getZonaVenda() {
        return zonaVenda;
    }
    public void setZonaVenda(ZonaVenda zonaVenda) {
        ZonaVenda oldValue = this.zonaVenda;
        this.zonaVenda = zonaVenda;
        changeSupport.firePropertyChange("zonaVenda", oldValue, zonaVenda);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }
    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Integer getNrAno() {
        return nrAno;
    }
    public void setNrAno(Integer nrAno) {
        Integer oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Companhia getCompanhia() {
        return companhia;
    }
    public void setCompanhia(Companhia companhia) {
        // Declared as Object rather than Companhia; the event carries the same old value either
        // way.
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public List<ClientePresVenda> getClientesPresVendas() {
        return clientesPresVendas;
    }
    public void setClientesPresVendas(List<ClientePresVenda> clientesPresVendas) {
        List<ClientePresVenda> oldValue = this.clientesPresVendas;
        this.clientesPresVendas = clientesPresVendas;
        // Passing a list equal in content to the current one fires no event, because List.equals
        // compares elements; the same holds for passing back the same instance after changing it.
        changeSupport.firePropertyChange("clientesPresVendas", oldValue, clientesPresVendas);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public int hashCode() { return BeanUtils.calculateHashcode(this.getClass().getName(), idPressupostoVenda); }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof PressupostoVenda)) {
            return false;
        }
        PressupostoVenda castedObj = (PressupostoVenda) o;
        // Both ids must be non-null to compare; an unsaved record with a null id matches only
        // itself, through the identity check above.
        if (idPressupostoVenda != null && castedObj.getIdPressupostoVenda() != null) {
            return idPressupostoVenda.equals(castedObj.getIdPressupostoVenda());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Summarizes only the id, year and stamps; the zone, company and client list are skipped,
        // so the output never lists the related rows.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PressupostoVenda:");
        buffer.append("idPressupostoVenda:").append(idPressupostoVenda);
        buffer.append(" nrAno: ").append(nrAno);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /** Expõe o nome da zona de venda para a pesquisa. */
    @LookupProperty(maxLenght = 30)
    public String getNmZonaVenda() {
        // Returns null when no zone is set, so the lookup gets null rather than a
        // NullPointerException for a record without a zone.
        return getZonaVenda() == null ? null : getZonaVenda().getNmZonaVenda();
    }
}
