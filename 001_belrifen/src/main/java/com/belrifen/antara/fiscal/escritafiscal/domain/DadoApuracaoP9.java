/*
 * A serializable entity bean for one DadoApuracaoP9 record, holding period, company, free-text
 * note, tributo and movimento child lists, and audit stamps. Setters store the new value and then
 * publish the change through the shared PropertyChangeSupport. Identity rests on the id alone:
 * equals and hashCode ignore every other field. toString prints only the id, the note and the
 * stamps. Lists are stored and returned by reference, so edits made through a getter's result fire
 * no event.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DadoApuracaoP9 implements Serializable {

    private Integer idDadoApuracaoP9;
    private PeriodoApuracao periodoApuracao;
    private String txObsDadoApuracaoP9;
    private Empresa empresa;
    /**
     * Both child lists stay null until set; no empty list is created here.
     */
    private List<TributoDadoApuracaoP9> tributos;
    private List<MovimentoDadoApuracaoP9> movimentos;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Initialized at declaration, so every setter can fire through it. The oldValue locals are
     * typed Object because firePropertyChange takes Object arguments.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PeriodoApuracao getPeriodoApuracao() {
        return periodoApuracao;
    }

    public void setPeriodoApuracao(PeriodoApuracao periodoApuracao) {
        Object oldValue = this.periodoApuracao;
        this.periodoApuracao = periodoApuracao;
        changeSupport.firePropertyChange("periodoApuracao", oldValue, periodoApuracao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }



    public List<TributoDadoApuracaoP9> getTributos() {
        return tributos;
    }

    public void setTributos(List<TributoDadoApuracaoP9> tributos) {
        Object oldValue = this.tributos;
        this.tributos = tributos;
        changeSupport.firePropertyChange("tributos", oldValue, tributos);
    }


    public List<MovimentoDadoApuracaoP9> getMovimentos() {
        return movimentos;
    }

    public void setMovimentos(List<MovimentoDadoApuracaoP9> movimentos) {
        Object oldValue = this.movimentos;
        this.movimentos = movimentos;
        changeSupport.firePropertyChange("movimentos", oldValue, movimentos);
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

    public Integer getIdDadoApuracaoP9() {
        return idDadoApuracaoP9;
    }

    public void setIdDadoApuracaoP9(Integer idDadoApuracaoP9) {
        Object oldValue = this.idDadoApuracaoP9;
        this.idDadoApuracaoP9 = idDadoApuracaoP9;
        changeSupport.firePropertyChange("idDadoApuracaoP9", oldValue, idDadoApuracaoP9);
    }

    public String getTxObsDadoApuracaoP9() {
        return txObsDadoApuracaoP9;
    }

    public void setTxObsDadoApuracaoP9(String txObsDadoApuracaoP9) {
        Object oldValue = this.txObsDadoApuracaoP9;
        this.txObsDadoApuracaoP9 = txObsDadoApuracaoP9;
        changeSupport.firePropertyChange("txObsDadoApuracaoP9", oldValue, txObsDadoApuracaoP9);
    }

    /**
     * Two instances are equal only when they are the same object or both carry non-null, equal
     * ids. Two unsaved instances with null ids are never equal, even with identical contents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof DadoApuracaoP9)) {
            return false;
        }
        DadoApuracaoP9 castedObj = (DadoApuracaoP9) o;
        // If either id is null, the comparison falls through to false.
        if ((this.getIdDadoApuracaoP9() != null) && (castedObj.getIdDadoApuracaoP9() != null)) {
            return this.getIdDadoApuracaoP9().equals(castedObj.getIdDadoApuracaoP9());
        }
        return false;
    }

    /**
     * Derived from the runtime class name and the id only, so changing the id of an instance used
     * as a HashSet element or HashMap key changes its hash and later lookups can miss it.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idDadoApuracaoP9);
    }

    /**
     * Omits periodoApuracao, empresa and both lists, so printing never walks the child
     * collections; null fields appear as "null".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[DadoApuracaoP9: ");
        buffer.append(" idDadoApuracaoP9: ");
        buffer.append(idDadoApuracaoP9);
        buffer.append(" txObsDadoApuracaoP9: ");
        buffer.append(txObsDadoApuracaoP9);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
