package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EventoFinanceiroSugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Classe Base
 * 
 * Tabela : EventoFinanceiro
 * 
 */
public class EventoFinanceiro implements Serializable {

	private Integer idEventoFinanceiro;

	/**
	 * The lookup filter on the code is limited to 5 characters.
	 */
	@LookupFilter(maxLenght=5)
	private String cdEventoFinanceiro;

	/**
	 * The lookup display of the name is limited to 50 characters.
	 */
	@LookupProperty(maxLenght=50)
	private String nmEventoFinanceiro;

	private String dmTipoMovimento;
	private String dmLancamentoDiarioAux;
	private String dmVariacaoCambial;
	private String dmSistema;
	private String dmEmissaoDiarioAuxiliar;
	private String dmMostraExtratoFicha;
	private SimNao dmObedeceEncerramentoFinanceiro;

	private LocalDate dtExportacao;
	private String dmSituacao;

	private ContaFluxo contaFluxoOrigem;
	private TipoOperacaoBanco tipoOperacaoBco;

	private Date dataStamp;
	private String usuarioStamp;

	private ContaFluxo contaFluxoDestino;

	private ConsideraComissao consideraComissao;
	private List<EventoFinanceiroSugestaoContabil> eventosSugestoesContabeis;

	private PropertyChangeSupport changeSupport;

	public EventoFinanceiro() {
		// Created in the constructor so every setter can fire events without a null check.
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/** 
	 * Getter para o campo dmTipoMovimento
	 * 
	 * Este campo armazena o Tipo do Movimento podendo ser (Despesa/ Receita)
	 *  
	 * @return dmTipoMovimento
	 */
	public String getDmTipoMovimento() {
		return this.dmTipoMovimento;
	}


	/**
	 * Setter para o campo dmTipoMovimento
	 * 
	 * Este campo armazena o Tipo do Movimento podendo ser (Despesa/ Receita)
	 *  
	 * @param dmTipoMovimento
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		String oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		// PropertyChangeSupport skips notification when old and new values are equal and non-null,
		// so listeners only hear real changes; every setter follows this pattern.
		this.changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}


	/** 
	 * Getter para o campo contaFluxoOrigem
	 * 
	 * 
	 * @return contaFluxoOrigem
	 */
	public ContaFluxo getContaFluxoOrigem() {
		return this.contaFluxoOrigem;
	}


	/**
	 * Setter para o campo contaFluxoOrigem
	 * 
	 * 
	 * @param contaFluxoOrigem
	 */
	public void setContaFluxoOrigem(ContaFluxo contaFluxoOrigem) {
		ContaFluxo oldValue = this.contaFluxoOrigem;
		this.contaFluxoOrigem = contaFluxoOrigem;
		this.changeSupport.firePropertyChange("contaFluxoOrigem", oldValue, contaFluxoOrigem);
	}


	/** 
	 * Getter para o campo dmLancamentoDiarioAux
	 * 
	 * Este campo armazena o código do Diário Auxiliar que aceita o Evento
	 *  
	 * @return dmLancamentoDiarioAux
	 */
	public String getDmLancamentoDiarioAux() {
		return this.dmLancamentoDiarioAux;
	}


	/**
	 * Setter para o campo dmLancamentoDiarioAux
	 * 
	 * Este campo armazena o código do Diário Auxiliar que aceita o Evento
	 *  
	 * @param dmLancamentoDiarioAux
	 */
	public void setDmLancamentoDiarioAux(String dmLancamentoDiarioAux) {
		String oldValue = this.dmLancamentoDiarioAux;
		this.dmLancamentoDiarioAux = dmLancamentoDiarioAux;
		this.changeSupport.firePropertyChange("dmLancamentoDiarioAux", oldValue, dmLancamentoDiarioAux);
	}


	/** 
	 * Getter para o campo tipoOperacaoBco
	 * 
	 * 
	 * @return tipoOperacaoBco
	 */
	public TipoOperacaoBanco getTipoOperacaoBco() {
		return this.tipoOperacaoBco;
	}


	/**
	 * Setter para o campo tipoOperacaoBco
	 * 
	 * 
	 * @param tipoOperacaoBco
	 */
	public void setTipoOperacaoBco(TipoOperacaoBanco tipoOperacaoBco) {
		TipoOperacaoBanco oldValue = this.tipoOperacaoBco;
		this.tipoOperacaoBco = tipoOperacaoBco;
		this.changeSupport.firePropertyChange("tipoOperacaoBco", oldValue, tipoOperacaoBco);
	}


	/** 
	 * Getter para o campo dataStamp
	 * 
	 * 
	 * @return dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}


	/**
	 * Setter para o campo dataStamp
	 * 
	 * 
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/** 
	 * Getter para o campo dmVariacaoCambial
	 * 
	 * Este campo armazena a informação se o Evento efetua Variação Cambial, e a
	 * origem desta variação
	 *  
	 * @return dmVariacaoCambial
	 */
	public String getDmVariacaoCambial() {
		return this.dmVariacaoCambial;
	}


	/**
	 * Setter para o campo dmVariacaoCambial
	 * 
	 * Este campo armazena a informação se o Evento efetua Variação Cambial, e a
	 * origem desta variação
	 *  
	 * @param dmVariacaoCambial
	 */
	public void setDmVariacaoCambial(String dmVariacaoCambial) {
		String oldValue = this.dmVariacaoCambial;
		this.dmVariacaoCambial = dmVariacaoCambial;
		this.changeSupport.firePropertyChange("dmVariacaoCambial", oldValue, dmVariacaoCambial);
	}


	/** 
	 * Getter para o campo dmSituacao
	 * 
	 * (A)Ativo, (I)Inativo
	 *  
	 * @return dmSituacao
	 */
	public String getDmSituacao() {
		return this.dmSituacao;
	}


	/**
	 * Setter para o campo dmSituacao
	 * 
	 * (A)Ativo, (I)Inativo
	 *  
	 * @param dmSituacao
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}


	/** 
	 * Getter para o campo dtExportacao
	 * 
	 * Este campo armazena a data de exportação do Evento Financeiro. Através deste
	 * campo pode-se identificar se as informações nele contidas, são pertinentes a
	 * exportação.
	 *  
	 * @return dtExportacao
	 */
	public LocalDate getDtExportacao() {
		return this.dtExportacao;
	}


	/**
	 * Setter para o campo dtExportacao
	 * 
	 * Este campo armazena a data de exportação do Evento Financeiro. Através deste
	 * campo pode-se identificar se as informações nele contidas, são pertinentes a
	 * exportação.
	 *  
	 * @param dtExportacao
	 */
	public void setDtExportacao(LocalDate dtExportacao) {
		LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		this.changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}


	/** 
	 * Getter para o campo contaFluxoDestino
	 * 
	 * 
	 * @return contaFluxoDestino
	 */
	public ContaFluxo getContaFluxoDestino() {
		return this.contaFluxoDestino;
	}


	/**
	 * Setter para o campo contaFluxoDestino
	 * 
	 * 
	 * @param contaFluxoDestino
	 */
	public void setContaFluxoDestino(ContaFluxo contaFluxoDestino) {
		ContaFluxo oldValue = this.contaFluxoDestino;
		this.contaFluxoDestino = contaFluxoDestino;
		this.changeSupport.firePropertyChange("contaFluxoDestino", oldValue, contaFluxoDestino);
	}


	/** 
	 * Getter para o campo dmSistema
	 * 
	 * O Campo Sistema Indica o Sistema ao qual o Evento Financeiro se Refere
	 * (Compras / Vendas / Geral)
	 * Se o Evento Estiver Marcado como Geral Vai Poder Ser Usado em Qualquer
	 * Sistema.
	 * 
	 * @return dmSistema
	 */
	public String getDmSistema() {
		return this.dmSistema;
	}


	/**
	 * Setter para o campo dmSistema
	 * 
	 * O Campo Sistema Indica o Sistema ao qual o Evento Financeiro se Refere
	 * (Compras / Vendas / Geral)
	 * Se o Evento Estiver Marcado como Geral Vai Poder Ser Usado em Qualquer
	 * Sistema.
	 * 
	 * @param dmSistema
	 */
	public void setDmSistema(String dmSistema) {
		String oldValue = this.dmSistema;
		this.dmSistema = dmSistema;
		this.changeSupport.firePropertyChange("dmSistema", oldValue, dmSistema);
	}


	/** 
	 * Getter para o campo nmEventoFinanceiro
	 * 
	 * Este campo armazena o nome do Evento Financeiro
	 *  
	 * @return nmEventoFinanceiro
	 */
	public String getNmEventoFinanceiro() {
		return this.nmEventoFinanceiro;
	}


	/**
	 * Setter para o campo nmEventoFinanceiro
	 * 
	 * Este campo armazena o nome do Evento Financeiro
	 *  
	 * @param nmEventoFinanceiro
	 */
	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		String oldValue = this.nmEventoFinanceiro;
		this.nmEventoFinanceiro = nmEventoFinanceiro;
		this.changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue, nmEventoFinanceiro);
	}


	/** 
	 * Getter para o campo usuarioStamp
	 * 
	 * 
	 * @return usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}


	/**
	 * Setter para o campo usuarioStamp
	 * 
	 * 
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/** 
	 * Getter para o campo dmEmissaoDiarioAuxiliar
	 * 
	 * Este campos indica a forma de Exibição como o valores financeiros serão
	 * emitidos no Diário Auxiliar (S)Sintético (U)Ultimo Analítico vinculado a
	 * Conta (A)Analítico
	 *  
	 * @return dmEmissaoDiarioAuxiliar
	 */
	public String getDmEmissaoDiarioAuxiliar() {
		return this.dmEmissaoDiarioAuxiliar;
	}


	/**
	 * Setter para o campo dmEmissaoDiarioAuxiliar
	 * 
	 * Este campos indica a forma de Exibição como o valores financeiros serão
	 * emitidos no Diário Auxiliar (S)Sintético (U)Ultimo Analítico vinculado a
	 * Conta (A)Analítico
	 *  
	 * @param dmEmissaoDiarioAuxiliar
	 */
	public void setDmEmissaoDiarioAuxiliar(String dmEmissaoDiarioAuxiliar) {
		String oldValue = this.dmEmissaoDiarioAuxiliar;
		this.dmEmissaoDiarioAuxiliar = dmEmissaoDiarioAuxiliar;
		this.changeSupport.firePropertyChange("dmEmissaoDiarioAuxiliar", oldValue, dmEmissaoDiarioAuxiliar);
	}


	/** 
	 * Getter para o campo dmMostraExtratoFicha
	 * 
	 * Indica se o Evento Financeiro sera mostrado no Extrato da Ficha de Movimento
	 * da Pessoa - (S)Sim (N)Não
	 *  
	 * @return dmMostraExtratoFicha
	 */
	public String getDmMostraExtratoFicha() {
		return this.dmMostraExtratoFicha;
	}


	/**
	 * Setter para o campo dmMostraExtratoFicha
	 * 
	 * Indica se o Evento Financeiro sera mostrado no Extrato da Ficha de Movimento
	 * da Pessoa - (S)Sim (N)Não
	 *  
	 * @param dmMostraExtratoFicha
	 */
	public void setDmMostraExtratoFicha(String dmMostraExtratoFicha) {
		String oldValue = this.dmMostraExtratoFicha;
		this.dmMostraExtratoFicha = dmMostraExtratoFicha;
		this.changeSupport.firePropertyChange("dmMostraExtratoFicha", oldValue, dmMostraExtratoFicha);
	}

	/** 
	 * Getter para o campo idEventoFinanceiro
	 * 
	 * Chave primária do tipo auto-incremento
	 *  
	 * @return idEventoFinanceiro
	 */
	public Integer getIdEventoFinanceiro() {
		return this.idEventoFinanceiro;
	}


	/**
	 * Setter para o campo idEventoFinanceiro
	 * 
	 * Chave primária do tipo auto-incremento
	 *  
	 * @param idEventoFinanceiro
	 */
	public void setIdEventoFinanceiro(Integer idEventoFinanceiro) {
		Integer oldValue = this.idEventoFinanceiro;
		this.idEventoFinanceiro = idEventoFinanceiro;
		this.changeSupport.firePropertyChange("idEventoFinanceiro", oldValue, idEventoFinanceiro);
	}


	/** 
	 * Getter para o campo cdEventoFinanceiro
	 * 
	 * 
	 * @return cdEventoFinanceiro
	 */
	public String getCdEventoFinanceiro() {
		return this.cdEventoFinanceiro;
	}


	/**
	 * Setter para o campo cdEventoFinanceiro
	 * 
	 * 
	 * @param cdEventoFinanceiro
	 */
	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		String oldValue = this.cdEventoFinanceiro;
		this.cdEventoFinanceiro = cdEventoFinanceiro;
		this.changeSupport.firePropertyChange("cdEventoFinanceiro", oldValue, cdEventoFinanceiro);
	}

	/** 
	 * Getter para o campo eventosSugestoesContabeis
	 * 
	 * 
	 * @return eventosSugestoesContabeis
	 */
	public List<EventoFinanceiroSugestaoContabil> getEventosSugestoesContabeis() {
		return this.eventosSugestoesContabeis;
	}


	/**
	 * Setter para o campo eventosSugestoesContabeis
	 * 
	 * 
	 * @param eventosContabil
	 */
	public void setEventosSugestoesContabeis(List<EventoFinanceiroSugestaoContabil> eventosContabil) {
		List<EventoFinanceiroSugestaoContabil> oldValue = this.eventosSugestoesContabeis;
		this.eventosSugestoesContabeis = eventosContabil;
		// The event fires only when the list reference changes, not when entries are added through
		// addEventoFinanceiroSugestaoContabil.
		this.changeSupport.firePropertyChange("eventosSugestoesContabeis", oldValue, eventosContabil);
	}

	/**
	 * addEventoFinanceiroSugestaoContabil
	 * 
	 * 
	 * @param eventoFinanceiroSugestaoContabil
	 */
	public void addEventoFinanceiroSugestaoContabil(EventoFinanceiroSugestaoContabil eventoFinanceiroSugestaoContabil) {
		// Creates the list lazily so adding works on a fresh instance; a list passed to the setter
		// is mutated in place rather than replaced.
		if (this.eventosSugestoesContabeis == null) {
			this.eventosSugestoesContabeis = new ArrayList<EventoFinanceiroSugestaoContabil>();
		}
		this.eventosSugestoesContabeis.add(eventoFinanceiroSugestaoContabil);
	}

	/**
	 * Obtem o evento da {@link SugestaoContabil}
	 *
	 * @param sugestaoContabil - sugestao para obter
	 * @return eventoFinanceiroSugestaoContabil
	 */
	public EventoFinanceiroSugestaoContabil getEventoFinanceiroSugestaoContabil(SugestaoContabil sugestaoContabil) {
		// Throws NullPointerException when the list was never set or added to, because the getter
		// returns the raw field; callers must ensure the list exists first.
		for (EventoFinanceiroSugestaoContabil eventoFinanceiroSugestaoContabil : getEventosSugestoesContabeis()) {
			// Compares with equals on the stored suggestion, so an entry whose
			// getSugestaoContabil() is null throws here; the first match in list order is
			// returned.
			if (eventoFinanceiroSugestaoContabil.getSugestaoContabil().equals(sugestaoContabil)) {
				return eventoFinanceiroSugestaoContabil;
			}
		}
		// Null means no entry references the given suggestion, including when the list is empty.
		return null;
	}

	/** 
	 * Getter para o campo dmObedeceEncerramentoFinanceiro
	 * 
	 * Se Igual o Sim o Evento Obedecera as Regras sobre o Encerramento Contabil,
	 * que impedem a gravacao ou alteracao de lancamentos contabeis/financeiros em
	 * dados de periodos encerrados. Se for Nao ocore este Evento poderao ser
	 * Criados Partidas em Datas Inferiores a Data Limite de Encerramento (imposta
	 * pelo Sistema).
	 *  
	 * @return dmObedeceEncerramentoFinanceiro
	 */
	public SimNao getDmObedeceEncerramentoFinanceiro() {
		return this.dmObedeceEncerramentoFinanceiro;
	}


	/**
	 * Setter para o campo dmObedeceEncerramentoFinanceiro
	 * 
	 * Se Igual o Sim o Evento Obedecera as Regras sobre o Encerramento Contabil,
	 * que impedem a gravacao ou alteracao de lancamentos contabeis/financeiros em
	 * dados de periodos encerrados. Se for Nao ocore este Evento poderao ser
	 * Criados Partidas em Datas Inferiores a Data Limite de Encerramento (imposta
	 * pelo Sistema).
	 *  
	 * @param dmObedeceEncerramentoFinanceiro
	 */
	public void setDmObedeceEncerramentoFinanceiro(SimNao dmObedeceEncerramentoFinanceiro) {
		// Declared as Object but behaves like the typed old values in the other setters;
		// notification is unaffected.
		Object oldValue = this.dmObedeceEncerramentoFinanceiro;
		this.dmObedeceEncerramentoFinanceiro = dmObedeceEncerramentoFinanceiro;
		this.changeSupport.firePropertyChange("dmObedeceEncerramentoFinanceiro", oldValue, dmObedeceEncerramentoFinanceiro);
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof EventoFinanceiro)) {
			return false;
		}
		EventoFinanceiro castedObj = (EventoFinanceiro) obj;
		// Two instances are equal only when both carry a non-null id with the same value; if
		// either id is null, equals is false even between different unsaved objects with identical
		// fields.
		if (this.idEventoFinanceiro != null && castedObj.getIdEventoFinanceiro() != null ) { 
			return this.idEventoFinanceiro.equals(castedObj.getIdEventoFinanceiro());
		}

		// Without ids only reference identity matches, checked above, so unsaved entities never
		// collide in sets or maps but also never match a persisted copy of themselves.
		return false;
	}


	@Override
	public int hashCode() {
		// The hash combines the class name with the id, so it changes when the id is assigned; an
		// instance put into a hash-based collection before persisting can no longer be found there
		// after setIdEventoFinanceiro.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idEventoFinanceiro);
	}


	/**
	 * Definicao default para mostrar os principais campos do evento.
	 */
	@Override
	public String toString() {
		// Only identification and classification fields are listed; accounts, bank operation type,
		// commission option and suggestions are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EventoFinanceiro:");
		buffer.append(" idEventoFinanceiro: ");
		buffer.append(this.idEventoFinanceiro);
		buffer.append(" cdEventoFinanceiro: ");
		buffer.append(this.cdEventoFinanceiro);
		buffer.append(" nmEventoFinanceiro: ");
		buffer.append(this.nmEventoFinanceiro);
		buffer.append(" dmLancamentoDiarioAux: ");
		buffer.append(this.dmLancamentoDiarioAux);
		buffer.append(" dmEmissaoDiarioAuxiliar: ");
		buffer.append(this.dmEmissaoDiarioAuxiliar);
		buffer.append(" dmSistema: ");
		buffer.append(this.dmSistema);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dmTipoMovimento: ");
		buffer.append(this.dmTipoMovimento);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmVariacaoCambial: ");
		buffer.append(this.dmVariacaoCambial);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Esta Propriedade Serve para permitir que os Créditos\ Débitos\ Descontos\ Acréscimos Que estão relacionados a este Evento Sejam Considerados no Cálculo de Valor do Título a Ser Pago\ Recebido
	 *
	 * @return consideraComissao
	 */
	public ConsideraComissao getConsideraComissao() {
		return consideraComissao;
	}

	public void setConsideraComissao(ConsideraComissao consideraComissao) {
		Object oldValue = this.consideraComissao;
		this.consideraComissao = consideraComissao;
		this.changeSupport.firePropertyChange("consideraComissao", oldValue, consideraComissao);
	}

	public boolean geraComissao() {
		// An unset commission option counts as not generating commission.
		if (this.consideraComissao == null) return false;

		// Every value except NAO generates commission, so a new constant added to
		// ConsideraComissao will count as generating commission by default.
		return ConsideraComissao.NAO != this.consideraComissao;	
	}

	public String toFormattedString() {
		// A null code or name prints as "null", for example "null - Name".
		return this.getCdEventoFinanceiro() + " - " + this.getNmEventoFinanceiro();
	}
}
