/*
 * Holds one issued check as a mutable bean: identifiers, status, issuing and destination accounts
 * with their currency and index values, dates, amounts and an audit stamp. Every setter stores the
 * new value and then reports the old and new value through one shared PropertyChangeSupport, so
 * registered listeners run after the field already holds the change. Identity rests only on
 * idChequeEmitido, which drives equals and hashCode. The read-only account getters reach through
 * the contaCorrente association and return null when it is missing.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implementing CheckTableInterface is what requires the overridden dmSelecionada accessors further
 * down.
 */
public class ChequeEmitido implements Serializable, CheckTableInterface {

    /**
     * Selection marker read and written through the CheckTableInterface accessors; it fires change
     * events like other properties but plays no part in equals or hashCode.
     */
    private String dmSelecionada;
	/**
	 * Primary key and the only field equals and hashCode read; hashCode is recomputed from it on
	 * every call, so assigning it while the object is a HashMap key or HashSet member can change
	 * its hash under the collection.
	 */
	private Integer idChequeEmitido;
	private String dmLancamentoEfetivado;
	private String dmLiquidacao;
	/**
	 * Unlike the other dm fields, which are plain Strings with no checking, the status is typed by
	 * the SituacaoCheque enum, so only its constants or null can be stored.
	 */
	private SituacaoCheque dmSituacao;
        private String dmTipoMoeda;
        private String dmTipoMoedaDestino;
	/**
	 * Dates use Joda LocalDate and carry no time of day or zone, unlike dataStamp.
	 */
	private LocalDate dtCheque;
	private LocalDate dtCompensado;
        private LocalDate dtPreDatado;
	private ContaCorrente contaCorrente;
	private ContaCorrente contaCorrenteDestino;
        private IndiceEconomico indiceEconomico;
        private IndiceEconomico indiceEconomicoDestino;
	private Integer nrCheque;
	private String txNominalA;
	private String txObservacao;
	/**
	 * Amounts are boxed Doubles and may be null; nothing in this class computes with them or
	 * checks their sign.
	 */
	private Double vlCheque;
        private Double vlImposto;
        private Double vlIndEconomico;
        private Double vlIndEconomicoDestino;
        private Double vlRetencao;
        private OrigemPreLancamento origemPreLancamento;
        
        /**
         * Audit stamp kept as java.util.Date, so it holds a full instant rather than a calendar
         * date.
         */
        private Date dataStamp;
        private String usuarioStamp;
        private Integer usuaIdLancamentoEfetivado;


      /**
       * Created with this bean as the event source and shared by every setter; listeners added
       * here see events from all properties.
       */
      private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

      /**
       * Registra listener para monitorar alterações de atributos.
       * @param l PropertyChangeListener.
       */
      public void addPropertyChangeListener(PropertyChangeListener l) {
            // PropertyChangeSupport ignores a null listener, and adding the same listener twice
            // makes it receive each event twice.
            changeSupport.addPropertyChangeListener(l);
      }

      /**
       * Remove lister registrado.
       * @param l PropertyChangeListener.
       */
      public void removePropertyChangeListener(PropertyChangeListener l) {
            // Removes one registration of the listener; a listener added twice needs two removals
            // to stop receiving events.
            changeSupport.removePropertyChangeListener(l);
      }
      
        public ChequeEmitido() {
        }
        
        public Integer getIdChequeEmitido() {
		return this.idChequeEmitido;
	}

	public void setIdChequeEmitido(Integer idChequeEmitido) {
		Integer oldValue = this.idChequeEmitido;
		this.idChequeEmitido = idChequeEmitido;
                // The event is fired after the assignment, so a listener calling the getter sees
                // the new id; PropertyChangeSupport sends nothing when old and new are equal and
                // non-null, so setting the same id again is silent.
                changeSupport.firePropertyChange("idChequeEmitido", oldValue, idChequeEmitido);
	}

	public Integer getNrCheque() {
		return this.nrCheque;
	}

	public void setNrCheque(Integer nrCheque) {
		Integer oldValue = this.nrCheque;
		this.nrCheque = nrCheque;
                changeSupport.firePropertyChange("nrCheque", oldValue, nrCheque);
	}

	public String getDmLancamentoEfetivado() {
		return this.dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
                changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public String getDmLiquidacao() {
		return this.dmLiquidacao;
	}

	public void setDmLiquidacao(String dmLiquidacao) {
		String oldValue = this.dmLiquidacao;
		this.dmLiquidacao = dmLiquidacao;
                changeSupport.firePropertyChange("dmLiquidacao", oldValue, dmLiquidacao);
	}


	public SituacaoCheque getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(SituacaoCheque dmSituacao) {
		SituacaoCheque oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
                // Enum constants compare by identity, so setting the status to the value it
                // already has fires no event.
                changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmTipoMoeda() {
		return this.dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
                changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

        public String getDmTipoMoedaDestino() {
		return this.dmTipoMoedaDestino;
	}

	public void setDmTipoMoedaDestino(String dmTipoMoedaDestino) {
		String oldValue = this.dmTipoMoedaDestino;
		this.dmTipoMoedaDestino = dmTipoMoedaDestino;
                changeSupport.firePropertyChange("dmTipoMoedaDestino", oldValue,
                        dmTipoMoedaDestino);
	}

	public LocalDate getDtCheque() {
		return this.dtCheque;
	}

	public void setDtCheque(LocalDate dtCheque) {
		LocalDate oldValue = this.dtCheque;
		this.dtCheque = dtCheque;
                changeSupport.firePropertyChange("dtCheque", oldValue, dtCheque);
	}

        /**
         * Formats with Joda's short date style for the default locale, so the text varies by
         * locale; returns null instead of failing when no check date is set.
         */
        public String getDtChequeFormatado() {
            if (dtCheque != null) {
                return DateTimeFormat.shortDate().print(dtCheque);
            }
            return null;
        }

        /**
         * Same formatting as getDtChequeFormatado, applied to the compensation date; null when the
         * check has no compensation date.
         */
        public String getDtCompensadoFormatado() {
            if (dtCompensado != null) {
                return DateTimeFormat.shortDate().print(dtCompensado);
            }
            return null;
        }

        public LocalDate getDtCompensado() {
		return this.dtCompensado;
	}

	public void setDtCompensado(LocalDate dtCompensado) {
		LocalDate oldValue = this.dtCompensado;
		this.dtCompensado = dtCompensado;
                changeSupport.firePropertyChange("dtCompensado", oldValue, dtCompensado);
	}

        public LocalDate getDtPreDatado() {
		return this.dtPreDatado;
	}

	public void setDtPreDatado(LocalDate dtPreDatado) {
		LocalDate oldValue = this.dtPreDatado;
		this.dtPreDatado = dtPreDatado;
                changeSupport.firePropertyChange("dtPreDatado", oldValue, dtPreDatado);
	}

        public ContaCorrente getContaCorrente() {
            return this.contaCorrente;
        }

        public void setContaCorrente(ContaCorrente contaCorrente) {
            ContaCorrente oldValue = this.contaCorrente;
            this.contaCorrente = contaCorrente;
            // Only a contaCorrente event is fired; the derived getters getCdAgencia,
            // getNrContaCorrente and the others below change too, but no events are fired under
            // their names.
            changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
        }

        public ContaCorrente getContaCorrenteDestino() {
            return this.contaCorrenteDestino;
        }

        /**
         * The destination account is stored independently; none of the derived account getters
         * read it.
         */
        public void setContaCorrenteDestino(ContaCorrente contaCorrenteDestino) {
            ContaCorrente oldValue = this.contaCorrenteDestino;
            this.contaCorrenteDestino = contaCorrenteDestino;
            changeSupport.firePropertyChange("contaCorrenteDestino", oldValue,
                    contaCorrenteDestino);
        }

        public IndiceEconomico getIndiceEconomico() {
            return this.indiceEconomico;
        }

        public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
            IndiceEconomico oldValue = this.indiceEconomico;
            this.indiceEconomico = indiceEconomico;
            // Index object and its numeric value vlIndEconomico are set separately, and nothing
            // here keeps them consistent.
            changeSupport.firePropertyChange("indiceEconomico", oldValue,
                    indiceEconomico);
        }

        public IndiceEconomico getIndiceEconomicoDestino() {
            return this.indiceEconomicoDestino;
        }

        public void setIndiceEconomicoDestino(IndiceEconomico indiceEconomicoDestino) {
            IndiceEconomico oldValue = this.indiceEconomicoDestino;
            this.indiceEconomicoDestino = indiceEconomicoDestino;
            changeSupport.firePropertyChange("indiceEconomicoDestino", oldValue,
                    indiceEconomicoDestino);
        }

        public String getTxNominalA() {
		return this.txNominalA;
	}

	public void setTxNominalA(String txNominalA) {
		String oldValue = this.txNominalA;
		this.txNominalA = txNominalA;
                changeSupport.firePropertyChange("txNominalA", oldValue, txNominalA);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
                changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return this.usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
                // Id of the user stored alongside dmLancamentoEfetivado; the two setters are
                // independent, so callers must set both.
                changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue,
                usuaIdLancamentoEfetivado);
	}

        public Double getVlImposto() {
            return this.vlImposto;
        }

        public void setVlImposto(Double vlImposto) {
            Double oldValue = this.vlImposto;
            this.vlImposto = vlImposto;
            changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
        }

        public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
                changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

        public Double getVlIndEconomicoDestino() {
		return this.vlIndEconomicoDestino;
	}

	public void setVlIndEconomicoDestino(Double vlIndEconomicoDestino) {
		Double oldValue = this.vlIndEconomicoDestino;
		this.vlIndEconomicoDestino = vlIndEconomicoDestino;
                changeSupport.firePropertyChange("vlIndEconomicoDestino", oldValue,
                        vlIndEconomicoDestino);
	}

        public Double getVlRetencao() {
		return this.vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		Double oldValue = this.vlRetencao;
		this.vlRetencao = vlRetencao;
                changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
	}

        public Double getVlCheque() {
		return this.vlCheque;
	}

	public void setVlCheque(Double vlCheque) {
		Double oldValue = this.vlCheque;
		this.vlCheque = vlCheque;
                changeSupport.firePropertyChange("vlCheque", oldValue, vlCheque);
	}

 public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

 @Override
 public int hashCode() {
     // Combines the runtime class name with idChequeEmitido through BeanUtils.calculateHashcode,
     // so it depends on the same single field equals compares.
     return BeanUtils.calculateHashcode(getClass().getName(), idChequeEmitido);
 }

 @Override
 public boolean equals(Object obj) {
     if (this == obj)
         return true;
     if (obj == null)
         return false;
     // instanceof lets subclasses of ChequeEmitido compare equal by id as well.
     if (!(obj instanceof ChequeEmitido))
         return false;
     ChequeEmitido castedObj = (ChequeEmitido) obj;
     // Two distinct instances are equal only when both ids are non-null and equal: ids 7 and 7
     // give true, 7 and null give false, and two unsaved cheques with null ids are never equal to
     // each other.
     if (idChequeEmitido != null && castedObj.idChequeEmitido != null)
         return idChequeEmitido.equals(castedObj.idChequeEmitido);
     
     return false;
 }

 @Override
 public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue,
                        dmSelecionada);
    }

   public String getCdAgencia() {
        // Returns null when there is no contaCorrente or the account has no agencia; otherwise
        // returns the agency's code.
        return contaCorrente != null && contaCorrente.getAgencia() != null ? contaCorrente.getAgencia().getCdAgencia() : null;
    }

    public String getNmRazaoSocialPortador() {
        // Guards contaCorrente and its agencia, then reads nmRazaoSocial from the agency's
        // portador.
        return contaCorrente != null && contaCorrente.getAgencia() != null
                ? contaCorrente.getAgencia().getPortador().getNmRazaoSocial()
                : null;
    }

    public String getNrContaCorrente() {
        // Null-safe shortcut to the account number, returning null when no contaCorrente is set.
        return contaCorrente != null ? contaCorrente.getNrContaCorrente() : null;
    }

    public Integer getIdContaCorrente() {
        // Null-safe shortcut to the account's id, returning null when no contaCorrente is set.
        return contaCorrente != null ? contaCorrente.getIdContaCorrente() : null;
    }

 @Override
 public String toString() {
     // Prints only the id: with id 12 the pieces join to "[ChequeEmitido: idChequeEmitido: 12]",
     // and an unsaved cheque prints "null" in its place.
     StringBuffer buffer = new StringBuffer();
     buffer.append("[ChequeEmitido:");
     buffer.append(" idChequeEmitido: ");
     buffer.append(idChequeEmitido);
     buffer.append("]");
     return buffer.toString();
 }

    public OrigemPreLancamento getOrigemPreLancamento() {
        return origemPreLancamento;
    }

    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        Object oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        // Fires under the name origemPreLancamento like the other setters, even though oldValue is
        // held as Object.
        changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
    }
}
