/*
 * Holds one billing remittance as a JavaBean with scalar data (dtRemessa, nrRemessa, nrCarteira,
 * vlRemessa, txEspecieTitulo, dataStamp, usuarioStamp), the enums SimNao for dmAceite and
 * SituacaoRemessa for dmSituacao, and links to ContaCorrente, ComandoRetorno, CarteiraCobranca,
 * ParametroCobrancaEscritural and several EventoFinanceiro and SugestaoContabil objects. Each
 * setter saves the old value, assigns the new one and then fires a named change event through one
 * per-instance PropertyChangeSupport. Equality and hashing rest only on idRemessaCobranca. Unlike
 * RemessaBancaria, it has no toString override and types dmAceite as an enum where that class uses
 * a String.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/*
 = EVENTO FINANCEIRO
 = SUGESTAO CONTABIL
 = CONTA CORRENTE
 = DATA STAMP
 = USUARIO STAMP 
 = COMANDO RETORNO
 = CARTEIRA COBRANCA
 = DATA REMESSA
 = NUMERO CARTEIRA
 = NUMERO REMESSA
 = ESPECIE TITULO
=  dmAceite
 
  */

public class RemessaCobranca
            implements Serializable {
            /**
             * Held as a java.util.Date and stored by reference in setDataStamp, whereas dtRemessa
             * is a Joda LocalDate holding only a calendar day.
             */
            private Date dataStamp;
            private LocalDate dtRemessa;
            /**
             * Boxed, so it may be null; any caller that unboxes it to a double has to handle that
             * case.
             */
            private Double vlRemessa;
            private Integer nrRemessa;
            /**
             * Sole identity used by equals and hashCode; it is null until assigned.
             */
            private Integer idRemessaCobranca;
            private String nrCarteira;
            private String usuarioStamp;
            private String txEspecieTitulo;
            /**
             * Typed as the SimNao enum, so only its constants or null can be stored, and change
             * detection compares constants, which are singletons.
             */
            private SimNao dmAceite;
            /**
             * Only SituacaoRemessa constants or null can be stored here.
             */
            private SituacaoRemessa dmSituacao;
            private ContaCorrente contaCorrente;
            private ComandoRetorno comandoRetorno;
            /**
             * The three EventoFinanceiro references are told apart by the suffixes Baixa, Despesa
             * and Envio; each has its own property name in change events, so listeners distinguish
             * them by that name.
             */
            private EventoFinanceiro eventoFinanceiroBaixa;
            /**
             * Paired by suffix with eventoFinanceiroBaixa, as sugestaoContabilDespesa is with
             * eventoFinanceiroDespesa. The setters are independent, so setting one member of a
             * pair leaves the other unchanged.
             */
            private SugestaoContabil sugestaoContabilBaixa;
            private EventoFinanceiro eventoFinanceiroDespesa;
            private SugestaoContabil sugestaoContabilDespesa;
            private CarteiraCobranca carteiraCobranca;
            private ParametroCobrancaEscritural parametroCobrancaEscritural;
            private EventoFinanceiro eventoFinanceiroEnvio;
            /**
             * Per-instance support with this bean as the event source; it is serialized along with
             * the bean and keeps only those listeners that are themselves Serializable.
             */
            private PropertyChangeSupport changeSupport =
                        new PropertyChangeSupport(this );

            /**
             * Registers the listener for every property of this bean; PropertyChangeSupport
             * ignores a null listener.
             */
            public void addPropertyChangeListener(PropertyChangeListener l ) {
                        changeSupport.addPropertyChangeListener( l );
            }

            /**
             * Removes one registration; an unknown or null listener is ignored.
             */
            public void removePropertyChangeListener(PropertyChangeListener l ) {
                        changeSupport.removePropertyChangeListener( l );
            }

            public EventoFinanceiro getEventoFinanceiroBaixa() {
                        return eventoFinanceiroBaixa;
            }

            /**
             * Assignment happens before the event, so a listener reading getEventoFinanceiroBaixa
             * sees the new object; setting an equal non-null value fires nothing.
             */
            public void setEventoFinanceiroBaixa(EventoFinanceiro eventoFinanceiroBaixa ) {
                        Object oldValue = this.eventoFinanceiroBaixa;
                        this.eventoFinanceiroBaixa =
                                    eventoFinanceiroBaixa;
                        changeSupport.firePropertyChange( "eventoFinanceiroBaixa", oldValue, eventoFinanceiroBaixa);
            }

            public SugestaoContabil getSugestaoContabilBaixa() {
                        return sugestaoContabilBaixa;
            }

            public void setSugestaoContabilBaixa(SugestaoContabil sugestaoContabilBaixa ) {
                        Object oldValue = this.sugestaoContabilBaixa;
                        this.sugestaoContabilBaixa =
                                    sugestaoContabilBaixa;
                        changeSupport.firePropertyChange( "sugestaoContabilBaixa", oldValue, sugestaoContabilBaixa);
            }

            public ComandoRetorno getComandoRetorno() {
                        return comandoRetorno;
            }

            public void setComandoRetorno(ComandoRetorno comandoRetorno ) {
                        Object oldValue = this.comandoRetorno;
                        this.comandoRetorno = comandoRetorno;
                        changeSupport.firePropertyChange( "comandoRetorno", oldValue, comandoRetorno);
            }

            public CarteiraCobranca getCarteiraCobranca() {
                        return carteiraCobranca;
            }

            public void setCarteiraCobranca(CarteiraCobranca carteiraCobranca ) {
                        Object oldValue = this.carteiraCobranca;
                        this.carteiraCobranca = carteiraCobranca;
                        changeSupport.firePropertyChange( "carteiraCobranca", oldValue, carteiraCobranca);
            }

            public LocalDate getDtRemessa() {
                        return dtRemessa;
            }

            public void setDtRemessa(LocalDate dtRemessa ) {
                        Object oldValue = this.dtRemessa;
                        this.dtRemessa = dtRemessa;
                        changeSupport.firePropertyChange( "dtRemessa", oldValue, dtRemessa);
            }

            public String getNrCarteira() {
                        return nrCarteira;
            }

            public void setNrCarteira(String nrCarteira ) {
                        Object oldValue = this.nrCarteira;
                        this.nrCarteira = nrCarteira;
                        changeSupport.firePropertyChange( "nrCarteira", oldValue, nrCarteira);
            }

            public Integer getNrRemessa() {
                        return nrRemessa;
            }

            /**
             * Setting 12 when nrRemessa is already 12 sends no event, while going from null to 12
             * sends one with old value null.
             */
            public void setNrRemessa(Integer nrRemessa ) {
                        Object oldValue = this.nrRemessa;
                        this.nrRemessa = nrRemessa;
                        changeSupport.firePropertyChange( "nrRemessa", oldValue, nrRemessa);
            }

            public String getTxEspecieTitulo() {
                        return txEspecieTitulo;
            }

            public void setTxEspecieTitulo(String txEspecieTitulo ) {
                        Object oldValue = this.txEspecieTitulo;
                        this.txEspecieTitulo =
                                    txEspecieTitulo;
                        changeSupport.firePropertyChange( "txEspecieTitulo", oldValue, txEspecieTitulo);
            }

            public Date getDataStamp() {
                        return dataStamp;
            }

            /**
             * The Date object passed in is kept as is, so changing it later alters this bean's
             * value without an event.
             */
            public void setDataStamp(Date dataStamp ) {
                        Object oldValue = this.dataStamp;
                        this.dataStamp = dataStamp;
                        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp);
            }

            public String getUsuarioStamp() {
                        return usuarioStamp;
            }

            public void setUsuarioStamp(String usuarioStamp ) {
                        Object oldValue = this.usuarioStamp;
                        this.usuarioStamp = usuarioStamp;
                        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp);
            }

            /**
             * Depends only on the class name and the id, consistent with equals. Object.toString,
             * which is not overridden here, prints the class name and this hash in hex, so two
             * beans with the same id print alike.
             */
            @Override
            public int hashCode() {
                        return BeanUtils.calculateHashcode( this.getClass().getName(), idRemessaCobranca );
            }

            @Override
            public boolean equals(Object o ) {
                        if ( this == o ) {
                                    return true;
                        }
                        if ( o == null ) {
                                    return false;
                        }
                        if ( !( o instanceof RemessaCobranca ) ) {
                                    return false;
                        }
                        RemessaCobranca castedObj =
                                    (RemessaCobranca) o;
                        // Reads the other bean's field directly. Two beans compare equal only when
                        // both ids are non-null and equal, e.g. 3 and 3 gives true while null and
                        // null gives false, unless they are the same instance.
                        if ( idRemessaCobranca != null && castedObj.idRemessaCobranca != null ) {
                                    return idRemessaCobranca.equals( castedObj.idRemessaCobranca );
                        }
                        return false;
            }

            /**
             * Setting the current SituacaoRemessa constant again sends no event; switching from
             * null sends one with old value null.
             */
            public void setDmSituacao(SituacaoRemessa dmSituacao ) {
                        Object oldValue = this.dmSituacao;
                        this.dmSituacao = dmSituacao;
                        changeSupport.firePropertyChange( "dmSituacao", oldValue, dmSituacao);
            }

            public SituacaoRemessa getDmSituacao() {
                        return dmSituacao;
            }

            public void setContaCorrente(ContaCorrente contaCorrente ) {
                        Object oldValue = this.contaCorrente;
                        this.contaCorrente = contaCorrente;
                        changeSupport.firePropertyChange( "contaCorrente", oldValue, contaCorrente);
            }

            public ContaCorrente getContaCorrente() {
                        return contaCorrente;
            }

            public Integer getIdRemessaCobranca() {
                        return idRemessaCobranca;
            }

            /**
             * Changing the id changes both equals and hashCode for this bean, so it must not be
             * called while the bean is held in a hash-based set or map.
             */
            public void setIdRemessaCobranca(Integer idRemessaCobranca ) {
                        Object oldValue = this.idRemessaCobranca;
                        this.idRemessaCobranca =
                                    idRemessaCobranca;
                        changeSupport.firePropertyChange( "idRemessaCobranca", oldValue, idRemessaCobranca);
            }

            /**
             * null is accepted and announced like any other value; no range or sign check is made.
             */
            public void setVlRemessa(Double vlRemessa ) {
                        Object oldValue = this.vlRemessa;
                        this.vlRemessa = vlRemessa;
                        changeSupport.firePropertyChange( "vlRemessa", oldValue, vlRemessa);
            }

            public Double getVlRemessa() {
                        return vlRemessa;
            }

            /**
             * Because the type is SimNao, a listener receives enum constants as old and new values
             * rather than strings.
             */
            public void setDmAceite(SimNao dmAceite ) {
                        Object oldValue = this.dmAceite;
                        this.dmAceite = dmAceite;
                        changeSupport.firePropertyChange( "dmAceite", oldValue, dmAceite);
            }

            public SimNao getDmAceite() {
                        return dmAceite;
            }

            public ParametroCobrancaEscritural getParametroCobrancaEscritural() {
                        return parametroCobrancaEscritural;
            }

            public void setParametroCobrancaEscritural(ParametroCobrancaEscritural parametroCobrancaEscritural ) {
                        Object oldValue = this.parametroCobrancaEscritural;
                        this.parametroCobrancaEscritural =
                                    parametroCobrancaEscritural;
                        changeSupport.firePropertyChange( "parametroCobrancaEscritural", oldValue, parametroCobrancaEscritural);
            }

            public void setEventoFinanceiroDespesa(EventoFinanceiro eventoFinanceiroDespesa ) {
                        Object oldValue = this.eventoFinanceiroDespesa;
                        this.eventoFinanceiroDespesa =
                                    eventoFinanceiroDespesa;
                        changeSupport.firePropertyChange( "eventoFinanceiroDespesa", oldValue, eventoFinanceiroDespesa);
            }

            public EventoFinanceiro getEventoFinanceiroDespesa() {
                        return eventoFinanceiroDespesa;
            }

            public void setSugestaoContabilDespesa(SugestaoContabil sugestaoContabilDespesa ) {
                        Object oldValue = this.sugestaoContabilDespesa;
                        this.sugestaoContabilDespesa =
                                    sugestaoContabilDespesa;
                        changeSupport.firePropertyChange( "sugestaoContabilDespesa", oldValue, sugestaoContabilDespesa);
            }

            public SugestaoContabil getSugestaoContabilDespesa() {
                        return sugestaoContabilDespesa;
            }

            /**
             * eventoFinanceiroEnvio has no SugestaoContabil partner field, unlike the Baixa and
             * Despesa events.
             */
            public void setEventoFinanceiroEnvio(EventoFinanceiro eventoFinanceiroEnvio ) {
                        Object oldValue = this.eventoFinanceiroEnvio;
                        this.eventoFinanceiroEnvio =
                                    eventoFinanceiroEnvio;
                        changeSupport.firePropertyChange( "eventoFinanceiroEnvio", oldValue, eventoFinanceiroEnvio);
            }

            public EventoFinanceiro getEventoFinanceiroEnvio() {
                        return eventoFinanceiroEnvio;
            }
}
