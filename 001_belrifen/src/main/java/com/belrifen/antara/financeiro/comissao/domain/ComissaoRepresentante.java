/*
 * Holds one representative's commission record for a company, a representative and a client, along
 * with its list of ComissaoRepresentanteVersao entries, one of which is flagged as current. Every
 * setter shown reads the old value, assigns the new one and then fires a PropertyChangeEvent
 * through a shared PropertyChangeSupport, so bound listeners see each change with both values.
 * Identity rests only on idComissaoRepresentante: equals and hashCode both read it, so two unsaved
 * records are never equal to each other.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Classe que conterá as regras de cálculo e de pagamento das comissões do representante
 *
 */
public class ComissaoRepresentante implements Serializable {

    /**
     * Key read by equals and hashCode; while it is null, the record equals only itself.
     */
    private Integer idComissaoRepresentante;
    @LookupFilter(maxLenght = 10)
    private Integer cdComissaoRepresentante;
    @LookupProperty(maxLenght = 100)
    private String nmComissaoRepresentante;
    private Empresa empresa;
    private Pessoa representante;
    private Pessoa cliente;
    private AtivoInativo ativoInativo;
    private TipoValorComissaoEnum dmTipoValorComissao;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Starts as null. addComissaoRepresentanteVersao creates the list on first use, while the
     * setter may replace it wholesale, including with null.
     */
    private List<ComissaoRepresentanteVersao> comissoesRepresentantesVersoes;

    /**
     * Each instance owns its own support, so listeners registered here hear only this record's
     * changes. firePropertyChange skips the event when the old and new values are both non-null
     * and equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        // The old value is read before the assignment because the event needs both values; read
        // afterwards, it would equal the new value and the event would be suppressed.
        Object oldValue = this.representante;
        this.representante = representante;
        this.changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<ComissaoRepresentanteVersao> getComissoesRepresentantesVersoes() {
        return comissoesRepresentantesVersoes;
    }

    public void setComissoesRepresentantesVersoes(List<ComissaoRepresentanteVersao> comissoesRepresentantesVersoes) {
        Object oldValue = this.comissoesRepresentantesVersoes;
        this.comissoesRepresentantesVersoes = comissoesRepresentantesVersoes;
        this.changeSupport.firePropertyChange("comissoesRepresentantesVersoes", oldValue, comissoesRepresentantesVersoes);
    }

    /**
     * Walks the list in order and returns the first version whose flag is set, or null when none
     * is. If two versions are flagged, the earlier one in the list wins. The list must already
     * exist, since the loop dereferences it.
     */
    public ComissaoRepresentanteVersao getVersaoAtual() {
        for (ComissaoRepresentanteVersao comissaoRepresentanteVersao : comissoesRepresentantesVersoes) {
            if (comissaoRepresentanteVersao.isVersaoAtual()) {
                return comissaoRepresentanteVersao;
            }
        }
        return null;
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        Object oldValue = this.dmTipoValorComissao;
        this.dmTipoValorComissao = dmTipoValorComissao;
        this.changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, dmTipoValorComissao);
    }

    public AtivoInativo getAtivoInativo() {
        return ativoInativo;
    }

    public void setAtivoInativo(AtivoInativo ativoInativo) {
        Object oldValue = this.ativoInativo;
        this.ativoInativo = ativoInativo;
        this.changeSupport.firePropertyChange("ativoInativo", oldValue, ativoInativo);
    }

    public String getNmComissaoRepresentante() {
        return nmComissaoRepresentante;
    }

    public void setNmComissaoRepresentante(String nmComissaoRepresentante) {
        Object oldValue = this.nmComissaoRepresentante;
        this.nmComissaoRepresentante = nmComissaoRepresentante;
        this.changeSupport.firePropertyChange("nmComissaoRepresentante", oldValue, nmComissaoRepresentante);
    }

    public Integer getCdComissaoRepresentante() {
        return cdComissaoRepresentante;
    }

    public void setCdComissaoRepresentante(Integer cdComissaoRepresentante) {
        Object oldValue = this.cdComissaoRepresentante;
        this.cdComissaoRepresentante = cdComissaoRepresentante;
        this.changeSupport.firePropertyChange("cdComissaoRepresentante", oldValue, cdComissaoRepresentante);
    }

    /**
     * Appends a version and announces it under the derived property name versaoAtual. The old
     * value is the version that was current before the append, and the new value is the added one.
     * This method neither reads nor changes the flag of the added version.
     */
    public void addComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
        // Lazy creation lets a record built without a list accept its first version. It also lets
        // the getVersaoAtual call below iterate an empty list and return null.
        if (comissoesRepresentantesVersoes == null) {
            comissoesRepresentantesVersoes = new ArrayList<>();
        }
        // Read before the add, so the event's old value cannot be the new version itself, even
        // when that version is already flagged current.
        ComissaoRepresentanteVersao oldValue = this.getVersaoAtual();
        comissoesRepresentantesVersoes.add(comissaoRepresentanteVersao);
        this.changeSupport.firePropertyChange("versaoAtual", oldValue, comissaoRepresentanteVersao);
    }

    public Integer getIdComissaoRepresentante() {
        return idComissaoRepresentante;
    }

    public void setIdComissaoRepresentante(Integer idComissaoRepresentante) {
        Object oldValue = this.idComissaoRepresentante;
        this.idComissaoRepresentante = idComissaoRepresentante;
        this.changeSupport.firePropertyChange("idComissaoRepresentante", oldValue, idComissaoRepresentante);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    @Override
    public int hashCode() {
        // Combines the class name with the id through BeanUtils, in step with equals, which also
        // compares only the id.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdComissaoRepresentante());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ComissaoRepresentante)) return false;
        ComissaoRepresentante castedObj = (ComissaoRepresentante) o;
        // Ids are compared only when both are set. For example, ids 7 and 7 give true, while 7
        // against null, or null against null on two different objects, gives false.
        if (this.getIdComissaoRepresentante() != null && castedObj.getIdComissaoRepresentante() != null)
            return this.getIdComissaoRepresentante().equals(castedObj.getIdComissaoRepresentante());
        return false;
    }

}
