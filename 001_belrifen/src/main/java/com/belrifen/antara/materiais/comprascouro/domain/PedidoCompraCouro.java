/*
 * Holds one order's header data: its id, number and year, the parties (supplier, carrier,
 * employee, agent), payment and freight terms, destination company and stock location, plus its
 * list of ItemPedidoCompraCouro lines. Every setter fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, so registered listeners see each change made through a setter. Identity
 * rests on idPedidoCompraCouro alone, which both equals and hashCode use, so an order without an
 * id equals only itself. addItemPedido keeps the link between the order and its items in both
 * directions, and getCopiaSemItens builds a clone without identity, numbering or items. The is*
 * predicates read the status code kept in dmSituacao.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PedidoCompraCouro implements Serializable {
    /**
     * Identity key, the only field equals reads and the only instance field hashCode passes on;
     * nrPedidoCompraCouro with nrAno forms the number shown by toFormattedString.
     */
    private Integer idPedidoCompraCouro;
    private Integer nrAno;
    private java.util.Date dataStamp;
    private Agenciador agenciador;
    private Pessoa fornecedor;
    private Pessoa funcionario;
    private Pessoa transportadora;
    private CondicaoPagamento condicaoPagamento;
    private ModalidadePagamento modalidadePagamento;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private Empresa empresaDestino;
    private LocalizacaoEstoque localizacaoEstoque;
    private Pais pais;
    
    private TipoFrete tipoFrete;
    private TextoGeral textoGeral;

    private Double peFrete;
    private Double vlFrete;
    private Long nrPedidoCompraCouro;
    private org.joda.time.LocalDate dtPedidoCompraCouro;
    /**
     * Status code; isPedidoAberto, isPedidoEncerrado, isCanceladoSaldo and isPedidoCancelado
     * compare it with "0", "1", "3" and "9", so any other value, null included, makes all four
     * return false.
     */
    private String dmSituacao;
    /**
     * Currency type code; only the exact, case-sensitive value "N" makes isMoedaNacional true.
     */
    private String dmTipoMoeda;
    private String dmModal;
    private String dmRecepcao;
    private String dmTipoRecepcao;
    private Double vlIndEconomico;
    private Double peDesconto;
    private String txObservacao;
    private String txLocalCondExport;
    private String txObsRecepcionador;
    private String usuarioStamp;
    private String dmSiglaFrete;
    private org.joda.time.LocalDate dtExportacao;
    private String txComercialInvoice;
    private String nmContato;
    /**
     * Starts null; addItemPedido creates an ArrayList on first use, and getCopiaSemItens sets it
     * back to null on the copy.
     */
    private List<ItemPedidoCompraCouro> itensPedidosComprasCouros;

    /**
     * One support object per order, with this order as the event source; every setter fires
     * through it, so listeners see changes made via setters but not changes made by mutating a
     * returned object or list in place.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    

	// Adiciona um listener
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // A listener added here receives events for every property; adding the same listener twice
        // makes it notified twice, and a null listener is ignored.
        changeSupport.addPropertyChangeListener(l);
    }

    // Remove o listener.
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Removes a single registration, so a listener added twice is still notified once after
        // one removal.
        changeSupport.removePropertyChangeListener(l);
    }
	

    public java.util.Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The old value is read before assignment so the event carries both values;
	 * PropertyChangeSupport fires nothing when old and new are equal and non-null, so re-setting
	 * the same value is silent, while null to null still fires. Every setter in this class keeps
	 * this read, assign, fire order.
	 */
	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		Object oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}
	
	
	public Double getPeFrete() {
		return peFrete;
	}

	public void setPeFrete(Double peFrete) {
		Object oldValue = this.peFrete;
		this.peFrete = peFrete;
		changeSupport.firePropertyChange("peFrete", oldValue, peFrete);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Object oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Pessoa getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Pessoa transportadora) {
		Object oldValue = this.transportadora;
		this.transportadora = transportadora;
		changeSupport.firePropertyChange("transportadora", oldValue, transportadora);
	}

	public String getNmContato() {
		return nmContato;
	}

	public void setNmContato(String nmContato) {
		Object oldValue = this.nmContato;
		this.nmContato = nmContato;
		changeSupport.firePropertyChange("nmContato", oldValue, nmContato);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	
	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getDmModal() {
		return dmModal;
	}

	public void setDmModal(String dmModal) {
		Object oldValue = this.dmModal;
		this.dmModal = dmModal;
		changeSupport.firePropertyChange("dmModal", oldValue, dmModal);
	}

	
	
	public String getDmRecepcao() {
		return dmRecepcao;
	}

	public void setDmRecepcao(String dmRecepcao) {
		Object oldValue = this.dmRecepcao;
		this.dmRecepcao = dmRecepcao;
		changeSupport.firePropertyChange("dmRecepcao", oldValue, dmRecepcao);
	}

	
	
	public String getDmTipoRecepcao() {
		return dmTipoRecepcao;
	}

	public void setDmTipoRecepcao(String dmTipoRecepcao) {
		Object oldValue = this.dmTipoRecepcao;
		this.dmTipoRecepcao = dmTipoRecepcao;
		changeSupport.firePropertyChange("dmTipoRecepcao", oldValue, dmTipoRecepcao);
	}

	public LocalDate getDtPedidoCompraCouro() {
		return dtPedidoCompraCouro;
	}

	public void setDtPedidoCompraCouro(LocalDate dtPedidoCompraCouro) {
		Object oldValue = this.dtPedidoCompraCouro;
		this.dtPedidoCompraCouro = dtPedidoCompraCouro;
		changeSupport.firePropertyChange("dtPedidoCompraCouro", oldValue, dtPedidoCompraCouro);
	}
	
	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
		Object oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}
	
	public Empresa getEmpresaDestino() {
		return empresaDestino;
	}

	public void setEmpresaDestino(Empresa empresaDestino) {
		Object oldValue = this.empresaDestino;
		this.empresaDestino = empresaDestino;
		changeSupport.firePropertyChange("empresaDestino", oldValue, empresaDestino);
	}

	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	
	
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}

	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		Object oldValue = this.nrPedidoCompraCouro;
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
		changeSupport.firePropertyChange("nrPedidoCompraCouro", oldValue, nrPedidoCompraCouro);
	}
	

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public String getTxLocalCondExport() {
		return txLocalCondExport;
	}

	public void setTxLocalCondExport(String txLocalCondExport) {
		Object oldValue = this.txLocalCondExport;
		this.txLocalCondExport = txLocalCondExport;
		changeSupport.firePropertyChange("txLocalCondExport", oldValue,  txLocalCondExport);
	}
	
	public String getTxObsRecepcionador() {
		return txObsRecepcionador;
	}

	public void setTxObsRecepcionador(String txObsRecepcionador) {
		Object oldValue = this.txObsRecepcionador;
		this.txObsRecepcionador = txObsRecepcionador;
		changeSupport.firePropertyChange("txObsRecepcionador", oldValue, txObsRecepcionador);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Object oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		Object oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdPedidoCompraCouro() {
		return idPedidoCompraCouro;
	}

	public void setIdPedidoCompraCouro(Integer idPedidoCompraCouro) {
		Object oldValue = this.idPedidoCompraCouro;
		this.idPedidoCompraCouro = idPedidoCompraCouro;
		changeSupport.firePropertyChange("idPedidoCompraCouro", oldValue, idPedidoCompraCouro);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	

	/**
	 * Returns the live list, not a copy; adding or removing through it fires no event and skips
	 * the back-reference that addItemPedido sets.
	 */
	public List<ItemPedidoCompraCouro> getItensPedidosComprasCouros() {
		return itensPedidosComprasCouros;
	}

	/**
	 * Replacing the whole list fires one event with the old and new list objects; items in the new
	 * list are not linked back to this order here.
	 */
	public void setItensPedidosComprasCouros(List<ItemPedidoCompraCouro> itensPedidosComprasCouros) {
		Object oldValue = this.itensPedidosComprasCouros;
		this.itensPedidosComprasCouros = itensPedidosComprasCouros;
		changeSupport.firePropertyChange("itensPedidosComprasCouros", oldValue, itensPedidosComprasCouros);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	public Double getPeDesconto() {
		return peDesconto;
	}

	public void setPeDesconto(Double peDesconto) {
		Object oldValue = this.peDesconto;
		this.peDesconto = peDesconto;
		changeSupport.firePropertyChange("peDesconto", oldValue, peDesconto);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	
	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(String dmSiglaFrete) {
		Object oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
	}
	
	public String getTxComercialInvoice() {
		return txComercialInvoice;
	}

	public void setTxComercialInvoice(String txComercialInvoice) {
		Object oldValue = this.txComercialInvoice;
		this.txComercialInvoice = txComercialInvoice;
		changeSupport.firePropertyChange("txComercialInvoice", oldValue, txComercialInvoice);
	}
	
	
	
	
	
	
	@Override
	public int hashCode() {
		// The class name and the id are the only inputs, so changes to any other field never alter
		// the hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idPedidoCompraCouro);
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		
		if(o == null)  {
			return false;
		}
		
		if(!(o instanceof PedidoCompraCouro)) {
			return false;
		}
		
		PedidoCompraCouro castedObj = (PedidoCompraCouro) o;
		// Equal only when both ids are set and equal; if either id is null the result is false, so
		// two new orders with identical data differ, and an unsaved order equals only itself
		// through the reference check above.
		if(this.idPedidoCompraCouro != null && castedObj.getIdPedidoCompraCouro() != null) {
			return this.idPedidoCompraCouro.equals(castedObj.getIdPedidoCompraCouro());
		} 
			
		return false;
	}
	
	@Override
	public String toString() {
		// Prints only scalar fields, leaving out related entities, the item list and some scalars
		// such as the freight values, so printing never walks into linked objects.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[PedidoCompraCouro:");
		buffer.append(" idPedidoCompraCouro: ").append(idPedidoCompraCouro);
        buffer.append(" nrPedidoCompraCouro: ").append(nrPedidoCompraCouro);
        buffer.append(" nrAno: ").append(nrAno);
		buffer.append(" dtPedidoCompraCouro: ").append(dtPedidoCompraCouro);
		buffer.append(" dmTipoMoeda: ").append(dmTipoMoeda);
		buffer.append(" dmModal: ").append(dmModal);
		buffer.append(" dmRecepcao: ").append(dmRecepcao);
		buffer.append(" txLocalCondExport: ").append(txLocalCondExport);
		buffer.append(" txObsRecepcionador: ").append(txObsRecepcionador);
		buffer.append(" vlIndEconomico: ").append(vlIndEconomico);
		buffer.append(" peDesconto: ").append(peDesconto);
		buffer.append(" dmSituacao: ").append(dmSituacao);
		buffer.append(" txObservacao: ").append(txObservacao);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);

		buffer.append("]");

		return buffer.toString();
	}

	public void addItemPedido(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		// The lazy list is created through the setter, so the first added item also fires an
		// itensPedidosComprasCouros event from null to the new empty list; later additions fire
		// nothing.
		if(getItensPedidosComprasCouros() == null) {
			setItensPedidosComprasCouros(new ArrayList<ItemPedidoCompraCouro>());
		}
		
		// The back-reference is set before the item is added; a null item throws
		// NullPointerException here, after the list may already have been created. Adding the same
		// item twice puts it in the list twice.
		itemPedidoCompraCouro.setPedidoCompraCouro(this);
		getItensPedidosComprasCouros().add(itemPedidoCompraCouro);
	}

	public Boolean isMoedaNacional() {
		// Boxed result, but never null, since "N".equals(null) is false.
		return "N".equals(getDmTipoMoeda());
	}

	public TextoGeral getTextoGeral() {
		return textoGeral;
	}

	public void setTextoGeral(TextoGeral textoGeral) {
		Object oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
	}
	
	public String toFormattedString() {
		// For example, nrPedidoCompraCouro 15 and nrAno 24 give "15/24"; missing values print as
		// "null", so a fresh order gives "null/null".
		return String.format("%s/%s",getNrPedidoCompraCouro(), getNrAno());
	}

	public PedidoCompraCouro getCopiaSemItens() {
		// The fields cleared below make the copy an unnumbered order with no items and no id, so
		// it never equals the original. dataStamp, the dates, the parties and the terms stay as
		// the clone holds them.
		PedidoCompraCouro copia = BeanUtils.cloneBean(this);
		copia.setNrAno(null);
		copia.setNrPedidoCompraCouro(null);
		copia.setIdPedidoCompraCouro(null);
		copia.setUsuarioStamp(null);
		copia.setItensPedidosComprasCouros(null);
		
		return copia;
	}

	public boolean isPedidoAberto() {
		// True only for code "0"; the four predicates read the same field against distinct codes,
		// so at most one of them is true at a time.
		return "0".equals(getDmSituacao());
	}

	public boolean isPedidoEncerrado() {
		// True only for code "1".
		return "1".equals(getDmSituacao());
	}

	public boolean isCanceladoSaldo() {
		// True only for code "3".
		return "3".equals(getDmSituacao());
	}

	public boolean isPedidoCancelado() {
		// True only for code "9".
		return "9".equals(getDmSituacao());
	}
}
