/*
 * Holds one MarcaFornecedor record as a JavaBean whose setters each report the change through a
 * single shared PropertyChangeSupport, so bound views can follow edits. Getters marked with
 * AnnotatedTableColumn supply the columns of a table view. Several of these getters flatten a
 * referenced object to display text and return an empty string when the reference is null.
 * Equality and hashing rest only on idMarcaFornecedor, so the hash changes when the id is assigned
 * and the id should be set before instances go into hash-based collections.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.format.DateTimeFormat;

public class MarcaFornecedor implements Serializable {

	private Integer idMarcaFornecedor;

	@LookupFilter(maxLenght=20)
	private String cdMarcaFornecedor;

	@LookupProperty(maxLenght=50)
	private String nmMarcaFornecedor;
	private com.belrifen.antara.geral.domain.Pessoa fornecedor;
	private com.belrifen.antara.industrial.engenharia.domain.Procedencia procedencia;
	private org.joda.time.LocalDate dtCadastro;
	private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica grupoArtigo;
	private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica estadoPele;
	private com.belrifen.antara.geral.domain.Pessoa funcionario;

	private java.util.Date dataStamp;
	private String usuarioStamp;

	private com.belrifen.antara.enums.ProprioTerceiro proprioTerceiro;

	/**
	 * One support object serves the whole bean, and listeners added below receive every event the
	 * setters fire. PropertyChangeSupport drops an event whose old and new values are equal and
	 * non-null, so setting the same value again notifies nobody. It is serializable, but listeners
	 * that are not serializable are left out when the bean is serialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
  public void addPropertyChangeListener( PropertyChangeListener l ) { changeSupport.addPropertyChangeListener(l); }
  
  public void removePropertyChangeListener( PropertyChangeListener l ) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdMarcaFornecedor() {
		return idMarcaFornecedor;
	}
	public void setIdMarcaFornecedor(Integer idMarcaFornecedor) {
		// The old value is read before the assignment so the event carries both the previous and
		// the new state; every setter in the class follows this order.
		Object oldValue = this.idMarcaFornecedor;
		this.idMarcaFornecedor = idMarcaFornecedor;
		changeSupport.firePropertyChange("idMarcaFornecedor", oldValue, idMarcaFornecedor);
	}
	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}
	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		Object oldValue = this.cdMarcaFornecedor;
		this.cdMarcaFornecedor = cdMarcaFornecedor;
		changeSupport.firePropertyChange("cdMarcaFornecedor", oldValue, cdMarcaFornecedor);
	}
	@AnnotatedTableColumn(column=1, columnNameKey="DESCRICAO")
	public String getNmMarcaFornecedor() {
		return nmMarcaFornecedor;
	}
	public void setNmMarcaFornecedor(String nmMarcaFornecedor) {
		Object oldValue = this.nmMarcaFornecedor;
		this.nmMarcaFornecedor = nmMarcaFornecedor;
		changeSupport.firePropertyChange("nmMarcaFornecedor", oldValue, nmMarcaFornecedor);
	}
	/**
	 * This is a derived column with no setter of its own. Changing fornecedor fires only
	 * "fornecedor", so a listener watching this column name gets no event.
	 */
	@AnnotatedTableColumn(column=2, columnNameKey="FORNECEDOR")
	public String getFornecedorNome() {
		return fornecedor == null ? "" : fornecedor.getNmRazaoSocial();
	}
	public com.belrifen.antara.geral.domain.Pessoa getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(com.belrifen.antara.geral.domain.Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}
	@AnnotatedTableColumn(column=3, columnNameKey="PROCEDENCIA")
	public String getProcedenciaNome() {
		return procedencia == null ? "" : procedencia.getNmProcedencia();
	}
	public com.belrifen.antara.industrial.engenharia.domain.Procedencia getProcedencia() {
		return procedencia;
	}
	public void setProcedencia(com.belrifen.antara.industrial.engenharia.domain.Procedencia procedencia) {
		Object oldValue = this.procedencia;
		this.procedencia = procedencia;
		changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
	}
	/**
	 * Returns the locale-dependent short-style text of dtCadastro, or an empty string when it is
	 * unset. This getter is not a table column; the raw LocalDate getter below is column 6.
	 */
	public String getDataCadastro() {
		return dtCadastro == null ? "" : DateTimeFormat.shortDate().print(dtCadastro);
	}
	@AnnotatedTableColumn(column=6, columnNameKey="CADASTRO")
	public org.joda.time.LocalDate getDtCadastro() {
		return dtCadastro;
	}
	public void setDtCadastro(org.joda.time.LocalDate dtCadastro) {
		Object oldValue = this.dtCadastro;
		this.dtCadastro = dtCadastro;
		changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
	}
	
	/**
	 * Column indices follow display order, not declaration order. This getter is column 4, the
	 * estadoPele description is 5, dtCadastro is 6 and proprioTerceiro is 7.
	 */
	@AnnotatedTableColumn(column=4, columnNameKey="GRUPO_ARTIGO")
	public String getGrupoArtigoDescricao() {
		return grupoArtigo == null ? "" : grupoArtigo.getNmDetalheCaracteristica();
	}
	
	public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}
	public void setGrupoArtigo(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica grupoArtigo) {
		Object oldValue = this.grupoArtigo;
		this.grupoArtigo = grupoArtigo;
		changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
	}
	
	public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	/**
	 * Like the grupoArtigo column, this reads the name from the DetalheCaracteristica and falls
	 * back to an empty string when estadoPele is null.
	 */
	@AnnotatedTableColumn(column=5, columnNameKey="ESTADO_PELE")
	public String getEstadoPeleDescricao() {
		return estadoPele == null ? "" : estadoPele.getNmDetalheCaracteristica();
	}
	public com.belrifen.antara.geral.domain.Pessoa getFuncionario() {
		return funcionario;
	}
	public void setFuncionario(com.belrifen.antara.geral.domain.Pessoa funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}
	public java.util.Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public void setProprioTerceiro(com.belrifen.antara.enums.ProprioTerceiro proprioTerceiro) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}
	@AnnotatedTableColumn(column=7, columnNameKey="TIPO_MARCA")
	public com.belrifen.antara.enums.ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	@Override
	public String toString() {
		// Only scalar fields and the enum are printed; referenced objects such as fornecedor and
		// procedencia are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MarcaFornecedor: ");
				buffer.append(" idMarcaFornecedor: ");
				buffer.append(idMarcaFornecedor);
				buffer.append(" cdMarcaFornecedor: ");
				buffer.append(cdMarcaFornecedor);
				buffer.append(" nmMarcaFornecedor: ");
				buffer.append(nmMarcaFornecedor);
				buffer.append(" dtCadastro: ");
				buffer.append(dtCadastro);
				buffer.append(" usuarioStamp: ");
				buffer.append(usuarioStamp);
				buffer.append("proprioTerceiro: ");
				buffer.append(proprioTerceiro);
				buffer.append("]");
		return buffer.toString();
	}
	@Override
	public int hashCode() {
		// Only the id feeds the hash. For id 7 the result is 31*1+7 = 38, and for a null id it is
		// 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((idMarcaFornecedor == null) ? 0 : idMarcaFornecedor.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MarcaFornecedor)) {
			return false;
		}
		MarcaFornecedor other = (MarcaFornecedor)obj;
		// A null id makes this instance unequal to every other object. Only the identity check
		// above can return true for an unsaved record.
		if (getIdMarcaFornecedor() == null) {
			return false;
		} else if (!getIdMarcaFornecedor().equals(other.getIdMarcaFornecedor())) {
			return false;
		}
		return true;
	}
	/**
	 * Uses plain string concatenation, so null parts print as "null": code "A1" with a null name
	 * gives "A1 - null".
	 */
	public String toFormattedString() {
		return getCdMarcaFornecedor() + " - " + getNmMarcaFornecedor();
	}

}
