/*
 * Models a cut for a production order batch, with its dates, stock origin, worker, operation,
 * machine, audit stamp and a list of ItemCorte lines. The constructor creates the
 * PropertyChangeSupport that every setter fires through, so listeners added with
 * addPropertyChangeListener receive the property name, old value and new value. Four getters carry
 * AnnotatedTableColumn markers that place code, date, order number and product in columns 0 to 3.
 * The managerial order quantity and the remaining balance are computed from the batch and the
 * items on each call.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Corte implements Serializable {	

	private Integer idCorte;

	private String cdCorte;

	private LocalDate dtCorte;

	private LocalDate dtInicial;

	private LocalDate dtFinal;

	private OrdemProducaoBatch ordemProducaoBatch;

	private Double qtGerencialOP;
	
	private Double qtSaldo;

	private SugestaoOperacaoEstoque sugestaoOperacaoEstoque;

	private LocalizacaoEstoque localEstoqueOrigem;

	private OperacaoEstoque operacaoEstoqueOrigem;

	private Pessoa funcionario;
	
	private Operacao operacao;

	private OpOperacional opOperacional;
	
	private Maquina maquina;

	private List<ItemCorte> itensCortes;

	private Date dataStamp;

	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport;

	/**
	 * The support must exist before any setter runs, because every setter calls firePropertyChange
	 * on it without a null check.
	 */
	public Corte() {
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * The event is fired on the new support, so listeners registered on the old one are no longer
	 * attached and are not told of the swap. Passing null throws a NullPointerException at the
	 * fire call.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue,
				changeSupport);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdCorte() {
		return idCorte;
	}

	/**
	 * Each setter follows the same pattern: keep the old value, assign, then fire with both.
	 * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
	 * the same value twice notifies only once.
	 */
	public void setIdCorte(Integer idCorte) {
		Integer oldValue = this.idCorte;
		this.idCorte = idCorte;
		this.changeSupport.firePropertyChange("idCorte", oldValue, idCorte);
	}

	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public String getCdCorte() {
		return cdCorte;
	}

	public void setCdCorte(String cdCorte) {
		String oldValue = this.cdCorte;
		this.cdCorte = cdCorte;
		this.changeSupport.firePropertyChange("cdCorte", oldValue, cdCorte);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "DATA")
	public LocalDate getDtCorte() {
		return dtCorte;
	}

	public void setDtCorte(LocalDate dtCorte) {
		LocalDate oldValue = this.dtCorte;
		this.dtCorte = dtCorte;
		this.changeSupport.firePropertyChange("dtCorte", oldValue, dtCorte);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * Returns an empty string when no batch is linked; once a batch is present, its order and
	 * product are read directly.
	 */
	@AnnotatedTableColumn(column = 3, columnNameKey = "PRODUTO")
	public String getNmProduto() {
		return getOrdemProducaoBatch() != null ? getOrdemProducaoBatch()
				.getOrdemProducao().getProduto().getNmProduto() : "";
	}

	/**
	 * Placed in column 2 although declared after the product getter. The order number is converted
	 * with toString, and an empty string stands in when no batch is linked.
	 */
	@AnnotatedTableColumn(column = 2, columnNameKey = "ORDEM_PRODUCAO")
	public String getNrOrdemProducao() {
		return getOrdemProducaoBatch() != null ? getOrdemProducaoBatch()
				.getOrdemProducao().getNrOrdemProducao().toString() : "";
	}

	public OrdemProducaoBatch getOrdemProducaoBatch() {
		return ordemProducaoBatch;
	}

	public void setOrdemProducaoBatch(OrdemProducaoBatch ordemProducaoBatch) {
		OrdemProducaoBatch oldValue = this.ordemProducaoBatch;
		this.ordemProducaoBatch = ordemProducaoBatch;
		this.changeSupport.firePropertyChange("ordemProducaoBatch", oldValue,
				ordemProducaoBatch);
	}

	/**
	 * Reads the managerial quantity from the batch's production order on every call, returning
	 * 0.00 when the batch or its order is null. The qtGerencialOP field written by the setter is
	 * not consulted here.
	 */
	public Double getQtGerencialOP() {
		return getOrdemProducaoBatch() != null
				&& getOrdemProducaoBatch().getOrdemProducao() != null ? getOrdemProducaoBatch()
				.getOrdemProducao().getQtGerencial()
				: new Double(0.00d);
	}

	public void setQtGerencialOP(Double qtGerencialOP) {
		Double oldValue = this.qtGerencialOP;
		this.qtGerencialOP = qtGerencialOP;
		this.changeSupport.firePropertyChange("qtGerencialOP", oldValue,
				qtGerencialOP);
	}

	/**
	 * Computes the remaining balance as the order's managerial quantity minus the sum of
	 * getQtGerencialCorte over all items, using DecimalUtil with 2 as the last argument of the
	 * subtraction. If the order quantity is null or below zero, both terms stay 0.00 and no items
	 * are summed. For example, an order quantity of 100.0 with items 30.5 and 20.25 gives 100.0 −
	 * 50.75 = 49.25. The qtSaldo field is not read.
	 */
	public Double getQtSaldo() {
		Double qtOp = new Double(0.00);
		Double qtCorte = new Double(0.00);

		if (getQtGerencialOP() != null) {
			// The comparison unboxes both Doubles, so an order quantity of 0.00 still sums the
			// items and gives a negative balance when any item has a positive quantity.
			if (new Double(0.00) <= getQtGerencialOP()) {
				qtOp = getQtGerencialOP();
				if(getItensCortes().size() > 0) {
					for (ItemCorte item : getItensCortes()) {
						qtCorte = DecimalUtil.somar(qtCorte, item
							.getQtGerencialCorte());
					}
				}
			}
		}

		return DecimalUtil.subtrair(qtOp, qtCorte, 2);
		
		
	}

	public void setQtSaldo(Double qtSaldo) {
		Double oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		this.changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}

	public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque() {
		return sugestaoOperacaoEstoque;
	}

	public void setSugestaoOperacaoEstoque(
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		SugestaoOperacaoEstoque oldValue = this.sugestaoOperacaoEstoque;
		this.sugestaoOperacaoEstoque = sugestaoOperacaoEstoque;
		this.changeSupport.firePropertyChange("sugestaoOperacaoEstoque",
				oldValue, sugestaoOperacaoEstoque);
	}

	public LocalizacaoEstoque getLocalEstoqueOrigem() {
		return localEstoqueOrigem;
	}

	public void setLocalEstoqueOrigem(LocalizacaoEstoque localEstoqueOrigem) {
		LocalizacaoEstoque oldValue = this.localEstoqueOrigem;
		this.localEstoqueOrigem = localEstoqueOrigem;
		this.changeSupport.firePropertyChange("localEstoqueOrigem", oldValue,
				localEstoqueOrigem);
	}

	public OperacaoEstoque getOperacaoEstoqueOrigem() {
		return operacaoEstoqueOrigem;
	}

	public void setOperacaoEstoqueOrigem(
			OperacaoEstoque operacaoEstoqueOrigem) {
		OperacaoEstoque oldValue = this.operacaoEstoqueOrigem;
		this.operacaoEstoqueOrigem = operacaoEstoqueOrigem;
		this.changeSupport.firePropertyChange("operacaoEstoqueOrigem", oldValue,
				operacaoEstoqueOrigem);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Pessoa oldValue = this.funcionario;
		this.funcionario = funcionario;
		this.changeSupport.firePropertyChange("funcionario", oldValue,
				funcionario);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		this.changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		this.changeSupport.firePropertyChange("opOperacional", oldValue,
				opOperacional);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		this.changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	/**
	 * The first time the field is null, this creates and keeps an empty ArrayList without firing
	 * an event. Callers therefore never receive null and can add to the returned list directly.
	 */
	public List<ItemCorte> getItensCortes() {
		if (this.itensCortes != null) {
			return this.itensCortes;
		} else {
			List<ItemCorte> itensCortes = new ArrayList<ItemCorte>();
			this.itensCortes = itensCortes;
			return itensCortes;
		}
	}

	public void setItensCortes(List<ItemCorte> itensCortes) {
		List<ItemCorte> oldValue = this.itensCortes;
		this.itensCortes = itensCortes;
		this.changeSupport.firePropertyChange("itensCortes", oldValue,
				itensCortes);
	}

	/**
	 * Appends to the live list and sets the item's back-reference to this cut. Because the list is
	 * changed in place, no itensCortes property event fires.
	 */
	public void addItemCorte(ItemCorte itemCorte) {
		if (getItensCortes() == null) {
			setItensCortes(new ArrayList<ItemCorte>());
		}
		getItensCortes().add(itemCorte);
		itemCorte.setCorte(this);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport
				.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

}
