/*
 * Holds the filter criteria read by the ResultadoCompras report as a JavaBean. They cover a date
 * range, a supplier, products both as a list and as a code string, an expediente, a contract
 * number, peClassificado, a deposit, group codes, a company code, size and class ids, and the
 * layout. Most setters fire a property change through changeSupport so listeners can react.
 * setIdTamanho, setIdClasse and setCdEmpresa only store their value and notify no one.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ResultadoComprasFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa fornecedor;
	/**
	 * Kept beside cdProdutos with no link between the two; setting one leaves the other as it was.
	 */
	private List<Produto> produtos;
	private String cdProdutos;
	private Expediente expediente;
	private String nrContrato;
	private Double peClassificado;
	private Deposito deposito;
	private String cdsGrupoProduto;
	private Integer cdEmpresa;
	/**
	 * Defaults to LAYOUT_1, so a filter that never calls setLayout still has a layout; a later
	 * setLayout(null) clears it.
	 */
	private ResultadoComprasLayout layout = ResultadoComprasLayout.LAYOUT_1;
	
	private Integer idTamanho;
	private Integer idClasse;

	/**
	 * Shared by the bound setters; PropertyChangeSupport fires nothing when old and new values are
	 * equal and non-null.
	 */
	private PropertyChangeSupport changeSupport;

	public ResultadoComprasFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	/**
	 * The list is stored by reference, so passing the same list again after changing its contents
	 * fires no event, because the old and new values compare equal.
	 */
	public void setProdutos(List<Produto> produtos) {
		List<Produto> oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	
	public String getCdProdutos() {
		return cdProdutos;
	}
	
	public void setCdProdutos(String cdProdutos) {
        String oldValue = this.cdProdutos;
        this.cdProdutos = cdProdutos;
        changeSupport.firePropertyChange("cdProdutos", oldValue, cdProdutos);
	}
	
	public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
		Expediente oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		String oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}

	public Double getPeClassificado() {
		return peClassificado;
	}

	public void setPeClassificado(Double peClassificado) {
		Double oldValue = this.peClassificado;
		this.peClassificado = peClassificado;
		changeSupport.firePropertyChange("peClassificado", oldValue, peClassificado);
	}

	/**
	 * Unlike the bound setters above, this method and setIdClasse store the id without notifying
	 * listeners, so a listener does not see changes to them.
	 */
	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}
	
	public Integer getIdClasse() {
		return idClasse;
	}
	
	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}
	
	public Integer getIdTamanho() {
		return idTamanho;
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		Deposito oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}
	
	public String getCdsGrupoProduto() {
		return cdsGrupoProduto;
	}
	
	public void setCdsGrupoProduto(String cdsGrupoProduto) {
		String oldValue = this.cdsGrupoProduto;
		this.cdsGrupoProduto = cdsGrupoProduto;
		changeSupport.firePropertyChange("cdsGrupoProduto", oldValue, cdsGrupoProduto);
	}
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	/**
	 * Stored without a change event, as with the size and class ids.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

    public ResultadoComprasLayout getLayout() {
        return this.layout;
    }
    
    public void setLayout(ResultadoComprasLayout layout) {
        // Read before the assignment so the event carries the previous layout, for example a
        // change from LAYOUT_1 to LAYOUT_2.
        Object oldValue = this.layout;
        this.layout = layout;
        changeSupport.firePropertyChange("layout", oldValue, layout);
    }

}
