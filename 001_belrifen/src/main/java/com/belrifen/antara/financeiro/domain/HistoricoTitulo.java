package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.Comando;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe Base
 * 
 * Tabela : HistoricoTitulo
 * 
 */
public class HistoricoTitulo implements Serializable {

	private Integer idHistoricoTitulo;
	private Date dataStamp;

	private Portador portador;

	private Comando comando;

	private ContaFluxo contaFluxo;

	private TituloParcelaPagar tituloParcelaPagar;
	private TituloParcelaReceber tituloParcelaReceber;

	private TipoTituloEnum dmTipoTitulo;
	private LocalDate dtHistoricoTitulo;
	private String obsHistoricoTitulo;

	private String usuarioStamp;
	private EventoFinanceiro eventoFinanceiro;
	private LocalDate dtNovoVencimento;

	private PropertyChangeSupport changeSupport;

	public HistoricoTitulo() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtNovoVencimento() {
		return this.dtNovoVencimento;
	}

	public void setDtNovoVencimento(LocalDate dtNovoVencimento) {
		// Unlike the other setters this one fires no property change event, so bound listeners
		// never see a change to the new due date.
		this.dtNovoVencimento = dtNovoVencimento;
	}

	/** 
	 * Getter para o campo dtHistoricoTitulo
	 * 
	 * 
	 * @return dtHistoricoTitulo
	 */
	public LocalDate getDtHistoricoTitulo() {
		return this.dtHistoricoTitulo;
	}


	/**
	 * Setter para o campo dtHistoricoTitulo
	 * 
	 * 
	 * @param dtHistoricoTitulo
	 */
	public void setDtHistoricoTitulo(LocalDate dtHistoricoTitulo) {
		LocalDate oldValue = this.dtHistoricoTitulo;
		this.dtHistoricoTitulo = dtHistoricoTitulo;
		this.changeSupport.firePropertyChange("dtHistoricoTitulo", oldValue, dtHistoricoTitulo);
	}


	/** 
	 * Getter para o campo obsHistoricoTitulo
	 * 
	 * 
	 * @return obsHistoricoTitulo
	 */
	public String getObsHistoricoTitulo() {
		return this.obsHistoricoTitulo;
	}


	/**
	 * Setter para o campo obsHistoricoTitulo
	 * 
	 * 
	 * @param obsHistoricoTitulo
	 */
	public void setObsHistoricoTitulo(String obsHistoricoTitulo) {
		String oldValue = this.obsHistoricoTitulo;
		this.obsHistoricoTitulo = obsHistoricoTitulo;
		this.changeSupport.firePropertyChange("obsHistoricoTitulo", oldValue, obsHistoricoTitulo);
	}


	/** 
	 * Getter para o campo idHistoricoTitulo
	 * 
	 * Chave primária do tipo auto-incremento
	 *  
	 * @return idHistoricoTitulo
	 */
	public Integer getIdHistoricoTitulo() {
		return this.idHistoricoTitulo;
	}


	/**
	 * Setter para o campo idHistoricoTitulo
	 * 
	 * Chave primária do tipo auto-incremento
	 *  
	 * @param idHistoricoTitulo
	 */
	public void setIdHistoricoTitulo(Integer idHistoricoTitulo) {
		Integer oldValue = this.idHistoricoTitulo;
		this.idHistoricoTitulo = idHistoricoTitulo;
		this.changeSupport.firePropertyChange("idHistoricoTitulo", oldValue, idHistoricoTitulo);
	}


	/** 
	 * Getter para o campo dataStamp
	 * 
	 * Campo com data e hora utilizado para controle de alteração do Histórico Título
	 *  
	 * @return dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}


	/**
	 * Setter para o campo dataStamp
	 * 
	 * Campo com data e hora utilizado para controle de alteração do Histórico Título
	 *  
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	/** 
	 * Getter para o campo portador
	 * 
	 * 
	 * @return portador
	 */
	public Portador getPortador() {
		return this.portador;
	}


	/**
	 * Setter para o campo portador
	 * 
	 * 
	 * @param portador
	 */
	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		this.changeSupport.firePropertyChange("portador", oldValue, portador);
	}


	/** 
	 * Getter para o campo comando
	 * 
	 * 
	 * @return comando
	 */
	public Comando getComando() {
		return this.comando;
	}


	/**
	 * Setter para o campo comando
	 * 
	 * 
	 * @param comando
	 */
	public void setComando(Comando comando) {
		Comando oldValue = this.comando;
		this.comando = comando;
		this.changeSupport.firePropertyChange("comando", oldValue, comando);
	}


	/** 
	 * Getter para o campo contaFluxo
	 * 
	 * 
	 * @return contaFluxo
	 */
	public ContaFluxo getContaFluxo() {
		return this.contaFluxo;
	}


	/**
	 * Setter para o campo contaFluxo
	 * 
	 * 
	 * @param contaFluxo
	 */
	public void setContaFluxo(ContaFluxo contaFluxo) {
		ContaFluxo oldValue = this.contaFluxo;
		this.contaFluxo = contaFluxo;
		this.changeSupport.firePropertyChange("contaFluxo", oldValue, contaFluxo);
	}


	/** 
	 * Getter para o campo tituloParcelaPagar
	 * 
	 * 
	 * @return tituloParcelaPagar
	 */
	public TituloParcelaPagar getTituloParcelaPagar() {
		return this.tituloParcelaPagar;
	}


	/**
	 * Setter para o campo tituloParcelaPagar
	 * 
	 * 
	 * @param tituloParcelaPagar
	 */
	public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) {
		TituloParcelaPagar oldValue = this.tituloParcelaPagar;
		this.tituloParcelaPagar = tituloParcelaPagar;
		this.changeSupport.firePropertyChange("tituloParcelaPagar", oldValue, tituloParcelaPagar);
	}


	/** 
	 * Getter para o campo tituloParcelaReceber
	 * 
	 * 
	 * @return tituloParcelaReceber
	 */
	public TituloParcelaReceber getTituloParcelaReceber() {
		return this.tituloParcelaReceber;
	}


	/**
	 * Setter para o campo tituloParcelaReceber
	 * 
	 * 
	 * @param tituloParcelaReceber
	 */
	public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
		TituloParcelaReceber oldValue = this.tituloParcelaReceber;
		this.tituloParcelaReceber = tituloParcelaReceber;
		this.changeSupport.firePropertyChange("tituloParcelaReceber", oldValue, tituloParcelaReceber);
	}


	/** 
	 * Getter para o campo dmTipoTitulo
	 * 
	 * Utilizado para identificar se o Histórico é referente a um Título à Pagar
	 * ou à Receber
	 *  
	 * @return dmTipoTitulo
	 */
	public TipoTituloEnum getDmTipoTitulo() {
		return this.dmTipoTitulo;
	}


	/**
	 * Setter para o campo dmTipoTitulo
	 * 
	 * Utilizado para identificar se o Histórico é referente a um Título à Pagar
	 * ou à Receber
	 *  
	 * @param dmTipoTitulo
	 */
	public void setDmTipoTitulo(TipoTituloEnum dmTipoTitulo) {
		TipoTituloEnum oldValue = this.dmTipoTitulo;
		this.dmTipoTitulo = dmTipoTitulo;
		this.changeSupport.firePropertyChange("dmTipoTitulo", oldValue, dmTipoTitulo);
	}


	/** 
	 * Getter para o campo usuarioStamp
	 * 
	 * Identificação do usuário que realizou a operação
	 *  
	 * @return usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}


	/**
	 * Setter para o campo usuarioStamp
	 * 
	 * Identificação do usuário que realizou a operação
	 *  
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	/**
	 * Formatação de campos
	 */
	public String getPortadorFormat() {
		// Throws NullPointerException when no portador is set, unlike the comando and conta fluxo
		// formatters, which return an empty string.
		return this.getPortador().getCdPortador()+" - "+this.getPortador().getNmRazaoSocial();
	}

	public String getComandoFormat() {
		// Returns an empty string instead of null when there is no comando, so it can be shown
		// directly.
		return this.getComando() != null ? this.getComando().getCdComando() +" - "+this.getComando().getNmComando() : "";
	}

	public String getContaFluxoFormat() {
		// The account is shown by id, not by a code, followed by its name.
		return this.getContaFluxo() != null ?  this.getContaFluxo().getIdContaFluxo()+" - "+this.getContaFluxo().getNmContaFluxo() : "";
	}

	public String getNrTituloParcela() {
		// The type field decides which parcel is read; a PAGAR history with only a receivable
		// parcel set falls through and returns null.
		if (TipoTituloEnum.PAGAR.equals(this.getDmTipoTitulo()) && this.getTituloParcelaPagar() != null) {
			return this.getTituloParcelaPagar().getTituloPagar().getNrTituloFornecedor()+" - "+this.getTituloParcelaPagar().getNrParcela();
		} else if (TipoTituloEnum.RECEBER.equals(this.getDmTipoTitulo()) && this.getTituloParcelaReceber() != null){
			// The result is the title number and the parcel number joined by " - ".
			return this.getTituloParcelaReceber().getTituloReceber().getNrTituloReceber()+" - "+this.getTituloParcelaReceber().getNrParcela();
		} else {
			return null;
		}
	}

	public Integer getIdTitulo() {
		if (TipoTituloEnum.PAGAR.equals(this.getDmTipoTitulo()) && this.getTituloParcelaPagar() != null) {
			// Returns the parcel id, not the title id, despite the method name.
			return this.getTituloParcelaPagar().getIdTituloParcelaPagar();
		} else if (TipoTituloEnum.RECEBER.equals(this.getDmTipoTitulo()) && this.getTituloParcelaReceber() != null){
			return this.getTituloParcelaReceber().getIdTituloParcelaReceber();
		} else {
			return null;
		}
	}

	public String getPessoaFormatted() {
		if (TipoTituloEnum.PAGAR.equals(this.getDmTipoTitulo())) {
			// No null checks here: a PAGAR history without a payable parcel, title or supplier
			// throws NullPointerException.
			return DefaultMessages.get("FORNECEDOR")+": "+this.getTituloParcelaPagar().getTituloPagar().getFornecedor().toFormattedString();
		} else if (TipoTituloEnum.RECEBER.equals(this.getDmTipoTitulo())) {
			return DefaultMessages.get("CLIENTE")+": "+this.getTituloParcelaReceber().getTituloReceber().getCliente().toFormattedString();
		} else {
			// Null when the type is unset or matches neither constant.
			return null;
		}
	}

	public String getDtFormatted() {
		// Uses the default locale's short date style; a null date is handled by Joda's print as
		// the current date rather than failing.
		return DateTimeFormat.shortDate().print(this.getDtHistoricoTitulo());
	}

	public String getTipoTitulo() {
		// Throws NullPointerException when the title type is unset.
		return this.getDmTipoTitulo().toString();
	}

	public String getDtStampFormatted() {
		// Formats the stamp including the time through DateUtils with the given flags.
		return DateUtils.convertStringComHorario(this.getDataStamp(), true, false);
	}

	/**
	 * @param eventoFinanceiro the eventoFinanceiro to set
	 */
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	/**
	 * @return the eventoFinanceiro
	 */
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

}
