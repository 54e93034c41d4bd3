/*
 * Holds one cash-flow entry: its document, type, planned, confirmed and paid dates and amounts,
 * its ContaFluxo, its company and person, and child lists of per-index values (ValorFluxoIdx) and
 * of movements. Scalar setters report old and new values to listeners through one shared
 * PropertyChangeSupport. The index lookup getValorFluxoIdx feeds the getVl*Idx accessors and
 * getVlTitulo. The MovimentoValorFluxo list is searched for the opening and the full-settlement
 * movements, while adiciona and subtrai keep vlPago moving with the movements added or removed.
 * Identity rests only on idValoresFluxo.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.financeiro.PrintableQuoteItf;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoValorFluxo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

import org.hibernate.Hibernate;
import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDate;

public class ValorFluxo implements Serializable, PrintableQuoteItf, CheckTableInterface{
	/**
	 * Selection flag required by CheckTableInterface. It is not part of equals, hashCode or
	 * toString.
	 */
	private String dmSelecionada;
	private Integer idValoresFluxo;
	private Pessoa pessoa;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private ContaFluxo contaFluxo;
	private String nrDocumento;
	private String dmTipoValorFluxo;
	private LocalDate dtEntrada;
	private LocalDate dtPrevisto;
	private LocalDate dtConfirmado;
	private LocalDate dtPago;
	private String txObservacao;
	private Double vlPrevisto;
	private Double vlConfirmado;
	private Double vlPago;
	private String dmSituacao;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmTipoMoeda;
	private Double vlIndEconomico;
	private String dmExtratoFichaSaldoPeriodo;
	/**
	 * Child list of per-index values. It stays null until it is set or until addValorFluxoIdx
	 * creates it, and every reader below checks for null before it loops.
	 */
	private List<ValorFluxoIdx> valoresFluxosIdx;
	private List<MovimentoValorFluxo> movimentosValoresFluxos;
	private List<MovimentoComissaoFluxo> movimentosComissoesFluxos;
	private List<QuebraPesoValorFluxo> quebrasPesosValoresFluxos;

	private LiquidacaoValorFluxo liquidacaoValorFluxo;

	/**
	 * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
	 * are equal and not null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ValorFluxo() {
	}

	public Integer getIdValoresFluxo() {
		return idValoresFluxo;
	}

	public void setIdValoresFluxo(Integer idValoresFluxo) {
		Integer oldValue = this.idValoresFluxo;
		this.idValoresFluxo = idValoresFluxo;
		changeSupport.firePropertyChange("idValoresFluxo", oldValue,
				idValoresFluxo);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	/**
	 * Stores the argument in pessoa and fires the event under the name "pessoa", whatever the
	 * parameter is called.
	 */
	public void setPessoa(Pessoa coPessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = coPessoa;
		changeSupport.firePropertyChange("pessoa", oldValue,
				coPessoa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public ContaFluxo getContaFluxo() {
		return contaFluxo;
	}

	public void setContaFluxo(ContaFluxo contaFluxo) {
		ContaFluxo oldValue = this.contaFluxo;
		this.contaFluxo = contaFluxo;
		changeSupport.firePropertyChange("contaFluxo", oldValue, contaFluxo);
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	/**
	 * The event is fired under "nrDocumento", matching the getter, not under the parameter name.
	 */
	public void setNrDocumento(String nrManifesto) {
		String oldValue = this.nrDocumento;
		this.nrDocumento = nrManifesto;
		changeSupport.firePropertyChange("nrDocumento", oldValue, nrManifesto);
	}

	public String getDmTipoValorFluxo() {
		return dmTipoValorFluxo;
	}

	public void setDmTipoValorFluxo(String dmTipoValorFluxo) {
		String oldValue = this.dmTipoValorFluxo;
		this.dmTipoValorFluxo = dmTipoValorFluxo;
		changeSupport.firePropertyChange("dmTipoValorFluxo", oldValue,
				dmTipoValorFluxo);
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		LocalDate oldValue = this.dtEntrada;
		this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
	}

	public LocalDate getDtPrevisto() {
		return dtPrevisto;
	}

	public void setDtPrevisto(LocalDate dtPrevisto) {
		LocalDate oldValue = this.dtPrevisto;
		this.dtPrevisto = dtPrevisto;
		changeSupport.firePropertyChange("dtPrevisto", oldValue, dtPrevisto);
	}

	public LocalDate getDtConfirmado() {
		return dtConfirmado;
	}

	public void setDtConfirmado(LocalDate dtConfirmado) {
		LocalDate oldValue = this.dtConfirmado;
		this.dtConfirmado = dtConfirmado;
		changeSupport
				.firePropertyChange("dtConfirmado", oldValue, dtConfirmado);
	}

	public LocalDate getDtPago() {
		return dtPago;
	}

	public void setDtPago(LocalDate dtPago) {
		LocalDate oldValue = this.dtPago;
		this.dtPago = dtPago;
		changeSupport.firePropertyChange("dtPago", oldValue, dtPago);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,
				txObservacao);
	}

	public Double getVlPrevisto() {
		return vlPrevisto;
	}

	public void setVlPrevisto(Double vlPrevisto) {
		Double oldValue = this.vlPrevisto;
		this.vlPrevisto = vlPrevisto;
		changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
	}

	public Double getVlConfirmado() {
		return vlConfirmado;
	}

	public void setVlConfirmado(Double vlConfirmado) {
		Double oldValue = this.vlConfirmado;
		this.vlConfirmado = vlConfirmado;
		changeSupport
				.firePropertyChange("vlConfirmado", oldValue, vlConfirmado);
	}

	public Double getVlPago() {
		return vlPago;
	}

	public void setVlPago(Double vlPago) {
		Double oldValue = this.vlPago;
		this.vlPago = vlPago;
		changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue,
				dmLancamentoEfetivado);
	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado",
				oldValue, usuaIdLancamentoEfetivado);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue,
				dmTipoMoeda);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue,
				vlIndEconomico);
	}
	
	/**
	 * Scans valoresFluxosIdx in list order and returns the first entry whose parametroIndexador's
	 * IndiceEconomico has the same idIndiceEconomico as the argument. Example: with entries for
	 * index ids 1 and 3, asking for id 3 returns the second entry. It returns null when the
	 * argument is null, when the list is null, or when nothing matches.
	 */
	public ValorFluxoIdx getValorFluxoIdx(IndiceEconomico indiceEconomico){
		
		if (indiceEconomico == null){
			return null;
		} else {
			if(valoresFluxosIdx != null){
				for (ValorFluxoIdx valorFluxoIdx : valoresFluxosIdx){
					// Compares ids rather than objects, so a different instance that stands for
					// the same index still matches.
					if (valorFluxoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico())){
						return valorFluxoIdx;
					}
				}
			}
		}
		
		return null;
	}
	
	public List<ValorFluxoIdx> getValoresFluxosIdx() {
		return valoresFluxosIdx;
	}

	/**
	 * Replaces the whole list and fires one event for the list reference. Items added to or
	 * removed from the list later fire nothing.
	 */
	public void setValoresFluxosIdx(List<ValorFluxoIdx> valoresFluxosIdx) {
		List<ValorFluxoIdx> oldValue = this.valoresFluxosIdx;
		this.valoresFluxosIdx = valoresFluxosIdx;
		changeSupport.firePropertyChange("valoresFluxosIdx", oldValue, valoresFluxosIdx);
	}
	
	public List<MovimentoValorFluxo> getMovimentosValoresFluxos() {
		return movimentosValoresFluxos;
	}

	public void setMovimentosValoresFluxos(List<MovimentoValorFluxo> movimentosValoresFluxos) {
		List<MovimentoValorFluxo> oldValue = this.movimentosValoresFluxos;
		this.movimentosValoresFluxos = movimentosValoresFluxos;
		changeSupport.firePropertyChange("movimentosValoresFluxos", oldValue, movimentosValoresFluxos);
	}
	
	public List<QuebraPesoValorFluxo> getQuebrasPesosValoresFluxos() {
		return quebrasPesosValoresFluxos;
	}

	public void setQuebrasPesosValoresFluxos(List<QuebraPesoValorFluxo> quebrasPesosValoresFluxos) {
		List<QuebraPesoValorFluxo> oldValue = this.quebrasPesosValoresFluxos;
		this.quebrasPesosValoresFluxos = quebrasPesosValoresFluxos;
		changeSupport.firePropertyChange("quebrasPesosValoresFluxos", oldValue, quebrasPesosValoresFluxos);
	}
	
	public List<MovimentoComissaoFluxo> getMovimentosComissoesFluxos() {
		return movimentosComissoesFluxos;
	}

	public void setMovimentosComissoesFluxos(List<MovimentoComissaoFluxo> movimentosComissoesFluxos) {
		List<MovimentoComissaoFluxo> oldValue = this.movimentosComissoesFluxos;
		this.movimentosComissoesFluxos = movimentosComissoesFluxos;
		changeSupport.firePropertyChange("movimentosComissoesFluxos", oldValue, movimentosComissoesFluxos);
	}
	
	/**
	 * Returns the planned amount of the entry for the given index, or null when the index is null
	 * or has no entry. The paid and confirmed variants below follow the same path.
	 */
	public Double getVlPrevistoIdx(IndiceEconomico indice) {
		if (indice == null) return null;
		
		ValorFluxoIdx indexador = getValorFluxoIdx(indice);
		return indexador == null ? null : indexador.getVlPrevisto();
	}
	
	public Double getVlPagoIdx(IndiceEconomico indice) {
		if (indice == null) return null;
		
		ValorFluxoIdx indexador = getValorFluxoIdx(indice);
		return indexador == null ? null : indexador.getVlPago();
	}

    public Double getVlConfirmadoIdx(IndiceEconomico indice) {
        if (indice == null) return null;
        
        ValorFluxoIdx indexador = getValorFluxoIdx(indice);
        return indexador == null ? null : indexador.getVlConfirmado();
    }	

	public String getDmExtratoFichaSaldoPeriodo() {
		return dmExtratoFichaSaldoPeriodo;
	}

	public void setDmExtratoFichaSaldoPeriodo(String dmExtratoFichaSaldoPeriodo) {
		String oldValue = this.dmExtratoFichaSaldoPeriodo;
		this.dmExtratoFichaSaldoPeriodo = dmExtratoFichaSaldoPeriodo;
		changeSupport.firePropertyChange("dmExtratoFichaSaldoPeriodo", oldValue, dmExtratoFichaSaldoPeriodo);
	}

	/**
	 * Uses only the class name and the id, in line with equals, so a change to any amount or to a
	 * child list leaves the hash as it was.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idValoresFluxo);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ValorFluxo))
			return false;
		ValorFluxo castedObj = (ValorFluxo) o;
		// An object with no id equals nothing but itself, so unsaved entries never merge in sets
		// or lists that rely on equals.
		if (this.idValoresFluxo == null || castedObj.getIdValoresFluxo() == null)
			return false;
		return this.idValoresFluxo
				.equals(castedObj.getIdValoresFluxo());
	}

	@Override
	public String toString() {
		// Lists the scalar fields only. Associations and child lists are left out, so building the
		// text reads none of them.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ValorFluxo:");
		buffer.append(" idValoresFluxo: ").append(this.idValoresFluxo);
		buffer.append(" nrDocumento: ").append(this.nrDocumento);
		buffer.append(" dmTipoValorFluxo: ").append(this.dmTipoValorFluxo);
		buffer.append(" dtEntrada: ").append(this.dtEntrada);
		buffer.append(" dtPrevisto: ").append(this.dtPrevisto);
		buffer.append(" vlPrevisto: ").append(this.vlPrevisto);
		buffer.append(" vlConfirmado: ").append(this.vlConfirmado);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Answers the due date required by PrintableQuoteItf with the planned date, dtPrevisto.
	 */
	@Override
	public LocalDate getDtVencimento() {
		return getDtPrevisto();
	}


	/**
	 * Searches the index list only when Hibernate reports the index as initialized and the list is
	 * a PersistentBag that has already been loaded. Otherwise it returns null without touching the
	 * list, so it never starts a lazy load. A plain ArrayList, such as the one addValorFluxoIdx
	 * creates, also yields null. With a null index the check passes, but getValorFluxoIdx then
	 * returns null.
	 */
	@Override
	public Double getVlTitulo(IndiceEconomico indiceEconomico) {
		if (Hibernate.isInitialized(indiceEconomico) == true &&  this.valoresFluxosIdx instanceof PersistentBag && ((PersistentBag)this.valoresFluxosIdx).wasInitialized()){
			ValorFluxoIdx valorFluxoIdx = getValorFluxoIdx(indiceEconomico);
			return valorFluxoIdx == null ? null : valorFluxoIdx.getVlPrevisto();
		}
		return null;
	}

	/**
	 * Writes the vlPago field directly instead of calling setVlPago, so no property change event
	 * is fired for this update.
	 */
	public void adiciona(MovimentoValorFluxo movimentoValorFluxo){
		// Treats a null vlPago as zero and rounds the sum to 2 decimals, like subtrai.
		this.vlPago = DecimalUtil.somar(vlPago, movimentoValorFluxo.getVlLancamento(), 2);
	}

	/**
	 * Reverses adiciona by the same movement amount with the same two-decimal argument. Like
	 * adiciona, it assigns the field directly and fires no event.
	 */
	public void subtrai(MovimentoValorFluxo movimentoValorFluxo){
		this.vlPago = DecimalUtil.subtrair(vlPago, movimentoValorFluxo.getVlLancamento(), 2);
	}

	@Override
	public String  getDmSelecionada(){
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada){
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue,
				dmSelecionada);
	}

	public void setLiquidacaoValorFluxo(LiquidacaoValorFluxo liquidacaoValorFluxo) {
		LiquidacaoValorFluxo oldValue = this.liquidacaoValorFluxo;
		this.liquidacaoValorFluxo = liquidacaoValorFluxo;
		changeSupport.firePropertyChange("liquidacaoValorFluxo", oldValue, liquidacaoValorFluxo);
	}

	public LiquidacaoValorFluxo getLiquidacaoValorFluxo() {
		return liquidacaoValorFluxo;
	}

	/**
	 * Returns the first movement, in list order, that eMovimentoDeAbertura marks as an opening and
	 * whose estornado flag is exactly "N". A null flag does not count as "N". It returns null when
	 * the list is null or nothing qualifies.
	 */
	public MovimentoValorFluxo movimentoAbertura() {
		if (movimentosValoresFluxos != null) {
			for (MovimentoValorFluxo movimentoValorFluxo : movimentosValoresFluxos) {
				if ((movimentoValorFluxo.eMovimentoDeAbertura()) && ("N".equals(movimentoValorFluxo.getDmLancamentoEstornado()))) {
					return movimentoValorFluxo;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the first movement that is not an opening, has an estornado flag of exactly "N" and
	 * whose vlLancamento equals vlPago. Example: with vlPago 150.0 and movements of 100.0 and
	 * 150.0, it returns the 150.0 one.
	 */
	public MovimentoValorFluxo getMovimentoLiquidacaoTotal() {
		if (movimentosValoresFluxos != null) {
			for (MovimentoValorFluxo movimentoValorFluxo : movimentosValoresFluxos) {
				if ((!movimentoValorFluxo.eMovimentoDeAbertura()) && ("N".equals(movimentoValorFluxo.getDmLancamentoEstornado()))) {
					// Double.equals compares exact values, so 150.0 and 150.00000001 do not match.
					// The rounding in adiciona and subtrai is what lets the sum and a single
					// movement line up.
					if ((getVlPago().equals(movimentoValorFluxo.getVlLancamento()))) {
						return movimentoValorFluxo;
					}					
				}
			}
		}

		return null;
	}

	/**
	 * Marked for JPA as not persisted. Its setter fires no property change event, unlike the
	 * persisted fields.
	 */
	@Transient
	private EventoFinanceiro eventoFinanceiro;

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		this.eventoFinanceiro = eventoFinanceiro;
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	
	/**
	 * Método auxiliar para incluir um novo indexador ValorFluxoIdx na lista de
	 * valores de indexadores.
	 * <p>
	 * 
	 * @param valorFluxoIdx
	 *            O novo valor.
	 */
	public void addValorFluxoIdx(ValorFluxoIdx valorFluxoIdx) {
		// Creates the list on first use, so a new ValorFluxo can receive entries before any list
		// has been set. No event is fired and duplicates are not checked.
		if (valoresFluxosIdx == null) {
			valoresFluxosIdx = new ArrayList<ValorFluxoIdx>();
		}

		// Sets the back-reference before the entry is added, so the child points to this
		// ValorFluxo as soon as it is in the list.
		valorFluxoIdx.setValorFluxo(this);
		valoresFluxosIdx.add(valorFluxoIdx);
	}
	
}// end class
