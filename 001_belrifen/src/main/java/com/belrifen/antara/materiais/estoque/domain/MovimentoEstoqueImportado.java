/*
 * Carries one imported stock-movement row as a bindable JavaBean that also serves as a row of a
 * checkable table. Each setter captures the old value, stores the new one and fires a
 * PropertyChangeEvent through one shared PropertyChangeSupport, so bound views can refresh on
 * change. AnnotatedTableColumn on the getters lays out the table: column 0 is the editable
 * selection flag required by CheckTableInterface, and columns 1 to 10 show id, product, quantity,
 * unit code, unit value, total, index, date, company and the product once more. Equality and hash
 * depend only on idMovimentoEstoqueImportado.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class MovimentoEstoqueImportado implements Serializable, CheckTableInterface {

	private Integer idMovimentoEstoqueImportado;

	/**
	 * Held through the method-less MovimentoEstoqueImportadoExtension type; this class only stores
	 * it and reports changes to it, never reading its contents.
	 */
	private MovimentoEstoqueImportadoExtension movimentoEstoqueImportadoExtension;

	private Integer nrFolha;

	private Produto produto;

	/**
	 * qtPrincipal pairs with unidadeMedida and qtGerencial with unidadeMedidaGer; only the first
	 * pair is shown in the table columns.
	 */
	private  Double qtPrincipal;

	private Double qtGerencial;

	private  Double vlUnitario;

	/**
	 * Stored exactly as set; nothing in this class derives it from qtPrincipal and vlUnitario, so
	 * callers must keep the three consistent themselves.
	 */
	private  Double vlTotal;

	private  IndiceEconomico  indiceEconomico;

	private TipoPropriedadePosse dmPropriedadePosse;

	private  Pessoa  proprietario;

	private  String nmComplemento;

	private  ContaContabil  contaContabil;

	private  LocalDate dtInventario;

	private  Empresa  empresa;

	private  TipoRegistroMovimentoEstoque dmTipoRegistro;

	private String usuarioStamp;

	private Date  dataStamp;

	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;

	private TipoValorizacao dmTipoValorizacao;

	/**
	 * Starts null; getItensNotasClientes replaces null with an empty list on first read.
	 */
	private List<ItemNotaCliente> itensNotasClientes;

	/**
	 * Used by every setter except setDmSelecionada, which changes state without notifying anyone.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}


	/**
	 * The column numbers, not the order of methods in this class, fix the position in the table;
	 * column 4 comes from getCdUnidadeMedida and column 0 from getDmSelecionada further down.
	 */
	@AnnotatedTableColumn(column = 1, columnNameKey = "IDENTIFICADOR")
	public Integer getIdMovimentoEstoqueImportado() {
		return idMovimentoEstoqueImportado;
	}


	public void setIdMovimentoEstoqueImportado( Integer idMovimentoEstoqueImportado) {
		// The old value is typed as Object here and in some other setters; firePropertyChange
		// takes Object arguments, so the effect matches the typed variants.
		Object oldValue =  this.idMovimentoEstoqueImportado;
		this.idMovimentoEstoqueImportado = idMovimentoEstoqueImportado;
		changeSupport.firePropertyChange("idMovimentoEstoqueImportado", oldValue,  idMovimentoEstoqueImportado);
	}


	public MovimentoEstoqueImportadoExtension getMovimentoEstoqueImportadoExtension() {
		return movimentoEstoqueImportadoExtension;
	}


	public void setMovimentoEstoqueImportadoExtension( MovimentoEstoqueImportadoExtension movimentoEstoqueImportadoExtension) {
		Object oldValue =  this.movimentoEstoqueImportadoExtension;
		this.movimentoEstoqueImportadoExtension = movimentoEstoqueImportadoExtension;
		changeSupport.firePropertyChange("movimentoEstoqueImportadoExtension", oldValue,  movimentoEstoqueImportadoExtension);
	}


	public Integer getNrFolha() {
		return nrFolha;
	}


	public void setNrFolha( Integer nrFolha) {
		Object oldValue =  this.nrFolha;
		this.nrFolha = nrFolha;
		changeSupport.firePropertyChange("nrFolha", oldValue,  nrFolha);
	}


	@AnnotatedTableColumn(column = 2, columnNameKey = "PRODUTO")
	public Produto getProduto() {
		return produto;
	}


	public void setProduto( Produto produto) {
		Produto oldValue =  this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue,  produto);
	}


	@AnnotatedTableColumn(column = 3, columnNameKey = "QUANTIDADE")
	public  Double getQtPrincipal() {
		return qtPrincipal;
	}


	public void setQtPrincipal( Double qtPrincipal) {
		Double oldValue =  this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue,  qtPrincipal);
	}





	@AnnotatedTableColumn(column = 5, columnNameKey = "VALOR_UNITARIO")
	public  Double getVlUnitario() {
		return vlUnitario;
	}


	public void setVlUnitario( Double vlUnitario) {
		Double oldValue =  this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue,  vlUnitario);
	}


	@AnnotatedTableColumn(column = 6, columnNameKey = "VALOR_TOTAL")
	public  Double getVlTotal() {
		return vlTotal;
	}


	public void setVlTotal( Double vlTotal) {
		Double oldValue =  this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue,  vlTotal);
	}


	@AnnotatedTableColumn(column = 7, columnNameKey = "INDICE_ECONOMICO")
	public  IndiceEconomico  getIndiceEconomico() {
		return indiceEconomico;
	}


	public void setIndiceEconomico( IndiceEconomico  indiceEconomico) {
		IndiceEconomico  oldValue =  this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,  indiceEconomico);
	}


	public  TipoPropriedadePosse getDmPropriedadePosse() {
		return dmPropriedadePosse;
	}


	public void setDmPropriedadePosse( TipoPropriedadePosse dmPropriedadePosse) {
		Object oldValue =  this.dmPropriedadePosse;
		this.dmPropriedadePosse = dmPropriedadePosse;
		changeSupport.firePropertyChange("dmPropriedadePosse", oldValue,  dmPropriedadePosse);
	}


	public  Pessoa  getProprietario() {
		return proprietario;
	}


	public void setProprietario( Pessoa  proprietario) {
		Pessoa  oldValue =  this.proprietario;
		this.proprietario = proprietario;
		changeSupport.firePropertyChange("proprietario", oldValue,  proprietario);
	}


	public  String getNmComplemento() {
		return nmComplemento;
	}


	public void setNmComplemento( String nmComplemento) {
		String oldValue =  this.nmComplemento;
		this.nmComplemento = nmComplemento;
		changeSupport.firePropertyChange("nmComplemento", oldValue,  nmComplemento);
	}


	public  ContaContabil  getContaContabil() {
		return contaContabil;
	}


	public void setContaContabil( ContaContabil  contaContabil) {
		ContaContabil   oldValue =  this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue,  contaContabil);
	}


	@AnnotatedTableColumn(column = 8, columnNameKey = "DATA_MOVIMENTO")
	public  LocalDate getDtInventario() {
		return dtInventario;
	}


	public void setDtInventario( LocalDate dtInventario) {
		LocalDate  oldValue =  this.dtInventario;
		this.dtInventario = dtInventario;
		changeSupport.firePropertyChange("dtInventario", oldValue,  dtInventario);
	}


	@AnnotatedTableColumn(column = 9, columnNameKey = "EMPRESA")
	public  Empresa  getEmpresa() {
		return empresa;
	}


	public void setEmpresa( Empresa  empresa) {
		Empresa   oldValue =  this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue,  empresa);
	}


	public  TipoRegistroMovimentoEstoque getDmTipoRegistro() {
		return dmTipoRegistro;
	}


	public void setDmTipoRegistro( TipoRegistroMovimentoEstoque dmTipoRegistro) {
		Object oldValue =  this.dmTipoRegistro;
		this.dmTipoRegistro = dmTipoRegistro;
		changeSupport.firePropertyChange("dmTipoRegistro", oldValue,  dmTipoRegistro);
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

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue =  this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue,  qtGerencial);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * Derived, read-only column: gives the unit's code, or an empty string when no unit is set, so
	 * the cell never shows null. Changing the unit fires an event named unidadeMedida, never one
	 * named cdUnidadeMedida.
	 */
	@AnnotatedTableColumn(column = 4, columnNameKey = "UNIDADE_MEDIDA")
	public String getCdUnidadeMedida() {
		return unidadeMedida != null ? unidadeMedida.getCdUnidadeMedida() : "";
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue =  this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,  unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue =  this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue,  unidadeMedidaGer);
	}


	/**
	 * Fills the NOTA_FISCAL column with the same Produto object that column 2 shows; it has no
	 * setter and no event of its own.
	 */
	@AnnotatedTableColumn(column = 10, columnNameKey = "NOTA_FISCAL")
	public Produto getImaginaria() {
		return getProduto();
	}

	/**
	 * @return the dmTipoValorizacao
	 */
	public TipoValorizacao getDmTipoValorizacao() {
		return this.dmTipoValorizacao;
	}

	/**
	 * @param dmTipoValorizacao the dmTipoValorizacao to set
	 */
	public void setDmTipoValorizacao(TipoValorizacao dmTipoValorizacao) {
		TipoValorizacao oldValue = this.dmTipoValorizacao;
		this.dmTipoValorizacao = dmTipoValorizacao;
		changeSupport.firePropertyChange("dmTipoValorizacao", oldValue, dmTipoValorizacao);
	}

	/**
	 * When the field is null, creates an empty ArrayList, stores it and returns it, without firing
	 * an event. The returned list is the internal one, so adding to it changes this object
	 * directly and also notifies no listener.
	 */
	public List<ItemNotaCliente> getItensNotasClientes() {
		List itensNotasClientes;
		if(this.itensNotasClientes != null){
			itensNotasClientes = this.itensNotasClientes;
		}else{
			this.itensNotasClientes = itensNotasClientes = new ArrayList<>();
		}
		return itensNotasClientes;
	}

	public void setItensNotasClientes(List<ItemNotaCliente> itensNotasClientes) {
		Object oldValue =  this.itensNotasClientes;
		this.itensNotasClientes = itensNotasClientes;
		changeSupport.firePropertyChange("itensNotasClientes", oldValue,  itensNotasClientes);
	}

	/**
	 * Copies the Set into a new ArrayList, with null becoming an empty list, and passes it to the
	 * List overload, so one event fires and the field never holds the Set itself. The list order
	 * follows the Set's iteration order.
	 */
	public void setItensNotasClientes(Set<ItemNotaCliente> itensNotasClientes) {
		this.setItensNotasClientes(itensNotasClientes != null ? new ArrayList<>(itensNotasClientes) : new ArrayList<ItemNotaCliente>());
	}

	/**
	 * Selection flag required by CheckTableInterface; it is not part of equals or hashCode and is
	 * not announced to listeners.
	 */
	private String dmSelecionada;

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	@Override
	@AnnotatedTableColumn(column = 0, columnNameKey = "", isEditable=true)
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}

	public void changeDmTipoRegistro() {
		// A null type becomes INCLUIDO; any other value is replaced by what its registroUpdated()
		// returns. Going through the setter fires a dmTipoRegistro event.
		setDmTipoRegistro(getDmTipoRegistro() != null ? getDmTipoRegistro().registroUpdated()
				: TipoRegistroMovimentoEstoque.INCLUIDO);
	}


	@Override
	public int hashCode() {
		// Uses only the id, as equals does: a null id gives 31*1+0 = 31, and an id of 5 gives
		// 31*1+5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idMovimentoEstoqueImportado == null) ? 0 : idMovimentoEstoqueImportado.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof MovimentoEstoqueImportado))
			return false;
		MovimentoEstoqueImportado other = (MovimentoEstoqueImportado) obj;
		// Two rows that both have a null id count as equal, so a hash set keeps only one of
		// several rows without an id; rows with ids are equal exactly when the ids match.
		if (idMovimentoEstoqueImportado == null) {
			if (other.idMovimentoEstoqueImportado != null)
				return false;
		} else if (!idMovimentoEstoqueImportado.equals(other.idMovimentoEstoqueImportado))
			return false;
		return true;
	}
}
