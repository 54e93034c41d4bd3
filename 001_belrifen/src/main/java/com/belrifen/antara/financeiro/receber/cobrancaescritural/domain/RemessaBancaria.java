/*
 * Holds one bank remittance record as a JavaBean: scalar fields (dtRemessa, nrRemessa, nrCarteira,
 * cdInstrucao1, cdInstrucao2, dmAceite, txEspecieTitulo, dataStamp, usuarioStamp) plus references
 * to related domain objects such as Agencia, EventoFinanceiro, SugestaoContabil, Portador,
 * CarteiraCobranca and TituloParcelaReceber. Each setter saves the old value, assigns the new one
 * and then reports the change through one per-instance PropertyChangeSupport, so registered
 * listeners see every update after it has taken effect. Identity rests only on idRemessaBancaria:
 * equals and hashCode ignore every other field. toString prints only the scalar fields.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Serializable also covers the changeSupport field: PropertyChangeSupport writes out only those
 * listeners that are themselves Serializable, so after deserialization any other listeners are
 * gone and have to be registered again.
 */
public class RemessaBancaria implements Serializable {

                /**
                 * Sole identity of the bean; it is null until assigned, and while it is null the
                 * instance equals only itself.
                 */
                private Integer idRemessaBancaria;

                private Agencia agencia;

                private EventoFinanceiro eventoFinanceiro;

                private SugestaoContabil sugestaoContabil;

                private com.belrifen.antara.geral.domain.Portador portadorOrigem;

                private ComandoRetorno comandoRetorno;

                private CarteiraCobranca carteiraCobranca;

                private ParametroCobrancaEscritural parametroCobrancaEscritural;

                private String dmAceite;

                /**
                 * Joda LocalDate holds a calendar day with no time or zone, unlike dataStamp,
                 * which is a java.util.Date instant.
                 */
                private LocalDate dtRemessa;

                private String nrCarteira;

                private String cdInstrucao1;

                private String cdInstrucao2;

                private Integer nrRemessa;

                private String txEspecieTitulo;

                private java.util.Date dataStamp;

                private String usuarioStamp;

                /**
                 * Like the other associations, this reference takes no part in equals, hashCode or
                 * toString.
                 */
                private TituloParcelaReceber tituloParcelaReceber;

                /**
                 * One support object per instance, with this bean as the event source, so a
                 * listener can tell from getSource() which bean changed; every setter fires
                 * through it.
                 */
                private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

                /**
                 * PropertyChangeSupport ignores a null listener, and adding the same listener
                 * twice makes it receive every event twice.
                 */
                public void addPropertyChangeListener(PropertyChangeListener l){
                    changeSupport.addPropertyChangeListener(l);
                }

                /**
                 * Removes one registration only, so a listener added twice keeps getting events
                 * until removed again; removing an unknown listener does nothing.
                 */
                public void removePropertyChangeListener(PropertyChangeListener l){
                    changeSupport.removePropertyChangeListener(l);
                }

                public Integer getIdRemessaBancaria(){
                    return idRemessaBancaria;
                }

                /**
                 * The old value is read before the assignment so the event can carry both values,
                 * and the event fires afterwards so a listener calling the getter already sees the
                 * new id. No event is sent when old and new are equal and non-null, e.g.
                 * setIdRemessaBancaria(5) on an id of 5, but null to null still fires. Changing
                 * the id changes equals and hashCode, so it must stay fixed while the bean sits in
                 * a hash-based set or map.
                 */
                public void setIdRemessaBancaria(Integer idRemessaBancaria){
                    Object oldValue=this.idRemessaBancaria;
                    this.idRemessaBancaria=idRemessaBancaria;
                    changeSupport.firePropertyChange("idRemessaBancaria",oldValue,idRemessaBancaria);
                }

                public EventoFinanceiro getEventoFinanceiro(){
                    return eventoFinanceiro;
                }

                /**
                 * Follows the same read-old, assign, fire order as the other setters; replacing
                 * the EventoFinanceiro with an object equal to the current one sends no event.
                 */
                public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro){
                    Object oldValue=this.eventoFinanceiro;
                    this.eventoFinanceiro=eventoFinanceiro;
                    changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
                }

                public SugestaoContabil getSugestaoContabil(){
                    return sugestaoContabil;
                }

                public void setSugestaoContabil(SugestaoContabil sugestaoContabil){
                    Object oldValue=this.sugestaoContabil;
                    this.sugestaoContabil=sugestaoContabil;
                    changeSupport.firePropertyChange("sugestaoContabil",oldValue,sugestaoContabil);
                }

                public Agencia getAgencia(){
                    return agencia;
                }

                public void setAgencia(Agencia agencia){
                    Object oldValue=this.agencia;
                    this.agencia=agencia;
                    changeSupport.firePropertyChange("agencia",oldValue,agencia);
                }

                public com.belrifen.antara.geral.domain.Portador getPortadorOrigem(){
                    return portadorOrigem;
                }

                /**
                 * The event's property name is portadorOrigem, matching the field, so listeners
                 * that filter by name must use that exact string.
                 */
                public void setPortadorOrigem(com.belrifen.antara.geral.domain.Portador portadorOrigem){
                    Object oldValue=this.portadorOrigem;
                    this.portadorOrigem=portadorOrigem;
                    changeSupport.firePropertyChange("portadorOrigem",oldValue,portadorOrigem);
                }

                public ComandoRetorno getComandoRetorno(){
                    return comandoRetorno;
                }

                public void setComandoRetorno(ComandoRetorno comandoRetorno){
                    Object oldValue=this.comandoRetorno;
                    this.comandoRetorno=comandoRetorno;
                    changeSupport.firePropertyChange("comandoRetorno",oldValue,comandoRetorno);
                }

                public CarteiraCobranca getCarteiraCobranca(){
                    return carteiraCobranca;
                }

                public void setCarteiraCobranca(CarteiraCobranca carteiraCobranca){
                    Object oldValue=this.carteiraCobranca;
                    this.carteiraCobranca=carteiraCobranca;
                    changeSupport.firePropertyChange("carteiraCobranca",oldValue,carteiraCobranca);
                }

                public ParametroCobrancaEscritural getParametroCobrancaEscritural(){
                    return parametroCobrancaEscritural;
                }

                public void setParametroCobrancaEscritural(ParametroCobrancaEscritural parametroCobrancaEscritural){
                    Object oldValue=this.parametroCobrancaEscritural;
                    this.parametroCobrancaEscritural=parametroCobrancaEscritural;
                    changeSupport.firePropertyChange("parametroCobrancaEscritural",oldValue,parametroCobrancaEscritural);
                }

                public String getDmAceite(){
                    return dmAceite;
                }

                /**
                 * dmAceite is a plain String here, so nothing checks its content; any text,
                 * including null, is stored and announced.
                 */
                public void setDmAceite(String dmAceite){
                    Object oldValue=this.dmAceite;
                    this.dmAceite=dmAceite;
                    changeSupport.firePropertyChange("dmAceite",oldValue,dmAceite);
                }

                public LocalDate getDtRemessa(){
                    return dtRemessa;
                }

                /**
                 * LocalDate is immutable, so the old and new values handed to listeners cannot
                 * change after the event.
                 */
                public void setDtRemessa(LocalDate dtRemessa){
                    Object oldValue=this.dtRemessa;
                    this.dtRemessa=dtRemessa;
                    changeSupport.firePropertyChange("dtRemessa",oldValue,dtRemessa);
                }

                public String getNrCarteira(){
                    return nrCarteira;
                }

                public void setNrCarteira(String nrCarteira){
                    Object oldValue=this.nrCarteira;
                    this.nrCarteira=nrCarteira;
                    changeSupport.firePropertyChange("nrCarteira",oldValue,nrCarteira);
                }

                public String getCdInstrucao1(){
                    return cdInstrucao1;
                }

                public void setCdInstrucao1(String cdInstrucao1){
                    Object oldValue=this.cdInstrucao1;
                    this.cdInstrucao1=cdInstrucao1;
                    changeSupport.firePropertyChange("cdInstrucao1",oldValue,cdInstrucao1);
                }

                public String getCdInstrucao2(){
                    return cdInstrucao2;
                }

                public void setCdInstrucao2(String cdInstrucao2){
                    Object oldValue=this.cdInstrucao2;
                    this.cdInstrucao2=cdInstrucao2;
                    changeSupport.firePropertyChange("cdInstrucao2",oldValue,cdInstrucao2);
                }

                public Integer getNrRemessa(){
                    return nrRemessa;
                }

                /**
                 * nrRemessa plays no part in equality, so two beans with the same nrRemessa but
                 * different ids are unequal.
                 */
                public void setNrRemessa(Integer nrRemessa){
                    Object oldValue=this.nrRemessa;
                    this.nrRemessa=nrRemessa;
                    changeSupport.firePropertyChange("nrRemessa",oldValue,nrRemessa);
                }

                public String getTxEspecieTitulo(){
                    return txEspecieTitulo;
                }

                public void setTxEspecieTitulo(String txEspecieTitulo){
                    Object oldValue=this.txEspecieTitulo;
                    this.txEspecieTitulo=txEspecieTitulo;
                    changeSupport.firePropertyChange("txEspecieTitulo",oldValue,txEspecieTitulo);
                }

                public java.util.Date getDataStamp(){
                    return dataStamp;
                }

                /**
                 * The Date reference is stored as given, so altering that same Date object later
                 * changes this bean's value without firing any event.
                 */
                public void setDataStamp(java.util.Date dataStamp){
                    Object oldValue=this.dataStamp;
                    this.dataStamp=dataStamp;
                    changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
                }

                public String getUsuarioStamp(){
                    return usuarioStamp;
                }

                public void setUsuarioStamp(String usuarioStamp){
                    Object oldValue=this.usuarioStamp;
                    this.usuarioStamp=usuarioStamp;
                    changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
                }

                public TituloParcelaReceber getTituloParcelaReceber(){
                    return tituloParcelaReceber;
                }

                public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber){
                    Object oldValue=this.tituloParcelaReceber;
                    this.tituloParcelaReceber=tituloParcelaReceber;
                    changeSupport.firePropertyChange("tituloParcelaReceber",oldValue,tituloParcelaReceber);
                }

                @Override
                public int hashCode() {
                // Built only from the class name and the id, which matches equals: beans that are
                // equal share an id and therefore a hash.
                return BeanUtils.calculateHashcode(getClass().getName(), idRemessaBancaria);
                }

                @Override
                public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            // instanceof already yields false for null and accepts subclass instances, so the null
            // test above only returns early.
            if (!(o instanceof RemessaBancaria)) {
                return false;
            }
                RemessaBancaria castedObj = (RemessaBancaria) o;
                // Both ids must be non-null to compare. Two unsaved beans with null ids are
                // unequal unless they are the same instance, which the first check catches.
                // Example: ids 7 and 7 give true, 7 and null give false.
                if (idRemessaBancaria != null && castedObj.getIdRemessaBancaria() != null) {
                    return idRemessaBancaria.equals(castedObj.getIdRemessaBancaria());
                }
                return false;
                }

                @Override
                public String toString(){
                         StringBuffer buffer = new StringBuffer();
                         // Only scalar fields are printed and the associated objects are left out,
                         // so building the text never calls their toString.
                         buffer.append("[Remessa Bancaria:");
                         buffer.append(" idRemessaBancaria: ");
                         // StringBuffer appends a null field as the text null, so an unset id
                         // shows as "idRemessaBancaria: null".
                         buffer.append(idRemessaBancaria);
                         buffer.append(" dmAceite: ");
                         buffer.append(dmAceite);
                         buffer.append(" dtRemessa: ");
                         buffer.append(dtRemessa);
                         buffer.append(" nrCarteira: ");
                         buffer.append(nrCarteira);
                         buffer.append(" cdInstrucao1: ");
                         buffer.append(cdInstrucao1);
                         buffer.append(" cdInstrucao2: ");
                         buffer.append(cdInstrucao2);
                         buffer.append(" nrRemessa: ");
                         buffer.append(nrRemessa);
                         buffer.append(" txEspecieTitulo: ");
                         buffer.append(txEspecieTitulo);
                         buffer.append(" dataStamp: ");
                         buffer.append(dataStamp);
                         buffer.append(" usuarioStamp: ");
                         buffer.append(usuarioStamp);
                        buffer.append("]");
                        return buffer.toString();
                }
}
