/*
 * Models one row of the classification-control report. A row is keyed by company, article group,
 * article, colour, thickness, defect group and defect, and carries three accumulated sums plus a
 * production quantity. The classified quantity is picked from those sums by dmTipoFiltro, and
 * dmAcao then combines it with recovered pieces to give the definitive quantity. Percentages
 * divide these quantities by the summaries of two linked ControleClassificacaoView objects, the
 * row's group and the overall total, so both links and their summaries must be set before any
 * percentage getter runs. Formatted getters build code-name labels, a defect label with an
 * optional plus sign and a padded sort key.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.DiarioAcumuladoEnum;
import com.belrifen.antara.enums.ProducaoProvaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SomaSubtraiEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class ControleClassificacaoItemView implements Serializable{
	
	
	private static final long serialVersionUID = -830905257646644090L;
	
	private Integer   cdEmpresa;
	private String cdGrupoDefeito;
	private String nmGrupoDefeito;
	private String cdDefeito;
	private String nmDefeito;
	private String cdGrupoArtigo;
	private String nmGrupoArtigo;
	private String cdArtigo;
	private String nmArtigo;
	private String cdCor;
	private String nmCor;
	private String cdEspessura;
	private String nmEspessura;
	private String txOrdemProducao;
	private String txPedidoVenda;
	private SomaSubtraiEnum dmAcao;
	private SimNao dmSomaHorizontal;
	private ProducaoProvaEnum dmTipoFiltro;
	private DiarioAcumuladoEnum dmDiarioAcumulado; 
	
	private String sqRejeicaoDefinitivo;
	private String txRejeicaoDefinitivo;
	
	private String cdProduto;
	private Integer idUnidadeMedida;
	
	/**
	 * The sums start at 0.0, and their getters return 0 when null was set, so the DecimalUtil
	 * arithmetic below never gets null from them.
	 */
	private Number sumNrPontuacao          = 0.0;
	private Number sumQtPecasRecuperadas   = 0.0;
	private Number sumQtDefeitosTestes     = 0.0;
	
	/**
	 * Production quantity, used only as the denominator of getPeQtProducao; null reads as 0
	 * through the getter.
	 */
	private Number qtProducao = 0.0;
	
	/**
	 * Group and total views whose summaries supply the denominators of the percentage getters: the
	 * Grupo view for per-group shares and the Total view for the methods ending in Total.
	 */
	private ControleClassificacaoView controleClassificacaoGrupo;
	private ControleClassificacaoView controleClassificacaoTotal;
	
	
	/**
	 * With these defaults a fresh row counts both production points and test defects in
	 * getQtClassificado, and getQtDefinitivo returns 0 until dmAcao is changed to SOMA or SUBTRAI.
	 */
	public ControleClassificacaoItemView() {
		this.dmTipoFiltro = ProducaoProvaEnum.PRODUCAO_PROVA;
		this.dmAcao       = SomaSubtraiEnum.NADA;
	}
	
	
	
	
	/**
	 * @return the cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}




	/**
	 * @param cdEmpresa the cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}




	/**
	 * @return the cdDefeito
	 */
	public String getCdDefeito() {
		return cdDefeito;
	}




	/**
	 * @param cdDefeito the cdDefeito to set
	 */
	public void setCdDefeito(String cdDefeito) {
		this.cdDefeito = cdDefeito;
	}




	/**
	 * @return the nmDefeito
	 */
	public String getNmDefeito() {
		return nmDefeito;
	}




	/**
	 * @param nmDefeito the nmDefeito to set
	 */
	public void setNmDefeito(String nmDefeito) {
		this.nmDefeito = nmDefeito;
	}




	/**
	 * @return the cdGrupoDefeito
	 */
	public String getCdGrupoDefeito() {
		return cdGrupoDefeito;
	}




	/**
	 * @param cdGrupoDefeito the cdGrupoDefeito to set
	 */
	public void setCdGrupoDefeito(String cdGrupoDefeito) {
		this.cdGrupoDefeito = cdGrupoDefeito;
	}




	/**
	 * @return the nmGrupoDefeito
	 */
	public String getNmGrupoDefeito() {
		// Returns an empty string instead of null, so getSubAgrupacaoFormatted never appends the
		// text null for the name part.
		return nmGrupoDefeito==null?"":this.nmGrupoDefeito;
	}

		

	/**
	 * @param nmGrupoDefeito the nmGrupoDefeito to set
	 */
	public void setNmGrupoDefeito(String nmGrupoDefeito) {
		this.nmGrupoDefeito = nmGrupoDefeito;
	}




	/**
	 * @return the cdArtigo
	 */
	public String getCdArtigo() {
		return cdArtigo;
	}




	/**
	 * @param cdArtigo the cdArtigo to set
	 */
	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}




	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo==null?"":nmArtigo;
	}




	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}




	/**
	 * @return the dmDiarioAcumulado
	 */
	public DiarioAcumuladoEnum getDmDiarioAcumulado() {
		return dmDiarioAcumulado;
	}




	/**
	 * @param dmDiarioAcumulado the dmDiarioAcumulado to set
	 */
	public void setDmDiarioAcumulado(DiarioAcumuladoEnum dmDiarioAcumulado) {
		this.dmDiarioAcumulado = dmDiarioAcumulado;
	}

	public String getNmDiarioAcumulado() {
		// Empty string when unset; otherwise whatever text the enum's toString gives.
		return getDmDiarioAcumulado()==null?"":getDmDiarioAcumulado().toString();
	}


	/**
	 * @return the cdGrupoArtigo
	 */
	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}




	/**
	 * @param cdGrupoArtigo the cdGrupoArtigo to set
	 */
	public void setCdGrupoArtigo(String cdGrupoArtigo) {
		this.cdGrupoArtigo = cdGrupoArtigo;
	}




	/**
	 * @return the nmGrupoArtigo
	 */
	public String getNmGrupoArtigo() {
		return nmGrupoArtigo==null?"":this.nmGrupoArtigo;
	}




	/**
	 * @param nmGrupoArtigo the nmGrupoArtigo to set
	 */
	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}




	/**
	 * @return the cdCor
	 */
	public String getCdCor() {
		return cdCor;
	}




	/**
	 * @param cdCor the cdCor to set
	 */
	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}




	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}




	/**
	 * @param nmCor the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}




	/**
	 * @return the cdEspessura
	 */
	public String getCdEspessura() {
		return cdEspessura;
	}




	/**
	 * @param cdEspessura the cdEspessura to set
	 */
	public void setCdEspessura(String cdEspessura) {
		this.cdEspessura = cdEspessura;
	}




	/**
	 * @return the nmEspessura
	 */
	public String getNmEspessura() {
		return nmEspessura;
	}




	/**
	 * @param nmEspessura the nmEspessura to set
	 */
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}




	/**
	 * @return the txOrdemProducao
	 */
	public String getTxOrdemProducao() {
		return this.txOrdemProducao==null?"":this.txOrdemProducao;
	}




	/**
	 * @param txOrdemProducao the txOrdemProducao to set
	 */
	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}




	/**
	 * @return the txPedidoVenda
	 */
	public String getTxPedidoVenda() {
		return this.txPedidoVenda==null?"":this.txPedidoVenda;
	}




	/**
	 * @param txPedidoVenda the txPedidoVenda to set
	 */
	public void setTxPedidoVenda(String txPedidoVenda) {
		this.txPedidoVenda = txPedidoVenda;
	}

	
	

	public String getSqRejeicaoDefinitivo() {
		return this.sqRejeicaoDefinitivo==null?"":this.sqRejeicaoDefinitivo;
	}




	public void setSqRejeicaoDefinitivo(String sqRejeicaoDefinitivo) {
		this.sqRejeicaoDefinitivo = sqRejeicaoDefinitivo;
	}




	public String getTxRejeicaoDefinitivo() {
		return this.txRejeicaoDefinitivo==null?"":this.txRejeicaoDefinitivo;
	}




	public void setTxRejeicaoDefinitivo(String txRejeicaoDefinitivo) {
		this.txRejeicaoDefinitivo = txRejeicaoDefinitivo;
	}


	
	
	/**
	 * @return the sumNrPontuacao
	 */
	public Number getSumNrPontuacao() {
		// When null was set, this falls back to an Integer 0 rather than the 0.0 default, so
		// callers should read the value through Number methods and not cast it.
		return this.sumNrPontuacao==null?0:this.sumNrPontuacao;
	}




	/**
	 * @param sumNrPontuacao the sumNrPontuacao to set
	 */
	public void setSumNrPontuacao(Number sumNrPontuacao) {
		this.sumNrPontuacao = sumNrPontuacao;
	}




	/**
	 * @return the sumQtPecasRecuperadas
	 */
	public Number getSumQtPecasRecuperadas() {
		return this.sumQtPecasRecuperadas==null?0:sumQtPecasRecuperadas;
	}




	/**
	 * @param sumQtPecasRecuperadas the sumQtPecasRecuperadas to set
	 */
	public void setSumQtPecasRecuperadas(Number sumQtPecasRecuperadas) {
		this.sumQtPecasRecuperadas = sumQtPecasRecuperadas;
	}




	/**
	 * @return the sumQtDefeitosTestes
	 */
	public Number getSumQtDefeitosTestes() {
		return this.sumQtDefeitosTestes==null?0:sumQtDefeitosTestes;
	}




	/**
	 * @param sumQtDefeitosTestes the sumQtDefeitosTestes to set
	 */
	public void setSumQtDefeitosTestes(Number sumQtDefeitosTestes) {
		this.sumQtDefeitosTestes = sumQtDefeitosTestes;
	}




	/**
	 * @return the dmAcao
	 */
	public SomaSubtraiEnum getDmAcao() {
		return dmAcao;
	}

	

	public String getDmAcaoSt() {
		// Dereferences dmAcao directly, so it needs a non-null action; the constructor's NADA
		// covers this unless setDmAcao(null) was called.
		return this.dmAcao.getValue();
	}

	/**
	 * @param dmAcao the dmAcao to set
	 */
	public void setDmAcao(SomaSubtraiEnum dmAcao) {
		this.dmAcao = dmAcao;
	}




	/**
	 * @return the dmTipoFiltro
	 */
	public ProducaoProvaEnum getDmTipoFiltro() {
		return dmTipoFiltro;
	}




	/**
	 * @param dmTipoFiltro the dmTipoFiltro to set
	 */
	public void setDmTipoFiltro(ProducaoProvaEnum dmTipoFiltro) {
		this.dmTipoFiltro = dmTipoFiltro;
	}

	public ControleClassificacaoView getControleClassificacaoGrupo() {
		return controleClassificacaoGrupo;
	}

	public void setControleClassificacaoGrupo(
			ControleClassificacaoView controleClassificacaoGrupo) {
		this.controleClassificacaoGrupo = controleClassificacaoGrupo;
	}

	public ControleClassificacaoView getControleClassificacaoTotal() {
		return controleClassificacaoTotal;
	}

	public void setControleClassificacaoTotal(
			ControleClassificacaoView controleClassificacaoTotal) {
		this.controleClassificacaoTotal = controleClassificacaoTotal;
	}

	/**
	 * Retorna valor formatado do código grupo-nome.
	 */
	public String getGrupoArtigoFormatted() {
		// Yields an empty string when the code is null, and code-dash-name otherwise; for example,
		// code G1 with a null name gives "G1-" because the name getter falls back to an empty
		// string.
		return (this.getCdGrupoArtigo()==null?"":this.getCdGrupoArtigo()+ "-"+this.getNmGrupoArtigo());
	}

	public String getArtigoFormatted() {
		return (this.getCdArtigo()==null?"":this.getCdArtigo()+ "-"+this.getNmArtigo());
	}

	public String getCorFormatted() {
		return (this.getCdCor()==null?"":this.getCdCor()+ "-"+this.getNmCor());
	}

	public String getEspessuraFormatted() {
		return (this.getCdEspessura()==null?"":this.getCdEspessura()+ "-"+this.getNmEspessura());
	}

	public String getSubAgrupacaoFormatted(){
		return (this.getCdGrupoDefeito()==null?"":this.getCdGrupoDefeito()+ "-"+this.getNmGrupoDefeito());
	}


	public String getDefeitoFormatted() {
		// Appends the suffix from buscaSinalPelaAcao, for example "D7-Name(+)" when horizontal
		// summing is SIM, so dmSomaHorizontal must be set whenever cdDefeito is non-null.
		return (this.getCdDefeito()==null?"":this.getCdDefeito()+ "-"+this.getNmDefeito()+buscaSinalPelaAcao());
	}

	public String buscaSinalPelaAcao(){

		// Switching on a null enum throws NullPointerException, so dmSomaHorizontal must be set
		// first; every value other than SIM maps to no suffix.
		switch (this.dmSomaHorizontal) {
		case SIM:
			return "(+)";
		default:
			return "";
		}

	}

	@Override
	public String toString() {
		// Sums are appended from the raw fields, so a null set through a setter prints as null
		// here, while the getters would give 0; the defect label needs dmSomaHorizontal whenever
		// cdDefeito is set.
		StringBuffer buffer =   new StringBuffer();
		buffer.append("[ControleClassificacaoItemView:");
		buffer.append(" grupoArtigo: ");
		buffer.append(this.getGrupoArtigoFormatted());
		buffer.append(" artigo: ");
		buffer.append(this.getArtigoFormatted());
		buffer.append(" cor: ");
		buffer.append(this.getCorFormatted());
		buffer.append(" espessura: ");
		buffer.append(this.getEspessuraFormatted());
		buffer.append(" subAgrupacao: ");
		buffer.append(this.getSubAgrupacaoFormatted());
		buffer.append(" defeito: ");
		buffer.append(this.getDefeitoFormatted());
		buffer.append(" pedidoVenda: ");
		buffer.append(this.getTxPedidoVenda());
		buffer.append(" ordemProducao: ");
		buffer.append(this.getTxOrdemProducao());
		buffer.append(" sumNrPontuacao: ");
		buffer.append(this.sumNrPontuacao);
		buffer.append(" sumQtPecasRecuperadas: ");
		buffer.append(this.sumQtPecasRecuperadas);
		buffer.append(" sumQtDefeitosTestes: ");
		buffer.append(this.sumQtDefeitosTestes);
		buffer.append("]");
		return buffer.toString();
	}


	/**
	 * Multiplies points by 100 and divides by totalPoints through DecimalUtil, passing 8 and 3 as
	 * the last arguments of the two steps; for example, 12 points of a 48 total give 25.0. A null,
	 * zero or negative total skips the division and returns 0, which also keeps a division by zero
	 * from happening.
	 */
	private Double calculatePercentage( Number points, Number totalPoints) {
		Double percentage = 0d;
		if (totalPoints!=null && totalPoints.doubleValue()>0) {
			percentage = DecimalUtil.dividir(DecimalUtil.multiplicar(points,Double.valueOf("100.0"),8), totalPoints,3);
		}
		return percentage;
	}



	/**
	 * Chooses the classified quantity by filter type: with pontuacao 10 and test defects 4,
	 * PRODUCAO_PROVA gives 14, PRODUCAO gives 10 and PROVA gives 4. A null filter matches no
	 * branch and yields 0.
	 */
	public Number getQtClassificado() {
		if(this.getDmTipoFiltro()==ProducaoProvaEnum.PRODUCAO_PROVA )
			return getSumNrPontuacaoTeste();
		else if(this.getDmTipoFiltro()==ProducaoProvaEnum.PRODUCAO )
			return this.getSumNrPontuacao();
		else if(this.getDmTipoFiltro()==ProducaoProvaEnum.PROVA )
			return this.getSumQtDefeitosTestes();
		return 0;
	}




	public Number getQtRecuperado() {
		return this.getSumQtPecasRecuperadas();
	}



	/**
	 * Combines the classified and recovered quantities by action, passing 1 as the last
	 * DecimalUtil argument: classified 14 and recovered 3 give 17 for SOMA and 11 for SUBTRAI,
	 * while NADA or null gives 0.
	 */
	public Number getQtDefinitivo() {
		if (this.getDmAcao()==SomaSubtraiEnum.SOMA) {
			return DecimalUtil.somar(this.getQtClassificado(),this.getQtRecuperado(),1);
		}else if (this.getDmAcao()==SomaSubtraiEnum.SUBTRAI) {
			return DecimalUtil.subtrair(this.getQtClassificado(),this.getQtRecuperado(),1);
		}
		return 0;
	}



	/**
	 * Definitive quantity as a percentage of the group summary's classified quantity for this
	 * row's filter; controleClassificacaoGrupo and its summarize are dereferenced without checks,
	 * so both must be set.
	 */
	public Number getPeDefinitivo() {
		return calculatePercentage(this.getQtDefinitivo(),this.controleClassificacaoGrupo.getSummarize().getQtClassificado(this.getDmTipoFiltro()));
	}

	/**
	 * Same as getPeDefinitivo, but against the total view's summary; for example, a definitive 17
	 * over a total classified 340 gives 5.0.
	 */
	public Number getPeDefinitivoTotal() {
		return calculatePercentage(this.getQtDefinitivo(),this.controleClassificacaoTotal.getSummarize().getQtClassificado(this.getDmTipoFiltro()));
	}

	/**
	 * Under PROVA the share is of test defects against the group's test-defect sum. Otherwise it
	 * is getPeNrPontuacao, whose numerator already follows the filter, so PRODUCAO_PROVA includes
	 * test defects.
	 */
	public Number getPeClassificado() {
		if(this.getDmTipoFiltro()==ProducaoProvaEnum.PROVA ) {
			return getPeQtDefeitosTestes();
		}else {
			return getPeNrPontuacao();
		}
	}

	public Number getPeClassificadoTotal() {
		if(this.getDmTipoFiltro()==ProducaoProvaEnum.PROVA ) {
			return getPeQtDefeitosTestesTotal();
		}else {
			return getPeNrPontuacaoTotal();
		}
	}	

	/**
	 * Production points plus test defects, the numerator getQtClassificado uses for
	 * PRODUCAO_PROVA.
	 */
	public Number getSumNrPontuacaoTeste() {
		return DecimalUtil.somar(this.getSumNrPontuacao(),this.getSumQtDefeitosTestes(),1);
	}

	/**
	 * Adds the two group percentages, each computed against its own denominator: the group's
	 * classified quantity and the group's test-defect sum.
	 */
	public Number getPeNrPontuacaoTeste() {
		return DecimalUtil.somar(getPeNrPontuacao(),getPeQtDefeitosTestes(),1);
	}

	public Number getPeNrPontuacao() {
		return this.calculatePercentage(this.getQtClassificado(),this.controleClassificacaoGrupo.getSummarize().getQtClassificado(this.getDmTipoFiltro()));
	}

	/**
	 * Compares raw test defects with the group summary's test-defect sum, whatever the filter
	 * type.
	 */
	public Number getPeQtDefeitosTestes() {
		return this.calculatePercentage(this.getSumQtDefeitosTestes(),this.controleClassificacaoGrupo.getSummarize().getSumQtDefeitosTestes());
	}

	public Number getPeNrPontuacaoTotal() {
		return this.calculatePercentage(this.getQtClassificado(),this.controleClassificacaoTotal.getSummarize().getQtClassificado(this.getDmTipoFiltro()));
	}

	public Number getPeQtDefeitosTestesTotal() {
		return this.calculatePercentage(this.getSumQtDefeitosTestes(),this.controleClassificacaoTotal.getSummarize().getSumQtDefeitosTestes());
	}


	public void setQtProducao(Number qtProducao) {
		this.qtProducao = qtProducao;
	}




	public Number getQtProducao() {
		return this.qtProducao==null?0:this.qtProducao;
	}


	public String getQtProducaoString() {
		// intValue truncates, so 12.7 becomes "12".
		return String.valueOf(this.getQtProducao().intValue());
	}


	public Number getPeQtProducao() {
		// Classified quantity as a share of this row's own production; returns 0 while qtProducao
		// is 0 or unset.
		return this.calculatePercentage(this.getQtClassificado(),this.getQtProducao());
	}


	public String getNmDefeitoFormatted() {
		// Name plus the suffix without the code, so it also needs dmSomaHorizontal set.
		return this.nmDefeito+this.buscaSinalPelaAcao();
	}


	/**
	 * @param dmSomaHorizontal the dmSomaHorizontal to set
	 */
	public void setDmSomaHorizontal(SimNao dmSomaHorizontal) {
		this.dmSomaHorizontal = dmSomaHorizontal;
	}


	/**
	 * @return the dmSomaHorizontal
	 */
	public SimNao getDmSomaHorizontal() {
		return dmSomaHorizontal;
	}
	public String getDmSoma() {
		// Needs dmSomaHorizontal set, because it is dereferenced directly.
		return this.dmSomaHorizontal.getValue();
	}


	public String getCdProduto() {
		return cdProduto;
	}


	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * Chave de ordenacao: empresa, grupo de artigo, grupo de defeito, defeito, acao e soma horizontal.
	 */
	public String getOrdendacaoByGrupoArtigo() {
		// cdEmpresa must be non-null because toString is called on it directly. Null codes and
		// enums become empty strings before each part goes through StrUtil.lpad with widths 5, 10,
		// 10, 10, 1 and 1 and a space fill, and the padded parts are joined in the order listed
		// above.
		return StrUtil.lpad(this.getCdEmpresa().toString(),5," ")+
		StrUtil.lpad(this.getCdGrupoArtigo()==null?"":this.getCdGrupoArtigo(),10," ")+
		StrUtil.lpad(this.getCdGrupoDefeito()==null?"":this.getCdGrupoDefeito(),10," ")+
		StrUtil.lpad(this.getCdDefeito()==null?"":this.getCdDefeito(),10," ")+
		StrUtil.lpad(this.getDmAcao()==null?"":this.getDmAcao().getValue(),1," ")+
		StrUtil.lpad(this.getDmSomaHorizontal()==null?"":this.getDmSomaHorizontal().getValue(),1," ");
	}


	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}


	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	

}
