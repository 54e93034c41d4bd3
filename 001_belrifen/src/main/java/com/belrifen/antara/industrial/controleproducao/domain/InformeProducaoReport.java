/*
 * Holds one row of data as a serializable bean: dates, production order, expediente and volume
 * identifiers, quantities with unit codes, operation, machine, stoppage event, worker and timing
 * data. Every value is set and read through plain accessors. The two date setters accept
 * java.sql.Timestamp but store a new java.util.Date built from its millisecond value, so the
 * getters never return a Timestamp. A static helper that reads no instance state renders a minute
 * count as hours:minutes text. A boolean flag, false until set, sits apart from the data fields.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Every field is a nullable wrapper or String except dentroInforme. Nothing is validated or
 * derived on set, so whatever a caller maps in is returned unchanged.
 */
public class InformeProducaoReport implements Serializable {
	/**
	 * Stored as java.util.Date even though its setter takes a Timestamp; see setInfoDtInforme.
	 */
	private Date infoDtInforme;
	private Date infoDtInformeSaida;
	private Integer orprNrOrdemProducao;
	private Long expeNrExpediente;
	private Long voluNrVolume;
	/**
	 * Most quantity fields are followed by a String unit code field, such as unmeCdUnidadeMedida
	 * after orprQtPrincipal. The numbers carry no unit of their own, so read each one with its
	 * neighbouring code.
	 */
	private Double orprQtPrincipal;
	private String unmeCdUnidadeMedida;
	private Double orprQtGerencial;
	private String ugerCdUnidadeMedida;
	private Double loexQtPrincipal;
	private String uloeCdUnidadeMedida;
	private Double loexQtGerencial;
	private Double voluQtPeles;
	private String umvoCdUnidadeMedida;
	private Double voluQtArea;
	private String uvgeCdUnidadeMedida;
	private String operNmOperacao;
	private Long qtOperarios;
	private String maquNmMaquina;
	private String evpaNmEventoParada;
	/**
	 * A Double minute count. The static formatting helper below takes a BigDecimal instead and
	 * never reads this field.
	 */
	private Double infoNrMinTrabalhados;
	private Double infoQtPeles;
	private Integer infoNrVezes;
	private String infoPessoaNmRazaoSocial;
	private Integer infoPessoaCdPessoa;
	private String maquCdMaquina;
	private String esgeDsEstruturaGerencial;
	private Integer expeNrAno;
	private Integer voluNrAno;
	private String emprCdLetraEmpresa;
	private String leanTxLetraAno;
	private String tiopCdTipoOrdemProducao;
	private Integer emprExpedienteCdEmpresa;
	private Double infoQtGerencial;
	private Double orprQtFator;
	
	
	
	/**
	 * Primitive, so a new instance reads false until setDentroInforme is called, and the flag can
	 * never be null.
	 */
	private boolean dentroInforme;
	
	/**
	 * Leaves every wrapper and String field null and dentroInforme false, so instances are filled
	 * only through the setters.
	 */
	public InformeProducaoReport() {
	}
	
	public Date getInfoDtInforme() {
		return infoDtInforme;
	}
	/**
	 * Copies the Timestamp's millisecond time into a new Date, so the field holds a plain
	 * java.util.Date rather than the Timestamp subclass; a null argument stores null. The
	 * parameter type differs from the getter's Date return type.
	 */
	public void setInfoDtInforme(Timestamp infoDtInforme) {
		Date dtInforme = null;
		if(infoDtInforme != null){
			dtInforme = new Date(infoDtInforme.getTime());
		}
		
		this.infoDtInforme = dtInforme;
	}
	
	public Date getInfoDtInformeSaida() {
		return infoDtInformeSaida;
	}
	
	/**
	 * Same conversion as setInfoDtInforme: null is stored as null, otherwise a new Date with the
	 * same millisecond time.
	 */
	public void setInfoDtInformeSaida(Timestamp infoDtInformeSaida){
		Date dtInforme = null;
		if(infoDtInformeSaida != null){
			dtInforme = new Date(infoDtInformeSaida.getTime());
		}
		this.infoDtInformeSaida = dtInforme;
	}
	
	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}
	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	public Long getExpeNrExpediente() {
		return expeNrExpediente;
	}
	public void setExpeNrExpediente(Long expeNrExpediente) {
		this.expeNrExpediente = expeNrExpediente;
	}
	public Long getVoluNrVolume() {
		return voluNrVolume;
	}
	public void setVoluNrVolume(Long voluNrVolume) {
		this.voluNrVolume = voluNrVolume;
	}
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}
	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}
	public String getUgerCdUnidadeMedida() {
		return ugerCdUnidadeMedida;
	}
	public void setUgerCdUnidadeMedida(String ugerCdUnidadeMedida) {
		this.ugerCdUnidadeMedida = ugerCdUnidadeMedida;
	}
	public Double getLoexQtPrincipal() {
		return loexQtPrincipal;
	}
	public void setLoexQtPrincipal(Double loexQtPrincipal) {
		this.loexQtPrincipal = loexQtPrincipal;
	}
	public String getUloeCdUnidadeMedida() {
		return uloeCdUnidadeMedida;
	}
	public void setUloeCdUnidadeMedida(String uloeCdUnidadeMedida) {
		this.uloeCdUnidadeMedida = uloeCdUnidadeMedida;
	}
	public Double getLoexQtGerencial() {
		return loexQtGerencial;
	}
	public void setLoexQtGerencial(Double loexQtGerencial) {
		this.loexQtGerencial = loexQtGerencial;
	}
	public Double getVoluQtPeles() {
		return voluQtPeles;
	}
	public void setVoluQtPeles(Double voluQtPeles) {
		this.voluQtPeles = voluQtPeles;
	}
	public String getUmvoCdUnidadeMedida() {
		return umvoCdUnidadeMedida;
	}
	public void setUmvoCdUnidadeMedida(String umvoCdUnidadeMedida) {
		this.umvoCdUnidadeMedida = umvoCdUnidadeMedida;
	}
	public Double getVoluQtArea() {
		return voluQtArea;
	}
	public void setVoluQtArea(Double voluQtArea) {
		this.voluQtArea = voluQtArea;
	}
	public String getUvgeCdUnidadeMedida() {
		return uvgeCdUnidadeMedida;
	}
	public void setUvgeCdUnidadeMedida(String uvgeCdUnidadeMedida) {
		this.uvgeCdUnidadeMedida = uvgeCdUnidadeMedida;
	}
	public String getOperNmOperacao() {
		return operNmOperacao;
	}
	public void setOperNmOperacao(String operNmOperacao) {
		this.operNmOperacao = operNmOperacao;
	}
	public Long getQtOperarios() {
		return qtOperarios;
	}
	public void setQtOperarios(Long qtOperarios) {
		this.qtOperarios = qtOperarios;
	}
	public String getMaquNmMaquina() {
		return maquNmMaquina;
	}
	public void setMaquNmMaquina(String maquNmMaquina) {
		this.maquNmMaquina = maquNmMaquina;
	}
	public String getEvpaNmEventoParada() {
		return evpaNmEventoParada;
	}
	public void setEvpaNmEventoParada(String evpaNmEventoParada) {
		this.evpaNmEventoParada = evpaNmEventoParada;
	}
	public Double getInfoNrMinTrabalhados() {
		return infoNrMinTrabalhados;
	}
	public void setInfoNrMinTrabalhados(Double infoNrMinTrabalhados) {
		this.infoNrMinTrabalhados = infoNrMinTrabalhados;
	}
	public Double getInfoQtPeles() {
		return infoQtPeles;
	}
	public void setInfoQtPeles(Double infoQtPeles) {
		this.infoQtPeles = infoQtPeles;
	}
	public Integer getInfoNrVezes() {
		return infoNrVezes;
	}
	public void setInfoNrVezes(Integer infoNrVezes) {
		this.infoNrVezes = infoNrVezes;
	}
	public String getInfoPessoaNmRazaoSocial() {
		return infoPessoaNmRazaoSocial;
	}
	public void setInfoPessoaNmRazaoSocial(String infoPessoaNmRazaoSocial) {
		this.infoPessoaNmRazaoSocial = infoPessoaNmRazaoSocial;
	}
	public Integer getInfoPessoaCdPessoa() {
		return infoPessoaCdPessoa;
	}
	public void setInfoPessoaCdPessoa(Integer infoPessoaCdPessoa) {
		this.infoPessoaCdPessoa = infoPessoaCdPessoa;
	}

	public String getMaquCdMaquina() {
		return maquCdMaquina;
	}

	public void setMaquCdMaquina(String maquCdMaquina) {
		this.maquCdMaquina = maquCdMaquina;
	}

	public String getEsgeDsEstruturaGerencial() {
		return esgeDsEstruturaGerencial;
	}

	public void setEsgeDsEstruturaGerencial(String esgeDsEstruturaGerencial) {
		this.esgeDsEstruturaGerencial = esgeDsEstruturaGerencial;
	}

	public Integer getExpeNrAno() {
		return expeNrAno;
	}

	public void setExpeNrAno(Integer expeNrAno) {
		this.expeNrAno = expeNrAno;
	}

	public Integer getVoluNrAno() {
		return voluNrAno;
	}

	public void setVoluNrAno(Integer voluNrAno) {
		this.voluNrAno = voluNrAno;
	}

	public String getEmprCdLetraEmpresa() {
		return emprCdLetraEmpresa;
	}

	public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
		this.emprCdLetraEmpresa = emprCdLetraEmpresa;
	}

	public String getLeanTxLetraAno() {
		return leanTxLetraAno;
	}

	public void setLeanTxLetraAno(String leanTxLetraAno) {
		this.leanTxLetraAno = leanTxLetraAno;
	}

	public String getTiopCdTipoOrdemProducao() {
		return tiopCdTipoOrdemProducao;
	}

	public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}

	public Integer getEmprExpedienteCdEmpresa() {
		return emprExpedienteCdEmpresa;
	}

	public void setEmprExpedienteCdEmpresa(Integer emprExpedienteCdEmpresa) {
		this.emprExpedienteCdEmpresa = emprExpedienteCdEmpresa;
	}

	
	public Double getInfoQtGerencial() {
		return infoQtGerencial;
	}

	public void setInfoQtGerencial(Double infoQtGerencial) {
		this.infoQtGerencial = infoQtGerencial;
	}

	public Double getOrprQtFator() {
		return orprQtFator;
	}

	public void setOrprQtFator(Double orprQtFator) {
		this.orprQtFator = orprQtFator;
	}

	/**
	 * Formats a minute count as text. Zero gives "00:00" and counts under 60 give "00:" plus two
	 * digits. Larger counts give whole hours, a colon and two-digit minutes, with the hours not
	 * zero-padded. The argument must not be null, since doubleValue is called on it first.
	 */
	public static String getNrMinutosFormatados(BigDecimal minute){
		Double nrMinutos = minute.doubleValue();
		// The "0" pattern prints no decimal places, so any fraction in the minute count is rounded
		// away in the output.
		DecimalFormat format = new DecimalFormat("0");
		String retorno = "00:00";
		if(nrMinutos.doubleValue() == 0)
			return retorno;
		else if(nrMinutos < 60){
			// Below 60 the padding is done by hand: 7 gives "00:07" and 45 gives "00:45".
			if(nrMinutos < 10)
				retorno = "00:0" + format.format(nrMinutos);
			else
				retorno = "00:" + format.format(nrMinutos);
		}else{
			// The quotient comes from DecimalUtil.dividir with 2 decimal places requested, and
			// only its whole part is used below. For 135 minutes the quotient is 2.25.
			double horas = DecimalUtil.dividir(nrMinutos, 60, 2);
			// The remainder keeps the minute part: 135 % 60 = 15.
			double minutos = nrMinutos % 60;
			// The int cast truncates toward zero, so 135 minutes yields "2:" here. Counts of 100
			// hours or more simply print more digits.
			retorno = format.format((int)horas) + ":";
			// Pads a single-digit remainder: 125 minutes is 2 hours and 5 minutes, giving "2:05",
			// while 135 gives "2:15".
			if(minutos < 10)
				retorno += "0";
			retorno += format.format(minutos);
		}
		return retorno;
	}

	/**
	 * Plain setter; within this class only isDentroInforme reads the flag.
	 */
	public void setDentroInforme(boolean dentroInforme) {
		this.dentroInforme = dentroInforme;
	}

	public boolean isDentroInforme() {
		return dentroInforme;
	}
}
