/*
 * Links a Pesagem to an OrdemProducao and an OpOperacional, with principal and gerencial
 * quantities, weight, units and audit fields, as an observable bean. Each setter records the old
 * value, assigns the new one, then fires a PropertyChangeEvent named after the field through one
 * shared PropertyChangeSupport. Listeners registered with addPropertyChangeListener therefore see
 * each change only after it is stored. Identity rests only on idPesagemOrdemProducao, and equals
 * and hashCode ignore all other state. The integration getters walk from the order into its type
 * and batch, and need those objects present.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.TipoOrdemProducaoIntegrationInterface;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PesagemOrdemProducao implements Serializable, TipoOrdemProducaoIntegrationInterface {
	private Integer idPesagemOrdemProducao;
	private Date dataStamp;
	private Pesagem pesagem;
	private OpOperacional opOperacional;
	private OrdemProducao ordemProducao;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double qtPeso;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	private String usuarioStamp;
	/**
	 * setPesagemOrdemProducaoExtension does not call back into the extension, so the extension's
	 * link to this object must be set separately.
	 */
	private PesagemOrdemProducaoExtension pesagemOrdemProducaoExtension;

	/**
	 * Created per instance with this object as the event source. PropertyChangeSupport skips
	 * firing when the old and new values are equal and non-null, so setting the same value again
	 * notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPesagemOrdemProducao() {
		return this.idPesagemOrdemProducao;
	}

	public void setIdPesagemOrdemProducao(Integer idPesagemOrdemProducao) {
		Integer oldValue = this.idPesagemOrdemProducao;
		this.idPesagemOrdemProducao = idPesagemOrdemProducao;
		// Firing after the assignment lets a listener that calls the getter see the new id.
		// Changing the id also changes what equals and hashCode return, so an instance already
		// held in a hash set, or used as a map key, should not get a new id.
		changeSupport.firePropertyChange("idPesagemOrdemProducao", oldValue, idPesagemOrdemProducao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Pesagem getPesagem() {
		return this.pesagem;
	}

	public void setPesagem(Pesagem pesagem) {
		Pesagem oldValue = this.pesagem;
		this.pesagem = pesagem;
		changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
	}

	public OpOperacional getOpOperacional() {
		return this.opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return this.qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtPeso() {
		return this.qtPeso;
	}

	public void setQtPeso(Double qtPeso) {
		Double oldValue = this.qtPeso;
		this.qtPeso = qtPeso;
		changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
	}

	public Date getDtAlteracao() {
		return this.dtAlteracao;
	}

	public void setDtAlteracao(Date dtAlteracao) {
		Date oldValue = this.dtAlteracao;
		this.dtAlteracao = dtAlteracao;
		changeSupport.firePropertyChange("dtAlteracao", oldValue, dtAlteracao);
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		String oldValue = this.nmUsuarioAlteracao;
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
		changeSupport.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
	}

	public PesagemOrdemProducaoExtension getPesagemOrdemProducaoExtension() {
		return this.pesagemOrdemProducaoExtension;
	}

	public void setPesagemOrdemProducaoExtension(
			PesagemOrdemProducaoExtension pesagemOrdemProducaoExtension) {
		PesagemOrdemProducaoExtension oldValue = this.pesagemOrdemProducaoExtension;
		this.pesagemOrdemProducaoExtension = pesagemOrdemProducaoExtension;
		changeSupport.firePropertyChange("pesagemOrdemProducaoExtension", oldValue, pesagemOrdemProducaoExtension);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Boolean hasQtPeso() {
		// False for null and for zero; for example 0.0 and -0.0 both give false, while 2.5 gives
		// true.
		return getQtPeso() != null && getQtPeso().doubleValue() != 0;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof PesagemOrdemProducao))
			return false;

		PesagemOrdemProducao castedObj = (PesagemOrdemProducao) o;
		// Compares ids only when both are set. Two unsaved instances with null ids are never equal
		// unless they are the same reference, which keeps new objects distinct in collections.
		if (this.idPesagemOrdemProducao != null
				&& castedObj.getIdPesagemOrdemProducao() != null)
			return this.idPesagemOrdemProducao.equals(castedObj
					.getIdPesagemOrdemProducao());

		return false;
	}

	public int hashCode() {
		// Built from the class name and the id only, matching equals in ignoring every other
		// field; the id may be null here.
		return BeanUtils.calculateHashcode(getClass().getName(), idPesagemOrdemProducao);
	}

	@Override
	public String toString() {
		// Prints only the id, the quantities, the user and the timestamp, leaving out the related
		// objects so their own toString is never invoked.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PesagemOrdemProducao:");
		buffer.append(" idPesagemOrdemProducao: ");
		buffer.append(idPesagemOrdemProducao);
		buffer.append(" qtPrincipal: ");
		buffer.append(qtPrincipal);
		buffer.append(" qtGerencial: ");
		buffer.append(qtGerencial);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	public TipoOrdemProducao getTipoOrdemProducao(){
		// Reads the field directly, so it throws NullPointerException when no order is set.
		return this.ordemProducao.getTipoOrdemProducao();
	}
	
	@Override
	public Number getNrDocumento() {
		// Walks from the order through aberturaOP to ordemProducaoBatch without null checks, so
		// each must be present or this throws. The result is the batch id, not the order number.
		return this.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getIdBatch();
	}
	
}
