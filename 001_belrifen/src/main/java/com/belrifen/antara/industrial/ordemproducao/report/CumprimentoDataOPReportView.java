package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CumprimentoDataOPTipoDataAnaliseAtrasoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class CumprimentoDataOPReportView implements Serializable{
	
private static final long serialVersionUID = 1L;
	
	private OrdemProducao ordemProducao;
	private LocalDateTime dtPrevista;
	private ItemPedido itemPedido;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica espessura;
	private Pessoa pessoaCliente;
	private String nmUltimaOperacao;
	private CumprimentoDataOPTipoDataAnaliseAtrasoEnum cumprimentoDataOPTipoDataAnaliseAtrasoEnum;	
	/**
	 * The full set of report rows that totals are computed over; the same list is meant to be
	 * handed to every view so each row can report group totals.
	 */
	private List<CumprimentoDataOPReportView> todosOsViews; 
	

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	
	public String getOrdemProducaoToFormattedString() {
		return getOrdemProducao() != null ? getOrdemProducao().toFormatedString() : null;
	}

	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		this.itemPedido = itemPedido;
	}
	
	public String getItemPedidoToFormattedString() {
		return getItemPedido() != null ? getItemPedido().toFormattedString2() : null;
	}
	
	public String getNrPedidoCliente() {
		return getItemPedido() != null ? getItemPedido().getNrPedidoCliente() : null;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}
	
	public String getArtigoToFormattedString() {
		return getArtigo() != null ? getArtigo().getNmDetalheCaracteristica() : null;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
	}
	
	public String getCorToFormattedString() {
		return getCor() != null ? getCor().getNmDetalheCaracteristica() : null;
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		this.espessura = espessura;
	}
	
	public String getEspessuraToFormattedString() {
		return getEspessura() != null ? getEspessura().getNmDetalheCaracteristica() : null;
	}

	public Pessoa getPessoaCliente() {
		return pessoaCliente;
	}

	public void setPessoaCliente(Pessoa pessoaCliente) {
		this.pessoaCliente = pessoaCliente;
	}
	
	public String getPessoaClienteToFormattedString() {
		return getPessoaCliente() != null ? getPessoaCliente().getNmRazaoSocial() : null;
	}

	public String getNmUltimaOperacao() {
		return nmUltimaOperacao;
	}

	public void setNmUltimaOperacao(String nmUltimaOperacao) {
		this.nmUltimaOperacao = nmUltimaOperacao;
	}
	
	/**
	 * Falls back to 0.0 only when there is no production order; with an order, the value comes
	 * straight from its principal quantity.
	 */
	public Double getQuantidade() {
		return getOrdemProducao() != null ? getOrdemProducao().getQtPrincipal().doubleValue() : Double.valueOf(0.0);
	}
	
	public Double getQtExpedicaoGer() {
		return getOrdemProducao() != null ? getOrdemProducao().getQtExpedicaoGer().doubleValue() : Double.valueOf(0.0);
	}
	
	public String getCdUnidadeMedida() {
		return getOrdemProducao() != null ? getOrdemProducao().getUnidadeMedida().getCdUnidadeMedida() : null;
	}
	
	public String getCdUnidadeMedidaGer() {
		return getOrdemProducao() != null ? getOrdemProducao().getUnidadeMedidaGer().getCdUnidadeMedida() : null;
	}
	
	/**
	 * Returns whole days from dtInicial to dtFinal, or 0 when either date is missing, so a missing
	 * date looks the same as an exact match. The millisecond difference divided by one day is
	 * truncated toward zero: a closing date three days after the start gives 259200000 / 86400000
	 * = 3, and one two days earlier gives -2.
	 */
	private Integer getDiferencaEmDias(LocalDate dtInicial, LocalDate dtFinal) {
		if (dtInicial == null || dtFinal == null) 
			return 0;
		
		long m1 = DateUtils.getMillis(dtInicial);
		long m2 = DateUtils.getMillis(dtFinal);
		// milliseconds in one day
		return new Integer((int)((m2 - m1)/86400000L));
	}
	
	public LocalDate getDtEntrega() {
		return getItemPedido() != null ? getItemPedido().getDtEntrega() : null;
	}
	
	public LocalDate getDtConfirmacao() {
		return getItemPedido() != null ? getItemPedido().getDtConfirmacaoPedido() : null;
	}
	
	public LocalDate getDtOriginal() {
		return getOrdemProducao() != null ? getOrdemProducao().getDtEntregaOriginal() : null;
	}
	
	public LocalDate getDtEncerramento() {
		return getOrdemProducao() != null ? getOrdemProducao().getDtEncerramento() : null;
	}
	
	/**
	 * A positive result means the order closed after the customer delivery date, a negative one
	 * means it closed before.
	 */
	public Integer getDiferencaDtEncerramentoDtEntrega() {
		return getDiferencaEmDias(getDtEntrega(), getDtEncerramento());
	}
	
	public Integer getDiferencaDtEncerramentoDtConfirmacao() {
		return getDiferencaEmDias(getDtConfirmacao(), getDtEncerramento());
	}
	
	public Integer getDiferencaDtEncerramentoDtOriginal() {
		return getDiferencaEmDias(getDtOriginal(), getDtEncerramento());
	}
	
	/**
	 * The planned date is a date-time, so only its date part is compared and the time of day is
	 * ignored.
	 */
	public Integer getDiferencaDtEncerramentoDtPrevista() {
		return getDiferencaEmDias(getDtPrevista() != null ? getDtPrevista().toLocalDate() : null, 
				getDtEncerramento());
	}

	public List<CumprimentoDataOPReportView> getTodosOsViews() {
		return todosOsViews;
	}

	public void setTodosOsViews(List<CumprimentoDataOPReportView> todosOsViews) {
		this.todosOsViews = todosOsViews;
	}
	
	/**
	 * Passes the property name "pessoaCliente", this row's customer and this row to the
	 * totalizer's with call; the list is built only when getTotais runs.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorCliente() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> result = getTotalizador()
						.with("pessoaCliente", getPessoaCliente(), CumprimentoDataOPReportView.this).getResult();
				return result;
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorArtigo() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> result = getTotalizador()
						.with("artigo", getArtigo(), CumprimentoDataOPReportView.this).getResult();
				return result;
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotais() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> result = getTotalizador().getResult();
				return result;
			}
		};
	}
	
	private TotalizadorUnidadePrincipalGerencial<CumprimentoDataOPReportView> getTotalizador() {
		TotalizadorStrategy<CumprimentoDataOPReportView> totalizadorStrategy = new CumprimentoDataOPReportViewTotalizadorStrategy();
		TotalizadorUnidadePrincipalGerencial<CumprimentoDataOPReportView> totalizador = 
				new TotalizadorUnidadePrincipalGerencial<CumprimentoDataOPReportView>(totalizadorStrategy, todosOsViews);
		return totalizador;
	}

	/**
	 * Identity rests only on the production order, so two rows for the same order with different
	 * items, dates or customers are equal and collapse in a set.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ordemProducao == null) ? 0 : ordemProducao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CumprimentoDataOPReportView other = (CumprimentoDataOPReportView) obj;
		if (ordemProducao == null) {
			if (other.ordemProducao != null) 
				return false;
		} 
		else if (!ordemProducao.equals(other.ordemProducao))
			return false;
		return true;
	}
	
	/**
	 * With no reference date the row counts as on time. With a reference date, an order that has
	 * not been closed yet counts as late, and a closed one counts as on time when
	 * DateUtils.beforeEquals accepts its closing date against the reference.
	 */
	public boolean isEntregaEmDia() {
		LocalDate dataAnaliseAtraso = getDataAnaliseAtraso();
		
		if(dataAnaliseAtraso == null) {
			return true;
		}

		return getDtEncerramento() != null && DateUtils.beforeEquals(getDtEncerramento(), dataAnaliseAtraso);
	}

	/**
	 * Chooses the reference date for the delay check from the analysis type. A null type, or any
	 * value not matched below, keeps the customer delivery date.
	 */
	protected LocalDate getDataAnaliseAtraso() {
		LocalDate dataAnaliseAtraso = getDtEntrega();
		
		if(getCumprimentoDataOPTipoDataAnaliseAtrasoEnum() != null) {	
			if(getCumprimentoDataOPTipoDataAnaliseAtrasoEnum().equals(CumprimentoDataOPTipoDataAnaliseAtrasoEnum.DATA_CONFIRMACAO)) {
				dataAnaliseAtraso = getDtConfirmacao();
			} 
			else if (getCumprimentoDataOPTipoDataAnaliseAtrasoEnum().equals(CumprimentoDataOPTipoDataAnaliseAtrasoEnum.DATA_ENTREGA_ORIGINAL)) {
				dataAnaliseAtraso = getDtOriginal();
			}
			else if (getCumprimentoDataOPTipoDataAnaliseAtrasoEnum().equals(CumprimentoDataOPTipoDataAnaliseAtrasoEnum.DATA_ENTREGA_PREVISTA)) {
				// Uses only the date part of the planned date-time, the same as
				// getDiferencaDtEncerramentoDtPrevista.
				dataAnaliseAtraso = getDtPrevista() == null ? null : getDtPrevista().toLocalDate();
			}
		}
		return dataAnaliseAtraso;
	}

	public CumprimentoDataOPTipoDataAnaliseAtrasoEnum getCumprimentoDataOPTipoDataAnaliseAtrasoEnum() {
		return cumprimentoDataOPTipoDataAnaliseAtrasoEnum;
	}

	public void setCumprimentoDataOPTipoDataAnaliseAtrasoEnum(
			CumprimentoDataOPTipoDataAnaliseAtrasoEnum cumprimentoDataOPTipoDataAnaliseAtrasoEnum) {
		this.cumprimentoDataOPTipoDataAnaliseAtrasoEnum = cumprimentoDataOPTipoDataAnaliseAtrasoEnum;
	}
	
	/**
	 * Gives an empty string instead of null so report text fields show nothing when no analysis
	 * type is set.
	 */
	public String getCumprimentoDataOPTipoDataAnaliseAtrasoEnumFormattedString() {
		return getCumprimentoDataOPTipoDataAnaliseAtrasoEnum() == null ? "" : getCumprimentoDataOPTipoDataAnaliseAtrasoEnum().toString();
	}
	
}
