/*
 * Holds one production-order row for a loss and yield report. It carries the order and sales-order
 * item identifiers, entry, semi-finished and closing dates, quantities at the initial,
 * semi-finished and shipping stages, article, color and group codes, and theoretical and real
 * weights. Most members are plain accessors. The derived getters compute per-stage cut
 * percentages, scaled by the stage's theoretical weight when that weight is positive, and totals
 * that multiply them by qtGerencial. They also give gerencial-over-principal averages,
 * sign-inverted percentages and a week-of-month label from dtEntrada. Quantity fields start at 0,
 * while the three theoretical weights start null so the percentage getters fall back to their
 * plain formula.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.report.ItemAberturaOpRepView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Java serialization also writes the two list fields, so their element types must be serializable
 * for an instance to serialize.
 */
public class QuebraMetragemRep implements Serializable {

	/**
	 * These identification fields feed toFormatedString and toFormatedStringPedido, which join
	 * them with dashes and slashes.
	 */
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private Integer cdPessoa;
	private String nmRazaoSocial;
	private Integer nrAno;
	private Integer nrPedido;
	private Integer sqItemPedido;

	private LocalDate dtEntrada;
	private LocalDate dtMedicaoSemi;
	private LocalDate dtEncerramento;

	/**
	 * Quantities start at 0d rather than null, so an instance whose setters were never called
	 * still gives numbers to the percentage, total and average getters.
	 */
	private Double qtGerencial = 0d;
	private Double qtPrincipal = 0d;
	private Double qtPrincipalSemi = 0d;

	/**
	 * Stored as given and only read back or printed by toString; nothing in this class branches on
	 * it.
	 */
	private String dmTipoFaseOp;

	private Double qtRecorteIni = 0d;
	private Double qtRecorteSemi = 0d;
	private Double qtRecorteExp = 0d;

	private Double qtExpedicao = 0d;
	private Double qtFator = 0d;
	private Double qtFatorSemi = 0d;
	private Double qtFatorReal = 0d;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;

	private String cdCor;
	private String nmCor;

	private String cdArtigo;
	private String nmArtigo;

	private Double qtGerencialSemi = 0d;
	private Double qtGerencialExpedicao = 0d;

	private Integer idOrdemProducao;

	private Integer idDetalheCaracteristaArtigo;

	private Long nrExpediente;
	private Integer cdFornecedorExpediente;
	private String nmFornecedorExpediente;

	private String cdAnimalBase;
	private String nmAnimalBase;

	/**
	 * Kept with the sign as set; getPeQuebraRendimento negates it on read and maps null to 0.
	 */
	private Double peQuebraRendimento;

	private Integer idDetalheCaracteristaGrupoArtigo;

	private String cdGrupoArtigo;
	private String nmGrupoArtigo;

	/**
	 * Only stored and returned here; this class never reads its elements.
	 */
	private List<ItemAberturaOpRepView> listItemsLiberados;

	/**
	 * Stored as set; the getter returns it negated, so 0d reads back as -0.0 and null reads back
	 * as 0.
	 */
	private Double peArtigoCompensacao = 0d;

	private Double qtPrincipalScrap = 0d;
	private Double qtGerencialScrap = 0d;

	private Double qtPrincipalRewash = 0d;
	private Double qtGerencialRewash = 0d;

	private Double qtRejeitadaPeca = 0d;
	private Double qtRejeitadaArea = 0d;

	// Peso teórico e percentual de quebra por etapa.
	private Double vlPesoTeorico;
	/**
	 * No default, so an unset value makes getPeQtRecorteSemi take its plain branch; the same holds
	 * for vlPesoTeoricoFinal and getPeQtRecorteExp.
	 */
	private Double vlPesoTeoricoSemi;
	private Double vlPesoTeoricoFinal;
	/**
	 * These three percentages are only stored and returned; no getter in this class computes them.
	 */
	private Double pePesoTeorico;
	private Double pePesoTeoricoSemi;
	private Double pePesoTeoricoFinal;

	/**
	 * Defaults to 0d like the quantities, unlike the theoretical weights, which default to null.
	 */
	private Double vlPesoReal = 0d;

	/**
	 * Held for the report and passed through unchanged; no method here iterates it.
	 */
	private List<OpPesoIntermediario> listOpPesoIntermediario;

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public List<ItemAberturaOpRepView> getListItemsLiberados() {
		return listItemsLiberados;
	}

	public void setListItemsLiberados(List<ItemAberturaOpRepView> listItensLiberados) {
		this.listItemsLiberados = listItensLiberados;
	}

	public List<OpPesoIntermediario> getListOpPesoIntermediario() {
		return listOpPesoIntermediario;
	}

	public void setListOpPesoIntermediario(List<OpPesoIntermediario> listOpPesoIntermediario) {
		this.listOpPesoIntermediario = listOpPesoIntermediario;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public String getCdCor() {
		return cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public String getDmTipoFaseOp() {
		return dmTipoFaseOp;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public Double getQtExpedicao() {
		return qtExpedicao;
	}

	public Double getQtFator() {
		return qtFator;
	}

	public Double getQtFatorReal() {
		return qtFatorReal;
	}

	public Double getQtFatorSemi() {
		return qtFatorSemi;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public Double getQtPrincipalSemi() {
		return qtPrincipalSemi;
	}

	public Double getQtRecorteExp() {
		return qtRecorteExp;
	}

	public Double getQtRecorteIni() {
		return qtRecorteIni;
	}

	public Double getQtRecorteSemi() {
		return qtRecorteSemi;
	}

	// Percentual de recorte por etapa; com peso teórico informado, o recorte é relativo a ele.
	public Double getPeQtRecorteExp() {

		// Weighted branch: (qtRecorteExp / vlPesoTeoricoFinal, precision 6) × qtPrincipal / 100.
		// Example: recorte 3, peso 60, principal 200 gives 0.05 × 200 / 100 = 0.1.
		if (vlPesoTeoricoFinal != null && vlPesoTeoricoFinal > 0 && qtRecorteExp != null && qtPrincipal != null) {
			return DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.dividir(qtRecorteExp, vlPesoTeoricoFinal, 6), qtPrincipal), 100, 6);
		} else {
			// Taken when the final weight is null or not positive, or a quantity is null. The cut
			// is then multiplied by qtPrincipal directly: recorte 3, principal 200 gives 600 / 100
			// = 6.
			return DecimalUtil.dividir(DecimalUtil.multiplicar(qtRecorteExp, qtPrincipal), 100, 6);
		}

	}

	/**
	 * Same two-branch rule as getPeQtRecorteExp but guarded by vlPesoTeorico. Example: recorte 2,
	 * peso 50, principal 100 gives (2 / 50) × 100 / 100 = 0.04. Without a positive weight the
	 * plain branch gives 2 × 100 / 100 = 2.
	 */
	public Double getPeQtRecorteIni() {

		if (vlPesoTeorico != null && vlPesoTeorico > 0 && qtRecorteIni != null && qtPrincipal != null) {
			return DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.dividir(qtRecorteIni, vlPesoTeorico, 6), qtPrincipal), 100, 6);
		} else {
			return DecimalUtil.dividir(DecimalUtil.multiplicar(qtRecorteIni, qtPrincipal), 100, 6);
		}

	}

	/**
	 * Same rule as the other two stages, guarded by vlPesoTeoricoSemi and using qtRecorteSemi, but
	 * still multiplied by qtPrincipal rather than qtPrincipalSemi.
	 */
	public Double getPeQtRecorteSemi() {

		if (vlPesoTeoricoSemi != null && vlPesoTeoricoSemi > 0 && qtRecorteSemi != null && qtPrincipal != null) {
			return DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.dividir(qtRecorteSemi, vlPesoTeoricoSemi, 6), qtPrincipal), 100, 6);
		} else {
			return DecimalUtil.dividir(DecimalUtil.multiplicar(qtRecorteSemi, qtPrincipal), 100, 6);
		}
	}

	/**
	 * Multiplies qtGerencial by the stage percentage; e.g. qtGerencial 300 with percentage 0.04
	 * gives 12. Changing a percentage getter changes these totals too.
	 */
	public Double getTotalPeQtRecorteIni() {
		return DecimalUtil.multiplicar(qtGerencial, getPeQtRecorteIni());
	}

	public Double getTotalPeQtRecorteSemi() {
		return DecimalUtil.multiplicar(qtGerencial, getPeQtRecorteSemi());
	}

	public Double getTotalPeQtRecorteExp() {
		return DecimalUtil.multiplicar(qtGerencial, getPeQtRecorteExp());
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	/**
	 * Getter and setter names (UnCd…, UngCd…) differ from the fields they touch: this pair reads
	 * cdUnidadeMedida, the next reads cdUnidadeMedidaGer.
	 */
	public String getUnCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getUngCdUnidadeMedida() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * Setter name differs from the field: it writes cdArtigo, which is read back through
	 * getCdArtigo; the group and color setters below follow the same pattern.
	 */
	public void setArtigoCdDetalheCaracteristica(String artigoCdDetalheCaracteristica) {
		this.cdArtigo = artigoCdDetalheCaracteristica;
	}

	public void setArtigoNmDetalheCaracteristica(String artigoNmDetalheCaracteristica) {
		this.nmArtigo = artigoNmDetalheCaracteristica;
	}

	public void setGrupoArtigoCdDetalheCaracteristica(String grupoArtigoCdDetalheCaracteristica) {
		this.cdGrupoArtigo = grupoArtigoCdDetalheCaracteristica;
	}

	public void setGrupoArtigoNmDetalheCaracteristica(String grupoArtigoNmDetalheCaracteristica) {
		this.nmGrupoArtigo = grupoArtigoNmDetalheCaracteristica;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	/**
	 * Writes cdCor and nmCor respectively, read through getCdCor and getNmCor.
	 */
	public void setCorCdDetalheCaracteristica(String corCdDetalheCaracteristica) {
		this.cdCor = corCdDetalheCaracteristica;
	}

	public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
		this.nmCor = corNmDetalheCaracteristica;
	}

	public void setDmTipoFaseOp(String dmTipoFaseOp) {
		this.dmTipoFaseOp = dmTipoFaseOp;
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public LocalDate getDtMedicaoSemi() {
		return dtMedicaoSemi;
	}

	public void setDtMedicaoSemi(LocalDate dtMedicaoSemi) {
		this.dtMedicaoSemi = dtMedicaoSemi;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public void setQtExpedicao(Double qtExpedicao) {
		this.qtExpedicao = qtExpedicao;
	}

	public void setQtFator(Double qtFator) {
		this.qtFator = qtFator;
	}

	public void setQtFatorReal(Double qtFatorReal) {
		this.qtFatorReal = qtFatorReal;
	}

	public void setQtFatorSemi(Double qtFatorSemi) {
		this.qtFatorSemi = qtFatorSemi;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public void setQtPrincipalSemi(Double qtPrincipalSemi) {
		this.qtPrincipalSemi = qtPrincipalSemi;
	}

	public void setQtRecorteExp(Double qtRecorteExp) {
		this.qtRecorteExp = qtRecorteExp;
	}

	public void setQtRecorteIni(Double qtRecorteIni) {
		this.qtRecorteIni = qtRecorteIni;
	}

	public void setQtRecorteSemi(Double qtRecorteSemi) {
		this.qtRecorteSemi = qtRecorteSemi;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public void setUnCdUnidadeMedida(String unCdUnidadeMedida) {
		this.cdUnidadeMedida = unCdUnidadeMedida;
	}

	public void setUngCdUnidadeMedida(String ungCdUnidadeMedida) {
		this.cdUnidadeMedidaGer = ungCdUnidadeMedida;
	}

	public void setQtGerencialSemi(Double qtGerencialSemi) {
		this.qtGerencialSemi = qtGerencialSemi;
	}

	public Double getQtGerencialSemi() {
		return qtGerencialSemi;
	}

	public void setQtGerencialExpedicao(Double qtGerencialExpedicao) {
		this.qtGerencialExpedicao = qtGerencialExpedicao;
	}

	public Double getQtGerencialExpedicao() {
		return qtGerencialExpedicao;
	}

	@Override
	public String toString() {

		// Prints only the fields up to nmArtigo. The scrap, rewash, rejected, weight, supplier,
		// animal-base and list fields are not included. Null values print as "null" through
		// append.
		StringBuffer buffer = new StringBuffer();

		buffer.append(" nrOrdemProducao: ");
		buffer.append(nrOrdemProducao);
		buffer.append(" cdLetraEmpresa: ");
		buffer.append(cdLetraEmpresa);
		buffer.append(" txLetraAno: ");
		buffer.append(txLetraAno);
		buffer.append(" cdTipoOrdemProducao: ");
		buffer.append(cdTipoOrdemProducao);
		buffer.append(" cdPessoa: ");
		buffer.append(cdPessoa);
		buffer.append(" nmRazaoSocial: ");
		buffer.append(nmRazaoSocial);
		buffer.append(" nrAno: ");
		buffer.append(nrAno);
		buffer.append(" nrPedido: ");
		buffer.append(nrPedido);
		buffer.append(" sqItemPedido: ");
		buffer.append(sqItemPedido);
		buffer.append(" dtEntrada: ");
		buffer.append(dtEntrada);
		buffer.append(" dtMedicaoSemi: ");
		buffer.append(dtMedicaoSemi);
		buffer.append(" dtEncerramento: ");
		buffer.append(dtEncerramento);
		buffer.append(" qtGerencial: ");
		buffer.append(qtGerencial);
		buffer.append(" qtPrincipal: ");
		buffer.append(qtPrincipal);
		buffer.append(" qtPrincipalSemi: ");
		buffer.append(qtPrincipalSemi);
		buffer.append(" dmTipoFaseOp: ");
		buffer.append(dmTipoFaseOp);
		buffer.append(" qtRecorteIni: ");
		buffer.append(qtRecorteIni);
		buffer.append(" qtRecorteSemi: ");
		buffer.append(qtRecorteSemi);
		buffer.append(" qtRecorteExp: ");
		buffer.append(qtRecorteExp);
		buffer.append(" qtExpedicao: ");
		buffer.append(qtExpedicao);
		buffer.append(" qtFator: ");
		buffer.append(qtFator);
		buffer.append(" qtFatorSemi: ");
		buffer.append(qtFatorSemi);
		buffer.append(" qtFatorReal: ");
		buffer.append(qtFatorReal);
		buffer.append(" cdUnidadeMedida: ");
		buffer.append(cdUnidadeMedida);
		buffer.append(" cdUnidadeMedidaGer: ");
		buffer.append(cdUnidadeMedidaGer);
		buffer.append(" cdCor: ");
		buffer.append(cdCor);
		buffer.append(" nmCor: ");
		buffer.append(nmCor);
		buffer.append(" cdArtigo: ");
		buffer.append(cdArtigo);
		buffer.append(" nmArtigo: ");
		buffer.append(nmArtigo);
		buffer.append("]");

		return buffer.toString();

	}

	public String toFormatedString() {

		// String concatenation renders null parts as "null"; e.g. 123, "A", "B", "C" gives
		// "123-A-B-C".
		return this.getNrOrdemProducao() + "-" + this.getTxLetraAno() + "-" + this.getCdLetraEmpresa() + "-" + this.getCdTipoOrdemProducao();

	}

	public String toFormatedStringPedido() {

		// Each null part is dropped along with its own slash, but a present part keeps its
		// trailing slash. Example: 24, 15, 3 gives "24/15/3"; 24, 15, null gives "24/15/"; all
		// null gives "".
		return (this.getNrAno() == null ? "" : this.getNrAno() + "/") + (this.getNrPedido() == null ? "" : this.getNrPedido() + "/") + (this.getSqItemPedido() == null ? "" : this.getSqItemPedido());
	}

	public String toFormatedStringArtigoCor() {

		// Uses the article code and name but only the color name; null parts print as "null".
		return this.getCdArtigo() + "-" + this.getNmArtigo() + "-" + this.getNmCor();
	}

	public Double toMediaInicio() {
		// Returns qtGerencial / qtPrincipal with precision 3, or 0 when qtPrincipal is null or
		// zero, so the divisor is never zero. Example: 450 / 150 gives 3.0. Only the divisor is
		// checked.
		return this.getQtPrincipal() != null && this.getQtPrincipal() != 0 ? DecimalUtil.dividir(this.getQtGerencial(), this.getQtPrincipal(), 3) : new Double(0d);
	}

	public Double toMediaSemi() {
		// Same guard on the semi-finished pair: qtGerencialSemi / qtPrincipalSemi, or 0 when
		// qtPrincipalSemi is null or zero.
		return this.getQtPrincipalSemi() != null && this.getQtPrincipalSemi() != 0 ? DecimalUtil.dividir(this.getQtGerencialSemi(), this.getQtPrincipalSemi(), 3) : new Double(0d);
	}

	public Double toMediaExpedicao() {
		// Divides qtGerencialExpedicao by qtExpedicao, not by a principal field; it returns 0 when
		// qtExpedicao is null or zero.
		return this.getQtExpedicao() != null && this.getQtExpedicao() != 0 ? DecimalUtil.dividir(this.getQtGerencialExpedicao(), this.getQtExpedicao(), 3) : new Double(0d);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Double getQtGerencialRewash() {
		return qtGerencialRewash;
	}

	public void setQtGerencialRewash(Double qtGerencialRewash) {
		this.qtGerencialRewash = qtGerencialRewash;
	}

	public Double getQtRejeitadaArea() {
		return qtRejeitadaArea;
	}

	public void setQtRejeitadaArea(Double qtRejeitadaArea) {
		this.qtRejeitadaArea = qtRejeitadaArea;
	}

	public Double getQtRejeitadaPeca() {
		return qtRejeitadaPeca;
	}

	public void setQtRejeitadaPeca(Double qtRejeitadaPeca) {
		this.qtRejeitadaPeca = qtRejeitadaPeca;
	}

	public Double getQtGerencialScrap() {
		return qtGerencialScrap;
	}

	public void setQtGerencialScrap(Double qtGerencialScrap) {
		this.qtGerencialScrap = qtGerencialScrap;
	}

	public Double getQtPrincipalRewash() {
		return qtPrincipalRewash;
	}

	public void setQtPrincipalRewash(Double qtPrincipalRewash) {
		this.qtPrincipalRewash = qtPrincipalRewash;
	}

	public Double getQtPrincipalScrap() {
		return qtPrincipalScrap;
	}

	public void setQtPrincipalScrap(Double qtPrincipalScrap) {
		this.qtPrincipalScrap = qtPrincipalScrap;
	}

	// Retorna o percentual com o sinal invertido.
	public Double getPeArtigoCompensacao() {
		// Example: a stored 2.5 reads back as -2.5.
		return peArtigoCompensacao == null ? 0d : peArtigoCompensacao * -1;
	}

	public void setPeArtigoCompensacao(Double peArtigoCompensacao) {
		this.peArtigoCompensacao = peArtigoCompensacao;
	}

	public Integer getIdDetalheCaracteristaArtigo() {
		return idDetalheCaracteristaArtigo;
	}

	public void setIdDetalheCaracteristaArtigo(Integer idDetalheCaracteristaArtigo) {
		this.idDetalheCaracteristaArtigo = idDetalheCaracteristaArtigo;
	}

	public Integer getIdDetalheCaracteristaGrupoArtigo() {
		return idDetalheCaracteristaGrupoArtigo;
	}

	public void setIdDetalheCaracteristaGrupoArtigo(Integer idDetalheCaracteristaGrupoArtigo) {
		this.idDetalheCaracteristaGrupoArtigo = idDetalheCaracteristaGrupoArtigo;
	}

	public Integer getCdFornecedorExpediente() {
		return cdFornecedorExpediente;
	}

	public String getNmFornecedorExpediente() {
		return nmFornecedorExpediente;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setCdFornecedorExpediente(Integer cdFornecedorExpediente) {
		this.cdFornecedorExpediente = cdFornecedorExpediente;
	}

	public void setNmFornecedorExpediente(String nmFornecedorExpediente) {
		this.nmFornecedorExpediente = nmFornecedorExpediente;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public void setNmAnimalBase(String dsAnimalBase) {
		this.nmAnimalBase = dsAnimalBase;
	}

	// Retorna o percentual com o sinal invertido.
	public Double getPeQuebraRendimento() {

		// Example: a stored 4.0 reads back as -4.0; an unset value reads back as 0 rather than
		// null.
		return peQuebraRendimento == null ? 0d : peQuebraRendimento * -1;

	}

	public void setPeQuebraRendimento(Double peQuebraRendimento) {
		this.peQuebraRendimento = peQuebraRendimento;
	}

	public Double getVlPesoTeorico() {
		return vlPesoTeorico;
	}

	public void setVlPesoTeorico(Double vlPesoTeorico) {
		this.vlPesoTeorico = vlPesoTeorico;
	}

	public Double getVlPesoTeoricoSemi() {
		return vlPesoTeoricoSemi;
	}

	public void setVlPesoTeoricoSemi(Double vlPesoTeoricoSemi) {
		this.vlPesoTeoricoSemi = vlPesoTeoricoSemi;
	}

	public Double getVlPesoTeoricoFinal() {
		return vlPesoTeoricoFinal;
	}

	public void setVlPesoTeoricoFinal(Double vlPesoTeoricoFinal) {
		this.vlPesoTeoricoFinal = vlPesoTeoricoFinal;
	}

	// Faixa de dias do mês da data de entrada, seguida do mês e ano.
	public String getQuebraSemana() {
		// dtEntrada must be set; calling getDayOfMonth on a null date throws NullPointerException.
		String result = "";

		// Buckets are 1–7, 8–15, 16–23 and 24 to month end. Days run 1 to 31, so exactly one
		// branch always matches and the lower-bound checks in the later branches are redundant.
		if (this.getDtEntrada().getDayOfMonth() < 8) {
			result += "1-7";
		} else if (this.getDtEntrada().getDayOfMonth() > 7 && this.getDtEntrada().getDayOfMonth() < 16) {
			result += "8-15";
		} else if (this.getDtEntrada().getDayOfMonth() > 15 && this.getDtEntrada().getDayOfMonth() < 24) {
			result += "16-23";
		} else if (this.getDtEntrada().getDayOfMonth() > 23 && this.getDtEntrada().getDayOfMonth() < 32) {
			// The end of the last bucket comes from the real last day of that month. Example: the
			// 27th of a 30-day month gives "24-30", and the 27th of a 28-day month gives "24-28".
			result += "24-" + (DateUtils.ultimoDiaMesLocalDate(this.getDtEntrada()).getDayOfMonth());
		}
		// In Joda, "MMM" prints the short month name in the default locale and "YYYY" prints the
		// year of era. A day 10 entry yields "8-15/" followed by that month-year text.
		result += "/" + DateTimeFormat.forPattern("MMM-YYYY").print(this.getDtEntrada()); 

		return result;
	}

	/**
	 * Plain storage for the theoretical-weight percentage; compare getPeQtRecorteIni, which uses
	 * vlPesoTeorico instead.
	 */
	public void setPePesoTeorico(Double pePesoTeorico) {
		this.pePesoTeorico = pePesoTeorico;
	}

	public Double getPePesoTeorico() {
		return pePesoTeorico;
	}

	public void setPePesoTeoricoSemi(Double pePesoTeoricoSemi) {
		this.pePesoTeoricoSemi = pePesoTeoricoSemi;
	}

	public Double getPePesoTeoricoSemi() {
		return pePesoTeoricoSemi;
	}

	public void setPePesoTeoricoFinal(Double pePesoTeoricoFinal) {
		this.pePesoTeoricoFinal = pePesoTeoricoFinal;
	}

	public Double getPePesoTeoricoFinal() {
		return pePesoTeoricoFinal;
	}

	public Double getVlPesoReal() {
		return vlPesoReal;
	}

	public void setVlPesoReal(Double vlPesoReal) {
		this.vlPesoReal = vlPesoReal;
	}
	
}
