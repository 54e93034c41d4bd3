/*
 * Holds one box assembly: its number, year and prefix, packaging, stock operation, destination
 * location, company, status, destination type, line items and two running totals. Every setter
 * except the one for dmSelecionada sends its change through one shared PropertyChangeSupport, so
 * listeners added here hear each edit. The numbering fields are mirrored in a VolumeDTO:
 * injetaValoresDtoNoBean copies them into the bean and injetaValoresBeanNoDTO copies them back,
 * and each copies a different set of fields. Only idMontagemCaixa decides equality and hash code.
 */
package com.belrifen.antara.industrial.expedicao.bean;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class MontagemCaixa implements Serializable, CheckTableInterface {
	private Long idMontagemCaixa;
	private Long nrCaixa;
	private Integer nrAnoCaixa;
	private Embalagem embalagem;
	private VolumeDTO volumeDTO;

	private AgrupadorVolume agrupadorVolume;

	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	private Empresa empresa;
	private SituacaoCaixa dmSituacao;
	private DestinoCaixa dmDestinoCaixa;
	private LocalDate dtMontagemCaixa;
	private String usuarioStamp;
	private Date dataStamp;
	private List<ItemMontagemCaixa> itensMontagemCaixa;
	/**
	 * Both totals start at zero rather than null, so a fresh instance can be summed without a null
	 * check.
	 */
	private Double qtTotalPrincipal = Double.valueOf(0);
	private Double qtTotalGerencial = new Double(0);
	/**
	 * The three transient fields are skipped by Java serialization and come back null after
	 * deserialization.
	 */
	private transient RoteiroItemPedido roteiroItemPedidoView;
	private transient List<SaldoVolumeBatchDTO> listSaldos;
	private transient List<PedidoVolume> pedidosVolumes;
	private LinhaNumeracaoVolume linhaNumeracaoVolume;
	private String cdPrefixo;
	private Volume volume;

	private MontagemCaixaExtension montagemCaixaExtension;

	private String dmSelecionada;

	/**
	 * The one support instance shared by every firing setter, with this bean as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for changes to any property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Registers a listener only for changes to the property named p, for example "nrCaixa".
	 */
	public void addPropertyChangeListener(java.lang.String p, PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(java.lang.String p, PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(p, l);
	}

	public Long getIdMontagemCaixa() {
		return idMontagemCaixa;
	}

	/**
	 * Each firing setter reads the old value first, then assigns, then fires. No event goes out
	 * when old and new are equal and non-null: setNrCaixa(5L) while nrCaixa is already 5 notifies
	 * no one.
	 */
	public void setIdMontagemCaixa(Long idMontagemCaixa) {
		Object oldValue = this.idMontagemCaixa;
		this.idMontagemCaixa = idMontagemCaixa;
		this.changeSupport.firePropertyChange("idMontagemCaixa", oldValue, idMontagemCaixa);
	}

	public Long getNrCaixa() {
		return nrCaixa;
	}

	public void setNrCaixa(Long nrCaixa) {
		Object oldValue = this.nrCaixa;
		this.nrCaixa = nrCaixa;
		this.changeSupport.firePropertyChange("nrCaixa", oldValue, nrCaixa);
	}

	public Integer getNrAnoCaixa() {
		return nrAnoCaixa;
	}

	public void setNrAnoCaixa(Integer nrAnoCaixa) {
		Object oldValue = this.nrAnoCaixa;
		this.nrAnoCaixa = nrAnoCaixa;
		this.changeSupport.firePropertyChange("nrAnoCaixa", oldValue, nrAnoCaixa);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		Object oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		this.changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}

	public void setAgrupadorVolume(AgrupadorVolume agrupadorVolume) {
		Object oldValue = this.agrupadorVolume;
		this.agrupadorVolume = agrupadorVolume;
		changeSupport.firePropertyChange("agrupadorVolume", oldValue, agrupadorVolume);
	}

	public AgrupadorVolume getAgrupadorVolume() {
		return agrupadorVolume;
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		this.changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public SituacaoCaixa getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(SituacaoCaixa dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public DestinoCaixa getDmDestinoCaixa() {
		return dmDestinoCaixa;
	}

	public void setDmDestinoCaixa(DestinoCaixa dmDestinoCaixa) {
		Object oldValue = this.dmDestinoCaixa;
		this.dmDestinoCaixa = dmDestinoCaixa;
		this.changeSupport.firePropertyChange("dmDestinoCaixa", oldValue, dmDestinoCaixa);
	}

	public LocalDate getDtMontagemCaixa() {
		return dtMontagemCaixa;
	}

	public void setDtMontagemCaixa(LocalDate dtMontagemCaixa) {
		Object oldValue = this.dtMontagemCaixa;
		this.dtMontagemCaixa = dtMontagemCaixa;
		this.changeSupport.firePropertyChange("dtMontagemCaixa", oldValue, dtMontagemCaixa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<ItemMontagemCaixa> getItensMontagemCaixa() {
		return itensMontagemCaixa;
	}

	/**
	 * The event fires only when the list reference is replaced; adding or removing items in the
	 * current list goes through no setter and notifies no listener.
	 */
	public void setItensMontagemCaixa(List<ItemMontagemCaixa> itensMontagemCaixa) {
		Object oldValue = this.itensMontagemCaixa;
		this.itensMontagemCaixa = itensMontagemCaixa;
		this.changeSupport.firePropertyChange("itensMontagemCaixa", oldValue, itensMontagemCaixa);
	}

	public Double getQtTotalPrincipal() {
		return qtTotalPrincipal;
	}

	public void setQtTotalPrincipal(Double qtTotalPrincipal) {
		Object oldValue = this.qtTotalPrincipal;
		this.qtTotalPrincipal = qtTotalPrincipal;
		this.changeSupport.firePropertyChange("qtTotalPrincipal", oldValue, qtTotalPrincipal);
	}

	public Double getQtTotalGerencial() {
		return qtTotalGerencial;
	}

	public void setQtTotalGerencial(Double qtTotalGerencial) {
		Object oldValue = this.qtTotalGerencial;
		this.qtTotalGerencial = qtTotalGerencial;
		this.changeSupport.firePropertyChange("qtTotalGerencial", oldValue, qtTotalGerencial);
	}

	public RoteiroItemPedido getRoteiroItemPedidoView() {
		return roteiroItemPedidoView;
	}

	public void setRoteiroItemPedidoView(RoteiroItemPedido roteiroItemPedidoView) {
		Object oldValue = this.roteiroItemPedidoView;
		this.roteiroItemPedidoView = roteiroItemPedidoView;
		changeSupport.firePropertyChange("roteiroItemPedidoView", oldValue, roteiroItemPedidoView);
	}

	public List<SaldoVolumeBatchDTO> getListSaldos() {
		return listSaldos;
	}

	public void setListSaldos(List<SaldoVolumeBatchDTO> listSaldos) {
		Object oldValue = this.listSaldos;
		this.listSaldos = listSaldos;
		this.changeSupport.firePropertyChange("listSaldos", oldValue, listSaldos);
	}

	public List<PedidoVolume> getPedidosVolumes() {
		return pedidosVolumes;
	}

	public void setPedidosVolumes(List<PedidoVolume> pedidosVolumes) {
		Object oldValue = this.pedidosVolumes;
		this.pedidosVolumes = pedidosVolumes;
		this.changeSupport.firePropertyChange("pedidosVolumes", oldValue, pedidosVolumes);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	/**
	 * Does nothing while volumeDTO is null. Otherwise it copies five values through the setters,
	 * so each copy can notify listeners. Company and user stamp are not read from the DTO.
	 */
	public void injetaValoresDtoNoBean() {
		if (this.volumeDTO != null) {

			this.setNrCaixa(volumeDTO.getNrVolume());
			this.setNrAnoCaixa(volumeDTO.getNrAno());
			this.setEmbalagem(volumeDTO.getEmbalagem());
			this.setCdPrefixo(volumeDTO.getCdPrefixo());
			this.setLinhaNumeracaoVolume(volumeDTO.getLinhaNumeracaoVolume());
		}

	}

	/**
	 * Creates the DTO on first use, then writes seven bean values into it, including company and
	 * user stamp. The field is assigned directly, so creating the DTO fires no volumeDTO event.
	 */
	public void injetaValoresBeanNoDTO() {
		if (volumeDTO == null) {
			volumeDTO = new VolumeDTO();
		}
		volumeDTO.setEmbalagem(embalagem);
		volumeDTO.setNrVolume(nrCaixa);
		volumeDTO.setNrAno(nrAnoCaixa);
		volumeDTO.setCdPrefixo(cdPrefixo);
		volumeDTO.setEmpresa(empresa);
		volumeDTO.setLinhaNumeracaoVolume(linhaNumeracaoVolume);
		volumeDTO.setUsuarioStamp(usuarioStamp);

	}

	/**
	 * True while no id has been assigned.
	 */
	public boolean isNewReg() {

		return idMontagemCaixa == null;

	}

	/**
	 * Equality rests on idMontagemCaixa alone. An instance with a null id equals only itself
	 * through the reference check, never another instance, even one with identical field values.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MontagemCaixa)) {
			return false;
		}
		MontagemCaixa castedObj = (MontagemCaixa) o;
		// When either id is null this returns false, whatever the other fields hold.
		if (this.getIdMontagemCaixa() == null || castedObj.getIdMontagemCaixa() == null) {
			return false;
		} else {
			return this.getIdMontagemCaixa().equals(castedObj.getIdMontagemCaixa());
		}

	}

	/**
	 * Only the runtime class name and the id are passed to the helper, so changing any other
	 * property leaves the hash unchanged and agrees with equals.
	 */
	public int hashCode() {

		return BeanUtils.calculateHashcode(this.getClass().getName(), idMontagemCaixa);
	}

	/**
	 * Lists the id, number, year, status, date, stamps and totals. Related objects such as
	 * packaging, items and the DTO are left out.
	 */
	public String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("[MontagemCaixa: ");
		buffer.append(" idMontagemCaixa: ");
		buffer.append(idMontagemCaixa);
		buffer.append(" nrCaixa: ");
		buffer.append(nrCaixa);
		buffer.append(" nrAnoCaixa: ");
		buffer.append(nrAnoCaixa);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dtMontagemCaixa: ");
		buffer.append(dtMontagemCaixa);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" qtTotalPrincipal: ");
		buffer.append(qtTotalPrincipal);
		buffer.append(" qtTotalGerencial: ");
		buffer.append(qtTotalGerencial);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Joins number and year with " - ": nrCaixa 15 and nrAnoCaixa 3 give "15 - 3". A null field is
	 * printed as "null".
	 */
	public String toFormattedString() {
		return nrCaixa + " - " + nrAnoCaixa;
	}

	/**
	 * The constant is the receiver of equals, so a null status returns false instead of throwing.
	 */
	public boolean isCaixaFechada() {
		return SituacaoCaixa.FECHADA.equals(dmSituacao);

	}

	/**
	 * Unlike the other setters, this one fires no property change event.
	 */
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;

	}

	public String getDmSelecionada() {
		return this.dmSelecionada;

	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}

	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		Object oldValue = this.linhaNumeracaoVolume;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
		this.changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, this.linhaNumeracaoVolume);
	}

	public String getCdPrefixo() {
		return cdPrefixo;
	}

	public void setCdPrefixo(String cdPrefixo) {
		Object oldValue = this.cdPrefixo;
		this.cdPrefixo = cdPrefixo;
		this.changeSupport.firePropertyChange("cdPrefixo", oldValue, this.cdPrefixo);
	}

	public MontagemCaixaExtension getMontagemCaixaExtension() {
		return montagemCaixaExtension;
	}

	/**
	 * The extension slot holds any MontagemCaixaExtension, and replacing it is reported like any
	 * other property.
	 */
	public void setMontagemCaixaExtension(MontagemCaixaExtension montagemCaixaExtension) {
		Object oldValue = this.montagemCaixaExtension;
		this.montagemCaixaExtension = montagemCaixaExtension;
		this.changeSupport.firePropertyChange("montagemCaixaExtension", oldValue, montagemCaixaExtension);
	}

}
