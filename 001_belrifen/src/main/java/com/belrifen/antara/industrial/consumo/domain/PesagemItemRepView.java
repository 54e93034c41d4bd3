/*
 * Holds one row of report data for an item, along with the derived values a report template reads
 * through getters. The caller fills the plain fields. The computed getters read three pieces of
 * shared state that must be set first. subList supplies the PesagemItemSubRepView entries that are
 * joined into " / "-separated texts and summed into managerial quantities. listPesagensItens
 * supplies the item costs behind the unit cost. reportContext supplies the locale used to
 * translate the operation name when no product is set. Other getters classify operation codes for
 * styling, convert minute counts into duration texts and render dilution ratios with messages from
 * DefaultMessages.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.OperacaoMaquinaEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PesagemItemRepView implements Serializable, IdentifierGroupProcess {

	private Double qtExplosao;
	private String cdProduto;
	private String nmProduto;
	private String dmCategoriaProtudo;
	private Double peMaterial;
	private Integer qtMinutos;
	private Double nrTemperatura;
	private String txPh;
	private String txObservacao;
	private String txObservacaoPesagem;
	private Integer nrPesagem;
	private Double qtPesagem;
	private String cdFulao;
	private String nmFulao;
	private Integer cdOperacao;
	private String nmOperacao;
	private String dmOperacao;
	private String dtAbertura;
	private String nmComposicao;
	private String cdComposicao;
	private String cdFormula;
	private Integer nrDiluicao1;
	private Integer nrDiluicao2;
	private Integer nrTemperaturaDiluicao;
	private String cdEstruturado;
	private String dsEstruturaGerencial;
	private Integer cdTipoEstrutura;
	private String dsTipoEstrutura;
	private String nmFormula;
	private Boolean ehConsumoAgua;
	private Double qtAgua;
	private Double qtOutros;
	private String matizador;
	private Integer idPesagem;
	private Integer idPesagemItem;
	private Integer sqPesagemItem;
	private String txIdentificacao;

	private String nrEtiquetaUnidadeDeTotal;
	private String cdUnidadeMedida;

	// INFO GHS
	private String txPerigoSaude;
	private String txInflamabilidade;
	private String txReatividade;
	private String txEquipamentoProtecao;
	// FIM INFO GHS
	
	private List<PesagemItemSubRepView> subList;
	
	private Integer nrVersaoFormula;
	private Integer nrVersaoComposicao;
	
	private String observacao;
	
	private String cdUnidadeMedidaGer;
	
	/**
	 * Starts as FALSE rather than null, so the getter returns a non-null value unless the setter
	 * is given null.
	 */
	private Boolean imprimePesoTeorico = Boolean.FALSE;
	
	private Double vlCustoItem;
	
	/**
	 * getVlCustoUnitarioPesagem iterates this list directly, so it must be set, even if empty,
	 * before that getter runs; each entry adds its getVlCustoItem to the cost total.
	 */
	private List<PesagemItemRepView> listPesagensItens;
	
	private String identifierGroupProcess;
	private String dtVersaoFormula;
	private String dtVersaoComposicao;
	private Double qtPecas;
	
	private Integer qtMinutosTotal;
	private Integer qtMinutosDrenar;
	
	/**
	 * Read only by getDescricaoProdutoFormatted, and only when the product code or name is null;
	 * it must then be non-null because its locale is read without a check.
	 */
	private ReportContext reportContext;
	

	public Double getQtExplosao() {
		return qtExplosao;
	}

	public void setQtExplosao(Double qtExplosao) {
		this.qtExplosao = qtExplosao;
	}
	

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getDmCategoriaProtudo() {
		return dmCategoriaProtudo;
	}

	public void setDmCategoriaProtudo(String dmCategoriaProtudo) {
		this.dmCategoriaProtudo = dmCategoriaProtudo;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		this.qtMinutos = qtMinutos;
	}

	public Double getNrTemperatura() {
		return nrTemperatura;
	}

	public void setNrTemperatura(Double nrTemperatura) {
		this.nrTemperatura = nrTemperatura;
	}

	public String getTxPh() {
		return txPh;
	}

	public void setTxPh(String txPh) {
		this.txPh = txPh;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getTxObservacaoPesagem() {
		return txObservacaoPesagem;
	}

	public void setTxObservacaoPesagem(String txObservacaoPesagem) {
		this.txObservacaoPesagem = txObservacaoPesagem;
	}

	public Integer getNrPesagem() {
		return nrPesagem;
	}

	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}

	public Double getQtPesagem() {
		return qtPesagem;
	}

	public void setQtPesagem(Double qtPesagem) {
		this.qtPesagem = qtPesagem;
	}

	public String getCdFulao() {
		return cdFulao;
	}

	public void setCdFulao(String cdFulao) {
		this.cdFulao = cdFulao;
	}

	public String getNmFulao() {
		return nmFulao;
	}

	public void setNmFulao(String nmFulao) {
		this.nmFulao = nmFulao;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	@Override
	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getDmOperacao() {
		return dmOperacao;
	}

	public void setDmOperacao(String dmOperacao) {
		this.dmOperacao = dmOperacao;
	}

	public String getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(String dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public String getCdFormula() {
		return cdFormula;
	}

	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}

	public Integer getNrDiluicao1() {
		return nrDiluicao1;
	}

	public void setNrDiluicao1(Integer nrDiluicao1) {
		this.nrDiluicao1 = nrDiluicao1;
	}

	public Integer getNrDiluicao2() {
		return nrDiluicao2;
	}

	public void setNrDiluicao2(Integer nrDiluicao2) {
		this.nrDiluicao2 = nrDiluicao2;
	}
	
	public Integer getNrTemperaturaDiluicao() {
		return nrTemperaturaDiluicao;
	}

	public void setNrTemperaturaDiluicao(Integer nrTemperaturaDiluicao) {
		this.nrTemperaturaDiluicao = nrTemperaturaDiluicao;
	}

	public String getCdEstruturado() {
		return cdEstruturado;
	}

	public void setCdEstruturado(String cdEstruturado) {
		this.cdEstruturado = cdEstruturado;
	}

	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}

	public Integer getCdTipoEstrutura() {
		return cdTipoEstrutura;
	}

	public void setCdTipoEstrutura(Integer cdTipoEstrutura) {
		this.cdTipoEstrutura = cdTipoEstrutura;
	}

	public String getDsTipoEstrutura() {
		return dsTipoEstrutura;
	}

	public void setDsTipoEstrutura(String dsTipoEstrutura) {
		this.dsTipoEstrutura = dsTipoEstrutura;
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		this.nmFormula = nmFormula;
	}

	public Boolean getEhConsumoAgua() {
		return ehConsumoAgua;
	}

	public void setEhConsumoAgua(Boolean ehConsumoAgua) {
		this.ehConsumoAgua = ehConsumoAgua;
	}

	public Double getQtAgua() {
		return qtAgua;
	}

	public void setQtAgua(Double qtAgua) {
		this.qtAgua = qtAgua;
	}

	public Double getQtOutros() {
		return qtOutros;
	}

	public void setQtOutros(Double qtOutros) {
		this.qtOutros = qtOutros;
	}

	public String getMatizador() {
		return matizador;
	}

	public void setMatizador(String matizador) {
		this.matizador = matizador;
	}

	public List<PesagemItemSubRepView> getSubList() {
		return subList;
	}

	public void setSubList(List<PesagemItemSubRepView> subList) {
		this.subList = subList;
	}

	/**
	 * Needs both dilution numbers, otherwise it returns an empty string and ignores any
	 * temperature; for example 1, 4 and 40 give "1:4 40" followed by the GRAUS_CELSIUS message.
	 */
	public String getDiluicaoToFormattedString() {
		StringBuilder result = new StringBuilder();
		if (getNrDiluicao1() != null && getNrDiluicao2() != null) {
			result.append(getNrDiluicao1()).append(":").append(getNrDiluicao2());
			if (getNrTemperaturaDiluicao() != null) {
				result.append(" ").append(getNrTemperaturaDiluicao()).append(DefaultMessages.get("GRAUS_CELSIUS"));
			}
		}
		return result.toString();
	}

	public Integer getIdPesagem() {
		return idPesagem;
	}

	public void setIdPesagem(Integer idPesagem) {
		this.idPesagem = idPesagem;
	}

	public Integer getIdPesagemItem() {
		return idPesagemItem;
	}

	public void setIdPesagemItem(Integer idPesagemItem) {
		this.idPesagemItem = idPesagemItem;
	}

	@Override
	public Integer getSqPesagemItem() {
		return sqPesagemItem;
	}

	public void setSqPesagemItem(Integer sqPesagemItem) {
		this.sqPesagemItem = sqPesagemItem;
	}

	public String getTxIdentificacao() {
		return txIdentificacao;
	}

	public void setTxIdentificacao(String txIdentificacao) {
		this.txIdentificacao = txIdentificacao;
	}

	public String getNrEtiquetaUnidadeDeTotal() {
		return nrEtiquetaUnidadeDeTotal;
	}

	public void setNrEtiquetaUnidadeDeTotal(String nrEtiquetaUnidadeDeTotal) {
		this.nrEtiquetaUnidadeDeTotal = nrEtiquetaUnidadeDeTotal;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

// INFO GHS

	public String getTxPerigoSaude() {
		return txPerigoSaude;
	}

	public void setTxPerigoSaude(String txPerigoSaude) {
		this.txPerigoSaude = txPerigoSaude;
	}

	public String getTxInflamabilidade() {
		return txInflamabilidade;
	}

	public void setTxInflamabilidade(String txInflamabilidade) {
		this.txInflamabilidade = txInflamabilidade;
	}

	public String getTxReatividade() {
		return txReatividade;
	}

	public void setTxReatividade(String txReatividade) {
		this.txReatividade = txReatividade;
	}
	
	public String getTxEquipamentoProtecao() {
		return txEquipamentoProtecao;
	}

	public void setTxEquipamentoProtecao(String txEquipamentoProtecao) {
		this.txEquipamentoProtecao = txEquipamentoProtecao;
	}

// FIM INFO GHS
	
	public String getOrdensProducoesToFormattedString() {
		StringBuilder result = new StringBuilder();
		// The separator goes in front of every entry except the first, so sub rows giving "A" and
		// "B" produce "A / B"; without a non-empty sub list the result is an empty string.
		if (CollectionsUtil.isNotEmpty(getSubList())) {
			for (PesagemItemSubRepView pesagemItemSubRepView : getSubList()) {
				if (result.length() > 0) {
					result.append(" / ");
				}
				result.append(pesagemItemSubRepView.getOrdemProducaoToFormattedString());
			}
		}
		return result.toString();
	}
	
	/**
	 * Joins the sub rows the same way as the production-order text, using each getNmArtigo; a null
	 * name is appended as the text "null".
	 */
	public String getNmArtigos() {
		StringBuilder result = new StringBuilder();
		if (CollectionsUtil.isNotEmpty(getSubList())) {
			for (PesagemItemSubRepView pesagemItemSubRepView : getSubList()) {
				if (result.length() > 0) {
					result.append(" / ");
				}
				result.append(pesagemItemSubRepView.getNmArtigo());
			}
		}
		return result.toString();
	}

	/**
	 * Bold applies to codes 3, 4, 5, 8, 9, 13, 14, 17, 18 and 21; a null code gives false.
	 */
	public Boolean getEhNegrito() {
		Boolean isNegrito = false;
		Integer cdOperacao = getCdOperacao();
		if (cdOperacao != null) {
			if ((cdOperacao.intValue() == 3) || (cdOperacao.intValue() == 4) || (cdOperacao.intValue() == 5)
					|| (cdOperacao.intValue() == 8) || (cdOperacao.intValue() == 9) || (cdOperacao.intValue() == 13)
					|| (cdOperacao.intValue() == 14) || (cdOperacao.intValue() == 17) || (cdOperacao.intValue() == 18)
					|| (cdOperacao.intValue() == 21)) {
				isNegrito = true;
			}
		}
		return isNegrito;
	}

	/**
	 * Only codes 15 and 16 are grey, so no code is both grey and bold.
	 */
	public Boolean getEhCinza() {
		Boolean isCinza = false;
		Integer cdOperacao = getCdOperacao();
		if (cdOperacao != null) {
			if ((cdOperacao.intValue() == 15) || (cdOperacao.intValue() == 16)) {
				isCinza = true;
			}
		}
		return isCinza;
	}
	
	/**
	 * Uses the bold code set minus 13, 14 and 18, so every process row is also bold but not the
	 * reverse.
	 */
	public Boolean getEhProcesso() {
		Boolean ehProcesso = false;
		Integer cdOperacao = getCdOperacao();
		if (cdOperacao != null) {
			if ((cdOperacao.intValue() == 3) || (cdOperacao.intValue() == 4) || (cdOperacao.intValue() == 5) 
					|| (cdOperacao.intValue() == 8) || (cdOperacao.intValue() == 9) || (cdOperacao.intValue() == 17) 
					|| (cdOperacao.intValue() == 21)) {
				ehProcesso = true;
			}
		}
		return ehProcesso;
	}

	public void setNrVersaoFormula(Integer nrVersao) {
		this.nrVersaoFormula = nrVersao;
	}
	
	public void setNrVersaoComposicao(Integer nrVersao) {
		this.nrVersaoComposicao = nrVersao;
	}
	
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	
	public Integer getNrVersaoComposicao() {
		return this.nrVersaoComposicao;
	}
	
	public Integer getNrVersaoFormula() {
		return this.nrVersaoFormula;
	}
	
	public String getObservacao() {
		return this.observacao;
	}
	
	public String getDtVersaoFormula() {
		return dtVersaoFormula;
	}

	public void setDtVersaoFormula(String dtVersaoFormula) {
		this.dtVersaoFormula = dtVersaoFormula;
	}

	public String getDtVersaoComposicao() {
		return dtVersaoComposicao;
	}

	public void setDtVersaoComposicao(String dtVersaoComposicao) {
		this.dtVersaoComposicao = dtVersaoComposicao;
	}

	/**
	 * Starts from zero and adds each sub row's production-order managerial quantity, so an empty
	 * sub list gives 0.0 rather than null.
	 */
	public Double getQtGerencialOps() {
		Double somaQtGerencial = 0d;
		if (CollectionsUtil.isNotEmpty(getSubList())) {
			for (PesagemItemSubRepView pesagemItemSubRepView : getSubList()) {
				somaQtGerencial = DecimalUtil.somar(somaQtGerencial, pesagemItemSubRepView.getOrdemProducao().getQtGerencial());
			}
		}	
		return somaQtGerencial;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Boolean getImprimePesoTeorico() {
		return imprimePesoTeorico;
	}

	public void setImprimePesoTeorico(Boolean imprimePesoTeorico) {
		this.imprimePesoTeorico = imprimePesoTeorico;
	}

	/**
	 * A missing cost reads as zero, which lets the unit-cost sum treat items without a cost as
	 * free instead of failing.
	 */
	public Double getVlCustoItem() {
		return vlCustoItem == null ? 0 : vlCustoItem;
	}

	public void setVlCustoItem(Double vlCustoItem) {
		this.vlCustoItem = vlCustoItem;
	}

	public List<PesagemItemRepView> getListPesagensItens() {
		return listPesagensItens;
	}

	public void setListPesagensItens(List<PesagemItemRepView> listPesagensItens) {
		this.listPesagensItens = listPesagensItens;
	}
	
	@Override
	public String getIdentifierGroupProcess() {
		return identifierGroupProcess;
	}
	
	@Override
	public void setIdentifierGroupProcess(String identifierGroupProcess) {
		this.identifierGroupProcess = identifierGroupProcess;
	}

	/**
	 * Divides the total cost of listPesagensItens by the summed sub-row getQtGerencialOP, both
	 * added with DecimalUtil and argument 3; for example costs 10 and 20 over a quantity of 5 give
	 * 6. When the quantity is zero or there are no sub rows, the undivided total of 30 is
	 * returned.
	 */
	public Double getVlCustoUnitarioPesagem() {
		Double qtdeGerencial = 0d;
		Double vlCustoTotalItens = 0d;
		
		if (CollectionsUtil.isNotEmpty(subList)) {
			for (PesagemItemSubRepView subRepView : subList) {
				qtdeGerencial = DecimalUtil.somar(qtdeGerencial, subRepView.getQtGerencialOP(), 3);
			}
		}
		
		for (PesagemItemRepView itemRepView : listPesagensItens) {
			vlCustoTotalItens = DecimalUtil.somar(vlCustoTotalItens, itemRepView.getVlCustoItem(), 3);
		}
		
		if (qtdeGerencial > 0d) {
			return DecimalUtil.dividir(vlCustoTotalItens, qtdeGerencial, 3);
		}
		
		return vlCustoTotalItens;
	}

	public Double getQtPecas() {
		return qtPecas;
	}

	public void setQtPecas(Double qtPecas) {
		this.qtPecas = qtPecas;
	}

	/**
	 * Divides the weighed quantity by the piece count, for example 120 over 40 gives 3.0; it
	 * returns 0 when either value is null or the piece count is zero or negative, which avoids a
	 * division by zero.
	 */
	public Double getQtPesoMedio() {
		if (getQtPesagem() != null && getQtPecas() != null && !(getQtPecas() <= 0d)) {
			return DecimalUtil.dividir(getQtPesagem(), getQtPecas(), 3);
		}
		
		return 0d;
	}
	
	public Integer getQtMinutosTotal() {
		return qtMinutosTotal;
	}

	public void setQtMinutosTotal(Integer qtMinutosTotal) {
		this.qtMinutosTotal = qtMinutosTotal;
	}
	
	/**
	 * Multiplies minutes by 60 because the formatter takes seconds, so 90 minutes is passed as
	 * 5400; null minutes give an empty string.
	 */
	public String getTxMinutosTotal() {
		String txMinutosTotal = "";
		if (getQtMinutosTotal() != null) {
			return DateUtils.formatHorasTrabalhadasFromSegundos(DecimalUtil.multiplicar(getQtMinutosTotal(), 60).intValue(), false);
		}
		
		return txMinutosTotal;
	}

	public Integer getQtMinutosDrenar() {
		return qtMinutosDrenar;
	}

	public void setQtMinutosDrenar(Integer qtMinutosDrenar) {
		this.qtMinutosDrenar = qtMinutosDrenar;
	}
	
	/**
	 * Same seconds conversion as the total-minutes text, applied to the drain minutes.
	 */
	public String getTxMinutosDrenar() {
		String txMinutosDrenar = "";
		if (getQtMinutosDrenar() != null) {
			return DateUtils.formatHorasTrabalhadasFromSegundos(DecimalUtil.multiplicar(getQtMinutosDrenar(), 60).intValue(), false);
		}
		
		return txMinutosDrenar;
	}

	/**
	 * Total minus drain minutes, with a null drain counted as zero, for example 90 and 15 give 75;
	 * a null total gives 0, and a drain larger than the total gives a negative value.
	 */
	public Integer getQtMinutosFulao() {
		if (getQtMinutosTotal() == null) {
			return 0;
		}
		
		return DecimalUtil.subtrair(getQtMinutosTotal() == null ? 0 : getQtMinutosTotal(), getQtMinutosDrenar() == null ? 0 : getQtMinutosDrenar(), 0).intValue();
	}
	
	/**
	 * getQtMinutosFulao returns 0 instead of null when the total is missing, so this text shows a
	 * formatted zero duration where the total and drain texts would be empty.
	 */
	public String getTxMinutosFulao() {
		String txMinutosFulao = "";
		if (getQtMinutosFulao() != null) {
			return DateUtils.formatHorasTrabalhadasFromSegundos(DecimalUtil.multiplicar(getQtMinutosFulao(), 60).intValue(), false);
		}
		
		return txMinutosFulao;
	}

	/**
	 * Compares the string field dmOperacao against "8", "9" and "17", not the integer cdOperacao
	 * used by the styling flags.
	 */
	public Boolean getEhOperacaoMaquinaDrenar() {
		if (getDmOperacao() != null) {
			if ("8".equals(getDmOperacao()) || "9".equals(getDmOperacao()) || "17".equals(getDmOperacao())) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Matches dmOperacao against "3", "4", "5", "21", "36", "47" and "48"; a null value gives
	 * false.
	 */
	public Boolean getEhOperacaoMaquinaRodar() {
		if (getDmOperacao() == null) {
			return false;
		}

		if (getDmOperacao() != null) {
			if ("3".equals(getDmOperacao()) || "4".equals(getDmOperacao()) || "5".equals(getDmOperacao())
					|| "21".equals(getDmOperacao()) || "36".equals(getDmOperacao()) || "47".equals(getDmOperacao())
					|| "48".equals(getDmOperacao())) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Scales the quantity by the second dilution number over the first. For example, 50, 1 and 4
	 * give 200, and 10, 3 and 1 give 3, because the result is truncated by intValue. The output is
	 * empty unless the quantity and the first number are positive, which also guards the division,
	 * and the second number is present.
	 */
	public String getTxDiluicaoEmLitrosAgua() {
		StringBuilder result = new StringBuilder("");
		if (getQtExplosao() != null && getQtExplosao() > 0) {
			if (getNrDiluicao1() != null && getNrDiluicao1() > 0) {
				if (getNrDiluicao2() != null) {
					Integer qtDiluida = DecimalUtil.multiplicar(DecimalUtil.dividir(getQtExplosao(), getNrDiluicao1(), 8), getNrDiluicao2(), 0).intValue();
					// replaceFirst treats "$" in its replacement as a group reference, so any
					// dollar sign is escaped before the number fills the first "%s" of the
					// message.
					result.append("("+new String(DefaultMessages.get("DILUIR_EM_X_LITROS_DE_AGUA")).replaceFirst("%s", qtDiluida.toString().replace("$", "\\$")) + ")");
				
					if (getNrTemperaturaDiluicao() != null) {
						result.append(" ").append(getNrTemperaturaDiluicao()).append(DefaultMessages.get("GRAUS_CELSIUS"));
					}
				}
			}
		}
		
		return result.toString();
	}

	public ReportContext getReportContext() {
		return reportContext;
	}

	public void setReportContext(ReportContext reportContext) {
		this.reportContext = reportContext;
	}

	/**
	 * With both product code and name present, it returns "code name". Otherwise it translates the
	 * operation name for the report locale, or returns an empty string when the locale is null.
	 */
	public String getDescricaoProdutoFormatted() {
		if (cdProduto != null && nmProduto != null) {
			return cdProduto + " " + nmProduto;
		}else {
			if(reportContext.getLocale() != null) {
				// Maps the operation name to a domain option of OperacaoMaquinaEnum, turns its
				// value into text and then resolves that value back to the enum to get its
				// localized meaning.
				String value = nmOperacao != null ? OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(nmOperacao).getValue().toString() : "";
				return value != null ? OperacaoMaquinaEnum.value(value).getMeaning(reportContext.getLocale()) : "";
			}else {
				return "";
			}
			
		}
			
	}

}
