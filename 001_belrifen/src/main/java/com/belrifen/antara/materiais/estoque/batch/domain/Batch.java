/*
 * Abstract stock-batch entity holding identity, numbering, product, company, dates and audit
 * stamps, plus a list of BatchRastreabilidade entries that each point back to it. Every setter
 * records the old value and notifies listeners through one shared PropertyChangeSupport, so bound
 * screens can observe changes, while subclasses supply the type and the formatted text. Equality
 * rests only on the persisted idBatch, and the traceability helpers sum the entries' quantities
 * and pick the entry with the largest share.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public abstract class Batch implements Serializable, CheckTableInterface {

	private Long idBatch;
	private Long nrBatch;
	private Integer nrAno;
	private Produto produto;
	private Empresa empresa;
	private LocalDate dtCriacao;
	private LocalDate dtValidade;
	private LocalDateTime dtEntradaEstoque;
	private String usuarioStamp;
	private Date dataStamp;
	private LocalDate dtRecebimento;
	private List<BatchRastreabilidade> rastreabilidade;

	private String dmSelecionada;
	
	/**
	 * Protected so subclasses can fire their own property events to the same listener list;
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public abstract String toFormattedString();

	public abstract BatchType getType();

	public Batch() {
		// Creation date defaults to today's local date; setDtCriacao can overwrite it afterwards.
		dtCriacao = new LocalDate();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		final Long oldValue = this.idBatch;
		this.idBatch = idBatch;
		changeSupport.firePropertyChange("idBatch", oldValue, idBatch);
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		final Long oldValue = this.nrBatch;
		this.nrBatch = nrBatch;
		changeSupport.firePropertyChange("nrBatch", oldValue, nrBatch);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		final Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		final LocalDate oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		final LocalDate oldValue = this.dtValidade;
		this.dtValidade = dtValidade;
		changeSupport.firePropertyChange("dtValidade", oldValue, dtValidade);
	}

	public LocalDateTime getDtEntradaEstoque() {
		return dtEntradaEstoque;
	}

	public void setDtEntradaEstoque(LocalDateTime property) {
		Object oldValue = this.dtEntradaEstoque;
		this.dtEntradaEstoque = property;
		changeSupport.firePropertyChange("dtEntradaEstoque", oldValue, property);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public boolean possuiNumero() {
		return getNrBatch() != null;
	}

	public boolean possuiNrAno() {
		return getNrAno() != null;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Batch))
			return false;
		final Batch castedObj = (Batch) obj;
		// Only persisted batches compare equal: two distinct instances where either id is null are
		// unequal even with identical fields, and since only instanceof Batch is checked, batches
		// of different subtypes sharing one id compare equal.
		if (getIdBatch() != null && castedObj.getIdBatch() != null)
			return getIdBatch().equals(castedObj.getIdBatch());
		return false;
	}

	@Override
	public int hashCode() {
		// The hash is built from the concrete class name and idBatch, the same id that equals
		// compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idBatch);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// getType() is abstract, so the label comes from the subclass; idBatch and the other
		// fields print as "null" when unset.
		buffer.append("[").append(getType().toString()).append(" Batch:").	
									 append(" idBatch:").append(idBatch).
									 append(" nrBatch: ").append(nrBatch).
									 append(" nrAno: ").append(nrAno).
									 append(" dtCriacao: ").append(dtCriacao).
									 append(" dtValidade: ").append(dtValidade).
									 append(" usuarioStamp: ").append(usuarioStamp).
									 append(" dataStamp: ").append(dataStamp).
									 append("]");
		return buffer.toString();
	}

	public void setRastreabilidade(List<BatchRastreabilidade> rastreabilidade) {
		Object oldValue = this.rastreabilidade;
		this.rastreabilidade = rastreabilidade;
		changeSupport.firePropertyChange("rastreabilidade", oldValue, rastreabilidade);
	}

	public List<BatchRastreabilidade> getRastreabilidade() {
		// Lazily creates an empty list on first access, so callers never receive null; the new
		// list is stored without firing a property event.
		if (this.rastreabilidade != null)
			return this.rastreabilidade;
		this.rastreabilidade = new ArrayList<BatchRastreabilidade>();
		return rastreabilidade;
	}

	public void addRastreabilidade(List<BatchRastreabilidade> rastreabilidade) {
		// Adds each entry through the single-entry overload so every one gets its back-reference;
		// a null list throws NullPointerException from the loop.
		for (BatchRastreabilidade batchRastreabilidade : rastreabilidade) {
			addRastreabilidade(batchRastreabilidade);
		}
	}

	public void addRastreabilidade(BatchRastreabilidade batchRastreabilidade) {
		// The back-reference is set before adding; appending goes through getRastreabilidade so a
		// missing list is created first, and no property event fires.
		batchRastreabilidade.setBatch(this);
		getRastreabilidade().add(batchRastreabilidade);
	}

	public double calcularSomaQtRastreabilidades() {
		// Starts from zero and folds each entry's getQtLoteExpediente into the running total
		// through DecimalUtil.somar, passing 3 each time; an empty list yields 0.
		double qtSomaRast = 0;
		for (BatchRastreabilidade batchRastreabilidade : getRastreabilidade()) {
			qtSomaRast = DecimalUtil.somar(batchRastreabilidade.getQtLoteExpediente(), qtSomaRast, 3);
		}
		return qtSomaRast;
	}

	public BatchRastreabilidade getRastreabilidadeMaiorParticipacao() {
		BatchRastreabilidade maiorParticipacao = null;
		for (BatchRastreabilidade rastreabilidade : getRastreabilidade()) {
			// Strict less-than keeps the earliest entry on ties: shares 30, 50, 50 select the
			// second entry, and an empty list returns null.
			if ((maiorParticipacao == null) || (maiorParticipacao.getPeLoteExpediente() < rastreabilidade.getPeLoteExpediente())) {
				maiorParticipacao = rastreabilidade;
			}
		}
		return maiorParticipacao;
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionadaNova) {
		final Object oldValue = dmSelecionada;
		this.dmSelecionada = dmSelecionadaNova;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
	public boolean isVolumeBatch() {
		// instanceof also answers true for any subclass of VolumeBatch; the same holds for the two
		// checks below.
		return this instanceof VolumeBatch;
	}
	
	public boolean isOrdemProducaoBatch() {
		return this instanceof OrdemProducaoBatch;
	}
	
	public boolean isLoteExpedienteBatch() {
		return this instanceof LoteExpedienteBatch;
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		final Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue, this.dtRecebimento);
	}

}
