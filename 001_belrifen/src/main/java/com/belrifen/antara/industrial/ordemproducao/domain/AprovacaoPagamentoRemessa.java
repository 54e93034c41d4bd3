/*
 * Carries one approval record linking a QuebraPeso, a UsuarioAntara, a FluxoAprovacao step and an
 * Empresa with a dmSituacao value, an order number, a note, audit stamp fields and a movement
 * date. Each setter fires a bound-property event through one shared PropertyChangeSupport.
 * Identity rests only on idAprovacao, through equals and hashCode, while the natural ordering
 * rests only on dtMovimento, newest first, so the two can disagree.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**************************************************************************************
*** AprovacaoPagamentoRemessa
*** Entity gerada para manipulacao com o controle
*** de aprovação de pagamento por remessa de produção,
*** pode ser considerado um controle de procuração multi-nivel
*** para realizar aprovação de pagamento de remessas,
***************************************************************************************/
public class AprovacaoPagamentoRemessa implements Serializable, Comparable {

    //// Propriedades
    private Integer idAprovacao;
    private QuebraPeso quebraPeso;
    private UsuarioAntara usuarioAntara;
    private FluxoAprovacao fluxoAprovacao;
    private Empresa empresa;
    private String dmSituacao;
    private Integer nrOrdem;
    private String txObservacao;
    private Date dataStamp;
    /**
     * The only field compareTo reads; it must be set before instances are sorted, or compareTo
     * throws NullPointerException.
     */
    private LocalDate dtMovimento;
    private String usuarioStamp;

    /**
     * Shared by every setter; per java.beans rules no event is sent when the old and new values
     * are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Listeners receive an event from every setter below, named after the field it changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
        
    public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
    }
        ///// GETTERS AND SETTERS DE PROPRIEDADES

    /**
     * @return the idAprovacao
     */
    public Integer getIdAprovacao() {
        return idAprovacao;
    }

    /**
     * @param idAprovacao the idAprovacao to set
     */
    public void setIdAprovacao(Integer idAprovacao) {
        Integer oldValue = this.idAprovacao;
        this.idAprovacao = idAprovacao;
        changeSupport.firePropertyChange("idAprovacao", oldValue, idAprovacao);
    }

    /**
     * @return the quebraPeso
     */
    public QuebraPeso getQuebraPeso() {
        return quebraPeso;
    }

    /**
     * @param quebraPeso the quebraPeso to set
     */
    public void setQuebraPeso(QuebraPeso quebraPeso) {
        QuebraPeso oldValue = this.quebraPeso;
        this.quebraPeso = quebraPeso;
        changeSupport.firePropertyChange("quebraPeso", oldValue, quebraPeso);
    }

    /**
     * @return the usuarioAntara
     */
    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    /**
     * @param usuarioAntara the usuarioAntara to set
     */
    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    /**
     * @return the fluxoAprovacao
     */
    public FluxoAprovacao getFluxoAprovacao() {
        return fluxoAprovacao;
    }

    /**
     * @param fluxoAprovacao the fluxoAprovacao to set
     */
    public void setFluxoAprovacao(FluxoAprovacao fluxoAprovacao) {
        FluxoAprovacao oldValue = this.fluxoAprovacao;
        this.fluxoAprovacao = fluxoAprovacao;
        changeSupport.firePropertyChange("fluxoAprovacao", oldValue, fluxoAprovacao);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * @return the dmSituacao
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao the dmSituacao to set
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * @return the nrOrdem
     */
    public Integer getNrOrdem() {
        return nrOrdem;
    }

    /**
     * @param nrOrdem the nrOrdem to set
     */
    public void setNrOrdem(Integer nrOrdem) {
        Integer oldValue = this.nrOrdem;
        this.nrOrdem = nrOrdem;
        changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
    }

    /**
     * @return the txObservacao
     */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * @param txObservacao the txObservacao to set
     */
    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the dtMovimento
     */
    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    /**
     * @param dtMovimento the dtMovimento to set
     */
    public void setDtMovimento(LocalDate dtMovimento) {
        LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    ///////////// IMPLEMENTACOES OPCIONAIS ///////////////////////

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
		// Hashes the class name with idAprovacao, so equal instances, which always share an id,
		// get the same hash; unsaved instances with a null id all hash from the class name alone.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idAprovacao);
    }


    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {

        // Same reference is equal even when idAprovacao is null.
        if (this == o) { return true;}
        if (o == null) { return false;}
        if (!(o instanceof AprovacaoPagamentoRemessa)) { return false;}

        AprovacaoPagamentoRemessa castedObj = (AprovacaoPagamentoRemessa) o;
              
        // Only two non-null ids can match; if either id is null the objects are unequal, so two
        // unsaved instances are never equal to each other.
        if(this.idAprovacao!=null && castedObj.getIdAprovacao()!=null){
           return this.idAprovacao.equals(castedObj.getIdAprovacao());
        }
        return false;
    }


    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Lists only the scalar fields; the related QuebraPeso, UsuarioAntara, FluxoAprovacao,
        // Empresa and dtMovimento are left out.
        StringBuffer buffer = new StringBuffer();

            buffer.append("[AprovacaoPagamentoRemessa:");
            buffer.append(" idAprovacao:");
            buffer.append(this.idAprovacao);
            buffer.append(" dmSituacao: ");
            buffer.append(this.dmSituacao);
            buffer.append(" nrOrdem: ");
            buffer.append(this.nrOrdem);
            buffer.append(" txObservacao: ");
            buffer.append(this.txObservacao);
            buffer.append(" usuarioStamp: ");
            buffer.append(this.usuarioStamp);
            buffer.append(" dataStamp: ");
            buffer.append(this.dataStamp);
            buffer.append("]");
        

        return buffer.toString();

    }
    
    /**
     * Orders by dtMovimento descending; a null argument compares as 0, and a
     * non-AprovacaoPagamentoRemessa argument throws ClassCastException on the cast.
     */
    @Override
    public int compareTo(Object o){
        if(o!=null){
            // Negating reverses the date order: with this on the 10th and the other on the 5th,
            // LocalDate.compareTo is positive and the result negative, so the later date sorts
            // first. Two approvals on the same date compare as 0 even when their ids differ.
            return -1*(this.dtMovimento.compareTo(((AprovacaoPagamentoRemessa) o).getDtMovimento()));
        }
        return 0;
    }
}
