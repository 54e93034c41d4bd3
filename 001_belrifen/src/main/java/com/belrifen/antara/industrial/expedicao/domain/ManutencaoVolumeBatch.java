/*
 * Records one batch-level step of a volume maintenance as a bound bean: the origin and destination
 * batches, the stock operation and location on each side, the exit and entry quantities in both
 * units, and the stock movements tied to them. Every setter stores its value and then fires a
 * PropertyChangeEvent under the field name. setQtPrincipal and setQtGerencial write the same
 * amount to both sides, while the separate setters let exit and entry differ.
 * getProdutoBatchOrigem reads the product from the origin batch, which can differ from the produto
 * field.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * One batch of a volume maintenance: the quantity taken out of the origin batch (exit movement)
 * and put into the destination batch, a new one when the product changes (entry movement).
 */
public class ManutencaoVolumeBatch implements Serializable {
	/**
	 * Own id of this row; null until one is assigned, and it goes through the setter, so assigning
	 * it fires an event as well.
	 */
	private Integer idManutencaoVolumeBatch;
	/**
	 * Parent maintenance this batch step belongs to; the setter only assigns it and keeps no back
	 * reference in step.
	 */
	private ManutencaoVolume manutencaoVolume;
	/**
	 * Date only, as a joda LocalDate with no time part, unlike dataStamp, which is a
	 * java.util.Date.
	 */
	private LocalDate dtManutencao;
	private Empresa empresa;
	/**
	 * Batch the quantity leaves; its product is what getProdutoBatchOrigem returns.
	 */
	private VolumeBatch volumeBatchOrigem;
	/**
	 * Batch the quantity enters; nothing in this class ties it to volumeBatchOrigem.
	 */
	private VolumeBatch volumeBatchDestino;
	/**
	 * Product the step ends with; compare it with getProdutoBatchOrigem to see whether the
	 * maintenance changes the product.
	 */
	private Produto produto;
	/**
	 * Stock operation and location used on the exit side, for the movement out of the origin
	 * batch.
	 */
	private OperacaoEstoque operacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	/**
	 * Stock operation and location of the entry side, for the movement into the destination batch.
	 */
	private OperacaoEstoque operacaoEstoqueDestino;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	/**
	 * Exit quantities in the main and managerial units; setQtPrincipal and setQtGerencial copy
	 * each into the matching entry field, so for example setQtPrincipal(12.0) leaves
	 * qtPrincipalSaida and qtPrincipalEntrada both at 12.0.
	 */
	private Double qtPrincipalSaida;
	private Double qtGerencialSaida;
	private Double qtPrincipalEntrada;
	private Double qtGerencialEntrada;
	/**
	 * Stock movements for the exit and the entry; both stay null until set, and nothing here
	 * creates them.
	 */
	private MovimentoEstoque movimentoEstoqueSaida;
	private MovimentoEstoque movimentoEstoqueEntrada;
	/**
	 * User and moment stamped on the record; like every other field they change only through their
	 * setters.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Transient, so a deserialized instance has null here and no listeners; every use goes through
	 * getChangeSupport, which creates a new one when it is missing.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Final, like removePropertyChangeListener and getChangeSupport, so a subclass cannot route
	 * listeners to a different support object.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Integer getIdManutencaoVolumeBatch() {
		return this.idManutencaoVolumeBatch;
	}

	public void setIdManutencaoVolumeBatch(Integer idManutencaoVolumeBatch) {
		Object oldValue = this.idManutencaoVolumeBatch;
		this.idManutencaoVolumeBatch = idManutencaoVolumeBatch;
		getChangeSupport().firePropertyChange("idManutencaoVolumeBatch", oldValue, idManutencaoVolumeBatch);
	}

	public ManutencaoVolume getManutencaoVolume() {
		return this.manutencaoVolume;
	}

	public void setManutencaoVolume(ManutencaoVolume manutencaoVolume) {
		Object oldValue = this.manutencaoVolume;
		this.manutencaoVolume = manutencaoVolume;
		getChangeSupport().firePropertyChange("manutencaoVolume", oldValue, manutencaoVolume);
	}

	public LocalDate getDtManutencao() {
		return this.dtManutencao;
	}

	public void setDtManutencao(LocalDate dtManutencao) {
		Object oldValue = this.dtManutencao;
		this.dtManutencao = dtManutencao;
		getChangeSupport().firePropertyChange("dtManutencao", oldValue, dtManutencao);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}

	public VolumeBatch getVolumeBatchOrigem() {
		return this.volumeBatchOrigem;
	}

	public void setVolumeBatchOrigem(VolumeBatch volumeBatchOrigem) {
		Object oldValue = this.volumeBatchOrigem;
		this.volumeBatchOrigem = volumeBatchOrigem;
		getChangeSupport().firePropertyChange("volumeBatchOrigem", oldValue, volumeBatchOrigem);
	}

	public VolumeBatch getVolumeBatchDestino() {
		return this.volumeBatchDestino;
	}

	public void setVolumeBatchDestino(VolumeBatch volumeBatchDestino) {
		Object oldValue = this.volumeBatchDestino;
		this.volumeBatchDestino = volumeBatchDestino;
		getChangeSupport().firePropertyChange("volumeBatchDestino", oldValue, volumeBatchDestino);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
	}

	public OperacaoEstoque getOperacaoEstoqueOrigem() {
		return this.operacaoEstoqueOrigem;
	}

	public void setOperacaoEstoqueOrigem(OperacaoEstoque operacaoEstoqueOrigem) {
		Object oldValue = this.operacaoEstoqueOrigem;
		this.operacaoEstoqueOrigem = operacaoEstoqueOrigem;
		getChangeSupport().firePropertyChange("operacaoEstoqueOrigem", oldValue, operacaoEstoqueOrigem);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return this.localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		getChangeSupport().firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

	public OperacaoEstoque getOperacaoEstoqueDestino() {
		return this.operacaoEstoqueDestino;
	}

	public void setOperacaoEstoqueDestino(OperacaoEstoque operacaoEstoqueDestino) {
		Object oldValue = this.operacaoEstoqueDestino;
		this.operacaoEstoqueDestino = operacaoEstoqueDestino;
		getChangeSupport().firePropertyChange("operacaoEstoqueDestino", oldValue, operacaoEstoqueDestino);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return this.localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		getChangeSupport().firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}

	public Double getQtPrincipalSaida() {
		return this.qtPrincipalSaida;
	}

	public void setQtPrincipalSaida(Double qtPrincipalSaida) {
		Object oldValue = this.qtPrincipalSaida;
		this.qtPrincipalSaida = qtPrincipalSaida;
		getChangeSupport().firePropertyChange("qtPrincipalSaida", oldValue, qtPrincipalSaida);
	}

	public Double getQtGerencialSaida() {
		return this.qtGerencialSaida;
	}

	public void setQtGerencialSaida(Double qtGerencialSaida) {
		Object oldValue = this.qtGerencialSaida;
		this.qtGerencialSaida = qtGerencialSaida;
		getChangeSupport().firePropertyChange("qtGerencialSaida", oldValue, qtGerencialSaida);
	}

	public Double getQtPrincipalEntrada() {
		return this.qtPrincipalEntrada;
	}

	public void setQtPrincipalEntrada(Double qtPrincipalEntrada) {
		Object oldValue = this.qtPrincipalEntrada;
		this.qtPrincipalEntrada = qtPrincipalEntrada;
		getChangeSupport().firePropertyChange("qtPrincipalEntrada", oldValue, qtPrincipalEntrada);
	}

	public Double getQtGerencialEntrada() {
		return this.qtGerencialEntrada;
	}

	public void setQtGerencialEntrada(Double qtGerencialEntrada) {
		Object oldValue = this.qtGerencialEntrada;
		this.qtGerencialEntrada = qtGerencialEntrada;
		getChangeSupport().firePropertyChange("qtGerencialEntrada", oldValue, qtGerencialEntrada);
	}

	public MovimentoEstoque getMovimentoEstoqueSaida() {
		return this.movimentoEstoqueSaida;
	}

	public void setMovimentoEstoqueSaida(MovimentoEstoque movimentoEstoqueSaida) {
		Object oldValue = this.movimentoEstoqueSaida;
		this.movimentoEstoqueSaida = movimentoEstoqueSaida;
		getChangeSupport().firePropertyChange("movimentoEstoqueSaida", oldValue, movimentoEstoqueSaida);
	}

	public MovimentoEstoque getMovimentoEstoqueEntrada() {
		return this.movimentoEstoqueEntrada;
	}

	public void setMovimentoEstoqueEntrada(MovimentoEstoque movimentoEstoqueEntrada) {
		Object oldValue = this.movimentoEstoqueEntrada;
		this.movimentoEstoqueEntrada = movimentoEstoqueEntrada;
		getChangeSupport().firePropertyChange("movimentoEstoqueEntrada", oldValue, movimentoEstoqueEntrada);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Product of the origin batch; differs from getProduto() when the maintenance changes the product.
	 */
	public Produto getProdutoBatchOrigem() {
		// Null-safe on the batch only: with no origin batch the result is null, and with one it is
		// whatever that batch holds as its product.
		return volumeBatchOrigem == null ? null : volumeBatchOrigem.getProduto();
	}

	/**
	 * Moves this main-unit quantity: it leaves the origin batch and enters the destination batch.
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		// Exit is set before entry, so while the qtPrincipalSaida event is delivered
		// qtPrincipalEntrada still holds its old value; with both at 10.0, setQtPrincipal(12.0)
		// first fires saida 10.0 to 12.0 with entrada still 10.0, then entrada 10.0 to 12.0.
		setQtPrincipalSaida(qtPrincipal);
		setQtPrincipalEntrada(qtPrincipal);
	}

	/**
	 * Moves this managerial-unit quantity: it leaves the origin batch and enters the destination batch.
	 */
	public void setQtGerencial(Double qtGerencial) {
		// Same order as setQtPrincipal, exit then entry, giving two events; a value equal to both
		// current non-null quantities fires neither, and null clears both.
		setQtGerencialSaida(qtGerencial);
		setQtGerencialEntrada(qtGerencial);
	}
}
