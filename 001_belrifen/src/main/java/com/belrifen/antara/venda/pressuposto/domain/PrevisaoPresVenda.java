/*
 * Represents a PrevisaoPresVenda record with the same header fields as PressupostoVenda: company,
 * sales zone, estadoPele, economic index and value, year, Companhia and stamps. Instead of client
 * rows, its related list holds ItemPrevisaoPresVenda lines. Setters assign first and notify
 * afterwards through the shared PropertyChangeSupport, so a listener that reads the bean inside
 * its callback already sees the new value. Only idPrevisaoPresVenda decides equals and hashCode,
 * and getNmZonaVenda exposes the zone name as a derived property for lookups.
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
 * Definição do bean PrevisaoPresVenda .
 */
public class PrevisaoPresVenda implements Serializable {

    private Integer idPrevisaoPresVenda;                        // Tipo Integer
    private Empresa empresa;                                    // Tipo Empresa
    private ZonaVenda zonaVenda;                               // Tipo ZonaVenda
    private DetalheCaracteristica estadoPele;                   // Tipo DetalheCaracteristica
    private IndiceEconomico indiceEconomico;                    // Tipo IndiceEconomico
    /**
     * Annotated for the lookup filter with a maximum length of 4; the Integer value itself is
     * stored without any range check.
     */
    @LookupFilter(maxLenght = 4)
    private Integer nrAno;                                     // Tipo Integer
    private Double vlIndEconomico;                             // Tipo Double
    private Companhia companhia;                                // Tipo Companhia
    private String usuarioStamp;                               // Tipo String
    private Date dataStamp;                                    // Tipo Date
    /**
     * The list keeps whatever order the caller supplies; the setter neither copies nor sorts it,
     * so edits made through getItensPrevisoesPresVendas() go straight to the list this bean holds.
     */
    private List<ItemPrevisaoPresVenda> itensPrevisoesPresVendas; // Tipo Relacionamento

    /**
     * One support object per bean; as an ordinary field it is serialized with the bean, and
     * PropertyChangeSupport writes out only listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    /** Definição de getters e setters para os atributos (com notificação automática de alterações). */
    public Integer getIdPrevisaoPresVenda() {
        return idPrevisaoPresVenda;
    }
    public void setIdPrevisaoPresVenda(Integer idPrevisaoPresVenda) {
        Integer oldValue = this.idPrevisaoPresVenda;
        this.idPrevisaoPresVenda = idPrevisaoPresVenda;
        // Fired after the assignment, so a listener that calls getIdPrevisaoPresVenda() during the
        // event already gets the new id.
        changeSupport.firePropertyChange("idPrevisaoPresVenda", oldValue, idPrevisaoPresVenda);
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
        // Double.equals treats two NaN values as equal, so replacing NaN with NaN fires no event,
        // while changing 0.0 to -0.0 does fire because the two differ under equals.
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Companhia getCompanhia() {
        return companhia;
    }
    public void setCompanhia(Companhia companhia) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public List<ItemPrevisaoPresVenda> getItensPrevisoesPresVendas() {
        return itensPrevisoesPresVendas;
    }
    public void setItensPrevisoesPresVendas(List<ItemPrevisaoPresVenda> itensPrevisoesPresVendas) {
        List<ItemPrevisaoPresVenda> oldValue = this.itensPrevisoesPresVendas;
        this.itensPrevisoesPresVendas = itensPrevisoesPresVendas;
        // Events carry only the whole old and new lists; adding one item to the list this bean
        // holds reports nothing to listeners.
        changeSupport.firePropertyChange("itensPrevisoesPresVendas", oldValue, itensPrevisoesPresVendas);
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
    public int hashCode() { return BeanUtils.calculateHashcode(this.getClass().getName(), idPrevisaoPresVenda); }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof PrevisaoPresVenda)) {
            return false;
        }
        PrevisaoPresVenda castedObj = (PrevisaoPresVenda) o;
        // Null ids on either side give false; for example, a saved forecast with id 7 and an
        // unsaved copy of the same data compare unequal.
        if (idPrevisaoPresVenda != null && castedObj.getIdPrevisaoPresVenda() != null) {
            return idPrevisaoPresVenda.equals(castedObj.getIdPrevisaoPresVenda());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Prints only the id, year and stamps; the item list, zone and index are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PrevisaoPresVenda:");
        buffer.append("idPrevisaoPresVenda:").append(idPrevisaoPresVenda);
        buffer.append(" nrAno: ").append(nrAno);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /** Expõe o nome da zona de venda para a pesquisa. */
    @LookupProperty(maxLenght = 30)
    public String getNmZonaVenda() {
        // Reads the zone through the getter twice; a null zone yields null rather than an
        // exception.
        return getZonaVenda() == null ? null : getZonaVenda().getNmZonaVenda();
    }
}
