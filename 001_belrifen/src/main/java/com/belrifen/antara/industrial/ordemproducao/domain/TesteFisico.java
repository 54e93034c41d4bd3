/*
 * Holds one physical test definition as a JavaBean whose every setter records the previous value,
 * stores the new one and fires a property-change event under the field's name through the shared
 * PropertyChangeSupport, so bound listeners stay in step. The value-type property decides which
 * limits apply: setting it also fires enableVlMinimo and enableVlMaximo events, and the checks
 * behind those events clear any limit the chosen type does not require. Identity for equals and
 * hashCode rests on idTesteFisico alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoBaseTesteFisicoEnum;
import com.belrifen.antara.enums.TipoTesteFisicoEnum;
import com.belrifen.antara.enums.ValorTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.TesteFisicoFormula;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TesteFisico implements Serializable {

	/**
	 * Returns a new instance with every field null; nothing is pre-filled, so it gives the same
	 * result as the no-argument constructor.
	 */
	public static TesteFisico createDefault(){
		TesteFisico testeFisico = new TesteFisico();
		return testeFisico;
	}

	/**
	 * Created per instance with this bean as the event source; each setter below goes through it,
	 * and listeners registered with the two methods below receive those events.
	 * PropertyChangeSupport skips an event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public TesteFisico() {
		// Default constructor
	}

	/**
	 * id Bean Property
	 */
	private Integer idTesteFisico;

	/**
	 * code Bean Property
	 */
	@LookupFilter(maxLenght=3)
	private Integer cdTesteFisico;

	/**
	 * description Bean Property
	 */
	@LookupProperty(maxLenght=40)
	private String nmTesteFisico;

	private GrupoTeste grupoTeste;

	private String txObservacao;
	
	private String txUnidade;
	
	private String txReferencia;
	
	private String txNorma;
	
	private String txTamanhoAmostra;
	
	private String txNumeroAmostras;
	
	private Double vlBase;
	
	private TipoTesteFisicoEnum dmTipoTeste;
	
	private TipoBaseTesteFisicoEnum dmTipoBaseTeste;
	
	/**
	 * Lower limit; isEnableVlMinimo sets it back to null whenever the current value type does not
	 * require a minimum.
	 */
	private Double vlMinimo;
	
	/**
	 * Upper limit; isEnableVlMaximo sets it back to null whenever the current value type does not
	 * require a maximum.
	 */
	private Double vlMaximo;
	
	/**
	 * Its minValueMustBeFilled and maxValueMustBeFilled answers decide whether each limit is
	 * needed; null means neither is.
	 */
	private ValorTesteFisico tipoValorTesteFisico;
	
	/**
	 * Stored as a raw code string; getDmSituacaoFormatted turns it into display text.
	 */
	private String dmSituacao;

	private String txValor;
	
	private Integer nrRegistros;
	
	/**
	 * Optional link; hasFormula reports only whether it is set.
	 */
	private TesteFisicoFormula testeFisicoFormula;

	public Integer getIdTesteFisico() {
		return idTesteFisico;
	}

	public Integer getNrRegistros() {
		return nrRegistros;
	}

	public void setNrRegistros(Integer nrRegistros) {
		Integer old = this.nrRegistros;
		this.nrRegistros = nrRegistros;
		changeSupport.firePropertyChange("nrRegistros", old, nrRegistros);
	}

	public TesteFisicoFormula getTesteFisicoFormula() {
		return testeFisicoFormula;
	}

	public void setTesteFisicoFormula(TesteFisicoFormula testeFisicoFormula) {
		TesteFisicoFormula old = this.testeFisicoFormula;
		this.testeFisicoFormula = testeFisicoFormula;
		changeSupport.firePropertyChange("testeFisicoFormula", old, testeFisicoFormula);
	}

	public void setIdTesteFisico(Integer idTesteFisico) {
		Integer old = this.idTesteFisico;
		this.idTesteFisico = idTesteFisico;
		changeSupport.firePropertyChange("idTesteFisico", old, idTesteFisico);
	}

	public Integer getCdTesteFisico() {
		return cdTesteFisico;
	}

	public void setCdTesteFisico(Integer cdTesteFisico) {
		Integer old = this.cdTesteFisico;
		this.cdTesteFisico = cdTesteFisico;
		changeSupport.firePropertyChange("cdTesteFisico", old, cdTesteFisico);
	}

	public String getNmTesteFisico() {
		return nmTesteFisico;
	}

	public void setNmTesteFisico(String nmTesteFisico) {
		String old = this.nmTesteFisico;
		this.nmTesteFisico = nmTesteFisico;
		changeSupport.firePropertyChange("nmTesteFisico", old, nmTesteFisico);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String old = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", old, txObservacao);
	}

	public String getTxValor() {
		return txValor;
	}

	public void setTxValor(String txValor) {
		String old = this.txValor;
		this.txValor = txValor;
		changeSupport.firePropertyChange("txValor", old, txValor);
	}

	public String getTxUnidade() {
		return txUnidade;
	}

	public void setTxUnidade(String txUnidade) {
		String old = this.txUnidade;
		this.txUnidade = txUnidade;
		changeSupport.firePropertyChange("txUnidade", old, txUnidade);
	}

	public String getTxNorma() {
		return txNorma;
	}

	public void setTxNorma(String txNorma) {
		String old = this.txNorma;
		this.txNorma = txNorma;
		changeSupport.firePropertyChange("txNorma", old, txNorma);
	}

	public String getTxReferencia() {
		return txReferencia;
	}

	public void setTxReferencia(String txReferencia) {
		String old = this.txReferencia;
		this.txReferencia = txReferencia;
		changeSupport.firePropertyChange("txReferencia", old, txReferencia);
	}

	public String getTxTamanhoAmostra() {
		return txTamanhoAmostra;
	}

	public void setTxTamanhoAmostra(String txTamanhoAmostra) {
		String old = this.txTamanhoAmostra;
		this.txTamanhoAmostra = txTamanhoAmostra;
		changeSupport.firePropertyChange("txTamanhoAmostra", old, txTamanhoAmostra);
	}

	public String getTxNumeroAmostras() {
		return txNumeroAmostras;
	}

	public void setTxNumeroAmostras(String txNumeroAmostras) {
		String old = this.txNumeroAmostras;
		this.txNumeroAmostras = txNumeroAmostras;
		changeSupport.firePropertyChange("txNumeroAmostras", old, txNumeroAmostras);
	}

	public Double getVlBase() {
		return vlBase;
	}

	public void setVlBase(Double vlBase) {
		Double old = this.vlBase;
		this.vlBase = vlBase;
		changeSupport.firePropertyChange("vlBase", old, vlBase);
	}

	/**
	 * userStamp Bean Property
	 */
	private String usuarioStamp;


	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * The parameter is named userStamp, but the event is published as usuarioStamp with the newly
	 * stored value.
	 */
	public void setUsuarioStamp(String userStamp) {
		String old = this.usuarioStamp;
		this.usuarioStamp = userStamp;
		changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String old = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", old, dmSituacao);
	}

	/**
	 * dataStamp Bean Property
	 */
	private Date dataStamp;


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}



	/**
	 * Equal operator for TesteFisico
	 *
	 * @param rhs - object to compare
	 */
	public boolean equals(Object rhs) {
		// Equality needs both ids non-null and equal, so two unsaved instances are equal only when
		// they are the same object; for example new TesteFisico() compared with another new
		// TesteFisico() gives false.
		if (this == rhs) {
			return true;
		}
		if (rhs == null) {
			return false;
		}
		if (!(rhs instanceof TesteFisico)){
			return false;
		}

		final TesteFisico castedObj = (TesteFisico) rhs;
		if (getIdTesteFisico() != null && castedObj.getIdTesteFisico() != null) {
			return getIdTesteFisico().equals(castedObj.getIdTesteFisico());
		}
		return false;
	}


	/**
	 * Returns instance HashCode
	 */
	public int hashCode() {
		// Built from the class name and idTesteFisico only, the same field equals compares, so
		// assigning or changing the id changes the hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idTesteFisico);
	}

	/**
	 * Returns instance toString
	 */
	public String toString() {

		// Lists only id, code, name, base value, user stamp, situation and date stamp; limits,
		// types, group and formula are left out.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[TesteFisico:");

		buffer.append(" idTesteFisico: ");
		buffer.append(idTesteFisico);
		buffer.append(" cdTesteFisico: ");
		buffer.append(cdTesteFisico);
		buffer.append(" nmTesteFisico: ");
		buffer.append(nmTesteFisico);
		buffer.append(" vlBase: ");
		buffer.append(vlBase);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);

		buffer.append("]");

		return buffer.toString();
	}


	public void setDmTipoBaseTeste(TipoBaseTesteFisicoEnum dmTipoBaseTeste) {
		TipoBaseTesteFisicoEnum old = this.dmTipoBaseTeste;
		this.dmTipoBaseTeste = dmTipoBaseTeste;
		changeSupport.firePropertyChange("dmTipoBaseTeste", old, this.dmTipoBaseTeste);
	}


	public TipoBaseTesteFisicoEnum getDmTipoBaseTeste() {
		return dmTipoBaseTeste;
	}


	public void setDmTipoTeste(TipoTesteFisicoEnum dmTipoTeste) {
		TipoTesteFisicoEnum old = this.dmTipoTeste;
		this.dmTipoTeste = dmTipoTeste;
		changeSupport.firePropertyChange("dmTipoTeste", old, this.dmTipoTeste);
	}


	public TipoTesteFisicoEnum getDmTipoTeste() {
		return dmTipoTeste;
	}


	public GrupoTeste getGrupoTeste() {
		return grupoTeste;
	}


	public void setGrupoTeste(GrupoTeste grupoTeste) {
		GrupoTeste old = this.grupoTeste;
		this.grupoTeste = grupoTeste;
		changeSupport.firePropertyChange("grupoTeste", old, grupoTeste);
	}


	public ValorTesteFisico getTipoValorTesteFisico() {
		return tipoValorTesteFisico;
	}


	public void setTipoValorTesteFisico(ValorTesteFisico tipoValorTesteFisico) {
		ValorTesteFisico old = this.tipoValorTesteFisico;
		this.tipoValorTesteFisico = tipoValorTesteFisico;
		// Fired before the enable events so listeners already see the new type when those arrive.
		changeSupport.firePropertyChange("tipoValorTesteFisico", old, tipoValorTesteFisico);
		// The old value is passed as the negation of the new one, so the two booleans always
		// differ and the event is never dropped as unchanged. Computing isEnableVlMinimo here also
		// runs its side effect: switching to a type whose minValueMustBeFilled is false sets
		// vlMinimo to null, firing a vlMinimo event, and then fires enableVlMinimo from true to
		// false.
		changeSupport.firePropertyChange("enableVlMinimo", !isEnableVlMinimo(), isEnableVlMinimo());
		changeSupport.firePropertyChange("enableVlMaximo", !isEnableVlMaximo(), isEnableVlMaximo());
	}


	public Double getVlMinimo() {
		return vlMinimo;
	}


	public void setVlMinimo(Double vlMinimo) {
		Double old = this.vlMinimo;
		this.vlMinimo = vlMinimo;
		changeSupport.firePropertyChange("vlMinimo", old, vlMinimo);
	}


	public Double getVlMaximo() {
		return vlMaximo;
	}


	public void setVlMaximo(Double vlMaximo) {
		Double old = this.vlMaximo;
		this.vlMaximo = vlMaximo;
		changeSupport.firePropertyChange("vlMaximo", old, vlMaximo);
	}

	/**
	 * Though it reads like a query, it writes: when the current type does not require a minimum it
	 * clears vlMinimo through the normal setter, which fires that property's event. Anything
	 * polling this flag therefore also clears the field.
	 */
	public boolean isEnableVlMinimo(){
		boolean isEnableVlMinimo = devePreencherVlMinimo();
		if (!isEnableVlMinimo){
			setVlMinimo(null);
		}
		return isEnableVlMinimo;
	}

	/**
	 * Same as isEnableVlMinimo, for the upper limit and vlMaximo.
	 */
	public boolean isEnableVlMaximo(){
		boolean isEnableVlMaximo = devePreencherVlMaximo();
		if (!isEnableVlMaximo){
			setVlMaximo(null);
		}
		return isEnableVlMaximo;
	}

	/**
	 * Check with no side effects; false when no value type is set.
	 */
	public boolean devePreencherVlMaximo() {
		return getTipoValorTesteFisico() !=null && getTipoValorTesteFisico().maxValueMustBeFilled();
	}

	
	public boolean devePreencherVlMinimo() {
		return getTipoValorTesteFisico() != null && getTipoValorTesteFisico().minValueMustBeFilled();
	}

	/**
	 * Looks up the stored code in the AtivoInativo domain and returns that option's text.
	 */
	public String getDmSituacaoFormatted() {
		return AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).toString();
	}

	public boolean hasFormula() {
		return getTesteFisicoFormula()!=null;
	}
	
	
}
