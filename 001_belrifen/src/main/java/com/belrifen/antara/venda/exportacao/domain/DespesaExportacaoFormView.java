/*
 * Form model grouping a customer note, its list of export expenses, a company, an economic index,
 * a user name and planned and actual totals. Every setter keeps the old value and fires a property
 * change through one shared support object. The totals are stored exactly as given; nothing here
 * derives them from despesasExportacoes, so replacing the list leaves vlPrevisto and vlRealizado
 * as they were.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class DespesaExportacaoFormView implements Serializable {

    private NotaCliente notaCliente;
    private List<DespesaExportacao> despesasExportacoes;
	/**
	 * Both totals start at 0.0 rather than null, so the getters return a number before any setter
	 * runs; a caller can still set null later.
	 */
	private Double vlPrevisto = new Double(0);
	private Double vlRealizado = new Double(0);
	private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private String usuarioAntara;

	/**
	 * One support object serves all setters; listeners registered here hear every property, and
	 * equal non-null old and new values produce no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@SuppressWarnings("unused")
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@SuppressWarnings("unused")
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public NotaCliente getNotaCliente() {
		return this.notaCliente;
	}
	public void setNotaCliente(NotaCliente notaCliente) {
		NotaCliente notaAtual = this.notaCliente;

        this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", notaAtual, notaCliente);
	}

    public List<DespesaExportacao> getDespesasExportacoes() {
        return this.despesasExportacoes;
    }

    public void setDespesasExportacoes(List<DespesaExportacao> despesasExportacoes) {
        List<DespesaExportacao> despesasAtuais = this.despesasExportacoes;

        this.despesasExportacoes = despesasExportacoes;
        // The list reference is stored, not copied; since List equality compares elements,
        // swapping in a different list with the same elements fires no event.
        changeSupport.firePropertyChange("despesasExportacoes", despesasAtuais, despesasExportacoes);
    }

    public String getUsuarioAntara() {
        return this.usuarioAntara;
    }
    public void setUsuarioAntara(String usuarioAntara) {
        String usuarioString = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", usuarioString, usuarioAntara);
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {

        return indiceEconomico;
    }

    /**
     * @param indiceEconomico
     *            the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico indiceEconomicoOld = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", indiceEconomicoOld, indiceEconomico);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }
    public void setEmpresa(Empresa empresa) {
        Empresa empresaOld = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", empresaOld, empresa);
    }

    public Double getVlPrevisto() {
        return this.vlPrevisto;
    }

    /**
     * The setters for the two totals are independent; updating one does not touch the other or the
     * expense list.
     */
    public void setVlRealizado(Double vlRealizado) {
        Double vlRealizadoOld = this.vlRealizado;
        this.vlRealizado = vlRealizado;
        changeSupport.firePropertyChange("vlRealizado", vlRealizadoOld, vlRealizado);
    }

    public Double getVlRealizado(){
        return this.vlRealizado;
    }

    public void setVlPrevisto(Double vlPrevisto) {
        Double vlPrevistoOld = this.vlPrevisto;
        this.vlPrevisto = vlPrevisto;
        changeSupport.firePropertyChange("vlPrevisto", vlPrevistoOld, vlPrevisto);
    }


}
