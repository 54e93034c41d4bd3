/*
 * Holds one line item of an entry in the fiscal book. It carries tax bases, rates and amounts for
 * ICMS, IPI, PIS, COFINS, ICMS substitution and interstate ICMS sharing, with links to the
 * product, the nature item, the accounting account and the owning entry. Every setter reads the
 * prior value first and then broadcasts a bound-property event through one shared
 * PropertyChangeSupport. Six setters also keep a one-step-back copy of the value, which the
 * getOld* methods expose. Several derived getters reach through notaEntradaEscrita to the supplier
 * invoice and its fiscal invoice, so those links must be set before they are called, and identity
 * rests on idItemEntradaEscrita alone.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class ItemEntradaEscrita implements Serializable {
	
	/**
	 * Sole key for equals and hashCode; while it is null the item equals only itself.
	 */
	private Integer idItemEntradaEscrita;
	private String nrNotaFiscalFornecedor;
	private String nrSerieFornecedor;
	private Pessoa pessoa;
	/**
	 * Sequence number that ties this item to the supplier invoice item and to the fiscal invoice
	 * item carrying the same sequence; getItemNotaFornecedor and getItemNotaFiscal both match on
	 * it.
	 */
	private Integer sqItemEntradaEscrita;
	private Tributacao tributacao;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	private ClassificacaoFiscal classificacaoFiscal;
	private String txObservacao;
	private Double vlBaseIcms;
	private Double vlBaseIpi;
	private Double vlIcms;
	private Double vlIpi;
	private String nrNcm;
	private Double qtItemNota;
	private Double vlContabil;
	private String dmOrigemProduto;
	private String dmTransfIcms;
	/**
	 * Only the exact code "1" makes the ICMS base and amount count as taxed in
	 * getVlBaseIcmsTributado and getVlIcmsTributado; any other value, null included, makes both
	 * read as 0.
	 */
	private String dmIcms;
	private String dmIcmsReduzido;
	private String dmIpi;
	private Double peIcms;
	private Double peIpi;
	private Double peReducaoIcms;
	private Double vlDiferencaAliquota;
	private String nmClassificacaoFiscal;
	private String nrAidf;
	private Double peDiferencaAliquota;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private String dmValorFiscal;
	private Double peIcmsSubstituicao;
	private Double vlBaseIcmsSubstituicao;
	private Double vlIcmsSubstituicao;
	private Empresa empresa;
	/**
	 * Supplies the rate, deferral percentage and IPI flags read by getPeIcmsSped,
	 * possuiIcmsDiferimento and isIPIDestacado, so those methods need it set.
	 */
	private ItemNatureza itemNatureza;
	private ContaContabil contaContabil;
	/**
	 * Owning entry and the only path to the supplier invoice; getItemNotaFornecedor,
	 * getItemNotaFiscal, getPeIcmsSped and getTextoGeralNota dereference it without a null check.
	 */
	private NotaEntradaEscrita notaEntradaEscrita;
	/**
	 * Previous values captured by setDmIcms, setDmIpi, setItemNatureza, setDmValorFiscal,
	 * setVlIcms and setVlIpi. Each stays null until its setter replaces a non-null value, and
	 * until then the matching getOld* accessor reports the current value instead.
	 */
	private String oldDmIcms;
	private String oldDmIpi;
	private ItemNatureza oldItemNatureza;
	private String oldDmValorFiscal;
	private Double oldVlIcms;
	private Double oldVlIpi;

	private SituacaoTributariaPis situacaoTributariaPis;
	private Double vlPis;
	private Double vlBasePis;
	private Double pePis;

	private SituacaoTributariaCofins situacaoTributariaCofins;
	private Double vlCofins;
	private Double vlBaseCofins;
	private Double peCofins;
	
	/**
	 * Optional gross value; getVlMercadoriaBrutoSped prefers it and falls back to vlContabil when
	 * it is null.
	 */
	private Double	vlBruto;
	private Double pFCPUFDest;
	private Double vFCPUFDest;
	private Double pICMSUFDest;
	private Double vICMSUFDest;
	private Double pICMSInter;
	private Double vICMSUFRemet;	
	
	/**
	 * Single event source for all setters, with this item as the source object. The standard
	 * PropertyChangeSupport serializes only listeners that are themselves serializable, so other
	 * listeners are lost on a serialization round trip and must be added again.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * A listener added here receives an event from every setter. PropertyChangeSupport does not
	 * fire when the old and new values are equal and non-null, so setting the same value again
	 * notifies nobody.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removing a listener that was never registered leaves the support unchanged.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdItemEntradaEscrita() {
		return idItemEntradaEscrita;
	}

	public void setIdItemEntradaEscrita(Integer idItemEntradaEscrita) {
		// The old value is read before the assignment so the event can carry both sides; every
		// setter below follows this order.
		Integer oldValue = this.idItemEntradaEscrita;
		this.idItemEntradaEscrita = idItemEntradaEscrita;
		changeSupport.firePropertyChange("idItemEntradaEscrita", oldValue, idItemEntradaEscrita);
	}
	
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		String oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
		changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
	}
	
	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}

	public void setNrSerieFornecedor(String nrSerieFornecedor) {
		String oldValue = this.nrSerieFornecedor;
		this.nrSerieFornecedor = nrSerieFornecedor;
		changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
	}
	
	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}
	
	public Integer getSqItemEntradaEscrita() {
		return sqItemEntradaEscrita;
	}

	public void setSqItemEntradaEscrita(Integer sqItemEntradaEscrita) {
		Integer oldValue = this.sqItemEntradaEscrita;
		this.sqItemEntradaEscrita = sqItemEntradaEscrita;
		changeSupport.firePropertyChange("sqItemEntradaEscrita", oldValue, sqItemEntradaEscrita);
	}

	public Tributacao getTributacao() {
		return tributacao;
	}

	public void setTributacao(Tributacao tributacao) {
		Tributacao oldValue = this.tributacao;
		this.tributacao = tributacao;
		changeSupport.firePropertyChange("tributacao", oldValue, tributacao);
	}
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public ClassificacaoFiscal getClassificacaoFiscal() {
		return classificacaoFiscal;
	}

	public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
		ClassificacaoFiscal oldValue = this.classificacaoFiscal;
		this.classificacaoFiscal = classificacaoFiscal;
		changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
	}
	
	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	public Double getVlBaseIcms() {
		return vlBaseIcms;
	}
	
	/**
	 * Returns the ICMS base only when dmIcms is "1" and 0 for any other code, so callers can sum
	 * it without checking the flag. Example: dmIcms "1" with base 500.00 gives 500.00, while
	 * dmIcms "2" gives 0.
	 */
	public Double getVlBaseIcmsTributado() {
		if("1".equals(getDmIcms())) {
			return getVlBaseIcms();
		}
		
		return 0d;
	}

	public void setVlBaseIcms(Double vlBaseIcms) {
		Double oldValue = this.vlBaseIcms;
		this.vlBaseIcms = vlBaseIcms;
		changeSupport.firePropertyChange("vlBaseIcms", oldValue, vlBaseIcms);
	}
	
	public Double getVlBaseIpi() {
		return vlBaseIpi;
	}

	public void setVlBaseIpi(Double vlBaseIpi) {
		Double oldValue = this.vlBaseIpi;
		this.vlBaseIpi = vlBaseIpi;
		changeSupport.firePropertyChange("vlBaseIpi", oldValue, vlBaseIpi);
	}
	
	/**
	 * Applies the same dmIcms gate as getVlBaseIcmsTributado to the ICMS amount. Example: amount
	 * 90.00 gives 90.00 under code "1" and 0 otherwise.
	 */
	public Double getVlIcmsTributado() {
		if("1".equals(getDmIcms())) {
			return getVlIcms();
		}
		
		return 0d;
	}
	
	public Double getVlIcms() {
		return vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		Double oldValue = this.vlIcms;
		// Only one step of history is kept. Setting 10 and then 12 leaves oldVlIcms at 10, but a
		// further call with 12 overwrites it with 12, so a caller comparing old and current must
		// read getOldVlIcms before the next set.
		this.oldVlIcms = oldValue;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}
	
	public Double getVlIpi() {
		return vlIpi;
	}

	public void setVlIpi(Double vlIpi) {
		Double oldValue = this.vlIpi;
		// Keeps the same one-step history as setVlIcms, for the IPI amount.
		this.oldVlIpi = oldValue;
		this.vlIpi = vlIpi;
		changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
	}
	
	public String getNrNcm() {
		return nrNcm;
	}

	public void setNrNcm(String nrNcm) {
		String oldValue = this.nrNcm;
		this.nrNcm = nrNcm;
		changeSupport.firePropertyChange("nrNcm", oldValue, nrNcm);
	}
	
	public Double getQtItemNota() {
		return qtItemNota;
	}

	public void setQtItemNota(Double qtItemNota) {
		Double oldValue = this.qtItemNota;
		this.qtItemNota = qtItemNota;
		changeSupport.firePropertyChange("qtItemNota", oldValue, qtItemNota);
	}
	
	public Double getVlContabil() {
		return vlContabil;
	}

	public void setVlContabil(Double vlContabil) {
		Double oldValue = this.vlContabil;
		this.vlContabil = vlContabil;
		changeSupport.firePropertyChange("vlContabil", oldValue, vlContabil);
	}
	
	public String getDmOrigemProduto() {
		return dmOrigemProduto;
	}

	public void setDmOrigemProduto(String dmOrigemProduto) {
		String oldValue = this.dmOrigemProduto;
		this.dmOrigemProduto = dmOrigemProduto;
		changeSupport.firePropertyChange("dmOrigemProduto", oldValue, dmOrigemProduto);
	}
	
	public String getDmTransfIcms() {
		return dmTransfIcms;
	}

	public void setDmTransfIcms(String dmTransfIcms) {
		String oldValue = this.dmTransfIcms;
		this.dmTransfIcms = dmTransfIcms;
		changeSupport.firePropertyChange("dmTransfIcms", oldValue, dmTransfIcms);
	}
	
	public String getDmIcms() {
		return dmIcms;
	}

	public void setDmIcms(String dmIcms) {
		String oldValue = this.dmIcms;
		// Captures the prior ICMS code for getOldDmIcms; each call overwrites it, as in setVlIcms.
		this.oldDmIcms = oldValue;
		this.dmIcms = dmIcms;
		changeSupport.firePropertyChange("dmIcms", oldValue, dmIcms);
	}
	
	public String getDmIcmsReduzido() {
		return dmIcmsReduzido;
	}

	public void setDmIcmsReduzido(String dmIcmsReduzido) {
		String oldValue = this.dmIcmsReduzido;
		this.dmIcmsReduzido = dmIcmsReduzido;
		changeSupport.firePropertyChange("dmIcmsReduzido", oldValue, dmIcmsReduzido);
	}
	
	public String getDmIpi() {
		return dmIpi;
	}

	public void setDmIpi(String dmIpi) {
		String oldValue = this.dmIpi;
		// Captures the prior IPI code for getOldDmIpi, one step back only.
		this.oldDmIpi = oldValue;
		this.dmIpi = dmIpi;
		changeSupport.firePropertyChange("dmIpi", oldValue, dmIpi);
	}
	
	public Double getPeIcms() {
		return peIcms;
	}

	public void setPeIcms(Double peIcms) {
		Double oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}
	
	public Double getPeIpi() {
		return peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Double oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}
	
	public Double getPeReducaoIcms() {
		return peReducaoIcms;
	}

	public void setPeReducaoIcms(Double peReducaoIcms) {
		Double oldValue = this.peReducaoIcms;
		this.peReducaoIcms = peReducaoIcms;
		changeSupport.firePropertyChange("peReducaoIcms", oldValue, peReducaoIcms);
	}
	
	public Double getVlDiferencaAliquota() {
		return vlDiferencaAliquota;
	}

	public void setVlDiferencaAliquota(Double vlDiferencaAliquota) {
		Double oldValue = this.vlDiferencaAliquota;
		this.vlDiferencaAliquota = vlDiferencaAliquota;
		changeSupport.firePropertyChange("vlDiferencaAliquota", oldValue, vlDiferencaAliquota);
	}
	
	public String getNmClassificacaoFiscal() {
		return nmClassificacaoFiscal;
	}

	public void setNmClassificacaoFiscal(String nmClassificacaoFiscal) {
		String oldValue = this.nmClassificacaoFiscal;
		this.nmClassificacaoFiscal = nmClassificacaoFiscal;
		changeSupport.firePropertyChange("nmClassificacaoFiscal", oldValue, nmClassificacaoFiscal);
	}
	
	public String getNrAidf() {
		return nrAidf;
	}

	public void setNrAidf(String nrAidf) {
		String oldValue = this.nrAidf;
		this.nrAidf = nrAidf;
		changeSupport.firePropertyChange("nrAidf", oldValue, nrAidf);
	}
	
	public Double getPeDiferencaAliquota() {
		return peDiferencaAliquota;
	}

	public void setPeDiferencaAliquota(Double peDiferencaAliquota) {
		Double oldValue = this.peDiferencaAliquota;
		this.peDiferencaAliquota = peDiferencaAliquota;
		changeSupport.firePropertyChange("peDiferencaAliquota", oldValue, peDiferencaAliquota);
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
	
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}
	
	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}
	
	public String getDmValorFiscal() {
		return dmValorFiscal;
	}

	public void setDmValorFiscal(String dmValorFiscal) {
		String oldValue = this.dmValorFiscal;
		// Captures the prior fiscal-value code for getOldDmValorFiscal, one step back only.
		this.oldDmValorFiscal = oldValue;
		this.dmValorFiscal = dmValorFiscal;
		changeSupport.firePropertyChange("dmValorFiscal", oldValue, dmValorFiscal);
	}
	
	public Double getPeIcmsSubstituicao() {
		return peIcmsSubstituicao;
	}

	public void setPeIcmsSubstituicao(Double peIcmsSubstituicao) {
		Double oldValue = this.peIcmsSubstituicao;
		this.peIcmsSubstituicao = peIcmsSubstituicao;
		changeSupport.firePropertyChange("peIcmsSubstituicao", oldValue, peIcmsSubstituicao);
	}
	
	public Double getVlBaseIcmsSubstituicao() {
		return vlBaseIcmsSubstituicao;
	}

	public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao) {
		Double oldValue = this.vlBaseIcmsSubstituicao;
		this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
		changeSupport.firePropertyChange("vlBaseIcmsSubstituicao", oldValue, vlBaseIcmsSubstituicao);
	}
	
	public Double getVlIcmsSubstituicao() {
		return vlIcmsSubstituicao;
	}

	public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao) {
		Double oldValue = this.vlIcmsSubstituicao;
		this.vlIcmsSubstituicao = vlIcmsSubstituicao;
		changeSupport.firePropertyChange("vlIcmsSubstituicao", oldValue, vlIcmsSubstituicao);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}

	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		// Captures the prior nature item for getOldItemNatureza. A second assignment loses the
		// first one, so a caller must read the old value before setting again.
		this.oldItemNatureza = oldValue;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
	}
	
	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(ContaContabil conta) {
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = conta;
		changeSupport.firePropertyChange("contaContabil", oldValue, conta);
	}
		
	@Override
	public int hashCode() {
          // The hash combines the runtime class name with the id, in line with equals, which also
          // compares only the id. Because the id has a setter, it should be assigned before the
          // item is placed in a hash-based set or map; changing it afterwards moves the item to a
          // different hash.
          return BeanUtils.calculateHashcode(this.getClass().getName(), idItemEntradaEscrita);
     }
	
	public NotaEntradaEscrita getNotaEntradaEscrita() {
		return notaEntradaEscrita;
	}

	public void setNotaEntradaEscrita(NotaEntradaEscrita notaEntradaEscrita) {
		NotaEntradaEscrita oldValue = this.notaEntradaEscrita;
		this.notaEntradaEscrita = notaEntradaEscrita;
		changeSupport.firePropertyChange("notaEntradaEscrita", oldValue, notaEntradaEscrita);
	}
	
	public Double getOldVlIcms() {
		// Falls back to the current value when no earlier value was captured, so before any change
		// old and current read the same. Example: vlIcms set once from null to 50 gives 50 from
		// both getters.
		return oldVlIcms == null ? vlIcms : oldVlIcms;
	}

	public Double getOldVlIpi() {
		return oldVlIpi == null ? vlIpi : oldVlIpi;
	}

	public String getOldDmIcms() {
		return oldDmIcms == null ? dmIcms : oldDmIcms;
	}

	public String getOldDmIpi() {
		return oldDmIpi == null ? dmIpi : oldDmIpi;
	}

	public String getOldDmValorFiscal() {
		return oldDmValorFiscal == null ? dmValorFiscal : oldDmValorFiscal;
	}

	public ItemNatureza getOldItemNatureza() {
		return oldItemNatureza == null ? itemNatureza : oldItemNatureza;
	}

	/**
	 * Compares only idItemEntradaEscrita. When either side has no id, the items are unequal unless
	 * they are the same reference, so unsaved items never merge in collections. The instanceof
	 * check lets subclass instances match on id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;

		if (!(o instanceof ItemEntradaEscrita))
			return false;

		ItemEntradaEscrita castedObj = (ItemEntradaEscrita) o;

		if ((idItemEntradaEscrita == null) || (castedObj.getIdItemEntradaEscrita() == null))
			return false;
		else
			return idItemEntradaEscrita.equals(castedObj.getIdItemEntradaEscrita());
	}

	/**
	 * Lists scalar fields only. Entity references and the PIS, COFINS and interstate fields are
	 * left out, so the output does not depend on the related objects.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemEntradaEscrita:");
		buffer.append(" nrNotaFiscalFornecedor: ");
		buffer.append(nrNotaFiscalFornecedor);
		buffer.append(" nrSerieFornecedor: ");
		buffer.append(nrSerieFornecedor);
		buffer.append(" sqItemEntradaEscrita: ");
		buffer.append(sqItemEntradaEscrita);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append(" vlBaseIcms: ");
		buffer.append(vlBaseIcms);
		buffer.append(" vlBaseIpi: ");
		buffer.append(vlBaseIpi);
		buffer.append(" vlIcms: ");
		buffer.append(vlIcms);
		buffer.append(" vlIpi: ");
		buffer.append(vlIpi);
		buffer.append(" nrNcm: ");
		buffer.append(nrNcm);
		buffer.append(" qtItemNota: ");
		buffer.append(qtItemNota);
		buffer.append(" vlContabil: ");
		buffer.append(vlContabil);
		buffer.append(" dmOrigemProduto: ");
		buffer.append(dmOrigemProduto);
		buffer.append(" dmTransfIcms: ");
		buffer.append(dmTransfIcms);
		buffer.append(" dmIcms: ");
		buffer.append(dmIcms);
		buffer.append(" dmIcmsReduzido: ");
		buffer.append(dmIcmsReduzido);
		buffer.append(" dmIpi: ");
		buffer.append(dmIpi);
		buffer.append(" peIcms: ");
		buffer.append(peIcms);
		buffer.append(" peIpi: ");
		buffer.append(peIpi);
		buffer.append(" peReducaoIcms: ");
		buffer.append(peReducaoIcms);
		buffer.append(" vlDiferencaAliquota: ");
		buffer.append(vlDiferencaAliquota);
		buffer.append(" nmClassificacaoFiscal: ");
		buffer.append(nmClassificacaoFiscal);
		buffer.append(" nrAidf: ");
		buffer.append(nrAidf);
		buffer.append(" peDiferencaAliquota: ");
		buffer.append(peDiferencaAliquota);
		buffer.append(" dmLancamentoEfetivado: ");
		buffer.append(dmLancamentoEfetivado);
		buffer.append(" usuaIdLancamentoEfetivado: ");
		buffer.append(usuaIdLancamentoEfetivado);
		buffer.append(" dmValorFiscal: ");
		buffer.append(dmValorFiscal);
		buffer.append(" peIcmsSubstituicao: ");
		buffer.append(peIcmsSubstituicao);
		buffer.append(" vlBaseIcmsSubstituicao: ");
		buffer.append(vlBaseIcmsSubstituicao);
		buffer.append(" vlIcmsSubstituicao: ");
		buffer.append(vlIcmsSubstituicao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Lenient lookup that returns null when the supplier invoice has no item with this sequence.
	 */
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return getItemNotaFornecedor(false);
	}

	/**
	 * Finds the supplier invoice item by this item's sequence number. notaEntradaEscrita and its
	 * supplier invoice must both be set, because neither is checked for null.
	 */
	public ItemNotaFornecedor getItemNotaFornecedor(boolean throwException) {
		ItemNotaFornecedor itemNotaFornecedor = this.notaEntradaEscrita.getNotaFornecedor().getItemNotaFornecedor(this.sqItemEntradaEscrita);
		
		// Only the strict variant checks the result. The exception carries the entry's invoice
		// number and this sequence, reporting an item that exists only in the fiscal book instead
		// of returning null.
		if(throwException && itemNotaFornecedor == null) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("NOTA_FISCAL_X_SEQUENCIA_Y_EXISTE_SOMENTE_NA_ESCRITA_FISCAL").with(notaEntradaEscrita.getNrNotaFiscalFornecedor()).with(this.sqItemEntradaEscrita).end());
		}

		return itemNotaFornecedor;
	}

	/**
	 * This value getter and the four below all use the strict lookup, then read the figures stored
	 * for the given economic index on the supplier item. A missing item therefore surfaces as
	 * BusinessRuleException rather than as a null result.
	 */
	public Double getVlDesconto(IndiceEconomico indiceEmpresa) {
		return getItemNotaFornecedor(true).getItemNotaFornecedorIdx(indiceEmpresa).getVlDescontoAcrescimo();			
	}

	public Double getVlMercadorias(IndiceEconomico indiceEmpresa) {
		return getItemNotaFornecedor(true).getItemNotaFornecedorIdx(indiceEmpresa).getVlItem();
	}

	public Double getVlUnitario(IndiceEconomico indiceEmpresa) {
		return getItemNotaFornecedor(true).getItemNotaFornecedorIdx(indiceEmpresa).getVlUnitario();			
	}	
	
	/**
	 * Unlike the no-argument getVlIcms, which returns this item's stored amount, this overload
	 * reads the ICMS amount recorded on the supplier invoice item for the given index.
	 */
	public Double getVlIcms(IndiceEconomico indiceEmpresa) {
		return getItemNotaFornecedor(true).getItemNotaFornecedorIdx(indiceEmpresa).getVlIcms();			
	}
	
	public Double getVlIss(IndiceEconomico indiceEmpresa) {
		return getItemNotaFornecedor(true).getItemNotaFornecedorIdx(indiceEmpresa).getVlIssqn();			
	}

	public Double getVlBasePis() {
		return vlBasePis;
	}

	public void setVlBasePis(Double vlBasePis) {
		Object oldValue = this.vlBasePis;
		this.vlBasePis = vlBasePis;
		changeSupport.firePropertyChange("vlBasePis", oldValue, vlBasePis);
	}

	public Double getVlBaseCofins() {
		return vlBaseCofins;
	}

	public void setVlBaseCofins(Double vlBaseCofins) {
		Object oldValue = this.vlBaseCofins;
		this.vlBaseCofins = vlBaseCofins;
		changeSupport.firePropertyChange("vlBaseCofins", oldValue, vlBaseCofins);
	}
	
	public Double getVlPis() {
		return vlPis;
	}

	public void setVlPis(Double vlPis) {
		Object oldValue = this.vlPis;
		this.vlPis = vlPis;
		changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	}

	public Double getVlCofins() {
		return vlCofins;
	}

	public void setVlCofins(Double vlCofins) {
		Object oldValue = this.vlCofins;
		this.vlCofins = vlCofins;
		changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	}

	public Double getPePis() {
		return pePis;
	}

	public void setPePis(Double pePis) {
		Object oldValue = this.pePis;
		this.pePis = pePis;
		changeSupport.firePropertyChange("pePis", oldValue, pePis);
	}

	public Double getPeCofins() {
		return peCofins;
	}

	public void setPeCofins(Double peCofins) {
		Object oldValue = this.peCofins;
		this.peCofins = peCofins;
		changeSupport.firePropertyChange("peCofins", oldValue, peCofins);
	}
	
	public Double getVlBruto() {
		return vlBruto;
	}

	public void setVlBruto(Double vlBruto) {
		Object oldValue = this.vlBruto;
		this.vlBruto = vlBruto;
		changeSupport.firePropertyChange("vlBruto", oldValue, vlBruto);
	}
	
	/**
	 * Gross merchandise value for SPED: vlBruto when set, otherwise vlContabil. Example: vlBruto
	 * null and vlContabil 1200.00 gives 1200.00.
	 */
	public Double getVlMercadoriaBrutoSped() {
		if(vlBruto != null) {
			return vlBruto;
		}
		
		return vlContabil;
	}

	public SituacaoTributariaPis getSituacaoTributariaPis() {
		return situacaoTributariaPis;
	}

	public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
		Object oldValue = this.situacaoTributariaPis;
		this.situacaoTributariaPis = situacaoTributariaPis;
		changeSupport.firePropertyChange("situacaoTributariaPis", oldValue, situacaoTributariaPis);
	}

	public SituacaoTributariaCofins getSituacaoTributariaCofins() {
		return situacaoTributariaCofins;
	}

	public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
		Object oldValue = this.situacaoTributariaCofins;
		this.situacaoTributariaCofins = situacaoTributariaCofins;
		changeSupport.firePropertyChange("situacaoTributariaCofins", oldValue, situacaoTributariaCofins);
	}

	public Double getpFCPUFDest() {
		return pFCPUFDest;
	}

	public void setpFCPUFDest(Double pFCPUFDest) {
		Object oldValue = this.pFCPUFDest;
		this.pFCPUFDest = pFCPUFDest;
		changeSupport.firePropertyChange("pFCPUFDest", oldValue, pFCPUFDest);
	}

	public Double getvFCPUFDest() {
		return vFCPUFDest;
	}

	public void setvFCPUFDest(Double vFCPUFDest) {
		Object oldValue = this.vFCPUFDest;
		this.vFCPUFDest = vFCPUFDest;
		changeSupport.firePropertyChange("vFCPUFDest", oldValue, vFCPUFDest);
	}

	public Double getpICMSUFDest() {
		return pICMSUFDest;
	}

	public void setpICMSUFDest(Double pICMSUFDest) {
		Object oldValue = this.pICMSUFDest;
		this.pICMSUFDest = pICMSUFDest;
		changeSupport.firePropertyChange("pICMSUFDest", oldValue, pICMSUFDest);
	}

	public Double getvICMSUFDest() {
		return vICMSUFDest;
	}

	public void setvICMSUFDest(Double vICMSUFDest) {
		Object oldValue = this.vICMSUFDest;
		this.vICMSUFDest = vICMSUFDest;
		changeSupport.firePropertyChange("vICMSUFDest", oldValue, vICMSUFDest);
	}

	public Double getpICMSInter() {
		return pICMSInter;
	}

	public void setpICMSInter(Double pICMSInter) {
		Object oldValue = this.pICMSInter;
		this.pICMSInter = pICMSInter;
		changeSupport.firePropertyChange("pICMSInter", oldValue, pICMSInter);
	}

	public Double getvICMSUFRemet() {
		return vICMSUFRemet;
	}

	public void setvICMSUFRemet(Double vICMSUFRemet) {
		Object oldValue = this.vICMSUFRemet;
		this.vICMSUFRemet = vICMSUFRemet;
		changeSupport.firePropertyChange("vICMSUFRemet", oldValue, vICMSUFRemet);
	}

	/**
	 * Walks from the entry to its supplier invoice, then to that invoice's fiscal entry invoice,
	 * and returns the item whose sequence equals this item's sequence. It yields null when either
	 * link is missing or no sequence matches, and getNotaEntradaEscrita() itself must not be null.
	 */
	public ItemNotaFiscal getItemNotaFiscal() {	
		NotaFornecedor notaFornecedor = getNotaEntradaEscrita().getNotaFornecedor();
		
		if(notaFornecedor == null) {
			return null;
		}
		
		NotaFiscal notaFiscal = notaFornecedor.getNotaFiscalEntrada();
		
		if(notaFiscal == null) {
			return null;
		}
		
		List<? extends ItemNotaFiscal> itensNotaFiscal = notaFiscal.getItensNotaFiscal();
		
		// Linear scan in list order; the first match is returned, so duplicate sequence numbers
		// resolve to the earliest item.
		for (ItemNotaFiscal itemNotaFiscal : itensNotaFiscal) {
			if(itemNotaFiscal.getSqItemNotaFiscal().equals(getSqItemEntradaEscrita())) {
				return itemNotaFiscal;
			}
		}
		
		return null;
	}

	/**
	 * Chooses the ICMS rate reported to SPED. Code "2" on the nature item gives 0.0; otherwise the
	 * nature item's rate is used, except for invoice types whose dmImprime is "N", where the
	 * item's own peIcms replaces it. Example: nature rate 18 and item rate 12 give 12 under "N"
	 * and 18 under any other flag. Outside code "2", the supplier invoice and its type must be
	 * set.
	 */
	public Double getPeIcmsSped() {
		
		if("2".equals(itemNatureza.getDmIcms())) {
			
			// Não utilizar o valor do de alíquota quando for excessão (Dm
			// ICMS 2).
			return 0.0;
		}
		
		Double peIcms = itemNatureza.getPeIcms();
		
		NotaFornecedor notaFornecedor = getNotaEntradaEscrita().getNotaFornecedor();
		
		// "N".equals is null-safe, so a null dmImprime keeps the nature item's rate.
		if("N".equals(notaFornecedor.getTipoNota().getDmImprime())) {
			peIcms = getPeIcms();
		}
		
		return peIcms;
	}

	/**
	 * Returns the supplier invoice's general text, or null when the entry has no supplier invoice
	 * or that invoice has no text; the entry itself must be set.
	 */
	public TextoGeral getTextoGeralNota(){
		return Optional.ofNullable(this.getNotaEntradaEscrita().getNotaFornecedor()).filter(Objects::nonNull).map(NotaFornecedor::getTextoGeral).orElse(null);
	}
	

	/**
	 * ICMS base that counts as taxed, less the part deferred under tax code 51. Example: base
	 * 1000.00 with 20% deferral gives 1000.00 - 200.00 = 800.00. The deferred part and the result
	 * round to 2 decimal places.
	 */
	public Double getVlBaseIcmsTributadoComDiferimento() {
		// The taxed base is already 0 when dmIcms is not "1", so an untaxed item never reaches the
		// deferral step.
		Double vlBaseIcms = getVlBaseIcmsTributado();
		
		
		// Deferral is applied only when the base is non-zero and possuiIcmsDiferimento holds; in
		// every other case the taxed base is returned unchanged.
		if(vlBaseIcms != 0 && possuiIcmsDiferimento()) {
			// The deferral percentage is turned into a fraction without rounding, so 33.33
			// becomes 0.3333. With a base of 1000.00 the deferred part is then 333.30 and the
			// result is 666.70.
			Double peIcmsDiferimento = itemNatureza.getPeIcmsDiferimento() / 100;
			Double vlBaseIcmsDiferimento = DecimalUtil.multiplicar(vlBaseIcms, peIcmsDiferimento, 2);
			vlBaseIcms = DecimalUtil.subtrair(vlBaseIcms, vlBaseIcmsDiferimento, 2);
		}
				
		return vlBaseIcms;
	}
	
	/**
	 * True only for tax code 51 with a positive deferral percentage on the nature item. The null
	 * check and left-to-right evaluation mean the percentage is read only once the code is 51.
	 * tributacao must always be set, and itemNatureza must be set when the code is 51.
	 */
	private boolean possuiIcmsDiferimento() {
		return tributacao.getCdTributacao() != null 
				&& tributacao.getCdTributacao().equals(51)
				&& itemNatureza.getPeIcmsDiferimento() > 0 ;
	}

	/**
	 * IPI counts as highlighted only when the nature item generates IPI and its credit flag is
	 * SimNao.SIM. The identity comparison holds for enum constants. Example: IPI generated but any
	 * other flag value gives false.
	 */
	public boolean isIPIDestacado() {
		if(!itemNatureza.geraIPI()) {
			return false;
		}
		
		return itemNatureza.getDmCreditaIpi() == SimNao.SIM;
	}

	/**
	 * Returns the stored IPI amount when isIPIDestacado holds and 0.0 otherwise. A nature item
	 * that does not credit IPI therefore contributes nothing, even when vlIpi is filled.
	 */
	public Double getVlIPIDestacado() {		
		if(isIPIDestacado()) {
			return vlIpi;
		}
		
		return 0.0;
	}
}
