/*
 * Holds the criteria for a SPED run as a mutable bean: a single company, a list of companies and a
 * separate code string, the period start and end dates, and several enum, order-number, hash and
 * code values. Every setter except setDmConsideraEncerramentos follows the same steps. It saves
 * the old value, assigns the new one, and then tells the registered PropertyChangeListeners
 * through one shared PropertyChangeSupport. The event uses the field name as the property name.
 * Listeners must be registered before the setters are called if they are to see those changes.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.FormaEscrituracao;
import com.belrifen.antara.enums.MensalAnual;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SpedFilter implements Serializable {

    private Empresa empresa;
    /**
     * This string is stored independently of empresa and listaEmpresas. Setting any one of the
     * three leaves the other two unchanged, so the caller has to keep them consistent.
     */
    private String cdsEmpresas;
    private List<Empresa> listaEmpresas;
    private LocalDate dtInicioPeriodo;
    private LocalDate dtFimPeriodo;
    private TipoPlano tipoPlano;
    private Integer nrOrdem;
    private FormaEscrituracao dmFormaEscrituracao;
    private ClienteFornecedor dmTipoDiario;
    private MensalAnual dmMensalAnual;
    /**
     * The three hash strings are kept and reported exactly as given. Nothing in this class
     * computes or checks them.
     */
    private String strHashCliente;
    private String strHashFornecedor;
    private String strHashI151;
    private String dmConsideraEncerramentos;
    private String cdsGrupoPessoa;
    private String cdsEventoFinanceiro;
    /**
     * The support object is created with this filter as its event source. It is not transient, so
     * it is serialized along with the bean. PropertyChangeSupport writes out only the listeners
     * that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A null listener is ignored. Registering the same listener twice makes it receive every event
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener. A listener added twice needs two calls to remove
     * it completely.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public SpedFilter() {
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The field is assigned before the event is fired, so a listener that calls the getter sees
     * the new value. PropertyChangeSupport skips the event when the old and new values are equal
     * and non-null. For example, passing an Empresa equal to the current one fires nothing, while
     * null to null still fires.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        String oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public LocalDate getDtInicioPeriodo() {
        return dtInicioPeriodo;
    }

    public void setDtInicioPeriodo(LocalDate dtInicioPeriodo) {
        LocalDate oldValue = this.dtInicioPeriodo;
        this.dtInicioPeriodo = dtInicioPeriodo;
        changeSupport.firePropertyChange("dtInicioPeriodo", oldValue, dtInicioPeriodo);
    }

    public LocalDate getDtFimPeriodo() {
        return dtFimPeriodo;
    }

    public void setDtFimPeriodo(LocalDate dtFimPeriodo) {
        LocalDate oldValue = this.dtFimPeriodo;
        this.dtFimPeriodo = dtFimPeriodo;
        changeSupport.firePropertyChange("dtFimPeriodo", oldValue, dtFimPeriodo);
    }

    public TipoPlano getTipoPlano() {
        return tipoPlano;
    }

    public void setTipoPlano(TipoPlano tipoPlano) {
        TipoPlano oldValue = this.tipoPlano;
        this.tipoPlano = tipoPlano;
        changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
    }

    public Integer getNrOrdem() {
        return nrOrdem;
    }

    /**
     * The values are compared with Integer.equals. Changing 5 to another Integer 5 therefore fires
     * no event, but changing 5 to null does.
     */
    public void setNrOrdem(Integer nrOrdem) {
        Integer oldValue = this.nrOrdem;
        this.nrOrdem = nrOrdem;
        changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
    }

    public FormaEscrituracao getDmFormaEscrituracao() {
        return dmFormaEscrituracao;
    }

    public void setDmFormaEscrituracao(FormaEscrituracao dmFormaEscrituracao) {
        FormaEscrituracao oldValue = this.dmFormaEscrituracao;
        this.dmFormaEscrituracao = dmFormaEscrituracao;
        changeSupport.firePropertyChange("dmFormaEscrituracao", oldValue, dmFormaEscrituracao);
    }

    public ClienteFornecedor getDmTipoDiario() {
        return dmTipoDiario;
    }

    public void setDmTipoDiario(ClienteFornecedor dmTipoDiario) {
        ClienteFornecedor oldValue = this.dmTipoDiario;
        this.dmTipoDiario = dmTipoDiario;
        changeSupport.firePropertyChange("dmTipoDiario", oldValue, dmTipoDiario);
    }

    public void setDmMensalAnual(MensalAnual dmMensalAnual) {
        MensalAnual oldValue = this.dmMensalAnual;
        this.dmMensalAnual = dmMensalAnual;
        changeSupport.firePropertyChange("dmMensalAnual", oldValue, dmMensalAnual);
    }

    public MensalAnual getDmMensalAnual() {
        return dmMensalAnual;
    }

    public void setStrHashCliente(String strHashCliente) {
        String oldValue = this.strHashCliente;
        this.strHashCliente = strHashCliente;
        changeSupport.firePropertyChange("strHashCliente", oldValue, strHashCliente);
    }

    public String getStrHashCliente() {
        return strHashCliente;
    }

    public void setStrHashFornecedor(String strHashFornecedor) {
        String oldValue = this.strHashFornecedor;
        this.strHashFornecedor = strHashFornecedor;
        changeSupport.firePropertyChange("strHashFornecedor", oldValue, strHashFornecedor);
    }

    public String getStrHashFornecedor() {
        return strHashFornecedor;
    }

    public void setStrHashI151(String strHashI151) {
        String oldValue = this.strHashI151;
        this.strHashI151 = strHashI151;
        changeSupport.firePropertyChange("strHashI151", oldValue, strHashI151);
    }

    public String getStrHashI151() {
        return strHashI151;
    }

    public List<Empresa> getListaEmpresas() {
        return listaEmpresas;
    }

    /**
     * The caller's list is stored by reference. Changes made to it later, or to the list returned
     * by the getter, fire no event. Replacing it with a different list whose contents are equal
     * also fires nothing, because List.equals is used.
     */
    public void setListaEmpresas(List<Empresa> listaEmpresas) {
        Object oldValue = this.listaEmpresas;
        this.listaEmpresas = listaEmpresas;
        changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
    }

    public String getDmConsideraEncerramentos() {
        return dmConsideraEncerramentos;
    }

    /**
     * Unlike the other setters, this one fires no property change. Listeners are never told when
     * this value changes.
     */
    public void setDmConsideraEncerramentos(String dmConsideraEncerramentos) {
        this.dmConsideraEncerramentos = dmConsideraEncerramentos;
    }

    public String getCdsGrupoPessoa() {
        return cdsGrupoPessoa;
    }

    /**
     * Declaring oldValue as Object does not change the event. The old and new strings are still
     * compared with equals.
     */
    public void setCdsGrupoPessoa(String cdsGrupoPessoa) {
        Object oldValue = this.cdsGrupoPessoa;
        this.cdsGrupoPessoa = cdsGrupoPessoa;
        changeSupport.firePropertyChange("cdsGrupoPessoa", oldValue, cdsGrupoPessoa);
    }

    public String getCdsEventoFinanceiro() {
        return cdsEventoFinanceiro;
    }

    public void setCdsEventoFinanceiro(String cdsEventoFinanceiro) {
        Object oldValue = this.cdsEventoFinanceiro;
        this.cdsEventoFinanceiro = cdsEventoFinanceiro;
        changeSupport.firePropertyChange("cdsEventoFinanceiro", oldValue, cdsEventoFinanceiro);
    }
}
