/*
 * Holds one card sale record: the PessoaAdministradoraCartao, company, representative, movement
 * date and type, nrDiasPrazo, vlVenda, IndiceEconomico and linked TituloReceber, plus audit
 * stamps. Each setter fires a bound property event through changeSupport, so listeners track
 * edits. Getters marked with AnnotatedTableColumn define a table layout. Column 0 is the editable
 * dmSelecionada required by CheckTableInterface. Columns 1 to 6 show the administrator, company,
 * movement date, movement type, day count and value, each titled by its columnNameKey. Fields
 * without the annotation, such as representante, indiceEconomico and tituloReceber, appear in no
 * column.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.TipoMovimentoVenda;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaAdministradoraCartao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Neither equals nor hashCode is overridden, so two instances are equal only when they are the
 * same object, even if they share an idVendaCartao.
 */
public class VendaCartao implements Serializable, CheckTableInterface {

	private Integer idVendaCartao;

	private PessoaAdministradoraCartao pessoaAdministradoraCartao;

	private Pessoa representante;

	private Empresa empresa;

	/**
	 * A Joda LocalDate carries no time or zone, unlike dataStamp, which is a java.util.Date.
	 */
	private LocalDate dtMovimento;

	private TipoMovimentoVenda dmMovimento;

	private Integer nrDiasPrazo;

	private Double vlVenda;

	private IndiceEconomico indiceEconomico;

	private TituloReceber tituloReceber;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Starts null and changes only through setDmSelecionada. No other field is derived from it.
	 */
	private String dmSelecionada;

	/**
	 * An event is skipped when old and new values are equal and non-null, so setting vlVenda to
	 * 10.0 when it already holds 10.0 notifies nobody. Setting it from null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the idVendaCartao
	 */
	public Integer getIdVendaCartao() {
		return idVendaCartao;
	}

	/**
	 * @param idVendaCartao the idVendaCartao to set
	 */
	public void setIdVendaCartao(Integer idVendaCartao) {
		Object oldValue = this.idVendaCartao;
		this.idVendaCartao = idVendaCartao;
		changeSupport.firePropertyChange("idVendaCartao", oldValue, idVendaCartao);
	}

	/**
	 * @return the pessoaAdministradoraCartao
	 */
	@AnnotatedTableColumn(column = 1, columnNameKey = "CLIENTE")
	public PessoaAdministradoraCartao getPessoaAdministradoraCartao() {
		return pessoaAdministradoraCartao;
	}

	/**
	 * @param pessoaAdministradoraCartao the pessoaAdministradoraCartao to set
	 */
	public void setPessoaAdministradoraCartao(PessoaAdministradoraCartao pessoaAdministradoraCartao) {
		Object oldValue = this.pessoaAdministradoraCartao;
		this.pessoaAdministradoraCartao = pessoaAdministradoraCartao;
		changeSupport.firePropertyChange("pessoaAdministradoraCartao", oldValue, pessoaAdministradoraCartao);
	}

	/**
	 * @return the representante
	 */
	public Pessoa getRepresentante() {
		return representante;
	}

	/**
	 * @param representante the representante to set
	 */
	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	/**
	 * @return the empresa
	 */
	@AnnotatedTableColumn(column = 2, columnNameKey = "EMPRESA")
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the dtMovimento
	 */
	@AnnotatedTableColumn(column = 3, columnNameKey = "DATA_MOVIMENTO")
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	/**
	 * @param dtMovimento the dtMovimento to set
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	/**
	 * @return the dmMovimento
	 */
	@AnnotatedTableColumn(column = 4, columnNameKey = "TIPO_MOVIMENTO")
	public TipoMovimentoVenda getDmMovimento() {
		return dmMovimento;
	}

	/**
	 * @param dmMovimento the dmMovimento to set
	 */
	public void setDmMovimento(TipoMovimentoVenda dmMovimento) {
		Object oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
	}

	/**
	 * @return the nrDiasPrazo
	 */
	@AnnotatedTableColumn(column = 5, columnNameKey = "NR_DIAS")
	public Integer getNrDiasPrazo() {
		return nrDiasPrazo;
	}

	/**
	 * @param nrDiasPrazo the nrDiasPrazo to set
	 */
	public void setNrDiasPrazo(Integer nrDiasPrazo) {
		Object oldValue = this.nrDiasPrazo;
		this.nrDiasPrazo = nrDiasPrazo;
		changeSupport.firePropertyChange("nrDiasPrazo", oldValue, nrDiasPrazo);
	}

	/**
	 * @return the vlVenda
	 */
	@AnnotatedTableColumn(column = 6, columnNameKey = "VALOR")
	public Double getVlVenda() {
		return vlVenda;
	}

	/**
	 * @param vlVenda the vlVenda to set
	 */
	public void setVlVenda(Double vlVenda) {
		Object oldValue = this.vlVenda;
		this.vlVenda = vlVenda;
		changeSupport.firePropertyChange("vlVenda", oldValue, vlVenda);
	}

	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param indiceEconomico the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * The linked title has no table column, so it is reachable only through this getter and
	 * setTituloReceber.
	 */
	public TituloReceber getTituloReceber() {
		return tituloReceber;
	}

	/**
	 * @param tituloReceber the tituloReceber to set
	 */
	public void setTituloReceber(TituloReceber tituloReceber) {
		Object oldValue = this.tituloReceber;
		this.tituloReceber = tituloReceber;
		changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		// Typing oldValue as String here, and as Date in setDataStamp, changes nothing in the
		// event compared with the Object locals of the other setters.
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Required by CheckTableInterface. It fires a dmSelecionada event like the other setters, with
	 * the old value captured first.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	/**
	 * Column 0 is the only column marked isEditable and the only one with no columnNameKey. Edits
	 * to its value return through setDmSelecionada and fire a dmSelecionada event.
	 */
	@AnnotatedTableColumn(column = 0, isEditable = true)
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

}
