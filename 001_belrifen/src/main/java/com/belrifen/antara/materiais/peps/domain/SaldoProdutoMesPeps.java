/*
 * Stores one product's PEPS balance for a company on a balance date. It records current and
 * original quantities in base and managerial units, the consumption in each, and a list of the
 * lot-level monthly balances. Each setter reports its change to registered
 * PropertyChangeListeners. Identity rests only on idSaldoProdutoMesPeps, as in SaldoLotePeps, and
 * this class keeps only figures with no balance arithmetic of its own.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoProdutoMesPeps implements Serializable {

    /**
     * Identity key: equals and hashCode use only this field.
     */
    private Integer idSaldoProdutoMesPeps;
    private Produto produto;
    private Empresa empresa;
    private LocalDate dtSaldo;
    private Double qtSaldo;
    /**
     * The Original fields sit apart from qtSaldo and qtSaldoGer, so the starting figures and the
     * current ones can be held side by side.
     */
    private Double qtSaldoOriginal;
    private Double qtSaldoGerOriginal;
    private Double qtSaldoGer;
    /**
     * Consumption is stored in both base and managerial units, like the balances.
     */
    private Double qtConsumo;
    private Double qtConsumoGer;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Lot-level monthly balances for this product; the reference is stored as passed, with no copy
     * taken.
     */
    private List<SaldoLoteMesPeps> saldosLotesMesesPeps;

    // Utilizado para gerenciamento de eventos PropertyChanged para atualizar as
    // telas
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners get an event from every setter except setSaldosLotesMesesPeps's equal-list case
     * described below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Setters send no event when old and new values are equal and non-null, as
     * PropertyChangeSupport does.
     */
    public void setIdSaldoProdutoMesPeps(Integer idSaldoProdutoMesPeps) {
        Integer oldValue = this.idSaldoProdutoMesPeps;
        this.idSaldoProdutoMesPeps = idSaldoProdutoMesPeps;
        changeSupport.firePropertyChange("idSaldoProdutoMesPeps", oldValue, idSaldoProdutoMesPeps);
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        LocalDate oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    public void setQtSaldo(Double qtSaldo) {
        Double oldValue = this.qtSaldo;
        this.qtSaldo = qtSaldo;
        changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
    }

    public void setQtSaldoOriginal(Double qtSaldoOriginal) {
        Double oldValue = this.qtSaldoOriginal;
        this.qtSaldoOriginal = qtSaldoOriginal;
        changeSupport.firePropertyChange("qtSaldoOriginal", oldValue, qtSaldoOriginal);
    }

    public void setQtSaldoGerOriginal(Double qtSaldoGerOriginal) {
        Double oldValue = this.qtSaldoGerOriginal;
        this.qtSaldoGerOriginal = qtSaldoGerOriginal;
        changeSupport.firePropertyChange("qtSaldoGerOriginal", oldValue, qtSaldoGerOriginal);
    }

    public void setQtSaldoGer(Double qtSaldoGer) {
        Double oldValue = this.qtSaldoGer;
        this.qtSaldoGer = qtSaldoGer;
        changeSupport.firePropertyChange("qtSaldoGer", oldValue, qtSaldoGer);
    }

    public void setQtConsumo(Double qtConsumo) {
        Double oldValue = this.qtConsumo;
        this.qtConsumo = qtConsumo;
        changeSupport.firePropertyChange("qtConsumo", oldValue, qtConsumo);
    }

    public void setQtConsumoGer(Double qtConsumoGer) {
        Double oldValue = this.qtConsumoGer;
        this.qtConsumoGer = qtConsumoGer;
        changeSupport.firePropertyChange("qtConsumoGer", oldValue, qtConsumoGer);
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdSaldoProdutoMesPeps() {
        return idSaldoProdutoMesPeps;
    }

    public Produto getProduto() {
        return produto;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public Double getQtSaldo() {
        return qtSaldo;
    }

    public Double getQtSaldoOriginal() {
        return qtSaldoOriginal;
    }

    public Double getQtSaldoGerOriginal() {
        return qtSaldoGerOriginal;
    }

    public Double getQtSaldoGer() {
        return qtSaldoGer;
    }

    public Double getQtConsumo() {
        return qtConsumo;
    }

    public Double getQtConsumoGer() {
        return qtConsumoGer;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public List<SaldoLoteMesPeps> getSaldosLotesMesesPeps() {
        return saldosLotesMesesPeps;
    }

    /**
     * Passing the same list, or an equal one, sends no event, and changing the list in place never
     * notifies listeners.
     */
    public void setSaldosLotesMesesPeps(List<SaldoLoteMesPeps> saldosLotesMesesPeps) {
        List<SaldoLoteMesPeps> oldValue = this.saldosLotesMesesPeps;
        this.saldosLotesMesesPeps = saldosLotesMesesPeps;
        changeSupport.firePropertyChange("saldosLotesMesesPeps", oldValue, saldosLotesMesesPeps);
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id alone, so it agrees with equals and stays fixed
        // while the quantities change.
        return BeanUtils.calculateHashcode(getClass().getName(), idSaldoProdutoMesPeps);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof SaldoProdutoMesPeps)) {
            return false;
        } else {
            SaldoProdutoMesPeps castedObj = (SaldoProdutoMesPeps) obj;
            // Two distinct instances with a null id on either side are never equal, so unsaved
            // balances only match themselves through the identity check above.
            if (idSaldoProdutoMesPeps != null && castedObj.getIdSaldoProdutoMesPeps() != null) {
                return idSaldoProdutoMesPeps.equals(castedObj.getIdSaldoProdutoMesPeps());
            } else {
                return false;
            }
        }
    }

    @Override
    public String toString() {
        // Leaves out qtSaldo, produto, empresa and the lot list, so printing does not walk into
        // related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SaldoProdutoMesPeps:");
        buffer.append(" idSaldoProdutoMesPeps: ");
        buffer.append(idSaldoProdutoMesPeps);
        buffer.append(" dtSaldo: ");
        buffer.append(dtSaldo);
        buffer.append(" qtSaldoOriginal: ");
        buffer.append(qtSaldoOriginal);
        buffer.append(" qtSaldoGerOriginal: ");
        buffer.append(qtSaldoGerOriginal);
        buffer.append(" qtSaldoGer: ");
        buffer.append(qtSaldoGer);
        buffer.append(" qtConsumo: ");
        buffer.append(qtConsumo);
        buffer.append(" qtConsumoGer: ");
        buffer.append(qtConsumoGer);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
