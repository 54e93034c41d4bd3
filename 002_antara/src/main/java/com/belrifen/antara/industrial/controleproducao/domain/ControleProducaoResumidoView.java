/*
 * Holds one flat row of values that are set field by field through setters, and computes every
 * derived figure fresh on each call, with nothing cached. The balance getters subtract the
 * expedicao, desclassificada and corte quantities from the OP quantities, counting null as zero.
 * getSaldoOP clamps the principal balance at zero, and getSaldoOPGer reuses it once qtExpedicaoGer
 * is positive. The factor getters turn pairs of quantities into ratios, and the rendimento getters
 * compare pairs of those factors through DecimalUtil. compareTo sorts rows by pedido keys first
 * and by OP number and type last.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Every field starts null and changes only through its setter. The derived getters read values
 * through the public getters rather than the fields, so a subclass that overrides a getter also
 * changes every figure derived from it.
 */
public class ControleProducaoResumidoView implements Serializable, Comparable<ControleProducaoResumidoView> {

	/**
	 * nrOrdemProducao, cdLetraEmpresa and txLetraAno, together with cdTipoOrdemProducao, make up
	 * getOrdemProducaoFormatted. nrOrdemProducao is also a compareTo key, so it must be non-null
	 * on any row that gets sorted.
	 */
	private Integer nrOrdemProducao;
	private String txLetraAno;
	private String cdLetraEmpresa;
	private Integer cdEmpresa;
	private LocalDate dtEntrada;
	private String dmSituacaoOrdemProducao;
	
	private Integer idOrdemProducao;
	
	/**
	 * None of the derived getters read the three qtRecorte fields; they are only stored and
	 * returned.
	 */
	private Double qtRecorteIni; 
	private Double qtRecorteSemi; 
	private Double qtRecorteExp;

	/**
	 * These quantities feed the balance and factor getters. qtPrincipalOP, qtExpedicao and
	 * qtDesclassificada give the principal balance. The Ger counterparts plus qtCorteGer give the
	 * managerial one. The Semi pair feeds only getQtFatorSemiOP.
	 */
	private Double qtGerencialOP;
	private Double qtPrincipalSemi;
	private Double qtGerencialSemi;
	private Double qtExpedicaoGer;
	private Double qtCorteGer;
	private Double qtPrincipalOP;
	private Double qtExpedicao;
	private Double qtDesclassificada;
	private Double qtDesclassificadaGer;
	/**
	 * qtFator and qtFatorReal are read only by getSaldoOPGer, which prefers qtFatorReal whenever
	 * it is positive.
	 */
	private Double qtFator;
	private Double qtFatorReal;

	/**
	 * cdTipoOrdemProducao is the last compareTo key and is compared as a String, which is
	 * lexicographic and case-sensitive.
	 */
	private String cdTipoOrdemProducao;
	
	private String cdArtigo;
	private String nmArtigo;
	private String cdCor;
	private String nmCor;
	private String cdEspessura;
	private String nmEspessura;
	private String cdTipoAcabado;
	private String nmTipoAcabado;
	private String cdProduto;
	private String nmProduto;

	private Integer idUnidadeMedidaOrdemProducao;
	private String cdUnidadeMedidaOrdemProducao;

	private Integer idUnidadeMedidaGerOrdemProducao;
	private String cdUnidadeMedidaGerOrdemProducao;

	/**
	 * sqRoteiroItemPedido is the last pedido-side sort key. qtAtendidaPedido and
	 * qtAtendidaPedidoGer are subtracted in the pedido balance getters.
	 */
	private Integer idRoteiroItemPedido;
	private Integer sqRoteiroItemPedido;
	private Double qtAtendidaPedido;
	private Double qtAtendidaPedidoGer;
	
	/**
	 * Whether idItemPedido is null decides the first step of compareTo. dmSituacaoItemPedido equal
	 * to "0" is the only value that makes the pedido balances non-zero.
	 */
	private Integer idItemPedido;
	private Integer sqItemPedido;
	private Double qtPedido;
	private Double qtPedidoGer;
	private String dmSituacaoItemPedido;
	private LocalDate dtEntregaItemPedido;
	private LocalDate dtConfirmacaoPedido;
	private Double peQuebraItemPedido;
	
	private Integer idUnidadeMedidaItemPedido;
	private String cdUnidadeMedidaItemPedido;
	private String dmTipoMedidaItemPedido;

	private Integer idUnidadeMedidaGerItemPedido;
	private String cdUnidadeMedidaGerItemPedido;
	private String dmTipoMedidaGerItemPedido;
	
	/**
	 * nrAno and nrPedido are compareTo keys used only when both rows have an item, so on such rows
	 * they must be non-null, or Integer.compareTo throws.
	 */
	private Integer idPedido;
	private Integer nrPedido;
	private Integer nrAno;
	private LocalDate dtEmissaoPedido;
	
	/**
	 * idTipoPedido breaks ties between rows with the same nrAno and nrPedido.
	 */
	private Integer idTipoPedido;
	private String nmTipoPedido;
	private String cdSigla;

	private String nrPedidoCliente;
	
	private Integer cdCliente;
	private String nmFantasiaCliente;
	
	private Integer idOperacaoOpProgramacao;
	private Integer cdOperacaoOpProgramacao;
	private String nmOperacaoOpProgramacao;
	private LocalDateTime dtPrevistaProgramacao;

	/**
	 * No derived getter reads these two quantities; they are only stored and returned.
	 */
	private Double qtPrincipalPedidoOP;
	private Double qtGerencialPedidoOP;

	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public String getDmSituacaoOrdemProducao() {
		return dmSituacaoOrdemProducao;
	}

	public void setDmSituacaoOrdemProducao(String dmSituacaoOrdemProducao) {
		this.dmSituacaoOrdemProducao = dmSituacaoOrdemProducao;
	}

	public Double getQtRecorteIni() {
		return qtRecorteIni;
	}

	public void setQtRecorteIni(Double qtRecorteIni) {
		this.qtRecorteIni = qtRecorteIni;
	}

	public Double getQtRecorteSemi() {
		return qtRecorteSemi;
	}

	public void setQtRecorteSemi(Double qtRecorteSemi) {
		this.qtRecorteSemi = qtRecorteSemi;
	}

	public Double getQtRecorteExp() {
		return qtRecorteExp;
	}

	public void setQtRecorteExp(Double qtRecorteExp) {
		this.qtRecorteExp = qtRecorteExp;
	}
	
	public Double getQtGerencialOP() {
		return qtGerencialOP;
	}

	public void setQtGerencialOP(Double qtGerencialOP) {
		this.qtGerencialOP = qtGerencialOP;
	}

	public Double getQtGerencialSemi() {
		return qtGerencialSemi;
	}

	public void setQtGerencialSemi(Double qtGerencialSemi) {
		this.qtGerencialSemi = qtGerencialSemi;
	}

	public Double getQtPrincipalSemi() {
		return qtPrincipalSemi;
	}

	public void setQtPrincipalSemi(Double qtPrincipalSemi) {
		this.qtPrincipalSemi = qtPrincipalSemi;
	}

	public Double getQtExpedicaoGer() {
		return qtExpedicaoGer;
	}

	public void setQtExpedicaoGer(Double qtExpedicaoGer) {
		this.qtExpedicaoGer = qtExpedicaoGer;
	}

	public Double getQtCorteGer() {
		return qtCorteGer;
	}

	public void setQtCorteGer(Double qtCorteGer) {
		this.qtCorteGer = qtCorteGer;
	}

	public Double getQtPrincipalOP() {
		return qtPrincipalOP;
	}

	public void setQtPrincipalOP(Double qtPrincipalOP) {
		this.qtPrincipalOP = qtPrincipalOP;
	}

	public Double getQtExpedicao() {
		return qtExpedicao;
	}

	public void setQtExpedicao(Double qtExpedicao) {
		this.qtExpedicao = qtExpedicao;
	}

	public Double getQtDesclassificada() {
		return qtDesclassificada;
	}

	public void setQtDesclassificada(Double qtDesclassificada) {
		this.qtDesclassificada = qtDesclassificada;
	}

	public Double getQtDesclassificadaGer() {
		return qtDesclassificadaGer;
	}

	public void setQtDesclassificadaGer(Double qtDesclassificadaGer) {
		this.qtDesclassificadaGer = qtDesclassificadaGer;
	}

	public Double getQtFator() {
		return qtFator;
	}

	public void setQtFator(Double qtFator) {
		this.qtFator = qtFator;
	}

	public Double getQtFatorReal() {
		return qtFatorReal;
	}

	public void setQtFatorReal(Double qtFatorReal) {
		this.qtFatorReal = qtFatorReal;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	
	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getCdEspessura() {
		return cdEspessura;
	}

	public void setCdEspessura(String cdEspessura) {
		this.cdEspessura = cdEspessura;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public String getCdTipoAcabado() {
		return cdTipoAcabado;
	}

	public void setCdTipoAcabado(String cdTipoAcabado) {
		this.cdTipoAcabado = cdTipoAcabado;
	}

	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getIdUnidadeMedidaOrdemProducao() {
		return idUnidadeMedidaOrdemProducao;
	}

	public void setIdUnidadeMedidaOrdemProducao(Integer idUnidadeMedidaOrdemProducao) {
		this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
	}

	public String getCdUnidadeMedidaOrdemProducao() {
		return cdUnidadeMedidaOrdemProducao;
	}

	public void setCdUnidadeMedidaOrdemProducao(String cdUnidadeMedidaOrdemProducao) {
		this.cdUnidadeMedidaOrdemProducao = cdUnidadeMedidaOrdemProducao;
	}

	public Integer getIdUnidadeMedidaGerOrdemProducao() {
		return idUnidadeMedidaGerOrdemProducao;
	}

	public void setIdUnidadeMedidaGerOrdemProducao(Integer idUnidadeMedidaGerOrdemProducao) {
		this.idUnidadeMedidaGerOrdemProducao = idUnidadeMedidaGerOrdemProducao;
	}

	public String getCdUnidadeMedidaGerOrdemProducao() {
		return cdUnidadeMedidaGerOrdemProducao;
	}

	public void setCdUnidadeMedidaGerOrdemProducao(String cdUnidadeMedidaGerOrdemProducao) {
		this.cdUnidadeMedidaGerOrdemProducao = cdUnidadeMedidaGerOrdemProducao;
	}

	public Integer getIdRoteiroItemPedido() {
		return idRoteiroItemPedido;
	}

	public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
		this.idRoteiroItemPedido = idRoteiroItemPedido;
	}
	
	public Integer getSqRoteiroItemPedido() {
		return sqRoteiroItemPedido;
	}

	public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
		this.sqRoteiroItemPedido = sqRoteiroItemPedido;
	}

	public Double getQtAtendidaPedido() {
		return qtAtendidaPedido;
	}

	public void setQtAtendidaPedido(Double qtAtendidaPedido) {
		this.qtAtendidaPedido = qtAtendidaPedido;
	}

	public Double getQtAtendidaPedidoGer() {
		return qtAtendidaPedidoGer;
	}

	public void setQtAtendidaPedidoGer(Double qtAtendidaPedidoGer) {
		this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}

	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}
	
	
	public String getDmSituacaoItemPedido() {
		return dmSituacaoItemPedido;
	}

	public void setDmSituacaoItemPedido(String dmSituacaoItemPedido) {
		this.dmSituacaoItemPedido = dmSituacaoItemPedido;
	}

	public LocalDate getDtEntregaItemPedido() {
		return dtEntregaItemPedido;
	}

	public void setDtEntregaItemPedido(LocalDate dtEntregaItemPedido) {
		this.dtEntregaItemPedido = dtEntregaItemPedido;
	}

	public LocalDate getDtConfirmacaoPedido() {
		return dtConfirmacaoPedido;
	}

	public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
		this.dtConfirmacaoPedido = dtConfirmacaoPedido;
	}

	public Double getPeQuebraItemPedido() {
		return peQuebraItemPedido;
	}

	public void setPeQuebraItemPedido(Double peQuebraItemPedido) {
		this.peQuebraItemPedido = peQuebraItemPedido;
	}

	public Integer getIdUnidadeMedidaItemPedido() {
		return idUnidadeMedidaItemPedido;
	}

	public void setIdUnidadeMedidaItemPedido(Integer idUnidadeMedidaItemPedido) {
		this.idUnidadeMedidaItemPedido = idUnidadeMedidaItemPedido;
	}

	public String getCdUnidadeMedidaItemPedido() {
		return cdUnidadeMedidaItemPedido;
	}

	public void setCdUnidadeMedidaItemPedido(String cdUnidadeMedidaItemPedido) {
		this.cdUnidadeMedidaItemPedido = cdUnidadeMedidaItemPedido;
	}

	public Integer getIdUnidadeMedidaGerItemPedido() {
		return idUnidadeMedidaGerItemPedido;
	}

	public void setIdUnidadeMedidaGerItemPedido(Integer idUnidadeMedidaGerItemPedido) {
		this.idUnidadeMedidaGerItemPedido = idUnidadeMedidaGerItemPedido;
	}

	public String getCdUnidadeMedidaGerItemPedido() {
		return cdUnidadeMedidaGerItemPedido;
	}

	public void setCdUnidadeMedidaGerItemPedido(String cdUnidadeMedidaGerItemPedido) {
		this.cdUnidadeMedidaGerItemPedido = cdUnidadeMedidaGerItemPedido;
	}
	
	public String getDmTipoMedidaItemPedido() {
		return dmTipoMedidaItemPedido;
	}

	public void setDmTipoMedidaItemPedido(String dmTipoMedidaItemPedido) {
		this.dmTipoMedidaItemPedido = dmTipoMedidaItemPedido;
	}

	public String getDmTipoMedidaGerItemPedido() {
		return dmTipoMedidaGerItemPedido;
	}

	public void setDmTipoMedidaGerItemPedido(String dmTipoMedidaGerItemPedido) {
		this.dmTipoMedidaGerItemPedido = dmTipoMedidaGerItemPedido;
	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public LocalDate getDtEmissaoPedido() {
		return dtEmissaoPedido;
	}

	public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
		this.dtEmissaoPedido = dtEmissaoPedido;
	}

	public Integer getIdTipoPedido() {
		return idTipoPedido;
	}

	public void setIdTipoPedido(Integer idTipoPedido) {
		this.idTipoPedido = idTipoPedido;
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}
	
	public String getCdSigla() {
		return cdSigla;
	}

	public void setCdSigla(String cdSigla) {
		this.cdSigla = cdSigla;
	}
	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	
	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}

	public Double getQtPrincipalPedidoOP() {
		return qtPrincipalPedidoOP;
	}

	public void setQtPrincipalPedidoOP(Double qtPrincipalPedidoOP) {
		this.qtPrincipalPedidoOP = qtPrincipalPedidoOP;
	}

	public Double getQtGerencialPedidoOP() {
		return qtGerencialPedidoOP;
	}

	public void setQtGerencialPedidoOP(Double qtGerencialPedidoOP) {
		this.qtGerencialPedidoOP = qtGerencialPedidoOP;
	}

	public Integer getIdOperacaoOpProgramacao() {
		return idOperacaoOpProgramacao;
	}

	public void setIdOperacaoOpProgramacao(Integer idOperacaoOpProgramacao) {
		this.idOperacaoOpProgramacao = idOperacaoOpProgramacao;
	}

	public Integer getCdOperacaoOpProgramacao() {
		return cdOperacaoOpProgramacao;
	}

	public void setCdOperacaoOpProgramacao(Integer cdOperacaoOpProgramacao) {
		this.cdOperacaoOpProgramacao = cdOperacaoOpProgramacao;
	}

	public String getNmOperacaoOpProgramacao() {
		return nmOperacaoOpProgramacao;
	}

	public void setNmOperacaoOpProgramacao(String nmOperacaoOpProgramacao) {
		this.nmOperacaoOpProgramacao = nmOperacaoOpProgramacao;
	}

	public LocalDateTime getDtPrevistaProgramacao() {
		return dtPrevistaProgramacao;
	}

	public void setDtPrevistaProgramacao(LocalDateTime dtPrevistaProgramacao) {
		this.dtPrevistaProgramacao = dtPrevistaProgramacao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	/**
	 * Joins four values with hyphens in a fixed order: for example, 123, "A", "K" and "N" give
	 * "123-A-K-N". String concatenation prints any null part as "null" rather than failing.
	 */
	public String getOrdemProducaoFormatted() {
		return getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
	}
	
	/**
	 * Computes principal minus expedicao minus desclassificada, reading each null as 0. For
	 * example, 100 - 30 - 5 gives 65. The result can be negative: 100 - 110 - 0 gives -10. It is
	 * always boxed from a primitive double, so it is never null.
	 */
	public Double getQtSaldo(){
		return (getQtPrincipalOP() == null ? 0 : getQtPrincipalOP()) - (getQtExpedicao() == null ? 0 : getQtExpedicao())
				- (getQtDesclassificada() == null ? 0 : getQtDesclassificada());
	}
	
	/**
	 * Same pattern on the managerial quantities, but qtCorteGer is also subtracted, a term the
	 * principal balance has no counterpart for. This uses plain double arithmetic, with no
	 * rounding through DecimalUtil.
	 */
	public Double getQtSaldoGer(){
		return (getQtGerencialOP() == null ? 0 : getQtGerencialOP()) - (getQtExpedicaoGer() == null ? 0 : getQtExpedicaoGer())
				- (getQtDesclassificadaGer() == null ? 0 : getQtDesclassificadaGer()) - (getQtCorteGer() == null ? 0 : getQtCorteGer());
	}
	
	/**
	 * Clamps the principal balance at zero, so over-shipped orders report no balance. A raw -10
	 * becomes 0.0, and 65 stays 65.0.
	 */
	public Double getSaldoOP(){
		if(getQtSaldo() == null) 
			return null;
		
		return getQtSaldo() < 0 ? 0 : getQtSaldo();
	}
	
	/**
	 * Managerial balance used for display. Before any shipment, it is the difference of managerial
	 * quantities. After a shipment, it is derived from the clamped principal balance times a
	 * conversion factor.
	 */
	public Double getSaldoOPGer(){
		if(getQtSaldoGer()==null)
			return null;
		
		// Starts from the same four-term difference as getQtSaldoGer, but passed through
		// DecimalUtil.subtrair with 3 as its leading argument. It is not clamped at zero. This
		// value is returned unchanged when qtExpedicaoGer is null, zero or negative.
		Double qtSaldoGerencial = DecimalUtil.subtrair(3,
				(getQtGerencialOP() == null ? 0 : getQtGerencialOP()), 
				(getQtExpedicaoGer() == null ? 0 : getQtExpedicaoGer()),
				(getQtDesclassificadaGer() == null ? 0 : getQtDesclassificadaGer()), 
				(getQtCorteGer() == null ? 0 : getQtCorteGer()));
		
		// The factor is chosen in a fixed order. With qtExpedicaoGer 60 and qtCorteGer 5, the
		// shipped ratio is used. With qtCorteGer 0 and qtFatorReal 1.2, qtFatorReal is used. With
		// both zero or null, qtFator is used.
		if(getQtExpedicaoGer() != null && getQtExpedicaoGer() > 0) {
			// In this branch the factor is qtExpedicaoGer over qtExpedicao, passed to
			// DecimalUtil.dividir with 8. This is the same pair getQtFatorFinalOP divides with 4.
			if(getQtCorteGer() != null && getQtCorteGer() > 0) 
				qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOP(), DecimalUtil.dividir(getQtExpedicaoGer(), getQtExpedicao(), 8), 3);
 			else if(getQtFatorReal() != null && getQtFatorReal() > 0)
 				qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOP(), this.getQtFatorReal(), 3);
 			else 
				qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOP(), this.getQtFator(), 3);
 		}
		
		return qtSaldoGerencial;
	}
	
	/**
	 * Returns qtPedido minus qtAtendidaPedido only for an item whose situation is "0"; any other
	 * situation gives 0.0. For example, 500 and 120 give 380 when open. Both values are unboxed,
	 * so they must be non-null for an open item.
	 */
	public Double getQtSaldoPedido() {
		return isPedidoAberto() ? getQtPedido() - getQtAtendidaPedido() : 0d;
	}
	
	/**
	 * Managerial counterpart with the same open-item rule. qtPedidoGer and qtAtendidaPedidoGer
	 * must be non-null when the item is open.
	 */
	public Double getQtSaldoPedidoGer() {
		return isPedidoAberto() ? getQtPedidoGer() - getQtAtendidaPedidoGer() : 0d;
	}

	/**
	 * The constant goes first in equals, so a null situation counts as not open instead of
	 * throwing.
	 */
	private boolean isPedidoAberto() {
		return "0".equals(getDmSituacaoItemPedido());
	}
	
	/**
	 * Guards against a missing value or a non-positive divisor before dividing. For example,
	 * qtPrincipalOP 0 returns 0.0 without calling DecimalUtil. The rendimento getters read 0.0 as
	 * "no factor".
	 */
	public Double getQtFatorInicialOP() {
		if(getQtGerencialOP() == null || getQtPrincipalOP() == null || getQtPrincipalOP() <= 0 ) 
			return 0.0;
		
		return DecimalUtil.dividir(getQtGerencialOP(), getQtPrincipalOP(), 4);
	}
	
	/**
	 * Same guard and scale of 4 as the initial factor, applied to the Semi pair.
	 */
	public Double getQtFatorSemiOP() {
		if(getQtGerencialSemi() == null || getQtPrincipalSemi() == null || getQtPrincipalSemi() <= 0) 
			return 0.0;
		
		return DecimalUtil.dividir(getQtGerencialSemi(), getQtPrincipalSemi(), 4);
	}
	
	/**
	 * Same guard on the expedicao pair. A row with nothing shipped yet has qtExpedicao null or 0
	 * and so gets factor 0.0.
	 */
	public Double getQtFatorFinalOP() {
		if(getQtExpedicaoGer() == null || getQtExpedicao() == null || getQtExpedicao() <= 0) 
			return 0.0;
		
		return DecimalUtil.dividir(getQtExpedicaoGer(), getQtExpedicao(), 4);
	}
	
	/**
	 * Compares the initial and Semi factors only when both are positive. Otherwise it returns 0.0,
	 * so a missing quantity never reaches DecimalUtil.relacao. The relation and 100 are passed to
	 * DecimalUtil.subtrair with 2 as its leading argument.
	 */
	public Double getRendimentoInicialIntermediario() {
		if (getQtFatorInicialOP() > 0 & getQtFatorSemiOP() > 0) {
			Double relacao = DecimalUtil.relacao(getQtFatorInicialOP(), getQtFatorSemiOP());
			Double rendimento = DecimalUtil.subtrair(2, relacao, 100d);
			
			return rendimento;
		}
		
		return 0.0;
	}
	
	/**
	 * Same scheme as the intermediate yield, but pairs the initial factor with the final, shipped
	 * factor.
	 */
	public Double getRendimentoInicialFinal() {
		if (getQtFatorInicialOP() > 0 && getQtFatorFinalOP() > 0) {
			
			Double relacao = DecimalUtil.relacao(getQtFatorInicialOP(), getQtFatorFinalOP());
			Double rendimento = DecimalUtil.subtrair(2, relacao, 100d);
			
			return rendimento;
		}
		
		return 0.0;
	}
	
	/**
	 * Same scheme, pairing the Semi factor with the final factor. It returns 0.0 until something
	 * has been shipped.
	 */
	public Double getRendimentoIntermediarioFinal() {
		if (getQtFatorSemiOP() > 0 && getQtFatorFinalOP() > 0) {
			Double relacao = DecimalUtil.relacao(getQtFatorSemiOP(), getQtFatorFinalOP());
			Double rendimento = DecimalUtil.subtrair(2, relacao, 100d);
			
			return rendimento;
		}
		
		return 0.0;
	}

	/**
	 * Ordering used for sorting rows. The first key is whether the row has an item, then the
	 * pedido keys, then the OP keys.
	 */
	@Override
	public int compareTo(ControleProducaoResumidoView o) {
		// Boolean ordering puts false before true, so rows with a null idItemPedido sort ahead of
		// rows that have one. When exactly one side has an item, this alone decides the result.
		int compareTo = new Boolean(this.getIdItemPedido() != null).compareTo(o.getIdItemPedido() != null);
		// The pedido chain runs only when both rows have an item, because compareTo is still 0
		// here only if both are non-null. In that case nrAno, nrPedido, idTipoPedido, sqItemPedido
		// and sqRoteiroItemPedido must all be non-null on both rows. For example, nrPedido 10
		// sorts before 12 when nrAno is equal.
		if (this.getIdItemPedido() != null) {
			if (compareTo == 0) {
				compareTo = this.getNrAno().compareTo(o.getNrAno());
			}
			if (compareTo == 0) {
				compareTo = this.getNrPedido().compareTo(o.getNrPedido());
			}
			if (compareTo == 0) {
				compareTo = this.getIdTipoPedido().compareTo(o.getIdTipoPedido());
			}
			if (compareTo == 0) {
				compareTo = this.getSqItemPedido().compareTo(o.getSqItemPedido());
			}
			if (compareTo == 0) {
				compareTo = this.getSqRoteiroItemPedido().compareTo(o.getSqRoteiroItemPedido());
			}
		}
		// The OP keys break remaining ties, and they are the only keys for two rows without items.
		// Two rows equal in every key compare as 0.
		if (compareTo == 0) {
			compareTo = this.getNrOrdemProducao().compareTo(o.getNrOrdemProducao());
		}
		if (compareTo == 0) {
			compareTo = this.getCdTipoOrdemProducao().compareTo(o.getCdTipoOrdemProducao());
		}
		return compareTo;
	}

}
