/*
 * Holds one physical test result recorded against a production order: the linked test definition,
 * the measured value, free text, the person who ran it, start and end date and time, a result
 * status and a list of measurements (aferições). Every setter stores the new value and then fires
 * a bound property change named after the field through the shared PropertyChangeSupport, so
 * listeners see each edit. Measurements are attached through addAfericao, which also sets each
 * one's back-reference. OpTesteFisicoAfericao uses that link to push its selected result into
 * vlTesteFisico. Equality and hashing rest on the id, ordering rests on the test date and then the
 * id, and the ...ToReport getters flatten the linked TesteFisico into values that tolerate a
 * missing link.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@SuppressWarnings("serial")
public class OpTesteFisico implements Serializable, TesteFisicoBase {

	/**
	 * Identifier; equals and hashCode depend only on it, so changing it while the object sits in a
	 * hash-based collection makes the entry unreachable.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer idOpTesteFisico;

	private GrupoOpTesteFisico grupoOpTesteFisico;

	private OrdemProducao ordemProducao;

	private TesteFisico testeFisico;

	private String txObservacao;

	/**
	 * Reported value of the test; OpTesteFisicoAfericao.defineDmSelecionada and
	 * applyResultadoAfericao overwrite it with the selected measurement's result, or with null
	 * when no measurement is selected.
	 */
	@LookupProperty(maxLenght = 40)
	private Double vlTesteFisico;

	private java.util.Date dataStamp;

	private String usuarioStamp;

	private Pessoa funcionario;

	private LocalDate dtTeste;

	private LocalTime hrTeste;

	private LocalDate dtTesteFim;

	private LocalTime hrTesteFim;

	private String txValor;

	/**
	 * Null until a list is set or addAfericao first runs.
	 */
	private List<OpTesteFisicoAfericao> afericoes;

	/**
	 * Result status; getTxSituacao shows null as an empty string and getIsAprovado returns null
	 * for it.
	 */
	private ResultadoTesteFisicoEnum situacao;

	/**
	 * Shared by every setter; PropertyChangeSupport skips the event when old and new values are
	 * equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<OpTesteFisicoAfericao> getAfericoes() {
		return afericoes;
	}

	/**
	 * Replaces the list reference as a whole; unlike addAfericao, it does not set the
	 * back-reference of the items in the new list.
	 */
	public void setAfericoes(List<OpTesteFisicoAfericao> afericoes) {
		Object oldValue = this.afericoes;
		this.afericoes = afericoes;
		changeSupport.firePropertyChange("afericoes", oldValue, afericoes);
	}

	public OpTesteFisico() {
		super();
	}


	public Integer getIdOpTesteFisico() {
		return idOpTesteFisico;
	}


	public void setIdOpTesteFisico(Integer idOpTesteFisico) {
		Integer oldValue = this.idOpTesteFisico;
		this.idOpTesteFisico = idOpTesteFisico;
		changeSupport.firePropertyChange("idOpTesteFisico", oldValue, idOpTesteFisico);
	}


	public GrupoOpTesteFisico getGrupoOpTesteFisico() {
		return grupoOpTesteFisico;
	}


	public void setGrupoOpTesteFisico(GrupoOpTesteFisico grupoOpTesteFisico) {
		GrupoOpTesteFisico oldValue = this.grupoOpTesteFisico;
		this.grupoOpTesteFisico = grupoOpTesteFisico;
		changeSupport.firePropertyChange("grupoOpTesteFisico", oldValue, grupoOpTesteFisico);
	}


	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}


	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public TesteFisico getTesteFisico() {
		return testeFisico;
	}

	public void setTesteFisico(TesteFisico testeFisico) {
		TesteFisico oldValue = this.testeFisico;
		this.testeFisico = testeFisico;
		changeSupport.firePropertyChange("testeFisico", oldValue, testeFisico);
	}

	public Double getVlTesteFisico() {
		return vlTesteFisico;
	}

	public void setVlTesteFisico(Double vlTesteFisico) {
		Double oldValue = this.vlTesteFisico;
		this.vlTesteFisico = vlTesteFisico;
		changeSupport.firePropertyChange("vlTesteFisico", oldValue, vlTesteFisico);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxValor() {
		return txValor;
	}

	public void setTxValor(String txValor) {
		String oldValue = this.txValor;
		this.txValor = txValor;
		changeSupport.firePropertyChange("txValor", oldValue, txValor);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public LocalDate getDtTeste() {
		return dtTeste;
	}

	public void setDtTeste(LocalDate dtTeste) {
		Object oldValue = this.dtTeste;
		this.dtTeste = dtTeste;
		changeSupport.firePropertyChange("dtTeste", oldValue, dtTeste);
	}

	public LocalTime getHrTeste() {
		return hrTeste;
	}

	public void setHrTeste(LocalTime hrTeste) {
		Object oldValue = this.hrTeste;
		this.hrTeste = hrTeste;
		changeSupport.firePropertyChange("hrTeste", oldValue, hrTeste);
	}

	public LocalDate getDtTesteFim() {
		return dtTesteFim;
	}

	public void setDtTesteFim(LocalDate dtTesteFim) {
		Object oldValue = this.dtTesteFim;
		this.dtTesteFim = dtTesteFim;
		changeSupport.firePropertyChange("dtTesteFim", oldValue, dtTesteFim);
	}

	public LocalTime getHrTesteFim() {
		return hrTesteFim;
	}

	public void setHrTesteFim(LocalTime hrTesteFim) {
		Object oldValue = this.hrTesteFim;
		this.hrTesteFim = hrTesteFim;
		changeSupport.firePropertyChange("hrTesteFim", oldValue, hrTesteFim);
	}

	public ResultadoTesteFisicoEnum getSituacao() {
		return situacao;
	}

	public void setSituacao(ResultadoTesteFisicoEnum situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	/**
	 * Prints only the id, observation, value and stamp fields; linked objects and dates are left
	 * out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OpTesteFisico:");
		buffer.append(" idOpTesteFisico: ").append(idOpTesteFisico);
		buffer.append(" txObservacao: ").append(txObservacao);
		buffer.append(" vlTesteFisico: ").append(vlTesteFisico);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Two distinct instances are equal only when both ids are non-null and equal; if either id is
	 * null the result is false, so an instance without an id equals only itself.
	 */
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof OpTesteFisico)) {
			return false;
		}
		OpTesteFisico castedObj = (OpTesteFisico) o;

		if (getIdOpTesteFisico() != null && castedObj.getIdOpTesteFisico() != null) {
			return this.getIdOpTesteFisico().equals(castedObj.getIdOpTesteFisico());
		}

		return false;
	}

	/**
	 * Combines the class name with the id, which keeps it consistent with equals because both rely
	 * only on the id.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getIdOpTesteFisico());
	}


	@Override
	public Integer getId() {
		return this.getIdOpTesteFisico();
	}

	/**
	 * Appends the test date first and the id second to a builder configured with NULL_LAST, so the
	 * id serves as the tie-breaker. The argument can be any TesteFisicoBase, not only another
	 * OpTesteFisico.
	 */
	@Override
	public int compareTo(TesteFisicoBase o) {
		CompareToAntaraBuilder compare = new CompareToAntaraBuilder(NullFirstLast.NULL_LAST);
		compare.append(this.getDtTeste(), o.getDtTeste());
		compare.append(this.getId(), o.getId());
		return compare.toComparison();
	}

	/**
	 * The ...ToReport getters below return an empty string, or null for the numeric limits, when
	 * no TesteFisico is linked, so callers need no null check on the link itself.
	 */
	public String getCdTesteFisicoTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getCdTesteFisico().toString();
	}

	public String getNmTesteFisicoTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getNmTesteFisico();
	}

	/**
	 * Also guards against a missing value type; when one is present, its toString is returned.
	 */
	public String getTxTipoValorTesteFisicoToReport() {
		return this.getTesteFisico() == null || this.getTesteFisico().getTipoValorTesteFisico() == null ? ""
				: this.getTesteFisico().getTipoValorTesteFisico().toString();
	}

	public String getTxNormaTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getTxNorma();
	}

	public String getTxReferenciaTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getTxReferencia();
	}

	public Double getVlMinimoTesteFisicoToReport() {
		return this.getTesteFisico() == null ? null : this.getTesteFisico().getVlMinimo();
	}

	public Double getVlMaximoTesteFisicoToReport() {
		return this.getTesteFisico() == null ? null : this.getTesteFisico().getVlMaximo();
	}

	public String getTxUnidadeTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getTxUnidade();
	}

	public String getTxTamanhoAmostraTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getTxTamanhoAmostra();
	}

	public String getTxNumeroAmostrasTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getTxNumeroAmostras();
	}

	public String getTxObservacaoTesteFisicoToReport() {
		return this.getTesteFisico() == null ? "" : this.getTesteFisico().getTxObservacao();
	}

	/**
	 * Example: test name "Tração" with observation "lote 2" gives "Tração - lote 2"; a blank
	 * observation gives just "Tração". With no test linked, the raw observation is returned, and
	 * that may be null.
	 */
	public String getNmTesteFisicoObservacaoFormatted() {
		if (this.getTesteFisico() != null) {
			if (StringUtils.isNotBlank(this.getTxObservacao())) {
				return this.getTesteFisico().getNmTesteFisico() + " - " + this.getTxObservacao();
			} else {
				return this.getTesteFisico().getNmTesteFisico();
			}
		}
		return getTxObservacao();
	}

	public String getTxSituacao() {
		return this.getSituacao() == null ? "" : this.getSituacao().toString();
	}

	/**
	 * Three-state result: null when situacao is unset, true only for APROVADO, and false for any
	 * other value.
	 */
	public Boolean getIsAprovado() {
		return this.getSituacao() == null ? null : ResultadoTesteFisicoEnum.APROVADO == this.getSituacao();
	}

	/**
	 * Creates the list on first use through setAfericoes, so listeners receive an "afericoes"
	 * event whose old value is null. Then links the measurement back to this test before appending
	 * it. There is no duplicate check, so adding the same instance twice stores it twice.
	 */
	@Override
	public void addAfericao(OpTesteFisicoAfericao afericao) {

		if (this.getAfericoes() == null) {
			this.setAfericoes(new ArrayList<OpTesteFisicoAfericao>());
		}

		afericao.setOpTesteFisico(this);

		this.getAfericoes().add(afericao);
	}

	/**
	 * Marks every measurement "N" so that none is selected. It expects afericoes to be non-null,
	 * which hasAfericoes can check first. Unlike OpTesteFisicoAfericao.defineDmSelecionada, it
	 * leaves vlTesteFisico unchanged.
	 */
	public void removeSelecaoDasAfericoes() {
		this.getAfericoes().forEach(afericao -> afericao.setDmSelecionada("N"));
	}

	/**
	 * False for both a null list and an empty one.
	 */
	public boolean hasAfericoes() {
		return CollectionsUtil.isNotEmpty(this.getAfericoes());
	}

}
