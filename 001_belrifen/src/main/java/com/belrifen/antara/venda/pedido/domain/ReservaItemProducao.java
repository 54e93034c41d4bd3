/*
 * Holds one item of a ReservaProducao as a bound bean. Every setter stores its value, then fires a
 * property change with the old and new values through one PropertyChangeSupport, so screens bound
 * to the item follow each edit. The item links back to its parent reservation and holds a list of
 * ReservaPedidoProducao entries. No logic connects them: qtFabricar, qtTotalPedidos and vlSaldo
 * are stored as given and never recomputed here.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import org.joda.time.LocalDate;

/**
 * Item of a production reservation: the article/color/finish to make, the quantity reserved, the
 * quantity already taken by orders and the balance, with the orders linked to it.
 */
public class ReservaItemProducao implements Serializable {

	/**
	 * idReservaItemProducao and sqReservaItemProducao are set separately. Nothing here ties one to
	 * the other or to the parent's numbering.
	 */
	private Integer idReservaItemProducao;
	private Integer sqReservaItemProducao;
	/**
	 * A back reference to the owning reservation. Setting it changes only this side of the link.
	 */
	private ReservaProducao reservaProducao;
	/**
	 * Four fields share the DetalheCaracteristica type, so the compiler cannot catch a value
	 * passed to the wrong setter. Each fires under its own property name.
	 */
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica tipoAcabado;
	private Cartela cartela;
	/**
	 * The three amounts are independent Double wrappers, and any of them may be null. Example:
	 * with qtFabricar at 500 and qtTotalPedidos at 320, vlSaldo keeps whatever was last set until
	 * a caller writes 180.
	 */
	private Double qtFabricar;
	private Double qtTotalPedidos;
	private Double vlSaldo;
	/**
	 * The situation is a raw String, not an enum, so any code is accepted without a check.
	 */
	private String dmSituacao;
	/**
	 * These dates are Joda LocalDate values without time, while dataStamp below is a
	 * java.util.Date that carries a time.
	 */
	private LocalDate dtAprovaCancela;
	private LocalDate dtEntrega;
	private LocalDate dtDeadLine;
	private LocalDate dtDeadLineEntregaCartela;
	private LocalDate dtDeadLineEntregaAmostra;
	/**
	 * Date is mutable and the getter returns the stored reference, so changing the returned object
	 * alters this item without firing any event.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private List<ReservaPedidoProducao> listaReservasPedidosProducoes;

	/**
	 * One PropertyChangeSupport per item, created with the item as its source. It skips the event
	 * when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdReservaItemProducao() {
		return idReservaItemProducao;
	}

	public void setIdReservaItemProducao(Integer idReservaItemProducao) {
		Integer oldValue = this.idReservaItemProducao;
		this.idReservaItemProducao = idReservaItemProducao;
		changeSupport.firePropertyChange("idReservaItemProducao", oldValue, idReservaItemProducao);
	}

	public Integer getSqReservaItemProducao() {
		return sqReservaItemProducao;
	}

	public void setSqReservaItemProducao(Integer sqReservaItemProducao) {
		Integer oldValue = this.sqReservaItemProducao;
		this.sqReservaItemProducao = sqReservaItemProducao;
		changeSupport.firePropertyChange("sqReservaItemProducao", oldValue, sqReservaItemProducao);
	}

	public ReservaProducao getReservaProducao() {
		return reservaProducao;
	}

	public void setReservaProducao(ReservaProducao reservaProducao) {
		ReservaProducao oldValue = this.reservaProducao;
		this.reservaProducao = reservaProducao;
		changeSupport.firePropertyChange("reservaProducao", oldValue, reservaProducao);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	public Cartela getCartela() {
		return cartela;
	}

	public void setCartela(Cartela cartela) {
		Cartela oldValue = this.cartela;
		this.cartela = cartela;
		changeSupport.firePropertyChange("cartela", oldValue, cartela);
	}

	public Double getQtFabricar() {
		return qtFabricar;
	}

	public void setQtFabricar(Double qtFabricar) {
		Double oldValue = this.qtFabricar;
		this.qtFabricar = qtFabricar;
		// Double values compare by equals, so setting qtFabricar to the same number again sends no
		// event, while a change from null to 0.0 does send one.
		changeSupport.firePropertyChange("qtFabricar", oldValue, qtFabricar);
	}

	public Double getQtTotalPedidos() {
		return qtTotalPedidos;
	}

	public void setQtTotalPedidos(Double qtTotalPedidos) {
		Double oldValue = this.qtTotalPedidos;
		this.qtTotalPedidos = qtTotalPedidos;
		changeSupport.firePropertyChange("qtTotalPedidos", oldValue, qtTotalPedidos);
	}

	public Double getVlSaldo() {
		return vlSaldo;
	}

	public void setVlSaldo(Double vlSaldo) {
		Double oldValue = this.vlSaldo;
		this.vlSaldo = vlSaldo;
		changeSupport.firePropertyChange("vlSaldo", oldValue, vlSaldo);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public LocalDate getDtAprovaCancela() {
		return dtAprovaCancela;
	}

	public void setDtAprovaCancela(LocalDate dtAprovaCancela) {
		LocalDate oldValue = this.dtAprovaCancela;
		this.dtAprovaCancela = dtAprovaCancela;
		changeSupport.firePropertyChange("dtAprovaCancela", oldValue, dtAprovaCancela);
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		LocalDate oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}

	public LocalDate getDtDeadLine() {
		return dtDeadLine;
	}

	public void setDtDeadLine(LocalDate dtDeadLine) {
		LocalDate oldValue = this.dtDeadLine;
		this.dtDeadLine = dtDeadLine;
		changeSupport.firePropertyChange("dtDeadLine", oldValue, dtDeadLine);
	}

	public LocalDate getDtDeadLineEntregaCartela() {
		return dtDeadLineEntregaCartela;
	}

	public void setDtDeadLineEntregaCartela(LocalDate dtDeadLineEntregaCartela) {
		LocalDate oldValue = this.dtDeadLineEntregaCartela;
		this.dtDeadLineEntregaCartela = dtDeadLineEntregaCartela;
		changeSupport.firePropertyChange("dtDeadLineEntregaCartela", oldValue, dtDeadLineEntregaCartela);
	}

	public LocalDate getDtDeadLineEntregaAmostra() {
		return dtDeadLineEntregaAmostra;
	}

	public void setDtDeadLineEntregaAmostra(LocalDate dtDeadLineEntregaAmostra) {
		LocalDate oldValue = this.dtDeadLineEntregaAmostra;
		this.dtDeadLineEntregaAmostra = dtDeadLineEntregaAmostra;
		changeSupport.firePropertyChange("dtDeadLineEntregaAmostra", oldValue, dtDeadLineEntregaAmostra);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// The stamp fields use the same bound setters as the business fields, so listeners also
		// get an event when the stamps are filled.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<ReservaPedidoProducao> getListaReservasPedidosProducoes() {
		return listaReservasPedidosProducoes;
	}

	public void setListaReservasPedidosProducoes(List<ReservaPedidoProducao> listaReservasPedidosProducoes) {
		// Typed as Object because only the reference is passed on. Lists compare by their
		// elements, so replacing the list with an equal one sends no event. Adding to or removing
		// from the list in place never fires one.
		Object oldValue = this.listaReservasPedidosProducoes;
		this.listaReservasPedidosProducoes = listaReservasPedidosProducoes;
		changeSupport.firePropertyChange("listaReservasPedidosProducoes", oldValue, listaReservasPedidosProducoes);
	}
}
