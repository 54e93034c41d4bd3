/*
 * Holds the inputs built around a Medidora as a bindable bean: its OrdemProducao and ItemPedido
 * lists, a date range, company, user stamp and the SimNao and InserirExcluir flags. Each setter
 * stores its value and then notifies registered PropertyChangeListeners under the field's name, so
 * a bound form sees every change. The three id helpers turn the held lists into plain Integer id
 * lists and build a fresh list on each call. ordensProducoes and itensPedidos are converted whole,
 * while ordensProducoesParaSelecao is filtered down to the entries flagged "S".
 */
package com.belrifen.antara.industrial.medicao.dto;

import com.belrifen.antara.enums.InserirExcluir;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ExportacaoOpMedidoraDTO implements Serializable {

	private Medidora medidora;
	private List<OrdemProducao> ordensProducoes;
	private List<ItemPedido> itensPedidos;
	private SimNao dmExportado;
	private InserirExcluir dmAcao;
	private LocalDate dtInicio;
	private LocalDate dtFim;
	private Empresa empresa;
	private String usuarioStamp;
	/**
	 * Kept apart from ordensProducoes; getIdsOrdensProducoesSelecionadas reads only this list and
	 * never ordensProducoes.
	 */
	private List<OrdemProducao> ordensProducoesParaSelecao;

	/**
	 * Created per instance with this bean as the event source. firePropertyChange sends nothing
	 * when the old and new values are equal and non-null, so setting the same list instance again
	 * after changing its contents notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	};

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Medidora getMedidora() {
		return medidora;
	}

	public void setMedidora(Medidora medidora) {
		// The previous value is captured before assignment so listeners receive both the old and
		// new values; every setter in this class follows the same steps.
		Object oldValue = this.medidora;
		this.medidora = medidora;
		changeSupport.firePropertyChange("medidora", oldValue, medidora);
	}

	public List<OrdemProducao> getOrdensProducoes() {
		return ordensProducoes;
	}

	public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
		Object oldValue = this.ordensProducoes;
		this.ordensProducoes = ordensProducoes;
		changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
	}

	public List<ItemPedido> getItensPedidos() {
		return itensPedidos;
	}

	public void setItensPedidos(List<ItemPedido> itensPedidos) {
		Object oldValue = this.itensPedidos;
		this.itensPedidos = itensPedidos;
		changeSupport.firePropertyChange("itensPedidos", oldValue, itensPedidos);
	}

	public SimNao getDmExportado() {
		return dmExportado;
	}

	public void setDmExportado(SimNao dmExportado) {
		Object oldValue = this.dmExportado;
		this.dmExportado = dmExportado;
		changeSupport.firePropertyChange("dmExportado", oldValue, dmExportado);
	}

	public InserirExcluir getDmAcao() {
		return dmAcao;
	}

	public void setDmAcao(InserirExcluir dmAcao) {
		Object oldValue = this.dmAcao;
		this.dmAcao = dmAcao;
		changeSupport.firePropertyChange("dmAcao", oldValue, dmAcao);
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		Object oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}	

	public List<OrdemProducao> getOrdensProducoesParaSelecao() {
		return ordensProducoesParaSelecao;
	}

	public void setOrdensProducoesParaSelecao(List<OrdemProducao> ordensProducoesParaSelecao) {
		Object oldValue = this.ordensProducoesParaSelecao;
		this.ordensProducoesParaSelecao = ordensProducoesParaSelecao;
		changeSupport.firePropertyChange("ordensProducoesParaSelecao", oldValue, ordensProducoesParaSelecao);
	}

	/**
	 * Returns a new list on each call. It is empty when ordensProducoes is null or empty;
	 * otherwise it holds one id per order, in list order, with duplicates kept. Changing the
	 * result does not touch this DTO.
	 */
	public List<Integer> getIdsOrdensProducoes(){
		List<Integer> idsOrdensProducoes = new ArrayList<>();
		if (ordensProducoes != null && ordensProducoes.size() > 0) {
			for(OrdemProducao op : ordensProducoes) {
				idsOrdensProducoes.add(op.getIdOrdemProducao());
			}
		}
		return idsOrdensProducoes;
	}
	
	public List<Integer> getIdsItensPedidos(){
		List<Integer> idsItensPedidos = new ArrayList<>();
		if (itensPedidos != null && itensPedidos.size() > 0) {
			for(ItemPedido item : itensPedidos) {
				idsItensPedidos.add(item.getIdItemPedido());
			}
		}
		return idsItensPedidos;
	}
	
	/**
	 * Keeps only orders whose getDmSelecionada equals the string "S". Putting the literal first
	 * makes a null flag count as not selected instead of throwing. Example: flags "S", "N" and
	 * null on ids 10, 11 and 12 give [10].
	 */
	public List<Integer> getIdsOrdensProducoesSelecionadas(){
		List<Integer> idsOrdensProducoes = new ArrayList<>();
		if (ordensProducoesParaSelecao != null && ordensProducoesParaSelecao.size() > 0) {
			for(OrdemProducao op : ordensProducoesParaSelecao) {
				if("S".equals(op.getDmSelecionada())) {
					idsOrdensProducoes.add(op.getIdOrdemProducao());
				}
			}
		}
		return idsOrdensProducoes;
	}

}
