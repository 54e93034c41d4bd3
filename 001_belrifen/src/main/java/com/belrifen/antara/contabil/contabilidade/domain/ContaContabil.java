/*
 * Holds one ledger account record as a JavaBean whose setters notify registered
 * PropertyChangeListeners, so a bound view or editor can follow each edit. Every setter except
 * setOrdenacao takes the same three steps: keep the previous value, assign the new one, then fire
 * an event named after the field through the shared changeSupport. Identity rests only on
 * idContaContabil: equals compares it, and hashCode passes it with the class name to
 * BeanUtils.calculateHashcode. An account can point at three other ContaContabil instances and at
 * lists of ContaEmpresa, ContaContabilDePara and ContaContabilPessoa. getTpGrupoContaSped turns
 * the group letter into a two-digit code.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/** Conta Contabil
*
*/

public class ContaContabil implements Serializable{

	/**
	 * This is the only key for equals and hashCode. While it is null the instance equals only
	 * itself, so two unsaved accounts with identical data still compare unequal.
	 */
	private Integer idContaContabil;

	@LookupFilter(maxLenght=6)
	private Integer cdConta;

	private Integer nrDigitoControle;

	@LookupProperty(maxLenght=100)
	private String dsConta;

	private String cdEstruturaConta;

	private Integer nrNivel;

	private String tpAnaliticaSintetica;

	private String tpGrupoConta;

	private String tpDevedorCredor;

	private String aoBloqueada;

	private String cdEstruturaEditado;

	private String tpConta;

	private String tpEstruturaGerencial;

	private String txObservacao;

	/**
	 * This is a Joda-Time LocalDate, a date without time of day, as is dtExportacao, while
	 * dataStamp is a java.util.Date.
	 */
	private LocalDate dtEncerraLancamento;

	private TipoPlano tipoPlano;

	private NaturezaConta naturezaConta;

	/**
	 * This field and the next two point at other ContaContabil instances, so accounts can
	 * reference one another. toString, equals and hashCode read none of them, so printing or
	 * comparing an account never follows these links.
	 */
	private ContaContabil contaContabilOrigem;

	private ContaContabil contaContabilEquivalencia;

	private ContaContabil contaContabilReferencial;

	private EspecieGerencial especieGerencial;

	private LocalDate dtExportacao;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Each of the three lists is stored and returned as the very reference passed in, so edits
	 * made to a list through its getter reach this object without firing any property change
	 * event.
	 */
	private List<ContaEmpresa> contasEmpresas;

	private List<ContaContabilDePara> contasContabeisDePara;

	private List<ContaContabilPessoa> contasContabeisPessoas;

    /**
     * This sort key sits outside the change-notification scheme: its setter assigns directly and
     * fires nothing, and it takes no part in equals, hashCode or toString.
     */
    private String ordenacao;

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

	/** propertychangesupport object */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport (this);


	/*
	* addPropertyChangeListener.
	* @param l
	*/
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Every notifying setter shares the listeners added here. Adding the same listener twice
		// makes PropertyChangeSupport call it twice for each change.
		changeSupport.addPropertyChangeListener(l);
	}

	/*
	* removePropertyChangeListener.
	* @param l
	*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// This removes one registration of the listener: one added twice stays registered once,
		// and removing one never added does nothing.
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	* idContaContabil
	* @return Integer
	*/
	public Integer getIdContaContabil() {
		return this.idContaContabil;
	}

	/**
	* idContaContabil
	* @param idContaContabil
	*/
	public void setIdContaContabil(Integer idContaContabil ) {
		// The old value is captured before assignment so the event can carry both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same id again is silent, while null to null still fires.
		Integer oldValue = this.idContaContabil;
		this.idContaContabil = idContaContabil;
		// The event fires after the field is assigned, so a listener that calls the getter already
		// sees the new value. Every notifying setter below keeps this order.
		changeSupport.firePropertyChange("idContaContabil", oldValue, idContaContabil);
	}

	/**
	* cdConta
	* @return Integer
	*/
	public Integer getCdConta() {
		return this.cdConta;
	}

	/**
	* cdConta
	* @param cdConta
	*/
	public void setCdConta(Integer cdConta ) {
		// Integer values compare with equals, so setting 42 over an existing 42 fires nothing even
		// when the boxed objects are different instances.
		Integer oldValue = this.cdConta;
		this.cdConta = cdConta;
		changeSupport.firePropertyChange("cdConta", oldValue, cdConta);
	}

	/**
	* nrDigitoControle
	* @return Integer
	*/
	public Integer getNrDigitoControle() {
		return this.nrDigitoControle;
	}

	/**
	* nrDigitoControle
	* @param nrDigitoControle
	*/
	public void setNrDigitoControle(Integer nrDigitoControle ) {
		Integer oldValue = this.nrDigitoControle;
		this.nrDigitoControle = nrDigitoControle;
		changeSupport.firePropertyChange("nrDigitoControle", oldValue, nrDigitoControle);
	}

	/**
	* dsConta
	* @return String
	*/
	public String getDsConta() {
		return this.dsConta;
	}

	/**
	* dsConta
	* @param dsConta
	*/
	public void setDsConta(String dsConta ) {
		String oldValue = this.dsConta;
		this.dsConta = dsConta;
		changeSupport.firePropertyChange("dsConta", oldValue, dsConta);
	}

	/**
	* cdEstruturaConta
	* @return String
	*/
	public String getCdEstruturaConta() {
		return this.cdEstruturaConta;
	}

	/**
	* cdEstruturaConta
	* @param cdEstruturaConta
	*/
	public void setCdEstruturaConta(String cdEstruturaConta ) {
		String oldValue = this.cdEstruturaConta;
		this.cdEstruturaConta = cdEstruturaConta;
		changeSupport.firePropertyChange("cdEstruturaConta", oldValue, cdEstruturaConta);
	}

	/**
	* nrNivel
	* @return Integer
	*/
	public Integer getNrNivel() {
		return this.nrNivel;
	}

	/**
	* nrNivel
	* @param nrNivel
	*/
	public void setNrNivel(Integer nrNivel ) {
		Integer oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	/**
	* tpAnaliticaSintetica
	* @return String
	*/
	public String getTpAnaliticaSintetica() {
		return this.tpAnaliticaSintetica;
	}

	/**
	* tpAnaliticaSintetica
	* @param tpAnaliticaSintetica
	*/
	public void setTpAnaliticaSintetica(String tpAnaliticaSintetica ) {
		String oldValue = this.tpAnaliticaSintetica;
		this.tpAnaliticaSintetica = tpAnaliticaSintetica;
		changeSupport.firePropertyChange("tpAnaliticaSintetica", oldValue, tpAnaliticaSintetica);
	}

	/**
	* tpConta
	* @return String
	*/
	public String getTpConta() {
		return this.tpConta;
	}

	/**
	* tpConta
	* @param tpConta
	*/
	public void setTpConta(String tpConta ) {
		String oldValue = this.tpConta;
		this.tpConta = tpConta;
		changeSupport.firePropertyChange("tpConta", oldValue, tpConta);
	}

	/**
	* tpEstruturaGerencial
	* @return String
	*/
	public String getTpEstruturaGerencial() {
		return this.tpEstruturaGerencial;
	}

	/**
	* tpEstruturaGerencial
	* @param tpEstruturaGerencial
	*/
	public void setTpEstruturaGerencial(String tpEstruturaGerencial ) {
		String oldValue = this.tpEstruturaGerencial;
		this.tpEstruturaGerencial = tpEstruturaGerencial;
		changeSupport.firePropertyChange("tpEstruturaGerencial", oldValue, tpEstruturaGerencial);
	}

	/**
	* txObservacao
	* @return String
	*/
	public String getTxObservacao() {
		return this.txObservacao;
	}

	/**
	* txObservacao
	* @param txObservacao
	*/
	public void setTxObservacao(String txObservacao ) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	* tpGrupoConta
	* @return String
	*/
	public String getTpGrupoConta() {
		return this.tpGrupoConta;
	}

	/**
	* tpGrupoConta
	* @param tpGrupoConta
	*/
	public void setTpGrupoConta(String tpGrupoConta ) {
		String oldValue = this.tpGrupoConta;
		this.tpGrupoConta = tpGrupoConta;
		changeSupport.firePropertyChange("tpGrupoConta", oldValue, tpGrupoConta);
	}

	/**
	* tpDevedorCredor
	* @return String
	*/
	public String getTpDevedorCredor() {
		return this.tpDevedorCredor;
	}

	/**
	* tpDevedorCredor
	* @param tpDevedorCredor
	*/
	public void setTpDevedorCredor(String tpDevedorCredor ) {
		String oldValue = this.tpDevedorCredor;
		this.tpDevedorCredor = tpDevedorCredor;
		changeSupport.firePropertyChange("tpDevedorCredor", oldValue, tpDevedorCredor);
	}

	/**
	* aoBloqueada
	* @return String
	*/
	public String getAoBloqueada() {
		return this.aoBloqueada;
	}

	/**
	* aoBloqueada
	* @param aoBloqueada
	*/
	public void setAoBloqueada(String aoBloqueada ) {
		String oldValue = this.aoBloqueada;
		this.aoBloqueada = aoBloqueada;
		changeSupport.firePropertyChange("aoBloqueada", oldValue, aoBloqueada);
	}

	/**
	* cdEstruturaEditado
	* @return String
	*/
	public String getCdEstruturaEditado() {
		return this.cdEstruturaEditado;
	}

	/**
	* cdEstruturaEditado
	* @param cdEstruturaEditado
	*/
	public void setCdEstruturaEditado(String cdEstruturaEditado ) {
		String oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}

	/**
	* dtEncerraLancamento
	* @return LocalDate
	*/
	public LocalDate getDtEncerraLancamento() {
		return this.dtEncerraLancamento;
	}

	/**
	* dtEncerraLancamento
	* @param dtEncerraLancamento
	*/
	public void setDtEncerraLancamento(LocalDate dtEncerraLancamento ) {
		// Joda LocalDate equality is by value, so setting the same calendar date from a new object
		// fires no event.
		LocalDate oldValue = this.dtEncerraLancamento;
		this.dtEncerraLancamento = dtEncerraLancamento;
		changeSupport.firePropertyChange("dtEncerraLancamento", oldValue, dtEncerraLancamento);
	}

	/**
	* dtExportacao
	* @return LocalDate
	*/
	public LocalDate getDtExportacao() {
		return this.dtExportacao;
	}

	/**
	* dtExportacao
	* @param dtExportacao
	*/
	public void setDtExportacao(LocalDate dtExportacao ) {
		LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}

	/**
	* List of ContaEmpresa
	* @return List
	*/
	public List<ContaEmpresa> getContasEmpresas() {
		return this.contasEmpresas;
	}

	/**
	* List of ContaEmpresa
	* @param contasEmpresas
	*/
	public void setContasEmpresas(List<ContaEmpresa> contasEmpresas ) {
		// Old and new lists are compared with List.equals, so replacing the list with a different
		// one holding equal elements fires no event, even though the stored reference changes.
		List<ContaEmpresa> oldValue = this.contasEmpresas;
		this.contasEmpresas = contasEmpresas;
		changeSupport.firePropertyChange("contasEmpresas", oldValue, contasEmpresas);
	}

	/**
	* List of ContaContabilDePara
	* @return List
	*/
	public List<ContaContabilDePara> getContasContabeisDePara() {
		return this.contasContabeisDePara;
	}

	/**
	* List of ContaContabilDePara
	* @param contasContabeisDePara
	*/
	public void setContasContabeisDePara(List<ContaContabilDePara> contasContabeisDePara ) {
		List<ContaContabilDePara> oldValue = this.contasContabeisDePara;
		this.contasContabeisDePara = contasContabeisDePara;
		changeSupport.firePropertyChange("contasContabeisDePara", oldValue, contasContabeisDePara);
	}

	/**
	* List of ContaContabilPessoa
	* @return List
	*/
	public List<ContaContabilPessoa> getContasContabeisPessoas() {
		return this.contasContabeisPessoas;
	}

	/**
	* List of ContaContabilPessoa
	* @param contasContabeisPessoas
	*/
	public void setContasContabeisPessoas(List<ContaContabilPessoa> contasContabeisPessoas ) {
		List<ContaContabilPessoa> oldValue = this.contasContabeisPessoas;
		this.contasContabeisPessoas = contasContabeisPessoas;
		changeSupport.firePropertyChange("contasContabeisPessoas", oldValue, contasContabeisPessoas);
	}

	/**
	* naturezaConta
	* @return NaturezaConta
	*/
	public NaturezaConta getNaturezaConta() {
		return this.naturezaConta;
	}

	/**
	* naturezaConta
	* @param naturezaConta
	*/
	public void setNaturezaConta(NaturezaConta naturezaConta ) {
		NaturezaConta oldValue = this.naturezaConta;
		this.naturezaConta = naturezaConta;
		changeSupport.firePropertyChange("naturezaConta", oldValue, naturezaConta);
	}

	/**
	* tipoPlano
	* @return TipoPlano
	*/
	public TipoPlano getTipoPlano() {
		return this.tipoPlano;
	}

	/**
	* tipoPlano
	* @param tipoPlano
	*/
	public void setTipoPlano(TipoPlano tipoPlano ) {
		TipoPlano oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	/**
	* contaContabilOrigem
	* @return ContaContabil
	*/
	public ContaContabil getContaContabilOrigem() {
		return this.contaContabilOrigem;
	}

	/**
	* contaContabilOrigem
	* @param contaContabilOrigem
	*/
	public void setContaContabilOrigem(ContaContabil contaContabilOrigem ) {
		// Old and new are compared through ContaContabil.equals, so swapping in a different
		// instance with the same idContaContabil fires no event. Two distinct instances without
		// ids always count as different, so that swap does fire.
		ContaContabil oldValue = this.contaContabilOrigem;
		this.contaContabilOrigem = contaContabilOrigem;
		changeSupport.firePropertyChange("contaContabilOrigem", oldValue, contaContabilOrigem);
	}

	/**
	* contaContabilEquivalencia
	* @return ContaContabil
	*/
	public ContaContabil getContaContabilEquivalencia() {
		return this.contaContabilEquivalencia;
	}

	/**
	* contaContabilEquivalencia
	* @param contaContabilEquivalencia
	*/
	public void setContaContabilEquivalencia(ContaContabil contaContabilEquivalencia ) {
		ContaContabil oldValue = this.contaContabilEquivalencia;
		this.contaContabilEquivalencia = contaContabilEquivalencia;
		changeSupport.firePropertyChange("contaContabilEquivalencia", oldValue, contaContabilEquivalencia);
	}

	/**
	* contaContabilReferencial
	* @return ContaContabil
	*/
	public ContaContabil getContaContabilReferencial() {
		return this.contaContabilReferencial;
	}

	/**
	* contaContabilReferencial
	* @param contaContabilReferencial
	*/
	public void setContaContabilReferencial(ContaContabil contaContabilReferencial ) {
		ContaContabil oldValue = this.contaContabilReferencial;
		this.contaContabilReferencial = contaContabilReferencial;
		changeSupport.firePropertyChange("contaContabilReferencial", oldValue, contaContabilReferencial);
	}

	/**
	* usuarioStamp
	* @return String
	*/
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	* usuarioStamp
	* @param usuarioStamp
	*/
	public void setUsuarioStamp(String usuarioStamp ) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	* dataStamp
	* @return Date
	*/
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	* dataStamp
	* @param dataStamp
	*/
	public void setDataStamp(Date dataStamp ) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	* especieGerencial
	* @return EspecieGerencial
	*/
	public EspecieGerencial getEspecieGerencial() {
		return this.especieGerencial;
	}

	/**
	* especieGerencial
	* @param especieGerencial
	*/
	public void setEspecieGerencial(EspecieGerencial especieGerencial ) {
		EspecieGerencial oldValue = this.especieGerencial;
		this.especieGerencial = especieGerencial;
		changeSupport.firePropertyChange("especieGerencial", oldValue, especieGerencial);
	}

	/**
	 * Joins code and description with " - ": cdConta 1101 and dsConta "Caixa" give "1101 - Caixa".
	 * A null in either field appears as the text "null" rather than raising an exception.
	 */
	public String toFormatString(){
		return cdConta + " - " + dsConta;
	}

	/**
	* Implementation of the equals comparison on the basis of equality of the primary key values.
	* @param o The Object with which this ContaContabil is to be compared
	* @return boolean - If o is a ContaContabil and has the same primary key value as this ContaContabil, then true.  Otherwise, false.
	*/
	public boolean equals(Object o) {
		// The same reference is equal even when idContaContabil is null, a case the id test below
		// would otherwise reject.
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		// instanceof also accepts subclasses of ContaContabil, so a subclass instance with the
		// same id compares equal from this side.
		if (!(o instanceof ContaContabil)) {
			return false;
		}

		ContaContabil castedObj = (ContaContabil)o;
		// Both ids must be present. If either side lacks one the result is false, so an unsaved
		// account never equals a saved one or another unsaved one.
		if (idContaContabil != null && castedObj.getIdContaContabil() != null) {
			// Integer.equals compares by value, which matters for ids such as 500, where two
			// separately boxed Integers are usually different objects.
			return idContaContabil.equals(castedObj.getIdContaContabil() );
		}
		return (false);
	}

	/**
	* Hash code computed from the class name and the primary key value.
	* @return int
	*/
	public int hashCode() {
		// The result depends only on the runtime class name and idContaContabil, so every other
		// field, including the codes and lists, can change without altering the hash.
		return( BeanUtils.calculateHashcode (getClass().getName(), idContaContabil ) );
	}

	/**
	* String representation of this used for debugging
	* @return String
	*/
	public String toString() {
		// The text lists only idContaContabil, cdConta, dsConta, nrNivel, tpAnaliticaSintetica,
		// aoBloqueada and the two stamp fields. Linked accounts and lists are left out, so the
		// text stays flat and never recurses into related accounts.
		StringBuffer buffer = new StringBuffer();
		buffer.append("ContaContabil:");
		buffer.append(" idContaContabil: ");
		buffer.append(idContaContabil);
		buffer.append(" cdConta: ");
		buffer.append(cdConta);
		buffer.append(" dsConta: ");
		buffer.append(dsConta);
		buffer.append(" nrNivel: ");
		buffer.append(nrNivel);
		buffer.append(" tpAnaliticaSintetica: ");
		buffer.append(tpAnaliticaSintetica);
		buffer.append(" aoBloqueada: ");
		buffer.append(aoBloqueada);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("");
		return buffer.toString();
	}

	/**
	 * Maps the group letter to a two-digit code: "A" gives "01", "P" gives "02" and "R" gives
	 * "04".
	 */
	public String getTpGrupoContaSped() {
		// Calling equals on the literal keeps a null tpGrupoConta from throwing. The match is
		// case-sensitive, so "a" falls through to null.
		if ("A".equals(this.tpGrupoConta)) {
			return "01";
		} else if ("P".equals(this.tpGrupoConta)) {
			return "02";
		} else if ("R".equals(this.tpGrupoConta)) {
			return "04";
		} else {
			// Any other value, including null, yields null, so callers must handle a missing code.
			return null;
		}
	}
}
