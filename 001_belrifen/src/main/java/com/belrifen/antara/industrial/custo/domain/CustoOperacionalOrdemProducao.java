/*
 * Holds one operational cost entry of a production order as a serializable data object. It carries
 * ids and code/name pairs for sector, operation, machine, shift, employee, management structure
 * and units, plus attributes of the order itself and a link to its parent CustoOrdemProducao.
 * Several getters join a code and a name into one display string; the sector, operation, machine
 * and shift ones return null when the code is null. setDtInforme keeps the ordenacao sort text in
 * step with dtInforme. getQtGerencialCalculado scales this entry's principal quantity by the
 * order's gerencial-to-principal ratio. equals and hashCode look only at idOrdemProducao and
 * idSetor, so entries of the same order and sector are equal even when operation, machine or
 * informe differ.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.domain.ConsultaInformePessoaView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class CustoOperacionalOrdemProducao implements Serializable {

	private Integer idOrdemProducao;
	private Integer idSetor;
	private Integer idInforme;

	private Integer cdSetor;
	private String nmSetor;

	private Integer idOpOperacional;

	private Integer idOperacao;
	private Integer cdOperacao;
	private String nmOperacao;

	private String cdMaquina;
	private String nmMaquina;

	private String cdTurno;
	private String nmTurno;

	private Integer cdFuncionario;
	private String nmFuncionario;

	private Integer idEstruturaGerencial;
	private Integer cdEstruturaGerencial;
	private String dsEstruturaGerencial;

	private Integer idUnidadeMedidaGer;
	private String cdUnidadeMedidaGer;

	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;

	private Date dtInforme;
	private Date dtInformeSaida;

	/**
	 * The numeric fields start at 0.0 so a fresh instance reports zero rather than null, but every
	 * setter accepts null, and a null orprQtPrincipal makes getQtGerencialCalculado throw a
	 * NullPointerException when it unboxes the value.
	 */
	private Double nrMinutos = 0.0;

	private Double qtPrincipal = 0.0;
	private Double qtGerencial = 0.0;

	/**
	 * These two order-level quantities are not used on their own here; getQtGerencialCalculado
	 * divides the gerencial one by the principal one to get the factor applied to qtPrincipal.
	 */
	private Double orprQtPrincipal = 0.0;
	private Double orprQtGerencial = 0.0;

	private Double vlUnitario = 0.0;
	private Double vlBeneficiamento = 0.0;
	private Double vlTotal = 0.0;

	/**
	 * Sort text derived from dtInforme: setDtInforme overwrites it with the Date's toString text,
	 * or with "" when the date is null. A direct setOrdenacao call lasts only until the next
	 * setDtInforme.
	 */
	private String ordenacao = "";

	// informações da ordem de produção
	private Integer orprNrOrdemProducao;

	private String tiopCdTipoOrdemProducao;
	private String tiopNmTipoOrdemProducao;

	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;

	private String corCdDetalheCaracteristica;
	private String corNmDetalheCaracteristica;

	private String esfiCdDetalheCaracteristica;
	private String esfiNmDetalheCaracteristica;

	private Long leanIdLetraAno;
	private String leanTxLetraAno;

	private String emopCdLetraEmpresa;
	private Integer emopCdEmpresa;

	private Integer clopCdPessoa;
	private String clopNmFantasia;

	private String anbaCdDetalheCaracteristica;
	private String anbaNmDetalheCaracteristica;

	private String paisCdPais;
	private String paisNmPais;

	private Double orprQtPesQuadrados = 0.0;
	private Double orprQtExpedicaoGer = 0.0;

	private Integer infNrVezes;
	private String infDmTipoEncerramentoOp;
	private Integer nrVezes;

	private String cdVarianteOperacao;
	private String nmVarianteOperacao;

	private String nmEventoParada;
	private SimNao dmRetrabalho;
		
	/**
	 * Date-only Joda value, set independently of dtInforme, which is a java.util.Date that keeps
	 * the time of day.
	 */
	private LocalDate dtMovimento;

	/**
	 * Stays null until setOperadores or addOperador is called, so callers reading getOperadores
	 * must handle null.
	 */
	private List<ConsultaInformePessoaView> operadores;

	/**
	 * Plain reference to the parent cost record; setting it does not register this entry in the
	 * parent.
	 */
	private CustoOrdemProducao custoOrdemProducao;

	public CustoOperacionalOrdemProducao() {
		super();
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdSetor() {
		return idSetor;
	}

	public void setIdSetor(Integer idSetor) {
		this.idSetor = idSetor;
	}

	public Integer getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}

	public Integer getCdSetor() {
		return cdSetor;
	}

	public void setCdSetor(Integer cdSetor) {
		this.cdSetor = cdSetor;
	}

	public String getNmSetor() {
		return nmSetor;
	}

	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}

	/**
	 * Joins code and name with "-": cdSetor 12 and nmSetor "Corte" give "12-Corte". A null name
	 * still yields "12-null" through string concatenation, because only the code is checked.
	 */
	public String getSetorToFormattedString() {
		return getCdSetor() != null ? getCdSetor() + "-" + getNmSetor() : null;
	}

	public Integer getIdOpOperacional() {
		return idOpOperacional;
	}

	public void setIdOpOperacional(Integer idOpOperacional) {
		this.idOpOperacional = idOpOperacional;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getOperacaoToFormattedString() {
		return getCdOperacao() != null ? getCdOperacao() + "-" + getNmOperacao() : null;
	}

	public String getCdMaquina() {
		return cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	/**
	 * cdMaquina is a String, so an empty code is not null and produces "-" followed by the name.
	 */
	public String getMaquinaToFormattedString() {
		return getCdMaquina() != null ? getCdMaquina() + "-" + getNmMaquina() : null;
	}

	public String getCdTurno() {
		return cdTurno;
	}

	public void setCdTurno(String cdTurno) {
		this.cdTurno = cdTurno;
	}

	public String getNmTurno() {
		return nmTurno;
	}

	public void setNmTurno(String nmTurno) {
		this.nmTurno = nmTurno;
	}

	public String getTurnoToFormattedString() {
		return getCdTurno() != null ? getCdTurno() + "-" + getNmTurno() : null;
	}
	
	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}
	
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}

	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		this.idEstruturaGerencial = idEstruturaGerencial;
	}

	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}

	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Date getDtInforme() {
		return dtInforme;
	}

	/**
	 * Despite the name it returns a LocalDateTime, keeping the time of day. Joda builds it from
	 * the Date's calendar fields, which follow the JVM default time zone.
	 */
	public LocalDateTime getDtInformeAsLocalDate() {
		return getDtInforme() != null ? LocalDateTime.fromDateFields(getDtInforme()) : null;
	}

	/**
	 * Setting the date also resets ordenacao, so the two fields never disagree after this call;
	 * passing null clears the sort text to "" rather than leaving the old value.
	 */
	public void setDtInforme(Date dtInforme) {
		this.dtInforme = dtInforme;
		if (dtInforme != null) {
			setOrdenacao(dtInforme.toString());
		} else {
			this.setOrdenacao("");
		}
	}

	public Date getDtInformeSaida() {
		return dtInformeSaida;
	}

	public void setDtInformeSaida(Date dtInformeSaida) {
		this.dtInformeSaida = dtInformeSaida;
	}

	/**
	 * Same conversion as getDtInformeAsLocalDate, applied to the exit date; null in, null out.
	 */
	public LocalDateTime getDtInformeSaidaAsLocalDate() {
		return getDtInformeSaida() != null ? LocalDateTime.fromDateFields(getDtInformeSaida()) : null;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	/**
	 * Returns 0 when the order's principal quantity is zero or negative, which also keeps the
	 * division from running on zero. Otherwise it takes the ratio orprQtGerencial /
	 * orprQtPrincipal with 5 as the precision argument, then multiplies by qtPrincipal with 3.
	 * Example: orprQtGerencial 250 and orprQtPrincipal 100 give 2.5, and qtPrincipal 40 gives
	 * 100.0.
	 */
	public Double getQtGerencialCalculado() {
		if (getOrprQtPrincipal().doubleValue() <= 0)
			return (double) 0;

		Double resultado = DecimalUtil.dividir(getOrprQtGerencial(), getOrprQtPrincipal(), 5);
		resultado = DecimalUtil.multiplicar(resultado, getQtPrincipal(), 3);
		return resultado.doubleValue();
	}

	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}

	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}

	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}

	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}

	public void setVlBeneficiamento(Double vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}

	/**
	 * Converts to double, dropping any BigDecimal precision beyond it. A null argument stores
	 * null, not the 0.0 default.
	 */
	public void setVlBeneficiamentoBigDecimal(BigDecimal vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento != null ? vlBeneficiamento.doubleValue() : null;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getNrMinutos() {
		return nrMinutos;
	}

	public void setNrMinutos(Double nrMinutos) {
		this.nrMinutos = nrMinutos;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	/**
	 * Matches on idOrdemProducao and idSetor only, comparing each with testEquals so that two
	 * nulls count as equal. The instanceof test lets a subclass instance equal a plain one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof CustoOperacionalOrdemProducao)) {
			return false;
		}
		CustoOperacionalOrdemProducao castedObj = (CustoOperacionalOrdemProducao) o;
		return (testEquals(this.idOrdemProducao, castedObj.idOrdemProducao)
				&& testEquals(this.idSetor, castedObj.idSetor));
	}

	/**
	 * Both null gives true; exactly one null gives false; otherwise Integer.equals compares the
	 * values, not the references.
	 */
	private boolean testEquals(Integer idLocal, Integer idCast) {
		if (idLocal == null && idCast == null) {
			return true;
		}
		if ((idLocal != null && idCast == null) || (idLocal == null && idCast != null)) {
			return false;
		}
		if (!idLocal.equals(idCast)) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the same two fields as equals, with 0 for null, so equal objects hash alike. Example:
	 * idOrdemProducao 5 and idSetor 2 give 31*1+5 = 36, then 31*36+2 = 1118.
	 */
	@Override
	public int hashCode() {
		int hashCode = 1;
		hashCode = 31 * hashCode + (this.idOrdemProducao == null ? 0 : this.idOrdemProducao.hashCode());
		hashCode = 31 * hashCode + (this.idSetor == null ? 0 : this.idSetor.hashCode());
		return hashCode;
	}

	/**
	 * Prints only the order id, sector code, operation code, machine code and sector id;
	 * quantities, values and dates are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[CustoOperacionalOrdemProducao:");
		buffer.append(" idOrdemProducao: ");
		buffer.append(this.idOrdemProducao);
		buffer.append(" cdSetor: ");
		buffer.append(this.cdSetor);
		buffer.append(" cdOperacao: ");
		buffer.append(this.cdOperacao);
		buffer.append(" cdMaquina: ");
		buffer.append(this.cdMaquina);
		buffer.append(" idSetor: ");
		buffer.append(this.idSetor);
		buffer.append("]");
		return buffer.toString();
	}

	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}

	public String getTiopCdTipoOrdemProducao() {
		return tiopCdTipoOrdemProducao;
	}

	public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}

	public String getTiopNmTipoOrdemProducao() {
		return tiopNmTipoOrdemProducao;
	}

	public void setTiopNmTipoOrdemProducao(String tiopNmTipoOrdemProducao) {
		this.tiopNmTipoOrdemProducao = tiopNmTipoOrdemProducao;
	}

	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}

	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
	}

	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}

	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}

	public String getCorCdDetalheCaracteristica() {
		return corCdDetalheCaracteristica;
	}

	public void setCorCdDetalheCaracteristica(String corCdDetalheCaracteristica) {
		this.corCdDetalheCaracteristica = corCdDetalheCaracteristica;
	}

	public String getCorNmDetalheCaracteristica() {
		return corNmDetalheCaracteristica;
	}

	public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
		this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
	}

	public String getEsfiCdDetalheCaracteristica() {
		return esfiCdDetalheCaracteristica;
	}

	public void setEsfiCdDetalheCaracteristica(String esfiCdDetalheCaracteristica) {
		this.esfiCdDetalheCaracteristica = esfiCdDetalheCaracteristica;
	}

	public String getEsfiNmDetalheCaracteristica() {
		return esfiNmDetalheCaracteristica;
	}

	public void setEsfiNmDetalheCaracteristica(String esfiNmDetalheCaracteristica) {
		this.esfiNmDetalheCaracteristica = esfiNmDetalheCaracteristica;
	}

	public Long getLeanIdLetraAno() {
		return leanIdLetraAno;
	}

	public void setLeanIdLetraAno(Long leanIdLetraAno) {
		this.leanIdLetraAno = leanIdLetraAno;
	}

	public String getLeanTxLetraAno() {
		return leanTxLetraAno;
	}

	public void setLeanTxLetraAno(String leanTxLetraAno) {
		this.leanTxLetraAno = leanTxLetraAno;
	}

	public String getEmopCdLetraEmpresa() {
		return emopCdLetraEmpresa;
	}

	public void setEmopCdLetraEmpresa(String emopCdLetraEmpresa) {
		this.emopCdLetraEmpresa = emopCdLetraEmpresa;
	}

	public Integer getEmopCdEmpresa() {
		return emopCdEmpresa;
	}

	public void setEmopCdEmpresa(Integer emopCdEmpresa) {
		this.emopCdEmpresa = emopCdEmpresa;
	}

	public Integer getClopCdPessoa() {
		return clopCdPessoa;
	}

	public void setClopCdPessoa(Integer clopCdPessoa) {
		this.clopCdPessoa = clopCdPessoa;
	}

	public String getClopNmFantasia() {
		return clopNmFantasia;
	}

	public void setClopNmFantasia(String clopNmFantasia) {
		this.clopNmFantasia = clopNmFantasia;
	}

	public String getAnbaCdDetalheCaracteristica() {
		return anbaCdDetalheCaracteristica;
	}

	public void setAnbaCdDetalheCaracteristica(String anbaCdDetalheCaracteristica) {
		this.anbaCdDetalheCaracteristica = anbaCdDetalheCaracteristica;
	}

	public String getAnbaNmDetalheCaracteristica() {
		return anbaNmDetalheCaracteristica;
	}

	public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
		this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
	}

	public String getPaisCdPais() {
		return paisCdPais;
	}

	public void setPaisCdPais(String paisCdPais) {
		this.paisCdPais = paisCdPais;
	}

	public String getPaisNmPais() {
		return paisNmPais;
	}

	public void setPaisNmPais(String paisNmPais) {
		this.paisNmPais = paisNmPais;
	}

	public Double getOrprQtPesQuadrados() {
		return orprQtPesQuadrados;
	}

	public void setOrprQtPesQuadrados(Double orprQtPesQuadrados) {
		this.orprQtPesQuadrados = orprQtPesQuadrados;
	}

	public Double getOrprQtExpedicaoGer() {
		return orprQtExpedicaoGer;
	}

	public void setOrprQtExpedicaoGer(Double orprQtExpedicaoGer) {
		this.orprQtExpedicaoGer = orprQtExpedicaoGer;
	}

	public Integer getInfNrVezes() {
		return infNrVezes;
	}

	public void setInfNrVezes(Integer infNrVezes) {
		this.infNrVezes = infNrVezes;
	}

	public String getInfDmTipoEncerramentoOp() {
		return infDmTipoEncerramentoOp;
	}

	public void setInfDmTipoEncerramentoOp(String infDmTipoEncerramentoOp) {
		this.infDmTipoEncerramentoOp = infDmTipoEncerramentoOp;
	}

	public Integer getNrVezes() {
		return nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		this.nrVezes = nrVezes;
	}

	/**
	 * Looks the stored code up in the tipoEncerramentoInforme domain from DomainFactory and
	 * returns the text of its meaning; a null code returns null without a lookup.
	 */
	public String getTipoEncerramentoToFormattedString() {
		return (getInfDmTipoEncerramentoOp() != null) ? DomainFactory
				.tipoEncerramentoInforme().getDomainOption(getInfDmTipoEncerramentoOp()).getMeaning().toString() : null;
	}

	public List<ConsultaInformePessoaView> getOperadores() {
		return operadores;
	}

	public void setOperadores(List<ConsultaInformePessoaView> operadores) {
		this.operadores = operadores;
	}

	/**
	 * Creates the list on first use, so callers need not initialise it; a list passed earlier
	 * through setOperadores is appended to in place.
	 */
	public void addOperador(ConsultaInformePessoaView operador) {
		if (this.getOperadores() == null) {
			this.setOperadores(new ArrayList<>());
		}
		this.getOperadores().add(operador);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public String getCdVarianteOperacao() {
		return cdVarianteOperacao;
	}

	public void setCdVarianteOperacao(String cdVarianteOperacao) {
		this.cdVarianteOperacao = cdVarianteOperacao;
	}

	public String getNmVarianteOperacao() {
		return nmVarianteOperacao;
	}

	public void setNmVarianteOperacao(String nmVarianteOperacao) {
		this.nmVarianteOperacao = nmVarianteOperacao;
	}
	
	/**
	 * Unlike the other formatters this one returns "" instead of null when the code is missing,
	 * uses " - " with spaces, and reads the fields directly. Example: "V1" and "Lixado" give "V1 -
	 * Lixado".
	 */
	public String getVarianteOperacaoFormatted() {
		return cdVarianteOperacao == null ? "" : cdVarianteOperacao + " - " + nmVarianteOperacao;
	}

	public void setCustoOrdemProducao(CustoOrdemProducao custoOrdemProducao) {
		this.custoOrdemProducao = custoOrdemProducao;
	}

	public CustoOrdemProducao getCustoOrdemProducao() {
		return custoOrdemProducao;
	}

	public String getNmEventoParada() {
		return nmEventoParada;
	}

	public void setNmEventoParada(String nmEventoParada) {
		this.nmEventoParada = nmEventoParada;
	}

	public SimNao getDmRetrabalho() {
		return dmRetrabalho;
	}

	public void setDmRetrabalho(SimNao dmRetrabalho) {
		this.dmRetrabalho = dmRetrabalho;
	}
}
