/*
 * Holds one record that ties a list of transfer separation items to a fornecedor note and a
 * cliente note, each side with its own natureza de operação, item de natureza and evento
 * financeiro, plus a separate third-party natureza pair on the fornecedor side. Every setter
 * stores its value and then announces the change through one shared PropertyChangeSupport, so
 * registered listeners see each change in the order the setters run. transform copies the fiscal
 * and party settings of an earlier record into this one through those same setters. isNFe reads
 * the especie to decide whether the document model counts as NF-e.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable, so the changeSupport field and any Serializable listeners it holds travel with the
 * object when it is serialized.
 */
public class NotaEntradaSaidaListSepTransferencia implements Serializable {

		/**
		 * Identifier of the record; transform leaves it alone, so copying settings never changes
		 * which record this is.
		 */
		private Integer idNotaEntradaSaidaListSepTransferencia;
		private LocalDate dtRegistro;
		private EspecieNotaFiscal especieNotaFiscal;
		private CondicaoPagamento condicaoPagamento;
		/**
		 * The cliente side uses naturezaOperacaoCliente, itemNaturezaCliente and
		 * eventoFinanceiroCliente together; a setter changes only its own field, so keeping a
		 * natureza and its item consistent is up to the caller.
		 */
		private NaturezaOperacao naturezaOperacaoCliente;
		private ItemNatureza itemNaturezaCliente;
		private EventoFinanceiro eventoFinanceiroCliente;
		private Empresa cliente;
		private TipoFrete tipoFrete;
		/**
		 * The fornecedor side mirrors the cliente group, with a second natureza and item pair for
		 * the third-party case stored apart from the main one.
		 */
		private NaturezaOperacao naturezaOperacaoFornecedor;
		private ItemNatureza itemNaturezaFornecedor;
		private NaturezaOperacao naturezaOperacaoFornecedorTerceiro;
		private ItemNatureza itemNaturezaFornecedorTerceiro;
		private EventoFinanceiro eventoFinanceiroFornecedor;
		private Empresa fornecedor;
		private TipoNota tipoNota;
		private NotaFornecedor notaFornecedor;
		private NotaCliente notaCliente;
		private UsuarioAntara usuarioAntara;
		private Empresa empresa;
		/**
		 * Stamp fields are plain values set by the caller; nothing in this class fills them in.
		 */
		private Date dataStamp;
		private String usuarioStamp;
		private Double qtPesoBruto;
		private Double qtPesoLiquido;
		private Integer qtVolumes;
		private String txEspecie;
		private Pessoa transportador;
		
		/**
		 * The list is stored by reference: adding to or removing from it does not pass through
		 * setListaSepItens, so it raises no change event.
		 */
		private List<ListaSeparacaoTransferenciaItem> listaSepItens;
	        /**
	         * Created at construction with this object as event source; every setter fires through
	         * it, and the add and remove methods below change who receives those events.
	         */
	        PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


		     /**
		      * A listener added here receives an event from every setter whose old and new values
		      * differ.
		      */
		     public void addPropertyChangeListener(PropertyChangeListener l) {
		         changeSupport.addPropertyChangeListener(l);
		     }

		     public Integer getIdNotaEntradaSaidaListSepTransferencia() {
		         return idNotaEntradaSaidaListSepTransferencia;
		     }

		     /**
		      * Every setter follows the same order: remember the old value, assign the new one,
		      * then fire. PropertyChangeSupport sends nothing when old and new are equal and
		      * non-null, so setting a field to the value it already holds is silent.
		      */
		     public void setIdNotaEntradaSaidaListSepTransferencia(Integer idNotaEntradaSaidaListSepTransferencia) {
		         Object oldValue = this.idNotaEntradaSaidaListSepTransferencia;
		         this.idNotaEntradaSaidaListSepTransferencia = idNotaEntradaSaidaListSepTransferencia;
		         changeSupport.firePropertyChange("idNotaEntradaSaidaListSepTransferencia", oldValue, idNotaEntradaSaidaListSepTransferencia);
		     }

		     /**
		      * After removal, that listener gets no further events; removing one that was never
		      * added has no effect.
		      */
		     public void removePropertyChangeListener(PropertyChangeListener l) {
		         changeSupport.removePropertyChangeListener(l);
		     }
		     
		     
			public LocalDate getDtRegistro() {
				return dtRegistro;
			}
			public void setDtRegistro(LocalDate dtRegistro) {
				Object oldValue = this.dtRegistro;
				this.dtRegistro = dtRegistro;
		        changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);			}
			
			public EspecieNotaFiscal getEspecieNotaFiscal() {
				return especieNotaFiscal;
			}
			public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
				Object oldValue = this.especieNotaFiscal;
				this.especieNotaFiscal = especieNotaFiscal;
		        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);			}
		 	
		 	
			public CondicaoPagamento getCondicaoPagamento() {
				return condicaoPagamento;
			}
			public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
				Object oldValue = this.condicaoPagamento;
				this.condicaoPagamento = condicaoPagamento;
		        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);			}
			
			
			public NaturezaOperacao getNaturezaOperacaoCliente() {
				return naturezaOperacaoCliente;
			}
			public void setNaturezaOperacaoCliente(NaturezaOperacao naturezaOperacaoCliente) {
				Object oldValue = this.naturezaOperacaoCliente;
				this.naturezaOperacaoCliente = naturezaOperacaoCliente;
		        changeSupport.firePropertyChange("naturezaOperacaoCliente", oldValue, naturezaOperacaoCliente);			}
			
		 	
			public ItemNatureza getItemNaturezaCliente() {
				return this.itemNaturezaCliente;
			}
			
		 	public void setItemNaturezaCliente(ItemNatureza itemNaturezaCliente) {
				Object oldValue = this.itemNaturezaCliente;
				this.itemNaturezaCliente = itemNaturezaCliente;
		        changeSupport.firePropertyChange("itemNaturezaCliente", oldValue, itemNaturezaCliente);			}
			
			
			public EventoFinanceiro getEventoFinanceiroCliente() {
				return eventoFinanceiroCliente;
			}
			public void setEventoFinanceiroCliente(EventoFinanceiro eventoFinanceiroCliente) {
				Object oldValue = this.eventoFinanceiroCliente;
				this.eventoFinanceiroCliente = eventoFinanceiroCliente;
		        changeSupport.firePropertyChange("eventoFinanceiroCliente", oldValue, eventoFinanceiroCliente);			}
			
			public NaturezaOperacao getNaturezaOperacaoFornecedor() {
				return naturezaOperacaoFornecedor;
			}
			public void setNaturezaOperacaoFornecedor(NaturezaOperacao naturezaOperacaoFornecedor) {
				Object oldValue = this.naturezaOperacaoFornecedor;
				this.naturezaOperacaoFornecedor = naturezaOperacaoFornecedor;
		        changeSupport.firePropertyChange("naturezaOperacaoFornecedor", oldValue, naturezaOperacaoFornecedor);			}
		 	
		 	public ItemNatureza getItemNaturezaFornecedor() {
				return itemNaturezaFornecedor;
			}
			public void setItemNaturezaFornecedor(ItemNatureza itemNaturezaFornecedor) {
				Object oldValue = this.itemNaturezaFornecedor;
				this.itemNaturezaFornecedor = itemNaturezaFornecedor;
		        changeSupport.firePropertyChange("itemNaturezaFornecedor", oldValue, itemNaturezaFornecedor);			}
			
		 	
			public EventoFinanceiro getEventoFinanceiroFornecedor() {
				return eventoFinanceiroFornecedor;
			}
			public void setEventoFinanceiroFornecedor(EventoFinanceiro eventoFinanceiroFornecedor) {
				Object oldValue = this.eventoFinanceiroFornecedor;
				this.eventoFinanceiroFornecedor = eventoFinanceiroFornecedor;
		        changeSupport.firePropertyChange("eventoFinanceiroFornecedor", oldValue, eventoFinanceiroFornecedor);			}
			
		 	
			public Empresa getFornecedor() {
				return fornecedor;
			}
			public void setFornecedor(Empresa fornecedor) {
				Object oldValue = this.fornecedor;
				this.fornecedor = fornecedor;
		        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);			}
			
		 	
			public TipoNota getTipoNota() {
				return tipoNota;
			}
			public void setTipoNota(TipoNota tipoNota) {
				Object oldValue = this.tipoNota;
				this.tipoNota = tipoNota;
		        changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);			}
		 	
		 	
			public NotaFornecedor getNotaFornecedor() {
				return notaFornecedor;
			}
			public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
				Object oldValue = this.notaFornecedor;
				this.notaFornecedor = notaFornecedor;
		        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);			}
			
			public NotaCliente getNotaCliente() {
				return notaCliente;
			}
			public void setNotaCliente(NotaCliente notaCliente) {
				Object oldValue = this.notaCliente;
				this.notaCliente = notaCliente;
		        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);			}
		 	
		
			/**
			 * Returns the same list object that is held internally, so changes a caller makes to
			 * it show up here without any event.
			 */
			public List<ListaSeparacaoTransferenciaItem> getListaSepItens() {
				return listaSepItens;
			}
			/**
			 * An event fires only when a different list object is passed; passing the list already
			 * held fires nothing, even after its contents changed.
			 */
			public void setListaSepItens(List<ListaSeparacaoTransferenciaItem> listaSepItens) {
				Object oldValue = this.listaSepItens;
				this.listaSepItens = listaSepItens;
		        changeSupport.firePropertyChange("listaSepItens", oldValue, listaSepItens);			}
			
		 	
			public String getUsuarioStamp() {
				return usuarioStamp;
			}
			public void setUsuarioStamp(String usuarioStamp) {
				Object oldValue = this.usuarioStamp;
				this.usuarioStamp = usuarioStamp;
		        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);			}
		 	
			public Date getDataStamp() {
				return dataStamp;
			}
			public void setDataStamp(Date dataStamp) {
				Object oldValue = this.dataStamp;
				this.dataStamp = dataStamp;
		        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);			}
			
			public Empresa getEmpresa() {
					return empresa;
				}
			
			public void setEmpresa(Empresa empresa) {
				Object oldValue = this.empresa;
				this.empresa = empresa;
		        changeSupport.firePropertyChange("empresa", oldValue, empresa);			}
				
		 	
			public TipoFrete getTipoFrete() {
				return tipoFrete;
			}
			public void setTipoFrete(TipoFrete tipoFrete) {
				Object oldValue = this.tipoFrete;
				this.tipoFrete = tipoFrete;
		        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);			}
			
			public UsuarioAntara getUsuarioAntara() {
				return usuarioAntara;
			}
			public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
				Object oldValue = this.usuarioAntara;
				this.usuarioAntara = usuarioAntara;
		        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);			}
			
			public Empresa getCliente() {
				return cliente;
			}
			public void setCliente(Empresa cliente) {
				Object oldValue = this.cliente;
				this.cliente = cliente;
		        changeSupport.firePropertyChange("cliente", oldValue, cliente);			}
			
			
			
			/**
			 * Takes the fiscal and party settings from lastRegister: especie, condição de
			 * pagamento, the cliente and fornecedor groups, tipo de frete, tipo de nota and the
			 * third-party pair. Id, dates, stamps, notes, list, user, empresa, weights, volumes,
			 * especie text and transportador are left as they were. A null lastRegister throws
			 * NullPointerException on the first getter.
			 */
			public void transform(NotaEntradaSaidaListSepTransferencia lastRegister) {
				
				// Each copy goes through a setter, so a listener gets one event per field that
				// actually changes, in this order; a value copied as null replaces whatever this
				// record held.
				this.setEspecieNotaFiscal(lastRegister.getEspecieNotaFiscal());
				this.setCondicaoPagamento(lastRegister.getCondicaoPagamento());
				this.setNaturezaOperacaoCliente(lastRegister.getNaturezaOperacaoCliente());
				this.setItemNaturezaCliente(lastRegister.getItemNaturezaCliente());
				this.setEventoFinanceiroCliente(lastRegister.getEventoFinanceiroCliente());
				this.setCliente(lastRegister.getCliente());
				this.setTipoFrete(lastRegister.getTipoFrete());
				this.setEventoFinanceiroFornecedor(lastRegister.getEventoFinanceiroFornecedor());
				this.setFornecedor(lastRegister.getFornecedor());
				this.setTipoNota(lastRegister.getTipoNota());
				this.setNaturezaOperacaoFornecedor(lastRegister.getNaturezaOperacaoFornecedor());
				this.setItemNaturezaFornecedor(lastRegister.getItemNaturezaFornecedor());
				
				
				// The third-party pair is copied after the main fornecedor pair, so listeners see
				// it last.
				this.setNaturezaOperacaoFornecedorTerceiro(lastRegister.getNaturezaOperacaoFornecedorTerceiro());
				this.setItemNaturezaFornecedorTerceiro(lastRegister.getItemNaturezaFornecedorTerceiro());
				
				

			}


			/**
			 * Weights are boxed Double and may be null; nothing here checks that the net weight
			 * stays below the gross weight or that either is positive.
			 */
			public Double getQtPesoBruto() {
				return qtPesoBruto;
			}
			public void setQtPesoBruto(Double qtPesoBruto) {
				Object oldValue = this.qtPesoBruto;
				this.qtPesoBruto = qtPesoBruto;
		        changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);			}
			
			public Double getQtPesoLiquido() {
				return qtPesoLiquido;
			}
			public void setQtPesoLiquido(Double qtPesoLiquido) {
				Object oldValue = this.qtPesoLiquido;
				this.qtPesoLiquido = qtPesoLiquido;
		        changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);			}
			
			public Integer getQtVolumes() {
				return qtVolumes;
			}
			public void setQtVolumes(Integer qtVolumes) {
				Object oldValue = this.qtVolumes;
				this.qtVolumes = qtVolumes;
		        changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);			}
			
			public String getTxEspecie() {
				return txEspecie;
			}
			public void setTxEspecie(String txEspecie) {
				Object oldValue = this.txEspecie;
				this.txEspecie = txEspecie;
		        changeSupport.firePropertyChange("txEspecie", oldValue, txEspecie);			}
			
			
			public Pessoa getTransportador() {
				return transportador;
			}
			public void setTransportador(Pessoa transportador) {
				Object oldValue = this.transportador;
				this.transportador = transportador;
		        changeSupport.firePropertyChange("transportador", oldValue, transportador);			}
				

			/**
			 * Same store-then-fire order as the other setters, under the property name
			 * itemNaturezaFornecedorTerceiro.
			 */
			public void setItemNaturezaFornecedorTerceiro(
					ItemNatureza itemNaturezaFornecedorTerceiro) {
				Object oldValue = this.itemNaturezaFornecedorTerceiro;
				this.itemNaturezaFornecedorTerceiro = itemNaturezaFornecedorTerceiro;
		        changeSupport.firePropertyChange("itemNaturezaFornecedorTerceiro", oldValue, itemNaturezaFornecedorTerceiro);			
		        }
			
			public ItemNatureza getItemNaturezaFornecedorTerceiro() {
				return itemNaturezaFornecedorTerceiro;
			}
			
			public void setNaturezaOperacaoFornecedorTerceiro(NaturezaOperacao naturezaOperacaoFornecedorTerceiro) {
				Object oldValue = this.naturezaOperacaoFornecedorTerceiro;
				this.naturezaOperacaoFornecedorTerceiro = naturezaOperacaoFornecedorTerceiro;
		        changeSupport.firePropertyChange("naturezaOperacaoFornecedorTerceiro", oldValue, naturezaOperacaoFornecedorTerceiro);			}
			
			public NaturezaOperacao getNaturezaOperacaoFornecedorTerceiro() {
				return naturezaOperacaoFornecedorTerceiro;
			}
			
			
			/**
			 * Returns false when no especie is set; otherwise the answer depends only on
			 * ModeloDocumento.isNFe for that especie's modeloDocumento, so two especies that share
			 * a model give the same result.
			 */
			public boolean isNFe() {
				EspecieNotaFiscal especieNotaFiscal = getEspecieNotaFiscal();
				// Guards the dereference below, so a record without an especie counts as not NF-e
				// instead of throwing.
				if (especieNotaFiscal == null) {
					return false;
				}
				return ModeloDocumento.isNFe(especieNotaFiscal.getModeloDocumento());
	        }
			
		
}
