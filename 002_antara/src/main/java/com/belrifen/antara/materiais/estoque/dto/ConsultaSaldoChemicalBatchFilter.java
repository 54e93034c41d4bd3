package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filtro para a consulta/relatorio de saldo de chemicalBatches
 */
public class ConsultaSaldoChemicalBatchFilter implements Serializable {
	
	/* propriedade empresa do filtro de relatorio de estoque */
	private Empresa empresa;

	/* propriedade dt estoque do filtro de relatorio de estoque */
	private LocalDate dtEstoque;
	/**
	 * Each date range counts as filled only when both ends are set; see hasPeridoRecebimento and
	 * hasPeridoVencimento.
	 */
	private LocalDate dtRecebimentoInicial;
	private LocalDate dtRecebimentoFinal;
	private LocalDate dtVencimentoInicial;
	private LocalDate dtVencimentoFinal;
	
	/*	
	 * propriedade cds de produto do filtro de relatorio de
	 * estoque 
	 */
	private String cdsProdutos;
	
	/* propriedade cds de grupos de produto do filtro de
	 * relatorio de estoque 
	 */
	private String cdsGruposProdutos;
	/**
	 * Single chosen batch, kept apart from the nrs lists below, which are held as free text.
	 */
	private ChemicalBatch chemicalBatch;
	/**
	 * List filters such as this one and the cds fields are kept as raw strings; splitting them
	 * into values is left to whoever builds the query.
	 */
	private String nrsChemicalBatches;
	private String nrsAnos;
	private String nrsLotesFornecedores;

	/* propriedade cds de localizacao de estoque do filtro de
	 * relatorio de estoque 
	 */
	private String cdsLocalizacaoEstoque;
	private StatusMovimentoEstoque statusMovimentoEstoque;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	/**
	 * Both posicaoDeposito and deposito are kept alongside fila, coluna and altura; setting one
	 * does not clear or fill the others.
	 */
	private PosicaoDeposito posicaoDeposito;
	private Deposito deposito;
	private String nrFila;
	private String nrColuna;
	private String nrAltura;
	/**
	 * Holds the query result on the filter itself, so listeners can react when a search finishes.
	 */
	private List<ConsultaSaldoChemicalBatchView> result;
	
	/* suporte aos observadores de alteracao das propriedades */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Incluir observador da classe
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Excluir observador da classe
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	/**
	 * Metodo de acesso da propriedade empresa
	 *
	 * @return empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	
	/**
	 * Metodo de alteracao da propriedade empresa
	 *
	 * @param empresa Novo valor
	 */
	public void setEmpresa(final Empresa empresa) {
		// The old value is read before assigning so the event carries both values; reversing the
		// order would make old and new the same.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	
	/**
	 * Metodo de acesso da propriedade dtRecebimentoInicial
	 *
	 * @return dtRecebimentoInicial
	 */
	public LocalDate getDtRecebimentoInicial() {
		return dtRecebimentoInicial;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtRecebimentoInicial
	 *
	 * @param dtRecebimentoInicial Novo valor
	 */
	public void setDtRecebimentoInicial(final LocalDate dtRecebimentoInicial) {
		Object oldValue = this.dtRecebimentoInicial;
		this.dtRecebimentoInicial = dtRecebimentoInicial;
		changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, dtRecebimentoInicial);
	}

	
	/**
	 * Metodo de acesso da propriedade dtRecebimentoFinal
	 *
	 * @return dtRecebimentoFinal
	 */
	public LocalDate getDtRecebimentoFinal() {
		return dtRecebimentoFinal;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtRecebimentoFinal
	 *
	 * @param dtRecebimentoFinal Novo valor
	 */
	public void setDtRecebimentoFinal(final LocalDate dtRecebimentoFinal) {
		Object oldValue = this.dtRecebimentoFinal;
		this.dtRecebimentoFinal = dtRecebimentoFinal;
		changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, dtRecebimentoFinal);
	}

	
	/**
	 * Metodo de acesso da propriedade dtVencimentoInicial
	 *
	 * @return dtVencimentoInicial
	 */
	public LocalDate getDtVencimentoInicial() {
		return dtVencimentoInicial;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtVencimentoInicial
	 *
	 * @param dtVencimentoInicial Novo valor
	 */
	public void setDtVencimentoInicial(final LocalDate dtVencimentoInicial) {
		Object oldValue = this.dtVencimentoInicial;
		this.dtVencimentoInicial = dtVencimentoInicial;
		changeSupport.firePropertyChange("dtVencimentoInicial", oldValue, dtVencimentoInicial);
	}

	
	/**
	 * Metodo de acesso da propriedade dtVencimentoFinal
	 *
	 * @return dtVencimentoFinal
	 */
	public LocalDate getDtVencimentoFinal() {
		return dtVencimentoFinal;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtVencimentoFinal
	 *
	 * @param dtVencimentoFinal Novo valor
	 */
	public void setDtVencimentoFinal(final LocalDate dtVencimentoFinal) {
		Object oldValue = this.dtVencimentoFinal;
		this.dtVencimentoFinal = dtVencimentoFinal;
		changeSupport.firePropertyChange("dtVencimentoFinal", oldValue, dtVencimentoFinal);
	}

	
	/**
	 * Metodo de acesso da propriedade chemicalBatch
	 *
	 * @return chemicalBatch
	 */
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	
	/**
	 * Metodo de alteracao da propriedade chemicalBatch
	 *
	 * @param chemicalBatch Novo valor
	 */
	public void setChemicalBatch(final ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}
	
	/**
	 * @return the nrsChemicalBatches
	 */
	public String getNrsChemicalBatches() {
		return nrsChemicalBatches;
	}

	/**
	 * @param nrsChemicalBatches the nrsChemicalBatches to set
	 */
	public void setNrsChemicalBatches(String nrsChemicalBatches) {
		Object oldValue = this.nrsChemicalBatches;
		this.nrsChemicalBatches = nrsChemicalBatches;
		changeSupport.firePropertyChange("nrsChemicalBatches", oldValue, nrsChemicalBatches);
	}

	/**
	 * @return the nrsLotesFornecedores
	 */
	public String getNrsLotesFornecedores() {
		return nrsLotesFornecedores;
	}

	/**
	 * @param nrsLotesFornecedores the nrsLotesFornecedores to set
	 */
	public void setNrsLotesFornecedores(String nrsLotesFornecedores) {
		Object oldValue = this.nrsLotesFornecedores;
		this.nrsLotesFornecedores = nrsLotesFornecedores;
		changeSupport.firePropertyChange("nrsLotesFornecedores", oldValue, nrsLotesFornecedores);
	}

	/**
	 * Metodo de acesso da propriedade dtEstoque
	 *
	 * @return dtEstoque
	 */
	public LocalDate getDtEstoque() {
		return dtEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade dtEstoque
	 *
	 * @param dtEstoque Novo valor
	 */
	public void setDtEstoque(final LocalDate dtEstoque) {
		Object oldValue = this.dtEstoque;
		this.dtEstoque = dtEstoque;
		changeSupport.firePropertyChange("dtEstoque", oldValue, dtEstoque);
	}

	
	/**
	 * @return the cdsProdutos
	 */
	public String getCdsProdutos() {
		return cdsProdutos;
	}

	
	/**
	 * @param cdsProdutos the cdsProdutos to set
	 */
	public void setCdsProdutos(final String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	
	
	/**
	 * Metodo de acesso da propriedade nrAltura
	 *
	 * @return nrAltura
	 */
	public String getNrAltura() {
		return nrAltura;
	}

	
	/**
	 * Metodo de alteracao da propriedade nrAltura
	 *
	 * @param nrAltura Novo valor
	 */
	public void setNrAltura(final String nrAltura) {
		Object oldValue = this.nrAltura;
		this.nrAltura = nrAltura;
		changeSupport.firePropertyChange("nrAltura", oldValue, nrAltura);
	}

	
	/**
	 * Metodo de acesso da propriedade nrColuna
	 *
	 * @return nrColuna
	 */
	public String getNrColuna() {
		return nrColuna;
	}

	
	/**
	 * Metodo de alteracao da propriedade nrColuna
	 *
	 * @param nrColuna Novo valor
	 */
	public void setNrColuna(final String nrColuna) {
		Object oldValue = this.nrColuna;
		this.nrColuna = nrColuna;
		changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
	}

	
	/**
	 * Metodo de acesso da propriedade nrFila
	 *
	 * @return nrFila
	 */
	public String getNrFila() {
		return nrFila;
	}

	
	/**
	 * Metodo de alteracao da propriedade nrFila
	 *
	 * @param nrFila Novo valor
	 */
	public void setNrFila(final String nrFila) {
		Object oldValue = this.nrFila;
		this.nrFila = nrFila;
		changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
	}

	
	/**
	 * Metodo de acesso da propriedade deposito
	 *
	 * @return deposito
	 */
	public Deposito getDeposito() {
		return deposito;
	}

	
	/**
	 * Metodo de alteracao da propriedade deposito
	 *
	 * @param deposito Novo valor
	 */
	public void setDeposito(final Deposito deposito) {
		Object oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}	

	
	/**
	 * Metodo de acesso da propriedade statusMovimentoEstoque
	 *
	 * @return statusMovimentoEstoque
	 */
	public StatusMovimentoEstoque getStatusMovimentoEstoque() {
		return statusMovimentoEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade statusMovimentoEstoque
	 *
	 * @param statusMovimentoEstoque Novo valor
	 */
	public void setStatusMovimentoEstoque(final StatusMovimentoEstoque statusMovimentoEstoque) {
		Object oldValue = this.statusMovimentoEstoque;
		this.statusMovimentoEstoque = statusMovimentoEstoque;
		changeSupport.firePropertyChange("statusMovimentoEstoque", oldValue, statusMovimentoEstoque);
	}

	
	/**
	 * Metodo de acesso da propriedade proprioTerceiro
	 *
	 * @return proprioTerceiro
	 */
	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	
	/**
	 * Metodo de alteracao da propriedade proprioTerceiro
	 *
	 * @param proprioTerceiro Novo valor
	 */
	public void setProprioTerceiro(final ProprioTerceiro proprioTerceiro) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}

	
	/**
	 * Metodo de acesso da propriedade internoExterno
	 *
	 * @return internoExterno
	 */
	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	
	/**
	 * Metodo de alteracao da propriedade internoExterno
	 *
	 * @param internoExterno Novo valor
	 */
	public void setInternoExterno(final InternoExterno internoExterno) {
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
	}

	
	/**
	 * Metodo de acesso da propriedade result
	 *
	 * @return result
	 */
	public List<ConsultaSaldoChemicalBatchView> getResult() {
		return result;
	}

	
	/**
	 * Metodo de alteracao da propriedade result
	 *
	 * @param result Novo valor
	 */
	public void setResult(List<ConsultaSaldoChemicalBatchView> result) {
		Object oldValue = this.result;
		this.result = result;
		// Fires only when a different list instance is set, or when either value is null;
		// refilling the same list in place fires nothing.
		changeSupport.firePropertyChange("result", oldValue, result);
	}

	
	/**
	 * Metodo de acesso da propriedade cdsGruposProdutos
	 *
	 * @return cdsGruposProdutos
	 */
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	
	/**
	 * Metodo de alteracao da propriedade cdsGruposProdutos
	 *
	 * @param cdsGruposProdutos Novo valor
	 */
	public void setCdsGruposProdutos(final String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	
	/**
	 * Metodo de acesso da propriedade cdsLocalizacaoEstoque
	 *
	 * @return cdsLocalizacaoEstoque
	 */
	public String getCdsLocalizacaoEstoque() {
		return cdsLocalizacaoEstoque;
	}

	
	/**
	 * Metodo de alteracao da propriedade cdsLocalizacaoEstoque
	 *
	 * @param cdsLocalizacaoEstoque Novo valor
	 */
	public void setCdsLocalizacaoEstoque(final String cdsLocalizacaoEstoque) {
		Object oldValue = this.cdsLocalizacaoEstoque;
		this.cdsLocalizacaoEstoque = cdsLocalizacaoEstoque;
		changeSupport.firePropertyChange("cdsLocalizacaoEstoque", oldValue, cdsLocalizacaoEstoque);
	}

	/**
	 * Metodo para verificar se esta preenchido o periodo recebimento
	 * @return boolean
	 */
	public boolean hasPeridoRecebimento() {
		// True only when both ends are set; with just one end set it is false, so a half-open
		// range counts as no range.
		return getDtRecebimentoInicial() != null &&
			   getDtRecebimentoFinal() != null;
	}

	/**
	 * Metodo para verificar se esta preenchido o periodo vencimento.
	 * @return boolean
	 */
	public boolean hasPeridoVencimento() {
		// Same rule as the recebimento range: both dates are needed.
		return getDtVencimentoInicial() != null &&
			   getDtVencimentoFinal() != null;
	}
	
	/**
	 * Metodo de acesso da propriedade posicaoDeposito
	 *
	 * @return posicaoDeposito
	 */
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	
	/**
	 * Metodo de alteracao da propriedade posicaoDeposito
	 *
	 * @param posicaoDeposito Novo valor
	 */
	public void setPosicaoDeposito(final PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	/**
	 * @return the nrsAnos
	 */
	public String getNrsAnos() {
		return nrsAnos;
	}

	/**
	 * @param nrsAnos the nrsAnos to set
	 */
	public void setNrsAnos(String nrsAnos) {
		Object oldValue = this.nrsAnos;
		this.nrsAnos = nrsAnos;
		changeSupport.firePropertyChange("nrsAnos", oldValue, nrsAnos);
	}

	
}
