/*
 * One row of the sales-budget analysis. A row is identified by an article, an opening colour, an
 * order colour and a thickness, each with an id, code and name. It also carries quantities in
 * three measures with their unit codes, monthly forecast quantities, an order count and a
 * percentage. The DTO constructor copies only the identifying fields, and the caller fills in the
 * figures afterwards. For the interface it implements, the row exposes its ids and a fixed-width
 * composite key built from them.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class AnaliseSaldoPressupostoVendaView implements Serializable, AnaliseSaldoPressupostoInterface {

	private Integer idArtigo;
	private String  cdArtigo;
	private String  nmArtigo;
	private Integer idCorOP;
	private String  cdCorOp;
	private String  nmCorOp;
	private Integer idCorAbertura;
	private String  cdCorAbertura;
	private String  nmCorAbertura;
	private Double  qtCouros;
	private String  cdUnidadeMedidaCouro;
	private Double  qtLados;
	private String  cdUnidadeMedidaLados;
	private Double  qtGerencial;
	private Double  qtGerencialSemPercentual;
	private String  cdUnidadeMedidaGer;
	private Long    nrsOrdensProducoes;
	private Double  qtPrevisaoMes;
	private Double  qtPrevisaoExtraMes;
    private Integer idEspessura;
    private String  cdEspessura;
    private String  nmEspessura;
    private Double peQuebraArtigo;

	/**
	 * Copies exactly twelve identity fields, three per dimension; every quantity, unit code,
	 * forecast, order count and peQuebraArtigo stays null until set. A null dto throws
	 * NullPointerException on the first getter.
	 */
	public AnaliseSaldoPressupostoVendaView(AnaliseSaldoPressupostoVendaDTO dto) {
		this();
		this.setIdArtigo(dto.getIdArtigo());
		this.setCdArtigo(dto.getCdArtigo());
		this.setNmArtigo(dto.getNmArtigo());
		this.setIdCorAbertura(dto.getIdCorAbertura());
		this.setCdCorAbertura(dto.getCdCorAbertura());
		this.setNmCorAbertura(dto.getNmCorAbertura());
		this.setIdCorOP(dto.getIdCorOP());
		this.setCdCorOp(dto.getCdCorOP());
		this.setNmCorOp(dto.getNmCorOP());
        this.setIdEspessura(dto.getIdEspessura());
        this.setCdEspessura(dto.getCdEspessura());
        this.setNmEspessura(dto.getNmEspessura());
	}

	/**
	 * Needed alongside the DTO constructor, which delegates here through this().
	 */
	public AnaliseSaldoPressupostoVendaView() {
		super();
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCorOp() {
		return nmCorOp;
	}

	public void setNmCorOp(String nmCorOp) {
		this.nmCorOp = nmCorOp;
	}

	public String getNmCorAbertura() {
		return nmCorAbertura;
	}

	public void setNmCorAbertura(String nmCorAbertura) {
		this.nmCorAbertura = nmCorAbertura;
	}

	public String getCdUnidadeMedidaCouro() {
		return cdUnidadeMedidaCouro;
	}

	public void setCdUnidadeMedidaCouro(String cdUnidadeMedida) {
		this.cdUnidadeMedidaCouro = cdUnidadeMedida;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Long getNrsOrdensProducoes() {
		return nrsOrdensProducoes;
	}

	public void setNrsOrdensProducoes(Long nrsOrdensProducoes) {
		this.nrsOrdensProducoes = nrsOrdensProducoes;
	}

	public Double getQtCouros() {
		return qtCouros;
	}

	public void setQtCouros(Double qtCouros) {
		this.qtCouros = qtCouros;
	}

	public Double getQtLados() {
		return qtLados;
	}

	public void setQtLados(Double qtLados) {
		this.qtLados = qtLados;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getCdCorOp() {
		return cdCorOp;
	}

	public void setCdCorOp(String cdCorOp) {
		this.cdCorOp = cdCorOp;
	}

	public String getCdCorAbertura() {
		return cdCorAbertura;
	}

	public void setCdCorAbertura(String cdCorAbertura) {
		this.cdCorAbertura = cdCorAbertura;
	}

	public String getCdUnidadeMedidaLados() {
		return cdUnidadeMedidaLados;
	}

	public void setCdUnidadeMedidaLados(String cdUnidadeMedidaLados) {
		this.cdUnidadeMedidaLados = cdUnidadeMedidaLados;
	}

	@Override
	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	@Override
	public Integer getIdCorOP() {
		return idCorOP;
	}

	public void setIdCorOP(Integer idCorOp) {
		this.idCorOP = idCorOp;
	}

	public Double getQtPrevisaoMes() {
		return qtPrevisaoMes;
	}

	public void setQtPrevisaoMes(Double qtPrevisaoMes) {
		this.qtPrevisaoMes = qtPrevisaoMes;
	}

	public Double getQtPrevisaoExtraMes() {
		return qtPrevisaoExtraMes;
	}

	public void setQtPrevisaoExtraMes(Double qtPrevisaoExtraMes) {
		this.qtPrevisaoExtraMes = qtPrevisaoExtraMes;
	}

	@Override
	public Integer getIdCorAbertura() {
		return idCorAbertura;
	}

	public void setIdCorAbertura(Integer idCorAbertura) {
		this.idCorAbertura = idCorAbertura;
	}

    public Integer getIdEspessura() {
        return idEspessura;
    }

    public void setIdEspessura(Integer idEspessura) {
        this.idEspessura = idEspessura;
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

    /**
     * Turns the thickness id into text for the interface and maps a null id to "", so callers
     * never receive null from it.
     */
    @Override
    public String getIdEspessuraFinal() {
        return idEspessura == null ? "" : idEspessura.toString();
    }

    public Double getQtGerencialSemPercentual() {
        return qtGerencialSemPercentual;
    }

    public void setQtGerencialSemPercentual(Double qtGerencialSemPercentual) {
        this.qtGerencialSemPercentual = qtGerencialSemPercentual;
    }

    public Double getPeQuebraArtigo() {
        return peQuebraArtigo;
    }

    public void setPeQuebraArtigo(Double peQuebraArtigo) {
        this.peQuebraArtigo = peQuebraArtigo;
    }

    /**
     * Builds a 40-character key from four ten-character segments: article, opening colour, order
     * colour and thickness, in that order. Each id is left-padded with '0'. A null id becomes ""
     * and pads to ten zeros, so null and 0 produce the same segment.
     */
    @Override
    public String getKey() {
        StringBuilder builder = new StringBuilder();
        // Example: idArtigo 123, idCorAbertura null, idCorOP 45, idEspessura 7 gives 0000000123
        // 0000000000 0000000045 0000000007 joined together. A non-negative Integer has at most ten
        // digits, so each segment stays exactly ten characters wide.
        builder.append(StringUtils.leftPad(this.getIdArtigo() == null ? "" : this.getIdArtigo().toString(),10,'0'));
        builder.append(StringUtils.leftPad(this.getIdCorAbertura() == null ? "" : this.getIdCorAbertura().toString(),10,'0'));
        builder.append(StringUtils.leftPad(this.getIdCorOP() == null ? "" : this.getIdCorOP().toString(),10,'0'));
        // The thickness segment comes from getIdEspessuraFinal, which already maps a null id to
        // "", so this segment follows the same padding as the others.
        builder.append(StringUtils.leftPad(this.getIdEspessuraFinal() == null ? "" : this.getIdEspessuraFinal().toString(),10,'0'));
        return builder.toString();
    }

}
