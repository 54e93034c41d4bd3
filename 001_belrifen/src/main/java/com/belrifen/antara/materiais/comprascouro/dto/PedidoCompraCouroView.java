/*
 * Carries one purchase order line as a flat bean: order header, the empr_ company, the pefo_
 * supplier with its phone and fax lists, the pefu_ and petr_ persons, product, quantity, unit
 * price and tax fields. Most accessors only store and return values, but getVlTotal, getVlIpi and
 * getVlFrete work out their results on every read. getVlFrete reads getVlTotal, and getVlTotal and
 * getVlIpi read qtPedido and vlUnitario, so those two should be set before any amount is read.
 * Some setters publish property change events through changeSupport and the rest assign silently.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.materiais.compras.report.PedidoCompraSubReportView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class PedidoCompraCouroView implements Serializable
{

	private static final long	serialVersionUID	= 1L;

	private Long				peco_nrPedidoCompraCouro;

	private String				copa_nmCondicaoPagamento;

	private String				mopa_nmModalidadePagamento;

	private String				peco_txObservacao;

	private String				itpc_txObservacao;

	private LocalDate			peco_dtEmissao;

	private String				tipoFrete;

	private SiglaFreteEnum		dmSiglaFrete;

	private String				nmContato;

	private Integer				empr_cdEmpresa;

	private String				empr_nmRazaoSocial;

	private String				empr_nmFantasia;

	private String				empr_nmEndereco;

	private String				empr_nrEndereco;

	private String				empr_nmBairro;

	private String				empr_nmCEP;

	private String				empr_nmCidade;

	private String				empr_nmUF;

	private String				empr_nmPais;

	private String				empr_txEmail;

	private String				empr_nmTelefone;

	private String				empr_nmFAX;

	private String				empr_nmCNPJ;

	private String				empr_nmInscricaoEstadual;

	private Integer				pefo_cdPessoa;

	private String				pefo_nmFantasia;

	private String				pefo_nmEndereco;

	private String				pefoCida_nmCidade;

	private String				pefo_nmRazaoSocial;

	private String				pefo_nmBairro;

	private String				pefo_nmUF;

	private String				pefo_nrEndereco;

	private String				pefo_nrCEP;

	private String				pefo_nmTelefone;

	private String				pefo_nmFAX;

	private String				pefo_dmCnpjCpf;

	private Integer				pefu_cdPessoa;

	private String				pefu_nmRazaoSocial;

	private String				pefu_nmEmail;

	private Integer				petr_cdPessoa;

	private String				petr_nmRazaoSocial;

	private String				petr_nmFantasia;

	private Integer				sqProduto;

	private String				cdProduto;

	private String				nmProduto;

	private String				cdUnidadeMedida;

	private Double				qtPedido;

	private LocalDate			dtEntregaPrevista;

	/**
	 * Written only by getDtEntregaPrevistaFormatted, so it holds whatever the last call of that
	 * getter produced.
	 */
	private String				dtEntregaPrevistaFormatted;

	private Integer				sqEntregaPedidoCompra;

	/**
	 * Overwritten by every getVlTotal call, so a value given to setVlTotal lasts only until the
	 * next read.
	 */
	private Double				vlTotal;

	private Double				vlUnitario;

	private Double				peIpi;

	private Double				pePisCofins;

	private Double				pefo_peICMS;

	/**
	 * Replaced on read whenever peFrete is above zero, and turned from null into zero on read
	 * otherwise.
	 */
	private Double				vlFrete;

	private Double				peFrete;

	/**
	 * Replaced on read whenever peIpi is null or at least zero, so only a negative peIpi keeps a
	 * value from setVlIpi.
	 */
	private Double				vlIpi;

	private String				nmIndiceEconomico;

	private List<PedidoCompraSubReportView> pefo_nrTelefones;

	private List<PedidoCompraSubReportView> pefo_nrFax;

	/**
	 * Receives events from the setters that fire them; as with any PropertyChangeSupport, no event
	 * goes out when old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Long getPeco_nrPedidoCompraCouro()
	{
		return this.peco_nrPedidoCompraCouro;
	}

	public String getPefu_nmEmail()
	{
		return this.pefu_nmEmail;
	}

	public void setPefu_nmEmail(String pefu_nmEmail)
	{
		String oldValue = this.pefu_nmEmail;

		this.pefu_nmEmail = pefu_nmEmail;

		changeSupport.firePropertyChange("pefu_nmEmail", oldValue, pefu_nmEmail);
	}

	public Double getPeFrete()
	{
		return this.peFrete;
	}

	public void setPeFrete(Double peFrete)
	{
		Double oldValue = this.peFrete;

		this.peFrete = peFrete;

		changeSupport.firePropertyChange("peFrete", oldValue, peFrete);
	}

	/**
	 * With peFrete above zero the freight is rebuilt from getVlTotal and peFrete through
	 * DecimalUtil.calculaPorcentagem, discarding any value from setVlFrete. With peFrete null,
	 * zero or negative the stored value is kept, and a stored null becomes 0.0. For example,
	 * setVlFrete(12.5) with peFrete 0 returns 12.5, while peFrete null and vlFrete null return
	 * 0.0.
	 */
	public Double getVlFrete()
	{
		if (getPeFrete() != null && getPeFrete() > 0)
			this.vlFrete = DecimalUtil.calculaPorcentagem(getVlTotal(), getPeFrete());

		// Also reached after the branch above, so a null from calculaPorcentagem would become 0.0
		// too.
		if (this.vlFrete == null)
			this.vlFrete = new Double(0);

		return this.vlFrete;
	}

	public void setVlFrete(Double vlFrete)
	{
		Double oldValue = this.vlFrete;

		this.vlFrete = vlFrete;

		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Integer getPetr_cdPessoa()
	{
		return this.petr_cdPessoa;
	}

	public void setPetr_cdPessoa(Integer petr_cdPessoa)
	{
		Integer oldValue = this.petr_cdPessoa;

		this.petr_cdPessoa = petr_cdPessoa;

		changeSupport.firePropertyChange("petr_cdPessoa", oldValue, petr_cdPessoa);
	}

	public String getPetr_nmRazaoSocial()
	{
		return this.petr_nmRazaoSocial;
	}

	public void setPetr_nmRazaoSocial(String petr_nmRazaoSocial)
	{
		String oldValue = this.petr_nmRazaoSocial;

		this.petr_nmRazaoSocial = petr_nmRazaoSocial;

		changeSupport.firePropertyChange("petr_nmRazaoSocial", oldValue, petr_nmRazaoSocial);
	}

	public String getPetr_nmFantasia()
	{
		return this.petr_nmFantasia;
	}

	public void setPetr_nmFantasia(String petr_nmFantasia)
	{
		String oldValue = this.petr_nmFantasia;

		this.petr_nmFantasia = petr_nmFantasia;

		changeSupport.firePropertyChange("petr_nmFantasia", oldValue, petr_nmFantasia);
	}

	public Double getPePisCofins()
	{
		return this.pePisCofins;
	}

	public void setPePisCofins(Double pePisCofins)
	{
		Double oldValue = this.pePisCofins;

		this.pePisCofins = pePisCofins;

		changeSupport.firePropertyChange("pePisCofins", oldValue, pePisCofins);
	}

	public Integer getPefu_cdPessoa()
	{
		return pefu_cdPessoa;
	}

	public void setPefu_cdPessoa(Integer pefu_cdPessoa)
	{
		this.pefu_cdPessoa = pefu_cdPessoa;
	}

	public String getPefu_nmRazaoSocial()
	{
		return pefu_nmRazaoSocial;
	}

	public void setPefu_nmRazaoSocial(String pefu_nmRazaoSocial)
	{
		this.pefu_nmRazaoSocial = pefu_nmRazaoSocial;
	}

	public List<PedidoCompraSubReportView> getPefo_nrFax()
	{
		return pefo_nrFax;
	}

	/**
	 * May leave the field null, and getPefo_nrFax returns it as is, unlike the phone list getter.
	 */
	public void setPefo_nrFax(List<PedidoCompraSubReportView> pefo_nrFax)
	{
		List<PedidoCompraSubReportView> oldList = this.pefo_nrFax;

		this.pefo_nrFax = pefo_nrFax;

		// The event is published as itensPedidosComprasCouros, the same name setPefo_nrTelefones
		// uses, not as pefo_nrFax.
		changeSupport.firePropertyChange("itensPedidosComprasCouros", oldList, pefo_nrFax);
	}

	/**
	 * Never returns null: a missing list is replaced by an empty ArrayList that is kept in the
	 * field, so items the caller adds are stored. This creation fires no event.
	 */
	public List<PedidoCompraSubReportView> getPefo_nrTelefones()
	{
		if (pefo_nrTelefones != null)
			return pefo_nrTelefones;
		else
		{
			pefo_nrTelefones = new ArrayList<PedidoCompraSubReportView>();
			return pefo_nrTelefones;
		}
	}

	public void setPefo_nrTelefones(List<PedidoCompraSubReportView> pefo_nrTelefones)
	{
		List<PedidoCompraSubReportView> oldList = this.pefo_nrTelefones;

		this.pefo_nrTelefones = pefo_nrTelefones;

		// Fired as itensPedidosComprasCouros, the name setPefo_nrFax also uses.
		changeSupport.firePropertyChange("itensPedidosComprasCouros", oldList, pefo_nrTelefones);
	}

	public Integer getSqProduto()
	{
		return sqProduto;
	}

	public void setSqProduto(Integer sqProduto)
	{
		this.sqProduto = sqProduto;
	}

	public Double getPefo_peICMS()
	{
		return pefo_peICMS;
	}

	public void setPefo_peICMS(Double pefo_peICMS)
	{
		this.pefo_peICMS = pefo_peICMS;
	}

	public String getNmContato()
	{
		return nmContato;
	}

	public void setNmContato(String nmContato)
	{
		this.nmContato = nmContato;
	}

	public String getTipoFrete()
	{
		return tipoFrete;
	}

	public void setTipoFrete(String tipoFrete)
	{
		this.tipoFrete = tipoFrete;
	}

	public SiglaFreteEnum getDmSiglaFrete()
	{
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(SiglaFreteEnum dmSiglaFrete)
	{
		this.dmSiglaFrete = dmSiglaFrete;
	}

	public Integer getEmpr_cdEmpresa()
	{
		return empr_cdEmpresa;
	}

	public void setEmpr_cdEmpresa(Integer empr_cdEmpresa)
	{
		this.empr_cdEmpresa = empr_cdEmpresa;
	}

	public Double getPeIpi()
	{
		return peIpi;
	}

	public void setPeIpi(Double peIpi)
	{
		this.peIpi = peIpi;
	}

	public String getEmpr_nmFantasia()
	{
		return empr_nmFantasia;
	}

	public void setEmpr_nmFantasia(String empr_nmFantasia)
	{
		this.empr_nmFantasia = empr_nmFantasia;
	}

	public String getEmpr_nmRazaoSocial()
	{
		return empr_nmRazaoSocial;
	}

	public void setEmpr_nmRazaoSocial(String empr_nmRazaoSocial)
	{
		this.empr_nmRazaoSocial = empr_nmRazaoSocial;
	}

	public String getEmpr_nmEndereco()
	{
		return empr_nmEndereco;
	}

	public void setEmpr_nmEndereco(String empr_nmEndereco)
	{
		this.empr_nmEndereco = empr_nmEndereco;
	}

	public String getEmpr_nrEndereco()
	{
		return empr_nrEndereco;
	}

	public void setEmpr_nrEndereco(String empr_nrEndereco)
	{
		this.empr_nrEndereco = empr_nrEndereco;
	}

	public String getEmpr_nmBairro()
	{
		return empr_nmBairro;
	}

	public void setEmpr_nmBairro(String empr_nmBairro)
	{
		this.empr_nmBairro = empr_nmBairro;
	}

	public String getEmpr_nmCEP()
	{
		return empr_nmCEP;
	}

	public void setEmpr_nmCEP(String empr_nmCEP)
	{
		this.empr_nmCEP = empr_nmCEP;
	}

	public String getEmpr_nmCidade()
	{
		return empr_nmCidade;
	}

	public void setEmpr_nmCidade(String empr_nmCidade)
	{
		this.empr_nmCidade = empr_nmCidade;
	}

	public String getEmpr_nmUF()
	{
		return empr_nmUF;
	}

	public void setEmpr_nmUF(String empr_nmUF)
	{
		this.empr_nmUF = empr_nmUF;
	}

	public String getEmpr_nmPais()
	{
		return empr_nmPais;
	}

	public void setEmpr_nmPais(String empr_nmPais)
	{
		this.empr_nmPais = empr_nmPais;
	}

	public String getEmpr_txEmail()
	{
		return empr_txEmail;
	}

	public void setEmpr_txEmail(String empr_txEmail)
	{
		this.empr_txEmail = empr_txEmail;
	}

	public String getEmpr_nmTelefone()
	{
		return empr_nmTelefone;
	}

	public void setEmpr_nmTelefone(String empr_nmTelefone)
	{
		this.empr_nmTelefone = empr_nmTelefone;
	}

	public String getEmpr_nmFAX()
	{
		return empr_nmFAX;
	}

	public void setEmpr_nmFAX(String empr_nmFAX)
	{
		this.empr_nmFAX = empr_nmFAX;
	}

	public String getEmpr_nmCNPJ()
	{
		return empr_nmCNPJ;
	}

	public void setEmpr_nmCNPJ(String empr_nmCNPJ)
	{
		this.empr_nmCNPJ = empr_nmCNPJ;
	}

	public String getEmpr_nmInscricaoEstadual()
	{
		return empr_nmInscricaoEstadual;
	}

	public void setEmpr_nmInscricaoEstadual(String empr_nmInscricaoEstadual)
	{
		this.empr_nmInscricaoEstadual = empr_nmInscricaoEstadual;
	}

	public String getPefo_nmRazaoSocial()
	{
		return pefo_nmRazaoSocial;
	}

	public void setPefo_nmRazaoSocial(String pefo_nmRazaoSocial)
	{
		this.pefo_nmRazaoSocial = pefo_nmRazaoSocial;
	}

	public String getPefo_nmBairro()
	{
		return pefo_nmBairro;
	}

	public void setPefo_nmBairro(String pefo_nmBairro)
	{
		this.pefo_nmBairro = pefo_nmBairro;
	}

	public String getPefo_nmUF()
	{
		return pefo_nmUF;
	}

	public void setPefo_nmUF(String pefo_nmUF)
	{
		this.pefo_nmUF = pefo_nmUF;
	}

	public String getPefo_nrEndereco()
	{
		return pefo_nrEndereco;
	}

	public void setPefo_nrEndereco(String pefo_nrEndereco)
	{
		this.pefo_nrEndereco = pefo_nrEndereco;
	}

	public String getPefo_nrCEP()
	{
		return pefo_nrCEP;
	}

	public void setPefo_nrCEP(String pefo_nrCEP)
	{
		this.pefo_nrCEP = pefo_nrCEP;
	}

	public String getPefo_nmTelefone()
	{
		return pefo_nmTelefone;
	}

	public void setPefo_nmTelefone(String pefo_nmTelefone)
	{
		this.pefo_nmTelefone = pefo_nmTelefone;
	}

	public String getPefo_nmFAX()
	{
		return pefo_nmFAX;
	}

	public void setPefo_nmFAX(String pefo_nmFAX)
	{
		this.pefo_nmFAX = pefo_nmFAX;
	}

	public String getPefo_dmCnpjCpf()
	{
		return pefo_dmCnpjCpf;
	}

	public void setPefo_dmCnpjCpf(String pefo_dmCnpjCpf)
	{
		this.pefo_dmCnpjCpf = pefo_dmCnpjCpf;
	}

	public Integer getPefo_cdPessoa()
	{
		return pefo_cdPessoa;
	}

	public String getPefo_nmFantasia()
	{
		return pefo_nmFantasia;
	}

	public String getPefo_nmEndereco()
	{
		return pefo_nmEndereco;
	}

	public String getPefoCida_nmCidade()
	{
		return pefoCida_nmCidade;
	}

	public String getCopa_nmCondicaoPagamento()
	{
		return copa_nmCondicaoPagamento;
	}

	public String getMopa_nmModalidadePagamento()
	{
		return mopa_nmModalidadePagamento;
	}

	public LocalDate getPeco_dtEmissao()
	{
		return peco_dtEmissao;
	}

	public void setPeco_nrPedidoCompraCouro(Long pecoNrPedidoCompraCouro)
	{
		this.peco_nrPedidoCompraCouro = pecoNrPedidoCompraCouro;
	}

	public void setPefo_cdPessoa(Integer pefoCdPessoa)
	{
		this.pefo_cdPessoa = pefoCdPessoa;
	}

	public void setPefo_nmFantasia(String pefoNmFantasia)
	{
		this.pefo_nmFantasia = pefoNmFantasia;
	}

	public void setPefo_nmEndereco(String pefoNmEndereco)
	{
		this.pefo_nmEndereco = pefoNmEndereco;
	}

	public void setPefoCida_nmCidade(String pefoCidaNmCidade)
	{
		this.pefoCida_nmCidade = pefoCidaNmCidade;
	}

	public void setCopa_nmCondicaoPagamento(String copaNmCondicaoPagamento)
	{
		this.copa_nmCondicaoPagamento = copaNmCondicaoPagamento;
	}

	public void setMopa_nmModalidadePagamento(String mopaNmModalidadePagamento)
	{
		this.mopa_nmModalidadePagamento = mopaNmModalidadePagamento;
	}

	public void setPeco_dtEmissao(LocalDate pecoDtEmissao)
	{
		this.peco_dtEmissao = pecoDtEmissao;
	}

	/**
	 * Built on each call from peco_dtEmissao in day/month/four-digit-year form, with null when no
	 * emission date is set. Nothing is cached.
	 */
	public String getPeco_dtEmissaoFormatted()
	{
		return getPeco_dtEmissao() == null ? null : getPeco_dtEmissao().toString("dd/MM/yyyy");
	}

	public String getPeco_txObservacao()
	{
		return peco_txObservacao;
	}

	public void setPeco_txObservacao(String pecoTxObservacao)
	{
		this.peco_txObservacao = pecoTxObservacao;
	}

	public String getItpc_txObservacao()
	{
		return itpc_txObservacao;
	}

	public void setItpc_txObservacao(String itpc_txObservacao)
	{
		this.itpc_txObservacao = itpc_txObservacao;
	}

	public String getCdProduto()
	{
		return cdProduto;
	}

	public String getNmProduto()
	{
		return nmProduto;
	}

	public String getCdUnidadeMedida()
	{
		return cdUnidadeMedida;
	}

	public Double getQtPedido()
	{
		return qtPedido;
	}

	public LocalDate getDtEntregaPrevista()
	{
		return dtEntregaPrevista;
	}

	/**
	 * Recomputed on every call in the same day/month/year form, and stored in
	 * dtEntregaPrevistaFormatted before it is returned. A null delivery date stores and returns
	 * null.
	 */
	public String getDtEntregaPrevistaFormatted()
	{
		dtEntregaPrevistaFormatted = dtEntregaPrevista == null ? null : dtEntregaPrevista.toString("dd/MM/yyyy");
		return dtEntregaPrevistaFormatted;
	}

	public Integer getSqEntregaPedidoCompra()
	{
		return sqEntregaPedidoCompra;
	}

	/**
	 * Gives IPI as an amount, not a rate. A null peIpi makes it 0.0. A peIpi of zero or more
	 * rebuilds it from quantity times unit price and peIpi. A negative peIpi matches neither
	 * branch, so whatever setVlIpi left, possibly null, comes back.
	 */
	public Double getVlIpi()
	{
		if (getPeIpi() == null)
			this.vlIpi = new Double(0);

		// After the first branch the null check here is false, so a null rate ends at 0.0 rather
		// than going to calculaPorcentagem.
		if (getPeIpi() != null && getPeIpi() >= 0)
		{
			// Uses the same base and scale argument 2 as getVlTotal, so IPI is taken on the
			// pre-tax product value.
			double precoBase = DecimalUtil.multiplicar(getQtPedido(), getVlUnitario(), 2);
			this.vlIpi = DecimalUtil.calculaPorcentagem(precoBase, getPeIpi());
		}

		return vlIpi;
	}

	/**
	 * Ignores the stored vlTotal and rebuilds it from qtPedido and vlUnitario on every read, then
	 * stores the result. getVlFrete reads this value, so a change to either input also changes the
	 * freight amount.
	 */
	public Double getVlTotal()
	{
		double precoBase = DecimalUtil.multiplicar(getQtPedido(), getVlUnitario(), 2);

		// The IPI, ICMS and freight terms are held at zero, so the sum passed to DecimalUtil.somar
		// gets only precoBase from these inputs; getVlIpi and getVlFrete are not added here.
		double precoIpi = 0;

		double precoIcms = 0;

		double precoFrete = 0;

		this.vlTotal = DecimalUtil.somar(2, precoBase, precoIpi, precoIcms, precoFrete);

		return vlTotal;
	}

	public Double getVlUnitario()
	{
		return vlUnitario;
	}

	public void setCdProduto(String cdProduto)
	{
		this.cdProduto = cdProduto;
	}

	public void setNmProduto(String nmProduto)
	{
		this.nmProduto = nmProduto;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida)
	{
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public void setQtPedido(Double qtPedido)
	{
		this.qtPedido = qtPedido;
	}

	public void setDtEntregaPrevista(LocalDate dtEntregaPrevista)
	{
		this.dtEntregaPrevista = dtEntregaPrevista;
	}

	public void setSqEntregaPedidoCompra(Integer sqEntregaPedidoCompra)
	{
		this.sqEntregaPedidoCompra = sqEntregaPedidoCompra;
	}

	/**
	 * Has effect only until the next getVlTotal call, which replaces the value.
	 */
	public void setVlTotal(Double vlTotal)
	{
		this.vlTotal = vlTotal;
	}

	public void setVlUnitario(Double vlUnitario)
	{
		this.vlUnitario = vlUnitario;
	}

	/**
	 * Kept only while peIpi is negative, because getVlIpi replaces it in every other case.
	 */
	public void setVlIpi(Double vlIpi)
	{
		this.vlIpi = vlIpi;
	}

	public String getNmIndiceEconomico()
	{
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico)
	{
		this.nmIndiceEconomico = nmIndiceEconomico;
	}
}
