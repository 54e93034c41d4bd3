/*
 * Keeps a bank agency and account number as strings, each with its own separately stored check
 * digit, plus a portador code, an id and the user and date stamps. The setters store values and
 * then fire property change events through one PropertyChangeSupport. The derived getters read
 * data in two ways: the Format getters join the stored base and its separate digit with a hyphen,
 * filling in a default digit when none is stored, while the Return getters split a single
 * "base-digit" string held in agencia or contaCorrente. These two sets assume different layouts of
 * the same fields.
 */
package com.belrifen.antara.financeiro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ContaCorrenteForn implements Serializable {

    private Integer idContaCorrenteForn;
    /**
     * An integer code with no validation or range applied here.
     */
    private Integer portador;
    private String contaCorrente;
    private String agencia;
    private Date dataStamp;
    private String usuarioStamp;
    private String digitoContaCorrente;
    private String digitoAgencia;

    /**
     * Single event channel for all setters of this instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdContaCorrenteForn() {
        return (idContaCorrenteForn);
    }

    public void setIdContaCorrenteForn(java.lang.Integer idContaCorrenteForn) {
        java.lang.Integer oldValue = this.idContaCorrenteForn;
        this.idContaCorrenteForn = idContaCorrenteForn;
        changeSupport.firePropertyChange("idContaCorrenteForn", oldValue, idContaCorrenteForn);
    }

    public Integer getPortador() {
        return (portador);
    }

    public void setPortador(Integer portador) {
        Integer oldValue = this.portador;
        this.portador = portador;
        changeSupport.firePropertyChange("portador", oldValue, portador);
    }

    /**
     * @return Retorna o(a) conta corrente do fornecedor.
     */
    public String getContaCorrente() {
        return contaCorrente;
    }

    /**
     * @param contaCorrente O(a) conta corrente para definir.
     */
    public void setContaCorrente(java.lang.String contaCorrente) {
        java.lang.String oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    /**
     * @return Retorna o(a) Agencia.
     */
    public String getAgencia() {
        return agencia;
    }

    /**
     * @param agencia O(a) Agencia para definir.
     */
    public void setAgencia(java.lang.String agencia) {
        java.lang.String oldValue = this.agencia;
        this.agencia = agencia;
        changeSupport.firePropertyChange("agencia", oldValue, agencia);
    }

    /**
     * @return Retorna o(a) datetime.
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp O(a) datetime para definir.
     */
    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return Retorna o(a) varchar.
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp O(a) varchar para definir.
     */
    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setDigitoContaCorrente(java.lang.String digitoContaCorrente){
        java.lang.String oldValue = this.digitoContaCorrente;
        this.digitoContaCorrente = digitoContaCorrente;
        changeSupport.firePropertyChange("digitoContaCorrente", oldValue, digitoContaCorrente);
    }

    public java.lang.String getDigitoContaCorrente(){
        return(digitoContaCorrente);
    }

    public void setDigitoAgencia(java.lang.String digitoAgencia){
        java.lang.String oldValue = this.digitoAgencia;
        this.digitoAgencia = digitoAgencia;
        changeSupport.firePropertyChange("digitoAgencia", oldValue, digitoAgencia);
    }

    public java.lang.String getDigitoAgencia(){
        return(digitoAgencia);
    }

    public java.lang.String getDigitoAgenciaReturn(){
        // Splits agencia on "-" and returns the second piece, or "0" when there is no hyphen.
        // Example: "1234-5" gives ["1234","5"] and returns "5"; "1234" gives one piece and returns
        // "0"; "12-3-4" returns "3". A null agencia throws NullPointerException.
        return ( this.getAgencia().split("-").length > 1 ? this.getAgencia().split("-")[1] : "0");
    }

    public java.lang.String getDigitoContaCorrenteReturn(){
        // Same rule for the account, with "00" as the default. Example: "98765-43" returns "43",
        // "98765" returns "00".
        return(this.getContaCorrente().split("-").length > 1 ? this.getContaCorrente().split("-")[1] : "00");
    }

    public java.lang.String getAgenciaFormat(){
        // Joins agencia with the stored digit. Example: agencia "1234" with digitoAgencia null
        // gives "1234-0", and with "7" gives "1234-7". If agencia already holds "1234-5", the
        // result is "1234-5-0". A null agencia becomes the text "null" through string
        // concatenation.
        return(this.getAgencia() +"-"+ (this.getDigitoAgencia() == null ? "0" : this.getDigitoAgencia()));
    }

    public java.lang.String getContaCorrenteFormat(){
        // Example: contaCorrente "98765" with digitoContaCorrente "43" gives "98765-43", and with
        // null it gives "98765-00".
        return(this.getContaCorrente() + "-" + (this.getDigitoContaCorrente() == null ? "00" : this.getDigitoContaCorrente()));
    }

    public java.lang.String getAgenciaReturn(){
        // Returns the part before the first hyphen, or the whole string if there is none. Example:
        // "1234-5" returns "1234" and "1234" returns "1234". A null agencia throws
        // NullPointerException.
        return(this.getAgencia().split("-")[0]);
    }

    public java.lang.String getContaCorrenteReturn(){
        // Example: "98765-43" returns "98765". Like the agency version, this needs a non-null
        // contaCorrente.
        return(this.getContaCorrente().split("-")[0]);
    }
}
