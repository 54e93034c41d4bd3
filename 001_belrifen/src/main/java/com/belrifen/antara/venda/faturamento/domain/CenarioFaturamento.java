/*
 * Bean for a billing scenario with descriptive, quantity, date, market and company data, two child
 * lists and audit stamps. Every setter stores the value and then reports the change through one
 * shared PropertyChangeSupport, so bindings registered through addPropertyChangeListener see each
 * update with its old and new value. Annotations on getters place properties into table columns,
 * and annotations on fields set lookup length limits.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoMercadoCenarioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CenarioFaturamento implements Serializable {

	private Integer idCenarioFaturamento;
	/**
	 * Lookup annotations limit the code to 10 characters and the name to 50.
	 */
	@LookupFilter(maxLenght=10)
	private String cdCenarioFaturamento;
	@LookupProperty(maxLenght=50)
	private String nmCenarioFaturamento;
	private String txObservacao;
	private Double qtPeles;
	private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedida;
	private LocalDate dtInicioCenario;
	private TipoMercadoCenarioEnum dmTipoMercado;

	private Empresa empresa;

	private List<TipoCenarioFaturamento> tiposCenarios;
	private List<CenarioFaturamentoProduto> cenariosProdutos;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One support object per instance, created with this bean as the event source, and every
	 * setter fires through it. PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners receive events from every property setter. The support object keeps a reference to
	 * each one until it is removed.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdCenarioFaturamento() {
		return idCenarioFaturamento;
	}

	/**
	 * The old value is read before the assignment so the event carries both values. The property
	 * name string must match the name that bindings listen for.
	 */
	public void setIdCenarioFaturamento(Integer idCenarioFaturamento) {
		Object oldValue = this.idCenarioFaturamento;
		this.idCenarioFaturamento = idCenarioFaturamento;
		changeSupport.firePropertyChange("idCenarioFaturamento", oldValue, idCenarioFaturamento);
	}

	/**
	 * column gives the table position and columnNameKey gives the header key: code is 0, name 1,
	 * observation 2, start date 3, skin quantity 4 and market type 6.
	 */
	@AnnotatedTableColumn(column=0
						, columnNameKey="CODIGO")
	public String getCdCenarioFaturamento() {
		return cdCenarioFaturamento;
	}

	public void setCdCenarioFaturamento(String cdCenarioFaturamento) {
		Object oldValue = this.cdCenarioFaturamento;
		this.cdCenarioFaturamento = cdCenarioFaturamento;
		changeSupport.firePropertyChange("cdCenarioFaturamento", oldValue, cdCenarioFaturamento);
	}

	@AnnotatedTableColumn(column=1
						, columnNameKey="DESCRICAO")
	public String getNmCenarioFaturamento() {
		return nmCenarioFaturamento;
	}

	public void setNmCenarioFaturamento(String nmCenarioFaturamento) {
		Object oldValue = this.nmCenarioFaturamento;
		this.nmCenarioFaturamento = nmCenarioFaturamento;
		changeSupport.firePropertyChange("nmCenarioFaturamento", oldValue, nmCenarioFaturamento);
	}

	@AnnotatedTableColumn(column=4
						, columnNameKey="QUANTIDADE_PELES")
	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		Object oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
	}

	public List<TipoCenarioFaturamento> getTiposCenarios() {
		return tiposCenarios;
	}

	/**
	 * Only replacing the whole list fires an event; adding or removing items in the current list
	 * notifies nobody.
	 */
	public void setTiposCenarios(List<TipoCenarioFaturamento> tiposCenarios) {
		Object oldValue = this.tiposCenarios;
		this.tiposCenarios = tiposCenarios;
		changeSupport.firePropertyChange("tiposCenarios", oldValue, tiposCenarios);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setDtInicioCenario(LocalDate dtInicioCenario) {
		Object oldValue = this.dtInicioCenario;
		this.dtInicioCenario = dtInicioCenario;
		changeSupport.firePropertyChange("dtInicioCenario", oldValue, dtInicioCenario);
	}

	@AnnotatedTableColumn(column=3
						, columnNameKey="DATA_INICIO")
	public LocalDate getDtInicioCenario() {
		return dtInicioCenario;
	}

	public void setDmTipoMercado(TipoMercadoCenarioEnum dmTipoMercado) {
		Object oldValue = this.dmTipoMercado;
		this.dmTipoMercado = dmTipoMercado;
		changeSupport.firePropertyChange("dmTipoMercado", oldValue, dmTipoMercado);
	}

	@AnnotatedTableColumn(column=6
						, columnNameKey="TIPO_MERCADO")
	public TipoMercadoCenarioEnum getDmTipoMercado() {
		return dmTipoMercado;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	@AnnotatedTableColumn(column=2
						, columnNameKey="OBSERVACAO")
	public String getTxObservacao() {
		return txObservacao;
	}
	
	/**
	 * The event is fired under the property name produtos, so listeners for this list must use
	 * that name. As with tiposCenarios, changes inside the list fire nothing.
	 */
	public void setCenariosProdutos(List<CenarioFaturamentoProduto> produtos) {
		Object oldValue = this.cenariosProdutos;
		this.cenariosProdutos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	public List<CenarioFaturamentoProduto> getCenariosProdutos() {
		return cenariosProdutos;
	}
	
	
	/**
	 * Builds code-name and appends -observation only when the observation is not null. Example:
	 * 10-Export-Priority, or 10-Export with no observation; a null code or name prints as null.
	 */
	public String toFormatString() {
		return this.cdCenarioFaturamento + "-" + this.nmCenarioFaturamento + (getTxObservacao() == null ? "" : "-" + getTxObservacao());
	}
	
	public void setUnidadeMedida(com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public com.belrifen.antara.materiais.estoque.domain.UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	
	/**
	 * Debug text of the scalar fields only: company, unit and the two lists are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[CenarioFaturamento:");
		builder.append(" idCenarioFaturamento: ").append(this.idCenarioFaturamento);
		builder.append(" cdCenarioFaturamento: ").append(this.cdCenarioFaturamento);
		builder.append(" nmCenarioFaturamento: ").append(this.nmCenarioFaturamento);
		builder.append(" dmTipoMercado: ").append(this.dmTipoMercado);
		builder.append(" dtInicioCenario: ").append(this.dtInicioCenario);
		builder.append(" qtPeles: ").append(this.qtPeles);
		builder.append(" txObservacao: ").append(this.txObservacao);
		builder.append(" usuarioStamp: ").append(this.usuarioStamp);
		builder.append(" dataStamp: ").append(this.dataStamp);
		return builder.toString();
	}
}
