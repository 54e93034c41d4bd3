/*
 * Bean for one QuebraPesoEndosso tied to a QuebraPeso, holding nrNotaFiscalFornecedor with its
 * series and dates, quantities and amounts, payment settings and two child lists. Every setter
 * stores the value and then fires a change event through the shared changeSupport, and setVlPago
 * rounds to two decimals first. createQuebrasPesosParcelas builds QuebraPesoEndossoParcela entries
 * from Parcela objects once condicaoPagamento, eventoFinanceiro and vlPago are set.
 * getVlTotalParcela and isValidoValorParcela then check that those entries add up exactly to
 * vlPago. equals and hashCode rest on idQuebraPesoEndosso, while getHashCodeNota and
 * getHashCodeFluxo give separate hash values built from other fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Parcela;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class QuebraPesoEndosso implements Serializable {

	private Integer idQuebraPesoEndosso;
	private QuebraPeso quebraPeso;
	private Pessoa pessoaEndosso;
	private Pessoa pessoaFornecedor;

	private Produto produto;
	private TipoNota tipoNota;

	private NaturezaOperacao naturezaOperacao;
	private ItemNatureza itemNatureza;

	private String nrNotaFiscalFornecedor;
	private String nrSerieFornecedor;

	/**
	 * Joda LocalDate values with no time of day; both dates feed getHashCodeNota and
	 * getHashCodeFluxo.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtRecebimento;

	private Integer qtPele;
	private Double vlPeso;
	private Double vlPago;

	private EventoFinanceiro eventoFinanceiro;
	private CondicaoPagamento condicaoPagamento;
	private String dmTipoPagamento;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Both lists start null and readers must allow for that; only the parcela list is ever created
	 * inside this class, lazily by createQuebrasPesosParcelas.
	 */
	private List<QuebraPesoValorFluxo> quebrasPesosValoresFluxos;
	private List<QuebraPesoEndossoParcela> quebrasPesosEndossosParcelas;
	
	private EspecieNotaFiscal especieNotaFiscal;
	private String nrChaveNFe;
	
	public QuebraPesoEndosso() {
	}

	/**
	 * Folds number, series, TipoNota, both dates and Produto into a seed of 7 with a multiplier of
	 * 31, counting null fields as 0, so instances with the same values in these fields get the
	 * same result whatever their id. With all six fields null the result is 7 times 31 to the
	 * sixth power, 6212525767, which wraps to the int 1917558471.
	 */
	public int getHashCodeNota() {
		int hashCode = 7;
		hashCode = 31 * hashCode  + (nrNotaFiscalFornecedor == null ? 0 : nrNotaFiscalFornecedor.hashCode());
		hashCode = 31 * hashCode  + (nrSerieFornecedor == null ? 0 : nrSerieFornecedor.hashCode());
		hashCode = 31 * hashCode + (tipoNota == null ? 0 : tipoNota.hashCode());
		hashCode = 31 * hashCode + (dtEmissao == null ? 0 : dtEmissao.hashCode());
		hashCode = 31 * hashCode + (dtRecebimento == null ? 0 : dtRecebimento.hashCode());
		hashCode = 31 * hashCode + (produto == null ? 0 : produto.hashCode());
		return hashCode;
	}
	
	/**
	 * Same scheme over the two dates and the code of pessoaEndosso; pessoaFornecedor and the note
	 * fields are not part of it. With all three null the value is 7 times 29791, that is 208537. A
	 * set pessoaEndosso needs a non-null getCdPessoa(), since its hashCode is called directly.
	 */
	public int getHashCodeFluxo() {
		int hashCode = 7;
		hashCode = 31 * hashCode + (dtEmissao == null ? 0 : dtEmissao.hashCode());
		hashCode = 31 * hashCode + (dtRecebimento == null ? 0 : dtRecebimento.hashCode());
		hashCode = 31 * hashCode + (pessoaEndosso == null ? 0 : pessoaEndosso.getCdPessoa().hashCode());
		return hashCode;
	}
	
	/**
	 * Shared by every setter; although declared below the methods above, it is built when the
	 * instance is constructed, so listeners can be added right after new.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<QuebraPesoValorFluxo> getQuebrasPesosValoresFluxos() {
		return quebrasPesosValoresFluxos;
	}

	public void setQuebrasPesosValoresFluxos(
			List<QuebraPesoValorFluxo> quebrasPesosValoresFluxos) {
		// Replacing the list fires an event, but adding to or removing from the held list does
		// not; createQuebrasPesosParcelas adds entries this way without notifying.
		List<QuebraPesoValorFluxo> oldValue = this.quebrasPesosValoresFluxos;
		this.quebrasPesosValoresFluxos = quebrasPesosValoresFluxos;
		changeSupport.firePropertyChange("quebrasPesosValoresFluxos", oldValue,
				quebrasPesosValoresFluxos);
	}

	public Integer getIdQuebraPesoEndosso() {
		return this.idQuebraPesoEndosso;
	}

	public void setIdQuebraPesoEndosso(Integer idQuebraPesoEndosso) {
		Integer oldValue = this.idQuebraPesoEndosso;
		this.idQuebraPesoEndosso = idQuebraPesoEndosso;
		changeSupport.firePropertyChange("idQuebraPesoEndosso", oldValue,
				idQuebraPesoEndosso);
	}

	public QuebraPeso getQuebraPeso() {
		return this.quebraPeso;
	}

	public void setQuebraPeso(QuebraPeso quebraPeso) {
		QuebraPeso oldValue = this.quebraPeso;
		this.quebraPeso = quebraPeso;
		changeSupport.firePropertyChange("quebraPeso", oldValue, quebraPeso);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public TipoNota getTipoNota() {
		return this.tipoNota;
	}

	public void setTipoNota(TipoNota tipoNota) {
		TipoNota oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return this.naturezaOperacao;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue,
				naturezaOperacao);
	}

	public ItemNatureza getItemNatureza() {
		return this.itemNatureza;
	}

	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
	}

	public Integer getQtPele() {
		return qtPele;
	}

	public void setQtPele(Integer qtPele) {
		Integer oldValue = this.qtPele;
		this.qtPele = qtPele;
		changeSupport.firePropertyChange("qtPele", oldValue, qtPele);
	}

	public Double getVlPago() {
		return vlPago;
	}

	/**
	 * Rounding happens before the assignment, so the stored value and the new value in the event
	 * both have two decimals, while oldValue is the previously stored figure. isValidoValorParcela
	 * depends on this, because it compares vlPago exactly with a total rounded by the same call.
	 */
	public void setVlPago(Double vlPago) {
		Double oldValue = this.vlPago;
		
		if (vlPago != null) {
			vlPago = DecimalUtil.roundDouble(vlPago, 2);
		}
		
		this.vlPago = vlPago;
		changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
	}
	
	public Double getVlPeso() {
		return vlPeso;
	}

	public void setVlPeso(Double vlPeso) {
		Double oldValue = this.vlPeso;
		this.vlPeso = vlPeso;
		changeSupport.firePropertyChange("vlPeso", oldValue, vlPeso);
	}

	public Pessoa getPessoaEndosso() {
		return pessoaEndosso;
	}

	public void setPessoaEndosso(Pessoa pessoaEndosso) {
		Pessoa oldValue = this.pessoaEndosso;
		this.pessoaEndosso = pessoaEndosso;
		changeSupport.firePropertyChange("pessoaEndosso", oldValue,
				pessoaEndosso);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue,
				pessoaFornecedor);
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		String oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
		changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue,
				nrNotaFiscalFornecedor);
	}

	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}

	public void setNrSerieFornecedor(String nrSerieFornecedor) {
		String oldValue = this.nrSerieFornecedor;
		this.nrSerieFornecedor = nrSerieFornecedor;
		changeSupport.firePropertyChange("nrSerieFornecedor", oldValue,
				nrSerieFornecedor);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		LocalDate oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue,
				dtRecebimento);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro; 
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue,
				eventoFinanceiro);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return this.condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		CondicaoPagamento oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue,
				condicaoPagamento);
	}

	public String getDmTipoPagamento() {
		return this.dmTipoPagamento;
	}

	public void setDmTipoPagamento(String dmTipoPagamento) {
		String oldValue = this.dmTipoPagamento;
		this.dmTipoPagamento = dmTipoPagamento;
		changeSupport.firePropertyChange("dmTipoPagamento", oldValue,
				dmTipoPagamento);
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

	/**
	 * Hash uses only the class name and id, so it changes when the id is assigned; keep instances
	 * out of hash-based collections until then if they must be found again.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idQuebraPesoEndosso);
	}

	/**
	 * Apart from the same reference, instances are equal only when both ids are non-null and
	 * equal, so instances with null ids never match each other even with identical fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof QuebraPesoEndosso))
			return false;
		QuebraPesoEndosso castedObj = (QuebraPesoEndosso) o;
		if (idQuebraPesoEndosso != null
				&& castedObj.getIdQuebraPesoEndosso() != null) {
			return idQuebraPesoEndosso.equals(
					castedObj.getIdQuebraPesoEndosso());
		}
		return false;
	}

	/**
	 * Lists the note data, quantities, amounts and stamps; associated objects and both child lists
	 * are left out.
	 */
	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("QuebraPesoEndosso:");
		buffer.append(" idQuebraPesoEndosso:");
		buffer.append(this.idQuebraPesoEndosso);

		buffer.append(" nrNotaFiscalFornecedor: ");
		buffer.append(nrNotaFiscalFornecedor);

		buffer.append(" nrSerieFornecedor: ");
		buffer.append(nrSerieFornecedor);

		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);

		buffer.append(" dtRecebimento: ");
		buffer.append(dtRecebimento);

		buffer.append(" qtPeles: ");
		buffer.append(qtPele);

		buffer.append(" vlPeso: ");
		buffer.append(vlPeso);
		buffer.append(" vlPago: ");
		buffer.append(vlPago);

		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public List<QuebraPesoEndossoParcela> getQuebrasPesosEndossosParcelas() {
		return quebrasPesosEndossosParcelas;
	}

	public void setQuebrasPesosEndossosParcelas(
			List<QuebraPesoEndossoParcela> quebrasPesosEndossosParcelas) {
		List<QuebraPesoEndossoParcela> oldValue = this.quebrasPesosEndossosParcelas;
		this.quebrasPesosEndossosParcelas = quebrasPesosEndossosParcelas;
		changeSupport.firePropertyChange("quebrasPesosEndossosParcelas", oldValue,
				quebrasPesosEndossosParcelas);
	}

	public EspecieNotaFiscal getEspecieNotaFiscal() {
		return especieNotaFiscal;
	}

	public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
		EspecieNotaFiscal oldValue = this.especieNotaFiscal;
		this.especieNotaFiscal = especieNotaFiscal;
		changeSupport.firePropertyChange("especieNotaFiscal", oldValue,
				especieNotaFiscal);
	}

	public String getNrChaveNFe() {
		return nrChaveNFe;
	}

	public void setNrChaveNFe(String nrChaveNFe) {
		String oldValue = this.nrChaveNFe;
		this.nrChaveNFe = nrChaveNFe;
		changeSupport.firePropertyChange("nrChaveNFe", oldValue,
				nrChaveNFe);
	}
	
	/**
	 * Does nothing unless condicaoPagamento, eventoFinanceiro, vlPago and parcelas are all
	 * non-null, so these must be set before the call. One entry per Parcela is built by
	 * QuebraPesoEndossoParcela.createParcela with this instance as owner and then appended.
	 * Existing entries are kept, so two calls with two Parcela each leave four entries.
	 */
	public void createQuebrasPesosParcelas(List<Parcela> parcelas) {
		if (getCondicaoPagamento() != null && getEventoFinanceiro() != null
				&& getVlPago() != null && parcelas != null) {
			// The list is created through the setter, which fires a change event; it is then
			// filled in place with no further events.
			if (getQuebrasPesosEndossosParcelas() == null) {
				setQuebrasPesosEndossosParcelas(new ArrayList<QuebraPesoEndossoParcela>());
			}
			
			for(Parcela parcela : parcelas) {
				QuebraPesoEndossoParcela quebraPesoEndossoParcela = QuebraPesoEndossoParcela.createParcela(this, parcela);
				this.getQuebrasPesosEndossosParcelas().add(quebraPesoEndossoParcela);
			}
		}
	}

	
	/**
	 * Sums vlTitulo over all parcela entries, giving 0.0 when the list is null or empty. The sum
	 * is rounded to two decimals so that leftover floating-point error from repeated addition does
	 * not break the exact comparison in isValidoValorParcela.
	 */
	public Double getVlTotalParcela() {
		double vlTotal = 0;
		if (this.getQuebrasPesosEndossosParcelas() != null) {
			for (QuebraPesoEndossoParcela quebraPesoEndossoParcela : this.getQuebrasPesosEndossosParcelas()) {
				vlTotal += quebraPesoEndossoParcela.getVlTitulo();
			}
		}
		
		return DecimalUtil.roundDouble(vlTotal, 2);
	}
	
	/**
	 * Needs vlPago to be non-null, since it is unboxed. The comparison is exact, so parcelas
	 * totalling 99.99 against a vlPago of 100.00 return false, and a null or empty list is valid
	 * only when vlPago is zero.
	 */
	public boolean isValidoValorParcela() {
		if (this.getVlPago().doubleValue() != getVlTotalParcela().doubleValue()) {
			return false;
		}
		return true;
	}
}
