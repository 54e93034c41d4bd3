/*
 * Carries a PrevisaoVenda record with company, sales zone, estadoPele characteristic, economic
 * index and value, year, Companhia, stamps and the ItemPrevisaoVenda lines that make it up. It
 * matches PrevisaoPresVenda field for field but has none of the lookup annotations and no
 * getNmZonaVenda helper. Setters notify PropertyChangeListener objects after each assignment, and
 * identity rests on idPrevisaoVenda alone.
 */
package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so the related item list is written along with the bean; listeners follow only if
 * they are serializable themselves.
 */
public class PrevisaoVenda implements Serializable {

    private Integer idPrevisaoVenda;                    // Tipo Integer
    private Empresa empresa;                            // Tipo Empresa
    private ZonaVenda zonaVenda;                       // Tipo ZonaVenda
    private DetalheCaracteristica estadoPele;           // Tipo DetalheCaracteristica
    private IndiceEconomico indiceEconomico;            // Tipo IndiceEconomico
    /**
     * A plain Integer with no filter annotation, unlike the year field in PrevisaoPresVenda.
     */
    private Integer nrAno;                             // Tipo Integer
    private Double vlIndEconomico;                     // Tipo Double
    private Companhia companhia;                        // Tipo Companhia
    private String usuarioStamp;                       // Tipo String
    private Date dataStamp;                            // Tipo Date
    /**
     * Null until setItensPrevisoesVendas is called, so callers that iterate
     * getItensPrevisoesVendas() must handle null.
     */
    private List<ItemPrevisaoVenda> itensPrevisoesVendas; // Tipo Relacionamento

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from every setter below; a listener added twice is
     * notified twice per change.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    /** Definição de getters e setters para os atributos (com notificação automática de alterações). */
    public Integer getIdPrevisaoVenda() {
        return idPrevisaoVenda;
    }
    public void setIdPrevisaoVenda(Integer idPrevisaoVenda) {
        Integer oldValue = this.idPrevisaoVenda;
        this.idPrevisaoVenda = idPrevisaoVenda;
        // Nothing is fired when the old and new ids are equal and non-null; setting null over null
        // does fire, because the equality shortcut needs non-null values.
        changeSupport.firePropertyChange("idPrevisaoVenda", oldValue, idPrevisaoVenda);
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
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public List<ItemPrevisaoVenda> getItensPrevisoesVendas() {
        return itensPrevisoesVendas;
    }
    public void setItensPrevisoesVendas(List<ItemPrevisaoVenda> itensPrevisoesVendas) {
        List<ItemPrevisaoVenda> oldValue = this.itensPrevisoesVendas;
        this.itensPrevisoesVendas = itensPrevisoesVendas;
        // Replacing the list with another instance that holds equal items fires no event, because
        // List.equals compares contents.
        changeSupport.firePropertyChange("itensPrevisoesVendas", oldValue, itensPrevisoesVendas);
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
    public int hashCode() { return BeanUtils.calculateHashcode(this.getClass().getName(), idPrevisaoVenda); }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof PrevisaoVenda)) {
            return false;
        }
        PrevisaoVenda castedObj = (PrevisaoVenda) o;
        // Unsaved beans with a null id are equal only to themselves, through the identity test.
        if (idPrevisaoVenda != null && castedObj.getIdPrevisaoVenda() != null) {
            return idPrevisaoVenda.equals(castedObj.getIdPrevisaoVenda());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Leaves out the zone, company, index and items; null fields print as the word null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PrevisaoVenda:");
        buffer.append("idPrevisaoVenda:").append(idPrevisaoVenda);
        buffer.append(" nrAno: ").append(nrAno);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
