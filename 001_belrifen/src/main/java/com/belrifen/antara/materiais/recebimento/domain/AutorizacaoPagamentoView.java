package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Bean for one row of a payment authorization table; every setter except setDmSelecionada and
 * setIdNotaFornecedor fires a property change event named after its field.
 */
public class AutorizacaoPagamentoView implements Serializable, CheckTableInterface {

	private LocalDate dtVencimento;
	private LocalDate dtEmissao;
	private LocalDate dtRecebimento;
	/**
	 * Defaults to the date the instance is created, so a new row carries a processing date before
	 * any setter runs.
	 */
	private LocalDate dtProc = new LocalDate();
	/**
	 * Text and amount fields start as empty strings or zero rather than null, while codes, dates
	 * other than dtProc and the selection flag start as null.
	 */
	private String usuarioStamp = "";
	private Integer cdEmpresa;
	private String nmEmpresa = "";
	private Double vlDuplicata = 0D;
	private Double vlNota = 0D;
	private String txObservacao = "";
	private String nmFornecedor = "";
	private String cnpjCpfFornecedor = "";
	private String nrParcela = "";
	private String nrTitulo = "";
	private String nrNota = "";
	private Integer nrPedidoCompra;
	private String contaFluxo = "";
	private String dmSelecionada;
	private Integer cdFornecedor;
	private Integer idNotaFornecedor;
	private String txPedidoCompra;
	
	/**
	 * The listener list lives per instance; listeners registered on one row are never told of
	 * changes on another.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}

	/**
	 * Returns the dtVencimento.
	 * @return LocalDate
	 */
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	/**
	 * Set the dtVencimento.
	 * @param dtVencimento The dtVencimento to set
	 */
	public void setDtVencimento( LocalDate dtVencimento ) {
		// The old value is read before the assignment; PropertyChangeSupport sends no event when
		// old and new values are equal and both non-null.
		final Object oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange( "dtVencimento", oldValue, dtVencimento );
	}

	/**
	 * Returns the dtEmissao.
	 * @return LocalDate
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * Set the dtEmissao.
	 * @param dtEmissao The dtEmissao to set
	 */
	public void setDtEmissao( LocalDate dtEmissao ) {
		final Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange( "dtEmissao", oldValue, dtEmissao );
	}

	/**
	 * Returns the dtRecebimento.
	 * @return LocalDate
	 */
	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	/**
	 * Returns the dtRecebimento as a short date, or null when not set.
	 * @return String
	 */
	public String getDtRecebimentoFormatted() {
		// Returns null rather than an empty string when no receipt date is set, so callers must
		// check for null. The short style follows the default locale, which changes how the date
		// is printed.
		return (dtRecebimento != null ? DateTimeFormat.shortDate().print(dtRecebimento) : null);
	}

	/**
	 * Set the dtRecebimento.
	 * @param dtRecebimento The dtRecebimento to set
	 */
	public void setDtRecebimento( LocalDate dtRecebimento ) {
		final Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange( "dtRecebimento", oldValue, dtRecebimento );
	}

	/**
	 * Returns the dtProc.
	 * @return LocalDate
	 */
	public LocalDate getDtProc() {
		return dtProc;
	}

	/**
	 * Set the dtProc.
	 * @param dtProc The dtProc to set
	 */
	public void setDtProc( LocalDate dtProc ) {
		final Object oldValue = this.dtProc;
		this.dtProc = dtProc;
		changeSupport.firePropertyChange( "dtProc", oldValue, dtProc );
	}

	/**
	 * Returns the usuarioStamp.
	 * @return String
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Set the usuarioStamp.
	 * @param usuarioStamp The usuarioStamp to set
	 */
	public void setUsuarioStamp( String usuarioStamp ) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}
	
	/**
	 * Returns the cdEmpresa.
	 * @return Integer
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Set the cdEmpresa.
	 * @param cdEmpresa The cdEmpresa to set
	 */
	public void setCdEmpresa( Integer cdEmpresa ) {
		final Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange( "cdEmpresa", oldValue, cdEmpresa );
	}

	/**
	 * Returns the nmEmpresa.
	 * @return String
	 */
	public String getNmEmpresa() {
		return nmEmpresa;
	}

	/**
	 * Set the nmEmpresa.
	 * @param nmEmpresa The nmEmpresa to set
	 */
	public void setNmEmpresa( String nmEmpresa ) {
		final Object oldValue = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		changeSupport.firePropertyChange( "nmEmpresa", oldValue, nmEmpresa );
	}

	/**
	 * Returns the vlDuplicata.
	 * @return Double
	 */
	public Double getVlDuplicata() {
		return vlDuplicata;
	}

	/**
	 * Set the vlDuplicata.
	 * @param vlDuplicata The vlDuplicata to set
	 */
	public void setVlDuplicata( Double vlDuplicata ) {
		final Object oldValue = this.vlDuplicata;
		this.vlDuplicata = vlDuplicata;
		changeSupport.firePropertyChange( "vlDuplicata", oldValue, vlDuplicata );
	}

	/**
	 * Returns the vlNota.
	 * @return Double
	 */
	public Double getVlNota() {
		return vlNota;
	}

	/**
	 * Set the vlNota.
	 * @param vlNota The vlNota to set
	 */
	public void setVlNota( Double vlNota ) {
		final Object oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange( "vlNota", oldValue, vlNota );
	}

	/**
	 * Returns the txObservacao.
	 * @return String
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Set the txObservacao.
	 * @param txObservacao The txObservacao to set
	 */
	public void setTxObservacao( String txObservacao ) {
		final Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange( "txObservacao", oldValue, txObservacao );
	}

	/**
	 * Returns the nmFornecedor.
	 * @return String
	 */
	public String getNmFornecedor() {
		return nmFornecedor;
	}

	/**
	 * Set the nmFornecedor.
	 * @param nmFornecedor The nmFornecedor to set
	 */
	public void setNmFornecedor( String nmFornecedor ) {
		final Object oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange( "nmFornecedor", oldValue, nmFornecedor );
	}

	/**
	 * Returns the cnpjCpfFornecedor.
	 * @return String
	 */
	public String getCnpjCpfFornecedor() {
		return cnpjCpfFornecedor;
	}

	/**
	 * Set the cnpjCpfFornecedor.
	 * @param cnpjCpfFornecedor The cnpjCpfFornecedor to set
	 */
	public void setCnpjCpfFornecedor( String cnpjCpfFornecedor ) {
		final Object oldValue = this.cnpjCpfFornecedor;
		this.cnpjCpfFornecedor = cnpjCpfFornecedor;
		changeSupport.firePropertyChange( "cnpjCpfFornecedor", oldValue, cnpjCpfFornecedor );
	}

	/**
	 * Prefixes the document with its localized type label, then the formatted number. For example,
	 * a CPF value gives the CPF label, a colon and a space, then the number as CnpjCpfFormatter
	 * formats it.
	 */
	public String getCnpjCpfFornecedorFormatado(){
		try {
			StringBuilder result = new StringBuilder();
			
			// The two checks are independent, so a value that passes both gets both labels and a
			// value that passes neither gets only the formatted number.
			if ( CnpjCpfFormatter.isCPF(getCnpjCpfFornecedor())){ 
				result.append(DefaultMessages.get("CPF")).append(": ");
			}
		 	
			if ( CnpjCpfFormatter.isCNPJ(getCnpjCpfFornecedor())){ 
				result.append(DefaultMessages.get("CNPJ")).append(": ");	
			}
			
			result.append(CnpjCpfFormatter.format(getCnpjCpfFornecedor()));
			
			return result.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the nrParcela.
	 * @return String
	 */
	public String getNrParcela() {
		return nrParcela;
	}

	/**
	 * Set the nrParcela.
	 * @param nrParcela The nrParcela to set
	 */
	public void setNrParcela( String nrParcela ) {
		final Object oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange( "nrParcela", oldValue, nrParcela );
	}

	/**
	 * Returns the nrTitulo.
	 * @return String
	 */
	public String getNrTitulo() {
		return nrTitulo;
	}

	/**
	 * Set the nrTitulo.
	 * @param nrTitulo The nrTitulo to set
	 */
	public void setNrTitulo( String nrTitulo ) {
		final Object oldValue = this.nrTitulo;
		this.nrTitulo = nrTitulo;
		changeSupport.firePropertyChange( "nrTitulo", oldValue, nrTitulo );
	}

	/**
	 * Returns the nrNota.
	 * @return String
	 */
	public String getNrNota() {
		return nrNota;
	}

	/**
	 * Set the nrNota.
	 * @param nrNota The nrNota to set
	 */
	public void setNrNota( String nrNota ) {
		final Object oldValue = this.nrNota;
		this.nrNota = nrNota;
		changeSupport.firePropertyChange( "nrNota", oldValue, nrNota );
	}

	/**
	 * Returns the nrPedidoCompra.
	 * @return Integer
	 */
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	/**
	 * Set the nrPedidoCompra.
	 * @param nrPedidoCompra The nrPedidoCompra to set
	 */
	public void setNrPedidoCompra( Integer nrPedidoCompra ) {
		final Object oldValue = this.nrPedidoCompra;
		this.nrPedidoCompra = nrPedidoCompra;
		changeSupport.firePropertyChange( "nrPedidoCompra", oldValue, nrPedidoCompra );
	}

	/**
	 * Returns the contaFluxo.
	 * @return String
	 */
	public String getContaFluxo() {
		return contaFluxo;
	}

	/**
	 * Set the contaFluxo.
	 * @param contaFluxo The contaFluxo to set
	 */
	public void setContaFluxo( String contaFluxo ) {
		final Object oldValue = this.contaFluxo;
		this.contaFluxo = contaFluxo;
		changeSupport.firePropertyChange( "contaFluxo", oldValue, contaFluxo );
	}

	/**
	 * @param dmSelecionada The dmSelecionada to set.
	 */
	public void setDmSelecionada( String dmSelecionada ) {
		this.dmSelecionada = dmSelecionada;
	}

	/**
	 * @return Returns the dmSelecionada.
	 */
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	
	/**
	 * Returns the cdFornecedor.
	 * @return Integer
	 */
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	/**
	 * Set the cdFornecedor.
	 * @param cdFornecedor The cdFornecedor to set
	 */
	public void setCdFornecedor( Integer cdFornecedor ) {
		final Object oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange( "cdFornecedor", oldValue, cdFornecedor );
	}

	
	/**
	 * Returns the idNotaFornecedor.
	 * @return Integer
	 */
	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	/**
	 * Set the idNotaFornecedor.
	 * @param idNotaFornecedor The idNotaFornecedor to set
	 */
	public void setIdNotaFornecedor( Integer idNotaFornecedor ) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	
	/**
	 * Returns the txPedidoCompra.
	 * @return String
	 */
	public String getTxPedidoCompra() {
		return txPedidoCompra;
	}

	/**
	 * Set the txPedidoCompra.
	 * @param txPedidoCompra The txPedidoCompra to set
	 */
	public void setTxPedidoCompra( String txPedidoCompra ) {
		final Object oldValue = this.txPedidoCompra;
		this.txPedidoCompra = txPedidoCompra;
		changeSupport.firePropertyChange( "txPedidoCompra", oldValue, txPedidoCompra );
	}

	/**
	 * Only the exact uppercase string "S" counts as selected; null, lowercase or any other value
	 * reads as not selected.
	 */
	public boolean isSelected() {
		return "S".equals(dmSelecionada);
	}

}
