/*
 * Holds the criteria of an order analysis report: a date range, comma-separated code lists, chosen
 * order items, an economic index and a characteristic group. The setters other than
 * setGrupoDetalheCaracteristicaDTO report each change to registered listeners through one
 * PropertyChangeSupport, passing the field name with the old and new values. The helper getters
 * turn the chosen items and the product codes into display text and a list.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.apache.cxf.common.util.StringUtils;
import org.joda.time.LocalDate;

public class AnalisePedidoAPMullerRepFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsClientes;
	private List<ItemPedido> itensPedidos;
	private String nrPedidoCliente;
	private String cdsProdutos;
	private String cdsArtigos;
	private String cdsSubTipos;
	private IndiceEconomico indiceEconomico;
	private GrupoDetalheCaracteristicaDTO grupoDetalheCaracteristicaDTO;
	/**
	 * PropertyChangeSupport fires no event when the old and new values are equal and non-null, so
	 * setting the same date twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The old value is captured before assignment so listeners receive both values; the other
		// firing setters repeat this order.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String clientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = clientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, clientes);
	}

	public List<ItemPedido> getItensPedidos() {
		return itensPedidos;
	}

	public void setItensPedidos(List<ItemPedido> itensPedidos) {
		Object oldValue = this.itensPedidos;
		this.itensPedidos = itensPedidos;
		changeSupport.firePropertyChange("itensPedidos", oldValue, itensPedidos);
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsSubTipos() {
		return cdsSubTipos;
	}

	public void setCdsSubTipos(String cdsSubTipos) {
		Object oldValue = this.cdsSubTipos;
		this.cdsSubTipos = cdsSubTipos;
		changeSupport.firePropertyChange("cdsSubTipos", oldValue, cdsSubTipos);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public GrupoDetalheCaracteristicaDTO getGrupoDetalheCaracteristicaDTO() {
		return grupoDetalheCaracteristicaDTO;
	}

	public void setGrupoDetalheCaracteristicaDTO(GrupoDetalheCaracteristicaDTO grupoDeTamanho) {
		// Assigns without firing a property change, so listeners are not told about a new
		// characteristic group.
		this.grupoDetalheCaracteristicaDTO = grupoDeTamanho;
	}

	/** ------ UI Helpers ------- */
	public String getItensPedidosToFormattedString() {
		// A null or empty item list gives "". Otherwise each item's toFormattedString is joined
		// with ", ", and the separator goes before every item except the first.
		if(CollectionsUtil.isEmpty(itensPedidos)) return "";

		StringBuilder result = new StringBuilder();
		for(ItemPedido itemPedido : getItensPedidos()) {
			if (result.length()> 0) result.append(", ");

			result.append(itemPedido.toFormattedString());
		}
		return result.toString();
	}
	/**
	 * Joins ids the same way: items with ids 10 and 12 give "10, 12".
	 */
	public String getItensPedidosIds() {
		if(CollectionsUtil.isEmpty(itensPedidos)) return "";

		StringBuilder result = new StringBuilder();
		for(ItemPedido itemPedido : getItensPedidos()) {
			if (result.length()> 0) result.append(", ");

			result.append(itemPedido.getIdItemPedido());
		}
		return result.toString();
	}
	/**
		Splits the comma-separated product codes into a list.
	**/
	public List<String> getCdsProdutosAsList() {
		// Null or empty text returns Collections.emptyList(), which cannot be modified; any other
		// input returns a new ArrayList.
		if(StringUtils.isEmpty(getCdsProdutos()))
			return Collections.emptyList();

		List<String> list = new ArrayList<>();
		Scanner scanner = new Scanner(getCdsProdutos());
		// Only the comma delimits, so surrounding spaces stay in the codes: "A1, B2" yields "A1"
		// and " B2".
		scanner.useDelimiter(",");
		while (scanner.hasNext())
			list.add(scanner.next());
		return list;
	}
}
