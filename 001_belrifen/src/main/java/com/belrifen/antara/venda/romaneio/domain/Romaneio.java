/*
 * Romaneio is a JavaBean that holds the header of a romaneio: parties, status codes, weights,
 * dates and release data. It also holds its lists of items, movements, delivery sheets and nota
 * links. Every setter stores the new value and then fires a PropertyChangeEvent through the shared
 * changeSupport, so bound listeners see each change. The item and nota-link lists are created on
 * first access. addRomaneioItem and addNotaCliente set the back-reference to this romaneio before
 * adding a child. The remaining methods are read-only queries that walk items to their item
 * pedido, pedido, nota cliente and volumes to build totals, lookups and flags.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.CategoriaRomaneio;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class Romaneio implements Serializable, CheckTableInterface  {
	/**
	 * Database identity of the romaneio; equals and hashCode depend only on this value, so it
	 * stays null until the record is saved.
	 */
	private Integer idRomaneio;
	@LookupFilter(maxLenght = 10)
	private Integer nrRomaneio;
	private Empresa empresa;
	private Pessoa funcionario;
	private Pessoa cliente;
	private Pessoa transportador;
	private String dmSituacao;
	private String dmTipo;
	private Double vlPesoBruto;
	private Double vlPesoLiquido;
	private Integer qtEmbalagemPrevista;
	private Integer qtEmbalagem;
	private LocalDate dtPrevistaFaturamento;
	private LocalDate dtEmissao;
	private LocalDate dtEfetivacao;
	private LocalDate dtEmbarque;
	private Date hrPrevistaFaturamento;
	private String txObservacao;
	private TextoGeral txtGeral;
	private Date dataStamp;
	private String usuarioStamp;
	private String placa;
	private String dmEfetivado;
	private CategoriaRomaneio dmCategoriaRomaneio;
	private LocalDate dtLiberacaoComercial;
	private String usuarioLiberacaoComercial;
	private String txObsLiberacaoComercial;
	private LocalDate dtLiberacaoFinanceira;
	private String usuarioLiberacaoFinanceira;
	private String txObsLiberacaoFinanceira;
	private LocalDate dtEnvioPeles;
	private String txObsEnvioPeles;
	private TipoRomaneio tipoRomaneio;
	/**
	 * Null until getRomaneiosItens or addRomaneioItem creates it, so code inside this class that
	 * reads the field directly must handle null.
	 */
	private List<RomaneioItem> romaneiosItens;
	private List<MovimentoRomaneio> movimentosRomaneios;
	private List<DeliverySheetRomaneio> deliveriesSheetsRomaneios;
	/**
	 * Created on demand by getRomaneiosNotasClientes or addNotaCliente; each entry is a link
	 * object that points back to this romaneio.
	 */
	private List<RomaneioNotaCliente> romaneiosNotasClientes;
	private String nrConfirmacaoRomaneio;
	private String dmSelecionada;
	private List<Integer> idsItensPedidosParaEncerrar;
	private LocalTime hrRomaneio;
	private LocalDate dtAjustada;
	private RomaneioExtension romaneioExtension;
	private String nrCustom;
	/**
	 * Created with this romaneio as the event source; every setter below fires through it, so
	 * listeners must be registered before the setters run to see the changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	/**
	 * Registers a listener that receives the change events of every property set on this romaneio.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Registers a listener for one property only; the name must match the string the setter fires,
	 * such as "dmSituacao".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p,l);
	}
	
	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p,l);
	}

	public Romaneio() {
		super();
	}
	
	public Integer getIdRomaneio() {
		return this.idRomaneio; 
	} 
	
	/**
	 * Every setter follows this pattern: save the old value, assign, then fire.
	 * PropertyChangeSupport does not fire when the old and new values are equal and non-null, so
	 * setting the same id twice notifies once.
	 */
	public void setIdRomaneio(Integer idRomaneio) {
		Integer oldValue = this.idRomaneio;
		this.idRomaneio = idRomaneio; 
		changeSupport.firePropertyChange("idRomaneio", oldValue, idRomaneio);
	}
	
   public Integer getNrRomaneio() {
		return this.nrRomaneio; 
	} 
	
	public void setNrRomaneio(Integer nrRomaneio) {
		Integer oldValue = this.nrRomaneio;
		this.nrRomaneio = nrRomaneio; 
		changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
	}
	
	public Empresa getEmpresa() {
		return this.empresa; 
	} 
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa; 
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public Pessoa getFuncionario() {
		return this.funcionario;
	}

	public void setFuncionario(Pessoa pessoa) {
		Pessoa oldValue = this.funcionario;
		this.funcionario = pessoa;
		changeSupport.firePropertyChange("funcionario", oldValue, pessoa);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}

	public void setCliente(Pessoa pessoaCliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = pessoaCliente;
		changeSupport.firePropertyChange("cliente", oldValue, pessoaCliente);
	}
	
	public Pessoa getTransportador() {
		return this.transportador; 
	} 
	
	public void setTransportador(Pessoa transportador) {
		Pessoa oldValue = this.transportador;
		this.transportador = transportador; 
		changeSupport.firePropertyChange("transportador", oldValue, transportador);
	}
	
   public String getDmSituacao() {
		return this.dmSituacao; 
	} 
	
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao; 
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	/**
	 * These status checks are null-safe: a romaneio with no dmSituacao answers false to all of
	 * them instead of throwing.
	 */
	public boolean isSituacaoAprovado() {
		return getDmSituacao() != null && getDmSituacao().equals("2");
	}
	
	public boolean isSituacaoEnviado() {
		return getDmSituacao() != null && getDmSituacao().equals("E");
	}
	
	public boolean isSituacaoPrevisto() {
		return getDmSituacao() != null && getDmSituacao().equals("0");
	}
	
   public String getDmTipo() {
		return this.dmTipo; 
	} 
	
	public void setDmTipo(String dmTipo) {
		String oldValue = this.dmTipo;
		this.dmTipo = dmTipo; 
		changeSupport.firePropertyChange("dmTipo", oldValue, dmTipo);
	}
	
	/**
	 * Checks that dmTipo equals "C"; a null dmTipo gives false.
	 */
	public boolean isTipoCouro() {
		return getDmTipo() != null && getDmTipo().equals("C");
	}
	
	public Double getVlPesoBruto() {
		return this.vlPesoBruto; 
	} 
	
	public void setVlPesoBruto(Double vlPesoBruto) {
		Double oldValue = this.vlPesoBruto;
		this.vlPesoBruto = vlPesoBruto; 
		changeSupport.firePropertyChange("vlPesoBruto", oldValue, vlPesoBruto);
	}
	
	public Double getVlPesoLiquido() {
		return this.vlPesoLiquido; 
	} 
	
	public void setVlPesoLiquido(Double vlPesoLiquido) {
		Double oldValue = this.vlPesoLiquido;
		this.vlPesoLiquido = vlPesoLiquido; 
		changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
	}
	
	public Integer getQtEmbalagemPrevista() {
		return this.qtEmbalagemPrevista; 
	} 
	
	public void setQtEmbalagemPrevista(Integer qtEmbalagemPrevista) {
		Integer oldValue = this.qtEmbalagemPrevista;
		this.qtEmbalagemPrevista = qtEmbalagemPrevista; 
		changeSupport.firePropertyChange("qtEmbalagemPrevista", oldValue, qtEmbalagemPrevista);
	}
	
	public Integer getQtEmbalagem() {
		return this.qtEmbalagem; 
	} 
	
	public void setQtEmbalagem(Integer qtEmbalagem) {
		Integer oldValue = this.qtEmbalagem;
		this.qtEmbalagem = qtEmbalagem;
		changeSupport.firePropertyChange("qtEmbalagem", oldValue, qtEmbalagem);
	}
	
	public LocalDate getDtPrevistaFaturamento() {
		return this.dtPrevistaFaturamento; 
	} 
	
	public void setDtPrevistaFaturamento(LocalDate dtPrevistaFaturamento) {
		LocalDate oldValue = this.dtPrevistaFaturamento;
		this.dtPrevistaFaturamento = dtPrevistaFaturamento; 
		changeSupport.firePropertyChange("dtPrevistaFaturamento", oldValue, dtPrevistaFaturamento);
	}
	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public Date getHrPrevistaFaturamento() {
		return this.hrPrevistaFaturamento; 
	} 
	
	public void setHrPrevistaFaturamento(Date hrPrevistaFaturamento) {
		Date oldValue = this.hrPrevistaFaturamento;
		this.hrPrevistaFaturamento = hrPrevistaFaturamento; 
		changeSupport.firePropertyChange("hrPrevistaFaturamento", oldValue, hrPrevistaFaturamento);
	}
	
   public String getTxObservacao() {
		return this.txObservacao; 
	} 
	
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao; 
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	public Date getDataStamp() {
		return this.dataStamp; 
	} 
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp; 
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
   public String getUsuarioStamp() {
		return this.usuarioStamp; 
	} 
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp; 
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Never returns null: on first call it creates and keeps an empty list. It does this without
	 * firing a change event, so listeners are not told that the list was created.
	 */
	public List<RomaneioItem> getRomaneiosItens() {
		if (this.romaneiosItens != null)
			return this.romaneiosItens;
		
		this.romaneiosItens = new ArrayList<RomaneioItem>();
		
		return this.romaneiosItens;
	}
	
	/**
	 * Sets the back-reference on the item first, so the item points to its romaneio before it
	 * joins the list. No event is fired and no duplicate check is made, so adding the same item
	 * twice lists it twice.
	 */
	public void addRomaneioItem(RomaneioItem romaneioItem)	{
		romaneioItem.setRomaneio(this);
		getRomaneiosItens().add(romaneioItem);
	}
	
	/**
	 * Replaces the whole list and fires "romaneiosItens". Items added later through
	 * addRomaneioItem change the list in place and fire nothing.
	 */
	public void setRomaneiosItens(List<RomaneioItem> romaneiosItens) {
		List<RomaneioItem> oldValue = this.romaneiosItens;
		this.romaneiosItens = romaneiosItens; 
		changeSupport.firePropertyChange("romaneiosItens", oldValue, romaneiosItens);
	}
	
	/**
	 * Unlike the item list, this getter has no lazy creation and returns null until the setter is
	 * called.
	 */
	public List<MovimentoRomaneio> getMovimentosRomaneios() {
		return movimentosRomaneios;
	}

	public void setMovimentosRomaneios(List<MovimentoRomaneio> movimentosRomaneios) {
		List<MovimentoRomaneio> oldValue = this.movimentosRomaneios;
		this.movimentosRomaneios = movimentosRomaneios;
		changeSupport.firePropertyChange("movimentosRomaneios", oldValue, movimentosRomaneios);
	}
	
	 public String getDmSelecionada() {
			return this.dmSelecionada; 
		} 
		
		public void setDmSelecionada(String dmSelecionada) {
			String oldValue = this.dmSelecionada;
			this.dmSelecionada = dmSelecionada; 
			changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
		}
	
	

	public String getDmEfetivado() {
		return this.dmEfetivado; 
	} 
	
	public void setDmEfetivado(String dmEfetivado) {
		String oldValue = this.dmEfetivado;
		this.dmEfetivado = dmEfetivado; 
		changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
	}
	
	public String getPlaca() {
		return this.placa; 
	} 
	
	public void setPlaca(String placa) {
		String oldValue = this.placa;
		this.placa = placa; 
		changeSupport.firePropertyChange("placa", oldValue, placa);
	}
	
	/**
	 * Compares the category constant with the field, so a null category makes both isRomaneio and
	 * isCarregamento return false.
	 */
	public boolean isRomaneio() {
		return CategoriaRomaneio.ROMANEIO.equals(getDmCategoriaRomaneio());
	}
	
	public boolean isCarregamento() {
		return CategoriaRomaneio.CARREGAMENTO.equals(getDmCategoriaRomaneio());
	}
	
	public CategoriaRomaneio getDmCategoriaRomaneio() {
		return this.dmCategoriaRomaneio; 
	} 
	
	public void setDmCategoriaRomaneio(CategoriaRomaneio dmCategoriaRomaneio) {
		Object oldValue = this.dmCategoriaRomaneio;
		this.dmCategoriaRomaneio = dmCategoriaRomaneio; 
		changeSupport.firePropertyChange("dmCategoriaRomaneio", oldValue, dmCategoriaRomaneio);
	}

	/**
	 * Alias for getRomaneiosItens, so it also creates the item list on first use.
	 */
	public List<RomaneioItem> getList() {
		return getRomaneiosItens();
	}
	
	/**
	 * The movement date is the effectivation date, so a romaneio that has no dtEfetivacao has a
	 * null movement date.
	 */
	public LocalDate getDtMovimento() {
		return getDtEfetivacao();
	}

	public boolean possuiCliente() {
		return getCliente() != null;
	}
	
	@Override
	public int hashCode() {
		// Built from the class name and idRomaneio, the same id that equals compares.
		return BeanUtils.calculateHashcode(getClass().getName(), idRomaneio);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this== o) 
			return true;
		
		if (o==null) 
			return false;
		
		if (!(o instanceof Romaneio)) 
			return false;
		
		Romaneio castedObj = (Romaneio) o;
		
		
		// Two distinct instances are equal only when both have an id and the ids match. Unsaved
		// instances (null id) are equal only to themselves, so they can all sit in one HashSet
		// without replacing each other.
		if (this.idRomaneio != null && castedObj.getIdRomaneio() != null)
			return this.idRomaneio.equals(castedObj.getIdRomaneio());
		else
			return false;
	}

	/**
	 * Lists only scalar header fields. It does not print the parties or the item lists, so logging
	 * a romaneio does not walk its associations.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[Romaneio: ");
        
		buffer.append(" idRomaneio: ");
		buffer.append(idRomaneio);
		buffer.append(" nrRomaneio: ");
		buffer.append(nrRomaneio);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dmTipo: ");
		buffer.append(dmTipo);
		buffer.append(" vlPesoBruto: ");
		buffer.append(vlPesoBruto);
		buffer.append(" vlPesoLiquido: ");
		buffer.append(vlPesoLiquido);
		buffer.append(" qtEmbalagemPrevista: ");
		buffer.append(qtEmbalagemPrevista);
		buffer.append(" qtEmbalagem: ");
		buffer.append(qtEmbalagem);
		buffer.append(" dtPrevistaFaturamento: ");
		buffer.append(dtPrevistaFaturamento);
		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);
		buffer.append(" hrPrevistaFaturamento: ");
		buffer.append(hrPrevistaFaturamento);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" placa: ");
		buffer.append(placa);
		buffer.append(" dmEfetivado: ");
		buffer.append(dmEfetivado);
		buffer.append(" dmSelecionada: ");
		buffer.append(dmSelecionada);
		buffer.append("]");
		
		return buffer.toString();
	}

	public LocalDate getDtLiberacaoComercial() {
		return dtLiberacaoComercial;
	}

	public void setDtLiberacaoComercial(LocalDate dtLiberacaoComercial) {
		Object oldValue = this.dtLiberacaoComercial;
		this.dtLiberacaoComercial = dtLiberacaoComercial;
		changeSupport.firePropertyChange("dtLiberacaoComercial", oldValue, dtLiberacaoComercial);
	}

	public String getTxObsLiberacaoComercial() {
		return txObsLiberacaoComercial;
	}

	public void setTxObsLiberacaoComercial(String txObsLiberacaoComercial) {
		Object oldValue = this.txObsLiberacaoComercial;
		this.txObsLiberacaoComercial = txObsLiberacaoComercial;
		changeSupport.firePropertyChange("txObsLiberacaoComercial", oldValue, txObsLiberacaoComercial);
	}

	public LocalDate getDtLiberacaoFinanceira() {
		return dtLiberacaoFinanceira;
	}

	public void setDtLiberacaoFinanceira(LocalDate dtLiberacaoFinanceira) {
		Object oldValue = this.dtLiberacaoFinanceira;
		this.dtLiberacaoFinanceira = dtLiberacaoFinanceira;
		changeSupport.firePropertyChange("dtLiberacaoFinanceira", oldValue, this.dtLiberacaoFinanceira);
	}

	public String getTxObsLiberacaoFinanceira() {
		return txObsLiberacaoFinanceira;
	}

	public void setTxObsLiberacaoFinanceira(String txObsLiberacaoFinanceira) {
		Object oldValue = this.txObsLiberacaoFinanceira;
		this.txObsLiberacaoFinanceira = txObsLiberacaoFinanceira;
		changeSupport.firePropertyChange("txObsLiberacaoFinanceira", oldValue, this.txObsLiberacaoFinanceira);
	}

	public LocalDate getDtEnvioPeles() {
		return dtEnvioPeles;
	}

	public void setDtEnvioPeles(LocalDate dtEnvioPeles) {
		Object oldValue = this.dtEnvioPeles;
		this.dtEnvioPeles = dtEnvioPeles;
		changeSupport.firePropertyChange("dtEnvioPeles", oldValue, dtEnvioPeles);
	}

	public String getTxObsEnvioPeles() {
		return txObsEnvioPeles;
	}

	public void setTxObsEnvioPeles(String txObsEnvioPeles) {
		Object oldValue = this.txObsEnvioPeles;
		this.txObsEnvioPeles = txObsEnvioPeles;
		changeSupport.firePropertyChange("txObsEnvioPeles", oldValue, txObsEnvioPeles);
	}

	public String getUsuarioLiberacaoComercial() {
		return usuarioLiberacaoComercial;
	}

	public void setUsuarioLiberacaoComercial(String usuarioLiberacaoComercial) {
		Object oldValue = this.usuarioLiberacaoComercial;
		this.usuarioLiberacaoComercial = usuarioLiberacaoComercial;
		changeSupport.firePropertyChange("usuarioLiberacaoComercial", oldValue, this.usuarioLiberacaoComercial);
	}

	public String getUsuarioLiberacaoFinanceira() {
		return usuarioLiberacaoFinanceira;
	}

	public void setUsuarioLiberacaoFinanceira(String usuarioLiberacaoFinanceira) {
		Object oldValue = this.usuarioLiberacaoFinanceira;
		this.usuarioLiberacaoFinanceira = usuarioLiberacaoFinanceira;
		changeSupport.firePropertyChange("usuarioLiberacaoFinanceira", oldValue, this.usuarioLiberacaoFinanceira);
	}

	/**
	 * May return null; there is no lazy creation for delivery sheets.
	 */
	public List<DeliverySheetRomaneio> getDeliveriesSheetsRomaneios() {
		return deliveriesSheetsRomaneios;
	}

	public void setDeliveriesSheetsRomaneios(List<DeliverySheetRomaneio> deliveriesSheetsRomaneios) {
		Object oldValue = this.deliveriesSheetsRomaneios;
		this.deliveriesSheetsRomaneios = deliveriesSheetsRomaneios;
		changeSupport.firePropertyChange("deliveriesSheetsRomaneios", oldValue, deliveriesSheetsRomaneios);
	}

	/**
	 * Release is decided by the date alone: having only a usuario or an observation set does not
	 * count as released.
	 */
	public boolean isLiberadoComercial() {
		return this.dtLiberacaoComercial != null;
	}

	public boolean isLiberadoFinanceiro() {
		return this.dtLiberacaoFinanceira != null;
	}
	
	/**
	 * Returns the same result as isSituacaoAprovado; both test dmSituacao against "2", and both
	 * give false for null.
	 */
	public boolean isAprovado() {
		return "2".equals(this.dmSituacao);
	}

	/**
	 * Sums getQtItem over the items, reading the field directly so no list is created. A null or
	 * empty list gives 0.0; for example, items with 2.0 and 3.5 give 5.5.
	 */
	public Double getQtItens() {
		double qtItens = 0;
		if (romaneiosItens != null && romaneiosItens.size() > 0) {
			for (RomaneioItem romaneioItem : romaneiosItens) {
				qtItens += romaneioItem.getQtItem();
			}
		}
		return qtItens;
	}
	
	/**
	 * Sums getQtVenda of each item, the same quantity that getQtVendas adds up, with 0.0 for a
	 * null or empty list.
	 */
	public Double getQtGerencialItens() {
		double qtItens = 0;
		if (romaneiosItens != null && romaneiosItens.size() > 0) {
			for (RomaneioItem romaneioItem : romaneiosItens) {
				qtItens += romaneioItem.getQtVenda();
			}
		}
		return qtItens;
	}
	
	public Double getQtVendas() {
		double qtVendas = 0;
		if (romaneiosItens != null && romaneiosItens.size() > 0) {
			for (RomaneioItem romaneioItem : romaneiosItens) {
				qtVendas += romaneioItem.getQtVenda();
			}
		}
		return qtVendas;
	}
	
	/**
	 * Returns the companhia of the pedido of the first item that has an item pedido; later items
	 * are not checked. Returns null when no item has an item pedido or the list is null or empty.
	 */
	public Companhia getCompanhiaPedido() {
		if (romaneiosItens != null && romaneiosItens.size() > 0) {
			for (RomaneioItem romaneioItem : romaneiosItens) {
				if (romaneioItem.getItemPedido() != null)
					return romaneioItem.getItemPedido().getPedido().getCompanhia();
			}
		}
		return null;
	}

	/**
	 * nrNota must not be null, because it is the receiver of equals. The method returns the first
	 * item whose nota number matches and whose pedido has a number, formatted as the pedido
	 * number, the "SEQ" message text and the item sequence, joined by spaces. It returns null when
	 * no item matches.
	 */
	public String getNrPedidoNotaCliente(String nrNota) {
		for (RomaneioItem romaneioItem : getRomaneiosItens()) {
			if (romaneioItem.getItemPedido() != null && romaneioItem.getItemPedido().getNotaCliente() != null && nrNota.equals(romaneioItem.getItemPedido().getNotaCliente().getNrNotaFiscal()) 
					&& romaneioItem.getItemPedido().getPedido().getNrPedido() != null) {
				return romaneioItem.getItemPedido().getPedido().getNrPedido().toString()+ " " + 
						DefaultMessages.get("SEQ")+ " " + romaneioItem.getItemPedido().getSqItemPedido().toString();
			}
		}
		return null;
	}

	/**
	 * Collects notas through a HashSet, so a nota shared by several items appears once. The order
	 * of the returned list is not defined.
	 */
	public List<NotaCliente> getNotasClientesDosItensPedidos() {
		Set<NotaCliente> notasClientes = new HashSet<NotaCliente>();
		for (RomaneioItem romaneioItem : getRomaneiosItens()) {
			if (romaneioItem.getItemPedido() != null && romaneioItem.getItemPedido().getNotaCliente() !=null)
				notasClientes.add(romaneioItem.getItemPedido().getNotaCliente());
		}
		return new ArrayList<NotaCliente>(notasClientes);
	}

	/**
	 * Joins the nota ids with ", " after each id, then cuts at the last separator. For example,
	 * ids 5 and 7 give "5, 7, " and then "5, 7". With no notas the buffer is empty and "" is
	 * returned. The order of the ids follows the unordered set.
	 */
	public String getIdsNotasClientes() {
		StringBuffer buffer = new StringBuffer();
		for (NotaCliente notaCliente : getNotasClientesDosItensPedidos()) {
			buffer.append(notaCliente.getIdNotaCliente());
			buffer.append(", ");
		}
		String result = buffer.toString();
		return result.isEmpty() ? "" : result.substring(0, result.lastIndexOf(", "));
	}

	public void setRomaneiosNotasClientes(List<RomaneioNotaCliente> romaneiosNotasClientes) {
		Object oldValue= this.romaneiosNotasClientes;
		this.romaneiosNotasClientes = romaneiosNotasClientes;
		changeSupport.firePropertyChange("romaneiosNotasClientes", oldValue, romaneiosNotasClientes);
	}

	public List<RomaneioNotaCliente> getRomaneiosNotasClientes() {
		if (this.romaneiosNotasClientes != null)
			return this.romaneiosNotasClientes;
		
		this.romaneiosNotasClientes = new ArrayList<RomaneioNotaCliente>();
		
		return this.romaneiosNotasClientes;
	}

	/**
	 * Creates the list when it is null, as the lazy getter does. It wraps the nota in a new link
	 * that takes its usuarioStamp from the nota and points back to this romaneio. No event is
	 * fired, and the same nota can be linked more than once.
	 */
	public void addNotaCliente(NotaCliente notaCliente) {
		if (romaneiosNotasClientes == null) {
			romaneiosNotasClientes = new ArrayList<RomaneioNotaCliente>();
		}

		RomaneioNotaCliente romaneioNotaCliente = new RomaneioNotaCliente();
		romaneioNotaCliente.setUsuarioStamp(notaCliente.getUsuarioStamp());
		romaneioNotaCliente.setRomaneio(this);
		romaneioNotaCliente.setNotaCliente(notaCliente);
		
		romaneiosNotasClientes.add(romaneioNotaCliente);
	}
	
	public void setTipoRomaneio(TipoRomaneio tipoRomaneio) {
		TipoRomaneio oldValue = this.tipoRomaneio;
		this.tipoRomaneio = tipoRomaneio;
		changeSupport.firePropertyChange("tipoRomaneio", oldValue, tipoRomaneio);
	}
	
	public TipoRomaneio getTipoRomaneio() {
		return this.tipoRomaneio;
	}

	/**
	 * Null-safe constant-first comparisons; a romaneio with no dmSituacao is neither cancelled nor
	 * received.
	 */
	public boolean isCancelado() {
		return "4".equals(this.dmSituacao);
	}
	
	public boolean isRecebido() {
		return "9".equals(this.dmSituacao);
	}

	public String getNrConfirmacaoRomaneio() {
		return nrConfirmacaoRomaneio;
	}

	public void setNrConfirmacaoRomaneio(String nrConfirmacaoRomaneio) {
		Object oldValue = this.nrConfirmacaoRomaneio;
		this.nrConfirmacaoRomaneio = nrConfirmacaoRomaneio;
		changeSupport.firePropertyChange("nrConfirmacaoRomaneio", oldValue, this.nrConfirmacaoRomaneio);
	}

	/**
	 * Stores the list given by the caller, not a copy. The event is fired under the name
	 * "idsPedidosParaEncerrar", so a named listener must use that string.
	 */
	public void setIdsItensPedidosParaEncerrar(List<Integer> idsPedidosParaEncerrar) {
		Object oldValue = this.idsItensPedidosParaEncerrar;
		this.idsItensPedidosParaEncerrar = idsPedidosParaEncerrar;
		changeSupport.firePropertyChange("idsPedidosParaEncerrar", oldValue, idsPedidosParaEncerrar);
	}

	public List<Integer> getIdsItensPedidosParaEncerrar() {
		return idsItensPedidosParaEncerrar;
	}

	public void setDtAjustada(LocalDate dtAjustada) {
		Object oldValue = this.dtAjustada;;
		this.dtAjustada = dtAjustada;
		changeSupport.firePropertyChange("dtAjustada", oldValue, dtAjustada);
	}
	
	public LocalDate getDtAjustada() {
		return this.dtAjustada;
	}

	public void setHrRomaneio(LocalTime horaRomaneio) {
		Object oldValue = this.hrRomaneio;
		this.hrRomaneio = horaRomaneio;
		changeSupport.firePropertyChange("hrRomaneio", oldValue, horaRomaneio);
	}

	public LocalTime getHrRomaneio() {
		return hrRomaneio;
	}

	public LocalDate getDtEfetivacao() {
		return dtEfetivacao;
	}

	public void setDtEfetivacao(LocalDate dtEfetivacao) {
		Object oldValue = this.dtEfetivacao;
		this.dtEfetivacao = dtEfetivacao;
		changeSupport.firePropertyChange("dtEfetivacao", oldValue, this.dtEfetivacao);
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		Object oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
	}

	/**
	 * Returns only volumes whose link to this romaneio has no nota cliente, across all items, in
	 * item order. It builds a new list on each call, so changing the result leaves the romaneio
	 * unchanged.
	 */
	public List<Volume> getVolumes() {
		List<Volume> volumes = new ArrayList<Volume>();
		for (RomaneioItem romaItem : getRomaneiosItens()) {
			for (RomaneioVolume romaneioVolume : romaItem.getRomaneiosVolumes()) {
				if (romaneioVolume.getNotaCliente() == null)
					volumes.add(romaneioVolume.getVolume());
			}
		}
		return volumes;
	}
	
	/**
	 * Searches every item's volume links and returns the first link whose volume equals the
	 * argument, or null when none match. It reads the item field directly rather than through the
	 * lazy getter.
	 */
	public RomaneioVolume getRomaneioVolume(Volume volume) {
		for (RomaneioItem romaneioItem : romaneiosItens) {
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				if (romaneioVolume.getVolume().equals(volume)) {
					return romaneioVolume;
				}
			}
		}
		return null;
	}

	public RomaneioExtension getRomaneioExtension() {
		return romaneioExtension;
	}

	public void setRomaneioExtension(RomaneioExtension romaneioExtension) {
		Object oldValue = this.romaneioExtension;
		this.romaneioExtension = romaneioExtension;
		changeSupport.firePropertyChange("romaneioExtension", oldValue, romaneioExtension);
	}

	public TextoGeral getTxtGeral() {
		return txtGeral;
	}

	public void setTxtGeral(TextoGeral txtGeral) {
		Object oldValue = this.txtGeral;
		this.txtGeral = txtGeral;
		changeSupport.firePropertyChange("txtGeral", oldValue, txtGeral);
	}

	/**
	 * Accumulates the item gross weights through DecimalUtil.somar, starting from 0. The list is
	 * created lazily, so a romaneio with no items gives 0.0. This is computed separately from the
	 * stored vlPesoBruto header value.
	 */
	public Double getVlPesoBrutoDosItens() {
		Double qtPesoBruto = 0D;
		for (RomaneioItem romaneioItem : getRomaneiosItens()) {
			qtPesoBruto = DecimalUtil.somar(3, qtPesoBruto, romaneioItem.getVlPesoBruto());
		}
		return qtPesoBruto;
	}
	
	/**
	 * Same accumulation as the gross total, but over each item's net weight; it is computed
	 * independently of the vlPesoLiquido field.
	 */
	public Double getVlPesoLiquidoDosItens() {
		Double qtPesoLiq = 0D;
		for (RomaneioItem romaneioItem : getRomaneiosItens()) {
			qtPesoLiq = DecimalUtil.somar(3, qtPesoLiq, romaneioItem.getVlPesoLiquido());
		}
		return qtPesoLiq;
	}

	public String getNrCustom() {
		return nrCustom;
	}

	public void setNrCustom(String nrCustom) {
		Object oldValue = this.nrCustom;
		this.nrCustom = nrCustom;
		changeSupport.firePropertyChange("nrCustom", oldValue, nrCustom);
	}

	/**
	 * True when at least one item's stock operation is an outgoing one; a romaneio with no items
	 * returns false.
	 */
	public boolean isSaida() {
		return getRomaneiosItens().stream().filter(item -> item.getOperacaoEstoque().isSaida()).count() > 0;
	}
}
