/*
 * Groups, for a Fulao and a Balanca, the FormacaoPesoFulaoItem entries read on a date, together
 * with the production order, Pesagem, packaging, company and volume they belong to. Every setter
 * except setDmSelecionada stores its value and then fires a property change named after the field,
 * so listeners track edits. The weight and piece totals are computed from the item list on each
 * call rather than stored. The formatting and volume-control helpers read through the order and
 * Fulao references, so those references must be set before the helpers are called.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FormacaoPesoFulao implements Serializable, CheckTableInterface {
	
	//DADOS
	private Long idFormacaoPesoFulao;
	private LocalDate dtLeitura;
	private SimNao consumido;
	private Fulao fulao;
	private Balanca balanca;
	private OrdemProducao ordemProducao;
	private Pesagem pesagem;
	private Embalagem embalagem;
	/**
	 * Both getQtPesoTotal and getQtPecasTotal loop over this list directly, so it must be non-null
	 * when they are called; an empty list gives totals of zero.
	 */
	private List<FormacaoPesoFulaoItem> formacaoPesoFulaoItens;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Not covered by the property-change events: setDmSelecionada assigns it silently, so
	 * listeners are not told when it changes.
	 */
	private String dmSelecionada;
	private Pessoa pessoaClassificador;
	private Empresa empresa;
	private VolumeDTO volumeDTO;
		
	//LISTENERS
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Long getIdFormacaoPesoFulao() {
		return idFormacaoPesoFulao;
	}
	public void setIdFormacaoPesoFulao(Long idFormacaoPesoFulao) {
		// As in the other firing setters, the old value is kept before assigning so listeners
		// receive both; equal non-null values fire no event.
		Long oldValue = this.idFormacaoPesoFulao;
		this.idFormacaoPesoFulao = idFormacaoPesoFulao;
		this.changeSupport.firePropertyChange("idFormacaoPesoFulao", oldValue,
				idFormacaoPesoFulao);
	}
	public LocalDate getDtLeitura() {
		return dtLeitura;
	}
	public void setDtLeitura(LocalDate dtLeitura) {
		LocalDate oldValue = this.dtLeitura;
		this.dtLeitura = dtLeitura;
		this.changeSupport.firePropertyChange("dtLeitura", oldValue, dtLeitura);
	}
	public SimNao getConsumido() {
		return consumido;
	}
	public void setConsumido(SimNao consumido) {
		SimNao oldValue = this.consumido;
		this.consumido = consumido;
		this.changeSupport.firePropertyChange("consumido", oldValue, consumido);
	}
	public Fulao getFulao() {
		return fulao;
	}
	public void setFulao(Fulao fulao) {
		Fulao oldValue = this.fulao;
		this.fulao = fulao;
		this.changeSupport.firePropertyChange("fulao", oldValue, fulao);
	}
	public Balanca getBalanca() {
		return balanca;
	}
	public void setBalanca(Balanca balanca) {
		Balanca oldValue = this.balanca;
		this.balanca = balanca;
		this.changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	public Pesagem getPesagem() {
		return pesagem;
	}
	public void setPesagem(Pesagem pesagem) {
		Pesagem oldValue = this.pesagem;
		this.pesagem = pesagem;
		this.changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
	}
	public Embalagem getEmbalagem() {
		return embalagem;
	}
	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}
	public List<FormacaoPesoFulaoItem> getFormacaoPesoFulaoItens() {
		return formacaoPesoFulaoItens;
	}
	public void setFormacaoPesoFulaoItens(
			List<FormacaoPesoFulaoItem> formacaoPesoFulaoItens) {
		// Replacing the list fires one event for the list reference; adding or removing items in
		// the existing list fires nothing.
		List<FormacaoPesoFulaoItem> oldValue = this.formacaoPesoFulaoItens;
		this.formacaoPesoFulaoItens = formacaoPesoFulaoItens;
		this.changeSupport.firePropertyChange("formacaoPesoFulaoItens", oldValue, formacaoPesoFulaoItens);
	}
	
	/**
	 * Sums item weights afresh on each call, starting from zero and adding each item's qtPeso
	 * through DecimalUtil.somar with 3 as its last argument, where the piece total passes 0.
	 */
	public Double getQtPesoTotal() {
		
		Double qtPesoTotal = new Double(0D);
		
		for (FormacaoPesoFulaoItem item: formacaoPesoFulaoItens) {
			qtPesoTotal = DecimalUtil.somar(qtPesoTotal, item.getQtPeso(), 3);
		}
		
		return qtPesoTotal;
	}
	
	/**
	 * Counts pieces the same way as getQtPesoTotal; intValue turns each DecimalUtil.somar result
	 * back into an Integer for the running total, so with no items it returns 0.
	 */
	public Integer getQtPecasTotal() {
		
		Integer qtPecasTotal = new Integer(0);
		
		for (FormacaoPesoFulaoItem item: formacaoPesoFulaoItens) {
			qtPecasTotal = DecimalUtil.somar(qtPecasTotal, item.getQtPecas(), 0).intValue();
		}
		
		return qtPecasTotal;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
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
	
	/**
	 * Delegates to the production order's own formatting and needs ordemProducao to be set.
	 */
	public String toOPFormatedString() {
		
		return ordemProducao.toFormatedString();
	}
	/**
	 * Joins the code and the name with a dash; a Fulao with code F1 and name Drum gives "F1 -
	 * Drum".
	 */
	public String toFulaoFormatedString() {
		
		return fulao.getCdMaquina() + " - " + fulao.getNmMaquina();
	}
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}
	
	public void setPessoaClassificador(Pessoa pessoaClassificador) {
		Pessoa oldValue = this.pessoaClassificador;
		this.pessoaClassificador = pessoaClassificador;
		this.changeSupport.firePropertyChange("pessoaClassificador", oldValue, pessoaClassificador);
	}
	public Pessoa getPessoaClassificador() {
		return pessoaClassificador;
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * @return the volumeDTO
	 */
	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}
	/**
	 * @param volumeDTO the volumeDTO to set
	 */
	public void setVolumeDTO(VolumeDTO volumeDTO) {
		VolumeDTO oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		this.changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}
	
	/**
	 * Returns true only when an order is set and its type's dmControleVolume is exactly "S"; a
	 * null flag, any other flag, or no order gives false. The order's tipoOrdemProducao must
	 * itself be non-null.
	 */
	public boolean isTipoOpControlaVolume() {
		if (this.ordemProducao != null) {
			return "S".equals(this.ordemProducao.getTipoOrdemProducao().getDmControleVolume());
		}
		return false;
	}
}
